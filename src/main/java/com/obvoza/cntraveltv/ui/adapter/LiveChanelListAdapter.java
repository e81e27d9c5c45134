/*
 * RecyclerView adapter for a live channel list. Each row shows a title, a status tag, a formatted
 * play count and a rounded cover image. The tag comes from the item's status code, falling back to
 * its category for unknown codes. Tapping a row opens LiveDetailActivity with only the item's id.
 * addDatas appends to the shared list.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.activity.LiveDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;
import com.obvoza.cntraveltv.util.MathUtilKt;

import java.util.ArrayList;
import java.util.List;

public class LiveChanelListAdapter extends RecyclerView.Adapter<LiveChanelListAdapter.LiveItemHolder> {

    /**
     * Status codes compared as strings against the item's status field in the switch below.
     */
    private static final String WAIT_LIVE = "0";
    private static final String IN_LIVE = "1";
    private static final String SEE_BACK = "2";
    private ArrayList<LiveListItemModel> mDataList = new ArrayList<LiveListItemModel>();
    private Context mContext;


    /**
     * The caller's list is kept by reference, so addDatas also grows that list.
     */
    public LiveChanelListAdapter(Context context, ArrayList<LiveListItemModel> dataList) {
        super();
        mDataList = dataList;
        mContext = context;

    }

    /**
     * Redraws the whole list after appending; the held list must not be null here.
     */
    public void addDatas(List<LiveListItemModel> datas){
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LiveItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.live_chanel_list_item, parent, false);
        return new LiveItemHolder(view);
    }


    @Override
    public void onBindViewHolder(LiveItemHolder holder, int position) {
        final LiveListItemModel item = mDataList.get(position);
        holder.itemName.setText(item.title);
        // A null or empty status clears the tag text, so a recycled holder does not keep the label
        // of the row it showed before.
        if(!TextUtils.isEmpty(item.status)){
            // Known codes map to string resources; for example, "1" shows the living label. Any
            // other non-empty code, such as "3", shows the item's category instead.
            switch(item.status){
                case WAIT_LIVE:
                    holder.itemTagTv.setText(R.string.waiting_live);
                    break;
                case IN_LIVE:
                    holder.itemTagTv.setText(R.string.living);
                    break;
                case SEE_BACK:
                    holder.itemTagTv.setText(R.string.seeback);
                    break;
                default:
                    holder.itemTagTv.setText(item.category);
            }
        } else {
            holder.itemTagTv.setText("");
        }

        // The raw play count string is passed to MathUtilKt.transFormStringToFormatedInt, and its
        // result is shown.
        holder.playCountTv.setText(MathUtilKt.transFormStringToFormatedInt(item.show_plcount));
        // The stored image path is appended to the fixed media host before loading.
        String imgUrl="http://media.example:8000"+item.img;
        GlideUtils.loadInRoundCorner(mContext,imgUrl,holder.imageView, R.mipmap.image_default_pic,3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is passed as an extra, unlike the news rows, which also pass the
                // whole item.
                Intent mIntent=new Intent(mContext, LiveDetailActivity.class);
                mIntent.putExtra("KEY_LIVE_ID",item.id);
                mContext.startActivity(mIntent);

                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList==null?0:mDataList.size();
    }

    public static class LiveItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView itemName,itemTagTv,playCountTv;
        public LiveItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
            itemName = itemView.findViewById(R.id.item_name);
            itemTagTv=itemView.findViewById(R.id.item_tag);
            playCountTv=itemView.findViewById(R.id.play_count);
        }
    }
}
