/*
 * Connects the fragment's layout views to its fields and later releases them. bind looks up each
 * id in the source, checks that it exists, casts it to the field's declared type and stores it on
 * the target. unbind sets the same fields back to null. Both methods must cover the same set of
 * fields, so a new @Bind field in the fragment needs a lookup in bind and a null assignment in
 * unbind. bind has to run before any fragment code touches these fields.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

/**
 * T is bounded by the fragment type, so bind can write its package-private fields directly; that
 * works because this class is in the same package.
 */
public class RecommendChanelFragment$$ViewBinder<T extends RecommendChanelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is stored on the target before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent. A
    // layout missing any of these ids therefore stops binding at that lookup and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // castView converts the found view to the field's type, TextView here, and its description
    // string names the field in the error if the view is of another type.
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.three_part_rl, "field 'mThreePartView'");
    // mThreePartView is declared as a plain View, so no cast is needed; the same holds for
    // mFourPartRl and the three topic views.
    target.mThreePartView = view;
    view = finder.findRequiredView(source, R.id.for_part_rl, "field 'mFourPartRl'");
    target.mFourPartRl = view;
    view = finder.findRequiredView(source, R.id.topic_1, "field 'mTopic1'");
    target.mTopic1 = view;
    view = finder.findRequiredView(source, R.id.topic_2, "field 'mTopic2'");
    target.mTopic2 = view;
    view = finder.findRequiredView(source, R.id.topic_3, "field 'mTopic3'");
    target.mTopic3 = view;
    view = finder.findRequiredView(source, R.id.three_title, "field 'mThreeTitle'");
    target.mThreeTitle = finder.castView(view, R.id.three_title, "field 'mThreeTitle'");
    view = finder.findRequiredView(source, R.id.four_title, "field 'mForTitle'");
    target.mForTitle = finder.castView(view, R.id.four_title, "field 'mForTitle'");
    // The next three lookups fill the large tile: its image, popularity count and title.
    view = finder.findRequiredView(source, R.id.big_item_image, "field 'mBigImg'");
    target.mBigImg = finder.castView(view, R.id.big_item_image, "field 'mBigImg'");
    view = finder.findRequiredView(source, R.id.item_count_tv, "field 'mBitItemCount'");
    target.mBitItemCount = finder.castView(view, R.id.item_count_tv, "field 'mBitItemCount'");
    view = finder.findRequiredView(source, R.id.big_item_display_title, "field 'mBigItemName'");
    target.mBigItemName = finder.castView(view, R.id.big_item_display_title, "field 'mBigItemName'");
    // Tiles are bound in groups of image, count and title: two sub tiles, then two sub-sub tiles,
    // matching positions 1 to 4 of the list the fragment displays.
    view = finder.findRequiredView(source, R.id.sub_item_one_img, "field 'mSubImg1'");
    target.mSubImg1 = finder.castView(view, R.id.sub_item_one_img, "field 'mSubImg1'");
    view = finder.findRequiredView(source, R.id.sub1_item_count_tv, "field 'mSubCount1'");
    target.mSubCount1 = finder.castView(view, R.id.sub1_item_count_tv, "field 'mSubCount1'");
    view = finder.findRequiredView(source, R.id.sub_item_one_tv, "field 'mSubTv1'");
    target.mSubTv1 = finder.castView(view, R.id.sub_item_one_tv, "field 'mSubTv1'");
    view = finder.findRequiredView(source, R.id.sub_item_two_img, "field 'mSubImg2'");
    target.mSubImg2 = finder.castView(view, R.id.sub_item_two_img, "field 'mSubImg2'");
    view = finder.findRequiredView(source, R.id.sub2_item_count_tv, "field 'mSubCount2'");
    target.mSubCount2 = finder.castView(view, R.id.sub2_item_count_tv, "field 'mSubCount2'");
    view = finder.findRequiredView(source, R.id.sub_item_two_tv, "field 'mSubTv2'");
    target.mSubTv2 = finder.castView(view, R.id.sub_item_two_tv, "field 'mSubTv2'");
    view = finder.findRequiredView(source, R.id.sub_item_1_img, "field 'mSubSubIv1'");
    target.mSubSubIv1 = finder.castView(view, R.id.sub_item_1_img, "field 'mSubSubIv1'");
    view = finder.findRequiredView(source, R.id.sub_item_count_tv_1, "field 'mSubSubCount1'");
    target.mSubSubCount1 = finder.castView(view, R.id.sub_item_count_tv_1, "field 'mSubSubCount1'");
    view = finder.findRequiredView(source, R.id.sub_item_1_tv, "field 'mSubSubTv1'");
    target.mSubSubTv1 = finder.castView(view, R.id.sub_item_1_tv, "field 'mSubSubTv1'");
    view = finder.findRequiredView(source, R.id.sub_item_2_img, "field 'mSubSubIv2'");
    target.mSubSubIv2 = finder.castView(view, R.id.sub_item_2_img, "field 'mSubSubIv2'");
    view = finder.findRequiredView(source, R.id.sub_item_count_tv_2, "field 'mSubSubCount2'");
    target.mSubSubCount2 = finder.castView(view, R.id.sub_item_count_tv_2, "field 'mSubSubCount2'");
    view = finder.findRequiredView(source, R.id.sub_item_2_tv, "field 'mSubSubTv2'");
    target.mSubSubTv2 = finder.castView(view, R.id.sub_item_2_tv, "field 'mSubSubTv2'");
    // These five containers each receive a click listener in the fragment, one per displayed item.
    view = finder.findRequiredView(source, R.id.big_item, "field 'mBigItemRl'");
    target.mBigItemRl = finder.castView(view, R.id.big_item, "field 'mBigItemRl'");
    view = finder.findRequiredView(source, R.id.sub_item_one, "field 'mSubItem1'");
    target.mSubItem1 = finder.castView(view, R.id.sub_item_one, "field 'mSubItem1'");
    view = finder.findRequiredView(source, R.id.sub_item_two, "field 'mSubItem2'");
    target.mSubItem2 = finder.castView(view, R.id.sub_item_two, "field 'mSubItem2'");
    view = finder.findRequiredView(source, R.id.sub_item_1, "field 'mSubSubItem1'");
    target.mSubSubItem1 = finder.castView(view, R.id.sub_item_1, "field 'mSubSubItem1'");
    view = finder.findRequiredView(source, R.id.sub_item_2, "field 'mSubSubItem2'");
    target.mSubSubItem2 = finder.castView(view, R.id.sub_item_2, "field 'mSubSubItem2'");
    // The two change icons double as busy flags in the fragment, because their enabled state gates
    // the refresh taps.
    view = finder.findRequiredView(source, R.id.change_icon, "field 'mTopChangeIcon'");
    target.mTopChangeIcon = finder.castView(view, R.id.change_icon, "field 'mTopChangeIcon'");
    view = finder.findRequiredView(source, R.id.change_four_icon, "field 'mSubChangeIcon'");
    target.mSubChangeIcon = finder.castView(view, R.id.change_four_icon, "field 'mSubChangeIcon'");
    // These are the status labels, which the fragment fills from each item's status code.
    view = finder.findRequiredView(source, R.id.item_type_tv, "field 'mBigItemStatusTv'");
    target.mBigItemStatusTv = finder.castView(view, R.id.item_type_tv, "field 'mBigItemStatusTv'");
    view = finder.findRequiredView(source, R.id.sub1_item_type_tv, "field 'mSubItemStutusTv1'");
    target.mSubItemStutusTv1 = finder.castView(view, R.id.sub1_item_type_tv, "field 'mSubItemStutusTv1'");
    view = finder.findRequiredView(source, R.id.sub2_item_type_tv, "field 'mSubItemStutusTv2'");
    target.mSubItemStutusTv2 = finder.castView(view, R.id.sub2_item_type_tv, "field 'mSubItemStutusTv2'");
    view = finder.findRequiredView(source, R.id.subsub1_item_type_tv, "field 'mSubSubItemStutusTv1'");
    target.mSubSubItemStutusTv1 = finder.castView(view, R.id.subsub1_item_type_tv, "field 'mSubSubItemStutusTv1'");
    view = finder.findRequiredView(source, R.id.subsub2_item_type_tv, "field 'mSubSubItemStutusTv2'");
    target.mSubSubItemStutusTv2 = finder.castView(view, R.id.subsub2_item_type_tv, "field 'mSubSubItemStutusTv2'");
    // The two tap areas and the swipe layout are bound last, and all three get listeners in
    // initListener, so binding must finish before it runs.
    view = finder.findRequiredView(source, R.id.refresh_lay_1, "field 'refreshLay1'");
    target.refreshLay1 = finder.castView(view, R.id.refresh_lay_1, "field 'refreshLay1'");
    view = finder.findRequiredView(source, R.id.refresh_lay_2, "field 'refreshLay2'");
    target.refreshLay2 = finder.castView(view, R.id.refresh_lay_2, "field 'refreshLay2'");
    view = finder.findRequiredView(source, R.id.swip_refresh, "field 'swipRefresh'");
    target.swipRefresh = finder.castView(view, R.id.swip_refresh, "field 'swipRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mThreePartView = null;
    target.mFourPartRl = null;
    target.mTopic1 = null;
    target.mTopic2 = null;
    target.mTopic3 = null;
    target.mThreeTitle = null;
    target.mForTitle = null;
    target.mBigImg = null;
    target.mBitItemCount = null;
    target.mBigItemName = null;
    target.mSubImg1 = null;
    target.mSubCount1 = null;
    target.mSubTv1 = null;
    target.mSubImg2 = null;
    target.mSubCount2 = null;
    target.mSubTv2 = null;
    target.mSubSubIv1 = null;
    target.mSubSubCount1 = null;
    target.mSubSubTv1 = null;
    target.mSubSubIv2 = null;
    target.mSubSubCount2 = null;
    target.mSubSubTv2 = null;
    target.mBigItemRl = null;
    target.mSubItem1 = null;
    target.mSubItem2 = null;
    target.mSubSubItem1 = null;
    target.mSubSubItem2 = null;
    target.mTopChangeIcon = null;
    target.mSubChangeIcon = null;
    target.mBigItemStatusTv = null;
    target.mSubItemStutusTv1 = null;
    target.mSubItemStutusTv2 = null;
    target.mSubSubItemStutusTv1 = null;
    target.mSubSubItemStutusTv2 = null;
    target.refreshLay1 = null;
    target.refreshLay2 = null;
    target.swipRefresh = null;
  }
}
