/*
 * Bottom sheet dialog that shows a grid of share targets and carries out the one the user taps: a
 * social share, a link copy, or a subclass hook. Construction inflates the layout and fills the
 * ShareWidget from getShareTypes(). setLiveDetail must be called before show(), because show()
 * starts a background request for the share link using shareType and shareModel. The copy and
 * social actions both read shareLink, so a tap made before that request finishes finds no link.
 */
package com.obvoza.cntraveltv.widget.share

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.share.ShareUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 通用分享弹窗
 */
open class CommonShareDialog(context: Context) :
    Dialog(context, R.style.ActionSheetDialogStyle), ShareWidget.ShareClickListener {

    /**
     * Read once by initView during construction, when it is still 4; changing it later does not
     * recompute gridItemHeight.
     */
    var numColumns = 4
    /**
     * Square cell size: for example a 1080 px wide screen where 10 dp is 30 px gives (1080 - 30) /
     * 4 = 262 by integer division.
     */
    var gridItemHeight = 0
    /**
     * Must be set through setLiveDetail before show(), since loadShareLink and shareByType read
     * it.
     */
    lateinit var shareModel: IShare
    /**
     * While null, shareByType does nothing, but onShare still closes the dialog.
     */
    var activCtx: Activity? = null

    //    分享类型
    var shareType = ChannelType.LIVE
    //分享链接
    var shareLink: String? = null

    init {
        initView()
        // getShareTypes() is called from the constructor, so a subclass override runs before that
        // subclass's own properties are initialized.
        findViewById<ShareWidget>(R.id.share_widget).setShareList(getShareTypes(), this )
    }

    open fun getShareTypes(): ArrayList<ShareTypes> {
        return arrayListOf(
            ShareTypes.SHARE_WE_CHAT, ShareTypes.SHARE_WECHAT_MOMENT,
            ShareTypes.SHARE_QQ, ShareTypes.SHARE_WEIBO, ShareTypes.SHARE_COPY_LINK
        )
    }

    var feeList: ArrayList<Float> = ArrayList()

    /**
     * Returns this so the call can be chained before show(); type is sent as the channel type in
     * the link request.
     */
    fun setLiveDetail(detail: IShare, activ: Activity, type: String): CommonShareDialog {
        shareModel = detail
        activCtx = activ
        shareType = type
        return this
    }

    override fun show() {
        // The dialog is shown first so it appears without waiting for the network.
        super.show()
        loadShareLink()
    }



    open fun loadShareLink(){
        doAsync {
            // shareModel's user ID together with shareType selects the link.
            val shareLinkCall = RetrofitManager.instance.service.getShareLink(shareType, shareModel.getIShareUid())
            var map = HashMap<String, String>()
            try {
                // execute() blocks the background thread. body() is null for a non-success HTTP
                // response, which ends as an empty link with no toast.
                val resp = shareLinkCall.execute().body()
                resp?.data?.let {
                    map.putAll(it)
                }
                // A null body or a missing key yields an empty string; an exception clears
                // shareLink.
                shareLink = map["shareLink"] ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                shareLink = null
                // The toast has to go through the UI thread because this block runs on a
                // background thread.
                uiThread { UIUtils.showToast("分享链接获取失败") }
            }

        }

    }

    private fun copy() {
        // Covers a request that is still running, that failed (null), or that returned no link
        // (empty).
        if (TextUtils.isEmpty(shareLink)) {
            UIUtils.showToast("分享链接获取失败")
            return
        }
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Label", shareLink.toString())
        clipboard?.setPrimaryClip(clip)
        // The confirmation toast is shown whenever a link exists, even if the clipboard service
        // lookup returned null.
        UIUtils.showToast("链接复制成功")
    }

    private fun shareByType(type: SHARE_MEDIA) {
        // With no Activity or no link the method returns silently and nothing is shared.
        if (activCtx != null && !TextUtils.isEmpty(shareLink)) {
            val web = UMWeb(shareLink)
            // The cover path is first turned into an absolute URL through ApiUtil.
            val image = UMImage(activCtx!!, ApiUtil.getImgAbsolutUrl(shareModel.getIShareCover()))
            web.setTitle(shareModel.getIShareTitle())
            web.setThumb(image)
            // Falls back to the title when the share tips are empty.
            web.setDescription(
                if (TextUtils.isEmpty(shareModel.getIShareShareTips())) shareModel.getIShareTitle() else shareModel.getIShareShareTips()
            )
            ShareUtil.shareByType(activCtx!!, web, type)
        }
    }

    /**
     * Hides the title, anchors the window at the bottom, removes the decor padding and sets full
     * width, so the sheet spans the bottom edge.
     */
    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_share_lay)
        val itemWidth = (MyApp.mDisplayMetrics.widthPixels - dip2px(context, 10f)) / numColumns
        gridItemHeight = itemWidth
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)

        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = lp
    }

    /**
     * Each branch closes the dialog after its action, whether or not that action did anything.
     */
    override fun onShare(type: ShareTypes) {
        when (type) {
            ShareTypes.SHARE_INVITATION -> {
                shareInvitation()
                cancel()
            }
            ShareTypes.SHARE_WE_CHAT -> {
                shareByType(SHARE_MEDIA.WEIXIN)
                cancel()
            }
            ShareTypes.SHARE_WECHAT_MOMENT -> {
                shareByType(SHARE_MEDIA.WEIXIN_CIRCLE)
                cancel()
            }
            ShareTypes.SHARE_WEIBO -> {
                shareByType(SHARE_MEDIA.SINA)
                cancel()
            }
            ShareTypes.SHARE_QQ -> {
                shareByType(SHARE_MEDIA.QQ)
                cancel()
            }
            ShareTypes.SHARE_COPY_LINK -> {
                copy()
                cancel()
            }
            ShareTypes.SHARE_IDENTITY -> {
                shareIdentity()
                cancel()
            }
        }
    }

    /**
     * Empty hook for subclasses; the default getShareTypes() list does not offer SHARE_INVITATION.
     */
    open fun shareInvitation() {

    }

    /**
     * Empty hook for subclasses; SHARE_IDENTITY is likewise absent from the default list.
     */
    open fun shareIdentity() {

    }

}
