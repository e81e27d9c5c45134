/*
 * Loads an author's fan count and profile for observers of its LiveData fields. Each loader runs a
 * blocking Retrofit call from RetrofitManager's shared service on Dispatchers.IO inside
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. Results are sent with
 * postValue because the code runs off the main thread, and exceptions are only printed.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.model.AuthorInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthorVm : ViewModel() {
	val fanCounterData = MutableLiveData<Int>()
	val authorInfoData = MutableLiveData<AuthorInfoModel>()
	val focusAnsData = MutableLiveData<String>()
	val unFocusAnsData = MutableLiveData<String>()


	fun getFansNumber(authorId: String) {
		viewModelScope.launch(Dispatchers.IO) {

			val fansCountCall = RetrofitManager.getInstance().service.getFansCount(authorId)
			try {
				val response = fansCountCall.execute()
				val fansResp = response?.body()
				// A missing body or null data posts 0, so observers see a count of zero rather
				// than no update.
				val fansCount = fansResp?.data ?: 0
				fanCounterData.postValue(fansCount)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	fun getAuthorInfo(authorId: String) {
		viewModelScope.launch(Dispatchers.IO) {

			val authorInfoCall = RetrofitManager.getInstance().service.getAuthorInfo(authorId)
			try {
				val response = authorInfoCall.execute()
				val authorInfoResp = response.body()
				val authorInfoModel = authorInfoResp?.data
				// Unlike the fan count, a null model posts nothing, so the last posted profile
				// stays visible.
				if (authorInfoModel != null) {
					authorInfoData.postValue(authorInfoModel)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}


		}
	}

	fun focus(uid: String) {
		// Launches an empty job; no request is sent.
		viewModelScope.launch(Dispatchers.IO) {
		}
	}

	fun unFocus(uid: String) {
		// Launches an empty job; no request is sent.
		viewModelScope.launch(Dispatchers.IO) {
		}
	}


}
