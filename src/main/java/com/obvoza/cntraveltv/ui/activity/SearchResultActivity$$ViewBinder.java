/*
 * Connects a search result activity to its layout. bind looks up the back button, title, list and
 * refresh layout by id and stores each one in the activity's field. unbind sets those four fields
 * back to null.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field in its description string if the
        // id is not in the layout, so every bound id must exist.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.middle_title_tv, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.middle_title_tv, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.mTitle = null;
        target.mListView = null;
        target.mRefreshLayout = null;
    }
}
