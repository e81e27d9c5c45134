/*
 * Binds the avatar image, the bottom layout and the banner from the source into the travel
 * fragment's fields by resource id. Each lookup is required, and the quoted field name labels any
 * failure. unbind nulls all three fields, so the fragment stops holding those views.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class TravelFragment$$ViewBinder<T extends TravelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_image_icon, "field 'mUserHeader'");
    target.mUserHeader = finder.castView(view, R.id.user_image_icon, "field 'mUserHeader'");
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_ll, "field 'mBottomView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  @Override
  public void unbind(T target) {
    target.mUserHeader = null;
    target.mBottomView = null;
    target.mBanner = null;
  }
}
