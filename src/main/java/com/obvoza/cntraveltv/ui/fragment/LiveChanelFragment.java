/*
 * Shows a paged two-column staggered grid of live items for one Category, topped by a banner
 * header. loadFirstPage(true), from loadData or pull-to-refresh, requests page 0. The
 * endless-scroll listener calls loadFirstPage(false) for the next page. Replies reach
 * onListGetSuccess or onListGetError, which clear mIsLoading, stop the refresh spinner, and set
 * the footer state and haveMore. A non-empty page 0 asks for banners until one reply is non-empty.
 * setCategory must be called before initView and loadData for the title and query to use it.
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
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.LiveListPresenter;
import com.obvoza.cntraveltv.presenter.view.ILiveListView;
import com.obvoza.cntraveltv.ui.activity.TravelWebViewActivity;
import com.obvoza.cntraveltv.ui.adapter.LiveChanelListAdapter;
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

public class LiveChanelFragment extends BasePresenterFragment<LiveListPresenter> implements ILiveListView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.live_recyclerview)
    RecyclerView mListView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * True from the moment a request is sent until either list callback runs; it blocks further
     * scroll-triggered loads.
     */
    protected boolean mIsLoading;
    /**
     * Set by onRefresh so loadFirstPage skips the loading overlay and the next callback stops the
     * spinner.
     */
    protected boolean mIsRefreshing;

    private Category category;

    private LiveChanelListAdapter mAdapter;
    private ArrayList<LiveListItemModel> mDatas = new ArrayList<>();

    /**
     * Becomes false once a page returns fewer than mPageSize items, which stops further scroll
     * loads.
     */
    private boolean haveMore = true;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    private RelativeLayout mHeader;
    private Banner mBanner;
    private ArrayList<BannerModel> mBannerList;
    /**
     * Set only by a non-empty banner reply, so each page-0 success keeps calling getBanner until
     * one arrives.
     */
    private boolean hasbannerLoaded = false;
    /**
     * Index of the last requested page. It is reset to 0 on a first load, incremented before a
     * next-page request, and decremented on error.
     */
    int mPageNo = 0;
    int mPageSize=20;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mListView);
            // A footer already in the Loading state means a page request is pending, so this
            // scroll event is ignored.
            if(state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // Example: page 0 returned 20 items, so haveMore is true and nothing is loading. The
            // footer switches to Loading and page 1 is requested.
            if (!mIsLoading&&mAdapter!=null&&haveMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, mPageSize, LoadingFooter.State.Loading, null);
                loadFirstPage(false);

            } else if (!haveMore) {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mListView, mPageSize, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    @Override
    protected LiveListPresenter createPresenter() {
        return new LiveListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live_chanel;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public void initView(View rootView) {
        // The title is set only if setCategory ran before the view was built.
        if(category!=null){
            mTitle.setText(category.name);
        }
        mIsRefreshing=false;
        mIsLoading=false;
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays disabled until the first non-empty page 0 arrives and enables it.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setColorSchemeResources(R.color.color_515051,R.color.colorPrimary);
        mAdapter = new LiveChanelListAdapter(getActivity(), mDatas);
        // mAdapter holds the items, and the RecyclerView is given the wrapper around it.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mListView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        mListView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * isShowLoading true restarts at page 0. False requests the next page: with mPageNo 2, page 3
     * is requested.
     */
    public void loadFirstPage(boolean isShowLoading){
        mIsLoading = true;
        if(isShowLoading&&!mIsRefreshing) {
            showLoading();
        }
        if(isShowLoading){
            mPageNo=0;
        } else {
            mPageNo++;
        }
        if(category!=null){
            // A category id of -100 sends null instead of an id. Any other id is sent as its
            // decimal string.
            if(category.id==-100){
                mPresenter.getLiveList(mPageNo,mPageSize,null);
            } else {
                mPresenter.getLiveList(mPageNo,mPageSize,category.id+"");
            }

        }

    }

    @Override
    protected void loadData() {
        loadFirstPage(true);
    }

    @Override
    public void onListGetSuccess(ResultResponse<List<LiveListItemModel>> res) {
        mIsLoading = false;
        if(mIsRefreshing){
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing=false;
        }

        hideLoading();
        if (res != null && res.result != null&&res.result.size()>0){
            // A page-0 reply replaces the list rather than extending it, which is how a refresh
            // discards old items.
            if(mPageNo==0){
                if(!hasbannerLoaded){
                    mPresenter.getBanner();
                }
                mDatas.clear();
                mRefreshLayout.setEnabled(true);
            }
            // With mPageSize 20, a reply of 13 items marks the end. Exactly 20 means more may
            // follow, so the footer returns to Normal.
            if (res.result.size() < mPageSize) {
                haveMore = false;
                RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.TheEnd);

            }
            else if(res.result.size() == mPageSize){
                haveMore = true;
                RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.Normal);
            }

            mAdapter.addDatas(res.result);
        } else if(mPageSize>0){
            haveMore = false;
            RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.TheEnd);
        }
    }

    @Override
    public void onListGetError() {
        mIsLoading = false;
        if(mIsRefreshing){
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing=false;
        }
        hideLoading();
        RecyclerViewStateUtils.setFooterViewState(mListView, LoadingFooter.State.Normal);
        // This rolls back the counter so the next scroll retries the same page. Example: a failed
        // request for page 3 leaves mPageNo at 2, and the next load asks for 3 again.
        mPageNo--;
    }
    @Override
    public void onBannerGet(ResultResponse<ArrayList<BannerModel>> res) {
        if (res != null && res.result != null&&res.result.size()>0){
            hasbannerLoaded=true;
            // The header is inflated and attached only once. Later banner replies reuse it and
            // only swap the images.
            if(mHeader == null) {
                mHeader = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_banner, null);
                mBanner = mHeader.findViewById(R.id.banner);
                RecyclerViewUtils.setHeaderView(mListView, mHeader);
            }
            List<String> banner = new ArrayList<>();
            for(BannerModel item:res.result){
                // Banner urls are relative paths joined to the server base address.
                banner.add("http://www.app-server.example:8000"+item.url);
            }
            mBanner.setAdapter(new GlideImageLoader(banner));
            // The banner models are kept so a click can look up its link by position.
            mBannerList = res.result;
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    if(mBannerList!=null&&mBannerList.size()>position){
                        BannerModel item = mBannerList.get(position);
                        // Clicks out of range, on a null item, or with an empty or literal "null"
                        // link do nothing. Otherwise the link opens in the travel web view.
                        if(item!=null&&!TextUtils.isEmpty(item.link)&&!"null".equalsIgnoreCase(item.link)){
                            Intent intent = new Intent(mActivity, TravelWebViewActivity.class);
                            intent.putExtra("intent_url", item.link);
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
        // The flag must be set before loadFirstPage so the overlay is skipped and the spinner is
        // handed to the callbacks to stop.
        mIsRefreshing=true;
        loadFirstPage(true);
    }
}
