/*
 * Sends a blocking phone-and-password login request and reduces the reply to a LoginResp holding a
 * success flag, token, user id or error text.
 */
package com.obvoza.cntraveltv.util

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.LoginResp

object LoginHelper {

    fun doLogin(phone: String, pwd: String): LoginResp? {
        val loginResp = LoginResp()

        val map = HashMap<String, Any>()
        map["password"] = pwd
        map["phone"] = phone
        RetrofitManager.getInstance().resetToken()
        val login = RetrofitManager.getInstance().service.login(map)
        try {
            // execute() is synchronous, so doLogin must not run on the main thread.
            val execute = login.execute()
            val response = execute.body()
            // A null body or a thrown exception leaves the LoginResp with its default fields. The
            // result is never null, and success needs both code 0 and message "OK".
            response?.let {
                if (it.code == 0 && it.message == "OK") {
                    loginResp.loginSucceed = true
                    loginResp.token = it.data?.token
                    loginResp.userId = it.data?.userId
                } else {
                    loginResp.loginSucceed = false
                    loginResp.errorDescription = it.message
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return loginResp
    }
}
