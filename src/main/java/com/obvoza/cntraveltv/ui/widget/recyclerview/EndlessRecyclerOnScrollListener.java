/*
 * Scroll listener meant to be subclassed: when scrolling stops with the last adapter item visible,
 * it calls onLoadNextPage, which does nothing here.
 */
package com.obvoza.cntraveltv.ui.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadNextPage when the list is scrolled to its last item.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // The child check keeps an empty list from firing, because there last is -1 and
        // getItemCount() - 1 is also -1. With 20 items, last reaching 19 fires.
        if (manager.getChildCount() > 0 && last >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
