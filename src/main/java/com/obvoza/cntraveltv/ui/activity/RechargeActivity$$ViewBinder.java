/*
 * Binds the single ImageView field mBack of a RechargeActivity by looking the view up in the given
 * source and casting it into the field; unbind clears that field again.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230822, "field 'mBack'");
    target.mBack = finder.castView(view, 2131230822, "field 'mBack'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
  }
}
