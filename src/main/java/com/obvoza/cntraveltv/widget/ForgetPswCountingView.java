/*
 * Shows a two-digit seconds countdown that ends as an enabled "get confirm number" text whose
 * clicks go to the send listener. setCountingSeconds disables the text and starts ticking, and run
 * reposts itself each second until under one second remains.
 */
package com.obvoza.cntraveltv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvoza.cntraveltv.R;

public class ForgetPswCountingView extends BaseCountingView {
    private LayoutInflater mInflater = null;
    private Context mContext;
    private TextView mCountingTv;
    private long mSeconds;


    public ForgetPswCountingView(Context context) {
        super(context);
        initialize(context, null);
    }

    public ForgetPswCountingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ForgetPswCountingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        // initialize runs twice per construction, once from the base constructor and once from
        // this one, so clearing children first leaves one inflated layout.
        removeAllViews();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.forget_pwd_counting, this);
        mCountingTv = findViewById(R.id.counting_tv);
        mCountingTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendClickListener != null) {
                    mOnSendClickListener.onSendClick();
                }
            }
        });
    }

    @Override
    public void run() {
        if (isDetachedFromWindow) {
            return;
        }
        // Under one second left, the label is restored and clicks re-enabled, and the chain ends
        // because nothing is reposted.
        if (mSeconds < 1000) {
            removeCallbacks(this);
            mCountingTv.setText(R.string.get_confirm_num);
            mCountingTv.setEnabled(true);
            mCountingTv.setClickable(true);
        } else {
            // The first tick already subtracts a second, so 60000 shows "59" at once, and 9000
            // becomes 8000, shown as "08".
            mSeconds = mSeconds - 1000;
            String tv = (mSeconds / 1000) + "";
            if (tv.length() < 2) {
                tv = "0" + tv;
            }
            mCountingTv.setText(tv);
            postDelayed(this, 1000);
        }
    }

    public void setCountingSeconds(long milliSeconds) {
        this.mSeconds = milliSeconds;
        mCountingTv.setEnabled(false);
        mCountingTv.setClickable(false);
        // Clearing a queued tick first keeps a single chain when restarted mid-count.
        removeCallbacks(this);
        post(this);
    }
}
