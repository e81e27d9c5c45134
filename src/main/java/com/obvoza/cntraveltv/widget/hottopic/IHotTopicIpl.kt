/*
 * Hot topic whose name is set directly and whose topic ID is a fixed empty string.
 */
package com.obvoza.cntraveltv.widget.hottopic

class IHotTopicIpl: IHotTopic {
    var mTopicName: String? = null

    override fun getTopicName(): String? {
        return mTopicName
    }

    override fun getTopicGuid(): String {
        return ""
    }

}
