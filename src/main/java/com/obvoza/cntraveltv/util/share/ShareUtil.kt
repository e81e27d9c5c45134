/*
 * Shares web links and images through the UMeng social SDK. shareByTypeAndId shows a waiting
 * dialog and fetches a link for a type and id on a background thread. Back on the UI thread, it
 * builds a UMWeb from that link and the model's title, image and description, then passes it to
 * share. share opens a board and starts a ShareAction for the platform the user picks. shareImg
 * and shareByType share straight to a given platform, and every ShareAction here reports to the
 * same toast-only listener.
 */
package com.obvoza.cntraveltv.util.share

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.ui.WaitingDialogHelper
import com.obvoza.cntraveltv.util.UIUtils

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import retrofit2.Call

/**
 * 分享功能
 */
object ShareUtil {
    /**
     * Shared by every ShareAction in this object; result, error and cancel each show a toast that
     * starts with the platform name, and start is ignored.
     */
    private var umShareListener: UMShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            UIUtils.showToast(platform.toString() + " 分享成功啦")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            UIUtils.showToast(platform.toString() + " 分享失败啦")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            UIUtils.showToast(platform.toString() + " 分享取消了")
        }

        override fun onStart(platform: SHARE_MEDIA) {}
    }
    /**
     * 根据类型和id获取分享链接后分享
     */
    fun shareByTypeAndId(type: String, id: String, actvContext: Activity,shareDetailMode: ShareDetailModel) {
        //显示加载弹框
        val waittingDialog = WaitingDialogHelper()
        // Shown before the background request, and both branches of the later UI block close it.
        waittingDialog.showWaitDialog(false,actvContext)

        // call.execute() blocks, so the request runs off the main thread; the uiThread block
        // returns to the main thread for the dialog, toast and UMeng calls.
        doAsync {
            val call: Call<CommonResp<Map<String, String>>> =
                RetrofitManager.instance.service.getShareLink(type, id)
            // The map stays empty if the call throws or returns no data. Sharing then stops with a
            // message, as there is no link to share.
            val map = HashMap<String, String>()
            try {
                // body() is null for a non-success response, and then data is null and the map
                // stays empty.
                val body = call.execute().body()
                val data = body?.data
                data?.let {
                    map.putAll(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                 // isEmpty covers both a missing key and an empty value; for example, data
                 // {"shareLink": ""} ends here with the failure toast.
                 if (TextUtils.isEmpty(map["shareLink"])) {
                     waittingDialog.cancleWaitDialog()
                     UIUtils.showToast("分享链接获取失败")
                     return@uiThread
                 }
                 if(actvContext != null){
                     //开始分享干活
                     val web = UMWeb(map["shareLink"] ?: "")
                     val image = UMImage(actvContext, shareDetailMode.imgUrl)//图片地址
                     web.title = shareDetailMode.title //标题
                     web.setThumb(image)  //缩略图
                     web.description = shareDetailMode.describe //描述
                     share(actvContext, web)

                     // Closed after share returns, which is once the board has opened, not after
                     // the user finishes sharing.
                     waittingDialog.cancleWaitDialog()
                }
            }

        }
    }


    /**
     * Shares a bitmap straight to one platform, with no board, dialog or link request.
     */
    fun shareImg(activityContext: Activity, bm:Bitmap, platForm: SHARE_MEDIA){
        val image = UMImage(activityContext, bm)
        ShareAction(activityContext)
            .setPlatform(platForm)//传入平台
            .withMedia(image)
            .setCallback(umShareListener)//回调监听器
            .share()
    }

    /**
     * 指定类型
     */
    fun shareByType(activityContext: Activity, web: UMWeb?, platForm: SHARE_MEDIA) {
        // Works like shareImg but with a web item, which is passed on as given even when null.
        ShareAction(activityContext)
            .setPlatform(platForm)//传入平台
            .withMedia(web)
            .setCallback(umShareListener)//回调监听器
            .share()
    }

    /**
     * 打开分享面板，按所选平台分享
     */
    fun share(activityContext: Activity, web: UMWeb?) {
        // The board lists only the two WeChat entries; a click starts a second ShareAction fixed
        // to the clicked platform, with the same web item.
        ShareAction(activityContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .setShareboardclickCallback(object : ShareBoardlistener {
                override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
                    // A null or unmatched platform falls through every branch, and nothing is
                    // shared.
                    if (share_media == SHARE_MEDIA.QQ) {
                        ShareAction(activityContext)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(umShareListener)//回调监听器
                            .share()
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        ShareAction(activityContext)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(umShareListener)//回调监听器
                            .share()
                    } else if (share_media == SHARE_MEDIA.QZONE) {
                        ShareAction(activityContext)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(umShareListener)//回调监听器
                            .share()
                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        ShareAction(activityContext)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(umShareListener)//回调监听器
                            .share()
                    }
                }
            }).open()
    }
}
