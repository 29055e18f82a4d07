/*
 * Exercises the app's dialog and toast helpers inside a Robolectric Activity. It checks a
 * CustomDialog built with and without a negative button, the text, gravity and offset ToastUtil
 * gives its toast, and DialogView.dismissFrom with a null, a finished and a live activity. Each
 * test starts from TestSupport.reset() and a new Activity made in setUp, and back() delivers a
 * full back-key press to a shown dialog.
 */
package com.pelrara.town.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.dialog.DialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CustomDialog.Builder, ToastUtil and DialogView as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class DialogAndToastTest {
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        // setupActivity takes the activity through create, start and resume, so dialogs shown on
        // it have a window to attach to.
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static void back(CustomDialog dialog) {
        // Idling the main looper first runs anything that show() posted, before the key events
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
        // Both DOWN and UP are sent because a Dialog treats back as a press that completes on key
        // up.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void customDialogWithoutCancelTextHasNoCancelAndSwallowsBack() {
        List<String> clicks = new ArrayList<>();
        CustomDialog forced = new CustomDialog.Builder(activity).setTitle("发现新版本").setMessage("修复")
                .setPositiveButton("立即更新").setPositiveListener(d -> clicks.add("sure")).create();
        forced.show();
        assertEquals("发现新版本", ((TextView) forced.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复", ((TextView) forced.findViewById(R.id.message)).getText().toString());
        // No negative text was given, so the cancel button is hidden.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_cancel).getVisibility());
        // Back is swallowed by this dialog, yet the positive listener still fires once on a click
        // of the sure button.
        back(forced);
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.btn_sure).performClick();
        assertEquals("[sure]", clicks.toString());

        // This negative listener dismisses the dialog itself, so the isShowing check below shows
        // that the click reached it.
        CustomDialog optional = new CustomDialog.Builder(activity).setPositiveButton("立即更新")
                .setNegativeButton("取消").setNegativeListener(d -> { clicks.add("cancel"); d.dismiss(); }).create();
        optional.show();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.btn_cancel).getVisibility());
        optional.findViewById(R.id.btn_cancel).performClick();
        assertFalse(optional.isShowing());
        assertEquals("[sure, cancel]", clicks.toString());
        // Shown again, this dialog does close on back, unlike the one with no cancel text.
        optional.show();
        back(optional);
        assertFalse(optional.isShowing());
    }

    @Test
    public void toastUtilShowsItsLayoutBelowTheCentre() {
        ToastUtil.showToast("开始下载...");
        Toast toast = ShadowToast.getLatestToast();
        // The cast holds only if the toast's view is itself a TextView carrying the message.
        assertEquals("开始下载...", ((TextView) toast.getView()).getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
        // With centre gravity, a y-offset of 200 moves the toast 200 pixels below the middle of
        // the screen.
        assertEquals(200, toast.getYOffset());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void dialogViewRemovesItsViewOnlyFromALiveActivity() throws Exception {
        DialogView dialogView = new DialogView();
        // Nothing has been attached yet, so dismissFrom leaves hasView false.
        dialogView.dismissFrom(activity);
        assertFalse(dialogView.hasView());

        View view = new View(activity);
        activity.getWindowManager().addView(view, new android.view.WindowManager.LayoutParams());
        // Reflection puts a view that is already added to a window manager into the private field
        // view, giving dismissFrom something to remove.
        Field field = DialogView.class.getDeclaredField("view");
        field.setAccessible(true);
        field.set(dialogView, view);
        // Neither a null activity nor a finished one removes the view, so hasView stays true.
        dialogView.dismissFrom(null);
        activity.finish();
        dialogView.dismissFrom(activity);
        assertTrue(dialogView.hasView());

        // A second, live activity holds a new view, and dismissFrom on it clears the field and
        // detaches the view, leaving its parent null.
        Activity live = Robolectric.setupActivity(Activity.class);
        live.getWindowManager().addView(view = new View(live), new android.view.WindowManager.LayoutParams());
        field.set(dialogView, view);
        dialogView.dismissFrom(live);
        assertFalse(dialogView.hasView());
        assertTrue(view.getParent() == null);
    }
}
