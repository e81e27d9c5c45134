/*
 * Downloads a URL with OkHttp and writes the response body to a local path. It calls execute, so
 * the caller's thread blocks until the download finishes.
 */
package com.obvoza.cntraveltv.util

import android.text.TextUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

object NetWorkHelper {
    fun downloadFileWithOk(
        localFile:String?,
        destUrl:String?
    ){
        // A null or empty path or URL returns at once, with no request made.
        if(localFile.isNullOrEmpty()|| destUrl.isNullOrEmpty()){
            return
        }
        var okhpptClient= OkHttpClient()
        val request= Request.Builder().get().url(destUrl).build()
        val call= okhpptClient.newCall(request)
        try {
            val response= call.execute()
            response.use {
                val file=File(localFile)
                // Only status 200 opens the file, so other statuses leave any existing file as it
                // was.
                if(response.code==200){
                    FileOutputStream(file).use { os ->
                        os.write(response.body?.bytes()?: byteArrayOf())
                    }
                }
            }
        }catch (e: Exception){
            // Every failure is only printed; the caller gets no result or signal.
            e.printStackTrace()
        }
    }
}
