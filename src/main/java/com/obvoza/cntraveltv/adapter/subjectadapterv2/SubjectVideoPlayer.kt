/*
 * Binds a subject's inline video player, with a cover image and an optional play-count label, and
 * handles muting and fullscreen. convert reads the URLs and count from a SubjectVideoPlayerBean,
 * builds a fresh GSYVideoOptionBuilder and applies it to the player view. Its callbacks switch the
 * global GSYVideoManager mute flag: unmuted when prepared inline and when fullscreen, muted when
 * fullscreen ends. The player field is overwritten on each bind, so getPlayer returns the most
 * recently bound player.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.video.SampleCoverVideo

class SubjectVideoPlayer : BaseItemProvider<SubjectBeanV2>() {

    /**
     * Shared by every item this provider binds; it holds the last bound player view.
     */
    var gsyVideoPlayer: SampleCoverVideo? = null
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    override val itemViewType: Int
        get() = SubjectTypesV2.SUBJECT_VIDEO_PLAY.ordinal

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        BorderUtil.setBorder(helper.getView<ViewGroup>(R.id.video_item_player_lay), item as IBorder)
        gsyVideoPlayer = helper.getView<SampleCoverVideo>(R.id.video_item_player)
        helper.setGone(R.id.layout_top,true)
        // Empty defaults and a null count apply when the item's data is not a
        // SubjectVideoPlayerBean.
        var videoUrl = ""
        var coverUrl = ""
        var playNum :String? =null
        val data = item.data
        if (data is SubjectVideoPlayerBean ){
            videoUrl = data.videoUrl
            coverUrl = data.coverUrl
            playNum = data.playNumber
        }
        // The view with this id is hidden when the count is null or empty, and shown with the
        // count otherwise.
        if (TextUtils.isEmpty(playNum)) helper.setGone(2131231674, true)
        else {
            helper.setGone(2131231674, false)
            helper.setText(R.id.tv_tag, playNum)
        }

        // Rebuilt on each bind so the options reflect this item's URL, cover and layout position.
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        GlideUtils.load(context, ApiUtil.getImgAbsolutUrl(coverUrl), imageView)
        gsyVideoOptionBuilder!!
            .setIsTouchWiget(false)
            .setThumbImageView(imageView)
            .setUrl(videoUrl)
            .setVideoTitle("")
            .setCacheWithPlay(false)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setPlayTag("RecyclerView2List")
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setPlayPosition(helper.layoutPosition)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Unmutes on prepare only when not fullscreen; in fullscreen, onEnterFullscreen
                // sets the flag instead.
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    if (!gsyVideoPlayer!!.isIfCurrentIsFullscreen) {
                        GSYVideoManager.instance().isNeedMute = false
                    }
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    // Leaving fullscreen mutes the shared manager, so the inline player then plays
                    // silently.
                    GSYVideoManager.instance().isNeedMute = true
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any) {
                    super.onEnterFullscreen(url, *objects)
                    GSYVideoManager.instance().isNeedMute = false
                    // Takes the first callback argument as the title text for the fullscreen
                    // player.
                    gsyVideoPlayer!!.currentPlayer.titleTextView.text = objects[0] as String
                }
            }).build(gsyVideoPlayer as StandardGSYVideoPlayer)

        // Title and back button are hidden inline; the fullscreen button routes to resolveFullBtn.
        gsyVideoPlayer?.apply {
            titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            fullscreenButton.setOnClickListener { resolveFullBtn(this) }
        }
    }

    private fun resolveFullBtn(standardGSYVideoPlayer: StandardGSYVideoPlayer) {
        // Opens this player in window fullscreen, passing true for both bar flags.
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true)
    }


    /**
     * Returns the last bound player, or null before any bind.
     */
    fun getPlayer(): SampleCoverVideo? {
        return gsyVideoPlayer
    }

    override val layoutId: Int
        get() = R.layout.subject_video_play
}
