/*
 * A share dialog for author info that puts an identity option, opening a business card screen,
 * before the common share targets. setShareDetail must run first, since it sets the inherited
 * shareLink and activCtx; it returns the dialog so calls can be chained.
 */
package com.obvoza.cntraveltv.widget

import android.app.Activity
import android.content.Context
import com.obvoza.cntraveltv.activity.BusinessCardShareActivity
import com.obvoza.cntraveltv.model.AuthorInfoModel
import com.obvoza.cntraveltv.util.share.ShareDetailModel
import com.obvoza.cntraveltv.widget.share.CommonShareDialog
import com.obvoza.cntraveltv.widget.share.ShareTypes
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class AuthorShareDialog(ctx: Context) : CommonShareDialog(ctx) {
    var authorInfo: AuthorInfoModel?=null

    var shareDetailModel = ShareDetailModel()
    fun setShareDetail(sh: ShareDetailModel, info: AuthorInfoModel?, actv: Activity): AuthorShareDialog {
        this.authorInfo = info
        this.shareDetailModel = sh
        shareLink = shareDetailModel.shareLink
        activCtx = actv
        return this
    }


    override fun getShareTypes(): ArrayList<ShareTypes> {
        return arrayListOf(ShareTypes.SHARE_IDENTITY, ShareTypes.SHARE_WE_CHAT, ShareTypes.SHARE_WECHAT_MOMENT,
                ShareTypes.SHARE_QQ, ShareTypes.SHARE_WEIBO, ShareTypes.SHARE_COPY_LINK
        )
    }

    override fun shareIdentity() {
        authorInfo?.apply {
            // Sticky posting keeps the event after delivery, so a subscriber that registers later,
            // after the activity starts, still receives it. With no authorInfo nothing happens and
            // the dialog stays open.
            EventBus.getDefault().postSticky(this)
            context?.apply {
                this.startActivity<BusinessCardShareActivity>()
            }
            cancel()
        }
    }


    override fun loadShareLink() {

    }
}
