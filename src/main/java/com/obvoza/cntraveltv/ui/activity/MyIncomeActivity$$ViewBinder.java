/*
 * Binds the back icon and the two text actions of the income screen into the target activity's
 * fields and clears them on unbind; a missing or mistyped view fails with a message naming the
 * field.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class MyIncomeActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.MyIncomeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.set_pay_psw_tv, "field 'mSetPsw'");
    target.mSetPsw = finder.castView(view, R.id.set_pay_psw_tv, "field 'mSetPsw'");
    view = finder.findRequiredView(source, R.id.with_draw_tv, "field 'mWithdrawTv'");
    target.mWithdrawTv = finder.castView(view, R.id.with_draw_tv, "field 'mWithdrawTv'");
  }

  /**
   * Clearing the three fields releases the references set in bind.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSetPsw = null;
    target.mWithdrawTv = null;
  }
}
