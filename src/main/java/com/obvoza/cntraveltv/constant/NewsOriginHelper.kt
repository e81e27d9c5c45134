package com.obvoza.cntraveltv.constant

object NewsOriginHelper {

    /**
     * The label put before a news item's origin name.
     */
    fun getOriginNameByType(origin: String?): String = when (origin) {
        "ORIGINAL" -> "原创"
        "REPRINT" -> "转载"
        else -> "来源"
    }
}
