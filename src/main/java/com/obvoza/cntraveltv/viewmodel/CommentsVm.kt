/*
 * Fetches comment lists and submits new comments for a ViewModel. Each call runs a blocking
 * Retrofit request on Dispatchers.IO inside viewModelScope and posts its result with postValue.
 * Failures are printed and nothing is posted.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommentsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommentsVm : ViewModel() {

	val commentsData = MutableLiveData<List<CommentsModel>>()
	val makeCommentsRespData = MutableLiveData<String>()

	fun getComments(commentType : String,commentsId : String) {
		viewModelScope.launch(Dispatchers.IO) {

			try {
				val reviewsCall =
					RetrofitManager.getInstance().service.getComments(commentType, commentsId)
				val reviewsResp = reviewsCall.execute().body()
				// A null body or null data posts an empty list, so observers can clear the list
				// instead of keeping stale comments.
				val data = reviewsResp?.data ?: emptyList()
				commentsData.postValue(data)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	fun makeComments(paramMap: HashMap<String, Any?>) {

		viewModelScope.launch(Dispatchers.IO) {
			try {
				val makeCommentCall = RetrofitManager.getInstance().service.makeComments(paramMap)
				val response = makeCommentCall.execute()
				val makeCommentsResp = response.body()
				// A missing message becomes an empty string, so every response that arrives
				// updates observers; a thrown exception updates nothing.
				val msg = makeCommentsResp?.message ?: ""
				makeCommentsRespData.postValue(msg)

			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

	}
}
