/*
 * Renders a video entry in search results, showing its title, duration, cover image, a topic
 * header and a first-item marker, and opens the video detail screen when tapped. createView looks
 * up the row's views, and bindView fills them. bindView reads the context from the inherited
 * mContext, which the search adapter sets right after construction.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.BaseItemModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.activity.VideoDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

public class VideoResultHolder extends BaseSearchResultHolder {
    private TextView titleTv;
    private TextView timeTv;
    private ImageView imageView;
    private TextView mFirstTv;
    private RelativeLayout mTitleRl;

    /**
     * Only forwards to the base class. The view lookups happen in createView.
     */
    public VideoResultHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void createView(View itemView) {
        titleTv = itemView.findViewById(R.id.big_item_display_title);
        timeTv = itemView.findViewById(R.id.big_item_display_time);
        imageView = itemView.findViewById(R.id.big_item_image);
        mTitleRl = itemView.findViewById(R.id.video_title_rl);
        mFirstTv = itemView.findViewById(R.id.first_tv);
    }

    @Override
    public void bindView(BaseItemModel model) {
        // The base behavior runs first, before this holder fills its own views.
        super.bindView(model);
        // Models that are not VideoListItemModel are not rendered here. Their views and click
        // listener keep whatever they held before.
        if (model instanceof VideoListItemModel) {
            final VideoListItemModel item = (VideoListItemModel) model;
            titleTv.setText(item.title);
            timeTv.setText(item.duration);
            String imgUrl = "http://www.media-host.example:8000" + item.img;
            GlideUtils.load(mContext.get(), imgUrl, imageView);
            // isTopic and isFirst come from BaseItemModel. GONE also removes the space a view
            // takes, so isTopic false collapses the whole title bar.
            mTitleRl.setVisibility(model.isTopic ? View.VISIBLE : View.GONE);
            mFirstTv.setVisibility(model.isFirst ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the detail screen with the video id under "KEY_VIDEO_ID". The context
                    // must be an Activity for the transition cast that follows.
                    Intent videoIntent = new Intent(mContext.get(), VideoDetailActivity.class);
                    videoIntent.putExtra("KEY_VIDEO_ID", item.id);
                    mContext.get().startActivity(videoIntent);
                    ((Activity) mContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }
    }
}
