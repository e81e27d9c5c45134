/*
 * Finds which kinds of content an author has by requesting live, video and news lists in turn on
 * the IO dispatcher and storing each answer in a flag. It then posts 0 to onAns, so observers
 * should read the flags when onAns fires.
 */
package com.obvoza.cntraveltv.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvoza.cntraveltv.api.RetrofitManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthorCheckVm : ViewModel(){
    /**
     * Until checkAuthority completes, the live, video and news flags read true; subjectSupportAble
     * starts false and is not set here.
     */
    public var subjectSupportAble =false
    public var liveSupportAble =true
    public var videoSupportAble =true
    public var newsSupportAble =true

    var onAns = MutableLiveData<Int>()

    fun checkAuthority(authorId:String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // The requests run one after another, and a failure in one sets only that flag to
                // false.
                liveSupportAble = checkLive(authorId)
                videoSupportAble = checkVideo(authorId)
                newsSupportAble = checkNews(authorId)

            }
            onAns.postValue(0)
        }
    }


    /**
     * True only when body, data and list all exist and list has an item. An empty list gives true
     * == false, which is false. A null list makes the chain null, and null == false is false. Any
     * exception also gives false.
     */
    fun checkLive(authorId:String) : Boolean{
        val call = RetrofitManager.instance.service.getLivessByCategoryId(
            authorId,
            null,
            1,
            2
        )
        try {
            return  call.execute().body()?.data?.list?.isNullOrEmpty() == false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun checkVideo(authorId:String) :Boolean{
        val call = RetrofitManager.instance.service.getVideosByCategoryId(
            authorId,
            null,
            1,
            2
        )
        try {
            return  call.execute().body()?.data?.list?.isNullOrEmpty() == false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false

    }
    fun checkNews(authorId:String) : Boolean{
        val call = RetrofitManager.instance.service.getNewsByCategoryId(
            authorId,
            null,
            1,
            2
        )
        try {
            return  call.execute().body()?.data?.list?.isNullOrEmpty() == false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
