/*
 * Declares the app's HTTP endpoints as a Retrofit interface. The path constants at the top feed
 * the annotations on the methods below, and Retrofit turns each method call into a request built
 * from its query, path, body or multipart arguments. Most methods return an RxJava Observable of
 * ResultResponse, which SubscriberCallBack can unwrap. Others return a Call that the caller
 * executes or enqueues itself, and a few read the reply without the ResultResponse wrapper.
 * Several paths back more than one method; those methods differ only in query parameters or return
 * style.
 */
package com.obvoza.cntraveltv.api;

import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.CommentsModel;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.entity.LiveModelOfStatus0;
import com.obvoza.cntraveltv.model.entity.LiveRankingModel;
import com.obvoza.cntraveltv.model.entity.LoginModel;
import com.obvoza.cntraveltv.model.entity.LookBackItem;
import com.obvoza.cntraveltv.model.entity.MediaAuthorInfo;
import com.obvoza.cntraveltv.model.entity.MyCollectionItem;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.entity.PresentModel;
import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.entity.VideoHistoryModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.api.model.WxAppPayResp;
import com.obvoza.cntraveltv.model.entity.WxChargeResp;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Paths are compile-time constants because annotation values must be. Paths starting with a slash
 * resolve against the host root of the base URL, while those without one resolve under the base
 * URL's path. An array query such as idS in deleteCollections is sent as one repeated parameter
 * per element, for example idS=3&idS=7.
 */
public interface ApiService {
    /**
     * Login, registration, password and verification-code paths. All but THIRD_LOGIN_GET and
     * UPDATE_USERINFO are bound to GET methods below, so their arguments travel as query
     * parameters.
     */
    String LOGIN_URL_GET = "/login/login.htm";
    String REGISTER_URL_GET = "/login/register.htm";
    String UPDATE_PSW_GET = "/login/updLonginPassword.htm";
    /**
     * Both confirm paths send a code to a phone number. Their methods differ in the declared
     * result type: String for getConfirmNum and Object for getConfirmNum2.
     */
    String GET_CONFIRM_URL = "/login/sendCode.htm";
    String GET_CONFIRM_URL_2 = "/login/sendCode2.htm";
    String UPDATE_USERINFO = " /user/updUser.htm";
    String THIRD_LOGIN_GET = "/login/oauthLogin";



    /**
     * GET_LIVE_LIST, GET_INFO_LIST and GET_VIDEO_LIST each back two methods, one filtered by
     * category and one by is_main. Where the filter is an Integer, passing null makes Retrofit
     * leave that query parameter out.
     */
    String GET_INFO_LIST = "/live/selNews.htm";
    String GET_USER_INFO_BY_TOKEN = "/user/selUserInfoByToken.htm";
    String GET_USER_INFO_BY_ID = "/user/selUserInfoById.htm";
    String GET_LIVE_LIST = "/live/selLives.htm";
    /**
     * Each random-list path backs two methods. One reads the reply as ResultResponse, the other as
     * a plain map of string keys to lists.
     */
    String GET_LIVE_RANDOM_LIST = "/live/random-lives";
    String GET_LIVE_DETAIL = "/live/selLiveById.htm";
    String GET_LIVE_INFO = "/live/sel.htm";
    String GET_RANKING = "/live/selRankings.htm";
    String GET_PRESENTS = "/live/selPersents.htm";
    String SEND_PRESENTS = "/user/rewardPresents.htm";
    /**
     * Both payment paths take the amount as totalFee, a String in wxCharge and a Float in
     * wxAppPay.
     */
    String WX_CHARGE = "/wx/wxPay.htm";
    String WX_APP_PAY = "/wx/app-pay";
    String GET_CATEGORIES = "/live/selCate.htm";
    String GET_VIDEO_LIST = "/live/selVideos.htm";
    String GET_VIDEO_RANDOM_LIST = "/videos/random-videos";
    String GET_VIDEO_DETAIL = "/live/selVideoById.htm";
    String GET_VIDEO_DETAIL_NEW = "/video/sel.htm";
    String GET_NEWS_DETAIL = "/live/selNewsById.htm";
    String GET_COMMENTS = "/user/selAllComment.htm";
    String ADD_COMMENT_GET = "/comment/addComment.htm";
    String ADD_LIKES_GET = "/comment/addLikes.htm";
    /**
     * Both watched-history paths take a JSON body that the caller builds as a String.
     */
    String ADD_WATCHED_POST = "/ops/watched";
    String GET_COMMENT_LIST = "/comment/findComment.htm";
    /**
     * getCommentList pages through this path with index and size and also sends currUserId.
     */
    String GET_COMMENT_LIST_NEW = "/comment/comments";
    String GET_BANNER = "/comment/selAdvertisement.htm";
    String USER_ADD_FOCUS = "user/addfocus.htm";
    String LIVE_FOCUS_GET = "live/getFocusLives";
    String WATCHED_LIST_POST = "/ops/wathcedHistories";
    //获取我的收藏
    String GET_COLLECTIONS = "/ops/collections";
    //添加收藏
    String ADD_COLLECTION = "/ops/addCollection";
    //删除收藏
    String DELETE_COLLECTIONS = "/ops/deleteCollections";
    //添加点赞或取消点赞
    String POST_ADD_CANCLE_LIKES = "/ops/likeOrCancelLike";
    //点赞
    String POST_ADD_LIKES = "/ops/like";

