/*
 * Shows the signed-in user's messages in a vertical list. init attaches MsgAdapter to msgList,
 * then getMymsgs fetches messages on a background thread and updates the screen on the UI thread.
 * The activity and the adapter share the same msgList instance, so it is cleared and refilled in
 * place before notifyDataSetChanged. After each load exactly one of the empty-state text and the
 * list is visible.
 */
package com.obvoza.cntraveltv.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.MessageModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.setGone
import kotlinx.android.synthetic.main.my_message_activity.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

//我的消息页
class MyMessageActivity : BaseAppCompatActivity() {
    var msgAdapter: MsgAdapter? = null
    /**
     * The adapter holds this same instance, so assigning a new list here would leave the adapter
     * showing stale data.
     */
    val msgList = ArrayList<MessageModel>()

    override fun getLayoutId(): Int {
        return R.layout.my_message_activity
    }

    override fun init() {
        content_rv.layoutManager = LinearLayoutManager(this)
        msgAdapter = MsgAdapter(msgList)
        content_rv.adapter = msgAdapter
        // The fetch starts only after the adapter is attached, so its callback always has an
        // adapter to notify.
        getMymsgs()
    }

    override fun initListener() {
        // do nothing
    }

    private fun getMymsgs() {
        doAsync {
            // execute() is a blocking call, allowed here because it runs inside doAsync.
            val call = RetrofitManager.getInstance().service.getMyMsg()
            var list: List<MessageModel> = listOf()
            try {
                // The list starts empty, so a failed or empty response ends with
                // no items and the empty-state view.
                val resp = call.execute().body()
                list = resp?.data?.list ?: listOf()
            } catch (e: Exception) {
                // Errors are only printed to the stack trace, and the user just sees the empty
                // state.
                e.printStackTrace()
            }
            uiThread {
                msgList.clear()
                msgList.addAll(list)
                msgAdapter?.notifyDataSetChanged()
                // The two setGone calls always get opposite flags: with 0 messages no_content_tv
                // gets true and content_rv false, and with 3 messages the reverse.
                no_content_tv.setGone(msgList.isEmpty())
                content_rv.setGone(msgList.isNotEmpty())
            }
        }
    }

    /**
     * The adapter is an inner class so it can pass the activity to GlideUtils as its context.
     */
    inner class MsgAdapter(dataList: MutableList<MessageModel>)
        : BaseQuickAdapter<MessageModel, BaseViewHolder>(R.layout.recycler_msg_item, dataList) {
        override fun convert(helper: BaseViewHolder, item: MessageModel) {
            helper.setText(R.id.title, item.senderName)
            helper.setText(R.id.content, item.content)
            helper.setText(R.id.time, item.createTime)
            // The sender avatar path goes through ApiUtil.getImgAbsolutUrl, as in MainActivity,
            // before it is loaded into a circle.
            val headImg = ApiUtil.getImgAbsolutUrl(item.senderAvatar)
            GlideUtils.circleLoad(this@MyMessageActivity, headImg, helper.getView(R.id.user_img),R.drawable.default_logo)
        }

    }
}
