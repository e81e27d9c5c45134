/*
 * Validates a phone number and password typed on the login screen, then signs in on a background
 * thread. On success it gives the returned token to the shared Retrofit client, saves the token
 * and user id, posts a LoginStateChangeEvent and closes. Tapping login hides the keyboard before
 * validation runs, and validation decides whether any network call is made. The other buttons go
 * back or open the forgot-password and registration screens.
 */
package com.obvoza.cntraveltv.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.event.LoginStateChangeEvent
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.util.LoginHelper
import com.obvoza.cntraveltv.util.UIUtils
import kotlinx.android.synthetic.main.login_activity.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.uiThread

class LoginActivity : BaseAppCompatActivity() {

    override fun getLayoutId(): Int {
        // The status bar is made transparent as a side step of returning the layout id.
        transParentStatusbar()
        return R.layout.login_activity
    }
    override fun init() {
    }
    override fun initListener() {
        login_btn.setOnClickListener {
            //隐藏软键盘
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // Only the password field's focus is checked, and any other case uses the phone
            // field's window token to dismiss the keyboard.
            if (password_edit_text.isFocused) {
                inputMethodManager.hideSoftInputFromWindow(password_edit_text.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                inputMethodManager.hideSoftInputFromWindow(phone_num_edit_text.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            checkLoginNumberAndPadAvailable()
        }
        left_btn.setOnClickListener {
            onBackPressed()
        }
        //忘记密码
        forget_psw_tv.setOnClickListener {
            startActivityWithAnmima(Intent(this@LoginActivity, ForgetPwdActivity::class.java))
        }
        //免费注册
        free_register_tv.setOnClickListener {
            startActivityWithAnmima(Intent(this@LoginActivity, RegisterActivity::class.java))
        }
    }
    /**
     * 检查手机号、密码格式是否正确
     */
    private fun checkLoginNumberAndPadAvailable() {
        val phoneNumber = phone_num_edit_text.text.toString()
        val psw = password_edit_text.text.toString()
        // The phone check runs first, so at most one toast appears per tap. The length must be
        // exactly 11, so a 10-character number shows the phone tip.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length != 11) {
            longToast(getString(R.string.phone_tips))
        } else if (TextUtils.isEmpty(psw) || psw.length < 6) {
            longToast(getString(R.string.psw_tips))
        } else {
            doLogin(phoneNumber, psw)
        }
    }
    private fun doLogin(phoneNumber: String, psw: String) {
        doAsync {
            // LoginHelper.doLogin blocks on this background thread, and its result is handled
            // inside uiThread because toasts and finish() belong on the main thread.
            val resp = LoginHelper.doLogin(phoneNumber, psw)
            uiThread {
                // Both a null response and loginSucceed == false lead to the error toast, which
                // shows the server's errorDescription when present and the fixed fallback text
                // otherwise.
                if (resp != null && resp.loginSucceed) {
                    // A null token is passed to addToken as an empty string but is saved to
                    // FileUtil unchanged.
                    RetrofitManager.getInstance().addToken(resp.token ?: "")
                    FileUtil.saveString("token", resp.token)
                    FileUtil.saveString("user_id", resp.userId)
                    // MainActivity subscribes to this event and reloads the user's avatar before
                    // this screen closes.
                    EventBus.getDefault().post(LoginStateChangeEvent())
                    finish()
                } else {
                    UIUtils.showToast(resp?.errorDescription ?: "登录失败")
                }

            }
        }

    }
}
