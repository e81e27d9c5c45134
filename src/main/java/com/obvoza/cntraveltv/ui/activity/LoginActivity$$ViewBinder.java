/*
 * Binds the views of the login layout to the matching fields of LoginActivity and releases them
 * again. For each field, bind looks the view up in source by resource id and casts it to the
 * field's type. ButterKnife's findRequiredView throws when the id is not found, and the quoted
 * field name goes into that message. unbind clears the same eleven fields so the activity stops
 * holding references to the views.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so the layout given as source must contain all eleven ids or binding
   * stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.left_btn, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.phone_num_edit_text, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_num_edit_text, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.password_edit_text, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    view = finder.findRequiredView(source, R.id.free_register_tv, "field 'mRegisterTv'");
    target.mRegisterTv = finder.castView(view, R.id.free_register_tv, "field 'mRegisterTv'");
    view = finder.findRequiredView(source, R.id.forget_psw_tv, "field 'mForgetTv'");
    target.mForgetTv = finder.castView(view, R.id.forget_psw_tv, "field 'mForgetTv'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'mQQLogin'");
    target.mQQLogin = finder.castView(view, R.id.qq_login, "field 'mQQLogin'");
    view = finder.findRequiredView(source, R.id.sina_login, "field 'mSinaLogin'");
    target.mSinaLogin = finder.castView(view, R.id.sina_login, "field 'mSinaLogin'");
    view = finder.findRequiredView(source, R.id.wx_login, "field 'mWeixinLogin'");
    target.mWeixinLogin = finder.castView(view, R.id.wx_login, "field 'mWeixinLogin'");
    // statusBar is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.title_bar_layout, "field 'mTitleLayout'");
  }

  /**
   * Sets to null exactly the fields that bind filled. After this call the activity must not touch
   * them.
   */
  @Override public void unbind(T target) {
    target.mBackBtn = null;
    target.mPhoneNumberEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mRegisterTv = null;
    target.mForgetTv = null;
    target.mQQLogin = null;
    target.mSinaLogin = null;
    target.mWeixinLogin = null;
    target.statusBar = null;
    target.mTitleLayout = null;
  }
}
