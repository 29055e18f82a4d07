/*
 * Robolectric tests of the ad flows. They launch the app through TestSupport, then check text in
 * the ad views, the event names in MobclickAgent.getEvents() and the callbacks a Heard receives.
 * Each test resets the singletons and clears the event list first. idle() runs the posted
 * main-looper work, so ads loaded asynchronously have arrived before any assertion. tearDown turns
 * off AppSdk.debugMode, which the cache test switches on.
 */
package com.ad.lib;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adcache.AdCache;
import com.pelrara.town.TestSupport;
import com.pelrara.town.notify.ResultInterstitialActivity;
import com.sdk.AppSdk;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs' big native ad and the result ads of AdLauncher. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {

    /**
     * Taken once per test instance and cleared in setUp. The assertions read it after app code has
     * run, so they rely on it showing events recorded later.
     */
    private final java.util.List<String> events = MobclickAgent.getEvents();

    @Before
    public void setUp() {
        TestSupport.reset();
        events.clear();
    }

    @After
    public void tearDown() {
        // The flag is static, so it is reset here even when the cache test fails before switching
        // it back.
        AppSdk.debugMode = false;
    }

    private static void idle() {
        // Runs the tasks that are due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Counts what a caller's result callback hears. */
    static class Heard extends AdLauncher.ResultCallback {
        /**
         * Both counts start at 0 and the tests expect exactly 1, so a callback that fires twice
         * fails them.
         */
        int rewarded, displayed;

        @Override
        public void onAdRewarded() {
            rewarded++;
        }

        @Override
        public void onAdDisplayed() {
            displayed++;
        }
    }

    @Test
    public void tabsShowTheBigNativeAdAndItsClickIsLogged() {
        Activity activity = TestSupport.launch().get();
        idle();
        View walkAd = activity.findViewById(com.pelrara.town.R.id.ad_general);
        assertEquals("广告 YOUR_AD_SLOT_ID", text(walkAd, R.id.big_ad_title));
        assertEquals("广告位 YOUR_AD_SLOT_ID 的推荐内容", text(walkAd, R.id.big_ad_subtitle));
        assertEquals("立即查看", text(walkAd, R.id.big_btn));
        assertTrue(events.contains("j_s_a_d:YOUR_AD_SLOT_ID"));

        // Clicking the button must log the generic ad click, the slot-specific click and ad_click.
        walkAd.findViewById(R.id.big_btn).performClick();
        assertTrue(events.containsAll(java.util.Arrays.asList("a_ad_c", "j_s_c:YOUR_AD_SLOT_ID", "ad_click")));
        // The clock tab's big ad was shown too (its slot then takes the express ad).
        assertTrue(events.contains("j_s_a_d:AD_PLACEMENT_ID"));
    }

    @Test
    public void resultAdsCreditTheRewardOnceAndReportTheDisplay() {
        Activity activity = TestSupport.launch().get();
        idle();
        // Empties the queue of activities already started, so the next read returns the activity
        // that showResultInterstitial starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The cached type-16 ad, then (cache used up) one loaded through provider 0.
        for (int i = 0; i < 2; i++) {
            Heard heard = new Heard();
            AdLauncher.showResultInterstitial(activity, heard);
            assertEquals(ResultInterstitialActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
            idle();
            // One reward and one display for each round, whether the ad came from the cache or
            // from a fresh load.
            assertEquals(1, heard.rewarded);
            assertEquals(1, heard.displayed);
        }
        Heard banner = new Heard();
        // The banner and preload paths must report the same single reward and display.
        AdLauncher.showResultBanner(activity, banner);
        idle();
        assertEquals(1, banner.rewarded);
        assertEquals(1, banner.displayed);

        Heard preload = new Heard();
        AdLauncher.preloadResultAd(activity, preload);
        idle();
        assertEquals(1, preload.rewarded);
        assertEquals(1, preload.displayed);
    }

    @Test
    public void theCacheFillsOnlyWhenSdkUtilsAllowsAndHandsEachAdOutOnce() {
        TestSupport.launch();
        idle();
        // Empties slots 15 and 16 first, so what follows shows only what init puts in.
        AdCache.getInstance().getAd(15);
        AdCache.getInstance().getAd(16);
        // In debug mode init must leave the cache empty.
        AppSdk.debugMode = true;
        AdManager.init(RuntimeEnvironment.getApplication());
        idle();
        assertNull(AdCache.getInstance().getAd(16));

        AppSdk.debugMode = false;
        AdManager.init(RuntimeEnvironment.getApplication());
        idle();
        assertNotNull(AdCache.getInstance().getAd(16));
        // A second request for the same type gets nothing: each cached ad is handed out only once.
        assertNull(AdCache.getInstance().getAd(16));
        // Type 15 is filled by the same init.
        assertNotNull(AdCache.getInstance().getAd(15));
    }

    @Test
    public void resultPageShowsTheBigAdAndClosesFromItsCloseIconOrAClick() {
        ResultInterstitialActivity page = Robolectric.setupActivity(ResultInterstitialActivity.class);
        idle();
        ViewGroup container = page.findViewById(com.pelrara.town.R.id.result_ad_container);
        assertEquals("广告 " + AdIds.getNativeId(), text(container, R.id.big_ad_title));
        page.findViewById(R.id.close_ad).performClick();
        // The close icon finishes the page.
        assertTrue(page.isFinishing());

        page = Robolectric.setupActivity(ResultInterstitialActivity.class);
        idle();
        // A fresh page is still open until its button is clicked.
        assertFalse(page.isFinishing());
        page.findViewById(R.id.big_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
