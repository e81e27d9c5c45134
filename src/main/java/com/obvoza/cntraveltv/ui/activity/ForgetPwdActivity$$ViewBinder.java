/*
 * Fills ForgetPwdActivity's seven view fields from the source by id: the back image, the phone,
 * code and two password inputs, the change button, and the countdown send view. Each lookup is
 * required and cast to the field's declared type, so a missing id or a mismatched widget class
 * makes binding fail with the quoted field description. unbind nulls every field.
 */
package com.obvoza.cntraveltv.ui.activity;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mBackBtn = finder.castView(finder.findRequiredView(source, R.id.left_btn, "field 'mBackBtn'"), R.id.left_btn, "field 'mBackBtn'");
    target.mPhoneNumberEt = finder.castView(finder.findRequiredView(source, R.id.phone_num_edit_text, "field 'mPhoneNumberEt'"), R.id.phone_num_edit_text, "field 'mPhoneNumberEt'");
    target.mConfirmNumEt = finder.castView(finder.findRequiredView(source, R.id.confirm_num_edit_text, "field 'mConfirmNumEt'"), R.id.confirm_num_edit_text, "field 'mConfirmNumEt'");
    target.mPswEt = finder.castView(finder.findRequiredView(source, R.id.new_psw_edit_text, "field 'mPswEt'"), R.id.new_psw_edit_text, "field 'mPswEt'");
    target.mConfirmPswEt = finder.castView(finder.findRequiredView(source, R.id.new_psw_confirm_edit_text, "field 'mConfirmPswEt'"), R.id.new_psw_confirm_edit_text, "field 'mConfirmPswEt'");
    target.mChangeBtn = finder.castView(finder.findRequiredView(source, R.id.change_psw_btn, "field 'mChangeBtn'"), R.id.change_psw_btn, "field 'mChangeBtn'");
    // The counting_view id is bound to the send-code field, whose type is the countdown view
    // rather than a plain button.
    target.mSendConfirmNumBtn = finder.castView(finder.findRequiredView(source, R.id.counting_view, "field 'mSendConfirmNumBtn'"), R.id.counting_view, "field 'mSendConfirmNumBtn'");
  }

  @Override public void unbind(T target) {
    target.mBackBtn = null;
    target.mPhoneNumberEt = null;
    target.mConfirmNumEt = null;
    target.mPswEt = null;
    target.mConfirmPswEt = null;
    target.mChangeBtn = null;
    target.mSendConfirmNumBtn = null;
  }
}
