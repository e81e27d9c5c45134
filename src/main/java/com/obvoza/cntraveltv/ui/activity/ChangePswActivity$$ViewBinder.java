/*
 * Binds ChangePswActivity's title, the two page containers (change form and success), the
 * next-step and finish buttons, and the back button into the activity's fields, and nulls them on
 * unbind.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class ChangePswActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.ChangePswActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts each found View into the field's declared type, such as TextView for
        // the title and RelativeLayout for the pages.
        view = finder.findRequiredView(source, R.id.middle_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.middle_title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.page_change_psw, "field 'mPageChangePsw'");
        target.mPageChangePsw = finder.castView(view, R.id.page_change_psw, "field 'mPageChangePsw'");
        view = finder.findRequiredView(source, R.id.page_change_success, "field 'mPageChangeSuccess'");
        target.mPageChangeSuccess = finder.castView(view, R.id.page_change_success, "field 'mPageChangeSuccess'");
        view = finder.findRequiredView(source, R.id.next_step_btn_psw, "field 'mNextPswTv'");
        target.mNextPswTv = finder.castView(view, R.id.next_step_btn_psw, "field 'mNextPswTv'");
        view = finder.findRequiredView(source, R.id.finish_btn, "field 'mBackBtn'");
        target.mBackBtn = finder.castView(view, R.id.finish_btn, "field 'mBackBtn'");
        view = finder.findRequiredView(source, 2131230822, "field 'mLeftBtn'");
        target.mLeftBtn = finder.castView(view, 2131230822, "field 'mLeftBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all six fields releases the activity's hold on the views, so any code touching
        // them after unbind sees null.
        target.mTitleTv = null;
        target.mPageChangePsw = null;
        target.mPageChangeSuccess = null;
        target.mNextPswTv = null;
        target.mBackBtn = null;
        target.mLeftBtn = null;
    }
}
