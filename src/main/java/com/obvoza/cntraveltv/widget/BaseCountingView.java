/*
 * Provides a LinearLayout base for countdown widgets that tick by posting themselves as the
 * Runnable, with subclasses inflating content in initialize and implementing run. Detaching
 * cancels pending posts and sets a flag that run can check, and attaching clears it. The send
 * listener is stored here for subclasses to call.
 */
package com.obvoza.cntraveltv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class BaseCountingView extends LinearLayout implements Runnable{

    protected boolean isDetachedFromWindow = false;
    protected OnSendClickListener mOnSendClickListener;

    public BaseCountingView(Context context) {
        super(context);
        initialize(context, null);
    }

    public BaseCountingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public BaseCountingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Called from every constructor right after the LinearLayout constructor, with attrs null for
     * the one-argument form.
     */
    protected abstract void initialize(Context context, AttributeSet attrs);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued tick so the view is not updated while detached.
        this.removeCallbacks(this);
        isDetachedFromWindow = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachedFromWindow = false;
    }

    public void setOnCountDownListener(OnSendClickListener countDownListener) {
        mOnSendClickListener = countDownListener;
    }


    public interface OnSendClickListener {

        public void onSendClick();

    }
}
