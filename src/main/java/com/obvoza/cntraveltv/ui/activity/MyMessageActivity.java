/*
 * Shows a vertical list of message rows built locally rather than loaded. initData fills mDatas
 * with sample entries and attaches MyMsgListAdapter and a vertical LinearLayoutManager. No
 * presenter is created, and the only interaction is the back icon, which closes the screen with a
 * right-slide transition.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.MyMsgListItem;
import com.obvoza.cntraveltv.ui.adapter.MyMsgListAdapter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.utils.UIUtils;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {
    @Bind(R.id.msg_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.back)
    ImageView mBack;
    private MyMsgListAdapter mAdapter;
    private ArrayList<MyMsgListItem> mDatas = new ArrayList<>();
    private String [] name = {"钢铁侠", "雷神", "浩克", "白娘子", "许仙"};

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
    }

    @Override
    public void initData() {
        // Builds 36 rows. User names cycle through the five-entry name array by index modulo its
        // length, so i = 7 gives name[2]. The time label is the index followed by a fixed suffix,
        // so i = 3 gives "3天前".
        for (int i = 0; i < 36; i++) {
            MyMsgListItem item = new MyMsgListItem();
            item.time = i + "天前";
            item.userName = name[i % name.length];
            item.content = "关注了你";
            mDatas.add(item);
        }
        // The adapter is created only after the list is filled, so it starts with all 36 rows.
        mAdapter = new MyMsgListAdapter(this, mDatas);
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
    }
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;
            default:
        }
    };
    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_msg;
    }
}
