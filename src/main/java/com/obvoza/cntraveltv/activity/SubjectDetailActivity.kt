/*
 * Shows one subject as a list built from JSON content, with comments below and controls for
 * sharing and posting a comment. The auto refresh started in init runs the refresh listener set in
 * initListener, which calls getSubjectDetail. That fetches on a single-thread executor and hands
 * the content string to makeSubject on the UI thread. makeSubject rebuilds subjectList and
 * notifies the adapter. Posting runs makeComments, which on an OK reply posts a
 * RefreshCommentsEvent and clears the input.
 */
package com.obvoza.cntraveltv.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.ProviderSubjectMultiAdapter
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.constant.SubjectTypes
import com.obvoza.cntraveltv.event.RefreshCommentsEvent
import com.obvoza.cntraveltv.fragment.CommentsFragment
import com.obvoza.cntraveltv.listener.BasicChannelItemClickListener
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.util.share.ShareDetailModel
import com.obvoza.cntraveltv.util.share.ShareUtil
import kotlinx.android.synthetic.main.subject_detail_activity.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.uiThread
import java.util.concurrent.Executors

class SubjectDetailActivity : BaseAppCompatActivity() {
    private var channelLis: ChannelItemClickListener? = null
    private lateinit var subDetailAdapter: ProviderSubjectMultiAdapter
    override fun getLayoutId(): Int {
        return R.layout.subject_detail_activity
    }
    /**
     * Read from the KEY_SUBJECT_ID extra in init, or empty when the extra is absent. It is reused
     * as the fetch id, the comment objectId and the share id.
     */
    var subjectId: String = ""

    /**
     * Last loaded subject. It stays a default SubjectModel until the first successful fetch, so
     * sharing earlier sends its default title and cover.
     */
    var subDetail = SubjectModel()

    override fun init() {
        channelLis = object : BasicChannelItemClickListener() {
            override fun onSubjectClick(subjectId: String) {
                Log.e("", "---- live click")
            }
        }

        subjectId = intent.getStringExtra("KEY_SUBJECT_ID") ?: ""
        // subjectList is declared further down, but as a property initializer it is already set at
        // construction, before init runs.
        subDetailAdapter = ProviderSubjectMultiAdapter(subjectList)
        subject_rv.layoutManager = LinearLayoutManager(this)
        subject_rv.adapter = subDetailAdapter
        // Triggers the refresh listener from initListener, which performs the first load.
        smart_refresh_lay.autoRefresh()

        val commentsFragment = CommentsFragment()
        // Uses the same "TO_SUBJECT" type and subjectId that send_comments posts with.
        commentsFragment.setCommnetsTypeAndId("TO_SUBJECT", subjectId)
        supportFragmentManager.beginTransaction().add(R.id.comments_frag_lay, commentsFragment).commit()

    }



    override fun initListener() {
        share_btn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val ssd = ShareDetailModel()
                ssd.describe = subDetail.title
                ssd.title = subDetail.title
                ssd.imgUrl = ApiUtil.getImgAbsolutUrl(subDetail.cover)
                ShareUtil.shareByTypeAndId(ChannelType.SUBJECT, subjectId,this@SubjectDetailActivity, ssd)
            }
        })
        smart_refresh_lay.setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getSubjectDetail()
            }
        })

        send_comments.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val commnetsTxt = comments_txt.editableText.toString()
                // Only empty text is rejected; whitespace-only text passes TextUtils.isEmpty and
                // is sent.
                if (TextUtils.isEmpty(commnetsTxt)) {
                    longToast("评论内容不能为空!")
                } else {
                    val param = HashMap<String, Any?>()
                    param["content"] = commnetsTxt
                    param["objectId"] = subjectId
                    param["type"] = "TO_SUBJECT"
                    makeComments(param)
                }

            }
        })

    }

    private fun makeComments(param: HashMap<String, Any?>) {
        showWaitDialog(false)
        doAsync {
            val call = RetrofitManager.getInstance().service.makeComments(param)
            var ans = ""
            try {
                val resp = call.execute().body()
                // Success is judged only by a message of exactly "OK". A null body, an exception
                // or any other message keeps the typed text and posts no event, but the wait
                // dialog is still cancelled below.
                ans = resp?.message ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                cancleWaitDialog()
                if (ans == "OK") {
                    EventBus.getDefault().post(RefreshCommentsEvent())
                    comments_txt.setText("")
                    hideSoftKeyWhenPressed()
                }
            }
        }
    }

    private fun getSubjectDetail() {
        // Runs on singleThreadPool, so repeated pull-to-refresh loads run one at a time in
        // submission order.
        doAsync(null, singleThreadPool) {
            val call = RetrofitManager.getInstance().service.getSubjectDetail(subjectId)
            var resp: CommonResp<SubjectModel>? = null
            try {
                val response = call.execute()
                resp = response?.body()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                // On a failed request the list is left unchanged, but finishRefresh still runs so
                // the refresh indicator stops.
                if (resp != null) {
                    // Null data falls back to a default model, whose null content reaches
                    // makeSubject as an empty string.
                    subDetail = resp.data ?: SubjectModel()
                    makeSubject(subDetail.content ?: "")
                }
                smart_refresh_lay.finishRefresh()
            }
        }
    }



    fun makeSubject(content: String) {
        val rootTypeAdapter = object : TypeToken<HashMap<String, SubjectDetailModel>>() {}.type
        // Gson yields null for empty content
        val subData = Gson().fromJson<Any>(content, rootTypeAdapter) as? HashMap<String, SubjectDetailModel> ?: HashMap()
        subjectList.clear()
        // Entries follow the HashMap's key iteration order, not their order in the JSON.
        for (key in subData.keys) {
            val model = subData.get(key)
            if (model != null) {
                val typeName = SubjectTypes.getTypeName(model.type ?: "")
                // A divider titled with the type name goes before each model. When getTypeName
                // gives "--" the model is added alone. For example, one named model and one "--"
                // model give divider, model, model, followed by the final divider.
                if (typeName != "--") {
                    subjectList.add(SubjectDetailModel(SubjectTypes.TYPE_DIVIDER, typeName))
                }
                subjectList.add(model)
            }

        }
        // This comments divider is appended even when the content map is empty.
        subjectList.add(SubjectDetailModel(SubjectTypes.TYPE_DIVIDER, "评论"))
        subDetailAdapter.notifyDataSetChanged()
    }

    private val subjectList = ArrayList<SubjectDetailModel>()
    /**
     * One background thread owned by this activity; shutdownNow in onDestroy interrupts a running
     * load and drops queued ones.
     */
    private val singleThreadPool = Executors.newSingleThreadExecutor()

    override fun onDestroy() {
        singleThreadPool.shutdownNow()
        super.onDestroy()
    }

}
