/*
 * Builds the user center screen, which has a profile header, a grid of function shortcuts and a
 * horizontal strip of browsing history. init fills the function list, wires both RecyclerViews and
 * starts the history request. onResume refreshes the header from DataManager each time the screen
 * comes back. Clicks on grid items and history items are resolved by position against the backing
 * lists and open the matching detail or feature activity. History is fetched on a background
 * thread and swapped into historyList on the UI thread.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.AboutUsActivity
import com.obvoza.cntraveltv.activity.old.UserInfoActivity
import com.obvoza.cntraveltv.adapter.ScanHistoryAdapter
import com.obvoza.cntraveltv.adapter.UserCenterFunctionAdapter
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ScanHistory
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.entity.UserCenterFunctionModel
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.ui.activity.MyCollectionActivity
import com.obvoza.cntraveltv.ui.activity.MyReservationActivity
import com.obvoza.cntraveltv.ui.activity.ReplayManagementActivity
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.findStrByResId
import com.obvoza.cntraveltv.widget.recyclerdecoration.UserCenterFunctionItemDecoration

import kotlinx.android.synthetic.main.user_center_activity.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

/**
 * Acts as the click listener for the function grid itself, so onItemClick receives grid taps.
 */
class UserCenterActivity : BaseAppCompatActivity(), OnItemClickListener {
    //功能列表Adapter
    private lateinit var functionAdapter: UserCenterFunctionAdapter
    //个人中心功能item列表
    private val functionItemList = ArrayList<UserCenterFunctionModel>()
    /**
     * The status bar is made transparent as a side effect whenever the layout id is requested,
     * before the layout is returned.
     */
    override fun getLayoutId(): Int {
        transParentStatusbar()
        return R.layout.user_center_activity
    }

    /**
     * The six items are added in a fixed order that onItemClick depends on, because it reads
     * functionItemList by adapter position. For example, position 2 is FUNCTION_VIDEO_MANAGE.
     */
    override fun init() {
        //初始化功能item列表
        functionItemList.add(
            UserCenterFunctionModel(
                "FUNCTION_MESSAGE",
                R.string.my_msg.findStrByResId(),
                R.drawable.my_msg_ic
            )
        )
        functionItemList.add(
            UserCenterFunctionModel(
                "FUNCTION_SUBSCRIBE",
                R.string.my_reservation.findStrByResId(),
                R.drawable.reservation_ic
            )
        )
        functionItemList.add(
            UserCenterFunctionModel(
                "FUNCTION_VIDEO_MANAGE",
                R.string.video_management.findStrByResId(),
                R.drawable.my_video_ic
            )
        )
        functionItemList.add(
            UserCenterFunctionModel(
                "FUNCTION_COLLECTION",
                R.string.my_favorite.findStrByResId(),
                R.drawable.my_favorite_ic
            )
        )
        functionItemList.add(
            UserCenterFunctionModel(
                "FUNCTION_COMMENTS_MANAGE",
                R.string.reply_management.findStrByResId(),
                R.drawable.reply_management_ic
            )
        )
        functionItemList.add(
            UserCenterFunctionModel(
                "FUNCTION_ABOUT_US",
                R.string.about_us.findStrByResId(),
                R.drawable.about_us_ic
            )
        )
        //初始化功能列表适配器
        functionAdapter = UserCenterFunctionAdapter(functionItemList)
        //初始化功能列表
        function_recycler_view.layoutManager = GridLayoutManager(this, 3)
        // With three columns, the six items fill two rows of three.
        function_recycler_view.adapter = functionAdapter
        function_recycler_view.addItemDecoration(UserCenterFunctionItemDecoration())
        //设置点击事件
        functionAdapter.setOnItemClickListener(this)
        //初始化浏览历史
        with(watch_history_rv) {
            layoutManager = LinearLayoutManager(this@UserCenterActivity, LinearLayoutManager.HORIZONTAL, false)
            // The adapter wraps the same historyList instance that getScanHistory later clears and
            // refills, so notifyDataSetChanged shows the new contents.
            historyAdapter = ScanHistoryAdapter(historyList)
            adapter = historyAdapter
        }
        // The request starts once, from init, and is not repeated in onResume.
        getScanHistory()
    }

