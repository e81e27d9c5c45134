// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served): BaseQuickAdapter, BaseMultiItemQuickAdapter, BaseProviderMultiAdapter.
package com.chad.library.adapter.base

import android.content.Context
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Binds [data] (the caller's own list when it is mutable, so its refills show after notifyDataSetChanged). */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int, data: List<T>? = null) :
    RecyclerView.Adapter<VH>() {

    @Suppress("UNCHECKED_CAST")
    var data: MutableList<T> = (data as? MutableList<T>) ?: data.orEmpty().toMutableList()

    lateinit var context: Context
        private set

    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    protected open fun layoutIdOf(viewType: Int): Int = layoutResId

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(layoutIdOf(viewType), parent, false)
        // This stub always builds a plain BaseViewHolder and casts it. The library instead creates
        // the adapter's own VH subclass, so here an adapter declaring a subclass fails with a cast
        // error where the holder is used as that type.
        val holder = BaseViewHolder(view) as VH
        view.setOnClickListener { v ->
            val position = holder.adapterPosition
            // The library subtracts header rows from this position before calling the listener.
            // This stub has no headers, so the adapter position is passed on as is.
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])
}

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(0, data) {

    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, layoutResId: Int) = layouts.put(type, layoutResId)

    override fun getItemViewType(position: Int): Int = data[position].itemType

    override fun layoutIdOf(viewType: Int): Int {
        val id = layouts.get(viewType, 0)
        check(id != 0) { "ViewType: $viewType found no layoutResId, please use addItemType() first!" }
        return id
    }
}

abstract class BaseProviderMultiAdapter<T>(data: List<T>? = null) : BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    private val providers = SparseArray<BaseItemProvider<T>>()

    protected abstract fun getItemType(data: List<T>, position: Int): Int

    // A provider of a subtype of T binds only items of that subtype (getItemType picks it for them).
    @Suppress("UNCHECKED_CAST")
    fun addItemProvider(provider: BaseItemProvider<out T>) = providers.put(provider.itemViewType, provider as BaseItemProvider<T>)

    override fun getItemViewType(position: Int): Int = getItemType(data, position)

    private fun provider(viewType: Int): BaseItemProvider<T> =
        checkNotNull(providers.get(viewType)) { "ViewType: $viewType no such provider found, please use addItemProvider() first!" }

    override fun layoutIdOf(viewType: Int): Int = provider(viewType).layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateViewHolder(parent, viewType).also { provider(viewType).context = parent.context }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        provider(holder.itemViewType).convert(holder, data[position])

    override fun convert(holder: BaseViewHolder, item: T) {}
}
