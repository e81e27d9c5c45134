/*
 * Connects a LiveCommentFragment to its layout by finding the required comment RecyclerView by id
 * and casting it into mRecyclerView; unbind nulls that field.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class LiveCommentFragment$$ViewBinder<T extends com.obvoza.cntraveltv.ui.fragment.LiveCommentFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.live_comment, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.live_comment, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
