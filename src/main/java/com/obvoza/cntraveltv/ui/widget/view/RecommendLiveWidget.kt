/*
 * A recommended-live card view that inflates its layout and, from a boolean XML attribute, picks
 * one of two presentations. In big mode, the large title view is shown and the status block gets
 * extra margins. In the other mode, the small title view is shown instead. The setters are called
 * after construction to fill the card, and the image and title setters branch on the mode that was
 * fixed at inflation.
 */
package com.obvoza.cntraveltv.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.utils.GlideUtils
import com.obvoza.cntraveltv.utils.dip2px
import kotlinx.android.synthetic.main.recommend_channel_widget.view.*

class RecommendLiveWidget:RelativeLayout{

    // Must run after inflation, because the synthetic view references below resolve to children of
    // the layout that was just inflated into this view.
    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.recommend_channel_widget, this)
        // Index 0 is the first attribute in the RecommendLiveWidget styleable, and it defaults to
        // false when that attribute or attrs is absent.
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.RecommendLiveWidget)
        channelBigMode = typedArray.getBoolean(0,false)
        typedArray.recycle()
        if (channelBigMode){
            title_txt_big.visibility = View.VISIBLE
            live_channel_title_txt.visibility = View.GONE
            // The existing layout params are edited in place, giving a 5dp start margin and a 30dp
            // bottom margin converted to pixels; for example, at density 1.5 the bottom margin is
            // 45px.
            val status_lay_params = status_lay.layoutParams as RelativeLayout.LayoutParams
            status_lay_params.setMargins(context.dip2px(5f),0,0,context.dip2px(30f))
        }else{
            title_txt_big.visibility = View.GONE
            live_channel_title_txt.visibility = View.VISIBLE
        }
    }

    // Its false initializer runs before the secondary constructor body, so the value that initView
    // reads from XML is not overwritten.
    private var channelBigMode = false

    constructor(context: Context?) : this(context,null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs,0)

    // The two shorter constructors chain into this one, so initView runs exactly once for every
    // construction path.
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    // Big mode loads the image without rounding; otherwise the corners are rounded with radius 3f.
    // Both paths use the same placeholder.
    fun setChannelImg(imgUrl:String){
        if (channelBigMode){
            GlideUtils.load(context, imgUrl, live_channel_img, R.mipmap.image_default_pic)
        }else{
            GlideUtils.loadInRoundCorner(context, imgUrl, live_channel_img, R.mipmap.image_default_pic, 3f)
        }
    }

    fun setChannelStatus(status:String?){
        status_txt.text = status
    }

    fun setWatcherCount(count:String?){
        status_count_txt.text = count
    }

    // Only the title view that is visible in the current mode is written, so the hidden view keeps
    // its old text.
    fun setTitle(title:String?){
        if (channelBigMode){
            title_txt_big?.text = title
        }else{
            live_channel_title_txt?.text = title
        }
    }
}
