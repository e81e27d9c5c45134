/*
 * Binds the twelve view fields of the phone-binding screen, namely its title, counting view, phone
 * input, four page containers and five buttons, and clears them on unbind. Each lookup is
 * required, so a layout lacking one of these ids fails at bind time.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.ui.view.BindPhoneCountingView;

public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to its field's declared type. For example, counting_view
   * must be a BindPhoneCountingView and phone_etv an EditText. The field name in each description
   * string identifies which binding failed.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.middle_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.middle_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.counting_view, "field 'mCountingView'");
    target.mCountingView = finder.castView(view, R.id.counting_view, "field 'mCountingView'");
    view = finder.findRequiredView(source, R.id.phone_etv, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_etv, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.page_bind_phone, "field 'mPageBindPhone'");
    target.mPageBindPhone = finder.castView(view, R.id.page_bind_phone, "field 'mPageBindPhone'");
    view = finder.findRequiredView(source, R.id.page_bind_success, "field 'mPageBindSuccess'");
    target.mPageBindSuccess = finder.castView(view, R.id.page_bind_success, "field 'mPageBindSuccess'");
    view = finder.findRequiredView(source, R.id.page_change_psw, "field 'mPageChangePsw'");
    target.mPageChangePsw = finder.castView(view, R.id.page_change_psw, "field 'mPageChangePsw'");
    view = finder.findRequiredView(source, R.id.page_change_success, "field 'mPageChangeSuccess'");
    target.mPageChangeSuccess = finder.castView(view, R.id.page_change_success, "field 'mPageChangeSuccess'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_step_btn, "field 'mNextTv'");
    view = finder.findRequiredView(source, R.id.change_psw_btn, "field 'mChangePswBtn'");
    target.mChangePswBtn = finder.castView(view, R.id.change_psw_btn, "field 'mChangePswBtn'");
    view = finder.findRequiredView(source, R.id.next_step_btn_psw, "field 'mNextPswTv'");
    target.mNextPswTv = finder.castView(view, R.id.next_step_btn_psw, "field 'mNextPswTv'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.finish_btn, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.iv_back_arrow, "field 'mLeftBtn'");
    target.mLeftBtn = finder.castView(view, R.id.iv_back_arrow, "field 'mLeftBtn'");
  }

  /**
   * Nulls exactly the twelve fields assigned in bind, so the activity drops its view references
   * once unbound.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mCountingView = null;
    target.mPhoneNumberEt = null;
    target.mPageBindPhone = null;
    target.mPageBindSuccess = null;
    target.mPageChangePsw = null;
    target.mPageChangeSuccess = null;
    target.mNextTv = null;
    target.mChangePswBtn = null;
    target.mNextPswTv = null;
    target.mBackBtn = null;
    target.mLeftBtn = null;
  }
}
