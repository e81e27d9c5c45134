/*
 * Saves bitmaps as JPEG files. compressByQuality lowers the quality until the bytes fit a kilobyte
 * limit, then recycles the bitmap and writes the file. saveBitMap writes at quality 100 and leaves
 * the bitmap usable.
 */
package com.obvoza.cntraveltv.util

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object PicUtil {

    fun drawPic(bitmap : Bitmap){
        val canvas = Canvas(bitmap)
    }


    /**
     * 压缩图片（质量压缩）
     */
    fun compressByQuality(image: Bitmap, toPath: String, maxSize: Int = 300) {
        val baos = ByteArrayOutputStream()
        // options is decremented after each compress, so the first loop pass encodes at 100 again.
        // A 500 KB result with maxSize 300 then tries 90, 80 and so on until it fits or options
        // falls below 0.
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
        while ((baos.toByteArray().size / 1024) > maxSize && options >= 0) {
            // 清空baos
            baos.reset()
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            // 每次都减少10
            options -= 10
        }
        // The bitmap is recycled even if the write below fails, so callers must not use it after
        // this call.
        image.recycle()

        try {
            FileOutputStream(toPath).use { fos ->
                fos.write(baos.toByteArray())
                fos.flush()
            }
        } catch (e: Exception) {
            // Write errors are only printed; toPath may end up missing or partly written.
            e.printStackTrace()
        }

    }

    /**
     * 保存图片
     */
    fun saveBitMap(bmp:Bitmap,path:String) {

        try {
            // An existing file at path is overwritten.
            FileOutputStream(File(path)).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)

                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
