/*
 * Binds the title text, the news RecyclerView and the SwipeRefreshLayout of an InfoChanelFragment
 * to its mTitle, mListView and mRefreshLayout fields by view id, and clears those three fields on
 * unbind.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class InfoChanelFragment$$ViewBinder<T extends InfoChanelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is not found.
    // castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.info_recyclerview, "field 'mListView'");
    target.mListView = (RecyclerView) finder.castView(view, R.id.info_recyclerview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops the fragment's references to the views once they are unbound.
    target.mTitle = null;
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
