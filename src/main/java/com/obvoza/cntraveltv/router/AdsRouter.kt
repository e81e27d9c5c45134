/*
 * Turns a banner's routerLink into navigation. The link is sorted into a channel type by substring
 * and an id is cut from it. Live, video and news links start their detail activity with the id as
 * an extra. Author links post a sticky EventBus event and then start AuthorInfoActivity. Any other
 * link is opened as an ACTION_VIEW URI. A null banner or a null link does nothing.
 */
package com.obvoza.cntraveltv.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.activity.NewsDetailActivity
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.inter.IBanner
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

object AdsRouter {
    fun onAdsClick(active: Activity, adsModel: IBanner?) {
        adsModel?.routerLink?.let { link ->
            val id=getId(link)
            // getId classifies the link again on its own, so both calls must agree on the same
            // type rules.
            val adsType=getAdsType(link)
            when(adsType){
                ChannelType.LIVE->active.startActivity<LiveDetailActivity>("KEY_LIVE_ID" to id)
                ChannelType.VIDEO->active.startActivity<VideoDetailActivity>("KEY_VIDEO_ID" to id)
                ChannelType.NEWS->active.startActivity<NewsDetailActivity>("KEY_NEWS_ID" to id)
                ChannelType.AUTHOR->{
                    // A sticky event is kept by EventBus and delivered to subscribers that
                    // register later, so AuthorInfoActivity can read the id after it starts.
                    EventBus.getDefault().postSticky(
                        AuthorInfoActivity.AuthorInfoEvent(
                            id,
                            ""
                        )
                    )
                    active.startActivity(Intent(
                        active,
                        AuthorInfoActivity::class.java
                    ))
                }
                else->{
                    // startActivity throws if no app can handle the URI. The error is caught and
                    // printed, so the click does nothing.
                    try {
                        val uri = Uri.parse(link)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        active.startActivity(intent)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun getId(adsLink: String): String {
        val type=getAdsType(adsLink)
        if(type==ChannelType.AUTHOR){
            // For author links the id is whatever follows the last "=". For example,
            // "app?authorid=42" gives "42". A link without "=" comes back whole.
            val array=adsLink.split("=")
            if(array.isNotEmpty()){
                return array.last()
            }
            return ""
        }else{
            return try {
                // For other links the id is the last path segment. For example, ".../video/123"
                // gives "123", and a trailing slash gives "".
                adsLink.split("/").last()
            }catch (e:Exception){
                e.printStackTrace()
                ""
            }
        }

    }

    private fun getAdsType(adsLink: String): String {
        // The checks ignore case, and the first match wins. A link containing both "live" and
        // "video" is LIVE, and an "authorid" link that also contains "news" is NEWS.
        if(adsLink.toLowerCase().contains("live")){
            return  ChannelType.LIVE
        }
        if(adsLink.toLowerCase().contains("video")){
            return  ChannelType.VIDEO
        }
        if(adsLink.toLowerCase().contains("news")){
            return  ChannelType.NEWS
        }
        if(adsLink.toLowerCase().contains("authorid")){
            return  ChannelType.AUTHOR
        }
        // An empty type sends the link to the generic URI branch in onAdsClick.
        return ""
    }
}
