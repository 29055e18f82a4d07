/*
 * Connects ClockFragment's annotated fields and handlers to the inflated layout and releases them
 * again. The constructor finds each required view by id, casts it into the fragment's field, and
 * installs listeners that forward grid item positions to getIcon or sign and row clicks to
 * toWallet. It keeps the views that carry listeners so unbind can detach them. unbind nulls the
 * fragment's fields and clears those listeners, and may be called only once per binding.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrara.town.R;
import com.pelrara.town.widget.NoScrollGridView;

public class ClockFragment_ViewBinding implements Unbinder {
  private ClockFragment target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View gvRedEnvelopesView;
  private View gvSignView;
  private View lnIconView;
  private View lnMoneyView;

  @UiThread
  public ClockFragment_ViewBinding(final ClockFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.gv_red_envelopes, "field 'gvRedEnvelopes' and method 'getIcon'");
    fragment.gvRedEnvelopes = Utils.castView(view, R.id.gv_red_envelopes, "field 'gvRedEnvelopes'", NoScrollGridView.class);
    gvRedEnvelopesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only the item position reaches the fragment; the parent, view and id are dropped.
        fragment.getIcon(position);
      }
    });
    fragment.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_sign, "field 'gvSign' and method 'sign'");
    fragment.gvSign = Utils.castView(view, R.id.gv_sign, "field 'gvSign'", NoScrollGridView.class);
    gvSignView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.sign(position);
      }
    });
    fragment.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    fragment.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    fragment.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_icon, "method 'toWallet'");
    lnIconView = view;
    // DebouncingOnClickListener wraps the call to toWallet, and the money row below is wired the
    // same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.toWallet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_money, "method 'toWallet'");
    lnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.toWallet(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ClockFragment sees null views, which is why its ad callbacks check container
    // before use.
    target.gvRedEnvelopes = null;
    target.tvSignDay = null;
    target.gvSign = null;
    target.tvIcon = null;
    target.tvMoney = null;
    target.container = null;

    ((AdapterView<?>) gvRedEnvelopesView).setOnItemClickListener(null);
    gvRedEnvelopesView = null;
    ((AdapterView<?>) gvSignView).setOnItemClickListener(null);
    gvSignView = null;
    lnIconView.setOnClickListener(null);
    lnIconView = null;
    lnMoneyView.setOnClickListener(null);
    lnMoneyView = null;
  }
}
