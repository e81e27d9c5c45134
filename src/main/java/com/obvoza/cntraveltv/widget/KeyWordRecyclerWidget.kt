/*
 * Shows a list of keyword strings as a two-column grid, in one of three roles picked by
 * setPosition, and forwards taps to a KeyWordClickCallback. setContentData stores the full list in
 * dataList. refreshExpandLay then decides whether the list can collapse, and refreshContentData
 * copies the visible subset into dataShowList, which the adapter renders. A normal/edit mode flag
 * is read at bind time, so each mode switch rebinds every row. The item decoration draws a thin
 * divider beside each cell.
 */
package com.obvoza.cntraveltv.widget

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
import com.obvoza.cntraveltv.util.dip2px

import kotlinx.android.synthetic.main.keryword_recycler_widget.view.*

import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class KeyWordRecyclerWidget (context: Context? , attrs: AttributeSet?, defStyleAttr: Int)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val POSITION_TOP = 0 //热门搜索
        const val POSITION_MIDDLE = 1 //历史记录
        const val POSITION_BOTTOM = 2 //推荐关键词

        const val MODE_NORMAL = 0 //正常浏览模式
        const val MODE_EDIT = 1 //编辑删除模式
    }

    /**
     * One of the POSITION_ constants. It controls header visibility, whether the list can
     * collapse, and whether a trailing hide entry is added.
     */
    private var position = 0

    private var currentMode = MODE_NORMAL

    /**
     * Full list as last set, including the appended hide entry in the bottom role; dataShowList is
     * the part actually bound.
     */
    private var dataList = ArrayList<String>()

    private var reAdapter: ReAdapter? = null

    private var dataShowList = ArrayList<String>()

    /**
     * Receiver for every tap; while it is null, all taps are silently ignored through the safe
     * calls.
     */
    var lis: KeyWordClickCallback? = null

    /**
     * Collapsed rows show this many entries, which is three rows in the two-column grid.
     */
    private val EXPAND_NUM = 6

    private var expand = false

    private var showExpandIcon = false

    interface KeyWordClickCallback{
        fun onKeyWordSelect(keyWord : String)
        fun onHistoryDelet(position: Int)
        fun deletAllHistory()
        fun hideRecommendKey()
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initView must run before the listeners and refreshExpandLay, because both touch views that
     * only exist after the layout is inflated.
     */
    init {
        initData()
        initView()
        initListener()
        refreshExpandLay()
    }

    private fun initListener() {

        expand_lay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                expand = !expand
                refreshExpandLay()
            }
        })

        mode_switch.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                switchMode()
            }
        })

        edit_complet.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                switchMode()
            }
        })

        delet_all.setOnClickListener {
            lis?.deletAllHistory()
        }

    }

    /**
     * Flips between the two modes, since (mode + 1) % 2 maps 0 to 1 and 1 to 0, and swaps the
     * toggle button for the edit bar.
     */
    private fun switchMode(){
        currentMode = (currentMode + 1) % 2
        when(currentMode){
            MODE_NORMAL -> {
                mode_switch.visibility = View.VISIBLE
                edit_lay.visibility = View.GONE
            }
            MODE_EDIT -> {
                mode_switch.visibility = View.GONE
                edit_lay.visibility = View.VISIBLE
            }
        }
        // Rows read currentMode only in onBindViewHolder, so without this rebind they would keep
        // the old mode's icons and click handlers.
        reAdapter?.notifyDataSetChanged()
    }

    private fun initData(){

    }

    /**
     * Vertical inset of the divider, a third of 40dp; if dip2px returned 120 px, the divider would
     * stop 40 px short of each cell's top and bottom. These fields are set after the init block,
     * but they are read only when the decoration measures or draws.
     */
    private var dividerTopBottomOffset = dip2px(context ,40F) /3F

    private var dividerWidth = dip2px(context ,1F)

    private fun initView(){
        LayoutInflater.from(context)
            .inflate(R.layout.keryword_recycler_widget ,this)

        val gridManager = GridLayoutManager(context ,2)
        reAdapter = ReAdapter()
        child_recycler.adapter = reAdapter
        child_recycler.layoutManager = gridManager
        child_recycler.addItemDecoration(MyRecDecoration())
    }

    /**
     * getItemOffsets reserves dividerWidth to the right of left-column cells, and onDraw fills a
     * light-grey strip at each visible child's right edge.
     */
    inner class MyRecDecoration() : RecyclerView.ItemDecoration(){

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.parseColor("#f1f2f4")
            paint.style = Paint.Style.FILL
            for (j in 0 until childCount){
                val childView = parent.getChildAt(j)
                val params = childView.layoutParams as RecyclerView.LayoutParams
                // The strip starts just past the child's right edge plus its margin, which falls
                // inside the gap that getItemOffsets reserved.
                val leftX = childView.right + params.rightMargin
                c.drawRect(leftX.toFloat() ,(childView.top + dividerTopBottomOffset).toFloat()
                    , (leftX + dividerWidth ).toFloat() ,(childView.bottom - dividerTopBottomOffset).toFloat() ,paint)
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With a span count of 2, even adapter positions (0, 2, 4…) are the left column, so
            // only those cells get the right-hand gap.
            if(parent.getChildAdapterPosition(view)%2 == 0){
                outRect.right = dividerWidth
            }

        }
    }

    /**
     * Call this before setContentData, because the bottom role's extra entry is appended according
     * to the position at the time the data is set.
     */
    fun setPosition(posi : Int){
        position = posi
        when(position){
            POSITION_TOP -> {header_lay.visibility = View.GONE}
            POSITION_MIDDLE -> {header_lay.visibility = View.VISIBLE}
            POSITION_BOTTOM -> {header_lay.visibility = View.GONE}
        }
        refreshExpandLay()
    }

    fun setContentData(lis : List<String>){
        dataList.clear()
        dataList.addAll(lis)
        // In the bottom role a fixed label is added as the last item; onBindViewHolder treats that
        // last index as the hide button and not as a keyword.
        if(position == POSITION_BOTTOM){
            dataList.add("隐藏推荐词")
        }
        refreshExpandLay()
    }

    /**
     * Collapsed view copies indices 0 to 5. This branch is reached only when showExpandIcon is
     * true, which requires more than six items, so every index exists.
     */
    private fun refreshContentData(){
        if(showExpandIcon){
            if(expand){
                dataShowList.clear()
                dataShowList.addAll(dataList)
            }else {
                dataShowList.clear()
                for (i in 0..EXPAND_NUM-1){
                    dataShowList.add(dataList[i])
                }
            }
        }else {
            dataShowList.clear()
            dataShowList.addAll(dataList)
        }
        reAdapter?.notifyDataSetChanged()
    }

    /**
     * Recomputes whether collapsing applies, updates the arrow icon, then rebuilds the visible
     * list. The expand flag is kept when new data arrives.
     */
    private fun refreshExpandLay(){
        // Only the middle role collapses, and only above six entries; with exactly six, the arrow
        // stays hidden and everything is shown.
        showExpandIcon = dataList.size > EXPAND_NUM && POSITION_MIDDLE == position
        if(showExpandIcon){
            expand_icon.visibility = View.VISIBLE
        }else {
            expand_icon.visibility = View.GONE
        }

        if(expand){
            expand_icon.setImageResource(R.drawable.h_up_arrow)
        }else {
            expand_icon.setImageResource(R.drawable.h_down_arrow)
        }
        refreshContentData()
    }

    inner class ReAdapter : RecyclerView.Adapter<ReHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.key_word_recycler_item , null)
            var reHolder = ReHolder(view)
            return reHolder
        }

        /**
         * Click handlers capture index at bind time, so a row is correct only until the next
         * notifyDataSetChanged rebinds it.
         */
        override fun onBindViewHolder(holder: ReHolder, index: Int) {
            holder.contentTxt?.let {
                it.text = dataShowList[index]
            }
            when(currentMode){
                MODE_NORMAL ->{
                    holder.deletIcon?.visibility = View.GONE
                    // The last row in the bottom role is the appended hide entry: it is grey,
                    // shows its icon, and both of its views call hideRecommendKey.
                    if(position == POSITION_BOTTOM && index == dataShowList.size-1){ //最后一个，隐藏按钮
                        holder.hideKeyWordsIcon?.visibility = View.VISIBLE
                        holder.contentTxt?.textColor = Color.parseColor("#999999")
                        holder.hideKeyWordsIcon?.onClick {
                            lis?.hideRecommendKey()
                        }
                        holder.contentTxt?.onClick {
                            lis?.hideRecommendKey()
                        }
                    }else {
                        holder.hideKeyWordsIcon?.visibility = View.GONE
                        holder.contentTxt?.textColor = Color.parseColor("#333333")
                        holder.contentTxt?.onClick {
                            // Looks the keyword up in dataList; this matches the displayed row,
                            // because dataShowList is either all of dataList or its first six
                            // entries in the same order.
                            lis?.onKeyWordSelect(dataList[index])
                        }
                    }
                }
                // In edit mode, tapping either the text or the delete icon reports the row index,
                // leaving removal and a fresh setContentData to the callback.
                MODE_EDIT ->{
                    holder.deletIcon?.visibility = View.VISIBLE
                    holder.contentTxt?.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            lis?.onHistoryDelet(index)
                        }
                    })
                    holder.deletIcon?.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            lis?.onHistoryDelet(index)
                        }
                    })
                }
            }
        }

        override fun getItemCount(): Int {
            return dataShowList.size
        }

    }

    /**
     * The non-null casts throw during view holder creation if the item layout lacks any of these
     * three ids.
     */
    inner class ReHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var contentTxt: TextView? = itemView.findViewById<View>(R.id.txt_view) as TextView
        var deletIcon: ImageView? = itemView.findViewById<View>(R.id.delet_icon) as ImageView
        var hideKeyWordsIcon: ImageView? = itemView.findViewById<View>(R.id.hide_hot_words_icon) as ImageView
    }
}
