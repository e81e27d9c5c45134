/*
 * Decides where a hot-topic click leads by asking the server how much content the topic has. The
 * listener launches on the activity's mainScope, shows the wait dialog, fetches the topic summary
 * on the IO dispatcher, then cancels the dialog and starts TopicActivity or SearchActivity with
 * the topic name as an extra.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import com.obvoza.cntraveltv.activity.old.SearchActivity
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.util.stringToDouble
import com.obvoza.cntraveltv.widget.hottopic.HotTopicWidget
import com.obvoza.cntraveltv.widget.hottopic.IHotTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class topicClickListener(private val activity: NewsDetailActivity) :  HotTopicWidget.OnTopicClickListener {

    // Opens the topic page when the topic has content, otherwise searches for the topic name.
    override fun onTopicClicked(topic: IHotTopic) {
        activity.mainScope.launch {
            // Stays 0.0 when the request throws or the body or its data is null, so any failure
            // falls through to the search screen.
            var totalTopics = 0.0
            activity.showWaitDialog()
            withContext(Dispatchers.IO) {
                try {
                    val topicSummaryResp = RetrofitManager.getInstance().service.getTopicSummary(topic.getTopicName()).execute().body()
                    totalTopics = topicSummaryResp?.data?.run {
                        // For example, if the three counts convert to 3.0, 0.0 and 2.0, the sum is
                        // 5.0 and the topic page opens.
                        stringToDouble(videoNumber) + stringToDouble(newsNumber) + stringToDouble(liveNumber)
                    } ?: 0.0
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
            // Runs back on the mainScope dispatcher after withContext returns, whether or not the
            // fetch failed, because the exception is caught inside.
            activity.cancleWaitDialog()
            if (totalTopics > 0) {
                val intent = Intent(activity, TopicActivity::class.java)
                intent.putExtra("TOPIC_KEY", topic.getTopicName() ?: "")
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, SearchActivity::class.java)
                intent.putExtra("DEFAULT_SEARCH_KEY_WORD", topic.getTopicName() ?: "")
                activity.startActivity(intent)
            }
        }
    }
}
