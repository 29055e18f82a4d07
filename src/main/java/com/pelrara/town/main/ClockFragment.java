/*
 * Shows a grid of eight timed reward envelopes, a seven-day sign-in grid, the wallet's coin and
 * money figures and one advert. Envelope cooldowns live in a shared RedEnvelopes record that a
 * one-second countdownTask decrements and saves, while getIcon pays a random reward and restarts a
 * cooldown. The sign grid lets the user claim only the next unsigned day, once per day. Wallet
 * labels are refreshed by EventBus events posted elsewhere. The advert comes from AdManager first;
 * on failure a NativeExpressAD is loaded with this fragment as its listener, so its results arrive
 * in the onAD* callbacks.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.ad.lib.AdIds;
import com.ad.lib.AdLoadListener;
import com.ad.lib.AdLauncher;
import com.ad.lib.AdManager;
import com.ad.lib.AdSpec;
import com.ad.lib.BigAdViewFactory;
import com.ad.lib.NativeAd;
import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.R;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.event.IntHolder;
import com.pelrara.town.event.Tag;
import com.pelrara.town.event.Unit;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.widget.NoScrollGridView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.sdk.AppSdk;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NativeExpressADListener only to receive results of the fallback advert request made
 * in loadAd's onAdFailed.
 */
public class ClockFragment extends BaseFragment implements NativeExpressAD.NativeExpressADListener {

