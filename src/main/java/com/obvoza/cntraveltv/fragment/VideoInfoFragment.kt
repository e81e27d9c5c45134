/*
 * Shows a video's detail panel: title, description, counts, tag labels, author card, follow button
 * and a list of recent videos. setVideoData has to run before initView, because initView reads
 * videoDetail to start the follow, collect and like checks and to fill the views. Taps on like,
 * collect, report and share call the backend on the IO dispatcher from mainScope, then refetch the
 * video detail and redraw it. Author info, fan count, recent videos and topics are requested in
 * onFirstLoad, and the LiveData observers registered in observeData write the results into the
 * views.
 */
package com.obvoza.cntraveltv.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.TopicActivity
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.activity.old.SearchActivity
import com.obvoza.cntraveltv.adapter.VideoChannelAdapterV2
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.VideoDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.constant.ReportTypes
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.refreshCollectedTvBySate
import com.obvoza.cntraveltv.util.refreshLikeTvByState
import com.obvoza.cntraveltv.util.refreshAuthorBgByAuthorType
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.util.stringToDouble
import com.obvoza.cntraveltv.viewmodel.AuthorVm
import com.obvoza.cntraveltv.viewmodel.FocusVm
import com.obvoza.cntraveltv.viewmodel.HotTopicViewModel
import com.obvoza.cntraveltv.viewmodel.VideoDataVm
import com.obvoza.cntraveltv.widget.hottopic.HotTopicWidget
import com.obvoza.cntraveltv.widget.hottopic.IHotTopic
import com.obvoza.cntraveltv.widget.share.CommonShareDialog

