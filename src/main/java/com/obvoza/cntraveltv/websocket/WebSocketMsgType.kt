/*
 * Two string constants, LIVE_STATUS and COMMENT, each equal to its own name.
 */
package com.obvoza.cntraveltv.websocket

object WebSocketMsgType {

    const val LIVE_STATUS = "LIVE_STATUS"
    const val COMMENT = "COMMENT"

}
