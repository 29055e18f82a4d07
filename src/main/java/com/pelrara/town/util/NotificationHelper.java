/*
 * Cancels the notification posted with tag "locker" and id 111, but only above Android 6.0 (API
 * 23); on API 23 and lower it returns without cancelling.
 */
package com.pelrara.town.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {

    private static String TAG = "locker";
    private static int NOTIFICATION_ID = 111;

    public static void cancelNotification(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(TAG, NOTIFICATION_ID);
    }
}