    //获取回放详情列表
    String LOOK_BACK_LIST_GET = "/live/selLookBacklist.htm";
    //获取回放详情
    String LOOK_BACK_DETAIL_GET = "/live/selLookBack.htm";
    //获取热词
    String GET_HOT_KEYWORDS = "/search/hot-words";
    //开始搜索
    String SEARCH_TITLE = "/search/title";
    //特殊主题的列表
    String SPECIAL_SUBJECT ="specialSubjects/all";
    //媒体作者信息
    String GET_MEDIA_AUTHOR_INFO = "/authors/{account}";

    /**
     * Bound to getSelSubscribe, which returns a list for one id rather than a single item.
     */
    String GET_LIVE_STATUS_0="/live/selSubscribe.htm";

    //添加评论
    @GET(ADD_COMMENT_GET)
    Observable<ResultResponse<Object>> addCommentGet(@Query("token") String token, @Query("workstype") int type, @Query("worksid") String worksid, @Query("content") String content);

    //添加评论
    @GET(ADD_COMMENT_GET)
    Observable<ResultResponse<Object>> addCommentGetByGuest( @Query("workstype") int type, @Query("worksid") String worksid, @Query("content") String content);

    //点赞
    @GET(ADD_LIKES_GET)
    Observable<ResultResponse<String>> likeItem(@Query("token") String token, @Query("workstype") int workstype, @Query("worksid") String worksid);

    //发送礼物
    @GET(SEND_PRESENTS)
    Observable<ResultResponse<Object>> rewardPresents(@Query("liveid") String liveid, @Query("number") int number, @Query("token") String token,@Query("psid") String presentsId);

    //登录
    @GET(LOGIN_URL_GET)
    Observable<ResultResponse<LoginModel>> doLogin(@Query("phone") String phone, @Query("login_password") String password);

    /**
     * doRegister and doChangePsw send the same phone, code and login_password query triple, but to
     * different paths.
     */
    @GET(REGISTER_URL_GET)
    Observable<ResultResponse<Object>> doRegister(@Query("phone") String phone, @Query("code") String conFirmCode, @Query("login_password") String password);

    @GET(UPDATE_PSW_GET)
    Observable<ResultResponse<Object>> doChangePsw(@Query("phone") String phone, @Query("code") String conFirmCode, @Query("login_password") String password);

    /**
     * Asks the server to send a code to phoneNum; the reply's result is read as a String.
     */
    @GET(GET_CONFIRM_URL)
    @SuppressWarnings(value = "unchecked")
    Observable<ResultResponse<String>> getConfirmNum(@Query("phone") String phoneNum);

    @GET(GET_CONFIRM_URL_2)
    @SuppressWarnings(value = "unchecked")
    Observable<ResultResponse<Object>> getConfirmNum2(@Query("phone") String phoneNum);

    /**
     * getUserInfoByToken and getUserInfoByTokenNew hit the same path. The Observable form sends
     * its request when subscribed.
     */
    @GET(GET_USER_INFO_BY_TOKEN)
    Observable<ResultResponse<UserInfo>> getUserInfoByToken(@Query("token") String token);

    /**
     * The Call form sends its request when the caller executes or enqueues it, and one Call
     * instance can run only once unless it is cloned.
     */
    @GET(GET_USER_INFO_BY_TOKEN)
    Call<ResultResponse<UserInfo>> getUserInfoByTokenNew(@Query("token") String token);


