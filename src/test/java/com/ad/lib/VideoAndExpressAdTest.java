/*
 * Tests the full-screen and reward video loads of TTAdLoader and the express ad load of
 * ExpressAdProvider. Each load delivers its NativeAd into loaded[0] through keep. The tests then
 * call the provider's callbacks directly and check the logged event names and the Heard counters.
 * setUp resets the singletons, gives each test a plain Activity and clears the events.
 */
package com.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ad.lib.express.ExpressAdProvider;
import com.ad.lib.tt.TTAdLoader;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelrara.town.TestSupport;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen video path and the express ad path (provider 1). */
@RunWith(RobolectricTestRunner.class)
public class VideoAndExpressAdTest {

    private final List<String> events = MobclickAgent.getEvents();
    private Activity activity;
    /**
     * A one-slot array, so the anonymous listener can store the ad. Each load overwrites it, and
     * it is read only after the looper has idled.
     */
    private final NativeAd[] loaded = new NativeAd[1];
    private final AdLoadListener keep = new AdLoadListener() {
        @Override
        public void onAdLoaded(NativeAd nativeAd) {
            loaded[0] = nativeAd;
        }
    };

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.setupActivity(Activity.class);
        events.clear();
    }

    private static AdSpec spec(String placementId) {
        AdSpec spec = new AdSpec();
        spec.setPlacementId(placementId);
        // Only the placement id differs between tests; the size is fixed at 300 by 200.
        spec.setWidth(300);
        spec.setHeight(200);
        return spec;
    }

    @Test
    public void fullScreenVideoIsDeliveredAndItsShowLoggedWithTheChannel() {
        new TTAdLoader(activity).loadFullScreenVideo(spec("fs_id"), keep);
        shadowOf(Looper.getMainLooper()).idle();
        // Passes the show and click event names. The show name f_s is expected among the events
        // once the result is shown.
        loaded[0].getProvider().onGroupClick(null, null, "f_s", "f_c");
        AdFlowsTest.Heard heard = new AdFlowsTest.Heard();
        loaded[0].getProvider().onResultShown(activity, heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.containsAll(Arrays.asList("a_ad_s", "ad_show:official", "f_s")));
        // The display is reported once to the caller's callback.
        assertEquals(1, heard.displayed);
    }

    @Test
    public void videoLoadsThatFailSayItAndAnUnverifiedRewardPaysNothing() throws Exception {
        // A one-slot array, so the anonymous listener can count.
        int[] failed = new int[1];
        AdLoadListener count = new AdLoadListener() {
            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        };
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, both loads must fail, one failure per call, so 2.
        shadowOf(network).setActiveNetworkInfo(null);
        new TTAdLoader(activity).loadFullScreenVideo(spec("fs_id"), count);
        new TTAdLoader(activity).loadRewardVideo(spec("rv_id"), count);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failed[0]);

        // Puts back the network info saved above, so the next load succeeds.
        shadowOf(network).setActiveNetworkInfo(online);
        new TTAdLoader(activity).loadRewardVideo(spec("rv_id"), keep);
        shadowOf(Looper.getMainLooper()).idle();
        loaded[0].getProvider().onGroupClick(null, null, "r_s", "r_c");
        AdFlowsTest.Heard heard = new AdFlowsTest.Heard();
        loaded[0].getProvider().onResultShown(activity, heard);
        // the SDK's own listener, as the server's verdict reaches it
        Field ad = loaded[0].getProvider().getClass().getDeclaredField("val$ad");
        ad.setAccessible(true);
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(ad.get(loaded[0].getProvider())))
                .onRewardVerify(false, 3, "code");
        assertEquals(0, heard.rewarded);
    }

    @Test
    public void expressAdIsDeliveredAndItsExposureAndClickLogged() {
        new ExpressAdProvider(activity).loadAd(spec("ex_id"), keep);
        shadowOf(Looper.getMainLooper()).idle();
        NativeExpressADView view = (NativeExpressADView) loaded[0].getView();
        // Being ready logs the exposure, both generic and per placement id.
        loaded[0].getProvider().onReady();
        assertTrue(events.containsAll(Arrays.asList("ad_union_show:official", "gdt_exposure:ex_id")));
        // A click on the express view logs both click events.
        view.performClick();
        assertTrue(events.containsAll(Arrays.asList("ad_union_click:official", "gdt_clicked:ex_id")));
    }
}
