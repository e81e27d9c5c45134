/*
 * Fetches poster banners synchronously through the shared Retrofit service and returns them as
 * IBanner lists. Both functions block on execute(), so callers need to run them off the Android
 * main thread. Any exception, or a missing body or data, yields an empty list rather than an
 * error.
 */
package com.obvoza.cntraveltv.viewmodel

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.inter.IBanner

object PosterManager {
    fun getPosterData(type: String): List<IBanner> {
        // The call is built before the try, so only execute and reading the body are guarded.
        val posters = RetrofitManager.instance.service.getPosters(type)
        val list = ArrayList<IBanner>()
        try {
            list.addAll(posters.execute().body()?.data ?: emptyList())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun getCategoryPosters(categoryId: String): List<IBanner> {
        val posters = RetrofitManager.instance.service.getCategoryPosters(categoryId)
        val list = ArrayList<IBanner>()
        try {
            val data = posters.execute().body()?.data ?: emptyList()
            data.forEach {
                // Each item is wrapped in an IBanner whose getters read the source item on every
                // access instead of copying its fields.
                list.add(object : IBanner {
                    override val imgUrl: String
                        get() = it.imgUrl
                    override val routerLink: String
                        get() = it.routerLink
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
