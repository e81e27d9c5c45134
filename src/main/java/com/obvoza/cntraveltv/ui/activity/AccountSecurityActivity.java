/*
 * Hub screen for account security settings. initView tints the status bar, and initListener
 * attaches one shared click listener to the back button and to three rows. The listener switches
 * on the view id: each row opens its own settings activity with a left-slide animation, and the
 * back button finishes the page with a right-slide animation. No presenter is created.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.UIUtils;

public class AccountSecurityActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageView mLeftBtn;
    @Bind(R.id.psw_reset_rl)
    RelativeLayout changePswRl;
    @Bind(R.id.phone_bind_rl)
    RelativeLayout phoneBindRl;
    @Bind(R.id.name_confirm_rl)
    RelativeLayout idConfirmRl;
    /**
     * Dispatches every click on this screen by view id, so a new clickable row needs both a case
     * here and a setOnClickListener call in initListener.
     */
    private View.OnClickListener mOnClickListener = (View view) -> {
        switch (view.getId()) {
            case R.id.left_btn:
                this.finish();
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.phone_bind_rl:
                // Launching the next activity followed by overridePendingTransition makes the new
                // screen slide in from the right, the reverse of the back animation used when
                // finishing.
                startActivity(new Intent(this, PhoneBindActivity.class));
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.psw_reset_rl:
                startActivity(new Intent(this, ChangePswActivity.class));
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.name_confirm_rl:
                startActivity(new Intent(this, IdConfirmActivity.class));
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    };

    @Override
    public void initListener() {
        // Must run after the fields are bound, because each call dereferences a bound view field.
        phoneBindRl.setOnClickListener(mOnClickListener);
        changePswRl.setOnClickListener(mOnClickListener);
        mLeftBtn.setOnClickListener(mOnClickListener);
        idConfirmRl.setOnClickListener(mOnClickListener);
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_security;
    }
}
