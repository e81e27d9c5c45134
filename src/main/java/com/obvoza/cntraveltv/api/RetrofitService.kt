/*
 * Declares the app's HTTP API for Retrofit: every method returns an unexecuted Call whose response
 * body is converted into a CommonResp wrapping the typed payload, so callers execute or enqueue it
 * and then unwrap the data. Reads fetch single items by a path id or paged lists driven by page
 * and size queries, while writes send a HashMap body. Several resources share one path and differ
 * only by verb, such as likes, collections, presents and users/info. The two DELETE calls that
 * need a body use @HTTP with hasBody, since Retrofit's @DELETE rejects a @Body parameter.
 */
package com.obvoza.cntraveltv.api

import com.obvoza.cntraveltv.api.model.AdsModel
import com.obvoza.cntraveltv.api.model.BaseListContainer
import com.obvoza.cntraveltv.api.model.ChannelCategoryModel
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.DictRespModel
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.api.model.LoginResp
import com.obvoza.cntraveltv.api.model.MessageModel
import com.obvoza.cntraveltv.api.model.NewsDetailModel
import com.obvoza.cntraveltv.api.model.PosterModel
import com.obvoza.cntraveltv.api.model.PresentModel
import com.obvoza.cntraveltv.api.model.RandomItemContainer
import com.obvoza.cntraveltv.api.model.RankContainer
import com.obvoza.cntraveltv.api.model.RecentNewsModel
import com.obvoza.cntraveltv.api.model.ScanHistory
import com.obvoza.cntraveltv.api.model.SearchResultModel
import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.api.model.TopicSummaryModel
import com.obvoza.cntraveltv.api.model.UserInfoModel
import com.obvoza.cntraveltv.api.model.VideoDetailModel
import com.obvoza.cntraveltv.api.model.WxAppPayResp
import com.obvoza.cntraveltv.model.AuthorInfoModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitService {

    /**
     * 登录后获取用户信息
     * @return
     */
    @GET("/users/info")
    fun getUserInfo(): Call<CommonResp<UserInfoModel>>


    /**
     * 发送验证码
     * @param phone
     * @return
     */
    @POST("verify-codes")
    fun getVerifyCodes(@Query("phone") phone: String): Call<CommonResp<String>>


    /**
     * 用户注册
     * @param body
     * @return
     */
    @POST("register")
    fun register(@Body body: HashMap<String, Any>): Call<CommonResp<String>>


    /**
     * 用户登录
     * @return
     */
    @POST("/auth/authorizes")
    fun login(@Body body: HashMap<String, Any>): Call<CommonResp<LoginResp>>

    /**
     * 分页获取直播
     * @param authorId
     * @param categoryId
     * @param page
     * @param size
     */
    @GET("lives")
    fun getLivessByCategoryId(
        @Query("authorId") authorId: String? = null,
        @Query("categoryId") categoryId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ):
            Call<CommonResp<BaseListContainer<ItemBriefInfo>>>

    /**
     * 分页获取新闻
     * @param authorId
     * @param categoryId
     * @param page
     * @param size
     */
    @GET("news")
    fun getNewsByCategoryId(
        @Query("authorId") authorId: String? = null,
        @Query("categoryId") categoryId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<CommonResp<BaseListContainer<ItemBriefInfo>>>

    /**
     * 分页获取视频
     * @param authorId
     * @param categoryId
     * @param page
     * @param size
     */
    @GET("videos")
    fun getVideosByCategoryId(
        @Query("authorId") authorId: String? = null,
        @Query("categoryId") categoryId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<CommonResp<BaseListContainer<ItemBriefInfo>>>

    /**
     * Detail lookup for one news item, with the id placed as a path segment; Retrofit URL-encodes
     * it, so an id containing a slash stays a single encoded segment rather than becoming two.
     */
    @GET("news/{id}")
    fun getNewsDetail(@Path("id") id: String): Call<CommonResp<NewsDetailModel>>

    /**
     * Video counterpart of getNewsDetail: the same id-in-path request, but the payload is read as
     * VideoDetailModel.
     */
    @GET("videos/{id}")
    fun getVideoDetail(@Path("id") id: String): Call<CommonResp<VideoDetailModel>>

    /**
     * Live counterpart of the detail lookups, with the payload read as LiveDetailModel.
     */
    @GET("lives/{id}")
    fun getLiveDetail(@Path("id") id: String): Call<CommonResp<LiveDetailModel>>

    /**
     * 获取评论
     * @param commentType String
     * @param objectId String
     * @param page String?
     * @param size String?
     * @return Call<CommonResp<List<CommentsModel>>>
     */
    @GET("comments/{type}/{id}")
    fun getComments(
        @Path("type") commentType: String,
        @Path("id") objectId: String,
        @Query("page") page: String? = null,
        @Query("size") size: String? = null
    ): Call<CommonResp<List<CommentsModel>>>
    /**
     * A second way to list comments: type and id go in the query instead of the path, and paging
     * uses a starting comment id plus a count rather than a page number. With startCommentId null
     * that parameter is omitted, so ("t", "42", 20) sends
     * comments?commentType=t&objectId=42&size=20.
     */
    @GET("comments")
    fun getCommentsDeep(
        @Query("commentType") commentType: String,
        @Query("objectId") objectId: String,
        @Query("size") size: Int,
        @Query("startCommentId") startCommentId: String? = null
    ): Call<CommonResp<List<CommentsModel>>>

    /**
     * 评论回复
     * @param commentsParam HashMap<String, Any?>
     * @return Call<CommonResp<String>>
     */
    @POST("comments")
    fun makeComments(@Body commentsParam: HashMap<String, Any?>): Call<CommonResp<String>>

    /**
     * 添加点赞
     * @param requestParam HashMap<String, Any?>
     * @return Call<CommonResp<String?>>
     */
    @POST("likes")
    fun addLikes(@Body requestParam: HashMap<String, Any?>): Call<CommonResp<String?>>

    /**
     * 取消点赞
     * @param requestParam HashMap<String, Any?>
     * @return Call<CommonResp<String?>>
     */
    @HTTP(method = "DELETE", path = "likes", hasBody = true)
    fun removeLikes(@Body requestParam: HashMap<String, Any?>): Call<CommonResp<String?>>

    /**
     * 添加收藏
     * @param requestParam HashMap<String, Any?>
     * @return Call<CommonResp<String?>>
     */
    @POST("collections")
    fun addToCollection(@Body requestParam: HashMap<String, Any?>): Call<CommonResp<String?>>

    /**
     * 取消收藏
     * @param requestParam HashMap<String, Any?>
     * @return Call<CommonResp<String?>>
     */
    @HTTP(method = "DELETE", path = "collections", hasBody = true)
    fun removeCollection(@Body requestParam: HashMap<String, Any?>): Call<CommonResp<String?>>

    /**
     * 消息举报
     * @return Call<CommonResp<String?>>
     */
    @POST("reports")
    fun reports(@Body requestParam: HashMap<String, Any?>): Call<CommonResp<String?>>

    /**
     * 获取是否被点赞
     * @return Call<CommonResp<Boolean?>>
     */
    @GET("likes/is-liked")
    fun getIsLiked(
        @Query("resourceId") resourceId: String,
        @Query("resourceType") resourceType: String
    ): Call<CommonResp<Boolean?>>

    /**
     * 获取是否被收藏
     * @return Call<CommonResp<Boolean?>>
     */
    @GET("collections/is-collected")
    fun getIsCollected(
        @Query("resourceId") resourceId: String,
        @Query("resourceType") resourceType: String
    ): Call<CommonResp<Boolean?>>

    /**
     * 修改用户信息
     * @param body HashMap<String, Any>
     * @return Call<CommonResp<UserInfoModel>>
     */
    @PUT("/users/info")
    fun modifyUserInfo(@Body body: HashMap<String, Any>): Call<CommonResp<UserInfoModel>>

    /**
     * 修改密码
     * @param body HashMap<String, Any>
     * @return Call<CommonResp<String>>
     */
    @PUT("users")
    fun modifyPwd(@Body body: HashMap<String, Any>): Call<CommonResp<String>>

    /**
     * The trailing slash stays in the request path, so for type X the request goes to
     * posters/?type=X under the base URL. resType is sent as the type query.
     */
    @GET("posters/")
    fun getPosters(@Query("type") resType: String): Call<CommonResp<List<PosterModel>>>

    /**
     * 获取视频的主题热词
     * @return Call<CommonResp<List<String>>>
     */
    @GET("videos/topics/hot")
    fun getVideoTopics(): Call<CommonResp<List<String>>>

    /**
     * 获取新闻的主题热词
     * @return Call<CommonResp<List<String>>>
     */
    @GET("news/topics/hot")
    fun getNewsTopics(): Call<CommonResp<List<String>>>

    /**
     * 获取主题具体内容
     * @return Call<CommonResp<BaseListContainer<ItemBriefInfo>>>
     */
    @GET("topics/videos")
    fun getTopicVideos(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("topic") topic: String
    ):
            Call<CommonResp<BaseListContainer<ItemBriefInfo>>>

    /**
     * News counterpart of getTopicVideos, with the same page, size and topic queries and the same
     * paged ItemBriefInfo container, so list code can treat the topic feeds alike.
     */
    @GET("topics/news")
    fun getTopicNews(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("topic") topic: String
    ):
            Call<CommonResp<BaseListContainer<ItemBriefInfo>>>

    /**
     * Live counterpart of the topic feeds; only the last path segment differs from getTopicVideos
     * and getTopicNews.
     */
    @GET("topics/lives")
    fun getTopicLives(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("topic") topic: String
    ):
            Call<CommonResp<BaseListContainer<ItemBriefInfo>>>

    /**
     * Topic summary request; a null topic drops the query entirely, so the request goes to topics/
     * with no topic parameter.
     */
    @GET("topics/")
    fun getTopicSummary(@Query("topic") topic: String?): Call<CommonResp<TopicSummaryModel>>

    @POST("topics/follow")
    fun followTopic(@Query("topic") topic: String?): Call<CommonResp<String>>

    /**
     * Reverses followTopic with the same query-only shape; a null topic is left out of the URL
     * here as well.
     */
    @POST("topics/unfollow")
    fun unFollowTopic(@Query("topic") topic: String?): Call<CommonResp<String>>

    /**
     * Hot search words, capped by size; the result is a plain string list, like the video and news
     * hot-word calls.
     */
    @GET("search/hot-words")
    fun geHotKeys(@Query("size") size: Int): Call<CommonResp<List<String>>>

    /**
     * Search by title; Retrofit URL-encodes the query value, so spaces or non-ASCII text can be
     * passed as typed.
     */
    @GET("search")
    fun doSearch(@Query("title") title: String): Call<CommonResp<List<SearchResultModel>>>

    /**
     * Share link lookup by resource type and id; the payload is an untyped string map, so callers
     * read entries by key.
     */
    @GET("share")
    fun getShareLink(
        @Query("resourceType") resType: String,
        @Query("resourceId") resId: String
    ): Call<CommonResp<Map<String, String>>>

    /**
     * 按归属类型获取分类
     * @param cateType 归属类型
     * @return Call<CommonResp<List<ChannelCategoryModel>>>
     */
    @GET("categories/type/{type}")
    fun getCategories(@Path("type") cateType: String): Call<CommonResp<List<ChannelCategoryModel>>>

    /**
     * 获取分类海报
     * @param categoryId 分类id
     * @return Call<CommonResp<List<PosterModel>>>
     */
    @GET("categories/posters")
    fun getCategoryPosters(@Query("id") categoryId: String): Call<CommonResp<List<PosterModel>>>

    /**
     * 获取分类标签
     * @param categoryId 分类id
     * @return Call<CommonResp<List<String>>>
     */
    @GET("categories/labels")
    fun getLabels(@Query("id") categoryId: String): Call<CommonResp<List<String>>>

    /**
     * 分页获取专题列表
     * @param authorId 作者id
     * @param page 当前页码
     * @param size 页面尺寸
     * @return Call<CommonResp<BaseListContainer<SubjectModel>>>
     */
    @GET("subjects")
    fun getSubjects(
        @Query("authorId") authorId: String? = null,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<CommonResp<BaseListContainer<SubjectModel>>>

    /**
     *查询专题详情
     * @param id 专题id。
     * @return Call<CommonResp<SubjectModel>>
     */
    @GET("subjects/{id}")
    fun getSubjectDetail(@Path("id") id: String): Call<CommonResp<SubjectModel>>

    /**
     * 查询新近视频
     * @param size 指定个数。
     * @return Call<CommonResp<List<RandomItemContainer>>>
     */
    @GET("videos/recently")
    fun getRandomVideos(@Query("size") size: Int = 3): Call<CommonResp<List<RandomItemContainer>>>

    /**
     * 查询新近直播
     * @param size 指定个数。
     * @return Call<CommonResp<List<RandomItemContainer>>>
     */
    @GET("lives/recently")
    fun getRandomLives(@Query("size") size: Int = 3): Call<CommonResp<List<RandomItemContainer>>>

    /**
     * 查询新近新闻
     * @param size 指定个数。
     * @return Call<CommonResp<List<RecentNewsModel>>>
     */
    @GET("news/recently")
    fun getNewsRecently(@Query("size") size: Int): Call<CommonResp<List<RecentNewsModel>>>

    /**
     * 关注作者
     * @param paramMap  HashMap<String, Any>
     * @return Call<CommonResp<String>>
     */
    @POST("focus")
    fun followUser(@Body paramMap: HashMap<String, Any>): Call<CommonResp<String>>

    /**
     * 取消关注作者
     * @param paramMap String 被关注用户id
     * @return Call<CommonResp<String>>
     */
    @DELETE("focus/focused-user/{uid}")
    fun unFollowUser(@Path("uid") paramMap: String?): Call<CommonResp<String>>

    /**
     * 获取我的消息
     * @param msgType String: 消息类型，默认 ANNOUNCEMENT
     * @return Call<CommonResp<BaseListContainer<MessageModel>>>
     */
    @GET("notice/{type}")
    fun getMyMsg(@Path("type") msgType: String = "ANNOUNCEMENT"): Call<CommonResp<BaseListContainer<MessageModel>>>

    /**
     * 推荐直播
     * @return Call<CommonResp<List<ItemBriefInfo>>>
     */
    @GET("lives/recommended")
    fun getRecommendLive(@Query("page") page: Int, @Query("size") size: Int): Call<CommonResp<List<ItemBriefInfo>>>

    /**
     * 查看是否已经关注
     * @param focusedUserId String
     * @return Call<CommonResp<Boolean>>
     */
    @GET("focus/{focusedUserId}/is-focused")
    fun checkFocous(@Path("focusedUserId") focusedUserId: String?): Call<CommonResp<Boolean>>

    /**
     * 获取礼物列表
     * @return Call<CommonResp<List<PresentModel>>>
     */
    @GET("presents")
    fun getPresents(@Query("presentGroupId") categoryId: String): Call<CommonResp<List<PresentModel>>>

    /**
     * 查看已购赠礼
     * @return Call<CommonResp<List<PresentModel>>>
     */
    @GET("presents/packages")
    fun getPresentsInBag(): Call<CommonResp<List<PresentModel>>>

    /**
     * Sends presents with a POST to the same presents path that getPresents reads with GET. The
     * map body is serialised by whatever converter the Retrofit instance uses.
     */
    @POST("presents")
    fun sendPresents(@Body paramMap: HashMap<String, Any>): Call<CommonResp<String>>

    /**
     * 获取作者个人信息
     * @return Call<CommonResp<AuthorInfoModel>>
     */
    @GET("users/info/{authorId}")
    fun getAuthorInfo(@Path("authorId") authorId: String): Call<CommonResp<AuthorInfoModel>>

    /**
     * 获取历史记录
     * @return Call<CommonResp<List<ScanHistory>>>
     */
    @GET("histories")
    fun getHistories(): Call<CommonResp<List<ScanHistory>>>


    /**
     * 获取排行榜
     * @param lid String 直播id
     * @return Call<CommonResp<RankContainer>>
     */
    @GET("lives/{liveId}/heat-ranks")
    fun getHeatRanks(@Path("liveId") lid: String?): Call<CommonResp<RankContainer>>

    /**
     * 使用微信APP支付
     * @param totalFee Long
     * @return Call<CommonResp<WxAppPayResp>>
     */
    @GET("pay/wechat/recharge/app")
    fun chareByWx(@Query("totalFee") totalFee: Long): Call<CommonResp<WxAppPayResp>>

    /**
     * 获取限定配置字典数据
     * @return Call<CommonResp<List<DictRespModel>>>
     */
    @GET("dicts")
    fun getDicts(): Call<CommonResp<List<DictRespModel>>>

    /**
     * 获取用户粉丝数
     * @return Call<CommonResp<Int>>
     */
    @GET("users/{userId}/fans-number")
    fun getFansCount(@Path("userId") userId: String): Call<CommonResp<Int>>

    /**
     * 点赞加热度
     * @param paramMap HashMap<String, Any>
     * @return Call<CommonResp<String>>
     */
    @POST("likes/heat-up")
    fun heatUp(@Body paramMap: HashMap<String, Any>): Call<CommonResp<String>>

    /**
     * Ad list with no parameters; like every call here, the list arrives inside CommonResp and
     * must be unwrapped by the caller.
     */
    @GET("advertisements")
    fun getAds(): Call<CommonResp<List<AdsModel>>>
}
