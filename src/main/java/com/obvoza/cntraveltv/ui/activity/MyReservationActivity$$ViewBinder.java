/*
 * Binds the back icon and the reservation list into the target activity, and nulls both fields on
 * unbind; a missing or mistyped view fails with a message naming the field.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class MyReservationActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.MyReservationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.reservation_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.reservation_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRecyclerView = null;
  }
}
