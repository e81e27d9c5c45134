/*
 * Keeps one lazily created DataManager, with creation guarded by a lock, that caches the current
 * user's info. getUserInfo fetches that info synchronously using the saved token and blocks the
 * calling thread.
 */
package com.obvoza.cntraveltv.data

import com.obvoza.cntraveltv.api.ApiRetrofit
import com.obvoza.cntraveltv.model.entity.UserInfo
import com.obvoza.cntraveltv.util.FileUtil

class DataManager {

    companion object {
        private var manager: DataManager? = null
        @Synchronized
        fun getInstance(): DataManager {
            if (manager == null)
                manager = DataManager()
            return manager!!
        }
    }

    var currentUserInfo: UserInfo? = null
    fun getUserInfo() {
        val token = FileUtil.loadString("token")
        try {
            // Any failure, including a null body hitting !!, is caught and printed, and
            // currentUserInfo keeps its previous value.
            currentUserInfo = ApiRetrofit.getInstance().apiService.getUserInfoByTokenNew(token).execute().body()!!.result
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
