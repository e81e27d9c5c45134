package com.obvoza.cntraveltv.video

import android.content.Context
import android.util.AttributeSet
import com.obvoza.cntraveltv.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The inline player of a subject's video rows: cover, title bar, play and full-screen buttons.
 */
class SampleCoverVideo : StandardGSYVideoPlayer {

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.video_layout_cover
}
