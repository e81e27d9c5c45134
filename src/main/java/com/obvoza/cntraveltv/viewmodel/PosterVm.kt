/*
 * Loads poster banners in viewModelScope on the IO dispatcher and publishes them through two
 * LiveData fields for observers. Each call launches its own coroutine, so overlapping calls can
 * finish in any order, and observers see whichever value is posted last. Work still running is
 * cancelled when the ViewModel is cleared. An exception is printed and leaves the earlier value
 * unchanged.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.inter.IBanner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PosterVm : ViewModel() {
    val posterData = MutableLiveData<List<IBanner>>()
    val categoryPosterData = MutableLiveData<List<IBanner>>()

    fun getPosterData(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val posters = RetrofitManager.instance.service.getPosters(type)
            try {
                val data = posters.execute().body()?.data ?: emptyList()
                // postValue is required because this runs on a background thread, where setValue
                // would throw.
                posterData.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getCategoryPosters(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val categoryPosters = RetrofitManager.instance.service.getCategoryPosters(categoryId)
            try {
                val list = ArrayList<IBanner>()
                val data = categoryPosters.execute().body()?.data ?: emptyList()
                data.forEach {
                    // Items are re-wrapped so the LiveData holds the IBanner interface type, as in
                    // PosterManager.getCategoryPosters.
                    list.add(object : IBanner {
                        override val imgUrl: String
                            get() = it.imgUrl
                        override val routerLink: String
                            get() = it.routerLink
                    })
                }
                categoryPosterData.postValue(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
