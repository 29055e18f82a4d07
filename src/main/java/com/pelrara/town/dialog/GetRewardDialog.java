/*
 * Shows a reward dialog whose title can carry a number and a type, with a rotating light, up to
 * two configurable buttons and a close icon that stays disabled through a countdown started in
 * onStart. Dismissal takes one of two paths, chosen by setAnimated. Either a background thread
 * feeds 150 progress steps to progressHandler, which adds hearts and finishes after the last one,
 * or the dialog closes at once. Either path ends in dismissReward, which removes this dialog and
 * shows a non-animated follow-up with a single right button. The close icon and the follow-up's
 * button go through dismissDialog, which skips the overridden dismiss and so starts no further
 * follow-up.
 */
package com.pelrara.town.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrara.town.R;
import com.pelrara.town.event.Marker;
import com.pelrara.town.widget.icon.LoveLayout;
import com.sdk.AppSdk;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * setButtonConfig must run before the view is created; a dialog re-created without it (rotation,
 * process restore) shows neither button.
 */
public class GetRewardDialog extends DialogFragment {
    /**
     * Set in onCreateView; onDestroyView calls its unbind, which nulls every bound view field
     * below.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.dialog_ad)
    FrameLayout dialogAd;

    @BindView(R.id.icon_layout)
    LoveLayout iconLayout;

    @BindView(R.id.iv_light)
    ImageView ivLight;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.tv_type)
    TextView tvType;

    private ButtonConfig buttonConfig;

    private DialogFragment hostDialog;
    private boolean animated = false;
    /**
     * Reset to 0 on the calling thread by startProgress, then written by the background thread as
     * it counts from 1 to 150.
     */
    int progress = 0;
    // Adds a heart for every progress step and dismisses after the last one.
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 291 marks a progress step; any other message dismisses immediately.
            // Steps that arrive after the view is gone are dropped.
            if (iconLayout == null) {
                return;
            }
            if (msg.what == 291) {
                final int position = msg.getData().getInt("POSITION");
                iconLayout.addHeart(new LoveLayout.AnimListener() {
                    @Override
                    public void onFinish() {
                        // Only the heart for the final step (150) finishes the dialog, and only
                        // while the fragment is still added; hearts for earlier steps do nothing
                        // when they finish.
                        if (position == 150 && isAdded()) {
                            es.dmoral.toasty.Toasty.a(getContext(), position + "");
                            dismissReward();
                        }
                    }
                });

            } else {
                dismissReward();
            }
        }
    };

    boolean pendingDismiss = false;
    /**
     * Countdown state. Values 3, 2 and 1 each show a numbered cancel drawable and schedule the
     * next tick a second later, and 0 re-enables the close icon and resets to 3. Starting at 1,
     * the first onStart shows cancel_1 for one second. A later onStart begins at 3, so the icon
     * stays disabled for about three seconds (3→2→1→0, then enabled).
     */
    private int countdown = 1;
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown == 3) {
                countdown = 2;
                ivClose.setBackgroundResource(R.drawable.cancel_3);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
                ivClose.setClickable(false);
            } else if (countdown == 2) {
                ivClose.setClickable(false);
                countdown = 1;
                ivClose.setBackgroundResource(R.drawable.cancel_2);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else if (countdown == 1) {
                ivClose.setClickable(false);
                countdown = 0;
                ivClose.setBackgroundResource(R.drawable.cancel_1);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdown = 3;
                ivClose.setClickable(true);
                ivClose.setBackgroundResource(R.mipmap.ic_close);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_get_reward, container, false);
        unbinder = ButterKnife.bind(this, dialogView);
        // getDialog() is already available here because DialogFragment creates its Dialog before
        // the view. The window is made transparent and 90% opaque, with a bottom animation style.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.9f;
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(layoutParams);
        // Back presses do not close the dialog; onStart repeats this on the Dialog and also blocks
        // outside touches.
        setCancelable(false);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String title = getArguments().getString("TITLE");
        // A title of exactly three dash-separated parts, e.g. "Reward-100-Gold", fills the number
        // ("100") and type ("Gold") fields and leaves tvTitle unchanged. Any other title, such as
        // one with no dash, hides those fields and shows the whole string in tvTitle.
        String[] titleArray = title.split("-");
        if (titleArray.length == 3) {
            tvNumber.setText(titleArray[1]);
            tvType.setText(titleArray[2]);
        } else {
            tvNumber.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            tvTitle.setText(getArguments().getString("TITLE"));
        }
        hostDialog = this;
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_light);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivLight.startAnimation(rotateAnimation);

        // Without a left listener the left button is hidden, yet it still receives a handler that
        // closes without a follow-up and posts a Marker event.
        if (buttonConfig == null || buttonConfig.leftListener == null) {
            tvLeft.setVisibility(View.GONE);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    EventBus.getDefault().post(new Marker());
                }
            });
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(buttonConfig.leftText);
            tvLeft.setOnClickListener(buttonConfig.leftListener);
        }

        // The right button appears only when a right listener is configured; its text comes from
        // the config.
        if (buttonConfig == null || buttonConfig.rightListener == null) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(buttonConfig.rightText);
            tvRight.setOnClickListener(buttonConfig.rightListener);
        }

        if (AppSdk.debugMode) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85% of the display width (e.g. 1080 px gives 918 px), and height is the
            // full display height.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85f), dm.heightPixels);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Each start runs the close-icon countdown from the current countdown value.
        countdownHandler.sendEmptyMessage(0);
    }

    @OnClick(R.id.iv_close)
    public void close(View view) {
        // Closes through dismissDialog, so no follow-up dialog is shown.
        EventBus.getDefault().post(new Marker());
        dismissDialog();
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public static GetRewardDialog newInstance(String title) {
        GetRewardDialog fragment = new GetRewardDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setButtonConfig(ButtonConfig config) {
        this.buttonConfig = config;
    }

    @Override
    public void dismiss() {
        // Overrides the standard dismiss, so every caller of dismiss() goes through the reward
        // path and ends with a follow-up dialog.
        if (animated) {
            startProgress();
        } else {
            dismissReward();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Clears the support DialogFragment's private dismissed and shown-by-me flags by
        // reflection. It then adds the fragment with commitAllowingStateLoss instead of calling
        // super.show, so the add is not rejected after state has been saved. A reflection failure
        // is only printed, and the add still happens.
        try {
            Class clz = Class.forName("android.support.v4.app.DialogFragment");
            Field dismissedField = clz.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
            Field shownByMeField = clz.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown ticks are removed before the views are unbound, since a tick would
        // touch ivClose after it is cleared.
        countdownHandler.removeMessages(0);
        unbinder.unbind();
    }

    public void startProgress() {
        progress = 0;
        // The thread sleeps 10 ms per step, so 150 steps take about 1.5 s. Each step posts
        // what=291, with POSITION set to the step number, to progressHandler, which runs on the
        // thread that created the fragment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (progress < 150) {
                        progress++;
                        Thread.sleep(10);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("POSITION", progress);
                        message.setData(bundle);
                        message.what = 291;
                        progressHandler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void dismissReward() {
        // Dismisses with state loss allowed, then opens the follow-up through the same
        // FragmentManager; the dismiss override is not re-entered.
        dismissAllowingStateLoss();
        showFollowUpDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When pendingDismiss is set, resuming finishes the dialog through dismissReward.
        if (pendingDismiss) {
            dismissReward();
        }
    }

    public void dismissDialog() {
        // Calls DialogFragment.dismiss directly, bypassing the override above, so neither progress
        // nor a follow-up starts.
        super.dismiss();
    }

    public void showFollowUpDialog() {
        GetRewardDialog followUp = GetRewardDialog.newInstance("恭喜你，继续努力哦");
        followUp.setAnimated(false);
        // The follow-up is not animated, so its own dismiss() would close it at once and open yet
        // another follow-up. Its button instead closes it through dismissDialog and posts a Marker
        // event.
        followUp.show(getFragmentManager(), "SETTING");
        followUp.setButtonConfig(new GetRewardDialog.ButtonConfig(
                "",
                null,
                "知道啦",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followUp.dismissDialog();
                        EventBus.getDefault().post(new Marker());
                    }
                }));
    }

    /**
     * Texts and click listeners for the two buttons; a null listener hides its button in
     * onViewCreated.
     */
    public static class ButtonConfig {

        private String leftText;
        private String rightText;

        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public ButtonConfig(String leftText, View.OnClickListener leftListener,
                            String rightText, View.OnClickListener rightListener) {

            this.leftText = leftText;
            this.leftListener = leftListener;
            this.rightText = rightText;
            this.rightListener = rightListener;
        }
    }
}
