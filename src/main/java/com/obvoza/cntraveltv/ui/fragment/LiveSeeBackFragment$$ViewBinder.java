/*
 * Binds the RecyclerView with id look_back_list into LiveSeeBackFragment's mReyclerView field, and
 * sets the field back to null on unbind so the fragment stops referencing the torn-down view.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class LiveSeeBackFragment$$ViewBinder<T extends LiveSeeBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.look_back_list, "field 'mReyclerView'");
    target.mReyclerView = finder.castView(view, R.id.look_back_list, "field 'mReyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mReyclerView = null;
  }
}
