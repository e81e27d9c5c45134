/*
 * Shows a paged list of news items, either for one category or for the main recommendation feed,
 * with a banner header and pull-to-refresh. loadData starts at page 0, and scrolling to the end
 * calls loadFirstPage(false) to request the next page through NewsListPresenter. The presenter
 * answers through onNewsListGetSuccess, onBannerGet or onError. Each page is scanned off the main
 * thread for images in its items' HTML content, then appended on the main thread. Page 0 clears
 * the list, enables pull-to-refresh and asks for the banner until one has loaded. mIsLoading,
 * mIsRefreshing, haveMore and mPageNo are shared by these callbacks to avoid overlapping next-page
 * loads and to stop paging after a short page.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.NewsListPresenter;
import com.obvoza.cntraveltv.presenter.view.INewsListView;
import com.obvoza.cntraveltv.ui.activity.TravelWebViewActivity;
import com.obvoza.cntraveltv.ui.adapter.InfoChanelListAdapter;
import com.obvoza.cntraveltv.ui.widget.LoadingFooter;
import com.obvoza.cntraveltv.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.obvoza.cntraveltv.ui.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.obvoza.cntraveltv.utils.GlideImageLoader;
import com.obvoza.cntraveltv.utils.HtmlUtils;
import com.obvoza.cntraveltv.utils.RecyclerViewStateUtils;
import com.obvoza.cntraveltv.utils.RecyclerViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 新闻列表界面实现类
 *
 *
 */
