/*
 * Shows a paged, two-column video list for one category, with a banner header added above it after
 * the first page loads. setCategory must run before loadData; without a category no request is
 * sent. loadFirstPage(true) starts at page 0 for the first load or a refresh. The scroll listener
 * calls loadFirstPage(false) for each following page. onVideoListGetSuccess and onListGetError
 * clear mIsLoading, set the footer state and decide haveMore. The first non-empty page 0 asks for
 * banners, and onBannerGet inflates the header only once.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.content.Intent;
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
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.VideoListPresenter;
import com.obvoza.cntraveltv.presenter.view.IVideoListView;
import com.obvoza.cntraveltv.ui.activity.TravelWebViewActivity;
import com.obvoza.cntraveltv.ui.adapter.VideoChanelListAdapter;
import com.obvoza.cntraveltv.ui.widget.LoadingFooter;
import com.obvoza.cntraveltv.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.obvoza.cntraveltv.ui.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.obvoza.cntraveltv.utils.GlideImageLoader;
import com.obvoza.cntraveltv.utils.RecyclerViewStateUtils;
import com.obvoza.cntraveltv.utils.RecyclerViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class VideoChanelFragment extends BasePresenterFragment<VideoListPresenter> implements IVideoListView, SwipeRefreshLayout.OnRefreshListener {

    private VideoChanelListAdapter mAdapter;
    @Bind(R.id.video_recyclerview)
    RecyclerView mListView;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The adapter holds this list; page 0 clears it and later pages are appended through addDatas.
     */
    private ArrayList<VideoListItemModel> mDatas = new ArrayList<>();

    private Category category;

    /**
     * Becomes false after a short or empty page, which stops the scroll listener from requesting
     * more.
     */
    private boolean haveMore = true;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Index of the last requested page. With 20 per page, a full page of 20 means more may follow.
     */
    int mPageNo = 0;
    int mPageSize = 20;

    /**
     * True from a request until its callback, which blocks overlapping next-page requests.
     */
    protected boolean mIsLoading;
    protected boolean mIsRefreshing = false;
    /**
     * Set only when banners arrive, so an empty banner reply makes the next page-0 success ask
     * again.
     */
    private boolean hasbannerLoaded;
    private RelativeLayout mHeader;
    private Banner mBanner;
    private ArrayList<BannerModel> mBannerList;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_video_chanel;
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(this);
    }

    public void setCategory(Category category) {
        this.category = category;
    }


    @Override
    public void initView(View v) {
        if (category != null) {
            mTitle.setText(category.name);
        }
        mIsRefreshing = false;
        mIsLoading = false;
        mRefreshLayout.setOnRefreshListener(this);
        // Enabled once the first non-empty page arrives.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setColorSchemeResources(R.color.color_515051,
                R.color.colorPrimary);
        mAdapter = new VideoChanelListAdapter(getActivity(), mDatas);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mListView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Two columns, stacked vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.addOnScrollListener(mOnScrollListener);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mListView);
            // A footer already showing Loading means a page request is pending, so no second one
            // is sent.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // After a full page of 20, haveMore is true and the next scroll to the end requests
            // the following page.
            if (!mIsLoading && mAdapter != null && haveMore) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, mPageSize, LoadingFooter.State.Loading, null);
                loadFirstPage(false);
            } else if (!haveMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, mPageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Passing true restarts at page 0, for the first load or a refresh. Passing false asks for the
     * next page. onVideoListGetSuccess and onListGetError clear mIsLoading.
     */
    public void loadFirstPage(boolean isShowLoading) {
        mIsLoading = true;
        // During a refresh the swipe spinner replaces the loading indicator.
        if (isShowLoading && !mIsRefreshing) {
            showLoading();
        }
        if (isShowLoading) {
            // A true flag resets to page 0; each false call moves to the next page, e.g. 0 to 1 to
            // 2.
            mPageNo = 0;
        } else {
            mPageNo++;
        }

        // With no category nothing is sent, so no callback arrives to clear mIsLoading.
        if (category != null) {
            // Id -100 is sent with a null category filter; other ids are sent as decimal strings.
            if (category.id == -100) {
                mPresenter.getVideoList(mPageNo, mPageSize, null);
            } else {
                mPresenter.getVideoList(mPageNo, mPageSize, category.id + "");
            }
        }
    }


    @Override
    protected void loadData() {
        loadFirstPage(true);
    }

    @Override
    public void onVideoListGetSuccess(ResultResponse<List<VideoListItemModel>> data) {
        mIsLoading = false;
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        hideLoading();
        if (data != null && data.result != null && data.result.size() > 0) {
            // Page 0 replaces the shown items instead of adding to them.
            if (mPageNo == 0) {
                if (!hasbannerLoaded) {
                    mPresenter.getBanner();
                }
                mDatas.clear();
                mRefreshLayout.setEnabled(true);
            }
            // For example 13 items (under 20) end paging with the footer on TheEnd, and exactly 20
            // set it to Normal.
            if (data.result.size() < mPageSize) {
                haveMore = false;
                RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.TheEnd);
            } else if (data.result.size() == mPageSize) {
                haveMore = true;
                RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.Normal);
            }
            mAdapter.addDatas(data.result);
        } else if (mPageSize > 0) {
            haveMore = false;
            RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.TheEnd);
        }
    }

    @Override
    public void onListGetError() {
        mIsLoading = false;
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        hideLoading();
        // Steps back so the next scroll asks for the failed page again; a failed page 3 returns to
        // 2 and is retried as 3.
        mPageNo--;
        // Normal rather than TheEnd, so scrolling can retry.
        RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.Normal);
    }

    @Override
    public void onBannerGet(ResultResponse<ArrayList<BannerModel>> data) {
        if (data != null && data.result != null && data.result.size() > 0) {
            hasbannerLoaded = true;
            // The header is inflated and attached once; later banner replies reuse it and its
            // banner.
            if (mHeader == null) {
                mHeader = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_banner, null);
                mBanner = mHeader.findViewById(R.id.banner);
                RecyclerViewUtils.setHeaderView(mListView, mHeader);
            }
            List<String> list = new ArrayList<>();
            for (BannerModel bannerModel : data.result) {
                // Each banner path is appended to the fixed server address.
                list.add("http://www.travel-video.example:8000" + bannerModel.url);
            }
            mBanner.setAdapter(new GlideImageLoader(list));
            mBannerList = data.result;
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // The size check stops a stale position from indexing past the list.
                    if (mBannerList != null && mBannerList.size() > position) {
                        BannerModel model = mBannerList.get(position);
                        // Skips empty links and the literal text "null".
                        if (model != null && !TextUtils.isEmpty(model.link) && !"null".equalsIgnoreCase(model.link)) {
                            Intent intent = new Intent(mActivity, TravelWebViewActivity.class);
                            intent.putExtra("intent_url", model.link);
                            startActivity(intent);
                        }
                    }
                }
            });
            mBanner.start();
        }
    }

    @Override
    public void onRefresh() {
        // A page load still in flight is dropped, so its late reply is not taken for page 0.
        mPresenter.detachView();
        // Set before loadFirstPage so that the loading indicator is skipped.
        mIsRefreshing = true;
        loadFirstPage(true);
    }
}
