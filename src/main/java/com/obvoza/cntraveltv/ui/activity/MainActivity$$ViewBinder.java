/*
 * Binds MainActivity's view pager and bottom bar from the layout by resource id, and unbind clears
 * both fields. Both views are required, so binding throws if either id is absent from source.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.bottom_bar, "field 'mBottomBarLayout'");
  }

  @Override public void unbind(T target) {
    target.mVpContent = null;
    target.mBottomBarLayout = null;
  }
}
