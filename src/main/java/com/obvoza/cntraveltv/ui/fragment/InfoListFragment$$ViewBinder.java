/*
 * Connects an InfoListFragment to its layout. bind finds three required views by id and casts them
 * into the fragment's fields. It attaches debounced click listeners that send taps on the avatar,
 * the search bar and the scan icon to onButterKnifeClick. unbind nulls the same three fields so
 * the fragment holds no view references after teardown.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import com.obvoza.cntraveltv.R;

public class InfoListFragment$$ViewBinder<T extends com.obvoza.cntraveltv.ui.fragment.InfoListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field or method, and it appears in the error raised
        // when a required view is missing from the layout.
        view = finder.findRequiredView(source, R.id.tab_channel, "field 'mTabChannel'");
        target.mTabChannel = finder.castView(view, R.id.tab_channel, "field 'mTabChannel'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
        target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
        // The avatar view is both a bound field and a click source, so its description names both.
        view = finder.findRequiredView(source, R.id.user_image_icon, "field 'mLeftIv' and method 'onButterKnifeClick'");
        target.mLeftIv = finder.castView(view, R.id.user_image_icon, "field 'mLeftIv'");
        // The debouncing listener drops a rapid repeat click until the current one has been
        // handled, then forwards the view to the fragment.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onButterKnifeClick(p0);
                    }
                });
        // The search bar and scan icon only receive listeners and have no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.home_search_rl, "method 'onButterKnifeClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onButterKnifeClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.home_scan_ic, "method 'onButterKnifeClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onButterKnifeClick(p0);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.mTabChannel = null;
        target.mVpContent = null;
        target.mLeftIv = null;
    }
}
