/*
 * Read-only view of a live item for display; every text getter may return null, while the watcher
 * count is a non-null Double.
 */
package com.obvoza.cntraveltv.inter

interface ILiveInfo {

        fun getILiveCoverUrl(): String?
        fun getILiveTitle(): String?
        fun getILiveTag(): String?
        fun getILiveAuthorName(): String?

        fun getILiveWatcherCount(): Double

        fun getILiveCategoryName(): String?

        fun getILiveStatus(): String?
}
