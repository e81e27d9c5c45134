/*
 * A process-wide cache filled by blocking Retrofit calls: dictionaries as a list plus a map keyed
 * by code, carousel ads, hot-topic strings, and the logged-in user's info. refreshData runs the
 * dictionary, ad and topic fetches in parallel and blocks its caller until all three have
 * finished. Each of those fetchers clears its collection before requesting, so a failed or
 * bodiless response leaves that collection empty, and errors are only printed.
 */
package com.obvoza.cntraveltv.manager

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.AdsModel
import com.obvoza.cntraveltv.api.model.DictRespModel
import com.obvoza.cntraveltv.api.model.UserInfoModel
import com.obvoza.cntraveltv.util.AppUtils
import java.util.concurrent.Executors

object DataManager {
    var appRunning = false
    val dictsList = ArrayList<DictRespModel>()
    val dictsHashMap = HashMap<String, DictRespModel>()
    val adsList = ArrayList<AdsModel>()
    val hotTopics = ArrayList< String>()
    var userInfoModel: UserInfoModel? = null
    fun refreshData() {
        // The pool has five threads, but only three tasks are submitted, so each fetch gets its
        // own thread.
        val pool = Executors.newFixedThreadPool(5)

        pool.execute { refreshDicts() }
        pool.execute { getAds() }
        pool.execute {
            refreshHotTopics()
        }
        // shutdown still lets the queued tasks finish but accepts no new ones; the loop then
        // checks every 100 ms until all of them have ended.
        pool.shutdown()
        while (true) {
            if (pool.isTerminated) {
                break
            }
            Thread.sleep(100)
        }
    }

    private fun getAds() {
        val ads = RetrofitManager.getInstance().service.getAds()
        try {
            adsList.clear()
            val response = ads.execute()
            // A null body or null data loops over nothing, so adsList stays empty.
            for (adsModel in response.body()?.data ?: listOf()) {
                // Only ads whose typeLabel is exactly "MOBILE_CAROUSEL" are kept; all others are
                // dropped.
                if (adsModel.typeLabel == "MOBILE_CAROUSEL") {
                    adsList.add(adsModel)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Not run by refreshData, so callers invoke it separately.
     */
    fun refreshUserInfo() {
        // When the user is not logged in, it returns early and leaves userInfoModel as it was.
        if (!AppUtils.isLogin()) {
            return;
        }
        var userInfo = RetrofitManager.getInstance().service.getUserInfo()
        try {
            val response = userInfo.execute()
            // A successful call with no body or no data sets userInfoModel to null, while an
            // exception keeps the previous value.
            userInfoModel =response.body()?.data
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshDicts() {
        // The list and dictsHashMap are cleared together. Models with a null code
        // share one key, where the last one wins.
        dictsList.clear()
        dictsHashMap.clear()
        val dicts = RetrofitManager.getInstance().service.getDicts()
        try {
            val response = dicts.execute()
            dictsList.addAll(response.body()?.data ?: listOf<DictRespModel>())
            for (dictModel in dictsList) {
                dictsHashMap.put(dictModel.code ?: "", dictModel);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun refreshHotTopics() {

        //从接口获取数据
        hotTopics.clear()
        val videoTopics = RetrofitManager.getInstance().service.getVideoTopics()
        try {
            val response = videoTopics.execute()
            hotTopics.addAll(response?.body()?.data ?: listOf<String>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
