/*
 * Adapter that shows a list of user comments, each with an avatar, user name, emoji-rendered text
 * and creation date. Rows are inflated from one layout and bound straight from the shared list.
 * The edit-mode setter stores a flag and redraws every row. The select-listener setter stores a
 * callback.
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
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.CommentsModel;
import com.obvoza.cntraveltv.util.EmojiUtil;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;

public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.ReplyHolder>{
    private boolean mIsEditMode=false;
    private ArrayList<CommentsModel> mDatas=new ArrayList<>();
    private Context mContext;
    private OnSelectClickListener mOnSelectListener;
    /**
     * The caller's list is kept by reference, so this adapter shows that same list rather than a
     * copy.
     */
    public CommentsListAdapter(Context context, ArrayList<CommentsModel> datas){
        mContext=context;
        mDatas=datas;

    }
    /**
     * notifyDataSetChanged rebinds every visible row whenever the flag is set, even if its value
     * did not change.
     */
    public void setEditMode(boolean isEdit){
        mIsEditMode=isEdit;
        notifyDataSetChanged();
    }

    public void setmOnSelectListener(OnSelectClickListener onclick){
        mOnSelectListener=onclick;
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.recycler_item_msg_management, null);
        return new ReplyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, final int position) {
        final CommentsModel commentsModel=mDatas.get(position);
        // The selection icon is hidden on every bind, whatever the edit-mode flag holds.
        holder.mSelectIc.setVisibility(View.GONE);

        holder.mUserName.setText(commentsModel.getUsername());
        // The stored head value is appended to the fixed media host, so it is expected to be a
        // path; default_logo is passed to GlideUtils alongside it.
        String imgUrl = "http://media.example:8000"+commentsModel.getHead();
        GlideUtils.load(mContext,imgUrl,holder.mUserHeader, R.drawable.default_logo);

        // Content goes through EmojiUtil so the TextView gets a spannable instead of the raw
        // string.
        holder.mContent.setText(EmojiUtil.INSTANCE.getEmojiSpannable(mContext, commentsModel.getContent()));

        holder.timeTxt.setText(commentsModel.getCreateDate());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can still render before any data is
        // set.
        return mDatas==null?0:mDatas.size();
    }

    /**
     * Looks up each child view once per holder, and onBindViewHolder then reuses those references
     * on every bind.
     */
    public static class ReplyHolder extends RecyclerView.ViewHolder{
        public ImageView mSelectIc;
        public ImageView mUserHeader;
        public TextView mUserName;
        public TextView mContent;
        public TextView timeTxt;


        public ReplyHolder(View view) {
            super(view);
            mUserHeader =view.findViewById(R.id.user_img);
            mUserName=view.findViewById(R.id.user_name);

            mSelectIc=view.findViewById(R.id.select_ic);
            mContent=view.findViewById(R.id.content_tv);
            timeTxt=view.findViewById(R.id.time);

        }
    }

    /**
     * Callback type stored by setmOnSelectListener; its argument type is CommentListModel, not the
     * CommentsModel held in the list.
     */
    public interface OnSelectClickListener{
        public void onSelect(CommentListModel commentsModel);
    }

}
