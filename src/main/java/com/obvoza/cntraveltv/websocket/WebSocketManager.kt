/*
 * Keeps one OkHttp WebSocket connection in a singleton. start builds a new client with 3-second
 * timeouts and opens the socket, and the listener turns each text frame into a WebSocketMsg posted
 * on the default EventBus. closeWebsocket cancels the socket, stops the client's dispatcher
 * threads and drops the client reference, while webSocket itself stays set.
 */
package com.obvoza.cntraveltv.websocket

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.obvoza.cntraveltv.constant.AppConfig
import com.obvoza.cntraveltv.util.FileUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.greenrobot.eventbus.EventBus

object WebSocketManager {


    var mOkHttpClient: OkHttpClient? = null
    private var webSocket: WebSocket? = null

    /**
     * cancel drops the connection at once without a close handshake, and shutdownNow interrupts
     * the dispatcher's running tasks; any exception is only printed.
     */
    fun closeWebsocket() {
        try {
            webSocket?.cancel()
            mOkHttpClient?.dispatcher?.executorService?.shutdownNow()
            mOkHttpClient = null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the token stored by FileUtil and the fixed path segment live.
     */
    fun startLive(subscribeId: String) {
        val appToken = FileUtil.getAppToken()
        start("live", appToken, subscribeId)
    }

    fun start(type: String, token: String, subscribeId: String) {
        //1.创建 WebSocket 实例
        mOkHttpClient = OkHttpClient.Builder()
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .connectTimeout(3, TimeUnit.SECONDS)
            .build()
        //3.创建 Request
        val url = "ws://" + AppConfig.SERVER_HOST + "/" + type + "?token=" + token + "&subscribeId=" + subscribeId + "&equipmentType=ANDROID"
        val request = Request.Builder().url(url).build()

        //4.创建 WebSocketListener
        val listener = MyWebsocketListener()
        //5.创建 WebSocket
        webSocket = mOkHttpClient?.newWebSocket(request, listener)
        //关闭线程池
        mOkHttpClient?.dispatcher?.executorService?.shutdown()
    }



    @SuppressLint("LongLogTag")
    class MyWebsocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.e("------", "---onOpen  ")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.e("------", "---onFailure  ")
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Log.e("------", "---onMessage bytes ")
        }

        /**
         * Runs on OkHttp's reader thread, so subscribers get the message on that thread unless
         * their EventBus thread mode says otherwise; a frame that fails to parse is logged and not
         * posted, while the raw text is logged either way.
         */
        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                var msg = Gson().fromJson(text, WebSocketMsg::class.java)
                Log.e("------", "--- in  status =  " + msg.data?.status)
                EventBus.getDefault().post(msg)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("------", "--- " + e)
            }
            Log.e("------", "--- " + Thread.currentThread().id + "  onMessage " + text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log.e("------", "---onClosing code = " + code)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.e("------", "---onClosed code = " + code)
        }
    }
}
