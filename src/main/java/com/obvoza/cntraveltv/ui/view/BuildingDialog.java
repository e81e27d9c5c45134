/*
 * Builds in code a dialog whose only content is a centred message on white, padded on all sides; a
 * tap on the message or outside the dialog closes it.
 */
package com.obvoza.cntraveltv.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tells the user that the tapped feature is still being built; a tap closes it.
 */
public class BuildingDialog extends Dialog {

    public BuildingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(getContext());
        // 24dp in pixels from the display density; at density 3 the padding is 72px.
        int pad = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.WHITE);
        text.setText("功能建设中，敬请期待");
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
