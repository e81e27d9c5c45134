// Stand-in for the scanzxing module's QR scanner (never published): no camera here. Where the system property
// scan.text is set, it hands that text back with RESULT_OK as if the camera had read a code holding it; else it says
// there is no camera and finishes with RESULT_CANCELED.
package com.example.xch.scanzxing.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    /** The extra of the result that holds the scanned text. */
    public static final String SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = System.getProperty("scan.text");
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_TEXT, scanned));
        } else {
            TextView text = new TextView(this);
            text.setText("QR scanner stand-in: no camera here");
            setContentView(text);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
