package com.obvoza.cntraveltv.constant

object AppConfig {

    /**
     * The backend as "host:port"; the REST base URL and the live websocket are built from it.
     */
    @JvmField
    var SERVER_HOST: String = System.getProperty("backend.host") ?: "127.0.0.1:7000"

    /**
     * Saved images, relative to the app's external files dir (FileHelper creates it).
     */
    const val PATH_CACHE_IMAGE = "cache/image"
}
