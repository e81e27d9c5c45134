/*
 * Static helpers that act only when the RecyclerView's adapter is a
 * HeaderAndFooterRecyclerViewAdapter. With any other adapter, or none attached yet, the view
 * methods do nothing and the position methods return the holder's raw position; otherwise
 * positions are shifted past the headers so they index the data list.
 */
package com.obvoza.cntraveltv.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.ui.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * 需要和 HeaderAndFooterRecyclerViewAdapter 配合使用
 */
public class RecyclerViewUtils {

    /**
     * A header is added only while the adapter has none, so later calls keep the first header and
     * drop the new view; call after setAdapter, or this does nothing.
     */
    public static void setHeaderView(RecyclerView recyclerView, View headerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (headerAndFooterRecyclerViewAdapter.getHeaderViewsCount() == 0) {
                headerAndFooterRecyclerViewAdapter.addHeaderView(headerView);
            }
        }
    }


    /**
     * Same rule as setHeaderView: a second footer is ignored until removeFooterView has run.
     */
    public static void setFooterView(RecyclerView recyclerView, View footerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (headerAndFooterRecyclerViewAdapter.getFooterViewsCount() == 0) {
                headerAndFooterRecyclerViewAdapter.addFooterView(footerView);
            }
        }
    }

    public static void removeFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            // Only the view reported by getFooterView is removed, and only when the count is
            // positive, so calling with no footer does nothing.
            if (headerAndFooterRecyclerViewAdapter.getFooterViewsCount() > 0) {
                headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
            }
        }
    }

    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (headerAndFooterRecyclerViewAdapter.getHeaderViewsCount() > 0) {
                headerAndFooterRecyclerViewAdapter.removeHeaderView(headerAndFooterRecyclerViewAdapter.getHeaderView());
            }
        }
    }

    /**
     * 获取数据源对应的position
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            int headerCount = ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount();
            // With one header, a holder at layout position 3 maps to data index 2, while the
            // header row itself at 0 gives -1.
            if (headerCount > 0) {
                return holder.getLayoutPosition() - headerCount;
            }
        }
        return holder.getLayoutPosition();
    }

    /**
     * 获取数据源对应的position
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            int headerCount = ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount();
            if (headerCount > 0) {
                // Same offset as getLayoutPosition, but applied to getAdapterPosition, which
                // reflects adapter changes not yet laid out.
                return holder.getAdapterPosition() - headerCount;
            }
        }
        return holder.getAdapterPosition();
    }
}
