/*
 * Binds the five view fields of a ReplayManagementActivity, which are the delete label, the
 * select-all row, its icon, the reply RecyclerView and the back image. Each is a required view
 * that is looked up by resource id in the source and cast to its field's type, so a layout missing
 * any of these ids fails at bind time. unbind sets all five fields back to null so the activity
 * stops referencing its views.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class ReplayManagementActivity$$ViewBinder<T extends ReplayManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv'");
    target.mDeleteTv = finder.castView(view, R.id.delete_tv, "field 'mDeleteTv'");
    view = finder.findRequiredView(source, R.id.select_all_rl, "field 'mSelectRl'");
    target.mSelectRl = finder.castView(view, R.id.select_all_rl, "field 'mSelectRl'");
    view = finder.findRequiredView(source, R.id.select_ic, "field 'mSelectIc'");
    target.mSelectIc = finder.castView(view, R.id.select_ic, "field 'mSelectIc'");
    view = finder.findRequiredView(source, R.id.reply_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.reply_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override
  public void unbind(T target) {
    target.mDeleteTv = null;
    target.mSelectRl = null;
    target.mSelectIc = null;
    target.mRecyclerView = null;
    target.mBack = null;
  }
}
