/*
 * Connects VideoListFragment to its inflated layout. bind looks up views by resource id on the
 * source, stores three of them in the fragment's fields, and sends clicks on the avatar, the
 * search area and the scan icon to the fragment's single onButterKnifeClick handler. unbind clears
 * the same three fields, so it applies to a target that bind has already filled.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvoza.cntraveltv.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is missing from the layout.
        // castView then converts the View to the field's declared type.
        target.mTabChannel = finder.castView((View) finder.findRequiredView(source, R.id.tab_channel, "field 'mTabChannel'"), R.id.tab_channel, "field 'mTabChannel'");
        target.mVpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'"), R.id.vp_content, "field 'mVpContent'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_image_icon, "field 'mLeftIv' and method 'onButterKnifeClick'");
        target.mLeftIv = finder.castView(view, R.id.user_image_icon, "field 'mLeftIv'");
        // The debouncing listener drops rapid repeat clicks before they reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButterKnifeClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_search_rl, "method 'onButterKnifeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButterKnifeClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_scan_ic, "method 'onButterKnifeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButterKnifeClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled. The click listeners set in bind stay on the views.
        target.mTabChannel = null;
        target.mVpContent = null;
        target.mLeftIv = null;
    }
}