import kotlinx.android.synthetic.main.video_info_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class VideoInfoFragment : AndroidXLazyLoadFragment() {


    /**
     * Set by setVideoData and replaced by refreshVideoInfo with the latest server copy; every
     * request here falls back to an empty id when it is null.
     */
    private var videoDetail: VideoDetailModel? = null
    /**
     * Toggled by the expand arrow; refreshExpandView maps it to the description's visibility and
     * to the arrow icon.
     */
    private var videoDetailExpand = false

    private lateinit var authorVm: AuthorVm
    private lateinit var topicVm: HotTopicViewModel
    private lateinit var videoDataVm: VideoDataVm
    private lateinit var focusVm: FocusVm

    /**
     * Backing list handed to the adapter; the recent-videos observer clears and refills it,
     * keeping at most 10 items.
     */
    private var videoShowList = ArrayList<ItemBriefInfo>()

    /**
     * Rebuilt by refreshVideoList on every recent-videos emission, so it is only initialised after
     * the first one.
     */
    private lateinit var videoChannelAdapter: VideoChannelAdapterV2

    /**
     * Starts as not followed until the first focusOrNot result arrives, so a tap before then sends
     * a follow.
     */
    private var focusState = false
    /**
     * Server-reported state, written only by isCollected() and isLiked(); addCollections and
     * addLikes read it to choose between adding and removing.
     */
    private var isCollected = false
    private var isLiked = false

    /**
     * Returns this so it can be chained when the fragment is created.
     */
    fun setVideoData(data: VideoDetailModel?): VideoInfoFragment {
        videoDetail = data
        return this
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // All four ViewModels are scoped to this fragment.
        authorVm = ViewModelProvider(this).get(AuthorVm::class.java)
        topicVm = ViewModelProvider(this).get(HotTopicViewModel::class.java)
        videoDataVm = ViewModelProvider(this).get(VideoDataVm::class.java)
        focusVm = ViewModelProvider(this).get(FocusVm::class.java)

        // The answer reaches focusState through the observer registered in observeData; LiveData
        // still hands over its latest value when that observer attaches after the call.
        focusVm.focusOrNot(videoDetail?.authorId ?: "")
        observeData()
        // Applies the initial collapsed state, because videoDetailExpand starts as false.
        refreshExpandView()

        tag_wt.setDescribe("标签：")


        refreshVideoInfoView()
        // Each of these launches its own request and wait dialog.
        isCollected()
        isLiked()
    }

    @SuppressLint("SetTextI18n")
    fun refreshVideoInfoView() {
        videoDetail?.let { v ->
            titl_tv.text = v.title
            video_description_tv.text = v.description
            add_likes_tv.text = kotDivideStr(v.likeNumber, 1.0, 2)
            collect_tv.text = kotDivideStr(v.collectionNumber, 1.0, 2)
            shaer_tv.text = kotDivideStr(v.shareNumber, 1.0, 2)

            val builder = StringBuilder()
            builder.append(v.categoryName).append("   ")
                .append(kotDivideStr(v.playNumber, 1.0, 2)).append("观看 ")
            // Only the date part of the creation time is shown
            val list = v.createTime?.split(" ") ?: emptyList()
            if (list.isNotEmpty()) {
                builder.append(list[0]).append(" 发布")
            }
            video_info_tv.text = builder.toString()

            // A null label list leaves the tags from the previous draw in place.
            v.topicLabels?.let {
                refreshTopic(it)
            }

        }

    }

    /**
     * Called after each like or collect status check, so both views always reflect the latest
     * flags.
     */
    fun refreshLikeCollectView() {
        refreshCollectedTvBySate(collect_tv, isCollected)
        refreshLikeTvByState(add_likes_tv, isLiked)
    }


    override fun initListener() {

        // Sends an unfollow when focusState is true and a follow otherwise; focusState itself only
        // changes when FocusVm emits.
        subscribe_btn.setOnClickListener {
            focusOrNot(focusState, videoDetail?.authorId ?: "")
        }

        author_lay.setOnClickListener {
            gotoAuthorInfo()
        }

        expand_iv.setOnClickListener {
            videoDetailExpand = !videoDetailExpand
            refreshExpandView()
        }


        add_likes_tv.setOnClickListener {
            addLikes()
        }

        collect_tv.setOnClickListener {
            addCollections()
        }

        report_tv.setOnClickListener {
            report()
        }

        shaer_tv.setOnClickListener {
            videoDetail?.let {
                CommonShareDialog(requireContext())
                    .setLiveDetail(it, activity!!, ChannelType.VIDEO).show()
            }
            // Runs as soon as the dialog opens, not after a share completes, because show() does
            // not wait for the dialog.
            refreshVideoInfo()
        }

    }


    /**
     * Removes the like when isLiked is true and adds it otherwise. Afterwards isLiked() re-reads
     * the state from the server instead of flipping the flag locally, whatever the response was. A
     * code of 0 refetches the detail to update the counts; any other code toasts the server
     * message.
     */
    private fun addLikes() {
        mainScope.launch {
            showWaitDialog()
            val param = HashMap<String, Any>()
            param["resourceId"] = videoDetail?.id ?: ""
            param["resourceType"] = ChannelType.VIDEO
            val resp = withContext(Dispatchers.IO) {
                if (isLiked) {
                    VideoLiveNewsCommonData.removeLike(param)
                } else VideoLiveNewsCommonData.addLike(param)

            }
            isLiked()
            cancelDialog()
            if (resp.code != 0) {
                UIUtils.showToast(resp.message ?: "")
            } else {
                refreshVideoInfo()
            }
        }

    }

    /**
     * Same flow as addLikes, but for the collection state: remove when isCollected is true, add
     * otherwise, then re-read the state from the server.
     */
    private fun addCollections() {
        mainScope.launch {
            showWaitDialog()
            val param = HashMap<String, Any>()
            param["resourceId"] = videoDetail?.id ?: ""
            param["resourceType"] = ChannelType.VIDEO
            val resp = withContext(Dispatchers.IO) {
                if (isCollected) {
                    VideoLiveNewsCommonData.removeCollection(param)
                } else {
                    VideoLiveNewsCommonData.addToCollection(param)
                }
            }
            isCollected()
            cancelDialog()
            if (resp.code != 0) {
                UIUtils.showToast(resp.message ?: "")
            } else {
                refreshVideoInfo()
            }

        }

    }


    fun isCollected() {
        mainScope.launch {
            showWaitDialog()
            val resp = withContext(Dispatchers.IO) {
                VideoLiveNewsCommonData.getIsCollected(videoDetail?.id ?: "", ChannelType.VIDEO)
            }
            cancelDialog()
            // Any value other than true, including null, counts as not collected.
            isCollected = resp.data == true
            refreshLikeCollectView()

        }
    }

    fun isLiked() {
        mainScope.launch {
            showWaitDialog()
            val resp = withContext(Dispatchers.IO) {
                VideoLiveNewsCommonData.getIsLike(videoDetail?.id ?: "", ChannelType.VIDEO)
            }

            cancelDialog()
            // Any value other than true, including null, counts as not liked.
            isLiked = resp.data == true
            refreshLikeCollectView()


        }
    }

    /**
     * Always files the report with type JUNK_MESSAGE; on success it refetches the detail and
     * toasts a confirmation.
     */
    private fun report() {
        mainScope.launch {
            showWaitDialog()
            val param = HashMap<String, Any>()
            param["resourceId"] = videoDetail?.id ?: ""
            param["resourceType"] = ChannelType.VIDEO
            param["type"] = ReportTypes.JUNK_MESSAGE.name
            val resp = withContext(Dispatchers.IO) {
                VideoLiveNewsCommonData.reports(param)
            }

            cancelDialog()
            if (resp.code != 0) {
                UIUtils.showToast(resp.message ?: "")
            } else {
                refreshVideoInfo()
                UIUtils.showToast("举报成功!")
            }

        }

    }

    /**
     * Runs the Retrofit call synchronously on the IO dispatcher. If the body or its data is null,
     * or execute throws, the old videoDetail is kept. The view is redrawn on the main thread in
     * every case.
     */
    fun refreshVideoInfo() {
        mainScope.launch {
            withContext(Dispatchers.IO) {
                val videoDetailCall = RetrofitManager.getInstance().service
                    .getVideoDetail(videoDetail?.id ?: "")
                try {
                    videoDetailCall.execute().body()?.data?.let { videoDetail = it }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            refreshVideoInfoView()
        }
    }

    /**
     * The event is posted sticky before the activity starts, so AuthorInfoActivity can still
     * receive the author and category ids after it is created.
     */
    private fun gotoAuthorInfo() {
        EventBus.getDefault()
            .postSticky(
                AuthorInfoActivity.AuthorInfoEvent(
                    videoDetail?.authorId ?: "",
                    videoDetail?.categoryId
                )
            )
        startActivity(Intent(requireContext(), AuthorInfoActivity::class.java))
    }

    private fun refreshExpandView() {

        // Driven by videoDetailExpand, so the description and the arrow icon below always change
        // together.
        video_description_tv.setGone(videoDetailExpand)

        if (videoDetailExpand) {
            expand_iv.setImageResource(R.drawable.trangle_up)
        } else {
            expand_iv.setImageResource(R.drawable.trangle_down)
        }

    }


    /**
     * Creates a new layout manager and adapter on every call. Only video clicks are handled; they
     * open VideoDetailActivity with the id under KEY_VIDEO_ID.
     */
    private fun refreshVideoList() {
        val lm = LinearLayoutManager(requireContext())
        video_rv.layoutManager = lm
        videoChannelAdapter = VideoChannelAdapterV2(videoShowList, object : ChannelItemClickListener {
            override fun onVideoClick(videoId: String) {
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("KEY_VIDEO_ID", videoId)
                startActivity(intent)
            }

            override fun onLiveClick(liveId: String) {

            }

            override fun onNewsClick(newsId: String) {

            }

            override fun onSubjectClick(subjectId: String) {

            }

            override fun onRefreshClick() {

            }
        })

        video_rv.adapter = videoChannelAdapter

    }

    override fun provideContentViewId(): Int {
        return R.layout.video_info_fragment
    }

    /**
     * Only starts the requests; their results arrive through the observers set up in observeData.
     */
    override fun onFirstLoad() {
        authorVm.getAuthorInfo(videoDetail?.authorId ?: "")
        authorVm.getFansNumber(videoDetail?.authorId ?: "")
        videoDataVm.getRecentVideos(10)
        topicVm.getVideoTopic()
    }


    private fun observeData() {
        focusVm.focusOrNot.observe(viewLifecycleOwner, {
            // Stored here so the next tap on subscribe_btn sends the opposite request.
            focusState = it
            subscribe_btn.refreshFollowState(focusState)
        })

        videoDataVm.recentData.observe(viewLifecycleOwner, {
            // Flattens the videos of every group, skipping groups whose videos are null. For
            // example, groups of 6 and 7 give 13 items, and only the first 10 are kept below.
            val list = ArrayList<ItemBriefInfo>()
            for (l in it) {
                list.addAll(l.videos ?: emptyList())
            }
            videoShowList.clear()
            // Show at most 10 recent videos
            for (videoBrief in list) {
                if (videoShowList.size < 10) {
                    videoShowList.add(videoBrief)
                }

            }
            refreshVideoList()

        })

        // Each field is read with a safe call, so a null author clears the name and tag text.
        authorVm.authorInfoData.observe(viewLifecycleOwner, {
            tag_tv.text = it?.tag
            tag_tv.refreshAuthorBgByAuthorType(it?.tag)
            tag_tv.setGone(!TextUtils.isEmpty(it?.tag))
            author_name.text = it?.username
            GlideUtils.circleLoad(
                context,
                ApiUtil.getImgAbsolutUrl(it?.avatar),
                author_avatar,
                R.drawable.default_logo
            )

        })
        authorVm.fanCounterData.observe(viewLifecycleOwner, {
            // The fan count is formatted by kotDivideStr and followed by the fans label.
            fans_tv.text = "${kotDivideStr(it, 1.0, 2)}粉丝"

        })

        topicVm.videoTopicData.observe(viewLifecycleOwner, {
        })
    }

    /**
     * Follow label for the button: the followed text when focus is true, the add-follow text
     * otherwise.
     */
    private fun TextView.refreshFollowState(focus: Boolean) {
        if (focus) {
            text = "已关注"
        } else {
            text = "+ 关注"
        }
    }

    /**
     * focus is the current state, so true leads to an unfollow.
     */
    private fun focusOrNot(focus: Boolean, authorId: String) {
        if (focus) {
            focusVm.unFollow(authorId)
        } else {
            focusVm.follow(authorId)
        }
    }

    /**
     * Wraps each label in an IHotTopic with an empty guid; only the name is used when a tag is
     * clicked.
     */
    private fun refreshTopic(ansList: List<String>) {
        val list = ArrayList<IHotTopic>()
        ansList.forEach { topic ->
            list.add(object : IHotTopic {

                override fun getTopicName(): String? {
                    return topic
                }

                override fun getTopicGuid(): String {
                    return ""
                }
            })

        }
        tag_wt.setData(list)
        tag_wt.setOnTopicClickListener(object : HotTopicWidget.OnTopicClickListener {

            override fun onTopicClicked(topic: IHotTopic) {
                mainScope.launch {
                    showWaitDialog()
                    // Stays 0.0 when the request throws or returns no data, which sends the user
                    // to search.
                    var sum = 0.0
                    withContext(Dispatchers.IO) {
                        try {
                            RetrofitManager.getInstance().service
                                .getTopicSummary(topic.getTopicName())
                                .execute().body()?.data?.let {
                                    // For example, video, news and live counts of "3", "0" and "1"
                                    // give a sum of 4.0, so the topic page opens.
                                    sum =
                                        stringToDouble(it.videoNumber) + stringToDouble(it.newsNumber) + stringToDouble(it.liveNumber)
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    cancelDialog()
                    // Open the topic page when it has content, otherwise fall back to a search
                    if (sum > 0) {
                        val intent = Intent(requireContext(), TopicActivity::class.java)
                        intent.putExtra("TOPIC_KEY", topic.getTopicName() ?: "")
                        startActivity(intent)
                    } else {
                        val intent = Intent(requireContext(), SearchActivity::class.java)
                        intent.putExtra("DEFAULT_SEARCH_KEY_WORD", topic.getTopicName() ?: "")
                        startActivity(intent)
                    }


                }


            }
        })
    }


}
