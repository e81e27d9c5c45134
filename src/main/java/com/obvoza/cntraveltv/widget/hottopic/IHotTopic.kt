/*
 * Contract for a hot topic: a required topic ID and an optional name.
 */
package com.obvoza.cntraveltv.widget.hottopic

interface IHotTopic {
//    话题ID
    fun getTopicGuid(): String
//    话题名字
    fun getTopicName(): String?
}
