package com.obvoza.cntraveltv.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading over Glide. A null context, or a screen already destroyed, loads nothing; a placeholder of 0
 * means none.
 */
@SuppressLint("CheckResult")
object GlideUtils {

    private fun into(ctx: Context?, url: Any?, iv: ImageView, options: RequestOptions, @DrawableRes placeholder: Int) {
        if (ctx == null || (ctx as? Activity)?.isDestroyed == true) return
        if (placeholder != 0) {
            options.placeholder(placeholder).error(placeholder)
        }
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(ctx).load(url).apply(options).into(iv)
    }

    @JvmStatic
    @JvmOverloads
    fun load(ctx: Context?, url: String?, iv: ImageView, @DrawableRes placeholder: Int = 0) {
        into(ctx, url, iv, RequestOptions().centerCrop(), placeholder)
    }

    @JvmStatic
    fun circleLoad(ctx: Context?, url: String?, iv: ImageView, @DrawableRes placeholder: Int) {
        into(ctx, url, iv, RequestOptions().circleCrop(), placeholder)
    }

    /**
     * Centre-cropped with rounded corners of radius dp (0 gives square corners).
     */
    @JvmStatic
    fun loadInRoundCorner(ctx: Context?, url: String?, iv: ImageView, @DrawableRes placeholder: Int, radius: Float) {
        if (ctx == null) return
        val px = ctx.dip2px(radius)
        val options = if (px > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(px)) else RequestOptions().centerCrop()
        into(ctx, url, iv, options, placeholder)
    }

    /**
     * Decodes as RGB_565 at half quality, for small list thumbnails.
     */
    @JvmStatic
    fun loadInLowQuality(ctx: Context?, url: String?, iv: ImageView) {
        into(ctx, url, iv, RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565).encodeQuality(50), 0)
    }

    /**
     * Keeps the whole picture (no crop), for subject page images of any shape.
     */
    fun loadV22(ctx: Context?, url: Any?, iv: ImageView) {
        into(ctx, url, iv, RequestOptions().fitCenter(), 0)
    }
}
