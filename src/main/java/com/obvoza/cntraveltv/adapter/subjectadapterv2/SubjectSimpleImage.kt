/*
 * Lays out a subject's list of image items inside the simple_img_lay container and opens each
 * item's link when its image is clicked. convert first clears the container, then builds image
 * views into it: a single row when there are fewer than four items, or two rows of two when there
 * are four or more. The views are also collected in showList, in the same order as the items. A
 * second pass then loads the image for each view and attaches its click handler. Items past the
 * fourth are never shown.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.inter.IBanner
import com.obvoza.cntraveltv.router.AdsRouter
import com.obvoza.cntraveltv.util.GlideUtils

class SubjectSimpleImage :BaseItemProvider<SubjectBeanV2>() {

    /**
     * Ties this provider to the SIMPLE_IMG entries, so only beans of that type reach convert.
     */
    override val itemViewType: Int
        get() = SubjectTypesV2.SIMPLE_IMG.ordinal

    /**
     * Builds one full-width row used in the four-image grid; its height follows the images it
     * holds.
     */
    private fun buildSecondLay(): LinearLayout =LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Weight 1 with wrap-content width splits the row's spare width evenly, so two images in a row
     * get equal extra space.
     */
    private fun buildImageItem(): ImageView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
    }

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        val showList = mutableListOf<ImageView>()
        helper.getView<LinearLayout>(R.id.simple_img_lay)
                .apply {
                    // The holder is reused across binds, so old views must go, or each bind would
                    // add images on top of the previous ones.
                    this.removeAllViews()
                }.apply {
                    if (item.data is List<*>){
                        val data = item.data as ArrayList<*>
                        // With 0 items nothing is added, and with 3 items the single row holds
                        // three views.
                        if (data.size < 4){
                            this.orientation = LinearLayout.HORIZONTAL
                            data.forEach {
                                (it as ItemBriefInfo).let {
                                    val image = buildImageItem()
                                    this.addView(image)
                                    showList.add(image)
                                }
                            }
                        }else{
                            // four or more items: two rows of two images
                            this.orientation = LinearLayout.VERTICAL
                            // Only the first four items are used, so with 6 items, items 4 and 5
                            // get no view.
                            val firstLay = buildSecondLay()
                            val secondLay = buildSecondLay()

                            val image1 = buildImageItem()
                            val image2 = buildImageItem()
                            val image3 = buildImageItem()
                            val image4 = buildImageItem()
                            firstLay.addView(image1)
                            firstLay.addView(image2)
                            secondLay.addView(image3)
                            secondLay.addView(image4)
                            showList.add(image1)
                            showList.add(image2)
                            showList.add(image3)
                            showList.add(image4)
                            this.addView(firstLay)
                            this.addView(secondLay)
                        }

                        // showList's index lines up with data's index because views were added in
                        // item order, so view i shows item i.
                        showList.forEachIndexed { index, imageView ->
                            (data[index] as ItemBriefInfo).let {info->
                                GlideUtils.loadV22(context,ApiUtil.getImgAbsolutUrl(info.src),imageView)
                                imageView.setOnClickListener {
                                    AdsRouter.onAdsClick(context as Activity,object :IBanner{
                                        // A missing url is routed as an empty link, and an empty
                                        // image URL is passed.
                                        override val routerLink get() = info.url ?:""
                                        override val imgUrl get() = ""
                                    })
                                }
                            }
                        }

                    }
                }
    }

    override val layoutId: Int
        get() = R.layout.subject_simple_img
}
