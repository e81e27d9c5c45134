/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, then submits a new password with that code. Each check method reads one input field into a
 * property and shows a toast if the value fails. The submit handler runs the checks in order and
 * only then sends the stored values. Both network calls run off the main thread: they show a wait
 * dialog first, then dismiss it on the UI thread before reporting the server's message.
 */
package com.obvoza.cntraveltv.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.widget.BaseCountingView
import com.obvoza.cntraveltv.widget.ForgetPswCountingView
import java.util.HashMap
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ForgetPwdActivity : BaseAppCompatActivity() {

    /**
     * Filled by the check methods and read by doChangePsw, so these hold current values only after
     * the checks have run.
     */
    private var phoneNum: String? = null
    private var pass: String? = null
    private var confirmPsw: String? = null
    private var confirmNum: String? = null

    override fun getLayoutId(): Int {
        transParentStatusbar()
        return R.layout.forget_pwd_activity
    }

    override fun init() {

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.left_btn).setOnClickListener { onBackPressed() }
        // The code request is blocked unless the phone number passes its length check.
        findViewById<ForgetPswCountingView>(R.id.counting_view).setOnCountDownListener(object : BaseCountingView.OnSendClickListener {
            override fun onSendClick() {
                if (checkPhoneNum()) {
                    sendVerifyNumber()
                }
            }
        })
        findViewById<Button>(R.id.change_psw_btn).setOnClickListener {
            // The && stops at the first failing check, so at most one warning toast shows.
            // doChangePsw runs only when all three fields were just re-read.
            if (checkPhoneNum() && checkPsw() && checkConfirmNum()) {
                doChangePsw()
            }
        }
    }

    private fun doChangePsw() {
        showWaitDialog()
        val map = HashMap<String, Any>()
        phoneNum?.let { map.put("phone", it) }
        pass?.let { map.put("password", it) }
        confirmNum?.let { map.put("verifyCode", it) }
        doAsync {
            val response = RetrofitManager.getInstance().service.modifyPwd(map)
            // Stays "--" if execute throws, and the user then sees "--" as the toast. A null body
            // gives an empty message instead.
            var message = "--"
            try {
                val resp = response.execute().body()
                message = resp?.message ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                // Only the exact message "OK" counts as success and closes the screen. Any other
                // text is shown to the user as the error.
                if (message == "OK") {
                    UIUtils.showToast("密码修改成功！")
                    finish()
                } else {
                    UIUtils.showToast(message)
                }
            }
        }
    }

    private fun sendVerifyNumber() {
        showWaitDialog()
        doAsync {
            // Reads the field directly rather than phoneNum, though checkPhoneNum has just stored
            // the same text.
            val response = RetrofitManager.getInstance().service.getVerifyCodes(findViewById<EditText>(R.id.phone_num_edit_text).text.toString())
            val resp = try {
                response.execute().body()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            uiThread {
                cancleWaitDialog()
                // The countdown starts only on an "OK" reply. A failed call leaves resp null and
                // shows an empty toast.
                if (resp?.message == "OK") {
                    findViewById<ForgetPswCountingView>(R.id.counting_view).setCountingSeconds(60000)
                } else {
                    UIUtils.showToast(resp?.message ?: "")
                }
            }
        }
    }

    private fun checkPhoneNum(): Boolean {
        phoneNum = findViewById<EditText>(R.id.phone_num_edit_text).text.toString()
        // An empty field also fails the length test. For example, a 10-digit entry is rejected and
        // any 11 characters pass, since the characters themselves are not checked.
        return if (TextUtils.isEmpty(phoneNum) || (phoneNum?.length != 11)) {
            UIUtils.showToast(getString(R.string.phone_tips), 1)
            false
        } else {
            true
        }
    }

    private fun checkPsw(): Boolean {
        pass = findViewById<EditText>(R.id.new_psw_edit_text).text.toString()
        // The new password needs at least 6 characters.
        if (TextUtils.isEmpty(pass) || (pass?.length!! < 6)) {
            UIUtils.showToast(getString(R.string.psw_tips), 1)
            return false
        }
        confirmPsw = findViewById<EditText>(R.id.new_psw_confirm_edit_text).text.toString()
        // The confirmation must match the password exactly. A mismatch and a too-short value show
        // the same warning.
        return if (TextUtils.isEmpty(confirmPsw) || (confirmPsw?.length!! < 6) || (confirmPsw != pass)) {
            UIUtils.showToast(getString(R.string.confirm_psw_warn), 1)
            false
        } else {
            true
        }
    }

    private fun checkConfirmNum(): Boolean {
        confirmNum = findViewById<EditText>(R.id.confirm_num_edit_text).text.toString()
        // Any non-empty code passes here, and its format is not checked on the device.
        return if (TextUtils.isEmpty(confirmNum)) {
            UIUtils.showToast(getString(R.string.confirm_code_warn), 1)
            false
        } else {
            true
        }
    }
}
