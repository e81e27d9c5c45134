// Stand-in for GSYVideoPlayer (not served): a player view that shows its cover and title and keeps its URL and play state; it decodes nothing.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;

    protected String mUrl = "";
    protected String mTitle = "";
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View mTopContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout to inflate; its views are found by the library's id names (layout_top, back, title, fullscreen, thumb, start). */
    public int getLayoutId() {
        // Returns 0, so a player of this class inflates nothing and every view it looks up stays
        // null; the library returns its standard layout here.
        return 0;
    }

    private void init(Context context) {
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        mTopContainer = find("layout_top", View.class);
        mBackButton = find("back", ImageView.class);
        mTitleTextView = find("title", TextView.class);
        mFullscreenButton = find("fullscreen", ImageView.class);
        mThumbImageViewLayout = find("thumb", ViewGroup.class);
        mStartButton = find("start", View.class);
        if (mStartButton != null) mStartButton.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) release(); else startPlayLogic();
        });
    }

    private <T extends View> T find(String name, Class<T> type) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * cacheWithPlay is ignored here; the library uses it to cache the stream while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) return;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Marks this player as the playing one (stopping any other) and reports it prepared. */
    public void startPlayLogic() {
        StandardGSYVideoPlayer other = GSYVideoManager.instance().listener();
        if (other != null && other != this) other.release();
        GSYVideoManager.instance().setListener(this);
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mStartButton != null) mStartButton.setSelected(true);
        // Reports prepared at once with nothing loaded, where the library calls onPrepared only
        // after its media player has prepared the stream.
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        if (mStartButton != null) mStartButton.setSelected(false);
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(null);
    }

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Flags this same view full screen and returns it, where the library builds a new player
        // in the window's content view and returns that one.
        mIfCurrentIsFullscreen = true;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        return this;
    }

    /** Landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig == null) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !mIfCurrentIsFullscreen) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mIfCurrentIsFullscreen) {
            mIfCurrentIsFullscreen = false;
            if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    public boolean isIfCurrentIsFullscreen() { return mIfCurrentIsFullscreen; }

    public StandardGSYVideoPlayer getCurrentPlayer() { return this; }

    public TextView getTitleTextView() { return mTitleTextView; }

    public ImageView getBackButton() { return mBackButton; }

    public ImageView getFullscreenButton() { return mFullscreenButton; }

    public String getUrl() { return mUrl; }

    public int getCurrentState() { return mCurrentState; }
}
