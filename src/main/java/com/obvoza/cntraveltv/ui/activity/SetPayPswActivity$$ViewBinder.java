/*
 * Binds the back button and the complete button of the pay-password screen by id into the
 * activity's mBack and mCompleteTv fields, failing if either id is missing from the layout, and
 * unbind clears both fields.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class SetPayPswActivity$$ViewBinder<T extends SetPayPswActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back_btn, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.complete_btn, "field 'mCompleteTv'");
        target.mCompleteTv = finder.castView(view, R.id.complete_btn, "field 'mCompleteTv'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mCompleteTv = null;
    }
}
