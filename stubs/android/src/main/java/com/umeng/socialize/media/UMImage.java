// Stand-in for Umeng share (not served): an image to share, by URL, bitmap or drawable resource (only a URL is passed on).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) { this.url = url; }

    public UMImage(Context context, Bitmap bitmap) { this.url = null; }

    public UMImage(Context context, int resId) { this.url = null; }

    public String toUrl() { return url; }
}