    @GET(GET_USER_INFO_BY_ID)
    Observable<ResultResponse<UserInfo>> getUserInfoById(@Query("id") String id);

    /**
     * The caller supplies the request JSON as a String, and the header fixes its Content-Type. The
     * reply's result is a list of VideoHistoryModel.
     */
    @POST(WATCHED_LIST_POST)
    @Headers("Content-Type: application/json")
    Observable<ResultResponse<ArrayList<VideoHistoryModel>>> watchedHistory(@Body String body);

    //添加观看历史
    @POST(ADD_WATCHED_POST)
    @Headers("Content-Type: application/json")
    Observable<ResultResponse<Object>> addWatched(@Body String body);

    //获取直播列表
    @GET(GET_LIVE_LIST)
    Observable<ResultResponse<List<LiveListItemModel>>> getLiveList(@Query("index") int index, @Query("size") int size, @Query("category") String category);

    //获取随机直播列表
    @GET(GET_LIVE_RANDOM_LIST)
    Observable<ResultResponse<List<LiveListItemModel>>> getRecommendRandomLiveList();

    //获取随机视频列表
    @GET(GET_VIDEO_RANDOM_LIST)
    Observable<ResultResponse<List<VideoListItemModel>>> getRecommendRandomVideoList();

    //获取随机视频列表  新接口
    @GET(GET_VIDEO_RANDOM_LIST)
    Call<Map<String, ArrayList<VideoListItemModel>>> getRecommendRandomVideoListNew();

    //获取直播列表  新接口
    @GET(GET_LIVE_RANDOM_LIST)
    Call<Map<String, ArrayList<LiveListItemModel>>> getRecommendLiveListNew();


    //获取直播列表  is_main =1
    @GET(GET_LIVE_LIST)
    Observable<ResultResponse<List<LiveListItemModel>>> getRecommendLiveList(@Query("index") int index, @Query("size") int size, @Query("is_main") Integer is_main);

    //获取新闻列表
    @GET(GET_INFO_LIST)
    Observable<ResultResponse<List<NewsListItemModel>>> getNewsList(@Query("index") int index, @Query("size") int size, @Query("category") Integer category);

    //获取新闻列表 is_main =1
    @GET(GET_INFO_LIST)
    Observable<ResultResponse<List<NewsListItemModel>>> getRecommendNewsList(@Query("index") int index, @Query("size") int size, @Query("is_main") Integer is_main);

    //获取视频列表
    @GET(GET_VIDEO_LIST)
    Observable<ResultResponse<List<VideoListItemModel>>> getVideoList(@Query("index") int index, @Query("size") int size, @Query("category") String category);

    //获取视频列表  is_main=1
    @GET(GET_VIDEO_LIST)
    Observable<ResultResponse<List<VideoListItemModel>>> getRecommendVideoList(@Query("index") int index, @Query("size") int size, @Query("is_main") Integer is_main);

    //获取直播详情
    @GET(GET_LIVE_DETAIL)
    Observable<ResultResponse<LiveListItemModel>> getLiveDetail(@Query("id") String id);

    /**
     * Fetches one LiveListItemModel by id, from a different path than getLiveDetail.
     */
    @GET(GET_LIVE_INFO)
    Observable<ResultResponse<LiveListItemModel>> getLiveInfo(@Query("id") String id);

    //获取视频详情
    @GET(GET_VIDEO_DETAIL)
    Observable<ResultResponse<VideoListItemModel>> getVideoDetail(@Query("id") String id);

    /**
     * Performs the same id lookup as getVideoDetail, but against GET_VIDEO_DETAIL_NEW.
     */
    @GET(GET_VIDEO_DETAIL_NEW)
    Observable<ResultResponse<VideoListItemModel>> getVideoDetailNew(@Query("id") String id);

    /**
     * Returns a list of LiveModelOfStatus0 for the given id, not a single item.
     */
    @GET(GET_LIVE_STATUS_0)
    Observable<ResultResponse<List<LiveModelOfStatus0>>> getSelSubscribe(@Query("id") String id);

    //获取资讯详情
    @GET(GET_NEWS_DETAIL)
    Observable<ResultResponse<NewsListItemModel>> getNewsDetail(@Query("id") String id);

    //获取直播排行榜
    @GET(GET_RANKING)
    Observable<ResultResponse<ArrayList<LiveRankingModel>>> getRanking(@Query("id") String id);

