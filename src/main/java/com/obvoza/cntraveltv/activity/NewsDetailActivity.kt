package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.adapter.NewsChannelAdapterV2
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.NewsDetailModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import com.obvoza.cntraveltv.util.UIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap

class NewsDetailActivity : BaseAppCompatActivity() {
    var newsId: String? = null
    var nesDetail: NewsDetailModel? = null
    val relateNewsList = ArrayList<ItemBriefInfo>()
    var relateNewsAdapter: NewsChannelAdapterV2? = null

    private var isCollected = false
    private var isLiked = false

    // Toggles the collection state of the current news item, then refreshes the detail data.
    private fun addCollections() {
        GlobalScope.launch(Dispatchers.Main) {
            showWaitDialog()

            val params = HashMap<String, Any>()
            params.put("resourceId", nesDetail?.id ?: "")
            params.put("resourceType", ChannelType.NEWS)
            val body = withContext(Dispatchers.IO) {
                // The current flag picks the request: an already collected item is removed,
                // otherwise it is added.
                if (isCollected) {
                    VideoLiveNewsCommonData.removeCollection(params)
                } else {
                    VideoLiveNewsCommonData.addToCollection(params)
                }
            }
            isCollected()
            cancleWaitDialog()
            // A code of 0 means success; any other code shows the server message, or an empty
            // toast when it is null.
            if (body.code != 0) {
                UIUtils.showToast(body.message ?: "")
            } else {
                // Passing true redraws only the detail data and skips reloading author, focus and
                // related news.
                getNewsDetail(true)
            }
        }
    }

    // Toggles the like state of the current news item, then refreshes the detail data.
    private fun addLikes() {
        GlobalScope.launch(Dispatchers.Main) {
            showWaitDialog()

            val params = HashMap<String, Any>()
            params.put("resourceId", nesDetail?.id ?: "")
            params.put("resourceType", ChannelType.NEWS)
            val body = withContext(Dispatchers.IO) {
                if (isLiked) {
                    VideoLiveNewsCommonData.removeLike(params)
                } else {
                    VideoLiveNewsCommonData.addLike(params)
                }
            }
            isLiked()
            cancleWaitDialog()
            if (body.code != 0) {
                UIUtils.showToast(body.message ?: "")
            } else {
                getNewsDetail(true)
            }
        }
    }

    private fun delayThenRefresh() {
        GlobalScope.launch(Dispatchers.Main) {
            // Suspends for three seconds without blocking the main thread.
            delay(3000L)
            getNewsDetail(true)
        }
    }

    fun isLiked() {

    }
    fun isCollected() {

    }

    fun getNewsDetail(refreshDataOnly: Boolean) {

        // Runs on a background thread. A thrown request keeps the previous nesDetail, a null body
        // clears it, and the UI step runs either way.
        doAsync {
            try {
                val body = RetrofitManager.instance.service.getNewsDetail(newsId ?: "").execute().body()
                nesDetail = body?.data
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            uiThread {
                // The full path also reloads focus state, author info and related news.
                if (refreshDataOnly) {
                    refreshDataView(nesDetail)
                    return@uiThread
                }

                focusVm.focusOrNot(nesDetail?.authorId ?: "")
                authorVm.getAuthorInfo(nesDetail?.authorId ?: "")
                refreshNewsView()
                getRecentlyNews()

                isLiked()
                isCollected()
            }
        }
    }

    fun getRecentlyNews() {
        doAsync {
            try {
                val response = RetrofitManager.instance.service.getNewsRecently(2).execute()
                // Cleared only after the request returns, so a thrown request keeps the old list.
                // An empty data list throws at get(0), which is caught and leaves the list empty.
                relateNewsList.clear()
                val body = response.body()
                body?.data?.get(0)?.news?.let {
                    relateNewsList.addAll(it)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            uiThread {
                relateNewsAdapter?.notifyDataSetChanged()
            }
        }
    }
}
