/*
 * Checks, on Robolectric's notification manager, that NotificationHelper.cancelNotification
 * removes only the notification posted under tag "locker" with id 111, keeping the ones that share
 * just the tag or just the id.
 */
package com.pelrara.town.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** NotificationHelper cancels only its own tag and id. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void cancelsTheLockerNotificationOnly() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered first so that the builder's channel id "c" names an existing
        // channel.
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Three postings are made, so a cancel that matched on the tag alone or on the id alone
        // would remove a second one and fail.
        manager.notify("locker", 111, notification);
        manager.notify("locker", 112, notification);
        manager.notify("other", 111, notification);

        NotificationHelper.cancelNotification(context);

        assertNull(shadowOf(manager).getNotification("locker", 111));
        assertNotNull(shadowOf(manager).getNotification("locker", 112));
        assertNotNull(shadowOf(manager).getNotification("other", 111));
        // A count of 2 shows that exactly one of the three notifications went away.
        assertEquals(2, shadowOf(manager).size());
    }
}
