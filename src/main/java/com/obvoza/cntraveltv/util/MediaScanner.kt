/*
 * Copies or registers an image file so that it shows up in the device gallery. On API 29 and above
 * it inserts a new MediaStore image row under DCIM and streams the file's bytes into the returned
 * URI. Below 29 it asks MediaScannerConnection to index the file where it already is. Both paths
 * take the MIME type from getMimeType and report the outcome with a toast.
 */
package com.obvoza.cntraveltv.util

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import com.obvoza.cntraveltv.base.MyApp
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URLConnection

/**
 * 媒体文件扫描工具类
 */
object MediaScanner {

    fun scanFile(file : File) {
        val mimeType = getMimeType(file)
        // On 29+ the gallery entry is a separate copy, so the source file is neither moved nor
        // deleted.
        if (Build.VERSION.SDK_INT >= 29) {
            val displayName = file.name
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            val contentResolver = MyApp.getContext().contentResolver
            val imageUri =
               contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // A null URI means the insert failed; the failure toast is shown and nothing is
            // written.
            if (imageUri != null) {
                try {
                    val imageOut: OutputStream? = contentResolver.openOutputStream(imageUri)
                    imageOut.use {
                        FileInputStream(file).use { fis ->
                            if (imageOut != null) {
                                FileUtils.copy(fis,imageOut)
                            }
                        }
                    }
                    // The success toast appears only if the copy throws no IOException; an
                    // IOException is only printed, with no toast.
                    UIUtils.showToast("图片保存成功")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                UIUtils.showToast("图片保存失败")
            }
        }else{
            // The completion callback's toast is posted to the UI thread before it is shown.
            MediaScannerConnection.scanFile(MyApp.getContext(), arrayOf(file.path), arrayOf(mimeType)){
                path,uri->
                MyApp.getContext().runOnUiThread {
                    UIUtils.showToast("图片已成功保存到$path")
                }
            }
        }

    }

    /**
     * The type comes from the file name's extension through the JDK file name map, so "a.jpg"
     * gives "image/jpeg".
     */
    fun getMimeType(file: File): String {
        val fileNameMap = URLConnection.getFileNameMap()
        return fileNameMap.getContentTypeFor(file.name)
    }


}
