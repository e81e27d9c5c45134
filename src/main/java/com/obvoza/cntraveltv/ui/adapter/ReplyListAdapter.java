/*
 * Lists comments with the author's avatar and name, the comment text and a like count, and offers
 * an edit mode for picking comments. Two optional callbacks carry user actions out. In edit mode a
 * row click goes to OnSelectClickListener, and a tap on the like area goes to CommentListListener
 * at any time. The adapter only reads the model's isSelected, isCurrUserLiked and likes fields.
 * Changes to those fields show once the row is rebound, for example through setEditMode or
 * notifyDataSetChanged.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ReplyHolder> {
    private ArrayList<CommentListModel> mDatas = new ArrayList<>();
    private Context mContext;
    private OnSelectClickListener mOnSelectListener;
    /**
     * False by default. It is read at bind time for the select icon and at click time for row
     * selection.
     */
    private boolean mIsEditMode = false;
    /**
     * Receives like taps. It is set through setOnCommentListener and may stay null.
     */
    private CommentListListener cls;

    public ReplyListAdapter(Context context, ArrayList<CommentListModel> list) {
        this.mContext = context;
        mDatas = list;
    }

    public void setEditMode(boolean isEdit) {
        mIsEditMode = isEdit;
        // Rebinds every row so that all select icons appear or disappear together.
        notifyDataSetChanged();
    }

    public void setOnCommentListener(CommentListListener cls) {
        this.cls = cls;
    }

    public void setmOnSelectListener(OnSelectClickListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_msg_management, null);
        return new ReplyHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder myMsgHolder, int i) {
        final CommentListModel item = mDatas.get(i);
        if (mIsEditMode) {
            myMsgHolder.mSelectIc.setVisibility(View.VISIBLE);
            // The select icon mirrors isSelected only while edit mode is on; otherwise it is
            // hidden.
            myMsgHolder.mSelectIc.setImageResource(item.isSelected ? R.drawable.item_selected : R.drawable.item_unselect);
        } else {
            myMsgHolder.mSelectIc.setVisibility(View.GONE);
        }
        // Both branches set an icon, so a recycled row never keeps the image from the other like
        // state.
        if (item.isCurrUserLiked){
            myMsgHolder.likeIcon.setImageResource(R.mipmap.like_red);
        }else {
            myMsgHolder.likeIcon.setImageResource(R.mipmap.like);
        }
        // Concatenating with an empty string turns the count into a String, for example 12 becomes
        // "12".
        myMsgHolder.likeCount.setText("" + item.likes);
        myMsgHolder.mUserName.setText(item.user_name);
        // The head path is appended to the fixed server prefix and loaded as a circle, with
        // default_logo passed as the drawable argument.
        GlideUtils.circleLoad(mContext,"http://www.host.example:8000" + item.head,myMsgHolder.mUserHeader,R.drawable.default_logo);
        // Empty content clears the text, so a recycled row does not keep the previous comment.
        if (!TextUtils.isEmpty(item.content)){
            myMsgHolder.mContent.setText(item.content);
        } else {
            myMsgHolder.mContent.setText("");
        }

        myMsgHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks do nothing outside edit mode or when no select listener is set.
                if (mIsEditMode && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(item);
                }
            }
        });
        myMsgHolder.addLikeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like taps are forwarded whether or not edit mode is on. The adapter does not
                // change the count or the icon itself.
                if (cls != null){
                    cls.addLikes(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ReplyHolder extends RecyclerView.ViewHolder {
        public ImageView mUserHeader;
        public TextView mUserName;
        public ImageView mSelectIc;
        public TextView mContent;
        public ImageView likeIcon;
        public TextView likeCount;
        public LinearLayout addLikeLay;

        public ReplyHolder(@NonNull View itemView) {
            super(itemView);
            mUserHeader = (ImageView)itemView.findViewById(R.id.user_img);
            mUserName = (TextView)itemView.findViewById(R.id.user_name);
            mSelectIc = (ImageView)itemView.findViewById(R.id.select_ic);
            mContent = (TextView)itemView.findViewById(R.id.content_tv);
            likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
            likeCount = (TextView) itemView.findViewById(R.id.like_count);
            addLikeLay = (LinearLayout) itemView.findViewById(R.id.add_like_lay);
        }
    }

    public interface OnSelectClickListener {
        void onSelect(CommentListModel item);
    }

    public interface CommentListListener {
        void addLikes(CommentListModel item);
    }
}
