/*
 * Screen that lists reply comments fetched from the API in a vertical RecyclerView. initView
 * builds CommentsListAdapter over commentsList and hides the select-all row. initData then
 * requests the comments using the token stored under "token", and a response refills commentsList
 * before the adapter is told to redraw. The edit-mode fields, mDeleteDatas and setDeleteTv
 * together decide the delete label text. All three clickable views share one listener, whose
 * switch acts on the back id.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.api.ApiRetrofit;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.CommentsModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.ui.adapter.CommentsListAdapter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 回复的消息管理
 */

public class ReplayManagementActivity extends BaseActivity {

    @Bind(R.id.delete_tv)
    TextView mDeleteTv;

    @Bind(R.id.select_all_rl)
    RelativeLayout mSelectRl;

    @Bind(R.id.select_ic)
    ImageView mSelectIc;

    @Bind(R.id.reply_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.back)
    ImageView mBack;

    private CommentsListAdapter mAdapter;

    private boolean mEditMode = false;
    private boolean mSelectedAll = false;
    private ArrayList<CommentListModel> mDatas = new ArrayList<>();
    private ArrayList<CommentListModel> mDeleteDatas = new ArrayList<>();
    private String[] name = {"钢铁侠", "雷神", "浩克", "白娘子", "许仙"};
    private int[] res = {R.drawable.qq_login_ic, R.drawable.weixin_login_ic, R.drawable.sina_login_ic};

    private ArrayList<CommentsModel> commentsList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reply_management;
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        // The adapter is given commentsList; onResponse later refills this same list object and
        // then calls notifyDataSetChanged.
        mAdapter = new CommentsListAdapter(this, commentsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The select-all row starts hidden, so only the list and the delete label are shown at
        // first.
        mSelectRl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getComments();
    }

    /**
     * When items are pending deletion the label shows the count; for example, 3 pending items
     * gives the delete string followed by "(3)". With no pending items the label shows edit
     * outside edit mode and delete inside it.
     */
    private void setDeleteTv() {
        int size = mDeleteDatas.size();
        if (size > 0) {
            mDeleteTv.setText(getString(R.string.delete) + "(" + size + ")");
            return;
        }
       mDeleteTv.setText(!mEditMode ? R.string.edit : R.string.delete);

    }

    @Override
    public void initListener() {
        // All three views share mOnClickListener, but its switch has a case only for the back id,
        // so taps on the other two views fall through without action.
        mBack.setOnClickListener(mOnClickListener);
        mDeleteTv.setOnClickListener(mOnClickListener);
        mSelectRl.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    };

    private void getComments() {
        // The token saved under the "token" key is sent with the request as the value the API call
        // takes.
        String token = FileUtil.loadString("token");
        ApiRetrofit.getInstance().getApiService().getComments(token)
                .enqueue(new Callback<ResultResponse<ArrayList<CommentsModel>>>() {
                    @Override
                    public void onResponse(Call<ResultResponse<ArrayList<CommentsModel>>> call, Response<ResultResponse<ArrayList<CommentsModel>>> response) {
                        // The list is cleared before adding, so each response replaces the items
                        // instead of appending to them. If the body or its result is missing, the
                        // exception is swallowed and the list stays empty. The adapter is still
                        // notified in that case, so previously shown items disappear.
                        commentsList.clear();
                        try {
                            commentsList.addAll(response.body().result);
                        } catch (Exception e) {

                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResultResponse<ArrayList<CommentsModel>>> call, Throwable t) {

                    }
                });
    }
}
