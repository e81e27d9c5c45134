/*
 * Base activity that sets a fixed startup order and supplies shared helpers. onCreate calls
 * doSthBeforeSetContentView before super.onCreate. Unless the app is found not running, it then
 * sets the layout from getLayoutId and calls init and initListener. The class also holds a
 * reusable waiting dialog and a main-thread coroutine scope that is cancelled in onDestroy. It
 * reports runtime permission requests through one stored PermissionListener under request code 1,
 * and opens a Umeng share board whose results appear as toasts.
 */
package com.obvoza.cntraveltv.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.listener.PermissionListener
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.makeWaitingDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseAppCompatActivity : AppCompatActivity() {

    private var waitDialog: Dialog? = null

    /**
     * Parent of mainScope; SupervisorJob lets one coroutine fail without cancelling the others,
     * and cancelling it in onDestroy stops every coroutine started in mainScope.
     */
    private val mainJob = SupervisorJob()

    var mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main + mainJob)
        protected set

    /**
     * Listener from the most recent requestRuntimePermission call; a later call replaces it, so
     * only the latest caller hears the result.
     */
    var mPermissionListener: PermissionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so whatever a subclass does here happens before the layout
        // is set.
        doSthBeforeSetContentView()
        super.onCreate(savedInstanceState)
        // When AppUtils reports the app is not running, the app is reinitialised and this activity
        // finishes without setting a layout or calling init; a subclass opts out by overriding
        // ignoreAppState to return true.
        if (!AppUtils.isAppRunning() && !ignoreAppState()) {
            MyApp.reInitApp()
            finish()
            return
        }
        // init and initListener run only after the layout is set, so views from getLayoutId can be
        // looked up inside them.
        setContentView(getLayoutId())
        init()
        initListener()
    }

    override fun onDestroy() {
        mainJob.cancel()
        super.onDestroy()
    }

    private fun checkAppStatus() {
    }

    open fun ignoreAppState() = false

    /**
     * 透明状态栏
     */
    fun transParentStatusbar() {
        // From Lollipop the status bar colour is made transparent and the layout extends beneath
        // it; KitKat lacks statusBarColor, so the translucent status flag is added to the window
        // attributes instead; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val localLayoutParams = window.attributes
            localLayoutParams.flags = localLayoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = localLayoutParams
        }
    }

    open fun doSthBeforeSetContentView() {

    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    abstract fun initListener()

    fun showWaitDialog(cancleAble: Boolean = true) {
        // The dialog is created on the first call only; later calls reuse it and only reset
        // whether a touch outside cancels it.
        if (waitDialog == null) {
            waitDialog = makeWaitingDialog(this, cancleAble)
        }

        waitDialog?.apply {
            setCanceledOnTouchOutside(cancleAble)
            show()
        }
    }

    fun startActivityWithAnmima(intent: Intent?) {
        startActivity(intent)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    /**
     * False when no dialog has been created yet.
     */
    fun isWaitDialogShowing() = waitDialog?.isShowing ?: false

    fun cancleWaitDialog() {
        // Dismisses without clearing the field, so the next showWaitDialog shows the same dialog
        // again.
        waitDialog?.dismiss()
    }

    fun hideSoftKeyWhenPressed() {
        // Does nothing when no view holds focus; the focused view's window token tells the input
        // manager which window's keyboard to hide.
        currentFocus?.apply {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(
                            this.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                    )
        }
    }

    private fun hideSoftKeyboard() {
        currentFocus?.apply {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Only permissions not yet granted are requested, all under request code 1; if every one is
     * already granted, onGranted runs at once with no system prompt. Example: asking for camera
     * and storage with camera already granted requests storage alone.
     */
    fun requestRuntimePermission(permissions: Array<String>, permissionListener: PermissionListener) {
        mPermissionListener = permissionListener
        val permissionList = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission)
            }
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toTypedArray(), 1)
        } else
            permissionListener.onGranted()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // With an empty grantResults array neither callback fires.
                if (grantResults.isNotEmpty()) {
                    val deniedPermissions = ArrayList<String>()
                    // grantResults and permissions share indices, so each denied result maps to
                    // its permission name; a single denial sends the whole denied list to onDenied
                    // instead of calling onGranted.
                    for (i in grantResults.indices) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                            deniedPermissions.add(permissions[i])
                    }

                    if (deniedPermissions.isEmpty())
                        mPermissionListener?.onGranted()
                    else
                        mPermissionListener?.onDenied(deniedPermissions)
                }
            }
        }
    }

    /**
     * Opens a share board that lists WeChat and WeChat Moments; tapping a platform starts a new
     * ShareAction for that platform with the same web media and umShareListener, and platforms
     * outside the four handled cases do nothing.
     */
    protected open fun share(web: UMWeb?) {
        ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(object : ShareBoardlistener {
                    override fun onclick(snsPlatform: SnsPlatform, platform: SHARE_MEDIA) {
                        when (platform) {
                            SHARE_MEDIA.QQ -> ShareAction(this@BaseAppCompatActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share()
                            SHARE_MEDIA.WEIXIN -> ShareAction(this@BaseAppCompatActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share()
                            SHARE_MEDIA.QZONE -> ShareAction(this@BaseAppCompatActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share()
                            SHARE_MEDIA.WEIXIN_CIRCLE -> ShareAction(this@BaseAppCompatActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share()
                            else -> {}
                        }
                    }
                })
                .open()
    }

    /**
     * Reports each share outcome as a short toast naming the platform, for success, error or
     * cancel; the start event shows nothing.
     */
    private var umShareListener: UMShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onResult(platform: SHARE_MEDIA) {

            Toast.makeText(this@BaseAppCompatActivity, "$platform 分享成功啦", Toast.LENGTH_SHORT).show()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {

            Toast.makeText(this@BaseAppCompatActivity, "$platform 分享失败啦", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {

            Toast.makeText(this@BaseAppCompatActivity, "$platform 分享取消了", Toast.LENGTH_SHORT).show()
        }
    }
}
