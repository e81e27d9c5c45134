package com.obvoza.cntraveltv.util

object Constants {

    /**
     * The WeChat app id for pay requests; a setting (system property "wx.app.id"), empty if unset.
     */
    @JvmField
    val WX_APP_ID: String = System.getProperty("wx.app.id") ?: ""
}
