// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served): one row kind of a BaseProviderMultiAdapter.
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T> {
    lateinit var context: Context
    abstract val itemViewType: Int
    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}
}
