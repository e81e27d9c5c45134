/*
 * Binds the twelve views of the user-info screen to the fields of a UserInfoActivity, and later
 * clears them. bind looks up each id in the source through the ButterKnife finder, which requires
 * the view to exist. It then casts the view to the widget type of the field. unbind sets the same
 * fields back to null, so the activity keeps no references to its views.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

/**
 * Typed on T extends UserInfoActivity so it can assign the package-visible fields of the activity
 * or of any subclass.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn before the cast. The quoted text passed with
        // each id names the target field and serves as the finder's description in its error
        // messages.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
        target.mBackBtn = (ImageView) finder.castView(view, R.id.back_btn, "field 'mBackBtn'");
        view = (View) finder.findRequiredView(source, R.id.save_btn, "field 'mSaveTv'");
        target.mSaveTv = (TextView) finder.castView(view, R.id.save_btn, "field 'mSaveTv'");
        view = (View) finder.findRequiredView(source, R.id.age_rl, "field 'ageRl'");
        target.ageRl = (RelativeLayout) finder.castView(view, R.id.age_rl, "field 'ageRl'");
        view = (View) finder.findRequiredView(source, R.id.user_img_iv, "field 'mUserImgIv'");
        target.mUserImgIv = (ImageView) finder.castView(view, R.id.user_img_iv, "field 'mUserImgIv'");
        view = (View) finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
        target.mUserNameTv = (TextView) finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
        view = (View) finder.findRequiredView(source, R.id.user_age_tv, "field 'mUserAgeTv'");
        target.mUserAgeTv = (TextView) finder.castView(view, R.id.user_age_tv, "field 'mUserAgeTv'");
        view = (View) finder.findRequiredView(source, R.id.district, "field 'mDistrict'");
        target.mDistrict = (TextView) finder.castView(view, R.id.district, "field 'mDistrict'");
        view = (View) finder.findRequiredView(source, R.id.address_rl, "field 'mAddressRl'");
        target.mAddressRl = (RelativeLayout) finder.castView(view, R.id.address_rl, "field 'mAddressRl'");
        view = (View) finder.findRequiredView(source, R.id.name_rl, "field 'mNameRl'");
        target.mNameRl = (RelativeLayout) finder.castView(view, R.id.name_rl, "field 'mNameRl'");
        view = (View) finder.findRequiredView(source, R.id.checkbox_male, "field 'mCheckboxMale'");
        target.mCheckboxMale = (CheckBox) finder.castView(view, R.id.checkbox_male, "field 'mCheckboxMale'");
        view = (View) finder.findRequiredView(source, R.id.checkbox_female, "field 'mCheckboxFemale'");
        target.mCheckboxFemale = (CheckBox) finder.castView(view, R.id.checkbox_female, "field 'mCheckboxFemale'");
        view = (View) finder.findRequiredView(source, R.id.head_rl, "field 'mHeaderRl'");
        target.mHeaderRl = (RelativeLayout) finder.castView(view, R.id.head_rl, "field 'mHeaderRl'");
    }

    /**
     * Must null every field that bind assigns. Any view added to bind needs a matching line here,
     * or the activity keeps a reference to it after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mBackBtn = null;
        target.mSaveTv = null;
        target.ageRl = null;
        target.mUserImgIv = null;
        target.mUserNameTv = null;
        target.mUserAgeTv = null;
        target.mDistrict = null;
        target.mAddressRl = null;
        target.mNameRl = null;
        target.mCheckboxMale = null;
        target.mCheckboxFemale = null;
        target.mHeaderRl = null;
    }
}
