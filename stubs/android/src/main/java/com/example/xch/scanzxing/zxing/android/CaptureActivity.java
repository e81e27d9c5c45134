// Stand-in for the scanzxing module's QR scanner (never published): no camera here, so it says so and finishes with RESULT_CANCELED.
package com.example.xch.scanzxing.zxing.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("QR scanner stand-in: no camera here");
        setContentView(text);
        setResult(RESULT_CANCELED);
        finish();
    }
}
