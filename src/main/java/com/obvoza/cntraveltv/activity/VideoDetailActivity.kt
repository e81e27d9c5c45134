/*
 * Shows a video's detail screen, with a player at the top and a tabbed pager below holding an info
 * page and a comment page. init takes the video id from the intent and fetches the detail with a
 * blocking Retrofit call on a background thread, then applies the result on the UI thread. The
 * cover and video urls are stored in fields before loadVideo runs, because
 * getGSYVideoOptionBuilder reads those fields. Playback starts by itself on Wi-Fi, and otherwise
 * only when a stored preference allows it.
 */
package com.obvoza.cntraveltv.activity

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.VideoDetailModel
import com.obvoza.cntraveltv.base.BaseVideoDetailActivity
import com.obvoza.cntraveltv.fragment.VideoCommentFragment
import com.obvoza.cntraveltv.fragment.VideoInfoFragment
import com.obvoza.cntraveltv.player.CusGsyVideoPlayer
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.util.GlideUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.uiThread

class VideoDetailActivity : BaseVideoDetailActivity<CusGsyVideoPlayer>() {
    /**
     * Null until a response carries data; the pages receive it as it is, so they may get null.
     */
    var videoDetailModel: VideoDetailModel? = null
    var videoUrl = ""
    var coverUrl = ""
    var id = ""

    override fun init() {
        // A missing extra becomes an empty id, which is still sent in the request.
        id = intent.getStringExtra("KEY_VIDEO_ID") ?: ""
        getVideoDetail()
    }

    override fun initListener() {
        gsyVideoPlayer.backButton.setOnClickListener { onBackPressed() }
    }

    lateinit var commentsFrag: VideoCommentFragment

    //请求详情
    private fun getVideoDetail() {
        showWaitDialog(false)
        // The network call blocks, so it runs off the main thread, and every view change is
        // wrapped in uiThread.
        doAsync {
            var call = RetrofitManager.getInstance().service.getVideoDetail(id)
            try {
                var response = call.execute()
                var t: CommonResp<VideoDetailModel>? = response.body()
                videoDetailModel = t?.data
            } catch (e: Exception) {
                e.printStackTrace()
                uiThread {
                    cancleWaitDialog()
                    longToast("获取视频详情失败，请稍后重试")
                }
                // Leaving here means the UI block below never runs after a failure, so no pager is
                // built.
                return@doAsync
            }
            // Runs whenever a response arrives, even with an empty body, so the pager may still be
            // built with a null model.
            uiThread {
                cancleWaitDialog()
                // Both urls must be set before loadVideo, since getGSYVideoOptionBuilder reads
                // coverUrl and videoUrl when it builds the options.
                videoDetailModel?.apply {
                    coverUrl = cover ?: ""
                    videoUrl = url ?: ""
                    loadVideo()
                }
                //logo显示
                videoDetailModel?.apply {
                    findViewById<CusGsyVideoPlayer>(R.id.video_player).showLogoView(showLeftStationLogo, showRightStationLogo)
                }

                commentsFrag = VideoCommentFragment()
                commentsFrag.setVideoData(videoDetailModel)

                // Clearing first keeps the list at exactly two pages, the same count as titleList,
                // so getPageTitle never indexes past it.
                fragList.clear()
                fragList.add(VideoInfoFragment().setVideoData(videoDetailModel))
                fragList.add(VideoCommentFragment().setVideoData(videoDetailModel))

                // The adapter must be set before setupWithViewPager so the tabs take their labels
                // from getPageTitle.
                findViewById<ViewPager>(R.id.live_bottom_pager).adapter = MPagerAdapter(supportFragmentManager)
                findViewById<TabLayout>(R.id.live_tab).setupWithViewPager(findViewById<ViewPager>(R.id.live_bottom_pager))
            }
        }
    }

    var fragList = arrayListOf<Fragment>()

    fun loadVideo() {
        //外部辅助的旋转，帮助全屏
        initVideoBuilderMode()
        // Example: on mobile data with auto_play_without_wifi false, nothing starts and the user
        // must press play; tell_me_without_wifi only controls the warning toast.
        if (AppUtils.isWifi(this)) { // wifi环境自动播放
            gsyVideoPlayer.startPlayLogic()
        } else {
            if (FileUtil.loadBoolean("tell_me_without_wifi", false))
                longToast("当前正使用流量，请注意")
            if (FileUtil.loadBoolean("auto_play_without_wifi", false)) {
                gsyVideoPlayer.startPlayLogic()
            }
        }
    }

    override fun getGSYVideoPlayer(): CusGsyVideoPlayer {
        return findViewById(R.id.video_player)
    }


    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        // A new ImageView becomes the thumbnail shown before playback, and FIT_XY stretches the
        // cover to fill it whatever its aspect ratio.
        val imageView = ImageView(this)

        imageView.scaleType = ImageView.ScaleType.FIT_XY
        GlideUtils.load(this, ApiUtil.getImgAbsolutUrl(coverUrl), imageView)

        return GSYVideoOptionBuilder()
            .setThumbImageView(imageView)
            .setUrl(videoUrl)
            .setCacheWithPlay(true)
            .setVideoTitle(" ")
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
    }

    override fun clickForFullScreen() {}


    //是否旋转
    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.video_detail_activity
    }

    private var titleList = listOf("视频", "评论")
    private var lastTime: Long = 0
    private var lastStrs = ""

    /**
     * Serves pages from fragList; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page
     * reaches the resumed state.
     */
    inner class MPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Position must stay below titleList's size of two, or this throws.
            return titleList[position]
        }

        override fun getCount(): Int {
            return fragList.size
        }
    }

}
