/*
 * Shows 175 emoji pictures in an eight-column grid and reports which one the user taps. The
 * constructor fills emojiBeanList through initData before initView attaches the RecyAdapter, so
 * the item count is complete from the first layout. Each bean pairs a text tag with a mipmap id
 * looked up by name. Tapping a cell passes that cell's bean to the EmojiChooseListener that is set
 * at the moment of the tap.
 */
package com.obvoza.cntraveltv.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.util.EmojiUtil
import kotlinx.android.synthetic.main.emoji_list_widget.view.*

class EmojiListView : RelativeLayout {
    // Side length of each square cell in pixels, set once in initView.
    private var emojiHeight = 0
    private var emojiLis: EmojiListView.EmojiChooseListener ?= null

    private var emojiBeanList = ArrayList<EmojiBean>()

    // Both shorter constructors pass through to the three-argument one, so data and view setup run
    // however the view is built.
    constructor(context: Context?) : this(context,null)

    constructor(context: Context?,attrs : AttributeSet?) : this(context, attrs,0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initData()
        initView()
    }


    private fun initData() {
        var emojiRes:Int
        // Entries are numbered 1 to 175 inclusive, and EmojiUtil.getResId resolves the resource
        // name emoji_i against R.mipmap.
        for (i in 1 .. 175){
            val emojiBean =EmojiBean()
            emojiBean.emojiName = "emoji:$i "
            val emojiName="emoji_$i"
            emojiRes =EmojiUtil.getResId(emojiName,R.mipmap::class.java)
            emojiBean.emojiResID = emojiRes
            emojiBeanList.add(emojiBean)
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.emoji_list_widget,this)
        val disP = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(disP)
        // One eighth of the screen width matches the eight grid columns; for example, a 1080 px
        // wide screen gives 135 px cells.
        emojiHeight = disP.widthPixels/8
        val gridLayoutManager = GridLayoutManager(context,8)
        emoji_recy.layoutManager = gridLayoutManager
        emoji_recy.adapter = RecyAdapter()
    }


    inner class RecyAdapter : RecyclerView.Adapter<EmojiHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.emoji_item,parent,false)
            // Replacing the inflated params with an emojiHeight square gives every cell the same
            // width and height, whatever the item layout declares.
            itemView.layoutParams = RecyclerView.LayoutParams(emojiHeight,emojiHeight)
            return EmojiHolder(itemView)
        }

        override fun getItemCount(): Int {
            return emojiBeanList.size
        }

        override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
            val item = emojiBeanList[position]
            holder.emojiImg?.setImageResource(item.emojiResID)
            // The listener is read when the click happens, not when the cell is bound, so a
            // listener set after the grid appears still receives taps.
            holder.emojiImg?.setOnClickListener {
                emojiLis?.onEmojiChoosen(item)
            }
        }

    }
    inner class EmojiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var emojiImg: ImageView? = null

        init {
            emojiImg = itemView.findViewById(R.id.emoji_item_img)as ImageView
        }
    }
    class EmojiBean(){
        var emojiName :String ?= null
        var emojiResID = 0
    }

     interface EmojiChooseListener{
        fun onEmojiChoosen(emojiBean: EmojiBean)
    }

    // Passing null stops tap reports while the grid stays visible.
    fun setEmojiChooseLis(lis: EmojiChooseListener?){
        this.emojiLis = lis
    }
}
