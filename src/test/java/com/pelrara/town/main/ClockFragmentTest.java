/*
 * Robolectric tests for ClockFragment, the third tab, and for WalletActivity, each starting from
 * the launcher. The envelope grid counts down from the stored claim times. An envelope that is
 * still waiting only shows a toast, while a ready one pays 5..25 coins, restarts its period and
 * swaps in the follow-up dialog. Envelopes at positions 4-7 pay through
 * ResultInterstitialActivity. Signing works only at the cell matching the sign count, once a day.
 * The coin, money and sign-day figures follow WalletPrefs, and the container ad reloads on tab
 * switches, with an express ad as the offline fallback.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.notify.ResultInterstitialActivity;

import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clock-in tab and the wallet, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ClockFragmentTest {
    /**
     * Set by openClockTab, so later lookups and started-activity checks use the launched activity.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Starts the app and switches to the third tab through the tab bar. */
    private ClockFragment openClockTab() {
        activity = (FragmentActivity) TestSupport.launch().get();
        tab(2);
        // The tab's fragment is found by type among the activity's fragments, not by tag.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClockFragment) return (ClockFragment) f;
        }
        throw new AssertionError("no clock tab");
    }

    private void tab(int index) {
        TestSupport.tab(activity, index);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StepDataManager data() {
        return StepDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static WalletPrefs wallet() {
        return WalletPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String cell(GridView grid, int position, int id) {
        return text(grid.getAdapter().getView(position, null, grid), id);
    }

    /** Robolectric's clock also moves while animations run, so the timers are read as ranges. */
    private static int seconds(String cell) {
        // Removes the "秒" suffix and parses the rest. A ready cell such as "可领取" would fail here,
        // so it is only used on running timers.
        return Integer.parseInt(cell.replace("秒", ""));
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        idle();
    }

    /**
     * The reward and follow-up dialogs both live under "SETTING" in the activity's fragment
     * manager.
     */
    private GetRewardDialog dialog() {
        return (GetRewardDialog) activity.getSupportFragmentManager().findFragmentByTag("SETTING");
    }

    /** The envelopes count down, a waiting one only toasts, a ready one pays out and restarts. */
    @Test
    public void envelopesCountDownAndPayOnce() {
        // Envelope One is stored as running with 300 s left from now. The others stay at 0 and so
        // show as ready.
        RedEnvelopes saved = data().getRedEnvelopes();
        saved.setStepOne(300L);
        saved.setStepOneCur(System.currentTimeMillis());
        data().updateRedEnvelopes(saved);
        ClockFragment clock = openClockTab();
        GridView grid = clock.gvRedEnvelopes;

        assertEquals(8, grid.getAdapter().getCount());
        int left = seconds(cell(grid, 0, R.id.tv_envelope_time));
        // Somewhere in 290..300 rather than exactly 300, because time also passes while the tab
        // opens.
        assertTrue(left > 290 && left <= 300);
        assertEquals("可领取", cell(grid, 1, R.id.tv_envelope_time));
        // One second of looper time ticks the shown value down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(seconds(cell(grid, 0, R.id.tv_envelope_time)) < left);

        // A waiting envelope only shows the "暂未到时间" toast and opens no dialog.
        tap(grid, 0);
        assertEquals("暂未到时间", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SETTING") == null);

        tap(grid, 1);
        GetRewardDialog reward = dialog();
        int amount = Integer.parseInt(text(reward.getView(), R.id.tv_number));
        // The ready envelope offers a random 5..25 coins.
        assertTrue(amount >= 5 && amount <= 25);
        reward.getView().findViewById(R.id.tv_right).performClick();
        idle();
        // The wallet starts at 0 after reset, so the total equals the amount offered.
        assertEquals(amount, wallet().getIconNumber());
        assertEquals(String.valueOf(amount), clock.tvIcon.getText().toString());
        RedEnvelopes after = data().getRedEnvelopes();
        // After paying, envelope Two restarts from its 600 s period, and its count goes to 1.
        assertTrue(after.getStepTwo() > 590 && after.getStepTwo() <= 600);
        assertEquals(1L, after.getCountTwo());
        assertTrue(seconds(cell(grid, 1, R.id.tv_envelope_time)) > 590);
        assertFalse(reward.isAdded());
        // The reward dialog is gone and the follow-up holds the tag.
        assertEquals("恭喜你，继续努力哦", text(dialog().getView(), R.id.tv_title));
    }

    /** An envelope at positions 4-7 shows the result ad and closes its dialog once the ad is displayed. */
    @Test
    public void lateEnvelopeShowsResultAdThenCloses() {
        ClockFragment clock = openClockTab();
        // Position 4 is envelope Five, whose period is 10800 s.
        tap(clock.gvRedEnvelopes, 4);
        GetRewardDialog reward = dialog();
        int amount = Integer.parseInt(text(reward.getView(), R.id.tv_number));
        View claim = reward.getView().findViewById(R.id.tv_right);
        claim.performClick();
        // tapped again before the ad is up: no second claim
        claim.performClick();
        // Claiming starts the result-ad activity instead of paying at once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultInterstitialActivity.class.getName(), started.getComponent().getClassName());
        // Five seconds of looper time let the ad report that it is shown, and then the payout
        // happens.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The restart at more than 10790 s and a count of 1 show that the second click made no
        // second claim.
        assertTrue(data().getRedEnvelopes().getStepFive() > 10790);
        assertEquals(1L, data().getRedEnvelopes().getCountFive());
        assertEquals(amount, wallet().getIconNumber());
        assertFalse(reward.isAdded());
    }

    /** Only the cell at the sign count can be signed, once a day. */
    @Test
    public void signInOnlyAtTheSignCountOncePerDay() {
        ClockFragment clock = openClockTab();
        GridView grid = clock.gvSign;
        // Seven day cells, the seventh worth 700 coins.
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("700", cell(grid, 6, R.id.tv_sign_coin));
        assertEquals("已签到0天", clock.tvSignDay.getText().toString());

        // Cell 1 is refused while the sign count is 0. Only cell 0 matches.
        tap(grid, 1);
        assertEquals("无法签到", ShadowToast.getTextOfLatestToast());

        tap(grid, 0);
        GetRewardDialog sign = dialog();
        assertEquals("100", text(sign.getView(), R.id.tv_number));
        sign.getView().findViewById(R.id.tv_right).performClick();
        idle();
        assertEquals(100, wallet().getIconNumber());
        assertEquals(1, wallet().getSignCount());
        // Signing pays 100, moves the sign count to 1 and marks today as signed.
        assertTrue(data().isSigned());
        assertEquals("已签到1天", clock.tvSignDay.getText().toString());
        assertEquals("100", clock.tvIcon.getText().toString());
        assertEquals("已签到", cell(grid, 0, R.id.tv_sign_state));
        assertEquals("第2天", cell(grid, 1, R.id.tv_sign_state));

        // The toast is cleared, so the next check sees a new toast and not the earlier "无法签到".
        ShadowToast.reset();
        // Cell 1 now matches the sign count but is refused, because today is already signed.
        tap(grid, 1);
        assertEquals("无法签到", ShadowToast.getTextOfLatestToast());
        assertEquals(100, wallet().getIconNumber());
    }

    /** The figures follow Unit and Tag; the container ad loads at start and again on IntHolder(0). */
    @Test
    public void figuresAndAdRefresh() {
        ClockFragment clock = openClockTab();
        // At start the slot holds one view that is not the express ad.
        assertEquals(1, clock.container.getChildCount());
        View firstAd = clock.container.getChildAt(0);
        assertFalse(firstAd instanceof NativeExpressADView);

        // Each idle delivers the wallet change to the tab. Money shows two decimals: 2.5 becomes
        // "2.50".
        wallet().addMoney(2.5);
        idle();
        assertEquals("2.50", clock.tvMoney.getText().toString());
        wallet().addIcons(40);
        idle();
        assertEquals("40", clock.tvIcon.getText().toString());
        wallet().advanceSignCount();
        idle();
        assertEquals("已签到1天", clock.tvSignDay.getText().toString());

        // Switching to tab 0 reloads the container with a new view.
        tab(0);
        assertEquals(1, clock.container.getChildCount());
        assertNotSame(firstAd, clock.container.getChildAt(0));

        // offline the native ad fails, and the fragment's own express ad takes the slot
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next reload's native ad fails and the express ad fills the
        // slot.
        shadowOf(network).setActiveNetworkInfo(null);
        tab(2);
        tab(0);
        assertEquals(1, clock.container.getChildCount());
        assertTrue(clock.container.getChildAt(0) instanceof NativeExpressADView);
    }

    /** The coin and money rows open the wallet, which shows both figures and follows their changes. */
    @Test
    public void walletShowsAndFollowsTheFigures() {
        // Coins are added before launch, so the wallet screen reads 300 at its first draw.
        wallet().addIcons(300);
        ClockFragment clock = openClockTab();
        clock.getView().findViewById(R.id.ln_money).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), started.getComponent().getClassName());

        // The wallet screen is built from the exact intent the tab started.
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class, started).setup();
        WalletActivity walletScreen = controller.get();
        assertEquals("300", text(walletScreen.getWindow().getDecorView(), R.id.tv_wallet_icon));
        assertEquals("0.00", text(walletScreen.getWindow().getDecorView(), R.id.tv_wallet_money));
        // The open wallet screen updates after a change made elsewhere.
        wallet().addMoney(1.25);
        idle();
        assertEquals("1.25", text(walletScreen.getWindow().getDecorView(), R.id.tv_wallet_money));
        controller.destroy();
    }
}
