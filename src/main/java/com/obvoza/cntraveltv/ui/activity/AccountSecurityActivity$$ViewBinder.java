/*
 * Binds AccountSecurityActivity's back button and its three settings rows (phone binding, password
 * reset, name confirmation) into the activity's package-visible fields, and nulls them on unbind.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class AccountSecurityActivity$$ViewBinder<T extends com.obvoza.cntraveltv.ui.activity.AccountSecurityActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phone_bind_rl, "field 'phoneBindRl'");
        target.phoneBindRl = finder.castView(view, R.id.phone_bind_rl, "field 'phoneBindRl'");
        view = finder.findRequiredView(source, R.id.psw_reset_rl, "field 'changePswRl'");
        target.changePswRl = finder.castView(view, R.id.psw_reset_rl, "field 'changePswRl'");
        view = finder.findRequiredView(source, 2131230822, "field 'mLeftBtn'");
        target.mLeftBtn = finder.castView(view, 2131230822, "field 'mLeftBtn'");
        view = finder.findRequiredView(source, R.id.name_confirm_rl, "field 'idConfirmRl'");
        target.idConfirmRl = finder.castView(view, R.id.name_confirm_rl, "field 'idConfirmRl'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the activity unbinds, and any
        // listener setup after this point would find null.
        target.phoneBindRl = null;
        target.changePswRl = null;
        target.mLeftBtn = null;
        target.idConfirmRl = null;
    }
}
