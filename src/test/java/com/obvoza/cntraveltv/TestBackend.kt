package com.obvoza.cntraveltv

import com.obvoza.cntraveltv.constant.AppConfig
import stubs.backend.BackendServer

/** The backend stand-in on a free loopback port, started once per test sandbox, with the app's setting pointed at it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { AppConfig.SERVER_HOST = "127.0.0.1:" + it.port() }
    }
}
