/*
 * A horizontal footer view, built in code, that holds a small spinner and a text and shows one of
 * three states. setState sets the footer's visibility, the spinner and the message together, and
 * getState reports the last state set.
 */
package com.obvoza.cntraveltv.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer of the paged lists: hidden, loading or end of list.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading
    }

    private State mState = State.Normal;
    private final ProgressBar mProgress;
    private final TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 12dp in pixels; the spinner is a square twice that size, so at density 2 the padding is
        // 24px and the spinner 48px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        addView(mProgress, new LayoutParams(pad * 2, pad * 2));
        addView(mText);
        // Starts in Normal, so a new footer stays hidden until a caller sets another state.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        setVisibility(state == State.Normal ? GONE : VISIBLE);
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mText.setText("加载中...");
                break;
            case TheEnd:
                mText.setText("没有更多了");
                break;
            default:
                mText.setText("");
        }
    }
}
