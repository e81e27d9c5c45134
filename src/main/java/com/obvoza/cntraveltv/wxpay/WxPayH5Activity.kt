/*
 * Loads the web page named by the "pay_url" intent extra into a WebView with JavaScript on and an
 * extra Referer header, and shows a running log of its loading events on screen.
 * CustomWebViewClient turns each navigation, page start, page finish and error callback into a
 * text line for appendLog, which grows the shared StringBuilder and rewrites the log view. When a
 * page finishes, injected script sends the page's HTML to InJavaScriptLocalObj, which writes it to
 * logcat. Certificate errors cancel the load.
 */
package com.obvoza.cntraveltv.wxpay

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.obvoza.cntraveltv.R
import java.util.HashMap

class WxPayH5Activity : Activity() {
    /**
     * Set from the intent in onCreate; it is null if the extra is absent.
     */
    var requestUrl: String? = null
    /**
     * Holds every log line since creation; appendLog only appends, so the view shows the full
     * history.
     */
    var sb = java.lang.StringBuilder()

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestUrl = intent.getStringExtra("pay_url")

        setContentView(R.layout.wx_pay_h5)
        val extraHeader = HashMap<String, String>()
        extraHeader["Referer"] = "http://www.payreferer.example"
        val webView  = findViewById<WebView>(R.id.wx_web)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // Must be registered as "java_obj" before any page loads, because onPageFinished's script
        // calls window.java_obj.getSource.
        findViewById<WebView>(R.id.wx_web).addJavascriptInterface(InJavaScriptLocalObj(), "java_obj");
        findViewById<WebView>(R.id.wx_web).setWebViewClient(CustomWebViewClient(this));

        findViewById<WebView>(R.id.wx_web).loadUrl(requestUrl, extraHeader);
    }

    class CustomWebViewClient(private val activity: WxPayH5Activity) : WebViewClient() {
        /**
         * Returning the superclass result leaves navigation to the WebView; the override only
         * records the URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            activity.appendLog("houldOverrideUrlLoading "+url)
            System.out.print("WEBBBB=  houldOverrideUrlLoading" )
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            activity.appendLog(" onPageStarted   url= "+url)

            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Hands the loaded page's HTML to InJavaScriptLocalObj.getSource
            view?.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            activity.appendLog("onPageFinished   url= "+url)

            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            activity.appendLog("onReceivedError   = "+error)

            super.onReceivedError(view, request, error)
        }

        /**
         * Cancelling the handler stops the load rather than proceeding.
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError
        ) {
            activity.appendLog(" onReceivedSslError   = "+error.toString())
            if (handler != null) {
                handler.cancel()
            }
        }
    }

    inner class InJavaScriptLocalObj {
        @JavascriptInterface
        fun getSource(html: String){
            // Only reachable from page script because of the @JavascriptInterface annotation
            // above.
            Log.d("WEBBBB=" ,"getSource  html = "+ html);
        }
    }

    /**
     * Finds the TextView on every call, so it relies on setContentView having run in onCreate.
     */
    private fun appendLog(str: String) {
        sb.append(str+" \n")
        val errorView = findViewById<TextView>(R.id.log_view);
        errorView.text = sb.toString()
    }
}
