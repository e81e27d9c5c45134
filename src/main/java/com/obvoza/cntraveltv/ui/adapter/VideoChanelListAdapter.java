/*
 * Lists a channel's videos and binds each row's title, rounded cover image, duration, author and
 * comment count. Tapping a row opens the video detail screen with a slide animation. The adapter
 * works directly on the caller's list, and addDatas appends further pages to that same list and
 * refreshes every row. Rows are inflated against the parent without being attached, so the root
 * view's layout params from the item layout still apply.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.activity.VideoDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChanelListAdapter extends RecyclerView.Adapter<VideoChanelListAdapter.VideoItemHolder> {

    /**
     * Starts empty but is replaced by the constructor's list. addDatas then writes into that
     * shared list.
     */
    private ArrayList<VideoListItemModel> mDataList = new ArrayList<>();
    /**
     * Held strongly. It is used for image loading and for starting the detail screen, and it is
     * cast to Activity to set the transition.
     */
    private Context mContext;


    public VideoChanelListAdapter(Context context, ArrayList<VideoListItemModel> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent's context is used here, not mContext. Passing attachToRoot false leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_chanel_list_item, parent, false);
        return new VideoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        final VideoListItemModel item = mDataList.get(position);
        holder.itemName.setText(item.title);

        String url = "http://www.media-host.example:8000" + item.img;
        // Builds the URL by appending item.img to the fixed host. The helper is given
        // R.mipmap.image_default_pic and a corner radius of 3f.
        GlideUtils.loadInRoundCorner(mContext, url, holder.itemImg, R.mipmap.image_default_pic, 3f);

        holder.playTime.setText(item.duration);
        holder.authorTv.setText(item.author);
        // The value is turned into text first. If an int reached setText directly, it would be
        // read as a string resource id.
        holder.replyCount.setText(String.valueOf(item.comments));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // The video id is passed under "KEY_VIDEO_ID". mContext must be an Activity,
                // because the cast that follows startActivity sets the transition.
                intent.putExtra("KEY_VIDEO_ID", item.id);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Appends to the list shared with the caller and redraws all rows. A 10-item list plus 5 new
     * items makes getItemCount return 15. A null argument makes addAll throw a
     * NullPointerException.
     */
    public void addDatas(List<VideoListItemModel> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Every field is found once in the row layout when the holder is built.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder {

        public ImageView itemImg;
        public TextView itemName;
        public ImageView itemIcon;
        public TextView playTime;
        public TextView authorTv;
        public TextView replyCount;

        public VideoItemHolder(View itemView) {
            super(itemView);
            itemImg = itemView.findViewById(R.id.item_img);
            itemName = itemView.findViewById(R.id.item_name);
            itemIcon = itemView.findViewById(R.id.item_icon);
            playTime = itemView.findViewById(R.id.play_time);
            authorTv = itemView.findViewById(R.id.author_tv);
            replyCount = itemView.findViewById(R.id.count_of_reply);
        }
    }
}
