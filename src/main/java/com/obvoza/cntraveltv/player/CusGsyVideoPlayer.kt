/*
 * Extends the standard GSY video player with a custom layout that shows a station logo and a
 * watcher count. Callers choose the logo with showLogoView and push new counts with
 * refreshWatcherCount(Double). Both store their input and then call the private refresh, which
 * writes the stored state into the views. After the five-argument configuration change, that
 * refresh runs again 500 ms later.
 */
package com.obvoza.cntraveltv.player

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.setGone
import kotlinx.android.synthetic.main.video_layout_cus.view.*

class CusGsyVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag) {

    }

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    // Kept between calls so that logo changes and configuration changes redraw the last count that
    // was pushed.
    private var watcherCount = 0.0
    private var showLeftLogo = false
    private var showRightLogo = false
    override fun getLayoutId(): Int {
        return R.layout.video_layout_cus
    }

    fun showLogoView(showLeftLogo: Boolean, showRightLogo: Boolean) {
        this.showLeftLogo = showLeftLogo
        this.showRightLogo = showRightLogo
        refreshWatcherCount()
    }

    fun refreshWatcherCount(watcherCount: Double) {
        this.watcherCount = watcherCount
        refreshWatcherCount()
    }


    // If both flags are true, the right logo wins because it is set second. If neither flag is
    // true, the image is left as it was.
    private fun refreshWatcherCount() {
        if (showLeftLogo) {
            station_logo_iv.setImageResource(R.drawable.station_logo_left)
        }
        if (showRightLogo) {
            station_logo_iv.setImageResource(R.drawable.station_logo_right)
        }
        watcher_layout.setGone(watcherCount > 0)
        watcher_count_tv.text = watcherCount.kotDivideStr(1.0, 2)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onConfigurationChanged(activity: Activity?, newConfig: Configuration?, orientationUtils: OrientationUtils?, hideActionBar: Boolean, hideStatusBar: Boolean) {
        super.onConfigurationChanged(activity, newConfig, orientationUtils, hideActionBar, hideStatusBar)
        // The delayed call runs after the parent has handled the configuration change, and it
        // re-applies the stored flags and count.
        postDelayed({
            refreshWatcherCount()
        }, 500)
    }
}
