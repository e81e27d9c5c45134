package com.obvoza.cntraveltv.inter

/**
 * Every text field may be null, so callers need fallbacks; only the watcher count is non-null.
 */
interface ILiveInfo {

        val iLiveCoverUrl:String?
        val iLiveTitle:String?
        val iLiveTag:String?
        val iLiveAuthorName:String?

        val iLiveWatcherCount: Double

        val iLiveCategoryName: String?

        val iLiveStatus:String?
}
