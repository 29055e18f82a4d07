/*
 * Tests the interstitial page: what it renders once the ad arrives, the ways it closes, and what
 * happens when it is destroyed early or no ad can load. open() sets up the activity and idles the
 * main looper, so the ad answer has been delivered before the test looks at the page. setUp resets
 * the singletons, so each page builds on a fresh Application.
 */
package com.ad.lib.tt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ad.lib.AdIds;
import com.ad.lib.R;
import com.pelrara.town.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial page that BaseFragment opens when the result banner fails. */
@RunWith(RobolectricTestRunner.class)
public class TTInterstitialActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static TTInterstitialActivity open() {
        TTInterstitialActivity activity = Robolectric.setupActivity(TTInterstitialActivity.class);
        // Runs the ad request's answer, so the page has rendered before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rendersTheAdAndClosesOnClickCloseIconOrBack() {
        TTInterstitialActivity activity = open();
        assertEquals("广告 " + AdIds.getInterstitialId(), ((TextView) activity.findViewById(R.id.ad_info_name)).getText().toString());
        assertEquals("立即查看", ((TextView) activity.findViewById(R.id.ad_info_buttom)).getText().toString());
        assertFalse(activity.isFinishing());
        // Clicking the action button finishes the page.
        activity.findViewById(R.id.ad_info_buttom).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        // Closing from the icon sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = open();
        activity.onBackPressed();
        // Back does not finish the page at once. It is still open after 2400 ms and finishes
        // within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(2400, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedBeforeTheAdArrivesItRendersNothing() throws Exception {
        ActivityController<TTInterstitialActivity> screen = Robolectric.buildActivity(TTInterstitialActivity.class);
        // created with no idling between, then destroyed: the ad's answer comes after
        Method onCreate = TTInterstitialActivity.class.getDeclaredMethod("onCreate", Bundle.class);
        onCreate.setAccessible(true);
        onCreate.invoke(screen.get(), (Bundle) null);
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Empty text shows the late answer rendered nothing into the destroyed page.
        assertEquals("", ((TextView) screen.get().findViewById(R.id.ad_info_name)).getText().toString());
    }

    @Test
    public void closesWhenNoAdCanLoad() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a network, the page is already finishing when open() returns.
        assertTrue(open().isFinishing());
    }
}