public class InfoChanelFragment extends BasePresenterFragment<NewsListPresenter> implements INewsListView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.info_recyclerview)
    RecyclerView mListView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title)
    TextView mTitle;

    private ArrayList<NewsListItemModel> mDatas = new ArrayList<>();
    private InfoChanelListAdapter mAdapter;
    /**
     * Becomes false after a page shorter than mPageSize or an empty reply. From then on, reaching
     * the end of the list only shows the end footer.
     */
    private boolean haveMore = true;//是否加载更多

    /**
     * Wraps mAdapter so the banner header and the loading footer can sit around the news rows.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    //分页信息
    int mPageNo = 0, mPageSize = 10;
    /**
     * True from a request until its success or error callback. While true, the scroll listener
     * requests no further page.
     */
    protected boolean mIsLoading;
    private Category category;
    private Banner mBanner;
    private RelativeLayout mHeader;
    /**
     * Used only when category is null. If it is also false, loadFirstPage sends no request.
     */
    private boolean isMainRecommend = false;
    private ArrayList<BannerModel> mBannerList;

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public void initView(View view) {
        mIsRefreshing = false;
        mIsLoading = false;
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until the first page has arrived, where onNewsListGetSuccess
        // enables it.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setColorSchemeResources(R.color.color_515051,
                R.color.colorPrimary);
        mAdapter = new InfoChanelListAdapter(getActivity(), mDatas);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mListView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //瀑布流
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        mListView.addOnScrollListener(mOnScrollListener);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in Loading means a page request is in flight, so a second one is
            // not started.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mListView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@ListPager", "the state is Loading, just wait..");
                return;
            }

            // Marks the footer as Loading first, which makes the check above reject further scroll
            // events until the reply arrives.
            if (!mIsLoading && mAdapter != null && haveMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, mPageSize, LoadingFooter.State.Loading, null);
                loadFirstPage(false);
            } else if (!haveMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, mPageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * @param isRefresh true 时从第一页重新加载，false 时加载下一页
     */
    public void loadFirstPage(boolean isRefresh) {
        mIsLoading = true;


        // The loading indicator is shown only for refreshes not started by the swipe gesture,
        // which shows its own spinner.
        if (isRefresh && !mIsRefreshing) {
            showLoading();
        }

        // The page number moves before the request is sent. onError subtracts one again, so after
        // page 2 fails mPageNo is back to 1 and the next scroll asks for page 2 again.
        if (isRefresh) {
            mPageNo = 0;
        } else {
            mPageNo++;
        }
        // A set category takes precedence over the recommendation feed.
        if (category != null) {
            mPresenter.getNewsList(mPageNo, mPageSize, category.id);
        } else if (isMainRecommend) {
            mPresenter.getRecommendNewsList(mPageNo, mPageSize);
        }
    }

    @Override
    protected void loadData() {
        loadFirstPage(true);
    }

    @Override
    public void onNewsListGetSuccess(ResultResponse<List<NewsListItemModel>> response) {
        // The HTML scan runs on a one-off background thread. shutdown still lets the queued task
        // finish, and the thread ends after it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<NewsListItemModel> data = new ArrayList<>();
            if (response != null && response.result != null) {
                List<NewsListItemModel> result = response.result;

                for (NewsListItemModel itemModel : result) {
                    // Image addresses found in the item's HTML content are added to its own
                    // multiPicList, so the adapter can show them alongside the item.
                    itemModel.multiPicList.addAll(HtmlUtils.findImgFromHtml(itemModel.content));
                    data.add(itemModel);
                }
            }
            // View and list updates are posted to the main looper because views may only be
            // touched on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                mIsLoading = false;
                if (mIsRefreshing) {
                    mRefreshLayout.setRefreshing(false);
                    mIsRefreshing = false;
                }
                hideLoading();
                if (response != null && response.result != null && response.result.size() > 0) {
                    // Page 0 means a refresh or first load, so the old rows are dropped before the
                    // new ones are added.
                    if (mPageNo == 0) {
                        mDatas.clear();
                        mRefreshLayout.setEnabled(true);
                        if (!hasbannerLoaded) {
                            mPresenter.getBanner();
                        }
                    }
                    // With mPageSize 10, a reply of 7 items ends paging with the TheEnd footer,
                    // while exactly 10 keeps paging open with the Normal footer.
                    if (response.result.size() < mPageSize) {
                        haveMore = false;
                        RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.TheEnd);
                    } else if (response.result.size() == mPageSize) {
                        haveMore = true;
                        RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.Normal);
                    }
                    mAdapter.addDatas(data);

                } else {
                    // An empty or missing result also ends paging.
                    if (mPageSize > 0) {
                        haveMore = false;
                        RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.TheEnd);
                    }
                }
            });
        });
        executor.shutdown();
    }

    /**
     * Set only once a non-empty banner list has arrived, so page-0 replies keep asking for it
     * until then.
     */
    private boolean hasbannerLoaded = false;

    @Override
    public void onBannerGet(ResultResponse<ArrayList<BannerModel>> result) {
        if (result != null && result.result != null && result.result.size() > 0 ) {
            hasbannerLoaded = true;
            // The header is inflated and attached to the list once. Later banner replies reuse it
            // and only replace its images and click data.
            if (mHeader == null){
                mHeader = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_banner, null);
                mBanner = mHeader.findViewById(R.id.banner);
                RecyclerViewUtils.setHeaderView(mListView, mHeader);
            }
            List<String> imgList = new ArrayList<>();
            for (BannerModel item : result.result){
                imgList.add("http://www.travel-host.example:8000" + item.url);
            }
            mBanner.setAdapter(new GlideImageLoader(imgList));
            // The click handler reads this field, so positions map to the most recently received
            // banner list.
            mBannerList = result.result;
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Ignores positions outside the current banner list.
                    if (mBannerList == null || mBannerList.size() <= position) {
                        return;
                    }
                    BannerModel bindData = mBannerList.get(position);

                    // Banners with an empty link, or with the literal text "null", do not open
                    // anything.
                    if (bindData == null || TextUtils.isEmpty(bindData.link) || "null".equalsIgnoreCase(bindData.link)) {
                        return;
                    }

                    Intent intent = new Intent(mActivity, TravelWebViewActivity.class);
                    // The link is passed to TravelWebViewActivity under the extra key intent_url.
                    intent.putExtra("intent_url", bindData.link);
                    startActivity(intent);

                }
            });
            mBanner.start();
        }
    }

    protected boolean mIsRefreshing = false;

    @Override
    public void onError() {
        // Clears the same loading and refresh state as the success path, and sets the footer back
        // to Normal so the next scroll can retry.
        mIsLoading = false;
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        hideLoading();
        RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.Normal);
        mPageNo--;
    }

    @Override
    public void onRefresh() {
        // A page load still in flight is dropped, so its late reply is not taken for page 0.
        mPresenter.detachView();
        mIsRefreshing = true;
        loadFirstPage(true);
    }

    /**
     * Read by loadFirstPage at each request to choose the category-specific feed.
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Selects the recommendation feed when no category is set.
     */
    public void setMainMode(boolean isMainRecommend) {
        this.isMainRecommend = isMainRecommend;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_info_chanel;
    }

}
