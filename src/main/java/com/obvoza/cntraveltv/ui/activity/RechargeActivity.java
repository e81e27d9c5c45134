/*
 * Recharge screen that only offers a way back: it supplies its layout, returns no presenter, and
 * once initListener has run, tapping the back view closes the screen with a push-right transition.
 * initListener relies on mBack having already been bound.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;

/**
 * Description : 充值页面
 */

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView mBack;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = v ->{
    switch (v.getId()) {
        case R.id.back:
            finish();
            // Called right after finish() so that the closing screen uses this enter/exit
            // animation pair instead of the default transition.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
    }
    };
}
