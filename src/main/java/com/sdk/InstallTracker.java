/*
 * Reports whether this is the first call ever for the app, and stores an install timestamp in
 * private preferences on that first call.
 */
package com.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallTracker {

    public static boolean isFirstInstall(Context context){

        boolean isFirstInstall = false;

        SharedPreferences prefs = context.getSharedPreferences("app_info",Context.MODE_PRIVATE);

        long install_time = prefs.getLong("install_time", 0);

        // A stored value of 0 means no timestamp has been saved yet. commit writes synchronously,
        // so a call made right after this one sees the stamp and returns false.
        if (install_time == 0) {
            isFirstInstall = true;
            prefs.edit().putLong("install_time", System.currentTimeMillis()).commit();
        }

        return isFirstInstall;

    }
}
