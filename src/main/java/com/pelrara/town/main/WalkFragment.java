/*
 * Shows today's walking steps and the coin and money balances, and lets the user trade steps and
 * tapped water drops for coins, mostly by watching ads. onCreateView inflates and binds the
 * layout, and onViewCreated then subscribes to EventBus, registers as the download listener, fills
 * the wallet texts and exchange rate, builds the water view, loads tasks and checks for an
 * upgrade. After that, EventBus events drive updates: IntValue refreshes steps and drops, Unit
 * refreshes the wallet, and IntHolder with value 2 reloads the banner ad. stepCount, changeRate,
 * waterIcon and rewardDialog are shared between the event handlers, the click handlers and the ad
 * callbacks. onDestroyView undoes the binding, the subscription and the listener registration.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ad.lib.AdLoadListener;
import com.ad.lib.AdLauncher;
import com.ad.lib.AdManager;
import com.ad.lib.AdSpec;
import com.ad.lib.BigAdViewFactory;
import com.ad.lib.NativeAd;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.R;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.event.IntHolder;
import com.pelrara.town.event.IntValue;
import com.pelrara.town.event.Unit;
import com.pelrara.town.main.wrapper.WalkDrainageTask;
import com.pelrara.town.widget.CustomDialog;
import com.pelrara.town.widget.ToastUtil;
import com.sylelin.supercircleview.DashboardView;
import com.sylelin.supercircleview.SuperCircleView;
import com.sylelin.supercircleview.waterview.model.WaterEntry;
import com.sylelin.supercircleview.waterview.view.WaterView;
import com.robinhood.ticker.TickerView;
import com.sdk.AppSdk;
import com.sdk.cloud.UpdatePrefs;
import com.sdk.download.DownloadStarter;
import com.sdk.util.AppInfo;
import com.tencent.tmsecure.dksdk.ad.DkAdManage;
import com.tencent.tmsecure.dksdk.ad.TxDownCoinActivity;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import es.dmoral.toasty.Toasty;

public class WalkFragment extends WalkDrainageTask implements DkAppDownloadListener {

    @BindView(R.id.tv_step_number)
    TickerView tvStepNumber;
    /**
     * Last step value from an IntValue event, plus the error offset after 6 o'clock; the screen
     * shows it minus the steps already redeemed.
     */
    private int stepCount = 0;
    @BindView(R.id.tv_tv_icon)
    TextView tvTvIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.ln_watch_video)
    LinearLayout lnWatchVideo;
    @BindView(R.id.ad_general)
    FrameLayout adGeneral;
    @BindView(R.id.iv_change_icon)
    ImageView ivChangeIcon;
    @BindView(R.id.superview)
    SuperCircleView superview;
    @BindView(R.id.dash_board_view)
    DashboardView dashBoardView;
    @BindView(R.id.water_view)
    WaterView waterView;
    /**
     * Reused drop list, always cleared and refilled with four entries tagged item0 to item3, which
     * the click callback receives as positions 0 to 3.
     */
    private List<WaterEntry> waters = new ArrayList<>();
    @BindView(R.id.tv_change_money_describe)
    TextView tvChangeMoneyDescribe;
    /**
     * Coins paid per 1000 redeemed steps, set by updateExchangeRate; it is 0 until that method
     * first runs.
     */
    private int changeRate = 0;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    //显示广告
    private DkAdManage adManage;
    /**
     * Current drop values and timer, replaced by the StepDataManager result on every step event.
     */
    private WaterIcon waterIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_walk, null);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        // Stored for the later loadTasks calls in onStart and updateIcon.
        this.rootView = rootView;
        return rootView;
    }

    /**
     * Most recently shown reward dialog; ad callbacks and onClosed dismiss whichever dialog this
     * field points to at that moment.
     */
    GetRewardDialog rewardDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribers write to bound views, so this registration is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // showRandomAd needs this manager, so it must exist before any drop reward can be claimed.
        adManage = new DkAdManage(getActivity(), ToolUtil.getIMEI(getActivity()));
        // Makes this fragment receive onPlayed, onClosed and the other download callbacks;
        // onDestroyView clears it again.
        DownloadListenerManage.getInstance().setDownStateListener(this);


        tvTvIcon.setText(WalletPrefs.getInstance(getActivity()).getIconNumber() + "");
        tvMoney.setText(WalletPrefs.getInstance(getActivity()).getMoneyText() + "");
        Glide.with(getActivity()).asGif().load("file:///android_asset/walk.gif").into(ivGif);

        // Must run before the exchange icon can be tapped, otherwise changeRate is still 0 and the
        // reward would be 0 coins.
        updateExchangeRate();

        tvStepNumber.setTypeface(typeface);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        ivChangeIcon.startAnimation(animation);
        // The banner ad is skipped in debug mode.
        if (!AppSdk.debugMode) loadGeneralAd();

        setupWaterView();

        // onStart calls this again, so the task list is reloaded each time the fragment becomes
        // visible.
        loadTasks(rootView, lnWatchVideo);

        checkUpgrade();

    }

    @Override
    public void onStart() {
        super.onStart();
        loadTasks(rootView, lnWatchVideo);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 刷新广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAd(IntHolder intHolder) {
        // Only value 2 reloads the banner; a null holder or any other value is ignored.
        if (intHolder != null) {
            if (intHolder.value == 2) {
                loadGeneralAd();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWalk(IntValue value) {
        // Overwrites stepCount with the event value; steps never accumulate across events here.
        stepCount = value.getValue();
        int localStep = StepDataManager.getInstance(getContext()).getTodayStep();


        // The error offset is added from 7:00 onward, because the hour must exceed 6. At 6:59 the
        // hour is 6 and nothing is added.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 6) {
            stepCount += StepDataManager.getInstance(getContext()).getOrCreateErrorStep();
        }


        superview.setSelect(3);
        // The shown count is the available steps: with stepCount 5000 and 2000 already redeemed
        // through addStep, it displays 3000.
        tvStepNumber.setText(stepCount - localStep + "");

        // The returned icon replaces the field. The drops are rebuilt only when its time equals
        // exactly 20*60, i.e. 1200.
        waterIcon = StepDataManager.getInstance(AppSdk.getContext()).consumeWaterIconTime(waterIcon);
        if (waterIcon.getTiem() == 20 * 60) {
            waters.clear();
            waters.add(new WaterEntry(waterIcon.getOne(), "item0"));
            waters.add(new WaterEntry(waterIcon.getTwo(), "item1"));
            waters.add(new WaterEntry(waterIcon.getThree(), "item2"));
            waters.add(new WaterEntry(waterIcon.getFour(), "item3"));
            waterView.setWaters(waters);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(Unit unit) {
        // A Unit event refreshes the same wallet texts as refreshWallet and also reloads the
        // tasks.
        tvTvIcon.setText(WalletPrefs.getInstance(getActivity()).getIconNumber() + "");
        tvMoney.setText(WalletPrefs.getInstance(getActivity()).getMoneyText() + "");
        updateExchangeRate();
        loadTasks(rootView, lnWatchVideo);
    }


    @Override
    protected void refreshWallet() {
        tvTvIcon.setText(WalletPrefs.getInstance(getActivity()).getIconNumber() + "");
        tvMoney.setText(WalletPrefs.getInstance(getActivity()).getMoneyText() + "");
        updateExchangeRate();
    }


    public void updateExchangeRate() {
        // Rate bands by total money: up to 12 gives 130, up to 20 gives 100, up to 25 gives 80,
        // anything above gives 30. A total of 18 fails the first test and gets 100.
        if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
            tvChangeMoneyDescribe.setText("满1000步换130金币");
            changeRate = 130;
        } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
            tvChangeMoneyDescribe.setText("满1000步换100金币");
            changeRate = 100;
        } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
            tvChangeMoneyDescribe.setText("满1000步换80金币");
            changeRate = 80;
        } else  {
            tvChangeMoneyDescribe.setText("满1000步换30金币");
            changeRate = 30;
        }
    }


    @OnClick(value = {R.id.ln_icon, R.id.ln_money})
    public void toWallet(View view) {
        startActivity(new Intent(getContext(), WalletActivity.class));
        view.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so callbacks that outlive the view must not touch
        // them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Clearing the listener stops the download manager from calling back into a destroyed
        // view.
        DownloadListenerManage.getInstance().setDownStateListener(null);
    }

    @OnClick(R.id.ln_watch_video)
    public void watchVideo() {
        // Once the stored count reaches 5, only the toast is shown and no ad starts.
        if (StepDataManager.getInstance(AppSdk.getContext()).getWatchVideoCount() >= 5) {
            Toasty.a(getContext(), "每天最多只能观看5次").show();
            return;
        }
        AppSdk.getLogManager().onEvent(getContext(), "watch_video");

        // The 100 coins are granted only in onAdRewarded; displaying the ad alone pays nothing.
        AdLauncher.showResultInterstitial(getActivity(), new AdLauncher.ResultCallback() {
            @Override
            public void onAdRewarded() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WalletPrefs.getInstance(getContext()).addIcons(100);
                        // The count rises only on a reward, so ads closed without one do not use
                        // up an attempt.
                        StepDataManager.getInstance(AppSdk.getContext()).incrementWatchVideoCount();
                    }
                });
            }

            @Override
            public void onAdDisplayed() {
            }
        });

    }

    private void setupWaterView() {

        // Starting drop values come from StepDataManager, and updateWalk later refreshes this same
        // field.
        waterIcon = StepDataManager.getInstance(AppSdk.getContext()).getWaterIcon();

        waters.clear();
        waters.add(new WaterEntry(waterIcon.getOne(), "item0"));
        waters.add(new WaterEntry(waterIcon.getTwo(), "item1"));
        waters.add(new WaterEntry(waterIcon.getThree(), "item2"));
        waters.add(new WaterEntry(waterIcon.getFour(), "item3"));

        waterView.setOnWaterClik(new WaterView.onWaterClik() {
            @Override
            public void onWaterClick(int number, int position) {
                // The slot is cleared as soon as the drop is tapped, before either dialog button
                // is chosen.
                StepDataManager.getInstance(AppSdk.getContext()).clearWaterIconSlot(position);

                GetRewardDialog.ButtonConfig buttonConfig = new GetRewardDialog.ButtonConfig("立即领取", view -> {

                    // 第4个水滴直接发放，其余需先看广告
                    if (position == 3) {
                        // The fourth drop pays at once and then shows a random ad, instead of
                        // waiting for a reward callback.
                        WalletPrefs.getInstance(AppSdk.getContext()).addIcons(number);
                        showRandomAd();
                    } else {
                        // The other drops pay only after a reward, and the dialog closes once the
                        // ad is displayed.
                        AdLauncher.preloadResultAd(getActivity(), new AdLauncher.ResultCallback() {
                            @Override
                            public void onAdRewarded() {
                                getActivity().runOnUiThread(() -> {
                                    WalletPrefs.getInstance(AppSdk.getContext()).addIcons(number);
                                });
                            }

                            @Override
                            public void onAdDisplayed() {
                                rewardDialog.dismiss();
                            }
                        });
                    }
                }, "翻倍领取", view -> {
                    if (position == 3) {
                        // The double option pays twice the drop value, so a drop of 15 gives 30.
                        WalletPrefs.getInstance(AppSdk.getContext()).addIcons(number * 2);
                        showRandomAd();
                    } else {
                        AdLauncher.showResultInterstitial(getActivity(), new AdLauncher.ResultCallback() {
                            @Override
                            public void onAdRewarded() {
                                getActivity().runOnUiThread(() -> {
                                    WalletPrefs.getInstance(AppSdk.getContext()).addIcons(number * 2);
                                });
                            }

                            @Override
                            public void onAdDisplayed() {
                                rewardDialog.dismiss();
                            }
                        });
                    }
                });
                // The title always shows the single amount, even though the second button pays
                // double.
                rewardDialog = GetRewardDialog.newInstance("恭喜你获得-" + number + "-金币");
                rewardDialog.setButtonConfig(buttonConfig);
                rewardDialog.show(getFragmentManager(), "SETTING");
            }
        });
        waterView.setWaters(waters);
    }

    private void showRandomAd() {
        // nextInt(100) yields 0 to 99. Values 41 to 99 (59 of them) open the coin download
        // activity, and 0 to 40 (41 of them) load an ad by id with this fragment as listener.
        Random random = new Random();
        int num = random.nextInt(100);
        if (num > 40) {
            Intent intent = new Intent(getContext(), TxDownCoinActivity.class);
            intent.putExtra("channel", "kilomap");
            startActivity(intent);
        } else {
            adManage.loadTmAdById("kilomap", 104, this);
        }
    }

    @OnClick(R.id.iv_change_icon)
    public void changeIcon() {
        // todayStep counts the steps already redeemed, so at least 1000 unredeemed steps are
        // required. With stepCount 1500 and 1000 redeemed, 500 is refused.
        int localStep = StepDataManager.getInstance(getContext()).getTodayStep();

        if (stepCount - localStep < 1000) {
            Toasty.a(getContext(), "必须步数大于1000才可以兑换.", Toast.LENGTH_SHORT, true).show();
            return;
        }

        GetRewardDialog.ButtonConfig buttonConfig = new GetRewardDialog.ButtonConfig("立即领取", new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The single reward pays changeRate coins and records 1000 redeemed steps. With a
                // rate of 130, stepCount 2500 and none redeemed, the display drops to 1500 and 130
                // coins are added.
                AdLauncher.preloadResultAd(getActivity(), new AdLauncher.ResultCallback() {
                    @Override
                    public void onAdRewarded() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 金币奖励
                                WalletPrefs.getInstance(getContext()).addIcons(1 * changeRate);

                                // Recording the redeemed steps is what lowers the available count
                                // and blocks the same 1000 steps from being exchanged twice.
                                StepDataManager.getInstance(getContext()).addStep(1000);
                                int todaySteps = StepDataManager.getInstance(getContext()).getTodayStep();
                                tvStepNumber.setText(stepCount - todaySteps + "");
                                AppSdk.getLogManager().onEvent(getContext(), "step_to_icon");
                            }
                        });
                    }

                    @Override
                    public void onAdDisplayed() {
                        rewardDialog.dismiss();
                    }
                });


            }
        }, "翻倍领取", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the single reward but pays 2 * changeRate coins, and still redeems
                // only 1000 steps.
                AdLauncher.showResultInterstitial(getActivity(), new AdLauncher.ResultCallback() {
                    @Override
                    public void onAdRewarded() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 金币奖励
                                WalletPrefs.getInstance(getContext()).addIcons(2 * changeRate);

                                StepDataManager.getInstance(getContext()).addStep(1000);
                                int todaySteps = StepDataManager.getInstance(getContext()).getTodayStep();
                                tvStepNumber.setText(stepCount - todaySteps + "");
                                AppSdk.getLogManager().onEvent(getContext(), "step_to_icon");
                            }
                        });
                    }

                    @Override
                    public void onAdDisplayed() {
                        rewardDialog.dismiss();
                    }
                });
            }
        });
        // The title shows the single-rate amount for both buttons.
        rewardDialog = GetRewardDialog.newInstance("恭喜你获得-" + 1 * changeRate + "-金币");
        rewardDialog.setButtonConfig(buttonConfig);
        rewardDialog.show(getFragmentManager(), "SETTING");
    }


    public void loadGeneralAd() {
        // Native ad request at 1280x720, native type 1, sent to the provider at index 0.
        AdSpec adSpec = new AdSpec();
        adSpec.setPlacementId("YOUR_AD_SLOT_ID");
        adSpec.setWidth(1280);
        adSpec.setHeight(720);
        adSpec.setNativeAdType(1);


        AdManager.getInstance().getProvider(getActivity(), 0).loadAd(adSpec, new AdLoadListener() {
            @Override
            public void onAdLoaded(final NativeAd ad) {
                // An ad that arrives after the view is gone is dropped.
                if (adGeneral == null) {
                    return;
                }
                // Earlier ads are removed first, so repeated loads triggered by IntHolder events
                // do not stack views.
                adGeneral.removeAllViews();
                View adView = BigAdViewFactory.inflateBigAd(getActivity(), ad);
                adView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                adGeneral.addView(adView);
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {

            }
        });


    }


    @Override
    public void onPlayed(String adId) {
        // Logs an event each time the ad manager reports the ad played.
        AppSdk.getLogManager().onEvent(getContext(), "DK_AD_SHOW");

    }

    @Override
    public void onClosed(String adId, boolean isPalyCompleted, String mCount, String mUnit) {
        // When the ad closes, the open reward dialog is dismissed if one exists.
        if (rewardDialog != null) rewardDialog.dismiss();
    }

    @Override
    public void onAdClick(String adId, String mNotifyText) {
        // Logs a click event for the ad manager's ads.
        AppSdk.getLogManager().onEvent(getContext(), "DK_AD_CLICK");

    }

    @Override
    public void onDownloadFinished(String packageName, String url) {

    }

    @Override
    public void onInstalled(String packageName, String url) {
    }

    @Override
    public void onLoadFail(String adId, String message) {

    }

    @Override
    public void onShow(String adId, String message) {

    }

    protected void checkUpgrade() {
        // The dialog appears only when the stored new version code is greater than the installed
        // one.
        if (UpdatePrefs.getInstance(getActivity()).getNewVersion() > AppInfo.getVersionCode(getActivity())) {
            String content = UpdatePrefs.getInstance(getActivity()).getUpdateVersionInfo();
            boolean forceStatus = UpdatePrefs.getInstance(getActivity()).isForce();

            new CustomDialog.Builder(getActivity())
                    .setTitle(getString(R.string.upgrade_main_hint))
                    .setMessage(content)
                    .setNegativeButton(forceStatus ? null : "取消")
                    .setNegativeListener(dialog -> dialog.dismiss())
                    .setPositiveButton(getString(R.string.btn_imm_sure))
                    .setPositiveListener(dialog -> {
                        // Downloads only when a URL is stored; either way the dialog is dismissed.
                        if (!TextUtils.isEmpty(UpdatePrefs.getInstance(getActivity()).getDownloadUrl())) {

                            ToastUtil.showToast("开始下载...");
                            DownloadStarter.startDownload(getActivity(),
                                    UpdatePrefs.getInstance(getActivity()).getDownloadUrl(), "多宝");
                            dialog.dismiss();

                        } else {
                            ToastUtil.showToast("\"下载链接错误，请稍后重试\"");
                            dialog.dismiss();
                        }
                    })
                    .create().show();

        }

    }
}
