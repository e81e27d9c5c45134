/*
 * Collects a phone number, password with confirmation and verification code, and sends them to the
 * server to create an account. Each click first runs the check methods, which read the EditTexts
 * into the private fields as they go. register() builds its request map from those fields, so the
 * checks must run before it. Network calls run in Anko's doAsync and report back in uiThread, with
 * the wait dialog shown before each call and cancelled after it. A server message of exactly "OK"
 * counts as success.
 */
package com.obvoza.cntraveltv.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.widget.RegisterCountingView
import com.obvoza.cntraveltv.widget.roundview.RoundTextView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class RegisterActivity : BaseAppCompatActivity() {

    override fun getLayoutId(): Int {
        transParentStatusbar()
        return R.layout.register_activity
    }

    override fun initListener() {
        findViewById<TextView>(R.id.protocol_tv).setOnClickListener {
            startActivity<PrivacyActivity>()
        }

        findViewById<ImageView>(R.id.left_btn).setOnClickListener {
            onBackPressed()
        }

        findViewById<RegisterCountingView>(R.id.send_confirm_num_count_tv).run {
            // The verification code is requested only when checkPhoneNum passes, and that check
            // also stores the number in phoneNum.
            setOnCountDownListener {
                if (checkPhoneNum()) {
                    sendVerifyNumber()
                }
            }
        }

        findViewById<RoundTextView>(R.id.register_btn).run {
            setOnClickListener {
                // && stops at the first failing check, so at most one warning toast shows and
                // later fields are not read. For example, a 10-digit phone number stops here
                // before the password is read.
                if (checkPhoneNum() && checkPsw() && checkConfirmNum()) {
                    doRegister()
                }
            }
        }
    }

    override fun init() {
    }

    private fun doRegister() {
        register()
    }

    private fun register() {
        showWaitDialog()
        // Only non-null fields are added. After the checks pass, all three are set, so the map
        // carries phone, password and verifyCode.
        val hashMap = HashMap<String, Any>().apply {
            phoneNum?.let { put("phone", it) }
            pass?.let { put("password", it) }
            confirmNum?.let { put("verifyCode", it) }
        }
        doAsync {
            val registerResp = RetrofitManager.getInstance().service.register(hashMap)
            // Becomes "" when the body or its message is null. It stays "--" only if the request
            // throws, and that text is then shown in the toast.
            var message : String = "--"
            try {
                val commonResp = registerResp.execute().body()
                message = commonResp?.message ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                // Any other message, including an empty one, is toasted and the screen stays open.
                if (message == "OK") {
                    UIUtils.showToast("注册成功！")
                    finish()
                } else {
                    UIUtils.showToast(message)
                }
            }
        }
    }

    /**
     * These fields are null until the check methods fill them from the EditTexts. confirmPsw is
     * only compared with pass and is never sent.
     */
    private var phoneNum: String? = null
    private var pass: String? = null
    private var confirmPsw: String? = null
    private var confirmNum: String? = null

    private fun sendVerifyNumber() {
        showWaitDialog()
        doAsync {
            // The number is read again from the EditText here, not taken from phoneNum.
            val verifyCodeResp = RetrofitManager.getInstance().service.getVerifyCodes(findViewById<EditText>(R.id.phone_num_edit_text).text.toString())
            var result: CommonResp<String>? = null
            try {
                result = verifyCodeResp.execute().body()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                if (result?.message == "OK") {
                    findViewById<RegisterCountingView>(R.id.send_confirm_num_count_tv).run {
                        // On success the counting view receives 60 * 1000 = 60000.
                        setCountingSeconds(60 * 1000)
                    }
                } else {
                    // If the request threw or returned no body, result is null and an empty toast
                    // is shown.
                    UIUtils.showToast(result?.message ?: "")
                }
            }
        }
    }

    private fun checkPhoneNum(): Boolean {
        phoneNum = findViewById<EditText>(R.id.phone_num_edit_text).text.toString()
        // Only the length is checked, so any 11-character text passes. For example, a 10-digit
        // number fails and shows phone_tips.
        return if (TextUtils.isEmpty(phoneNum) || (phoneNum?.length != 11)) {
            UIUtils.showToast(getString(R.string.phone_tips), 1)
            false
        } else {
            true
        }
    }

    private fun checkPsw(): Boolean {
        pass = findViewById<EditText>(R.id.password_edit_text).text.toString()
        // The password needs at least 6 characters. The confirmation is read only after that
        // passes, and it must also be at least 6 characters and equal to the password. For
        // example, "abc123" with "abc124" shows confirm_psw_warn.
        return if (TextUtils.isEmpty(pass) || (pass?.length ?: 0) < 6) {
            UIUtils.showToast(getString(R.string.psw_tips), 1)
            false
        } else {
            confirmPsw = findViewById<EditText>(R.id.confirm_password_edit_text).text.toString()
            when {
                TextUtils.isEmpty(confirmPsw) || (confirmPsw?.length ?: 0) < 6 || (confirmPsw != pass) -> {
                    UIUtils.showToast(getString(R.string.confirm_psw_warn), 1)
                    false
                }
                else -> {
                    true
                }
            }
        }
    }

    private fun checkConfirmNum(): Boolean {
         // Any non-empty code passes, and its format is not checked here.
         confirmNum = findViewById<EditText>(R.id.confirm_num_edit_text).text.toString()
        return when {
            TextUtils.isEmpty(confirmNum) -> {
                UIUtils.showToast(getString(R.string.confirm_code_warn), 1)
                false
            }
            else -> {
                true
            }
        }
    }
}
