/*
 * Creates folders under the app's external files directory and builds file paths inside them. Each
 * path method first makes sure its folder exists via initDir.
 */
package com.obvoza.cntraveltv.util

import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.constant.AppConfig
import java.io.File

object FileHelper {
    fun initDirs() {
        initDir(AppConfig.PATH_CACHE_IMAGE)
    }

    fun initFile(dir: String, fileName: String): File {
        initDir(dir)
        // The File is placed inside dir, which is created under the external files directory.
        return File(File(MyApp.context.getExternalFilesDir(null), dir), fileName)
    }

    fun getAbsAddr(dir: String, fileName: String): String {
        initDir(dir)
        // If the external files directory is unavailable the root is empty, so the returned path
        // starts with a separator.
        return getRootDir() + File.separator + dir + File.separator + fileName
    }

    private fun getRootDir(): String {
        val dir = MyApp.context.getExternalFilesDir(null)
        return dir?.absolutePath ?: ""
    }

    private fun initDir(dir: String) {
        val file = File(MyApp.context.getExternalFilesDir(null), dir)
        if (!file.exists()) {
            file.mkdirs()
        }
    }
}
