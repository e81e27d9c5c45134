/*
 * Binds the back arrow and the withdraw text of WithDrawActivity: bind requires both ids to be
 * present in the source, casts each view to its field type and assigns it, and unbind sets both
 * fields back to null.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_back, "field 'mBack'"), R.id.head_back, "field 'mBack'");
        target.mWithdrawTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.with_draw_tv, "field 'mWithdrawTv'"), R.id.with_draw_tv, "field 'mWithdrawTv'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mWithdrawTv = null;
    }
}
