/*
 * Binds the RecommendFragment's views and click handling to its layout. bind looks up each
 * required view in source by id, casts it to the field's type and stores it on the target, then
 * attaches a debouncing click listener to five views. Each of those listeners forwards to
 * target.onButterKnifeClick, which tells the views apart by id. unbind clears the same twelve
 * fields, so bind must run before the fields are read, and unbind after the views are no longer
 * needed.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.ui.widget.NoScrollViewPager;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the id is absent from source; the quoted text names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.new_msg_point, "field 'newMsgPoint'");
    target.newMsgPoint = finder.castView(view, R.id.new_msg_point, "field 'newMsgPoint'");
    view = finder.findRequiredView(source, R.id.home_search_rl, "field 'mHomeSearchRl' and method 'onButterKnifeClick'");
    target.mHomeSearchRl = finder.castView(view, R.id.home_search_rl, "field 'mHomeSearchRl'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
    // starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButterKnifeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_scan_ic, "field 'mHomeScanIc' and method 'onButterKnifeClick'");
    target.mHomeScanIc = finder.castView(view, R.id.home_scan_ic, "field 'mHomeScanIc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButterKnifeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_msg_ic, "field 'mHomeMsgIc' and method 'onButterKnifeClick'");
    target.mHomeMsgIc = finder.castView(view, R.id.home_msg_ic, "field 'mHomeMsgIc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButterKnifeClick(v);
      }
    });
    // The tab strip and pager are bound without listeners; RecommendFragment wires them together
    // itself.
    view = finder.findRequiredView(source, R.id.tab_channel, "field 'mTabChannel'");
    target.mTabChannel = finder.castView(view, R.id.tab_channel, "field 'mTabChannel'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.user_image_icon, "field 'mLeftIv' and method 'onButterKnifeClick'");
    target.mLeftIv = finder.castView(view, R.id.user_image_icon, "field 'mLeftIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButterKnifeClick(v);
      }
    });
    // All five tab backgrounds must exist in the layout, since the fragment toggles them by page
    // index 0 to 4.
    view = finder.findRequiredView(source, R.id.tab_bg_0, "field 'mTabBg0'");
    target.mTabBg0 = finder.castView(view, R.id.tab_bg_0, "field 'mTabBg0'");
    view = finder.findRequiredView(source, R.id.tab_bg_1, "field 'mTabBg1'");
    target.mTabBg1 = finder.castView(view, R.id.tab_bg_1, "field 'mTabBg1'");
    view = finder.findRequiredView(source, R.id.tab_bg_2, "field 'mTabBg2'");
    target.mTabBg2 = finder.castView(view, R.id.tab_bg_2, "field 'mTabBg2'");
    view = finder.findRequiredView(source, R.id.tab_bg_3, "field 'mTabBg3'");
    target.mTabBg3 = finder.castView(view, R.id.tab_bg_3, "field 'mTabBg3'");
    view = finder.findRequiredView(source, R.id.tab_bg_4, "field 'mTabBg4'");
    target.mTabBg4 = finder.castView(view, R.id.tab_bg_4, "field 'mTabBg4'");
    // login_tv only gets a click listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.login_tv, "method 'onButterKnifeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButterKnifeClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the click listeners stay on
    // the views themselves.
    target.newMsgPoint = null;
    target.mHomeSearchRl = null;
    target.mHomeScanIc = null;
    target.mHomeMsgIc = null;
    target.mTabChannel = null;
    target.mVpContent = null;
    target.mLeftIv = null;
    target.mTabBg0 = null;
    target.mTabBg1 = null;
    target.mTabBg2 = null;
    target.mTabBg3 = null;
    target.mTabBg4 = null;
  }
}
