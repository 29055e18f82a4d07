/*
 * Tests the walk tab after a full launch. The cases cover droplet collection and regrowth, the
 * watch-video reward and its daily cap, the big ad reacting to tab events, the upgrade prompt set
 * by stored UpdatePrefs, and the coin and money shortcuts. setUp resets shared state, waits for
 * the app's HTTP work and turns butterknife clicks back on. Each test must call launch() before
 * using the view helpers, because walk is set only there.
 */
package com.pelrara.town.main;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.event.IntHolder;
import com.pelrara.town.notify.ResultInterstitialActivity;
import com.sdk.cloud.UpdatePrefs;
import com.sdk.download.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The walk tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalkFragmentTest {
    /**
     * app, wallet and steps are set in setUp; main and walk are set only by launch().
     */
    private Application app;
    private WalletPrefs wallet;
    private StepDataManager steps;
    private FragmentActivity main;
    private WalkFragment walk;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // the upgrade tests set the stored update: the Application's own check must be done first
        TestSupport.awaitHttp();
        wallet = WalletPrefs.getInstance(app);
        steps = StepDataManager.getInstance(app);
        // This sets butterknife's static debounce flag back to true, so a click left pending by an
        // earlier test cannot swallow this test's first click.
        WalkTab.clicksOn();
    }

    private void launch() {
        main = (FragmentActivity) TestSupport.launch().get();
        walk = WalkTab.of(main);
        // Work posted while the tab's view was being built runs before any assertion.
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private View view(int id) {
        return walk.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Every started intent that does not match is taken off the queue and lost, so a later call
     * will not see it. The method returns null once the queue is empty.
     */
    private Intent nextActivity(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        return null;
    }

    @Test
    public void dropletsPayAfterTheAdAndComeBackAfterTheCycle() {
        launch();
        ViewGroup waters = (ViewGroup) view(R.id.water_view);
        // The tab shows four droplets. The first one's text is the stored count getOne().
        assertEquals(4, waters.getChildCount());
        int first = steps.getWaterIcon().getOne();
        TextView drop = (TextView) waters.getChildAt(0);
        assertEquals(String.valueOf(first), drop.getText().toString());

        // Collecting a droplet removes its view and zeroes its stored count, but pays nothing yet.
        drop.performClick();
        idle();
        assertEquals(3, waters.getChildCount());
        assertEquals(0, steps.getWaterIcon().getOne());
        assertEquals(0, wallet.getIconNumber());
        // The right button pays only after the ad, which press() lets run for 1 s. The droplet
        // then pays double: a droplet of 30 gives 60 coins.
        WalkTab.press(walk, R.id.tv_right);
        assertEquals(2 * first, wallet.getIconNumber());

        // the cycle's last second (greenDAO hands the tab this same row object): the next step
        // event starts a new 1200 s cycle with four new droplets
        WaterIcon icon = steps.getWaterIcon();
        // With one second left, the single second consumed below ends the cycle.
        icon.setTiem(1L);
        steps.consumeWaterIconTime(icon);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, waters.getChildCount());
        assertNotEquals(0, icon.getOne());
    }

    @Test
    public void watchVideoPaysAHundredUpToFiveTimesADay() {
        launch();
        view(R.id.ln_watch_video).performClick();
        // The reward comes after one second of looper time, together with the interstitial and a
        // count of 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(nextActivity(ResultInterstitialActivity.class) != null);
        assertEquals(100, wallet.getIconNumber());
        assertEquals(1, steps.getWatchVideoCount());

        // Four more views bring the count from 1 to 5, the daily cap. The next press only shows
        // the toast, and the coins stay at 100.
        for (int i = 0; i < 4; i++) steps.incrementWatchVideoCount();
        view(R.id.ln_watch_video).performClick();
        idle();
        assertEquals("每天最多只能观看5次", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(ResultInterstitialActivity.class));
        assertEquals(100, wallet.getIconNumber());
    }

    @Test
    public void bigAdShowsAndReloadsOnTabTwo() {
        launch();
        // ad_general holds one ad view after launch. It is emptied by hand so the reload can be
        // seen.
        ViewGroup ad = (ViewGroup) view(R.id.ad_general);
        assertEquals(1, ad.getChildCount());
        ad.removeAllViews();
        // An IntHolder of 1 leaves the ad empty, while 2 loads it again with one child.
        EventBus.getDefault().post(new IntHolder(1));
        idle();
        assertEquals(0, ad.getChildCount());
        EventBus.getDefault().post(new IntHolder(2));
        idle();
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void upgradePromptFollowsTheStoredVersion() {
        // Version 2 with force set is stored before launch, so the prompt appears at start and
        // hides its cancel button. Version 1 shows no prompt.
        UpdatePrefs update = UpdatePrefs.getInstance(app);
        update.setNewVersion(2);
        update.setUpdateVersionInfo("修复了一些问题");
        update.setDownloadUrl("http://127.0.0.1/new.apk");
        update.setForce(true);
        launch();
        // The prompt is found through its message view and then read from that view's root.
        View prompt = ShadowDialog.getLatestDialog().findViewById(R.id.message).getRootView();
        assertEquals("修复了一些问题", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_cancel).getVisibility());
        prompt.findViewById(R.id.btn_sure).performClick();
        // Confirming starts DownloadService with the stored URL as its data and closes the prompt.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1/new.apk", download.getDataString());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradePromptWithoutUrlOffersCancelAndShowsTheError() {
        UpdatePrefs update = UpdatePrefs.getInstance(app);
        update.setNewVersion(2);
        update.setDownloadUrl("");
        // Without force the cancel button is shown. With this URL, confirming starts no service
        // and shows the error toast instead.
        update.setForce(false);
        launch();
        View prompt = ShadowDialog.getLatestDialog().findViewById(R.id.message).getRootView();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.btn_cancel).getVisibility());
        prompt.findViewById(R.id.btn_sure).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        // The toast's text contains the quotation marks themselves.
        assertEquals("\"下载链接错误，请稍后重试\"", toast.getText().toString());
    }

    @Test
    public void noPromptWhenTheStoredVersionIsNotNewer() {
        UpdatePrefs.getInstance(app).setNewVersion(1);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void coinAndMoneyRowsOpenTheWallet() {
        launch();
        view(R.id.ln_icon).performClick();
        assertTrue(nextActivity(WalletActivity.class) != null);
        // butterknife posts its re-enable after a click, so the looper must run before the second
        // row can be clicked.
        idle();
        view(R.id.ln_money).performClick();
        assertTrue(nextActivity(WalletActivity.class) != null);
    }
}
