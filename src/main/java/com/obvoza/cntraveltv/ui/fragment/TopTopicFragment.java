/*
 * Shows one list of topic items, mixing live, news and video entries fetched through
 * SubjectPresenter. loadData shows the loading indicator and asks the presenter, and a
 * pull-to-refresh asks again without it. Each reply ends in onSuccess or onError, which hide
 * loading and stop any refresh spinner. onSuccess rebuilds modelsList, the same list the adapter
 * was given, in the order live, news, video. Pull-to-refresh stays off until the first reply with
 * a result.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.BaseItemModel;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.SubjectPresenter;
import com.obvoza.cntraveltv.presenter.view.ISubjectView;
import com.obvoza.cntraveltv.ui.adapter.SearchResultAdapter;
import com.obvoza.cntraveltv.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.Objects;

public class TopTopicFragment extends BasePresenterFragment<SubjectPresenter> implements ISubjectView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.listview)
    RecyclerView mListView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private SearchResultAdapter mAdapter;
    /**
     * The adapter holds this same list object, so changes show up only after notifyDataSetChanged.
     */
    private ArrayList<BaseItemModel> modelsList = new ArrayList<>();
    /**
     * True only from onRefresh until the next callback, which uses it to stop the swipe spinner.
     */
    protected boolean mIsRefreshing = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_special_subject;
    }

    @Override
    protected SubjectPresenter createPresenter() {
        return new SubjectPresenter(this);
    }

    @Override
    public void initView(View v) {
        mAdapter = new SearchResultAdapter(getActivity(), modelsList);
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Turned on in onSuccess, so nobody can pull to refresh before content has loaded once.
        mRefreshLayout.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);
        // Throws a NullPointerException if the fragment has no activity at this point.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(), R.drawable.subject_divider)));
        mListView.addItemDecoration(dividerItemDecoration);

    }

    @Override
    protected void loadData() {
        showLoading();
        mPresenter.getSubject();
    }


    @Override
    public void onSuccess(ResultResponse<SearchSuccessBody> response) {
        hideLoading();
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
        if (response != null && response.result != null) {
            // Cleared only when a result arrives, so a null response keeps the items already
            // shown.
            modelsList.clear();
            if (response.result.LIVE != null && response.result.LIVE.size() > 0) {
                for (int i = 0; i < response.result.LIVE.size(); i++) {
                    // Live items are tagged type 1, news 2 and video 3, and each is marked as a
                    // topic before it joins the shared list.
                    response.result.LIVE.get(i).type = 1;
                    response.result.LIVE.get(i).isTopic = true;
                }
                modelsList.addAll(response.result.LIVE);
            }

            if (response.result.NEWS != null && response.result.NEWS.size() > 0) {
                for (int i = 0; i < response.result.NEWS.size(); i++) {
                    response.result.NEWS.get(i).type = 2;
                    response.result.NEWS.get(i).isTopic = true;
                }
                ArrayList<NewsListItemModel> newslist = new ArrayList<>();
                for (NewsListItemModel model : response.result.NEWS) {
                    // Image sources found in the news HTML are appended to multiPicList, so that
                    // list must already exist on every news item.
                    model.multiPicList.addAll(HtmlUtils.findImgFromHtml(model.content));
                    newslist.add(model);
                }
                modelsList.addAll(newslist);
            }
            if (response.result.VIDEO != null && response.result.VIDEO.size() > 0) {
                for (int i = 0; i < response.result.VIDEO.size(); i++) {
                    response.result.VIDEO.get(i).type = 3;
                    response.result.VIDEO.get(i).isTopic = true;
                }
                modelsList.addAll(response.result.VIDEO);
            }
            // Refresh is enabled only after a reply with a result, even when all three groups are
            // empty.
            mRefreshLayout.setEnabled(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        hideLoading();
        if (mIsRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mIsRefreshing = false;
        }
    }

    @Override
    public void onRefresh() {
        // No loading indicator here; the swipe layout shows its own spinner while mIsRefreshing is
        // set.
        mIsRefreshing = true;
        mPresenter.getSubject();
    }
}
