package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

/**
 * Binds the four clickable views of the balance layout to MyBalanceActivity's fields, casting each
 * found view to its field type, and unbind sets those same four fields to null. Every id is
 * required, so a layout missing one makes bind throw, and the message names the field.
 */
public class MyBalanceActivity$$ViewBinder<T extends MyBalanceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.left_btn, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.set_pay_psw_tv, "field 'mSetPsw'");
    target.mSetPsw = finder.castView(view, R.id.set_pay_psw_tv, "field 'mSetPsw'");
    view = finder.findRequiredView(source, R.id.recharge_tv, "field 'mRechargeTv'");
    target.mRechargeTv = finder.castView(view, R.id.recharge_tv, "field 'mRechargeTv'");
    view = finder.findRequiredView(source, R.id.with_draw_tv, "field 'mWithdrawTv'");
    target.mWithdrawTv = finder.castView(view, R.id.with_draw_tv, "field 'mWithdrawTv'");
  }

  /**
   * After unbind the activity must not use these fields, since they no longer point at the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSetPsw = null;
    target.mRechargeTv = null;
    target.mWithdrawTv = null;
  }
}
