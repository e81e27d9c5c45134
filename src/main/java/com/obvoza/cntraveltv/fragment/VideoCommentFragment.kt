/*
 * Lists the comments on one video and lets the user post a new one. The video is handed in through
 * setVideoData, and it must be set before initView: initView reads its commentAble flag once to
 * lock or unlock the input. initView also creates the CommentsVm, binds the list to the shared
 * commentsList and subscribes to the view model's two LiveData streams. onFirstLoad asks for
 * comments of type TO_VIDEO for the video id. A successful post, answered with "OK", triggers a
 * fresh fetch that refills the list.
 */
package com.obvoza.cntraveltv.fragment

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.VideoCommentsAdapter
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.api.model.VideoDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.viewmodel.CommentsVm
import org.jetbrains.anko.longToast
import android.view.View

class VideoCommentFragment : AndroidXLazyLoadFragment() {

    /**
     * Null stands for "no video" and is treated like a video with comments closed, both in
     * refreshCommentAble and in the send handler.
     */
    private var videoDetailModel: VideoDetailModel? = null
    private lateinit var commentsAdapter: VideoCommentsAdapter
    /**
     * The adapter keeps this same instance, so updates clear and refill it in place and then
     * notify the adapter, rather than assigning a new list.
     */
    private var commentsList: ArrayList<CommentsModel> = ArrayList()
    /**
     * Remember the last accepted text and its send time for the 30-second duplicate check; both
     * start empty or zero, so the first send is never blocked.
     */
    private var lastStrs: String = ""
    private var lastTime: Long = 0
    private lateinit var commentsVm: CommentsVm

    /**
     * Relies on initView having already assigned the lateinit commentsVm; with no video, an empty
     * id is requested.
     */
    override fun onFirstLoad() {
        commentsVm.getComments("TO_VIDEO", videoDetailModel?.id?:"")
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // Scoped to the fragment rather than its view, so the view model and its LiveData outlive
        // a rebuilt view.
        commentsVm = ViewModelProvider(this).get(CommentsVm::class.java)

        commentsAdapter = VideoCommentsAdapter(commentsList)
        requireView().findViewById<RecyclerView>(R.id.comments_recycler).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.comments_recycler).adapter = commentsAdapter

        refreshCommentAble()

        observeData()
    }

    fun setVideoData(data: VideoDetailModel?):VideoCommentFragment {
        videoDetailModel = data
        return this
    }

    private fun refreshCommentAble() {
        val videoDtl = videoDetailModel
        // Runs only once, from initView, so a later setVideoData call does not change whether the
        // input is open.
        if (videoDtl != null && videoDtl.commentAble){
            requireView().findViewById<EditText>(R.id.comments_txt).setText("")
            requireView().findViewById<EditText>(R.id.comments_txt).isEnabled = true
        } else {
            requireView().findViewById<EditText>(R.id.comments_txt).hint = "评论已关闭!"
            // Removing the key listener blocks typing on top of disabling the field.
            requireView().findViewById<EditText>(R.id.comments_txt).keyListener = null
            requireView().findViewById<EditText>(R.id.comments_txt).isEnabled = false
        }
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.send_comments).setOnClickListener {
            // Repeats the commentAble check here, so a tap on send does nothing while comments are
            // closed.
            if (videoDetailModel == null || !videoDetailModel!!.commentAble){
                return@setOnClickListener
            }

            val commentsStrs = requireView().findViewById<EditText>(R.id.comments_txt).editableText.toString()

            if (TextUtils.isEmpty(commentsStrs)) {
                requireContext().longToast("评论内容不能为空!")
                return@setOnClickListener
            }
            // Length is counted in UTF-16 chars: 100 passes and 101 is rejected.
            if (commentsStrs.length > 100) {
                requireContext().longToast("评论内容不能超过100个字符!")
                return@setOnClickListener
            }
            val map = HashMap<String, Any?>()
            map["content"] = commentsStrs
            map["objectId"] = videoDetailModel?.id?:""
            map["type"] = "TO_VIDEO"

            // The same text may not be sent again within 30 seconds
            val currTm = System.currentTimeMillis()
            // Example: the same text sent at 0 ms and again at 20000 ms gives 20000 < 30000, so
            // the second is rejected; at 31000 ms it is accepted. Different text always passes.
            if (commentsStrs == lastStrs && currTm - lastTime < 30 * 1000){
                requireContext().longToast("30秒内不能发送相同内容!")
                return@setOnClickListener
            }

            // Recorded before the server answers, so a failed post still blocks the same text for
            // 30 seconds.
            lastStrs = commentsStrs
            lastTime = currTm
            commentsVm.makeComments(map)
        }
    }

    private fun observeData() {
        commentsVm.commentsData.observe(viewLifecycleOwner, Observer{
            commentsList.clear()
            // A null result empties the list.
            commentsList.addAll(it?: emptyList())

            commentsAdapter.notifyDataSetChanged()

            // Scrolls to the newest item only past five comments, e.g. six comments scroll to
            // position 5.
            if (commentsList.size > 5){
                requireView().findViewById<RecyclerView>(R.id.comments_recycler).smoothScrollToPosition(commentsList.size - 1)
            }
        })

        commentsVm.makeCommentsRespData.observe(viewLifecycleOwner, Observer{
            // Any value other than "OK" leaves the list and the typed text as they were.
            if ("OK" == it){
                commentsVm.getComments("TO_VIDEO", videoDetailModel?.id?:"")
                requireView().findViewById<EditText>(R.id.comments_txt).setText("")
            }
        })
    }

    override fun provideContentViewId(): Int = R.layout.video_comment_fragment
}
