/*
 * Gives ChannelItemClickListener empty defaults, so subclasses override only the clicks they care
 * about; it is abstract, so it cannot be created directly.
 */
package com.obvoza.cntraveltv.listener

abstract class BasicChannelItemClickListener :ChannelItemClickListener{
    override fun onRefreshClick() {
    }

    override fun onSubjectClick(subjectId: String) {
    }

    override fun onNewsClick(newsId: String) {
    }

    override fun onVideoClick(videoId: String) {
    }

    override fun onLiveClick(liveId: String) {
    }
}
