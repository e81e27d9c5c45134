/*
 * Home screen with a four-page pager tied to a bottom bar, plus a header holding the user avatar,
 * search and QR scan buttons. It registers with EventBus when its layout is requested and
 * unregisters in onDestroy, so a LoginStateChangeEvent posted after sign-in reloads the avatar. A
 * scan first checks camera permission; otherwise the PermissionListener grant callback starts it.
 * The result comes back through onActivityResult with request code 0 and is routed as an ad link.
 */
package com.obvoza.cntraveltv.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.example.xch.scanzxing.zxing.android.CaptureActivity
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.SearchActivity
import com.obvoza.cntraveltv.adapter.MainTabAdapter
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.AdsModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.event.LoginStateChangeEvent
import com.obvoza.cntraveltv.fragment.ChannelTabFragment
import com.obvoza.cntraveltv.fragment.RecommendFragment
import com.obvoza.cntraveltv.listener.PermissionListener
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.router.AdsRouter
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class MainActivity : BaseAppCompatActivity(), PermissionListener {

    override fun getLayoutId(): Int {
        // Registration happens when the layout is fetched; the matching unregister in onDestroy
        // stops EventBus from keeping a reference to the destroyed activity.
        EventBus.getDefault().register(this)
        return R.layout.activity_main
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * List order sets page order: 0 recommend, 1 live, 2 video, 3 news.
     */
    private val fragList = ArrayList<AndroidXLazyLoadFragment>()
    override fun init() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white)
        fragList.add(RecommendFragment())
        fragList.add(ChannelTabFragment().setCurrentCategory(ChannelType.LIVE))
        fragList.add(ChannelTabFragment().setCurrentCategory(ChannelType.VIDEO))
        fragList.add(ChannelTabFragment().setCurrentCategory(ChannelType.NEWS))
        vp_content.adapter = MainTabAdapter(fragList, supportFragmentManager)
        // A limit of 4 is more than the three other pages, so once created every page stays alive
        // while swiping.
        vp_content.offscreenPageLimit = 4
        bottom_bar.setViewPager(vp_content)
        // The avatar loads once here; any later reload comes from onLoginSucceed.
        refreshUserInfo()
    }

    /**
     * Every LoginStateChangeEvent, whatever it contains, is delivered on the main thread and
     * triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSucceed(event: LoginStateChangeEvent) {
        refreshUserInfo()
    }

    override fun initListener() {
        user_image_icon.setOnClickListener {
            // AppUtils.isLogin picks the target: the login screen when logged out, the user centre
            // when logged in.
            if (!AppUtils.isLogin()) {
                startActivityWithAnmima(Intent(this, LoginActivity::class.java))
            } else {
                startActivityWithAnmima(Intent(this, UserCenterActivity::class.java))
            }
        }
        home_search_rl.setOnClickListener {
            startActivity<SearchActivity>()
        }
        home_scan_ic.setOnClickListener {
            // Without camera permission the scan waits for onGranted after the runtime request;
            // with it, scanning starts at once.
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestRuntimePermission(arrayOf(Manifest.permission.CAMERA), this)
            } else {
                goScan()
            }
        }
    }

    override fun onGranted() {
        goScan()
    }

    private fun refreshUserInfo() {
        // DataManager.refreshUserInfo runs off the main thread. The cached userInfoModel is then
        // read on the UI thread, and a missing model or avatar becomes an empty path passed to
        // getImgAbsolutUrl.
        doAsync {
            DataManager.refreshUserInfo()
            uiThread {
                val head = DataManager.userInfoModel?.avatar ?: ""
                GlideUtils.circleLoad(this@MainActivity, ApiUtil.getImgAbsolutUrl(head), user_image_icon, R.drawable.default_logo)
            }
        }
    }

    private fun goScan() {
        // Request code 0 is the value onActivityResult matches to recognise a scan result.
        startActivityForResult(Intent(this, CaptureActivity::class.java), 0)
    }

    /**
     * The scanned text is routed as a banner link: share links open their detail screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and other request codes are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // A fresh AdsModel carries only the link; if data is null the link is null.
            AdsRouter.onAdsClick(this, AdsModel().apply { link = data?.getStringExtra(CaptureActivity.SCAN_TEXT) })
        }
    }

    /**
     * Denial does nothing, so the next tap on scan asks for the permission again.
     */
    override fun onDenied(deniedPermissions: MutableList<String>?) {}
}
