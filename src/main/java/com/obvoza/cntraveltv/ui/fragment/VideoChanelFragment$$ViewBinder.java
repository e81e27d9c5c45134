/*
 * Binds the title text, the video recycler view and the swipe-refresh layout of the video channel
 * fragment by resource id under the source. Each view is required, and the quoted field name names
 * the field in any failure message. unbind clears all three fields again, so the fragment releases
 * those views.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class VideoChanelFragment$$ViewBinder<T extends VideoChanelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.video_recyclerview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.video_recyclerview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
