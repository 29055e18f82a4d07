/*
 * Robolectric tests for GetRewardDialog, shown under the tag "SETTING" in a bare FragmentActivity.
 * show attaches the button config, commits the transaction at once, stops the light rotation and
 * drains the main looper. The tests cover how the title is split into a number and a type, how a
 * null left listener hides the left button, and the one-second wait before the close icon works.
 * They also check that a plain or animated dismiss leads to a follow-up dialog under the same tag,
 * while the close icon leaves nothing behind, and that a dialog re-created without buttons still
 * closes cleanly.
 */
package com.pelrara.town.dialog;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reward dialog's rules. */
@RunWith(RobolectricTestRunner.class)
public class GetRewardDialogTest {
    /**
     * The manager of the host activity; shown finds whichever dialog currently holds the "SETTING"
     * tag.
     */
    private FragmentManager fm;

    @Before
    public void setUp() {
        TestSupport.reset();
        fm = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
    }

    private GetRewardDialog show(String title, View.OnClickListener left) {
        GetRewardDialog dialog = GetRewardDialog.newInstance(title);
        dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("再看看", left, "立即领取", v -> { }));
        dialog.show(fm, "SETTING");
        // The commit runs now, so getView is non-null for the lines that follow.
        fm.executePendingTransactions();
        // the endless light rotation would move Robolectric's clock on every idle
        dialog.getView().findViewById(R.id.iv_light).clearAnimation();
        idle();
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(GetRewardDialog dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    private GetRewardDialog shown() {
        return (GetRewardDialog) fm.findFragmentByTag("SETTING");
    }

    @Test
    public void titleAndButtons() {
        // A three-part title "A-20-B" fills the number and type fields. A two-part title such as
        // "恭喜-获得" is shown whole with both fields hidden.
        GetRewardDialog split = show("恭喜获得-20-金币奖励", null);
        assertEquals("20", text(split, R.id.tv_number).getText().toString());
        assertEquals("金币奖励", text(split, R.id.tv_type).getText().toString());
        // The left listener was null, so the left button is hidden.
        assertEquals(View.GONE, text(split, R.id.tv_left).getVisibility());
        assertEquals("立即领取", text(split, R.id.tv_right).getText().toString());
        split.dismissDialog();

        GetRewardDialog whole = show("恭喜-获得", v -> { });
        assertEquals(View.GONE, text(whole, R.id.tv_number).getVisibility());
        assertEquals(View.GONE, text(whole, R.id.tv_type).getVisibility());
        assertEquals("恭喜-获得", text(whole, R.id.tv_title).getText().toString());
        assertEquals(View.VISIBLE, text(whole, R.id.tv_left).getVisibility());
        assertEquals("再看看", text(whole, R.id.tv_left).getText().toString());
    }

    @Test
    public void closeIconWaitsForItsCountdownThenClosesWithoutFollowUp() {
        GetRewardDialog dialog = show("恭喜获得-20-金币", null);
        View close = dialog.getView().findViewById(R.id.iv_close);
        assertFalse(close.isClickable());
        // The close icon ignores clicks until one second of looper time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(close.isClickable());
        close.performClick();
        idle();
        assertFalse(dialog.isAdded());
        // Closing through the icon leaves no dialog under the tag, so no follow-up opens.
        assertNull(shown());
    }

    @Test
    public void dismissOpensTheFollowUpWhichClosesAlone() {
        GetRewardDialog dialog = show("恭喜获得-20-金币", null);
        // A plain dismiss swaps in a new follow-up dialog under the same tag.
        dialog.dismiss();
        idle();
        GetRewardDialog followUp = shown();
        assertNotSame(dialog, followUp);
        assertFalse(dialog.isAdded());
        assertEquals("恭喜你，继续努力哦", text(followUp, R.id.tv_title).getText().toString());
        assertEquals("知道啦", text(followUp, R.id.tv_right).getText().toString());
        // The follow-up's right button closes it, and nothing opens after it.
        text(followUp, R.id.tv_right).performClick();
        idle();
        assertNull(shown());
    }

    @Test
    public void animatedDismissRunsItsHeartsFirst() throws InterruptedException {
        GetRewardDialog dialog = show("恭喜获得-20-金币", null);
        android.view.ViewGroup hearts = dialog.getView().findViewById(R.id.icon_layout);
        // When animated, dismiss waits for the hearts, so right after idling the dialog is still
        // added.
        dialog.setAnimated(true);
        dialog.dismiss();
        idle();
        assertTrue(dialog.isAdded());
        // Sleeps in real time between looper drains, up to 200 × 50 ms = 10 s, until the hearts
        // finish and the dialog goes.
        for (int i = 0; i < 200 && dialog.isAdded(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(dialog.isAdded());
        assertEquals(0, hearts.getChildCount());
        assertEquals("恭喜你，继续努力哦", text(shown(), R.id.tv_title).getText().toString());
    }

    /** Re-created (rotation, restore) without its buttons, then closed while its hearts still run. */
    @Test
    public void reCreatedWithoutButtonsItShowsNoneAndItsHeartsStopWithItsView() throws InterruptedException {
        // Created without setButtonConfig, the state it is in after re-creation, so both buttons
        // stay hidden.
        GetRewardDialog restored = GetRewardDialog.newInstance("恭喜获得-20-金币");
        restored.show(fm, "SETTING");
        fm.executePendingTransactions();
        restored.getView().findViewById(R.id.iv_light).clearAnimation();
        assertEquals(View.GONE, text(restored, R.id.tv_left).getVisibility());
        assertEquals(View.GONE, text(restored, R.id.tv_right).getVisibility());

        restored.setAnimated(true);
        restored.dismiss();
        // Closing outright while the animated dismiss is still running. The 40 × 50 ms of polling
        // lets any pending heart work run against the view that is gone.
        restored.dismissDialog();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(restored.isAdded());
    }
}
