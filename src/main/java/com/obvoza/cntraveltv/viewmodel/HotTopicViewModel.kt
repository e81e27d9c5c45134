/*
 * Loads topic lists, one topic's summary, pages of its news, live and video items, and follow or
 * unfollow results from the shared Retrofit service, publishing each result to its own LiveData.
 * Every method launches a coroutine on the IO dispatcher inside the view model scope, makes a
 * blocking execute() call, and hands the result over with postValue, so observers receive it on
 * the main thread. The methods share no state beyond these fields, and overlapping calls to one
 * method post in whichever order their requests finish.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.TopicSummaryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HotTopicViewModel: ViewModel() {
    companion object {
        const val TOPIC_KEY = "TOPIC_KEY"
    }

    val newsTopicData = MutableLiveData<List<String>>()
    val videoTopicData = MutableLiveData<List<String>>()
    val topicSummary = MutableLiveData<TopicSummaryModel>()

    /**
     * Each fetch replaces the whole list with the newest page rather than appending to it, so
     * paging is up to the observer.
     */
    val topicNewsData = MutableLiveData<List<ItemBriefInfo>>()
    val topicLiveData = MutableLiveData<List<ItemBriefInfo>>()

    /**
     * The posted value may be null, because Retrofit's body() is null for a non-success response.
     */
    val followTopicAnsData = MutableLiveData<CommonResp<String>>()
    val unFollowTopicAnsData = MutableLiveData<CommonResp<String>>()
    val topicVideoData = MutableLiveData<List<ItemBriefInfo>>()

    /**
     * A missing body, data or list posts an empty list, but an exception posts nothing, so
     * observers keep the previous videos.
     */
    fun getTopicVideos(page: Int = 1, size: Int = 16, topic: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // execute() blocks the calling thread, which is why the work runs on
                // Dispatchers.IO.
                val response = RetrofitManager.getInstance().service.getTopicVideos(page, size, topic).execute().body()
                response?.data?.list?.let {
                    topicVideoData.postValue(it)
                } ?: run {
                    topicVideoData.postValue(listOf())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * An exception here also posts an empty list, so every call ends with exactly one post.
     */
    fun getTopicLive(page: Int = 1, size: Int = 16, topic: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.getTopicLives(page, size, topic).execute().body()
                response?.data?.list?.let {
                    topicLiveData.postValue(it)
                } ?: run {
                    topicLiveData.postValue(listOf())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                topicLiveData.postValue(listOf())
            }
        }
    }

    /**
     * Same handling as getTopicLive, with an empty list posted on null data or on an exception.
     */
    fun getTopicNews(page: Int = 1, size: Int = 16, topic: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.getTopicNews(page, size, topic).execute().body()
                response?.data?.list?.let {
                    topicNewsData.postValue(it)
                } ?: run {
                    topicNewsData.postValue(listOf())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                topicNewsData.postValue(listOf())
            }
        }
    }

    /**
     * A summary is posted only when the data is non-null; otherwise observers keep the last one.
     */
    fun getTopicSummary(topic: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.getTopicSummary(topic).execute()
                response.body()?.data?.let {
                    topicSummary.postValue(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getNewsTopic() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.getNewsTopics().execute()
                // A null body or null data becomes an empty list, so observers see a list whenever
                // the request does not throw.
                val topics = response.body()?.data ?: listOf()
                newsTopicData.postValue(topics)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getVideoTopic() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.getVideoTopics().execute()
                val topics = response.body()?.data ?: listOf()
                videoTopicData.postValue(topics)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The raw body is posted even when it is null, and nothing is posted on an exception.
     */
    fun followTopic(topicName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.followTopic(topicName).execute()
                followTopicAnsData.postValue(response.body())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Mirrors followTopic, posting to unFollowTopicAnsData.
     */
    fun unfollow(topicName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.getInstance().service.unFollowTopic(topicName).execute()
                unFollowTopicAnsData.postValue(response.body())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
