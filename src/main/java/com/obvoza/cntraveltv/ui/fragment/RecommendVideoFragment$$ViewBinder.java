/*
 * Connects the recommend-video fragment's fields to the views of its layout, and disconnects them
 * again. bind looks up each id in source through the Finder and writes the view into the matching
 * field of target. The five slot containers are stored as plain View, while every other view goes
 * through castView so it lands as the field's declared type, such as ImageView, TextView,
 * LinearLayout or SwipeRefreshLayout. unbind sets the same fields back to null. The fragment's
 * listeners and data callbacks read these fields, so bind has to finish before they run, and after
 * unbind any of them would meet null.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obvoza.cntraveltv.R;

// Generated code from Butter Knife. Do not modify!
public class RecommendVideoFragment$$ViewBinder<T extends com.obvoza.cntraveltv.ui.fragment.RecommendVideoFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, whose last argument is the description
   * used in the failure message when the id is absent from source. A missing view therefore stops
   * binding at that field instead of leaving it null. Fields are filled in the order written here,
   * so an exception partway through leaves the earlier fields set and the later ones unassigned.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The five slot containers are declared as plain View in the fragment, so the lookup result is
    // stored with an ordinary cast and needs no castView.
    view = finder.findRequiredView(source, R.id.big_item, "field 'mBigItem'");
    target.mBigItem = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.sub_item_one, "field 'mSubItemOne'");
    target.mSubItemOne = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.sub_item_two, "field 'mSubItemTwo'");
    target.mSubItemTwo = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.sub_item_1, "field 'mSubItem1'");
    target.mSubItem1 = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.sub_item_2, "field 'mSubItem2'");
    target.mSubItem2 = (android.view.View) view;
    // From here on, castView converts the found view to the field's type. It takes the same id and
    // description, so a layout element of the wrong class is reported against this field.
    view = finder.findRequiredView(source, R.id.big_item_image, "field 'mBitItemIv'");
    target.mBitItemIv = finder.castView(view, R.id.big_item_image, "field 'mBitItemIv'");
    view = finder.findRequiredView(source, R.id.big_item_display_time, "field 'mBigItemTimeTv'");
    target.mBigItemTimeTv = finder.castView(view, R.id.big_item_display_time, "field 'mBigItemTimeTv'");
    view = finder.findRequiredView(source, R.id.big_item_display_title, "field 'mBigItemTitle'");
    target.mBigItemTitle = finder.castView(view, R.id.big_item_display_title, "field 'mBigItemTitle'");
    // Each of the four small slots binds six views in the same order: image, hiding title, display
    // time, name, icon and reply count. Only the id suffix (one, two, 1, 2) changes between slots.
    view = finder.findRequiredView(source, R.id.sub_item_one_img, "field 'mSubItemOneIv'");
    target.mSubItemOneIv = finder.castView(view, R.id.sub_item_one_img, "field 'mSubItemOneIv'");
    view = finder.findRequiredView(source, R.id.sub_item_one_hiding_title, "field 'mSubItemOneTitleTv'");
    target.mSubItemOneTitleTv = finder.castView(view, R.id.sub_item_one_hiding_title, "field 'mSubItemOneTitleTv'");
    view = finder.findRequiredView(source, R.id.sub_item_one_display_time, "field 'mSubItemOneTimeTv'");
    target.mSubItemOneTimeTv = finder.castView(view, R.id.sub_item_one_display_time, "field 'mSubItemOneTimeTv'");
    view = finder.findRequiredView(source, R.id.sub_item_one_name, "field 'mSubItemOneAuthor'");
    target.mSubItemOneAuthor = finder.castView(view, R.id.sub_item_one_name, "field 'mSubItemOneAuthor'");
    view = finder.findRequiredView(source, R.id.sub_item_one_icon, "field 'mSubItemOneHead'");
    target.mSubItemOneHead = finder.castView(view, R.id.sub_item_one_icon, "field 'mSubItemOneHead'");
    view = finder.findRequiredView(source, R.id.count_of_reply_one, "field 'mSubItemOneReply'");
    target.mSubItemOneReply = finder.castView(view, R.id.count_of_reply_one, "field 'mSubItemOneReply'");
    view = finder.findRequiredView(source, R.id.sub_item_two_img, "field 'mSubItemTwoIv'");
    target.mSubItemTwoIv = finder.castView(view, R.id.sub_item_two_img, "field 'mSubItemTwoIv'");
    view = finder.findRequiredView(source, R.id.sub_item_two_hiding_title, "field 'mSubItemTwoTitleTv'");
    target.mSubItemTwoTitleTv = finder.castView(view, R.id.sub_item_two_hiding_title, "field 'mSubItemTwoTitleTv'");
    view = finder.findRequiredView(source, R.id.sub_item_two_display_time, "field 'mSubItemTwoTimeTv'");
    target.mSubItemTwoTimeTv = finder.castView(view, R.id.sub_item_two_display_time, "field 'mSubItemTwoTimeTv'");
    view = finder.findRequiredView(source, R.id.sub_item_two_name, "field 'mSubItemTwoAuthor'");
    target.mSubItemTwoAuthor = finder.castView(view, R.id.sub_item_two_name, "field 'mSubItemTwoAuthor'");
    view = finder.findRequiredView(source, R.id.sub_item_two_icon, "field 'mSubItemTwoHead'");
    target.mSubItemTwoHead = finder.castView(view, R.id.sub_item_two_icon, "field 'mSubItemTwoHead'");
    view = finder.findRequiredView(source, R.id.count_of_reply_two, "field 'mSubItemTwoReply'");
    target.mSubItemTwoReply = finder.castView(view, R.id.count_of_reply_two, "field 'mSubItemTwoReply'");
    view = finder.findRequiredView(source, R.id.sub_item_1_img, "field 'mSubItemIv1'");
    target.mSubItemIv1 = finder.castView(view, R.id.sub_item_1_img, "field 'mSubItemIv1'");
    view = finder.findRequiredView(source, R.id.sub_item_1_hiding_title, "field 'mSubItemTitleTv1'");
    target.mSubItemTitleTv1 = finder.castView(view, R.id.sub_item_1_hiding_title, "field 'mSubItemTitleTv1'");
    view = finder.findRequiredView(source, R.id.sub_item_1_display_time, "field 'mSubItemTimeTv1'");
    target.mSubItemTimeTv1 = finder.castView(view, R.id.sub_item_1_display_time, "field 'mSubItemTimeTv1'");
    view = finder.findRequiredView(source, R.id.sub_item_1_name, "field 'mSubItemAuthor1'");
    target.mSubItemAuthor1 = finder.castView(view, R.id.sub_item_1_name, "field 'mSubItemAuthor1'");
    view = finder.findRequiredView(source, R.id.sub_item_1_icon, "field 'mSubItemHead1'");
    target.mSubItemHead1 = finder.castView(view, R.id.sub_item_1_icon, "field 'mSubItemHead1'");
    view = finder.findRequiredView(source, R.id.count_of_reply_1, "field 'mSubItemReply1'");
    target.mSubItemReply1 = finder.castView(view, R.id.count_of_reply_1, "field 'mSubItemReply1'");
    view = finder.findRequiredView(source, R.id.sub_item_2_img, "field 'mSubItemIv2'");
    target.mSubItemIv2 = finder.castView(view, R.id.sub_item_2_img, "field 'mSubItemIv2'");
    view = finder.findRequiredView(source, R.id.sub_item_2_hiding_title, "field 'mSubItemTitleTv2'");
    target.mSubItemTitleTv2 = finder.castView(view, R.id.sub_item_2_hiding_title, "field 'mSubItemTitleTv2'");
    view = finder.findRequiredView(source, R.id.sub_item_2_display_time, "field 'mSubItemTimeTv2'");
    target.mSubItemTimeTv2 = finder.castView(view, R.id.sub_item_2_display_time, "field 'mSubItemTimeTv2'");
    view = finder.findRequiredView(source, R.id.sub_item_2_name, "field 'mSubItemAuthor2'");
    target.mSubItemAuthor2 = finder.castView(view, R.id.sub_item_2_name, "field 'mSubItemAuthor2'");
    view = finder.findRequiredView(source, R.id.sub_item_2_icon, "field 'mSubItemHead2'");
    target.mSubItemHead2 = finder.castView(view, R.id.sub_item_2_icon, "field 'mSubItemHead2'");
    view = finder.findRequiredView(source, R.id.count_of_reply_2, "field 'mSubItemReply2'");
    target.mSubItemReply2 = finder.castView(view, R.id.count_of_reply_2, "field 'mSubItemReply2'");
    // These are the two icons the fragment disables and spins while a random reload is pending.
    // refreshLay1 and refreshLay2 below are the layouts that receive the taps for them.
    view = finder.findRequiredView(source, R.id.change_icon, "field 'mTopChangeIcon'");
    target.mTopChangeIcon = finder.castView(view, R.id.change_icon, "field 'mTopChangeIcon'");
    view = finder.findRequiredView(source, R.id.change_four_icon, "field 'mSubChangeIcon'");
    target.mSubChangeIcon = finder.castView(view, R.id.change_four_icon, "field 'mSubChangeIcon'");
    view = finder.findRequiredView(source, R.id.refresh_lay_1, "field 'refreshLay1'");
    target.refreshLay1 = finder.castView(view, R.id.refresh_lay_1, "field 'refreshLay1'");
    view = finder.findRequiredView(source, R.id.refresh_lay_2, "field 'refreshLay2'");
    target.refreshLay2 = finder.castView(view, R.id.refresh_lay_2, "field 'refreshLay2'");
    // The fragment reads this layout's isRefreshing state in both its success and its error
    // callback.
    view = finder.findRequiredView(source, R.id.swip_refresh, "field 'swipRefresh'");
    target.swipRefresh = finder.castView(view, R.id.swip_refresh, "field 'swipRefresh'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so the target no longer holds the
   * views. Only the fields change here; listeners already set on those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.mBigItem = null;
    target.mSubItemOne = null;
    target.mSubItemTwo = null;
    target.mSubItem1 = null;
    target.mSubItem2 = null;
    target.mBitItemIv = null;
    target.mBigItemTimeTv = null;
    target.mBigItemTitle = null;
    target.mSubItemOneIv = null;
    target.mSubItemOneTitleTv = null;
    target.mSubItemOneTimeTv = null;
    target.mSubItemOneAuthor = null;
    target.mSubItemOneHead = null;
    target.mSubItemOneReply = null;
    target.mSubItemTwoIv = null;
    target.mSubItemTwoTitleTv = null;
    target.mSubItemTwoTimeTv = null;
    target.mSubItemTwoAuthor = null;
    target.mSubItemTwoHead = null;
    target.mSubItemTwoReply = null;
    target.mSubItemIv1 = null;
    target.mSubItemTitleTv1 = null;
    target.mSubItemTimeTv1 = null;
    target.mSubItemAuthor1 = null;
    target.mSubItemHead1 = null;
    target.mSubItemReply1 = null;
    target.mSubItemIv2 = null;
    target.mSubItemTitleTv2 = null;
    target.mSubItemTimeTv2 = null;
    target.mSubItemAuthor2 = null;
    target.mSubItemHead2 = null;
    target.mSubItemReply2 = null;
    target.mTopChangeIcon = null;
    target.mSubChangeIcon = null;
    target.refreshLay1 = null;
    target.refreshLay2 = null;
    target.swipRefresh = null;
  }
}
