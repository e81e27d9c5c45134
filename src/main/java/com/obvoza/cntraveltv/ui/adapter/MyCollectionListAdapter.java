/*
 * Lists the user's saved items, each with a title and an image, and offers an edit mode for
 * picking items. setEditMode switches every row between normal and selectable display. In edit
 * mode a row click hands the item to OnSelectClickListener, and outside edit mode a row click does
 * nothing. The adapter reads each item's isSelected flag but never sets it.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.MyCollectionItem;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;

public class MyCollectionListAdapter extends RecyclerView.Adapter<MyCollectionListAdapter.MyCollectionHolder> {
    private ArrayList<MyCollectionItem> mDatas = new ArrayList<>();
    private Context mContext;
    private OnSelectClickListener mOnSelectListener;
    /**
     * Both binding and click handling read this flag. It is false by default, so rows start
     * without select icons.
     */
    private boolean mIsEditMode = false;

    public MyCollectionListAdapter(Context context, ArrayList<MyCollectionItem> list) {
        this.mContext = context;
        mDatas = list;
    }

    public void setEditMode(boolean isEdit) {
        mIsEditMode = isEdit;
        // Rebinds every row, because each row's icon visibility and click behavior depend on this
        // flag.
        notifyDataSetChanged();
    }

    public void setmOnSelectListener(OnSelectClickListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    @NonNull
    @Override
    public MyCollectionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.collection_recycler_item, null);
        return new MyCollectionHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectionHolder myMsgHolder, int i) {
        final MyCollectionItem item = mDatas.get(i);
        if (mIsEditMode) {
            myMsgHolder.mSelectIc.setVisibility(View.VISIBLE);
            // The icon reflects isSelected at the moment of binding. After the listener changes a
            // flag, the row shows the change only when it is rebound, for example after
            // notifyDataSetChanged.
            myMsgHolder.mSelectIc.setImageResource(item.isSelected ? R.drawable.item_selected : R.drawable.item_unselect);
        } else {
            myMsgHolder.mSelectIc.setVisibility(View.GONE);
        }
        myMsgHolder.mVideoName.setText(item.title);
        myMsgHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time through the captured reference, so the listener
                // receives the same model object that the row was bound to.
                if (mIsEditMode && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(item);
                }
            }
        });
        // An empty or null path clears the image so a recycled row does not keep an earlier
        // picture. Otherwise the path is appended to the fixed server prefix.
        if (!TextUtils.isEmpty(item.img)) {
            String url = "http://www.host.example:8000" + item.img;
            GlideUtils.load(mContext, url, myMsgHolder.mVideoImg);
        } else {
            myMsgHolder.mVideoImg.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null because its size is read directly here.
        return mDatas.size();
    }

    public static class MyCollectionHolder extends RecyclerView.ViewHolder {
        public ImageView mVideoImg;
        public ImageView mSelectIc;
        public TextView mVideoName;
        public TextView mConentTv;

        public MyCollectionHolder(@NonNull View itemView) {
            super(itemView);
            mVideoImg = (ImageView)itemView.findViewById(R.id.video_ic);
            mVideoName = (TextView)itemView.findViewById(R.id.name_tv);
            mConentTv = (TextView)itemView.findViewById(R.id.content_tv);
            mSelectIc = (ImageView)itemView.findViewById(R.id.select_ic);
        }
    }

    public interface OnSelectClickListener {
        void onSelect(MyCollectionItem item);
    }
}
