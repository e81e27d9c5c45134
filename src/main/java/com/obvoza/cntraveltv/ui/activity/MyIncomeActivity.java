/*
 * Shows the income screen, a navigation hub with no data of its own. The back icon closes it with
 * a right-slide transition, and the two text actions open the set pay password and withdraw
 * screens with a left-slide transition. One shared click listener dispatches on the view id.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;

public class MyIncomeActivity extends BaseActivity {
    @Bind(R.id.set_pay_psw_tv)
    TextView mSetPsw;
    @Bind(R.id.with_draw_tv)
    TextView mWithdrawTv;
    @Bind(R.id.back)
    ImageView mBack;
    /**
     * Each branch pairs startActivity or finish with overridePendingTransition, so the given
     * animations replace the default transition.
     */
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;
            case R.id.set_pay_psw_tv:
                startActivity(new Intent(this, SetPayPswActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.with_draw_tv:
                startActivity(new Intent(this, WithDrawActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            default:
                break;
        }

    };
    /**
     * Returns null because nothing on this screen loads data.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_income;
    }
    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mSetPsw.setOnClickListener(mOnClickListener);
        mWithdrawTv.setOnClickListener(mOnClickListener);
    }
}
