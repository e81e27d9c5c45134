/*
 * Binds one live-broadcast search result row. createView caches the row's views, and bindView
 * fills them from a LiveListItemModel: it maps the status code to a tag label, formats the play
 * count, loads the cover image and toggles the topic header and first-item marker. bindView
 * ignores any other BaseItemModel subtype and leaves the views unchanged. Clicking a bound row
 * opens LiveDetailActivity for that item's id.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.BaseItemModel;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.activity.LiveDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;
import com.obvoza.cntraveltv.util.MathUtilKt;

public class LiveResultHolder extends BaseSearchResultHolder{
    private RelativeLayout mTitleRl;
    private TextView mFirstTv;
    private TextView titleTv, popTv, tagTv;
    private ImageView imageView;
    /**
     * These are String constants so that the switch in bindView can match the model's text status
     * field directly.
     */
    private static final String WAIT_LIVE = "0";
    private static final String IN_LIVE = "1";
    private static final String SEE_BACK = "2";

    public LiveResultHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void createView(View v) {
        // bindView reads every one of these fields, so they must be filled here before any bind.
        titleTv = (TextView) v.findViewById(R.id.big_item_display_title);
        popTv = (TextView) v.findViewById(R.id.item_count_tv);
        imageView = (ImageView)v.findViewById(R.id.big_item_image);
        tagTv = (TextView)v.findViewById(R.id.item_type_tv);
        mTitleRl = (RelativeLayout)v.findViewById(R.id.item_title_rl);
        mFirstTv = (TextView)v.findViewById(R.id.first_tv);
    }

    @Override
    public void bindView(BaseItemModel item) {
        if(item instanceof  LiveListItemModel){
            final LiveListItemModel liveListItemModel = (LiveListItemModel)item;
            titleTv.setText(liveListItemModel.title);
            // A null or empty status leaves the tag blank. Any value other than "0", "1" or "2",
            // for example "3", falls to the default and shows the waiting label.
            if (!TextUtils.isEmpty(liveListItemModel.status)) {
                switch (liveListItemModel.status){
                    case WAIT_LIVE:
                        tagTv.setText(R.string.waiting_live);
                        break;
                    case IN_LIVE:
                        tagTv.setText(R.string.living);
                        break;
                    case SEE_BACK:
                        tagTv.setText(R.string.seeback);
                        break;
                    default:
                        tagTv.setText(R.string.waiting_live);
                        break;
                }
            } else {
                tagTv.setText("");
            }
            // MathUtilKt converts the raw count string, and a fixed suffix label is then appended.
            // The output format of the number is decided in that helper.
            popTv.setText(MathUtilKt.transFormStringToFormatedInt(liveListItemModel.showPlcount) + "人气");
            String url = "http://www.host.example:8000" + liveListItemModel.img;
            GlideUtils.load(mContext.get(), url, imageView);
            // Both visibilities are set on every bind, not only when true, so a recycled holder
            // never keeps the header or marker of an earlier item.
            mTitleRl.setVisibility(item.isTopic ? View.VISIBLE : View.GONE);
            mFirstTv.setVisibility(item.isFirst ? View.VISIBLE : View.GONE);
            // Each bind attaches a new listener that replaces the old one and captures this item,
            // so a reused row always opens its current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity, because the transition call after
                    // startActivity casts it. The detail screen reads the id under "KEY_LIVE_ID".
                    Intent intent = new Intent(mContext.get(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", liveListItemModel.id);
                    mContext.get().startActivity(intent);
                    ((Activity)mContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }

    }
}
