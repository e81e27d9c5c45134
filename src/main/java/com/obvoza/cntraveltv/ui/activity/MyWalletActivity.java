/*
 * Shows the wallet menu and routes taps from its four rows to the income, balance, recharge and
 * withdraw screens, opening each with a left-slide transition. The back icon closes the wallet
 * with a right-slide transition. It loads no data: createPresenter returns null and initView only
 * tints the status bar. initListener attaches one shared listener to all five views, and the
 * listener dispatches on the view id.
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

public class MyWalletActivity extends BaseActivity{
    @Bind(R.id.income_rl)
    RelativeLayout mIncomeRl;
    @Bind(R.id.balance_rl)
    RelativeLayout mBalanceRl;
    @Bind(R.id.recharge_rl)
    RelativeLayout mChargeRl;
    @Bind(R.id.withdraw_rl)
    RelativeLayout mWithDrawRl;
    @Bind(R.id.back)
    ImageView mBack;
    /**
     * Opening a screen keeps the wallet on the back stack, since only the back branch calls
     * finish.
     */
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;
            case R.id.income_rl:
                startActivity(new Intent(this, MyIncomeActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.balance_rl:
                startActivity(new Intent(this, MyBalanceActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.recharge_rl:
                startActivity(new Intent(this, RechargeActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.withdraw_rl:
                startActivity(new Intent(this, WithDrawActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
                default:
        }

    };
    @Override
    public void initView() {
        // The status bar takes the cor_5f color, as the collection, message and reservation
        // screens also do.
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
    }
    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mIncomeRl.setOnClickListener(mOnClickListener);
        mBalanceRl.setOnClickListener(mOnClickListener);
        mChargeRl.setOnClickListener(mOnClickListener);
        mWithDrawRl.setOnClickListener(mOnClickListener);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_wallet;
    }
}
