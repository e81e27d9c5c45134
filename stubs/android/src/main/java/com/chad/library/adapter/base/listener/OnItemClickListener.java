// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served): row click listener (Java, so Kotlin lambdas convert).
package com.chad.library.adapter.base.listener;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
