/*
 * Search result holder for a news item, binding the same fields as the news channel list row. It
 * also shows a topic header and a "first" label driven by flags on the base model. Views are
 * looked up in createView, which the base constructor calls, and bindView fills them using the
 * weakly held context.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.BaseItemModel;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.activity.NewsDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

public class InfoResultHolder extends BaseSearchResultHolder {

    private ImageView imageView;
    private TextView itemName;
    private TextView typeTv;
    private TextView authorTv;
    private TextView replyTv;
    private TextView timeTv;

    public ImageView multiPic0,multiPic1,multiPic2;

    LinearLayout multiPicLay;

    private RelativeLayout mTitleRl;

    TextView mFirstTv;
    public InfoResultHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Runs from the base constructor, and these fields have no initializers, so the lookups
     * survive subclass construction.
     */
    @Override
    protected void createView(View itemView) {
        imageView = itemView.findViewById(R.id.brand_img);
        itemName = itemView.findViewById(R.id.item_title);
        typeTv = itemView.findViewById(R.id.set_type_tv);
        authorTv = itemView.findViewById(R.id.author_tv);
        replyTv = itemView.findViewById(R.id.reply_tv);
        timeTv = itemView.findViewById(R.id.time_tv);
        mTitleRl=itemView.findViewById(R.id.info_title_rl);
        mFirstTv=itemView.findViewById(R.id.first_tv);
        multiPicLay = itemView.findViewById(R.id.pic_ll);
        multiPic0 = itemView.findViewById(R.id.img_1);
        multiPic1 = itemView.findViewById(R.id.img_2);
        multiPic2 = itemView.findViewById(R.id.img_3);
    }

    @Override
    public void bindView(BaseItemModel baseItemModel) {
        super.bindView(baseItemModel);

        // For any other model type nothing is bound, so a recycled holder keeps the previous row's
        // content and click action.
        if(baseItemModel instanceof NewsListItemModel){
            final NewsListItemModel item=(NewsListItemModel) baseItemModel;
            String imgUrl = "http://media.example:8000"+item.img;
            // Three or more pictures show the first three URLs unprefixed in the strip. Fewer show
            // the host-prefixed cover image, so two pictures fall to the single image.
            if (item.multiPicList.size() >= 3) {
                multiPicLay.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // Each mContext.get() call needs setmContext to have been called, and returns null
                // once the context is collected.
                GlideUtils.loadInLowQuality(mContext.get(), item.multiPicList.get(0),
                        multiPic0);
                GlideUtils.loadInLowQuality(mContext.get(), item.multiPicList.get(1),
                        multiPic1);
                GlideUtils.loadInLowQuality(mContext.get(), item.multiPicList.get(2),
                        multiPic2);
            } else {
                multiPicLay.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                GlideUtils.load(mContext.get(), imgUrl, imageView, R.mipmap.image_default_pic);
            }
            itemName.setText(item.title);
            authorTv.setText(item.author);
            // This reads the item's comment field with the comment suffix appended.
            replyTv.setText(item.comment+ mContext.get().getString(R.string.comment));
            timeTv.setText(item.differDate);
            typeTv.setText(item.category);

            // Both views are set to VISIBLE or GONE on every bind, so recycled holders never keep
            // a stale header or label.
            mTitleRl.setVisibility(baseItemModel.isTopic? View.VISIBLE:View.GONE);
            mFirstTv.setVisibility(baseItemModel.isFirst? View.VISIBLE:View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(mContext.get(), NewsDetailActivity.class);
                    mIntent.putExtra("KEY_NEWS_ID", item.id);
                    mIntent.putExtra("NEWS_ITEM_MODEL", item);
                    mContext.get().startActivity(mIntent);
                    ((Activity) mContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            });

        }



    }
}