    //获取礼物数据
    @GET(GET_PRESENTS)
    Observable<ResultResponse<ArrayList<PresentModel>>> getPresents(@Query("groupid") String groupid);

    //获取登陆用户的评论
    @GET(GET_COMMENTS)
    Call<ResultResponse<ArrayList<CommentsModel>>> getComments(@Query("token") String token);

    //获取评论列表 NEW
    @GET(GET_COMMENT_LIST_NEW)
    Observable<ResultResponse<ArrayList<CommentListModel>>> getCommentList(@Query("workstype") int workstype, @Query("worksid") String workId, @Query("index") int index, @Query("size") int size,@Query("currUserId") String userId);

    //获取新闻分类
    @GET(GET_CATEGORIES)
    Observable<ResultResponse<List<Category>>> getCategory(@Query("type") String type);

    //广告
    @GET(GET_BANNER)
    Observable<ResultResponse<ArrayList<BannerModel>>> getBanner(@Query("type") int type);

    //第三方登录
    @POST(THIRD_LOGIN_GET)
    @Headers("Content-Type: application/json")
    Observable<ResultResponse<UserInfo>> thirdLogin(@Body String data);

    /**
     * Each map entry becomes one multipart part named by its key. The caller must therefore wrap
     * every field, text or binary, as a RequestBody.
     */
    @Multipart
    @POST(UPDATE_USERINFO)
    Observable<ResultResponse<UserInfo>> updateUserInfo(@PartMap Map<String, RequestBody> params);

    //关注直播间
    @GET(USER_ADD_FOCUS)
    Observable<ResultResponse<Object>> addFocusOnLive(@Query("token") String token, @Query("liveid") String liveid);

    //获取关注的直播间
    @POST(LIVE_FOCUS_GET)
    Observable<ResultResponse<List<LiveListItemModel>>> getFocusList(@Query("id") String id);

    //点赞红心
    @POST(POST_ADD_LIKES)
    Call<ResultResponse<String>> postLikes(@Query("userId") String userId, @Query("workId") String workId, @Query("workType") int workType);

    //获取我的收藏
    @GET(GET_COLLECTIONS)
    Observable<ResultResponse<ArrayList<MyCollectionItem>>> getCollections(@Query("userId") String userId);

    //添加收藏
    @POST(ADD_COLLECTION)
    @Headers("Content-Type: application/json")
    Observable<ResultResponse<Object>> addCollection(@Body String body);

    //删除收藏
    @POST(DELETE_COLLECTIONS)
    Observable<ResultResponse<ArrayList<MyCollectionItem>>> deleteCollections(@Query("idS") Integer[] idS);


    //获取回放详情
    @GET(LOOK_BACK_DETAIL_GET)
    Observable<ResultResponse<LookBackItem>> getLookBackDetail(@Query("id") String liveId);


    //获取回放详情列表
    @GET(LOOK_BACK_LIST_GET)
    Observable<ResultResponse<ArrayList<LookBackItem>>> getLookBackList(@Query("id") String liveId);


    //获取资讯（新闻）网页内容
    @GET()
    Observable<String> getVideoHtml(@Url String url);

    //获取热词
    @GET(GET_HOT_KEYWORDS)
    Call<ResultResponse<List<String>>> getHotkeyWords(@Query("count") int count);

    //开始搜索
    @Headers("Content-Type: application/json")
    @POST(SEARCH_TITLE)
    Observable<ResultResponse<SearchSuccessBody>> getSearchResult(@Body String body);

    //去支付
    @POST(WX_CHARGE)
    Call<ResultResponse<WxChargeResp>> wxCharge(@Query("totalFee") String totalFee, @Query("userId") String userId);
    //APP支付
    @POST(WX_APP_PAY)
    Call<ResultResponse<WxAppPayResp>> wxAppPay(@Query("totalFee") Float totalFee, @Query("userId") String id);


    /**
     * The account argument replaces {account} in GET_MEDIA_AUTHOR_INFO and is URL-encoded; for
     * account abc the request path becomes /authors/abc.
     */
    @GET(GET_MEDIA_AUTHOR_INFO)
    Call<ResultResponse<MediaAuthorInfo>> getMediaAuthorInfo(@Path("account") String account);

    /**
     * Takes no arguments and reads the reply into the same SearchSuccessBody type that
     * getSearchResult uses.
     */
    @GET(SPECIAL_SUBJECT)
    Observable<ResultResponse<SearchSuccessBody>> getSpecialSubject( );

}
