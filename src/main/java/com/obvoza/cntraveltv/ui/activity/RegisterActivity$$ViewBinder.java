/*
 * Binds the nine view fields of a RegisterActivity to their layout views, and unbind sets the same
 * nine fields back to null. bind uses findRequiredView for each id, so every one of these views
 * must exist in the source layout. Each view is cast with castView to its field's declared type;
 * the send-code field receives the custom RegisterCountingView, and the protocol field receives a
 * LinearLayout. The fields are assigned one after another in a single pass, so the order does not
 * matter to the activity. After unbind, code in the activity that reads these fields sees null.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.ui.view.RegisterCountingView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.left_btn, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.phone_num_edit_text, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_num_edit_text, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.confirm_num_edit_text, "field 'mConfirmNumEt'");
    target.mConfirmNumEt = finder.castView(view, R.id.confirm_num_edit_text, "field 'mConfirmNumEt'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'mPswEt'");
    target.mPswEt = finder.castView(view, R.id.password_edit_text, "field 'mPswEt'");
    view = finder.findRequiredView(source, R.id.confirm_password_edit_text, "field 'mConfirmPswEt'");
    target.mConfirmPswEt = finder.castView(view, R.id.confirm_password_edit_text, "field 'mConfirmPswEt'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_btn, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.send_confirm_num_count_tv, "field 'mSendConfirmNumBtn'");
    target.mSendConfirmNumBtn = finder.castView(view, R.id.send_confirm_num_count_tv, "field 'mSendConfirmNumBtn'");
    // The statusBar field is declared as a plain View, so the found view is assigned directly
    // without a castView call.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tip_ll, "field 'mProtocolLl'");
    target.mProtocolLl = finder.castView(view, R.id.tip_ll, "field 'mProtocolLl'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to its views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mBackBtn = null;
    target.mPhoneNumberEt = null;
    target.mConfirmNumEt = null;
    target.mPswEt = null;
    target.mConfirmPswEt = null;
    target.mRegisterBtn = null;
    target.mSendConfirmNumBtn = null;
    target.statusBar = null;
    target.mProtocolLl = null;
  }
}
