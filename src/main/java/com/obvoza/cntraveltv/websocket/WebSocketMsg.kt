/*
 * Gson target for each text frame: notification type, message, and a DataBean holding id, title,
 * status and Double counts.
 */
package com.obvoza.cntraveltv.websocket

class WebSocketMsg {

    var data: DataBean? = null
    var wsNotificationType: String? = null
    var message: String? = null

    class DataBean {

        var id: String? = null
        var title: String? = null
        var status: String? = null
        var playNumber: Double = 0.0
        var hotNumber: Double = 0.0
    }
}
