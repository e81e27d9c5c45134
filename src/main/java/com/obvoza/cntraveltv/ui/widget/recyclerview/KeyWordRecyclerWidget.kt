/*
 * A search keyword panel: a two-column grid of keyword cells under an optional header that offers
 * expand/collapse, an edit mode and a delete-all action. setPosition picks the header style and
 * setContentData loads the words. Both funnel into refreshExpandLay, which decides whether the
 * list is collapsed, fills dataShowList and tells ReAdapter to rebind. ReAdapter renders
 * dataShowList according to currentMode and reports taps through KeyWordClickCallback.
 * MyRecDecoration adds the spacing and draws the separators between the two columns.
 */
package com.obvoza.cntraveltv.ui.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.utils.dip2px

import kotlinx.android.synthetic.main.keryword_recycler_widget.view.*

import org.jetbrains.anko.onClick

/**
 * 网格 recyclerview，上部包括 一个带有文字和展开收起 icon 的 view
 */
class KeyWordRecyclerWidget @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The subset of dataList actually shown by ReAdapter; it is rebuilt on every
     * refreshContentData call.
     */
    private var dataShowList: ArrayList<String> = arrayListOf()
    private var showExpandIcon = false  //是否显示扩展按钮
    private var expand = false //当前是否扩展状态
    /**
     * Collapsing only applies when dataList holds more than this many entries.
     */
    private val EXPAND_NUM = 6  //收起状态下显示的数量
    /**
     * One of the POSITION_* constants; it controls header visibility and the trailing hide entry.
     */
    private var position = 0
    var lis: KeyWordClickCallback? = null
    /**
     * One of the MODE_* constants. It only changes through switchMode.
     */
    private var currentMode = 0

    companion object {
        const val POSITION_TOP = 0
        const val POSITION_MIDDLE = 1
        const val POSITION_BOTTOM = 2

        const val MODE_NORMAL = 0
        const val MODE_EDIT = 1
    }

    private var dataList: ArrayList<String> = arrayListOf()


    /**
     * Inflation in initView must come before initListener and refreshExpandLay, because both touch
     * the inflated child views.
     */
    init {
        initData()
        initView()
        initListener()
        refreshExpandLay()
    }

    private fun initListener() {

        // Tapping the expand area toggles the state, then recomputes the icon and the visible
        // list.
        expand_lay.setOnClickListener {
            expand = !expand
            refreshExpandLay()
        }
        mode_switch.setOnClickListener {
            switchMode()
        }
        edit_complet.setOnClickListener {
            switchMode()
        }
        delet_all.setOnClickListener {
            lis?.deletAllHistory()
        }
    }

    private fun switchMode() {
        // Alternates between 0 and 1, so both the mode button and the finish button act as the
        // same toggle.
        currentMode = (currentMode + 1) % 2
        when (currentMode) {
            MODE_NORMAL -> {
                mode_switch.visibility = View.VISIBLE
                edit_lay.visibility = View.GONE
            }
            MODE_EDIT -> {
                mode_switch.visibility = View.GONE
                edit_lay.visibility = View.VISIBLE
            }
        }
        // Rebinding is required so each cell shows or hides its delete icon and gets listeners for
        // the new mode.
        reAdapter?.notifyDataSetChanged()
    }

    private var reAdapter: ReAdapter? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.keryword_recycler_widget, this)
        // A third of 40dp (about 13.3dp) is cut from both the top and bottom of each separator
        // line.
        dividerTopBottomOffset = context.dip2px(40f) / 3f
        dividerWidth = context.dip2px(1f)
        val gridLM = GridLayoutManager(context, 2)
        reAdapter = ReAdapter()
        child_recycler.adapter = reAdapter
        child_recycler.layoutManager = gridLM
        child_recycler.addItemDecoration(MyRecDecoration())
    }

    /**
     * 设置 header 的位置 匹配不同的 header 样式  ，确定 header 上的 展开按钮的显隐
     */
    public fun setPosition(posi: Int) {
        // Only POSITION_MIDDLE shows the header, and it is also the only position where the expand
        // icon can appear.
        position = posi
        when (position) {
            POSITION_TOP -> {
                header_lay.visibility = View.GONE
            }
            POSITION_MIDDLE -> {
                header_lay.visibility = View.VISIBLE
            }
            POSITION_BOTTOM -> {
                header_lay.visibility = View.GONE
            }
        }
        refreshExpandLay()
    }

    /**
     * setPosition must be called before this method, because the extra trailing entry is only
     * appended when position is already POSITION_BOTTOM.
     */
    public fun setContentData(lis: List<String>) {
        dataList.clear()
        dataList.addAll(lis)
        if (position == POSITION_BOTTOM) {
            dataList.add("隐藏推荐词")
        }
        refreshExpandLay()
    }

    private var dividerWidth = 0
    private var dividerTopBottomOffset = 0f
    private fun refreshContentData() {
        if (showExpandIcon) {
            if (expand) {
                dataShowList.clear()
                dataShowList.addAll(dataList)
            } else {
                dataShowList.clear()
                // This loop reads dataList[0..5] safely, because showExpandIcon is only true when
                // dataList has more than EXPAND_NUM entries.
                val lastPosi = EXPAND_NUM
                for (index in 0 until lastPosi) {
                    dataShowList.add(dataList[index])
                }
            }
        } else {
            dataShowList.clear()
            dataShowList.addAll(dataList)
        }
        reAdapter?.notifyDataSetChanged()
    }

    private fun refreshExpandLay() {
        // For example, 8 words in the middle position give true, so the collapsed view shows 6
        // words. Six words give false, so all of them are shown.
        showExpandIcon = dataList.size > EXPAND_NUM && POSITION_MIDDLE == position
        if (showExpandIcon) {
            expand_icon.visibility = View.VISIBLE
        } else {
            expand_icon.visibility = View.GONE
        }
        // The arrow reflects the expand flag even when the icon is hidden.
        if (expand) {
            expand_icon.setImageResource(R.mipmap.h_up_arrow)
        } else {
            expand_icon.setImageResource(R.mipmap.h_down_arrow)
        }
        refreshContentData()
    }

    inner class ReAdapter : RecyclerView.Adapter<ReHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReHolder {
            // Cells are inflated without a parent, so the layout params come from the grid layout
            // manager.
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.key_word_recycler_item, null)
            return ReHolder(view)
        }

        override fun getItemCount() = dataShowList.size

        /**
         * Holders are recycled, so every branch resets visibility, text colour and click listeners
         * for the cell it binds.
         */
        override fun onBindViewHolder(holder: ReHolder, position: Int) {
            holder.contentTxt?.text = dataShowList[position]
            when (currentMode) {
                MODE_NORMAL -> {
                    holder.deletIcon?.visibility = View.GONE
                    // In the bottom position, the last shown cell is the appended hide entry. It
                    // is drawn grey and both of its views trigger hideRecommendKey.
                    if ((this@KeyWordRecyclerWidget.position == POSITION_BOTTOM) && (position == dataShowList.size - 1)) {
                        holder.hideKeyWordsIcon?.visibility = View.VISIBLE
                        holder.contentTxt?.setTextColor(Color.parseColor("#999999"))
                        holder.hideKeyWordsIcon?.onClick {
                            lis?.hideRecommendKey()
                        }
                        holder.contentTxt?.onClick {
                            lis?.hideRecommendKey()
                        }
                    } else {
                        holder.hideKeyWordsIcon?.visibility = View.GONE
                        holder.contentTxt?.setTextColor(Color.parseColor("#333333"))
                        holder.contentTxt?.onClick {
                            // The adapter position is captured when the cell is bound and is used
                            // to index dataList.
                            lis?.onKeyWordSelect(dataList[position])
                        }
                    }


                }
                MODE_EDIT -> {
                    holder.deletIcon?.visibility = View.VISIBLE
                    // In edit mode, a tap on either the text or the delete icon reports the
                    // adapter position for removal.
                    holder.contentTxt?.setOnClickListener {
                        lis?.onHistoryDelet(position)
                    }
                    holder.deletIcon?.setOnClickListener {
                        lis?.onHistoryDelet(position)
                    }

                }
            }
        }
    }

    /**
     * Looks up the three child views once per holder so that binding does not search the view tree
     * again.
     */
    inner class ReHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentTxt: TextView? = null
        var deletIcon: ImageView? = null
        var hideKeyWordsIcon: ImageView? = null

        init {
            contentTxt = itemView.findViewById<View>(R.id.txt_view) as TextView
            deletIcon = itemView.findViewById<View>(R.id.delet_icon) as ImageView
            hideKeyWordsIcon = itemView.findViewById<View>(R.id.hide_hot_words_icon) as ImageView
        }

    }

    /**
     * Separators are only meaningful for a two-column grid, where even adapter positions are the
     * left column.
     */
    inner class MyRecDecoration : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val bkgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            bkgPaint.color = Color.parseColor("#f1f2f4")
            bkgPaint.style = Paint.Style.FILL
            for (childIndex in 0 until childCount) {
                val childView = parent.getChildAt(childIndex)
                val layPara = childView.layoutParams as RecyclerView.LayoutParams

                // Each separator is a dividerWidth-wide strip just to the right of the child and
                // its right margin, inset vertically by dividerTopBottomOffset.
                val rectLeft = childView.right + layPara.rightMargin
                val rectRight = rectLeft + dividerWidth
                val rectTop = childView.top + dividerTopBottomOffset
                val rectBottom = childView.bottom - dividerTopBottomOffset
                c.drawRect(rectLeft.toFloat(), rectTop, rectRight.toFloat(), rectBottom, bkgPaint)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only left-column items reserve dividerWidth on their right, which leaves room for
            // the drawn separator.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = dividerWidth
            }
        }
    }

    private fun initData() {}
    /**
     * The host implements this to receive keyword taps, the hide request, delete-all, and per-item
     * deletion by adapter position.
     */
    interface KeyWordClickCallback {
        fun onKeyWordSelect(keyWord: String)
        fun hideRecommendKey()
        fun deletAllHistory()
        fun onHistoryDelet(position: Int)
    }


}
