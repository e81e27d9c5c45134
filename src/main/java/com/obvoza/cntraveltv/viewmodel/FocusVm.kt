/*
 * Tracks whether another user is followed, as LiveData. follow and unFollow send their request on
 * the IO dispatcher, then call focusOrNot, which re-queries the server and posts the answer, so
 * observers see the server's state.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvoza.cntraveltv.api.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class FocusVm : ViewModel() {
    /**
     * Last follow status the server reported; unset until a check succeeds.
     */
    var focusOrNot = MutableLiveData<Boolean>()

    fun follow(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            //关注
            RetrofitManager.instance.service.followUser(HashMap<String, Any>().apply {
                put("focusUserId", userId)
            }).run {
                try {
                    execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs even when the request threw, so the shown state is re-read from the server
            // either way.
            focusOrNot(userId)
        }
    }

    fun unFollow(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            //取关
            RetrofitManager.instance.service.unFollowUser(userId).run {
                try {
                    execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            focusOrNot(userId)
        }
    }

    fun focusOrNot(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitManager.instance.service.checkFocous(userId).run {
                try {
                    val body = execute().body()
                    // A null body or data skips the post, leaving the previous value in place.
                    body?.data?.let {
                        // postValue, not setValue, because this runs on an IO thread.
                        focusOrNot.postValue(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
