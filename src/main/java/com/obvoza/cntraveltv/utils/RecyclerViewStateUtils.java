/*
 * Finds or creates the LoadingFooter of a list wrapped in HeaderAndFooterRecyclerViewAdapter and
 * sets its state; lists with any other adapter are left alone. Only the wrapper's first footer
 * view is checked, so the LoadingFooter must be the first footer for the getter and the
 * two-argument setter to see it.
 */
package com.obvoza.cntraveltv.utils;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvoza.cntraveltv.ui.widget.LoadingFooter;
import com.obvoza.cntraveltv.ui.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Reads and sets the LoadingFooter of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Adds the footer on first use; a list shorter than one page gets none.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Creating a footer needs a live activity, so a finishing one gets nothing.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
        // Counts only the inner items: with 1 header, 8 items, no footer and pageSize 10, items is
        // 8, so no footer is shown.
        int items = wrapper.getItemCount() - wrapper.getHeaderViewsCount() - wrapper.getFooterViewsCount();
        if (items < pageSize) {
            return;
        }
        LoadingFooter footer;
        if (wrapper.getFooterViewsCount() > 0 && wrapper.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) wrapper.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            RecyclerViewUtils.setFooterView(recyclerView, footer);
        }
        footer.setState(state);
        // Scrolls to the wrapper's last position so the end of the list is in view.
        recyclerView.scrollToPosition(wrapper.getItemCount() - 1);
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        // With no wrapper or no LoadingFooter this reports Normal, the same as a hidden footer.
        return footer != null ? footer.getState() : LoadingFooter.State.Normal;
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return (LoadingFooter) footer;
            }
        }
        return null;
    }
}
