/*
 * Sets up the common share dialog for a live broadcast. setLiveDetail stores the live model, the
 * calling activity and the LIVE channel type. The offered targets put invitation first, and the
 * invitation target is overridden so it opens InvitationActivity only for logged-in users.
 */
package com.obvoza.cntraveltv.widget

import android.app.Activity
import android.content.Context
import com.obvoza.cntraveltv.activity.InvitationActivity
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.event.LiveShareEvent
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.widget.share.CommonShareDialog
import com.obvoza.cntraveltv.widget.share.ShareTypes
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class LiveShareDialog(ctx: Context): CommonShareDialog(ctx) {

    var liveDetailModel: LiveDetailModel? = null

    /**
     * Returns this for chaining. A null detail clears liveDetailModel but leaves any earlier
     * shareModel in place.
     */
    public fun setLiveDetail(detail: LiveDetailModel?, activ: Activity): LiveShareDialog{
        liveDetailModel = detail
        liveDetailModel?.let {
            shareModel = it
        }
        activCtx = activ
        shareType = ChannelType.LIVE
        return this
    }

    override fun getShareTypes(): ArrayList<ShareTypes> {
        return arrayListOf(
            ShareTypes.SHARE_INVITATION,
            ShareTypes.SHARE_WE_CHAT,
            ShareTypes.SHARE_WECHAT_MOMENT,
            ShareTypes.SHARE_QQ,
            ShareTypes.SHARE_WEIBO,
            ShareTypes.SHARE_COPY_LINK)
    }

    override fun shareInvitation() {
        if(AppUtils.isLogin()) {
            // Posted sticky, so a subscriber that registers after this post, such as an activity
            // started next, still gets the latest event. If activCtx is null the event is still
            // posted, but nothing is started.
            EventBus.getDefault().postSticky(LiveShareEvent(liveDetailModel))
            activCtx?.startActivity<InvitationActivity>()
        }else{
            UIUtils.showToast("请先登录！")
        }
    }

}
