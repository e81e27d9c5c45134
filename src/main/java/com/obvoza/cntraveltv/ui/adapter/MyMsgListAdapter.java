/*
 * Shows message rows with the time, the content, the sender name and an avatar chosen by position
 * from a small fixed set. addDatas appends to the list the adapter holds and refreshes every row.
 * The adapter handles no clicks.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.MyMsgListItem;

import java.util.ArrayList;
import java.util.List;

public class MyMsgListAdapter extends RecyclerView.Adapter<MyMsgListAdapter.MyMsgHolder> {
    private ArrayList<MyMsgListItem> mDatas;
    private Context mContext;
    /**
     * Avatar drawables, cycled through by row position in onBindViewHolder.
     */
    private int[] res = new int[]{R.drawable.qq_login_ic, R.drawable.weixin_login_ic, R.drawable.sina_login_ic};

    public MyMsgListAdapter(Context context, ArrayList<MyMsgListItem> list) {
        mContext = context;
        this.mDatas = list;
    }

    public void addDatas(List<MyMsgListItem> newDataList) {
        // Appends to the caller's own list, because the constructor stores that reference and not
        // a copy.
        mDatas.addAll(newDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyMsgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_msg_item, viewGroup, false);
        return new MyMsgHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyMsgHolder myMsgHolder, int i) {
        MyMsgListItem item = mDatas.get(i);
        if (item != null) {
            myMsgHolder.mTimeTv.setText(item.time);
            myMsgHolder.mContentTv.setText(item.content);
            myMsgHolder.mUserName.setText(item.userName);
            // The avatar depends only on position, not on the message. Positions 0, 1 and 2 use
            // the three entries in order, and position 4 gives 4 % 3 = 1, which is the second
            // entry again.
            myMsgHolder.mHeaderImg.setImageResource(res[i % 3]);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyMsgHolder extends RecyclerView.ViewHolder {
        public ImageView mHeaderImg;
        private TextView mUserName;
        private TextView mContentTv;
        private TextView mTimeTv;

        public MyMsgHolder(@NonNull View itemView) {
            super(itemView);
            mHeaderImg = (ImageView)itemView.findViewById(R.id.user_img);
            mUserName = (TextView)itemView.findViewById(R.id.user_name);
            mContentTv = (TextView)itemView.findViewById(R.id.content_tv);
            mTimeTv = (TextView)itemView.findViewById(R.id.time);
        }
    }

}
