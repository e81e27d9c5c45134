/*
 * Renders live-stream chat comments as one styled line per row. Each line is a level badge span,
 * then a user name span, then the comment content, built with ChatRoomTextUtil and EmojiUtil. The
 * adapter holds the context strongly and keeps the caller's list itself rather than a copy. New
 * comments appear once that list grows and the adapter is notified.
 */
package com.obvoza.cntraveltv.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.util.ChatRoomTextUtil;
import com.obvoza.cntraveltv.util.EmojiUtil;

import java.util.ArrayList;

public class TempLiveCommentAdapter extends RecyclerView.Adapter<TempLiveCommentAdapter.TempHolder> {

    private Context mContext;
    /**
     * This empty list is overwritten by the constructor argument, so it is never used as the data
     * source.
     */
    private ArrayList<CommentListModel> mDatas = new ArrayList<>();

    public TempLiveCommentAdapter(Context context, ArrayList<CommentListModel> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public TempHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_comment_list_item, null);
        return new TempHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TempHolder holder, int position) {
        CommentListModel model = mDatas.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString levelStr = ChatRoomTextUtil.INSTANCE.buildLevelSpan(model.level);
        // Two leading spaces separate the name from the badge, and a full-width colon closes it. A
        // user_name of "A" becomes "  A ： ".
        SpannableString nameStr = ChatRoomTextUtil.INSTANCE.buildUserNameSpan("  " + model.user_name + " ： ");
        // Either span may come back null and is then skipped, so a line can begin directly with
        // the name or with the content.
        if (levelStr != null) {
            builder.append(levelStr);
        }
        if (nameStr != null) {
            builder.append(nameStr);
        }

        // The content is appended last, after the optional prefix spans, as the spannable that
        // EmojiUtil returns for it.
        builder.append(EmojiUtil.INSTANCE.getEmojiSpannable(mContext, model.content));
        // The whole line, name included, goes into mContent alone.
        holder.mContent.setText(builder);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class TempHolder extends RecyclerView.ViewHolder {
        public TextView mUserName;
        public TextView mContent;


        public TempHolder(@NonNull View itemView) {
            super(itemView);
            mUserName = itemView.findViewById(R.id.user_name);
            mContent = itemView.findViewById(R.id.user_comment);
        }
    }
}
