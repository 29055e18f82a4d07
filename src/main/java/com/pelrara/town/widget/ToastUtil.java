/*
 * Shows a short, centred toast whose text view comes from the custom cus_toast_layout; showToast
 * builds a new toast on each call.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.town.R;
import com.sdk.AppSdk;

public class ToastUtil {
    private static Toast makeToast(@NonNull Context context,
                                   @NonNull CharSequence msg,
                                   int duration) {
        Toast toast = new Toast(context);
        // The layout is inflated without a parent, so layout params on its root are not applied.
        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cus_toast_layout, null);
        TextView content = toastView.findViewById(R.id.toast_text);
        content.setText(msg);
        // Centred on screen, then moved down by 200 pixels.
        toast.setGravity(Gravity.CENTER, 0, 200);
        toast.setDuration(duration);
        toast.setView(content);
        return toast;
    }

    public static void showToast(String message) {
        // The Context comes from AppSdk.getContext(), so callers pass only the text, and the
        // duration is always short.
        makeToast(AppSdk.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
