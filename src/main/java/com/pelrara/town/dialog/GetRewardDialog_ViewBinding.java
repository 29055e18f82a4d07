/*
 * Binds GetRewardDialog's view fields to the views of its inflated layout and wires the close icon
 * to close. GetRewardDialog creates this binding through ButterKnife.bind in onCreateView and
 * unbinds it in onDestroyView.
 */
package com.pelrara.town.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.pelrara.town.widget.icon.LoveLayout;

public class GetRewardDialog_ViewBinding implements Unbinder {
    private GetRewardDialog target;

    private View ivCloseView;

    @UiThread
    public GetRewardDialog_ViewBinding(final GetRewardDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong type throws, naming the
        // field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.dialogAd = Utils.findRequiredViewAsType(source, R.id.dialog_ad, "field 'dialogAd'", FrameLayout.class);
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", LoveLayout.class);
        target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The debouncing wrapper drops repeat clicks until its posted re-enable runs, so a quick
        // double tap calls close only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close(v);
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GetRewardDialog target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.dialogAd = null;
        target.iconLayout = null;
        target.ivLight = null;
        target.ivClose = null;
        target.tvNumber = null;
        target.tvType = null;

        // The listener is detached so the view no longer holds a reference back to the dialog.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
