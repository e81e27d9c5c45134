/*
 * Binds the back icon and the four wallet rows (income, balance, recharge and withdraw) into the
 * target activity's fields, and clears all five on unbind. Each view is looked up as required and
 * cast to the field's type. A description of the field is passed, so a missing or mistyped view
 * fails with a message naming it.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class MyWalletActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.MyWalletActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.income_rl, "field 'mIncomeRl'");
    target.mIncomeRl = finder.castView(view, R.id.income_rl, "field 'mIncomeRl'");
    view = finder.findRequiredView(source, R.id.balance_rl, "field 'mBalanceRl'");
    target.mBalanceRl = finder.castView(view, R.id.balance_rl, "field 'mBalanceRl'");
    view = finder.findRequiredView(source, R.id.recharge_rl, "field 'mChargeRl'");
    target.mChargeRl = finder.castView(view, R.id.recharge_rl, "field 'mChargeRl'");
    view = finder.findRequiredView(source, R.id.withdraw_rl, "field 'mWithDrawRl'");
    target.mWithDrawRl = finder.castView(view, R.id.withdraw_rl, "field 'mWithDrawRl'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mIncomeRl = null;
    target.mBalanceRl = null;
    target.mChargeRl = null;
    target.mWithDrawRl = null;
  }
}
