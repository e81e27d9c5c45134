/*
 * Pay-password screen with no presenter: createPresenter returns null, and both the back and
 * complete buttons close the screen with a slide-right animation.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;

/**
 *@Description: 设置支付密码
 */
public class SetPayPswActivity extends BaseActivity {

    @Bind(R.id.back_btn)
    ImageView mBack;
    @Bind(R.id.complete_btn)
    TextView mCompleteTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_pay_psw;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mCompleteTv.setOnClickListener(mOnClickListener);
    }

    /**
     * Initialized with the field, before any lifecycle method runs, so it is non-null when
     * initListener attaches it; complete falls through to the back case and saves nothing.
     */
    private View.OnClickListener mOnClickListener = (View view)->{
        switch (view.getId()) {
            case R.id.back_btn:
            case R.id.complete_btn:
                this.finish();
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    };
}
