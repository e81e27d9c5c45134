/*
 * Adapter for a hot ranking list, showing each user's avatar, name and hot value. Avatar URLs may
 * be absolute or relative; relative ones get the media host prepended. The caller's list is bound
 * directly and never changed here.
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
import com.obvoza.cntraveltv.model.entity.LiveRankingModel;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;

public class LiveRankingAdapter extends RecyclerView.Adapter<LiveRankingAdapter.LiveRankingHolder> {

    private Context mContext;
    private ArrayList<LiveRankingModel> mDatas = new ArrayList<>();

    /**
     * Requires a non-null list, since getItemCount reads its size without a null check.
     */
    public LiveRankingAdapter(Context context, ArrayList<LiveRankingModel> datas) {
        mContext = context;
        mDatas = datas;

    }


    public static class LiveRankingHolder extends RecyclerView.ViewHolder {
        public ImageView mHead;
        public TextView mName, mHot;

        public LiveRankingHolder(@NonNull View view) {
            super(view);
            mName = view.findViewById(R.id.user_name);
            mHot = view.findViewById(R.id.hot_value);
            mHead = view.findViewById(R.id.user_head_img);
        }
    }

    @NonNull
    @Override
    public LiveRankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_hot_ranking_holder, null);
        return new LiveRankingHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull LiveRankingHolder holder, int position) {
        LiveRankingModel model = mDatas.get(position);
        String imgUrl = model.head;
        // An empty head clears the picture and an empty name clears the text, so a recycled holder
        // does not keep the previous row's picture or name.
        if (!TextUtils.isEmpty(imgUrl)) {
            // A value starting with "http" is used as is. Otherwise it is treated as a path, so
            // "/a.png" loads from the media host plus "/a.png".
            if (imgUrl.startsWith("http")) {
                GlideUtils.load(mContext, imgUrl, holder.mHead);
            } else {
                GlideUtils.load(mContext, "http://media.example:8000"+imgUrl, holder.mHead);
            }
        } else {
            holder.mHead.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(model.user_name)) {
            holder.mName.setText(model.user_name);
        } else {
            holder.mName.setText("");
        }
        // String.valueOf turns the hot value into text, since passing a number to setText would be
        // taken as a resource id.
        holder.mHot.setText(String.valueOf(model.hotvalues));
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; rows added to it by its owner appear only
        // after the adapter is notified.
        return mDatas.size();
    }

}
