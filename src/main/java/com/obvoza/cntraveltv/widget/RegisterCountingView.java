package com.obvoza.cntraveltv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The register screen's send-code button: the same countdown as the forgot-password one.
 */
public class RegisterCountingView extends ForgetPswCountingView {

    public RegisterCountingView(Context context) {
        super(context);
    }

    public RegisterCountingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterCountingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
