/*
 * Posts a comment inside an Anko async block, where the Retrofit call runs synchronously. The UI
 * thread then dismisses the wait dialog and, on success, broadcasts a comment refresh, clears the
 * input and hides the keyboard.
 */
package com.obvoza.cntraveltv.activity

import android.widget.EditText
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.event.RefreshCommentsEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import retrofit2.Call
import retrofit2.Response

internal class makeCommentsTask(private val activity: NewsDetailActivity, private val param: HashMap<String, Any?>) : (AnkoAsyncContext<NewsDetailActivity>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<NewsDetailActivity>) {
        val result: Call<CommonResp<String>> = RetrofitManager.getInstance().service.makeComments(param)
        var data = ""
        try {
            val response: Response<CommonResp<String>> = result.execute();
            // Only the response message is kept, and a thrown call leaves it empty.
            data = response.body()?.message?:""
        } catch (e: Exception) {
            e.printStackTrace();
        }
        p1.uiThread {
            activity.cancleWaitDialog()
            // Success is judged only by the message equalling OK; any other reply keeps the typed
            // text.
            if (data == "OK") {
                EventBus.getDefault().post(RefreshCommentsEvent())
                activity.findViewById<EditText>(R.id.comments_txt).setText("")
                activity.hideSoftKeyWhenPressed()
            }
        }
    }
}
