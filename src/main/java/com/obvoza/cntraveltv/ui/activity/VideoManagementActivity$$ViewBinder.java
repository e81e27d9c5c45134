/*
 * Connects the five views that VideoManagementActivity uses to its layout ids. bind asks the
 * finder for each required id in the source, casts the view to the field's type and stores it on
 * the target. unbind sets the same five fields back to null.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class VideoManagementActivity$$ViewBinder<T extends VideoManagementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout lacking any of these ids stops binding with an
        // error; the quoted field name only labels that error.
        target.mDeleteTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv'"), R.id.delete_tv, "field 'mDeleteTv'");
        target.mSelectRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_all_rl, "field 'mSelectRl'"), R.id.select_all_rl, "field 'mSelectRl'");
        target.mSelectIc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.select_ic, "field 'mSelectIc'"), R.id.select_ic, "field 'mSelectIc'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.video_list, "field 'mRecyclerView'"), R.id.video_list, "field 'mRecyclerView'");
        target.mBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_back, "field 'mBack'"), R.id.head_back, "field 'mBack'");
    }

    @Override
    public void unbind(T target) {
        target.mDeleteTv = null;
        target.mSelectRl = null;
        target.mSelectIc = null;
        target.mRecyclerView = null;
        target.mBack = null;
    }
}
