/*
 * Adds no behaviour: its three constructors pass straight to the parent, so the view can be
 * created from code or inflated from XML, with or without a default style.
 */
package com.obvoza.cntraveltv.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obvoza.cntraveltv.widget.ForgetPswCountingView;

/**
 * The phone-binding screen's send-code button: the same countdown as the forgot-password one.
 */
public class BindPhoneCountingView extends ForgetPswCountingView {

    public BindPhoneCountingView(Context context) {
        super(context);
    }

    public BindPhoneCountingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindPhoneCountingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
