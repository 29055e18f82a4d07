/*
 * Binds WalkFragment's layout. The constructor looks up each required view, stores it in the
 * fragment's fields and attaches debounced click listeners that call watchVideo, changeIcon or
 * toWallet. The four clickable views are also kept here, so unbind can detach their listeners and
 * null the fragment's fields, after which a second unbind fails.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.sylelin.supercircleview.DashboardView;
import com.sylelin.supercircleview.SuperCircleView;
import com.sylelin.supercircleview.waterview.view.WaterView;
import com.robinhood.ticker.TickerView;

public class WalkFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the cleared flag, since unbind sets it to null.
     */
    private WalkFragment target;

    /**
     * Views that carry listeners are kept so unbind can detach them.
     */
    private View viewLnWatchVideo;

    private View viewIvChangeIcon;

    private View viewLnIcon;

    private View viewLnMoney;

    @UiThread
    public WalkFragment_ViewBinding(final WalkFragment target, View source) {
        this.target = target;

        View view;
        // A lookup fails when the id is missing or has the wrong type; the quoted description
        // names the field in that error.
        target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TickerView.class);
        target.tvTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_tv_icon, "field 'tvTvIcon'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Found and cast in two steps because this view is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.ln_watch_video, "field 'lnWatchVideo' and method 'watchVideo'");
        target.lnWatchVideo = Utils.castView(view, R.id.ln_watch_video, "field 'lnWatchVideo'", LinearLayout.class);
        viewLnWatchVideo = view;
        // The debouncing listener drops clicks that come in right after one it just handled, so a
        // fast double tap cannot start two ads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.watchVideo();
            }
        });
        target.adGeneral = Utils.findRequiredViewAsType(source, R.id.ad_general, "field 'adGeneral'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_change_icon, "field 'ivChangeIcon' and method 'changeIcon'");
        target.ivChangeIcon = Utils.castView(view, R.id.iv_change_icon, "field 'ivChangeIcon'", ImageView.class);
        viewIvChangeIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeIcon();
            }
        });
        target.superview = Utils.findRequiredViewAsType(source, R.id.superview, "field 'superview'", SuperCircleView.class);
        target.dashBoardView = Utils.findRequiredViewAsType(source, R.id.dash_board_view, "field 'dashBoardView'", DashboardView.class);
        target.waterView = Utils.findRequiredViewAsType(source, R.id.water_view, "field 'waterView'", WaterView.class);
        target.tvChangeMoneyDescribe = Utils.findRequiredViewAsType(source, R.id.tv_change_money_describe, "field 'tvChangeMoneyDescribe'", TextView.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        // The icon and money rows have no field, only a listener, and both pass the clicked view
        // to toWallet.
        view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
        viewLnIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toWallet(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_money, "method 'toWallet'");
        viewLnMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toWallet(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalkFragment target = this.target;
        // Calling unbind twice throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields is what lets loadGeneralAd's late callback see adGeneral as null and
        // stop.
        target.tvStepNumber = null;
        target.tvTvIcon = null;
        target.tvMoney = null;
        target.lnWatchVideo = null;
        target.adGeneral = null;
        target.ivChangeIcon = null;
        target.superview = null;
        target.dashBoardView = null;
        target.waterView = null;
        target.tvChangeMoneyDescribe = null;
        target.ivGif = null;

        // Detaching the listeners keeps the views from calling into the fragment after unbinding.
        viewLnWatchVideo.setOnClickListener(null);
        viewLnWatchVideo = null;
        viewIvChangeIcon.setOnClickListener(null);
        viewIvChangeIcon = null;
        viewLnIcon.setOnClickListener(null);
        viewLnIcon = null;
        viewLnMoney.setOnClickListener(null);
        viewLnMoney = null;

        this.target = null;
    }
}
