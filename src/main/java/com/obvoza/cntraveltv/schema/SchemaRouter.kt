/*
 * Opens a page named by a string together with an id. For live, news and video the detail activity
 * is launched on top of MainActivity, so that MainActivity sits beneath it in the back stack.
 */
package com.obvoza.cntraveltv.schema

import android.app.Activity
import android.content.Intent
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.activity.MainActivity
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.activity.VideoDetailActivity

class SchemaRouter {
    companion object {

        /**
         * Matching is exact and case-sensitive against the enum names. "undefine", "Live" and any
         * unknown name fall to MainActivity alone.
         */
        fun jumpByPageName(page: String, id: String, activity: Activity) {
            if (page == SchemaPage.live.name) {
                val player = Intent(activity, LiveDetailActivity::class.java)
                player.putExtra("KEY_LIVE_ID", id)
                // In startActivities the last intent ends up on top, so pressing back from the
                // detail returns to MainActivity.
                activity.startActivities(arrayOf(Intent(activity, MainActivity::class.java), player))
            } else if (page == SchemaPage.news.name) {
                val player = Intent(activity, NewsDetailActivity::class.java)
                player.putExtra("KEY_NEWS_ID", id)
                activity.startActivities(arrayOf(Intent(activity, MainActivity::class.java), player))
            } else if (page == SchemaPage.video.name) {
                val player = Intent(activity, VideoDetailActivity::class.java)
                player.putExtra("KEY_VIDEO_ID", id)
                activity.startActivities(arrayOf(Intent(activity, MainActivity::class.java), player))
            } else {
                activity.startActivities(arrayOf(Intent(activity, MainActivity::class.java)))
            }
        }
    }
}
