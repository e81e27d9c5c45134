package com.obvoza.cntraveltv.constant

/**
 * Resource types as the server names them (resourceType, share and category types).
 */
object ChannelType {
    const val LIVE = "LIVE"
    const val VIDEO = "VIDEO"
    const val NEWS = "NEWS"
    const val AUTHOR = "AUTHOR"
    const val SUBJECT = "SUBJECT"
}
