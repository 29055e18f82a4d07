/*
 * Builds a centered dialog from the dialog_update_version layout that does not close on an outside
 * touch, filling in a title, a message and up to two buttons. The nested Builder collects texts
 * and click callbacks. create() inflates the layout, hides any button whose text is empty and
 * wires each button to its callback with the dialog as argument. The click handlers never dismiss
 * the dialog themselves, so the listener must do it.
 */
package com.pelrara.town.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelrara.town.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        private Activity activity;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private BtnOnClickListener positiveListener;
        private BtnOnClickListener negativeListener;

        /**
         * The activity supplies both the inflater and the dialog's context, so it must be non-null
         * before create() runs.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveListener(BtnOnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(BtnOnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(activity, R.style.BaseCenterDialog);
            dialog.setCanceledOnTouchOutside(false);

            // Inflated with no parent; the params given to addContentView give it full width and
            // the height of its content.
            View layout = inflater.inflate(R.layout.dialog_update_version, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tv_update_title)).setText(title);
            Button posttiveButton = layout.findViewById(R.id.btn_sure);
            Button negtiveButton = layout.findViewById(R.id.btn_cancel);
            TextView messageView = layout.findViewById(R.id.message);

            // A null or empty button text hides that button, so a dialog built with only
            // setPositiveButton shows a single button.
            negtiveButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
            posttiveButton.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
            // Lets the message scroll when its text is taller than the view.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

            // 设置message
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }

            // A button whose listener is null does nothing when tapped, and the dialog stays open.
            posttiveButton.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog);
                }
            });
            negtiveButton.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog);
                }
            });
            // With no negative button, the key listener consumes every key event, Back included,
            // so the user cannot dismiss the dialog that way.
            if (TextUtils.isEmpty(negativeText)) {
                dialog.setOnKeyListener((dialog1, keyCode, event) -> true);
            } else {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Receives the dialog so the handler can dismiss it or read its state.
     */
    public interface BtnOnClickListener {
        void onClick(CustomDialog dialog);
    }
}
