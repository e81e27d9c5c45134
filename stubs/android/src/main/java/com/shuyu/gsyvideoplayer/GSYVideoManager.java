// Stand-in for GSYVideoPlayer (not served): the manager that knows the one playing player; no media engine.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    private boolean needMute;
    private WeakReference<StandardGSYVideoPlayer> listener = new WeakReference<>(null);

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    /**
     * Holds no decoder; releasing only resets the known player, where the library also frees its
     * media player.
     */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = instance().listener();
        if (player != null) player.release();
    }

    public boolean isNeedMute() { return needMute; }

    public void setNeedMute(boolean needMute) { this.needMute = needMute; }

    public StandardGSYVideoPlayer listener() { return listener.get(); }

    public void setListener(StandardGSYVideoPlayer player) { listener = new WeakReference<>(player); }
}
