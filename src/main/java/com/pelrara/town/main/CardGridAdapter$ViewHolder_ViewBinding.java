/*
 * ButterKnife binding that finds the single type image of a card grid cell, stores it in the
 * holder and clears it on unbind.
 */
package com.pelrara.town.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrara.town.R;

public class CardGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardGridAdapter.ViewHolder target;

  @UiThread
  public CardGridAdapter$ViewHolder_ViewBinding(CardGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardGridAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
  }
}
