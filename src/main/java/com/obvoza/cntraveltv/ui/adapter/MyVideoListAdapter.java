/*
 * Lists the user's videos by name and offers an edit mode for picking items. setEditMode redraws
 * every row and shows a select icon that reflects each item's isSelected flag. A row click reaches
 * OnSelectClickListener only while edit mode is on. Only the select icon and the name are bound,
 * and the adapter never sets isSelected itself.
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
import com.obvoza.cntraveltv.model.entity.MyVideoItem;

import java.util.ArrayList;

public class MyVideoListAdapter extends RecyclerView.Adapter<MyVideoListAdapter.MyVideoHolder> {
    private ArrayList<MyVideoItem> mDatas = new ArrayList<>();
    private Context mContext;
    private OnSelectClickListener mOnSelectListener;
    /**
     * False by default, so rows start without the select icon and row clicks do nothing.
     */
    private boolean mIsEditMode = false;

    public MyVideoListAdapter(Context context, ArrayList<MyVideoItem> list) {
        this.mContext = context;
        mDatas = list;
    }

    public void setEditMode(boolean isEdit) {
        mIsEditMode = isEdit;
        // Refreshes all rows because both the icon visibility and the click check read this flag.
        notifyDataSetChanged();
    }

    public void setmOnSelectListener(OnSelectClickListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    @NonNull
    @Override
    public MyVideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.video_recycler_item, null);
        return new MyVideoHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyVideoHolder myMsgHolder, int i) {
        final MyVideoItem item = mDatas.get(i);
        if (mIsEditMode) {
            myMsgHolder.mSelectIc.setVisibility(View.VISIBLE);
            // The icon comes from isSelected at bind time. A changed flag appears only after the
            // row is rebound.
            myMsgHolder.mSelectIc.setImageResource(item.isSelected ? R.drawable.item_selected : R.drawable.item_unselect);
        } else {
            myMsgHolder.mSelectIc.setVisibility(View.GONE);
        }
        myMsgHolder.mVideoName.setText(item.videoName);
        // Each bind replaces the listener and captures this row's item, so a reused holder reports
        // its current item.
        myMsgHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEditMode && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null because its size is read directly.
        return mDatas.size();
    }

    public static class MyVideoHolder extends RecyclerView.ViewHolder {
        public ImageView mVideoImg;
        public ImageView mSelectIc;
        public TextView mVideoName;
        public TextView mTime;
        public TextView mPlayCount;

        public MyVideoHolder(@NonNull View itemView) {
            super(itemView);
            mVideoImg = (ImageView)itemView.findViewById(R.id.video_ic);
            // In this layout the name is shown in the view with the content_tv id.
            mVideoName = (TextView)itemView.findViewById(R.id.content_tv);
            mTime = (TextView)itemView.findViewById(R.id.time);
            mPlayCount = (TextView)itemView.findViewById(R.id.view_count);
            mSelectIc = (ImageView)itemView.findViewById(R.id.select_ic);
        }
    }

    public interface OnSelectClickListener {
        void onSelect(MyVideoItem item);
    }
}
