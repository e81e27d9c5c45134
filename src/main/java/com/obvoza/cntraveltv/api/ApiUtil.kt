/*
 * Builds image URLs: null becomes empty, values containing "http" pass unchanged, anything else
 * gets a fixed host prefix.
 */
package com.obvoza.cntraveltv.api

object ApiUtil {

    fun getImgAbsolutUrl(relativeUrl: String?): String {
        if (relativeUrl?.contains("http") == true) {
            return relativeUrl
        } else if (relativeUrl == null) {
            return ""
        } else {
            return "http://www.media-host.example:7000" + relativeUrl
        }
    }
}
