/*
 * Wraps a plain topic name as a hot-topic entry whose guid is always empty.
 */
package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.widget.hottopic.IHotTopic

class topicItem(val item: String) : IHotTopic {
    override fun getTopicGuid(): String = ""

    override fun getTopicName(): String? = item
}
