/*
 * Binds the personal-center screen's fourteen view fields from their layout ids and clears the
 * same fields again on unbind. Every lookup is a required one, so a layout missing any of these
 * ids fails at bind time instead of leaving a field null.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast to the declared type of its target field, for example an
   * ImageView for the settings icon and a RecyclerView for the history list. The description
   * string passed with each call names the field, so a missing or mistyped view reports which
   * field it was.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_ic, "field 'mSetting'");
    target.mSetting = finder.castView(view, R.id.setting_ic, "field 'mSetting'");
    view = finder.findRequiredView(source, R.id.user_info_tv, "field 'mUserInfoTv'");
    target.mUserInfoTv = finder.castView(view, R.id.user_info_tv, "field 'mUserInfoTv'");
    view = finder.findRequiredView(source, R.id.my_msg_rl, "field 'mMsgLayout'");
    target.mMsgLayout = finder.castView(view, R.id.my_msg_rl, "field 'mMsgLayout'");
    view = finder.findRequiredView(source, R.id.my_reply_rl, "field 'mReplyManageRl'");
    target.mReplyManageRl = finder.castView(view, R.id.my_reply_rl, "field 'mReplyManageRl'");
    view = finder.findRequiredView(source, R.id.my_video_rl, "field 'mMyVideoRl'");
    target.mMyVideoRl = finder.castView(view, R.id.my_video_rl, "field 'mMyVideoRl'");
    view = finder.findRequiredView(source, R.id.my_fav_rl, "field 'mFavRl'");
    target.mFavRl = finder.castView(view, R.id.my_fav_rl, "field 'mFavRl'");
    view = finder.findRequiredView(source, R.id.about_us_rl, "field 'mAboutUs'");
    target.mAboutUs = finder.castView(view, R.id.about_us_rl, "field 'mAboutUs'");
    view = finder.findRequiredView(source, R.id.my_re_rl, "field 'mReRl'");
    target.mReRl = finder.castView(view, R.id.my_re_rl, "field 'mReRl'");
    view = finder.findRequiredView(source, R.id.my_wallet_rl, "field 'mWalletRl'");
    target.mWalletRl = finder.castView(view, R.id.my_wallet_rl, "field 'mWalletRl'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'mUserHeader'");
    target.mUserHeader = finder.castView(view, R.id.user_head_img, "field 'mUserHeader'");
    view = finder.findRequiredView(source, R.id.history_tv, "field 'historyTitle'");
    target.historyTitle = finder.castView(view, R.id.history_tv, "field 'historyTitle'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'historyRecyclerView'");
    target.historyRecyclerView = finder.castView(view, R.id.history_list, "field 'historyRecyclerView'");
    // The divider field is declared as a plain View, so the found view is assigned directly with
    // no cast.
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine = view;
  }

  /**
   * Sets to null every field that bind assigned, so the activity no longer holds these views once
   * it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.mSetting = null;
    target.mUserInfoTv = null;
    target.mMsgLayout = null;
    target.mReplyManageRl = null;
    target.mMyVideoRl = null;
    target.mFavRl = null;
    target.mAboutUs = null;
    target.mReRl = null;
    target.mWalletRl = null;
    target.mUserName = null;
    target.mUserHeader = null;
    target.historyTitle = null;
    target.historyRecyclerView = null;
    target.dividerLine = null;
  }
}
