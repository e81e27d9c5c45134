/*
 * Connects a LiveChanelFragment to its layout. bind finds the title, the recycler list and the
 * swipe-refresh layout by id and casts each into its field, failing if any is missing. unbind
 * nulls all three fields.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class LiveChanelFragment$$ViewBinder<T extends com.obvoza.cntraveltv.ui.fragment.LiveChanelFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.live_recyclerview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.live_recyclerview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mListView = null;
        target.mRefreshLayout = null;
    }
}
