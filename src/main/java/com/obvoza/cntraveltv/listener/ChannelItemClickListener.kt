/*
 * Callbacks for channel item clicks: a refresh, or opening a subject, news item, video or live
 * item by its id.
 */
package com.obvoza.cntraveltv.listener

interface ChannelItemClickListener {
    fun onRefreshClick()
    fun onSubjectClick(subjectId:String)
    fun onNewsClick(newsId:String)
    fun onVideoClick(videoId:String)
    fun onLiveClick(liveId:String)
}
