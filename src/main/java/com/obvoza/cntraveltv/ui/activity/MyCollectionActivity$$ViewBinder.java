/*
 * Looks up the five views of the collection screen in the given source and stores each in the
 * matching field of the target activity, then clears those fields again on unbind. Each lookup
 * passes a description of the field, so a missing view or one of the wrong type fails with a
 * message naming it.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class MyCollectionActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.MyCollectionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is fetched as required, then cast to the field's declared type on the next line.
    view = finder.findRequiredView(source, R.id.collection_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.collection_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv'");
    target.mDeleteTv = finder.castView(view, R.id.delete_tv, "field 'mDeleteTv'");
    view = finder.findRequiredView(source, R.id.select_all_rl, "field 'mSelectRl'");
    target.mSelectRl = finder.castView(view, R.id.select_all_rl, "field 'mSelectRl'");
    view = finder.findRequiredView(source, R.id.select_ic, "field 'mSelectIc'");
    target.mSelectIc = finder.castView(view, R.id.select_ic, "field 'mSelectIc'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  /**
   * Nulling the fields releases the activity's references to the views bound above.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mDeleteTv = null;
    target.mSelectRl = null;
    target.mSelectIc = null;
    target.mBack = null;
  }
}
