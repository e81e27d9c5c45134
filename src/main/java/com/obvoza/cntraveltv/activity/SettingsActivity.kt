/*
 * Settings screen with two stored Wi-Fi preference switches, a sign-out button, the version label,
 * and entries for feedback, update check, cache clearing and sharing. Switch values are read from
 * and written to FileUtil under fixed keys. The sign-out button is visible only when logged in.
 * Signing out clears the cached user, posts an EventBus event and opens MainActivity.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.FeedbackActivity
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.event.LoginStateChangeEvent
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.util.UIUtils
import kotlinx.android.synthetic.main.activity_settings.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class SettingsActivity : BaseAppCompatActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    protected fun provideContentViewId(): Int {
        return R.layout.activity_settings
    }

    override fun init() {
        wifi_tip_button.setChecked(FileUtil.loadBoolean("tell_me_without_wifi", false))
        wifi_tip_button.toggle()//switch state
        wifi_tip_button.toggle(false)//switch without animation
        wifi_tip_button.setShadowEffect(true)//enable shadow effect
        // The listener is attached only after the initial setChecked and toggles, so those startup
        // changes are not written back to storage.
        wifi_tip_button.setOnCheckedChangeListener { view, isChecked -> FileUtil.saveBoolean("tell_me_without_wifi", isChecked) }

        wifi_tip_auto_button.setChecked(FileUtil.loadBoolean("auto_play_without_wifi", false))
        wifi_tip_auto_button.toggle()//switch state
        wifi_tip_auto_button.toggle(false)//switch without animation
        wifi_tip_auto_button.setShadowEffect(true)//enable shadow effect
        wifi_tip_auto_button.setOnCheckedChangeListener { view, isChecked -> FileUtil.saveBoolean("auto_play_without_wifi", isChecked) }

        // Visibility reflects the login state when the screen is created; the sign-out handler
        // below hides it again after logging out.
        if (AppUtils.isLogin()) {
            sign_out.visibility = View.VISIBLE
        } else {
            sign_out.visibility = View.GONE
        }
        version_name.text = resources.getString(R.string.version_info) + ": V" + MyApp.getVersionName()
    }

    override fun initListener() {
        feedback_rl.setOnClickListener {
            // This assigns the activity's own intent property rather than a local, so later reads
            // of intent in this activity see the feedback Intent.
            intent = Intent(this, FeedbackActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        check_rl.setOnClickListener {
            UIUtils.showToast("当前已经是最新版本", Toast.LENGTH_LONG)
        }
        clear_rl.setOnClickListener {
            // Posts message 1 with a 2000 ms delay; mHandler shows the completion toast when it
            // arrives.
            mHandler.sendEmptyMessageDelayed(1, 2000)
        }
        sign_out.setOnClickListener {
            AppUtils.logout()

            // The cached user info is dropped right after logout so later reads of DataManager no
            // longer see the old account.
            DataManager.userInfoModel = null
            UIUtils.showToast("成功登出", Toast.LENGTH_LONG)
            sign_out.visibility = View.GONE
            //数据更新
            EventBus.getDefault().post(LoginStateChangeEvent())
            startActivity<MainActivity>()
        }
        share_rl.setOnClickListener {
            shareTest()
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so the callback runs there;
     * returning false lets the Handler's own handleMessage run as well.
     */
    private val mHandler = Handler(Handler.Callback {
        UIUtils.showToast("缓存清理完成", Toast.LENGTH_LONG)
        false
    })


    /**
     * Builds a web share item with a fixed URL, title and description and the default logo as
     * thumbnail, then passes it to share.
     */
    private fun shareTest() {
        val image = UMImage(this, R.drawable.default_logo)
        val url = "https://www.hupu.com"
        val web = UMWeb(url)
        web.setTitle("你要分享内容的标题")
        web.setThumb(image)
        web.setDescription("你要分享内容的描述")
        share(web)
    }
}
