/*
 * Binds the RecyclerView with id live_ranking from the inflated layout into LiveRankingFragment's
 * mRecyclerView field, and clears that field again on unbind.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class LiveRankingFragment$$ViewBinder<T extends LiveRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the lookup reports if the layout lacks this required view.
    view = finder.findRequiredView(source, R.id.live_ranking, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.live_ranking, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
