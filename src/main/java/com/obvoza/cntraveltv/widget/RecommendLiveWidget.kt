/*
 * Shows one recommended live channel card inflated from recommend_channel_widget, in a big or
 * small mode read from XML once at construction. setLiveInfo fans an ILiveInfo out to the private
 * setters for cover, status, watcher count, tag, title, author and category. The mode chooses
 * which title view is visible, how tall the cover is and where the status row sits, so every later
 * call depends on initView having run first.
 */
package com.obvoza.cntraveltv.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.DictRespModel
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.inter.ILiveInfo
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

class RecommendLiveWidget : RelativeLayout {

    private var channelBigMode = false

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
        LayoutInflater.from(context).inflate(R.layout.recommend_channel_widget,this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendLiveWidget)
        // Index 0 is the first attribute of the RecommendLiveWidget styleable. It defaults to
        // small mode when the attribute is absent or attrs is null.
        channelBigMode = typedArray.getBoolean(0,false)
        typedArray.recycle()
        if(channelBigMode){
            findViewById<TextView>(R.id.title_txt_big).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.small_mode_lay).visibility = View.GONE
            val statusLay = findViewById<LinearLayout>(R.id.status_lay)
            // LayoutParams here resolves to RelativeLayout.LayoutParams, so status_lay must sit
            // directly in a RelativeLayout or the cast throws. The margins are changed on the
            // existing params object: 5dp left and 30dp bottom.
            val statusLayParams = statusLay.layoutParams as LayoutParams
            statusLayParams.setMargins(dip2px(context, 5f),0,0, dip2px(context, 30f))
        }else{
            findViewById<TextView>(R.id.title_txt_big).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.small_mode_lay).visibility = View.VISIBLE
        }
    }

    /**
     * Passes the flag straight to setGone for both the category and author views, and the default
     * argument is true.
     */
    fun enableLiveCategoryAndAuthor(enable: Boolean = true){
        findViewById<RoundTextView>(R.id.category_tv).setGone(enable)
        findViewById<TextView>(R.id.author_name_tv).setGone(enable)
    }

    fun setLiveInfo(liveInfo: ILiveInfo){
        setChannelImg(liveInfo.getILiveCoverUrl() ?: "")
        setChannelStatus(liveInfo.getILiveStatus())
        val sb = StringBuffer()
        // The watcher count is formatted by kotDivideStr. Then "人想看" is added for reservations and
        // "观看" for every other status, including null.
        sb.append(kotDivideStr(liveInfo.getILiveWatcherCount(),1.0,2))
        if("RESERVATION" == liveInfo.getILiveStatus()){
            sb.append("人想看")
        }else{
            sb.append("观看")
        }
        findViewById<TextView>(R.id.status_count_txt).text = sb.toString()
        setTag(liveInfo.getILiveTag())
        setTitle(liveInfo.getILiveTitle())
        findViewById<TextView>(R.id.author_name_tv).text = liveInfo.getILiveAuthorName()
        findViewById<RoundTextView>(R.id.category_tv).text = liveInfo.getILiveCategoryName()
    }

    private fun setChannelImg(imgUrl: String){
        if(channelBigMode){
            GlideUtils.loadInRoundCorner(context,imgUrl,findViewById<ImageView>(R.id.live_channel_img),R.drawable.image_default_pic,5f)
            // Big mode spans the screen width less 20dp and keeps a 16:9 height. With 1080px width
            // and 60px for 20dp, (1020*9)/16 = 573 by integer division.
            val viewWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(20f))
            findViewById<ImageView>(R.id.live_channel_img).layoutParams.height = (viewWidth * 9)/16
        }else{
            GlideUtils.loadInRoundCorner(context, imgUrl, findViewById<ImageView>(R.id.live_channel_img), R.drawable.image_default_pic, 5F)
            // Small mode halves the width left after 25dp. At 1080px with 75px for 25dp, 1005/2 =
            // 502 and (502*9)/16 = 282.
            val viewWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(25f))/2
            findViewById<ImageView>(R.id.live_channel_img).layoutParams.height = (viewWidth * 9)/16
        }
    }

    private fun setChannelStatus(status: String?){
        var backId = R.drawable.rectangle_blue_small_radius
        // The label text comes from the shared dictionary keyed by status, and a null status or
        // missing key shows an empty label.
        val dictsHashMap: HashMap<String,DictRespModel> = DataManager.dictsHashMap as HashMap<String, DictRespModel>
        val text = dictsHashMap[status]?.value ?: ""
        findViewById<TextView>(R.id.status_txt).text = text
        // Only RESERVATION and LIVE change the blue default background. LOOK_BACK and any other
        // status keep it.
        when(status){
            "RESERVATION" -> backId = R.drawable.rectangle_yellow_small_radius
            "LIVE" -> backId = R.drawable.rectangle_red_small_radius1
            "LOOK_BACK" -> {}
        }
        findViewById<TextView>(R.id.status_txt).setBackgroundResource(backId)
    }

    private fun setWatcherCount(count: String?){
        findViewById<TextView>(R.id.status_count_txt).text = count
    }

    private fun setTag(tag: String? = null){
        // Passes true to setGone when the tag is non-empty. The next call resolves to
        // LiveTagView's String overload, which ignores null.
        findViewById<LiveTagView>(R.id.tag_view).setGone(!TextUtils.isEmpty(tag))
        findViewById<LiveTagView>(R.id.tag_view).setTag(tag)
    }

    private fun setTitle(title: String?){
        if(channelBigMode){
            findViewById<TextView>(R.id.title_txt_big)?.let {
                it.text = title
            }
        }else{
            findViewById<TextView>(R.id.live_channel_title_txt)?.let {
                it.text = title
            }
        }
    }

}
