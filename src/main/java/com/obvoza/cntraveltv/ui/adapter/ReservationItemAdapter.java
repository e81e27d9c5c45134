/*
 * Shows a list of live-stream items in a RecyclerView, with each row holding a title, a status
 * tag, a play count and a cover image, and opens the live detail screen when a row is tapped. The
 * adapter reads straight from the list given to its constructor and does not copy it. Each holder
 * looks up its four views once. onBindViewHolder then fills those views and sets a new click
 * listener every time a row is reused. The context is held weakly and is fetched again through
 * get() for each inflate, image load and click.
 */
package com.obvoza.cntraveltv.ui.adapter;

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
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.activity.LiveDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReservationItemAdapter extends RecyclerView.Adapter<ReservationItemAdapter.ReservationHolder> {

    /**
     * Held weakly so the adapter by itself does not keep the host screen alive. Each use calls
     * get() at that moment.
     */
    private WeakReference<Context> mContext;

    /**
     * Shared with the caller, so changes to it show only after the adapter is notified.
     * getItemCount treats null as empty, but onBindViewHolder expects a non-null list.
     */
    private List<LiveListItemModel> mDatas;

    /**
     * Status codes are compared as strings against model.status. Any other non-empty value falls
     * through to the waiting label.
     */
    private final static String WAIT_LIVE = "0";
    private final static String IN_LIVE = "1";
    private final static String SEE_BACK = "2";

    public ReservationItemAdapter(Context context, List<LiveListItemModel> datas) {
        mContext = new WeakReference<>(context);
        mDatas = datas;
    }

    @NonNull
    @Override
    public ReservationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.reservation_normal_item, null);
        return new ReservationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReservationHolder holder, int position) {
        LiveListItemModel model = mDatas.get(position);
        holder.mTitleTv.setText(model.title);
        // An empty or null status skips the switch and clears the tag text.
        if (!TextUtils.isEmpty(model.status)) {
            // Worked case: status "1" shows R.string.living and "2" shows R.string.seeback. A
            // status of "7" hits default and shows the same waiting label as "0".
            switch (model.status) {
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
                    holder.itemTagTv.setText(R.string.waiting_live);
                    break;
            }
        } else {
            // Clearing the tag is needed because holders are recycled. Without it, a reused row
            // would keep the previous item's tag.
            holder.itemTagTv.setText("");
        }

        //绑定播放次数
        holder.popTv.setText(String.valueOf(model.plays_count));
        //绑定图片
        String imgUrl = "http://www.media-host.example:8000" + model.img;
        // model.img is appended to the fixed host prefix as it stands, and the full URL is loaded
        // into the cover view through GlideUtils with the current context.
        GlideUtils.load(mContext.get(), imgUrl, holder.imageView);

        //绑定点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the item id under "KEY_LIVE_ID".
                Intent liveIntent = new Intent(mContext.get(), LiveDetailActivity.class);
                liveIntent.putExtra("KEY_LIVE_ID", model.id);
                // The context must be a BaseActivity, because right after the screen starts it is
                // cast to one to set the slide animation.
                mContext.get().startActivity(liveIntent);
                ((BaseActivity) mContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Finds the row's views once per inflated layout, so binding does no repeated lookups.
     */
    public final static class ReservationHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView mTitleTv;
        private TextView popTv;
        private TextView itemTagTv;

        public ReservationHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.big_item_display_title);
            popTv = itemView.findViewById(R.id.item_count_tv);
            imageView = itemView.findViewById(R.id.big_item_image);
            itemTagTv = itemView.findViewById(R.id.item_type_tv);
        }
    }

}
