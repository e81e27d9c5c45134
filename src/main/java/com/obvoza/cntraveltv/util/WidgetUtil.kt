/*
 * Kotlin helpers for views: tag colours, collect and like icons, a loading dialog, string lookup,
 * visibility, and Glide image loading. Several helpers come in pairs: a top-level function plus an
 * extension or wrapper. Both compile to static methods with the same parameters, so @JvmName gives
 * one of them a distinct JVM name to avoid a signature clash.
 */
package com.obvoza.cntraveltv.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

//刷新消息页作者标签背景
fun RoundTextView.refreshAuthorBgByAuthorType(
    type:String?
){
    // Any type other than "官方", including null, gets the same green as "认证".
    val authorTagBg=when(type){
        "官方"->{Color.parseColor("#3c9dd5")}
        "认证"->{Color.parseColor("#57cc66")}
        else->{Color.parseColor("#57cc66")}
    }
    this.delegate.backgroundColor=authorTagBg
}

//刷新收藏按钮的icon
fun refreshCollectedTvBySate(
    textView: TextView,isCollected:Boolean
){
    // The icon is set as the top drawable, with a 4dp gap between it and the text.
    val res=VideoLiveNewsCommonData.getCollectIconRes(isCollected)
    textView.setCompoundDrawablesWithIntrinsicBounds(null,
        textView.resources.getDrawable(res),null,null)
    textView.compoundDrawablePadding= dip2px(4.0f)
}

//刷新点赞按钮的icon
fun refreshLikeTvByState(
    textView: TextView,isLike:Boolean
){
    val res=VideoLiveNewsCommonData.getLikeIconRes(isLike)
    textView.setCompoundDrawablesWithIntrinsicBounds(null,
        textView.resources.getDrawable(res),null,null)
    textView.compoundDrawablePadding= dip2px(4.0f)
}

/**
 * The dialog is built but not shown, so the caller must call show(). cancleAble only controls
 * cancelling by an outside touch.
 */
fun Context.makeWaitingDialog(cancleAble:Boolean=true):Dialog{
    var dialog= Dialog(this, R.style.WaitDialogStyle)
    dialog.setCanceledOnTouchOutside(cancleAble)
    var view=
        LayoutInflater.from(this).inflate(R.layout.dialog_loading,null)
    dialog.setContentView(view)
    return dialog
}

@JvmName("makeWaitingDialogOf")
fun makeWaitingDialog(context: Context, cancleAble: Boolean): Dialog = context.makeWaitingDialog(cancleAble)

/**
 * Any lookup failure, such as an unknown id, is swallowed and gives an empty string.
 */
fun findStrByResId(resId:Int):String{
    try{
        return MyApp.getContext().resources.getString(resId)
    }catch (e:Exception){}
    return ""
}

@JvmName("findStrOfResId")
fun Int.findStrByResId(): String = findStrByResId(this)

/**
 * false gives GONE, which removes the view from layout. setVisivile uses INVISIBLE instead, which
 * keeps the view's space.
 */
fun setGone(view: View, show:Boolean){
    if(show)
        view.visibility=View.VISIBLE
    else
        view.visibility=View.GONE
}

@JvmName("setGoneOf")
fun View.setGone(show: Boolean) = setGone(this, show)

@JvmName("setVisivileOf")
fun View.setVisivile(show: Boolean) = setVisivile(this, show)

fun setVisivile(view: View, show:Boolean){
    if(show)
        view.visibility=View.VISIBLE
    else
        view.visibility=View.INVISIBLE
}

//用glide加载图片 不剪切
@SuppressLint("CheckResult")
fun Context.loadImageNoCrop(
    destImg: ImageView?,
    url: Any?,
    placeHolder: Int = 0
) {
    // A null ImageView skips loading entirely.
    if(destImg!=null){
        val b= Glide.with(this)
            .load(url)
        var options= RequestOptions()
        // A placeHolder of 0 means no placeholder is set.
        if(placeHolder!=0){
            options.placeholder(placeHolder)
        }
        // DiskCacheStrategy.ALL caches both the source data and the transformed result. Quality 90
        // applies when Glide re-encodes the result.
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.encodeQuality(90)

        // The option calls change the same RequestOptions object, and their return values are
        // discarded, which is why CheckResult is suppressed.
        b.apply(options)
        b.into(destImg)

    }
}


/**
 * This wrapper takes the defaults: a center crop and no placeholder.
 */
@JvmName("loadImageOf")
fun loadImage(context: Context, destImg: ImageView?, url: Any?) = context.loadImage(destImg, url)

//用glide加载图片，适当剪切
@SuppressLint("CheckResult")
fun Context.loadImage(
    destImg: ImageView?,
    url: Any?,
    iscircle:Boolean=false,
    placeHolder: Int = 0
) {
    if(destImg!=null){
        val b=Glide.with(this)
            .load(url)
        var options=RequestOptions()
        // circleCrop clips the image to a circle; otherwise centerCrop fills the view and trims
        // the overflow.
        if(iscircle){
            options.circleCrop()
        }else{
            options.centerCrop()
        }

        if(placeHolder!=0){
            options.placeholder(placeHolder)
        }
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.encodeQuality(90)

        b.apply(options)
        b.into(destImg)

    }
}
