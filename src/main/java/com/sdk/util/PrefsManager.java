/*
 * A lazily created singleton over a SharedPreferences file opened with MODE_MULTI_PROCESS. All
 * writes go through one shared Editor, and each put commits synchronously. setFlag and getFlag
 * store and read a boolean true per key; DownloadService uses the download URL as the key and
 * DownloadUtils reads it. AppSdk.setContext must run before the first getInstance, because the
 * constructor reads the context.
 */
package com.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.AppSdk;

public class PrefsManager {

    private static PrefsManager instance;
    private SharedPreferences prefs;
    /**
     * Created once and reused for every write. Each put commits right away, so a change never
     * waits for a later call.
     */
    private SharedPreferences.Editor editor;

    private PrefsManager() {
        prefs = AppSdk.getContext().getSharedPreferences("s_c", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


    public void setFlag(String key) {
        putBoolean(key, true);
    }

    /**
     * Returns false for any key that was never flagged.
     */
    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

}
