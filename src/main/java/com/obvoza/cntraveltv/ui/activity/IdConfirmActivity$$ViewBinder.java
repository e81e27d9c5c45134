/*
 * Binds IdConfirmActivity's back button and commit view by looking up each required id in the
 * source and casting it to the field's type. unbind clears both references so the activity no
 * longer holds them.
 */
package com.obvoza.cntraveltv.ui.activity;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class IdConfirmActivity$$ViewBinder<T extends IdConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mBack = finder.castView(finder.findRequiredView(source, R.id.btn_back, "field 'mBack'"), R.id.btn_back, "field 'mBack'");
    target.mCommitBtn = finder.castView(finder.findRequiredView(source, R.id.commit_tv, "field 'mCommitBtn'"), R.id.commit_tv, "field 'mCommitBtn'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mCommitBtn = null;
  }
}
