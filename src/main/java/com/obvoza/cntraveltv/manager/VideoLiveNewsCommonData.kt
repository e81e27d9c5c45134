/*
 * Blocking wrappers for reporting, liking and collecting resources, plus lookups of like and
 * collect state and the matching icon drawables. Each network method runs its Retrofit call on the
 * calling thread and returns the response body. When the body is null or the call throws, it
 * returns a new CommonResp() instead, so callers always get a non-null object whose fields they
 * must check. The four like and collection methods and reports each pass the service a copy of the
 * caller's map.
 */
package com.obvoza.cntraveltv.manager

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp

object VideoLiveNewsCommonData {
    fun reports(dataMap: HashMap<String, Any>): CommonResp<String?> {
        try {
            // HashMap(dataMap) makes a shallow copy, so the service gets its own map rather than
            // the caller's instance.
            val response = RetrofitManager.getInstance().service
                .reports(HashMap(dataMap)).execute()
            // Retrofit leaves body() null for unsuccessful status codes, so an error response
            // falls through to an empty CommonResp.
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }

    fun removeLike(dataMap: HashMap<String, Any>): CommonResp<String?> {
        try {
            val response = RetrofitManager.getInstance().service
                .removeLikes(HashMap(dataMap)).execute()
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }

    fun addLike(dataMap: HashMap<String, Any>): CommonResp<String?> {
        try {
            val response = RetrofitManager.getInstance().service
                .addLikes(HashMap(dataMap)).execute()
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }


    fun removeCollection(dataMap: HashMap<String, Any>): CommonResp<String?> {
        try {
            val response = RetrofitManager.getInstance().service
                .removeCollection(HashMap(dataMap)).execute()
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }

    fun addToCollection(dataMap: HashMap<String, Any>): CommonResp<String?> {
        try {
            val response = RetrofitManager.getInstance().service
                .addToCollection(HashMap(dataMap)).execute()
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }

    /**
     * resourceId and type are sent as given, and the answer comes back as a nullable Boolean
     * inside CommonResp.
     */
    fun getIsLike(resourceId: String, type: String): CommonResp<Boolean?> {
        try {
            val response = RetrofitManager.getInstance()
                .service.getIsLiked(resourceId, type).execute()
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }

    fun getIsCollected(resourceId: String, type: String): CommonResp<Boolean?> {
        try {
            val response = RetrofitManager.getInstance().service
                .getIsCollected(resourceId, type).execute()
            return response.body() ?: CommonResp()
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonResp()
        }
    }

    /**
     * Takes a non-null Boolean, so the nullable data from getIsCollected must be resolved before
     * it is passed here; true maps to collected and false to collect.
     */
    fun getCollectIconRes(collected: Boolean): Int {
        return if (collected) R.drawable.collected else R.drawable.collect
    }

    /**
     * Same mapping for likes: true gives add_liked and false gives add_like.
     */
    fun getLikeIconRes(liked: Boolean): Int {
        return if (liked) R.drawable.add_liked else R.drawable.add_like
    }
}
