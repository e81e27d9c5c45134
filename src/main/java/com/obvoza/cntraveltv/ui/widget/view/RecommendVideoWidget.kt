/*
 * A recommended-video card view whose layout depends on a boolean XML attribute read once at
 * construction. Big mode puts a translucent background behind the title area and hides the bottom
 * bar with author and comment details. Normal mode keeps the bottom bar and leaves the title
 * background transparent. The setters then fill the image, title, duration, counts and author
 * fields.
 */
package com.obvoza.cntraveltv.ui.widget.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.utils.GlideUtils
import kotlinx.android.synthetic.main.recommend_video_widget.view.*

class RecommendVideoWidget : RelativeLayout {

    // Changing this after construction only affects setVideoImg, because the background and
    // visibility choices in initView are not re-applied.
    var videoBigMode = false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.recommend_video_widget, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendVideoWidget)
        // Reads the first attribute of the RecommendVideoWidget styleable, which is false when the
        // attribute is not set.
        videoBigMode = typedArray.getBoolean(0, false)
        typedArray.recycle()
        if (videoBigMode) {
            // The ARGB value has alpha 0x4d, which is about 30% opaque black, so the image stays
            // visible under the title.
            title_lay.setBackgroundColor(Color.parseColor("#4d000000"))
            bottom_lay.visibility = View.GONE
        } else {
            // A color of 0 is fully transparent, which clears any background behind the title in
            // normal mode.
            title_lay.setBackgroundColor(0)
            bottom_lay.visibility = View.VISIBLE
        }
    }

    fun setVideoImg(imgUrl: String) {
        if (videoBigMode) {
            GlideUtils.load(context, imgUrl, video_img, R.mipmap.image_default_pic)
        } else {
            // Normal mode rounds the image corners with radius 3f, while big mode loads it
            // unrounded.
            GlideUtils.loadInRoundCorner(context, imgUrl, video_img, R.mipmap.image_default_pic, 3f)
        }
    }

    fun setVideoTitle(title: String?) {
        video_title_txt.text = title
    }

    fun setCommentsCount(count: String?) {
        comments_count_txt.text = count
    }

    fun setVideoDuration(length: String?) {
        // A null or empty length hides the duration label entirely instead of showing a blank
        // badge.
        if (TextUtils.isEmpty(length)){
            video_length.visibility = View.GONE
        }else{
            video_length.visibility = View.VISIBLE
            video_length.text = length
        }

    }

    fun setVideoAuthor(authorName: String?) {
        author_name_txt.text = authorName
    }

    fun setAuthorAvatar(avatarUrl: String?) {
        // The avatar is cropped to a circle, and default_logo is passed as the fallback image;
        // avatarUrl may be null.
        GlideUtils.circleLoad(context,avatarUrl,author_avatar_img,R.drawable.default_logo)
    }
}
