/*
 * Binds AboutUsActivity's back button, title and content views from an inflated layout into the
 * activity's package-visible fields, and clears them again on unbind.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class AboutUsActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.AboutUsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131230822, "field 'mBack'");
        target.mBack = finder.castView(view, 2131230822, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.content_tv, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.middle_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.middle_title_tv, "field 'mTitleTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field means the activity holds no view references after unbinding,
        // so any later use of these fields sees null.
        target.mBack = null;
        target.mContentTv = null;
        target.mTitleTv = null;
    }
}
