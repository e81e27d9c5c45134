/*
 * Shows mixed search results in one RecyclerView and picks a row layout and holder class from each
 * item's type field. getItemViewType reads that field, and onCreateViewHolder maps it to a live,
 * info or video holder and hands the holder the context. onBindViewHolder then passes the item to
 * that holder's own bindView. The list is the caller's and is kept without copying.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.BaseItemModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<BaseSearchResultHolder> {

    /**
     * Package-visible. Each item's type field decides which kind of row it gets.
     */
    List<BaseItemModel> mDatas;
    private WeakReference<Context> mContext;



    public SearchResultAdapter(Context context, List<BaseItemModel> datas) {
        mContext = new WeakReference<>(context);
        mDatas = datas;

    }


    @NonNull
    @Override
    public BaseSearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseSearchResultHolder holder = null;
        // view types: 1 = live, 2 = info, 3 = video
        switch (viewType) {
            case 1:
                View liveView = LayoutInflater.from(mContext.get()).inflate(R.layout.reservation_normal_item, null);
                holder = new LiveResultHolder(liveView);
                // The context is given to the holder right after construction, before any bindView
                // can read it. The same order is repeated in every case.
                holder.setmContext(mContext.get());
                break;
            case 2:
                View infoView = LayoutInflater.from(mContext.get()).inflate(R.layout.info_chanel_list_item, null);
                holder = new InfoResultHolder(infoView);
                holder.setmContext(mContext.get());
                break;
            case 3:
                View videoView = LayoutInflater.from(mContext.get()).inflate(R.layout.search_video_item, null);
                holder = new VideoResultHolder(videoView);
                holder.setmContext(mContext.get());
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultHolder holder, int position) {
        // Rendering is delegated, so each holder subclass decides how to show its own item.
        holder.bindView(mDatas.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to type 1, the live layout. For
        // example, position 5 in a 3-item list gives 1.
        return (mDatas == null || mDatas.size() <= position) ? 1 : mDatas.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
