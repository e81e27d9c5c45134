/*
 * Fetches present lists on the IO dispatcher and posts them to two LiveData fields, one for a
 * present group and one for the bag. A null body or null data is posted as an empty list, so
 * observers are cleared rather than left stale. An exception posts nothing.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.PresentModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PresentsVm : ViewModel() {
    /**
     * Declared var, so assigning a new instance detaches observers already attached to the old
     * one.
     */
    var normalPresentList = MutableLiveData<List<PresentModel>>()
    var bagPresentList = MutableLiveData<List<PresentModel>>()

    fun getNormalPresents(presentGroupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                normalPresentList.postValue(RetrofitManager.instance.service.getPresents(presentGroupId).execute().body()?.data ?: emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getBagPresents() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                bagPresentList.postValue(RetrofitManager.instance.service.getPresentsInBag().execute().body()?.data ?: emptyList())
            } catch (e: Exception) {
                // failures are silently ignored
            }
        }
    }

}
