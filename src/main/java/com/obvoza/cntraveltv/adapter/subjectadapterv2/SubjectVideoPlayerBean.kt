/*
 * Holds the video URL, cover URL and optional play count that SubjectVideoPlayer displays.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

class SubjectVideoPlayerBean (var videoUrl:String ="",var coverUrl:String ="",count:String? = null ) {
    var playNumber: String? = count
}
