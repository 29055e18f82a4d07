/*
 * Opens the walk tab's reward dialog from a droplet. It then presses the dialog's claim button
 * again and again, reading each started intent, until both the coin screen and the reward video
 * have been seen. The video activity is then built from the captured intent. The main looper's
 * clock is moved forward in steps to observe the countdown, then the card click, then the close.
 * The close must also dismiss the walk tab's reward dialog.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.sylelin.supercircleview.waterview.view.WaterView;
import com.tencent.tmsecure.dksdk.Bean.MyStyleAdEntity;
import com.tencent.tmsecure.dksdk.ad.TxDownCoinActivity;
import com.tencent.tmsecure.dksdk.ad.TxRewardVideoActivity;
import com.tencent.tmsecure.dksdk.ad.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalkDkAdTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // The event list is cleared so that the contains() checks below see only events logged
        // during this test.
        MobclickAgent.getEvents().clear();
    }

    /**
     * Droplet 4's "立即领取" opens TxDownCoinActivity or the DK ad (showRandomAd picks at random, so
     * it is pressed until both have opened). The ad's 25 s countdown ends with the close icon and
     * onPlayed, which WalkFragment logs; its card's click opens the page and reports onAdClick;
     * the close icon reports onClosed, on which WalkFragment closes its reward dialog.
     */
    @Test
    public void dropletFourAdPlaysAndItsCloseEndsTheRewardDialog() {
        FragmentActivity main = (FragmentActivity) TestSupport.launch().get();
        ViewPager pager = main.findViewById(com.sylelin.tabview.R.id.viewpager_tab);
        WalkFragment walk = (WalkFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        WaterView waters = walk.getView().findViewById(R.id.water_view);
        for (int i = 0; i < waters.getChildCount(); i++) {
            // Only children whose type tag is 3 are clicked. The test's javadoc calls this droplet
            // four.
            if ((int) waters.getChildAt(i).getTag(com.sylelin.supercircleview.R.string.type) == 3) {
                waters.getChildAt(i).performClick();
            }
        }
        // The dialog is shown through the looper, so it must be drained before the claim button
        // can be looked up.
        shadowOf(getMainLooper()).idle();
        View claim = walk.rewardDialog.getDialog().findViewById(R.id.tv_left);

        Intent ad = null;
        boolean coinScreen = false;
        // Sixty presses bound a random choice. The loop stops as soon as both screens have been
        // seen. If either never appears, the assertions after the loop fail.
        for (int i = 0; i < 60 && (ad == null || !coinScreen); i++) {
            claim.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // The coin screen counts only when its channel extra is "kilomap" and the package
            // manager resolves the intent to a declared activity.
            if (next.getComponent().getClassName().equals(TxDownCoinActivity.class.getName())) {
                coinScreen = "kilomap".equals(next.getStringExtra("channel"))
                        && main.getPackageManager().resolveActivity(next, 0) != null;
            } else if (ad == null) {
                ad = next;
            }
        }
        assertTrue(coinScreen);
        assertEquals(TxRewardVideoActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getSerializableExtra("MyAdEntity") instanceof MyStyleAdEntity);

        // setup() takes the activity through create, start and resume, so its countdown starts
        // here.
        TxRewardVideoActivity video = Robolectric.buildActivity(TxRewardVideoActivity.class, ad).setup().get();
        View shut = video.findViewById(R.id.shut);
        // The ad page's WebView is the first child of fl_web_view_layout. The test checks that its
        // settings block file access and never allow mixed content.
        WebSettings page = ((WebView) ((ViewGroup) video.findViewById(R.id.fl_web_view_layout)).getChildAt(0)).getSettings();
        assertFalse(page.getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getMixedContentMode());
        // Advancing 24 s and then 1 s pins the countdown to 25 s. At 24 s the close icon is still
        // gone and DK_AD_SHOW has not been logged. At 25 s both have changed.
        ShadowLooper.idleMainLooper(24, TimeUnit.SECONDS);
        assertEquals(View.GONE, shut.getVisibility());
        assertFalse(MobclickAgent.getEvents().contains("DK_AD_SHOW"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, shut.getVisibility());
        assertTrue(MobclickAgent.getEvents().contains("DK_AD_SHOW"));

        video.findViewById(R.id.fl_view_layout).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MobclickAgent.getEvents().contains("DK_AD_CLICK"));

        // Pressing close finishes the video. The idle lets the walk tab react to onClosed and
        // remove its reward dialog.
        shut.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(video.isFinishing());
        assertFalse(walk.rewardDialog.isAdded());
    }
}
