/*
 * Compound view that inflates share_widget and shows share targets in a grid. setShareList must be
 * called after construction to install the grid layout manager, the adapter and the click handler.
 * A tap is mapped by its position back to the list passed in and handed to the listener.
 */
package com.obvoza.cntraveltv.widget.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R

class ShareWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var adapter: MyAdapter
    private val shareList = ArrayList<ShareTypes>()
    private var clickListener: ShareClickListener? = null

    /**
     * Exactly five items get five columns so they fit in one row. Any other count uses four, so
     * six items wrap into rows of four and two.
     */
    fun setShareList(data: ArrayList<ShareTypes>, lis: ShareClickListener) {
        clickListener = lis

        //一页有可能有5个，其余情况按4列显示
        if(data.size==5){
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(getContext(),5)
        }else{
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(getContext(),4)
        }
        // Each call builds a new adapter and replaces the previous one, along with its click
        // handler.
        adapter = MyAdapter(data)

        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
                if (clickListener != null) {
                    // The position indexes into the same list the adapter was built from, so the
                    // tapped cell and the reported type match.
                    val tag = data[position]
                    clickListener!!.onShare(tag)
                }
            }

        })

    }

    inner class MyAdapter constructor(data: ArrayList<ShareTypes>) :
        BaseQuickAdapter<ShareTypes, BaseViewHolder>(R.layout.share_widget_item, data) {

        /**
         * A type missing from either map leaves that view as the item layout inflated it.
         */
        override fun convert(holder: BaseViewHolder, item: ShareTypes) {
            ShareConstant.iconMap.get(item)?.let {
                holder.setImageResource(R.id.share_iv_1,it)
            }
            ShareConstant.nameMap.get(item)?.let {
                holder.setText(R.id.share_tv_1,it)
            }

        }

    }

    interface ShareClickListener {
        fun onShare(type: ShareTypes)
    }


    /**
     * Inflates into this view at construction, so the recycler_view lookups in setShareList find
     * it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.share_widget, this)
    }

}
