/*
 * Shows search results for a keyword passed in the starting intent. initData reads the keyword
 * and, if it is non-empty, getData shows the loading view and asks the presenter for the first
 * page. The presenter answers through onSearchSuccess or onError. A successful answer replaces the
 * whole list with the LIVE, NEWS and VIDEO items, in that order, and only then turns on
 * pull-to-refresh, whose onRefresh sends the same request again. mIsRefreshing links a swipe to
 * its answer so the spinner is stopped in the callback.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.BaseItemModel;
import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.SearchResultPresenter;
import com.obvoza.cntraveltv.presenter.view.ISearchResultView;
import com.obvoza.cntraveltv.ui.adapter.SearchResultAdapter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements ISearchResultView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.middle_title_tv)
    TextView mTitle;
    @Bind(R.id.listview)
    RecyclerView mListView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Intent extra key for the search keyword; whoever starts this screen must put the keyword
     * under this same key.
     */
    public static String KEYWORD = "keyword";

    /**
     * Page index sent as "index"; nothing here changes it, so every request, refreshes included,
     * asks for index 0 with 15 items.
     */
    private int mPageNum = 0;
    private int mPageSize = 15;
    private String mKeyword;
    private ArrayList<BaseItemModel> modelsList = new ArrayList<>();
    private SearchResultAdapter mAdapter;

    /**
     * Set by onRefresh and cleared by either callback, so only a swipe-started request stops the
     * refresh spinner.
     */
    protected boolean mIsRefreshing = false;


    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        //数据源
        mAdapter = new SearchResultAdapter(this,modelsList);
        mListView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        //返回
        backBtn.setOnClickListener((view)->{
            onBackPressed();
        });
    }

    @Override
    public void initData() {
        mKeyword = this.getIntent().getStringExtra(KEYWORD);
        if (!TextUtils.isEmpty(mKeyword)) {
            getData();
        }
    }

    private void getData() {
        showLoading();
        // Request body, e.g. keyword "tea" gives {"size":15,"index":0,"title":"tea"}; a failed put
        // is only logged and the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("size", mPageSize);
            object.put("index", mPageNum);
            object.put("title", mKeyword);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mPresenter.getSearchResult(object.toString());
    }

    @Override
    public void onSearchSuccess(ResultResponse<SearchSuccessBody> entity) {
        hideLoading();
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        if (entity != null && entity.result != null) {
            // The list is rebuilt from scratch on every success; a null entity or result leaves
            // the previous items and the refresh listener untouched.
            modelsList.clear();
            //直播
            if(entity.result.LIVE != null && entity.result.LIVE.size() > 0){
                // Each group is tagged with its type and only its first item gets isFirst; e.g. 2
                // live, 0 news and 3 video items give types 1,1,3,3,3 with isFirst at positions 0
                // and 2.
                for (int i=0;i < entity.result.LIVE.size();i++){
                    entity.result.LIVE.get(i).type = 1;
                    entity.result.LIVE.get(i).isFirst = (i==0)?true:false;
                }
                modelsList.addAll(entity.result.LIVE);
            }
            //新闻
            if(entity.result.NEWS != null && entity.result.NEWS.size() > 0){
                for (int i=0;i < entity.result.NEWS.size();i++){
                    entity.result.NEWS.get(i).type = 2;
                    entity.result.NEWS.get(i).isFirst = (i==0)?true:false;
                }
                modelsList.addAll(entity.result.NEWS);
            }

            //视频
            if(entity.result.VIDEO != null && entity.result.VIDEO.size() > 0){
                for (int i=0;i < entity.result.VIDEO.size();i++){
                    entity.result.VIDEO.get(i).type = 3;
                    entity.result.VIDEO.get(i).isFirst = (i==0)?true:false;
                }
                modelsList.addAll(entity.result.VIDEO);
            }
            // Pull-to-refresh is enabled and given this listener only after a successful answer,
            // so an empty keyword, which sends no request, never turns it on here.
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setOnRefreshListener(this);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        hideLoading();
        // On failure the current items stay on screen; only the loading view and the refresh
        // spinner are cleared.
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
    }

    @Override
    public void onRefresh() {
        // Unlike getData this does not call showLoading, since the swipe layout shows its own
        // spinner; the body is built the same way.
        mIsRefreshing = true;
        JSONObject object = new JSONObject();
        try {
            object.put("size", mPageSize);
            object.put("index", mPageNum);
            object.put("title", mKeyword);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mPresenter.getSearchResult(object.toString());
    }
}