    /**
     * Holds eight envelope cells; getIcon handles positions 0 to 7, each mapped to one StepX field
     * of redEnvelopes.
     */
    @BindView(R.id.gv_red_envelopes)
    NoScrollGridView gvRedEnvelopes;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_sign_day)
    TextView tvSignDay;
    @BindView(R.id.gv_sign)
    NoScrollGridView gvSign;
    @BindView(R.id.tv_icon)
    TextView tvIcon;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Hosts whichever advert view loaded last; the ad callbacks test it for null because it is
     * cleared once the view is unbound.
     */
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Shared by countdownTask, getIcon and the adapter; the same object is mutated in place and
     * written back through StepDataManager.
     */
    private RedEnvelopes redEnvelopes;
    private RedAdapter redAdapter;

    // Counts every envelope's remaining seconds down once per second and saves them
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each StepX value is seconds left on that envelope's cooldown; a zero stays zero, so
            // a value of 1 becomes 0 and then holds there.
            redEnvelopes.setStepOne(redEnvelopes.getStepOne() == 0 ? 0: redEnvelopes.getStepOne() - 1);
            redEnvelopes.setStepTwo(redEnvelopes.getStepTwo() == 0 ? 0: redEnvelopes.getStepTwo() - 1);
            redEnvelopes.setStepThree(redEnvelopes.getStepThree() == 0 ? 0: redEnvelopes.getStepThree() - 1);
            redEnvelopes.setStepFour(redEnvelopes.getStepFour() == 0 ? 0: redEnvelopes.getStepFour() - 1);
            redEnvelopes.setStepFive(redEnvelopes.getStepFive() == 0 ? 0: redEnvelopes.getStepFive() - 1);
            redEnvelopes.setStepSix(redEnvelopes.getStepSix() == 0 ? 0: redEnvelopes.getStepSix() - 1);
            redEnvelopes.setStepSeven(redEnvelopes.getStepSeven() == 0 ? 0: redEnvelopes.getStepSeven() - 1);
            redEnvelopes.setStepEight(redEnvelopes.getStepEight() == 0 ? 0: redEnvelopes.getStepEight() - 1);
            // The adapter reads the same redEnvelopes object, so redrawing is enough to show the
            // new values.
            redAdapter.notifyDataSetChanged();
            // Writes the whole record every tick, so any in-memory change made by getIcon is also
            // saved on the next tick.
            StepDataManager.getInstance(AppSdk.getContext()).updateRedEnvelopes(redEnvelopes);
            // Reposts itself, so the loop runs until onDestroyView removes the callback; removing
            // it there stops all further ticks.
            tickHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Bound to the main looper so countdownTask runs on the UI thread and may touch the adapter;
     * handleMessage is empty because only Runnables are posted.
     */
    protected Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private SignDayAdapter signAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, null);
        // Binds the @BindView fields and the click handlers declared below; the Unbinder must be
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration pairs with the unregister in onDestroyView; until then refreshAd and both
        // updateIcon overloads receive events.
        EventBus.getDefault().register(this);
        // The record must be loaded before the adapter and the countdown use it, since both
        // dereference redEnvelopes.
        redEnvelopes = StepDataManager.getInstance(getContext()).getRedEnvelopes();
        redAdapter = new RedAdapter(getContext());
        redAdapter.setEnvelopes(redEnvelopes);
        gvRedEnvelopes.setAdapter(redAdapter);

        // The first tick fires one second after the view is created; each tick schedules the next.
        tickHandler.postDelayed(countdownTask,1000);

        signAdapter = new SignDayAdapter(getContext());
        gvSign.setAdapter(signAdapter);

        // Builds the sign-day label around the stored sign count, for example a count of 3 puts 3
        // between the two fixed text parts.
        tvSignDay.setText(new StringBuilder().append("已签到").append(WalletPrefs.getInstance(getContext()).getSignCount()).append("天").toString());
        tvIcon.setText(new StringBuilder().append("").append(WalletPrefs.getInstance(getActivity()).getIconNumber()).toString());
        tvMoney.setText(new StringBuilder().append("").append(WalletPrefs.getInstance(getActivity()).getMoneyText()).toString());

        // One reward per day for seven days; sign uses the clicked position to read the reward
        // from this list, so day index 2 pays 300.
        signAdapter.setItems(Arrays.asList(100,200,300,400,500,600,700));
        
        // Adverts are loaded here only outside debug mode.
        if (!AppSdk.debugMode) {
            loadAd(); 
        }
    }

        /**
         * Reloads the advert when an IntHolder event carries 0; null events and any other value
         * are ignored, and this path does not check AppSdk.debugMode.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAd(IntHolder intHolder) {
        if (intHolder != null) {
            if (intHolder.value == 0) {
                loadAd();
            }
        }
    }
    
    /**
     * Requests a 1280 by 720 native ad from provider 0; the same size is reused for the fallback
     * request on failure.
     */
    private void loadAd() {
        AdSpec adSpec = new AdSpec();
        adSpec.setPlacementId("AD_PLACEMENT_ID");
        adSpec.setWidth(1280);
        adSpec.setHeight(720);
        adSpec.setNativeAdType(1);
        AdManager.getInstance().getProvider(getActivity(), 0).loadAd(adSpec, new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // An ad that arrives after the view is gone is dropped.
                if (container == null) {
                    return;
                }
                // Clears any earlier advert so only one ad view sits in the container.
                container.removeAllViews();
                View adView = BigAdViewFactory.inflateBigAd(getActivity(), nativeAd);
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(adView);
            }

            @Override
            public void onAdFailed() {
                // Fallback request for one express ad; its result is delivered to this fragment's
                // onADLoaded, onNoAD and related callbacks.
                new NativeExpressAD(getActivity(), new ADSize(adSpec.getWidth(), adSpec.getHeight()), "YOUR_GDT_APP_ID", AdIds.getExpressId(), ClockFragment.this).loadAD(1);
            }

            @Override
            public void onNoAd() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Handles Tag events: redraws the sign grid and refreshes the sign-day and coin labels, but
     * not the money label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(Tag tag) {
        signAdapter.notifyDataSetChanged();
        tvSignDay.setText(new StringBuilder().append("已签到").append(WalletPrefs.getInstance(getContext()).getSignCount()).append("天").toString());
        tvIcon.setText(new StringBuilder().append("").append(WalletPrefs.getInstance(getActivity()).getIconNumber()).toString());
    }

    /**
     * Handles Unit events: refreshes the coin and money labels but leaves the sign grid alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(Unit unit) {
        tvIcon.setText(new StringBuilder().append("").append(WalletPrefs.getInstance(getActivity()).getIconNumber()).toString());
        tvMoney.setText(new StringBuilder().append("").append(WalletPrefs.getInstance(getActivity()).getMoneyText()).toString());
    }

    /**
     * Handles taps on the seven sign-in cells; the position is zero-based and counts days already
     * signed.
     */
    @OnItemClick(R.id.gv_sign)
    public void sign(int position) {
        // Only the next unsigned day is claimable, and only if today is not yet marked signed;
        // with a sign count of 2, position 2 opens the dialog while positions 0, 1 and 3 to 6 take
        // the else branch.
        if (position == WalletPrefs.getInstance(getContext()).getSignCount() && !StepDataManager.getInstance(getContext()).isSigned()) {
            AppSdk.getLogManager().logEvent(getContext(), "sign");
            final GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜获得-" + String.valueOf(signAdapter.getItem(position)) + "-金币奖励");
            // The dialog is shown before its button is configured; getIcon does these in the
            // opposite order.
            dialog.show(getFragmentManager(), "SETTING");
            dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null, "立即领取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coins are credited first, then the count advances and today is marked
                    // signed, so a second tap today fails the isSigned check.
                    WalletPrefs.getInstance(getContext()).addIcons(signAdapter.getItem(position));
                    WalletPrefs.getInstance(getContext()).advanceSignCount();
                    StepDataManager.getInstance(getContext()).setSigned(true);
                    showInterstitialAd();
                    dialog.dismiss();
                }
            }));
        } else {
            Toasty.a(getContext(), "无法签到", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Teardown order: stop event delivery, stop the countdown, then clear the bound views so no
     * callback touches a nulled field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        tickHandler.removeCallbacks(countdownTask);
        unbinder.unbind();
    }

    /**
     * Handles envelope taps: refuses while the cooldown runs, otherwise pays a random amount
     * within a band chosen by position and the wallet's total money.
     */
    @OnItemClick(R.id.gv_red_envelopes)
    public void getIcon(int position) {
        // Stays null for a position outside 0 to 7, since no case assigns it.
        Long count = null;
        int max = 0;
        int min = 0;
        boolean showAd = false;
        // The reward range depends on the wallet's total money; the larger envelopes also show an ad
        switch (position) {
            case 0:
                count = redEnvelopes.getStepOne();
                // Total-money bands are at most 12, at most 20, at most 25 and above 25; a total
                // of 18 on position 0 falls in the second band.
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 5;
                    min = 1;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    // min keeps its initial 0 in this band and the next two, so position 0 can pay
                    // from 0 up to max.
                    max = 4;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 3;
                } else {
                    max = 3;
                }
                break;
            case 1:
                count = redEnvelopes.getStepTwo();
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 25;
                    min = 5;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 23;
                    min = 3;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 22;
                    min = 2;
                }else {
                    max = 21;
                    min = 1;
                }
                break;
            case 2:
                count = redEnvelopes.getStepThree();
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 29;
                    min = 20;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 25;
                    min = 16;
                } else {
                    // Both outcomes of this test give the same band, 12 to 21, for any total above
                    // 20.
                    if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    }
                    max = 21;
                    min = 12;
                }
                break;
            case 3:
                count = redEnvelopes.getStepFour();
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 49;
                    min = 29;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 42;
                    min = 22;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 39;
                    min = 19;
                } else {
                    max = 29;
                    min = 9;
                }
                break;
            case 4:
                count = redEnvelopes.getStepFive();
                // Positions 4 to 7 set showAd, so claiming them shows an interstitial before the
                // record is saved.
                showAd = true;
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 59;
                    min = 39;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 49;
                    min = 29;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 39;
                    min = 19;
                } else {
                    max = 29;
                    min = 9;
                }
                break;
            case 5:
                count = redEnvelopes.getStepSix();
                showAd = true;
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 199;
                    min = 99;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 179;
                    min = 79;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 159;
                    min = 59;
                } else {
                    max = 129;
                    min = 39;
                }
                break;
            case 6:
                count = redEnvelopes.getStepSeven();
                showAd = true;
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 299;
                    min = 199;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 269;
                    min = 169;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 239;
                    min = 139;
                } else {
                    max = 179;
                    min = 79;
                }
                break;
            case 7:
                count = redEnvelopes.getStepEight();
                showAd = true;
                if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 12) {
                    max = 499;
                    min = 299;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 20) {
                    max = 449;
                    min = 249;
                } else if (WalletPrefs.getInstance(AppSdk.getContext()).getTotalMoney() <= 25) {
                    max = 399;
                    min = 199;
                } else {
                    max = 299;
                    min = 99;
                }
                break;
        }
        // Any seconds left block the claim; only a cooldown already ticked down to 0 opens the
        // reward dialog.
        if (count > 0) {
            Toasty.a(getContext(), "暂未到时间").show();
        } else {
            final boolean showAdV = showAd;

            // nextInt(max - min + 1) + min gives min to max inclusive; for position 1 with a total
            // of at most 12 that is nextInt(21) + 5, so 5 to 25.
            int amount = new Random().nextInt(max - min + 1) + min;
            final GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜获得-"+amount+"-金币奖励");
            dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null, "立即领取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One claim per dialog: a second tap while the ad is coming pays nothing.
                    if (!v.isEnabled()) {
                        return;
                    }
                    v.setEnabled(false);
                    WalletPrefs.getInstance(getContext()).addIcons(amount);
                    // The claim time is stored alongside the restarted cooldown for that envelope.
                    long now = System.currentTimeMillis();
                    switch (position) {
                        case 0:
                            // Cooldowns in seconds, counted down by countdownTask: 300 is five
                            // minutes, rising to 43200, twelve hours, for position 7.
                            redEnvelopes.setStepOne(300L);
                            redEnvelopes.setStepOneCur(now);
                            redEnvelopes.setCountOne(redEnvelopes.getCountOne() + 1);
                            // Each envelope's claim count is incremented before the milestone
                            // check, so the second claim logs the two-times event.
                            reportGiftMilestone(redEnvelopes.getCountOne());
                            break;
                        case 1:
                            redEnvelopes.setStepTwo(600L);
                            redEnvelopes.setStepTwoCur(now);
                            redEnvelopes.setCountTwo(redEnvelopes.getCountTwo() + 1);
                            reportGiftMilestone(redEnvelopes.getCountTwo());
                            break;
                        case 2:
                            redEnvelopes.setStepThree(1800L);
                            redEnvelopes.setStepThreeCur(now);
                            redEnvelopes.setCountThree(redEnvelopes.getCountThree() + 1);
                            reportGiftMilestone(redEnvelopes.getCountThree());
                            break;
                        case 3:
                            redEnvelopes.setStepFour(3600L);
                            redEnvelopes.setStepFourCur(now);
                            redEnvelopes.setCountFour(redEnvelopes.getCountFour() + 1);
                            reportGiftMilestone(redEnvelopes.getCountFour());
                            break;
                        case 4:
                            redEnvelopes.setStepFive(10800L);
                            redEnvelopes.setStepFiveCur(now);
                            redEnvelopes.setCountFive(redEnvelopes.getCountFive() + 1);
                            reportGiftMilestone(redEnvelopes.getCountFive());
                            break;
                        case 5:
                            redEnvelopes.setStepSix(21600L);
                            redEnvelopes.setStepSixCur(now);
                            redEnvelopes.setCountSix(redEnvelopes.getCountSix() + 1);
                            reportGiftMilestone(redEnvelopes.getCountSix());
                            break;
                        case 6:
                            redEnvelopes.setStepSeven(32400L);
                            redEnvelopes.setStepSevenCur(now);
                            redEnvelopes.setCountSeven(redEnvelopes.getCountSeven() + 1);
                            reportGiftMilestone(redEnvelopes.getCountSeven());
                            break;
                        case 7:
                            redEnvelopes.setStepEight(43200L);
                            redEnvelopes.setStepEightCur(now);
                            redEnvelopes.setCountEight(redEnvelopes.getCountEight() + 1);
                            reportGiftMilestone(redEnvelopes.getCountEight());
                            break;
                    }

                    // With an ad, the dialog closes when the ad is displayed and the record is
                    // saved only in onAdRewarded; without one both happen at once.
                    if (showAdV) {
                        AdLauncher.showResultInterstitial(getActivity(), new AdLauncher.ResultCallback() {
                            @Override
                            public void onAdRewarded() {
                                // The callback may arrive off the UI thread, so the save is moved
                                // back onto it.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        StepDataManager.getInstance(AppSdk.getContext()).updateRedEnvelopes(redEnvelopes);
                                    }
                                });
                            }

                            @Override
                            public void onAdDisplayed() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        StepDataManager.getInstance(AppSdk.getContext()).updateRedEnvelopes(redEnvelopes);
                        dialog.dismiss();
                    }


                }
            }));
            // The button is configured before the dialog is shown here, unlike in sign.
            dialog.show(getFragmentManager(), "SETTING");
        }
    }

    /**
     * Logs an event when an envelope's claim count reaches 2, 3, 4 or 5; counts of 1 or above 5
     * log nothing.
     */
    public void reportGiftMilestone(long count) {
        if (count == 2) {
            AppSdk.getLogManager().logEvent(getContext(), "get_gift_two_time");
        } else if (count == 3) {
            AppSdk.getLogManager().logEvent(getContext(), "get_gift_three_time");
        } else if (count == 4) {
            AppSdk.getLogManager().logEvent(getContext(), "get_gift_four_time");
        } else if (count == 5) {
            AppSdk.getLogManager().logEvent(getContext(), "get_gift_five_time");
        }
    }

    /**
     * Both the coin and money rows open WalletActivity; the clicked view's id does not change the
     * result.
     */
    @OnClick({R.id.ln_icon, R.id.ln_money})
    public void toWallet(View view) {
        startActivity(new Intent(getContext(), WalletActivity.class));
        switch (view.getId()){
        }
    }




    /**
     * Builds a log line of title, description and pattern type, adding video details when the type
     * is 2; returns null when the ad has no bound data.
     */
    private String describeAd(NativeExpressADView adView) {
        AdData data = adView.getBoundData();
        if (data != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("title:");
            sb.append(data.getTitle());
            sb.append(",");
            sb.append("desc:");
            sb.append(data.getDesc());
            sb.append(",");
            sb.append("patternType:");
            sb.append(data.getAdPatternType());
            if (data.getAdPatternType() == 2) {
                sb.append(", video info: ");
                // Video state is read from the ad's VideoPlayer property, which describeVideo
                // formats.
                sb.append(describeVideo(data.getProperty(AdData.VideoPlayer.class)));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Formats video state, duration and current position as a braced string, or returns null when
     * there is no player.
     */
    private String describeVideo(AdData.VideoPlayer player) {
        if (player != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("state:");
            sb.append(player.getVideoState());
            sb.append(",");
            sb.append("duration:");
            sb.append(player.getDuration());
            sb.append(",");
            sb.append("position:");
            sb.append(player.getCurrentPosition());
            sb.append("}");
            return sb.toString();
        }
        return null;
    }

    /**
     * The express ad currently shown, kept so it can be destroyed when a newer one replaces it.
     */
    private NativeExpressADView adView;

    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("ADERROR","onADLoaded: " + adList.size());
        // The previous express ad is destroyed even when the container is gone.
        if (adView != null) {
            adView.destroy();
        }
        if (container == null){
            return;
        }
        // Re-shows the container, which onADClosed hides.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first ad is used; loadAD(1) requests a single one.
        adView = adList.get(0);
        Log.i("ADERROR","onADLoaded, video info: " + describeAd(adView));
        // Pattern type 2 is the video case in describeAd, so only those ads get the logging media
        // listener.
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(mediaListener);
        }
        container.addView(adView);
        // The view is attached before render is called, and the result is reported to
        // onRenderSuccess or onRenderFail.
        adView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Clicks on the fallback express ad are logged as an analytics event.
        AppSdk.getLogManager().logEvent(getContext(), "YLH_AD_CLICK");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        // Closing empties and hides the container; onADLoaded makes it visible again for the next
        // ad.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    /**
     * Logs each video lifecycle step of an express ad, with state, duration and position where
     * describeVideo is used.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoInit: " + describeVideo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {
            Log.i("ADERROR","onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoStart: " + describeVideo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoPause: " + describeVideo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoComplete: " + describeVideo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            Log.i("ADERROR","onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Log.i("ADERROR","onVideoPageClose");
        }
    };
}