    /**
     * The header is re-read on every resume, so changes made on another screen appear on return.
     * If userInfoModel is null, the avatar and name are left unchanged.
     */
    override fun onResume() {
        //初始化头像部分
        DataManager.userInfoModel?.apply {
            //设置头像图片
            GlideUtils.circleLoad(this@UserCenterActivity, ApiUtil.getImgAbsolutUrl(avatar),
                findViewById(R.id.user_head_img), R.drawable.default_logo)
            //设置用户昵称
            user_name.text = username
        }
        super.onResume()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The category string chooses the target screen. A string that matches no branch does
        // nothing.
        when(functionItemList[position].functionCategory) {
            //个人消息
            "FUNCTION_MESSAGE" -> {
                startActivity<MyMessageActivity>()

            }
            //我的预约
            "FUNCTION_SUBSCRIBE" -> {
                startActivity<MyReservationActivity>()
            }
            //视频管理
            "FUNCTION_VIDEO_MANAGE" -> {
                //跳转到浏览历史
                startActivity<ScanHistoryActivity>()
            }
            //我的收藏
            "FUNCTION_COLLECTION" -> {
                startActivity<MyCollectionActivity>()
            }
            //评论管理
            "FUNCTION_COMMENTS_MANAGE" -> {
                startActivity<ReplayManagementActivity>()
            }
            //关于我们
            "FUNCTION_ABOUT_US" -> {
                startActivity<AboutUsActivity>()
            }
        }
    }

    /**
     * The history click handler is attached only if historyAdapter is already set, which happens
     * in init. If it is still null, the handler is silently skipped.
     */
    override fun initListener() {
        setting_ic.setOnClickListener {
            startActivity<SettingsActivity>()
        }
        user_info_tv.setOnClickListener {
            //进入账户信息页面
            startActivity<UserInfoActivity>()
        }
        historyAdapter?.setOnItemClickListener { adapter, view, position ->
            val history = historyList[position]
            // Each known type opens its own detail screen and passes resourceId under a key
            // specific to that type. Any other resourceType is ignored.
            when(history.resourceType) {
                ChannelType.LIVE -> {
                    val intent = Intent(this, LiveDetailActivity::class.java)
                    intent.putExtra("KEY_LIVE_ID", history.resourceId)
                    startActivity(intent)
                }
                ChannelType.VIDEO -> {
                    val intent = Intent(this, VideoDetailActivity::class.java)
                    intent.putExtra("KEY_VIDEO_ID", history.resourceId)
                    startActivity(intent)
                }
                ChannelType.NEWS -> {
                    startActivity(
                        Intent(this, NewsDetailActivity::class.java).putExtra(
                            "KEY_NEWS_ID", history.resourceId
                        )
                    )
                }
            }
        }
    }
    //浏览历史列表
    private val historyList = ArrayList<ScanHistory>()
    /**
     * Null until init creates it, which is why the callers use safe calls.
     */
    private var historyAdapter: ScanHistoryAdapter? = null
    //获取浏览历史
    private fun getScanHistory () {
        showWaitDialog()
        // execute is a blocking call, so the request runs inside doAsync and not on the main
        // thread.
        doAsync {
            val call = RetrofitManager.getInstance().service.getHistories()
            // Starts empty so that a failed request still has a value to hand to the UI step.
            var fetched: Collection<ScanHistory> = emptyList()
            try {
                // The list is cleared after the request, so a thrown exception or a null body or
                // data leaves the history empty rather than stale.
                fetched = call.execute().body()?.data ?: emptyList()
            } catch (e: Exception) {
                // The error is only printed. The code still goes on to the UI step with an empty
                // list.
                e.printStackTrace()
            }
            uiThread {
                // The wait dialog is dismissed on both success and failure, because this block
                // runs either way.
                cancleWaitDialog()
                historyList.clear()
                historyList.addAll(fetched)
                historyAdapter?.notifyDataSetChanged()
            }
        }
    }
}
