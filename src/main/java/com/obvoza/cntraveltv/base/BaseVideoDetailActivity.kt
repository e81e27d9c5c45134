package com.obvoza.cntraveltv.base

import android.content.res.Configuration
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A detail screen with one video player: subclasses name the player and its options, then call
 * initVideoBuilderMode() once the video is known. Turning the device while a video plays switches
 * full screen when getDetailOrientationRotateAuto() allows it; the player is released on destroy.
 */
abstract class BaseVideoDetailActivity<T : StandardGSYVideoPlayer> : BaseAppCompatActivity(), VideoAllCallBack {

    protected var isPlay = false

    private var orientationUtils: OrientationUtils? = null

    val gsyVideoPlayer: T
        get() = getGSYVideoPlayer()

    abstract fun getGSYVideoPlayer(): T

    abstract fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder

    /** Called when the player's full-screen button is tapped, after the player has gone full screen. */
    abstract fun clickForFullScreen()

    open fun getDetailOrientationRotateAuto(): Boolean = false

    /** Applies the subclass's options (url, cover, title) to the player, with this activity as its callback. */
    fun initVideoBuilderMode() {
        val player = gsyVideoPlayer
        orientationUtils = OrientationUtils(this, player)
        player.fullscreenButton?.setOnClickListener {
            player.startWindowFullscreen(this, true, true)
            clickForFullScreen()
        }
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(player)
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        isPlay = true
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPlay && getDetailOrientationRotateAuto()) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onDestroy() {
        if (isPlay) gsyVideoPlayer.currentPlayer.release()
        orientationUtils?.releaseListener()
        super.onDestroy()
    }
}
