/*
 * Displays look-back items in a RecyclerView. Each row shows a title and a cover image loaded from
 * the item's path, and row clicks are reported through an optional OnItemClick callback. The
 * adapter keeps the caller's list itself, so later edits to that list appear once the caller
 * notifies the adapter.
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
import com.obvoza.cntraveltv.model.entity.LookBackItem;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;

public class LookBackListAdapter extends RecyclerView.Adapter<LookBackListAdapter.LookBackHolder> {
    private Context mContext;
    private ArrayList<LookBackItem> mDataList = new ArrayList<>();
    private OnItemClick mOnClick;

    public LookBackListAdapter(Context context, ArrayList<LookBackItem> dataList) {
        this.mContext = context;
        // The passed list replaces the empty default, so it must be non-null because getItemCount
        // reads its size.
        this.mDataList = dataList;
    }

    public void setmOnClick(OnItemClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    @NonNull
    @Override
    public LookBackHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the item layout's layout parameters
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.look_back_list_item, viewGroup, false);
        return new LookBackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LookBackHolder lookBackHolder, int i) {
        final LookBackItem item = mDataList.get(i);
        if (item != null) {
            lookBackHolder.itemName.setText(item.title);
            String url = "http://www.host.example:8000" + item.img;
            GlideUtils.load(mContext, url, lookBackHolder.imageView);
            // The play count view is hidden on every bind because this list never fills it.
            lookBackHolder.playCountTv.setVisibility(View.GONE);
            lookBackHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored before setmOnClick is called, or after it is set to null.
                    if (mOnClick != null) {
                        mOnClick.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class LookBackHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView itemName;
        public TextView itemTagTv;
        public TextView playCountTv;

        public LookBackHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView)view.findViewById(R.id.item_img);
            itemName = (TextView)view.findViewById(R.id.item_name);
            itemTagTv = (TextView)view.findViewById(R.id.item_tag);
            playCountTv = (TextView)view.findViewById(R.id.play_count);
        }
    }

    public interface OnItemClick {
        void onItemClick(LookBackItem item);
    }

}
