// Stand-in for GSYVideoPlayer (not served): screen-rotation helper of a player (holds its activity and player only).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    protected final Activity activity;
    protected final StandardGSYVideoPlayer player;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Nothing to release: the stand-in listens to no orientation sensor. */
    public void releaseListener() {
    }
}
