package com.obvoza.cntraveltv.util

import java.security.MessageDigest

object LocalMd5Util {

    /**
     * The middle 16 of the 32 hex digits of the string's MD5 (UTF-8).
     */
    fun md5Decode16(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        val hex = digest.joinToString("") { String.format("%02x", it) }
        return hex.substring(8, 24)
    }
}
