/*
 * Fetches size random video containers on the IO dispatcher and posts them to recentData. Unlike
 * the poster loaders, a null body or null data posts nothing, so observers keep the previous list.
 * Exceptions are printed and also post nothing.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.RandomItemContainer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoDataVm : ViewModel() {
    val recentData = MutableLiveData<List<RandomItemContainer>>()

    fun getRecentVideos(size: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                RetrofitManager.instance.service.getRandomVideos(size)
                    .execute().body()?.data?.let {
                        recentData.postValue(it)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
