/*
 * RecyclerView adapter for a news channel list. Each row shows either a strip of three pictures or
 * a single cover image, along with its title, author, comment count, relative time and category.
 * Tapping a row opens NewsDetailActivity with the item's id and the item itself, using a slide-in
 * animation. addDatas appends pages of items to the shared list.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.activity.NewsDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoChanelListAdapter extends RecyclerView.Adapter<InfoChanelListAdapter.InfoItemHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, and addDatas then appends
     * to that caller-owned list.
     */
    private ArrayList<NewsListItemModel> mDataList = new ArrayList<NewsListItemModel>();
    private Context mContext;

    public InfoChanelListAdapter(Context context, ArrayList<NewsListItemModel> dataList) {
        super();
        mDataList = dataList;
        mContext = context;

    }

    @NonNull
    @Override
    public InfoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.info_chanel_list_item, parent, false);
        return new InfoItemHolder(view);
    }


    @Override
    public void onBindViewHolder(InfoItemHolder holder, int position) {
        final NewsListItemModel item = mDataList.get(position);
        // Built for every row but only used in the single-image branch below.
        String imgUrl = "http://media.example:8000"+item.img;
        // With three or more pictures, the first three URLs are loaded as given, with no host
        // prefix, and the single image is hidden. For example, a list of five shows only the first
        // three. With zero to two pictures, the prefixed cover image is shown instead. Both
        // branches set both visibilities, so a recycled holder never shows both layouts.
        if (item.multiPicList.size() >= 3) {
            holder.multiPicLay.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            GlideUtils.loadInLowQuality(mContext, item.multiPicList.get(0),
                    holder.multiPic0);
            GlideUtils.loadInLowQuality(mContext, item.multiPicList.get(1),
                    holder.multiPic1);
            GlideUtils.loadInLowQuality(mContext, item.multiPicList.get(2),
                    holder.multiPic2);
        } else {
            holder.multiPicLay.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            GlideUtils.load(mContext, imgUrl, holder.imageView, R.mipmap.image_default_pic);
        }

        holder.itemName.setText(item.title);
        holder.authorTv.setText(item.author);
        // The count is joined with the comment string resource, so a count of 12 shows as "12"
        // followed by that suffix.
        holder.replyTv.setText(item.comments + mContext.getString(R.string.comment));
        holder.timeTv.setText(item.differDate);
        holder.typeTv.setText(item.category);

        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, NewsDetailActivity.class);
                mIntent.putExtra("KEY_NEWS_ID", item.id);
                mIntent.putExtra("NEWS_ITEM_MODEL", item);

                // The cast just below requires mContext to be an Activity; any other Context
                // throws ClassCastException on click.
                mContext.startActivity(mIntent);

                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
    }

    /**
     * Appends to the held list and redraws the whole list, not only the new range; a null list
     * here would throw.
     */
    public void addDatas(List<NewsListItemModel> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so a null passed to the constructor still renders as
        // empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Caches the views of both image layouts, so onBindViewHolder can switch between them without
     * looking them up again.
     */
    public static class InfoItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView itemName;
        public TextView typeTv;
        public TextView authorTv;
        public TextView replyTv;
        public TextView timeTv;
        LinearLayout multiPicLay;
        public ImageView multiPic0,multiPic1,multiPic2;

        public InfoItemHolder(@NonNull View itemView) {
            super(itemView);
            multiPicLay = itemView.findViewById(R.id.pic_ll);
            imageView = itemView.findViewById(R.id.brand_img);
            itemName = itemView.findViewById(R.id.item_title);
            typeTv = itemView.findViewById(R.id.set_type_tv);
            authorTv = itemView.findViewById(R.id.author_tv);
            replyTv = itemView.findViewById(R.id.reply_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            multiPic0 = itemView.findViewById(R.id.img_1);
            multiPic1 = itemView.findViewById(R.id.img_2);
            multiPic2 = itemView.findViewById(R.id.img_3);
        }
    }
}
