/*
 * Click handler for the share text label. It opens the news share dialog when a detail exists and
 * reloads the news detail after a three-second delay on the activity's main scope.
 */
package com.obvoza.cntraveltv.activity

import android.view.View
import com.obvoza.cntraveltv.api.model.NewsDetailModel
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.widget.share.CommonShareDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class shareTextListener(private val activity: NewsDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val shareObj: NewsDetailModel? = activity.nesDetail
        if (shareObj != null) {
            //分享dialog
            CommonShareDialog(activity).setLiveDetail(shareObj, activity, ChannelType.NEWS).show()
        }

        // Runs on each click whether or not a dialog was shown.
        activity.mainScope.launch {
            delay(3000)
            activity.getNewsDetail(true)
        }
    }
}
