/*
 * Feeds banner data into a carousel, creating one full-size ImageView per page and loading each
 * item's image into it. Tapping a page hands that item to AdsRouter.
 */
package com.obvoza.cntraveltv.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.inter.IBanner
import com.obvoza.cntraveltv.router.AdsRouter
import com.obvoza.cntraveltv.util.GlideUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * 轮播适配器
 *
 * @param datas   轮播数据
 */
class HomeBannerAdapter(datas: List<IBanner>?) : BannerAdapter<IBanner, HomeBannerAdapter.BannerViewHolder>(datas) {

    /**
     * The image loads with rounded corners of radius 5, and a null item or imgUrl falls back to an
     * empty path. The click listener is set again on every bind, so a reused holder always reports
     * the item it currently shows.
     */
    override fun onBindView(holder: BannerViewHolder?, data: IBanner?, position: Int, size: Int) {
        if (holder != null) {
            GlideUtils.loadInRoundCorner(MyApp.context, ApiUtil.getImgAbsolutUrl(data?.imgUrl
                    ?: ""), holder.imageView,
                    R.drawable.image_default_pic, 5f)
            holder.imageView.setOnClickListener {
                // The ImageView's context is cast to Activity, so the banner has to sit in a view
                // tree created from an Activity.
                AdsRouter.onAdsClick(holder.imageView.context as Activity, data)
            }
        }
    }

    /**
     * The ImageView fills its parent and FIT_XY stretches the picture to those bounds without
     * keeping its aspect ratio.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
