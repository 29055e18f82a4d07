/*
 * Tracks a view attached directly to an activity's window, along with a dismiss listener, and
 * detaches that view through the activity's WindowManager only while the activity is still alive.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class DialogView {
    private View view;
    private View.OnClickListener dismissListener;

    public boolean hasView() {
        return view != null;
    }

    public void invokeDismissListener() {
        if (dismissListener != null) {
            // The listener is called with a null View, so it must not rely on its argument.
            dismissListener.onClick(null);
        }
    }

    public void dismissFrom(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Log.e("Dialog", "dismiss: ignore, activity is not existed");
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            Log.e("Dialog", "dismiss: ignore, activity is not existed");
            return;
        }
        if (view != null) {
            WindowManager wm = activity.getWindowManager();
            wm.removeView(view);
            // Clearing the reference makes a repeated dismissFrom a no-op instead of removing an
            // already detached view.
            view = null;
        }
    }
}
