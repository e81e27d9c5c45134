/*
 * Shows a recommended video card inflated from recommend_video_widget, in a big or small mode read
 * from XML at construction. Each public setter writes one field into the inflated views, so they
 * can be called in any order once construction is done. The mode changes the title strip
 * background and whether the bottom row shows.
 */
package com.obvoza.cntraveltv.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.util.GlideUtils

class RecommendVideoWidget: RelativeLayout{
    /**
     * It is public and mutable, but initView reads it only at construction, so changing it later
     * does not restyle the title strip or bottom row.
     */
    var videoBigMode = false

    constructor(context: Context?) : this(context,null)
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?){
        LayoutInflater.from(context).inflate(R.layout.recommend_video_widget,this)
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.RecommendVideoWidget)
        videoBigMode = typedArray.getBoolean(0,false)
        typedArray.recycle()
        if(videoBigMode){
            // Big mode puts the title over a semi-transparent black strip and hides the bottom
            // row.
            findViewById<LinearLayout>(R.id.title_lay).setBackgroundColor(Color.parseColor("#4d000000"))
            findViewById<RelativeLayout>(R.id.bottom_lay).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.title_lay).setBackgroundColor(Color.TRANSPARENT)
            findViewById<RelativeLayout>(R.id.bottom_lay).visibility = View.VISIBLE
        }
    }

    fun setVideoImg(imgUrl: String){
        if(videoBigMode){
            GlideUtils.loadInRoundCorner(context,imgUrl,findViewById<ImageView>(R.id.video_img),R.drawable.image_default_pic,5f)
        }else{
            GlideUtils.loadInRoundCorner(context, imgUrl, findViewById<ImageView>(R.id.video_img), R.drawable.image_default_pic, 5F)
        }
    }

    fun setVideoTitle(title: String?){
        findViewById<TextView>(R.id.video_title_txt).text = title
    }

    fun setCommentsCount(count: String?){
        findViewById<TextView>(R.id.comments_count_txt).text = count
    }

    fun setVideoDuration(length: String?){
        // A null or empty duration hides the label. Otherwise the label is made visible again, so
        // a reused widget does not keep it hidden.
        if(TextUtils.isEmpty(length)){
            findViewById<TextView>(R.id.video_length).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.video_length).visibility = View.VISIBLE
            findViewById<TextView>(R.id.video_length).text = length
        }
    }

    fun setVideoAuthor(authorName: String?){
        findViewById<TextView>(R.id.author_name_txt).text = authorName
    }

    fun setAuthorAvatar(avatarUrl: String?){
        // The avatar is loaded as a circle through GlideUtils, with default_logo as the
        // placeholder.
        GlideUtils.circleLoad(context,avatarUrl,findViewById<ImageView>(R.id.author_avatar_img),R.drawable.default_logo)
    }


}
