/*
 * Balance screen that only navigates. initListener attaches one shared click listener to four
 * views. The back view closes the screen with a right-slide animation. The recharge,
 * set-pay-password and withdraw views each open their own activity with a left-slide animation.
 * The screen creates no presenter and loads no data in the code shown.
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

public class MyBalanceActivity extends BaseActivity {
    @Bind(R.id.recharge_tv)
    TextView mRechargeTv;
    @Bind(R.id.with_draw_tv)
    TextView mWithdrawTv;
    @Bind(R.id.left_btn)
    ImageView mBack;
    @Bind(R.id.set_pay_psw_tv)
    TextView mSetPsw;
    /**
     * Dispatches on view id. Unknown ids fall through to the empty default case.
     */
    private View.OnClickListener mOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.left_btn:
                // Each navigation call is followed by overridePendingTransition, which sets the
                // animation for the transition that call started.
                MyBalanceActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.recharge_tv:
                Intent intent1 = new Intent(MyBalanceActivity.this, RechargeActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.set_pay_psw_tv:
                Intent intent2 = new Intent(MyBalanceActivity.this, SetPayPswActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.with_draw_tv:
                Intent intent = new Intent(MyBalanceActivity.this, WithDrawActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    };

    /**
     * Returns null, so this screen runs without a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_balance;
    }

    /**
     * The listener can only be attached after binding, because all four fields are null until the
     * views are bound.
     */
    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mSetPsw.setOnClickListener(mOnClickListener);
        mRechargeTv.setOnClickListener(mOnClickListener);
        mWithdrawTv.setOnClickListener(mOnClickListener);
    }
}
