/*
 * Binds the message list and the back icon of the message screen into the target activity, and
 * sets both fields back to null on unbind; a missing or mistyped view fails with a message naming
 * the field.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class MyMessageActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.MyMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.msg_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBack = null;
  }
}
