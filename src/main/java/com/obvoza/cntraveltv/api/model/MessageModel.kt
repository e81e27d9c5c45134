/*
 * Holds one message between sender and receiver; every field is a nullable String starting null.
 */
package com.obvoza.cntraveltv.api.model

class MessageModel {

    var id: String? = null
    var senderId: String? = null
    var senderName: String? = null
    var receiverId: String? = null
    var receiverName: String? = null
    var type: String? = null
    var createTime: String? = null
    var senderAvatar: String? = null
    var content: String? = null
}
