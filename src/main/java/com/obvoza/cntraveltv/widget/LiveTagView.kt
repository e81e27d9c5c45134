/*
 * Builds a small horizontal badge in code: a 10dp rocket icon followed by white 10dp text that
 * defaults to "独家推荐". setTag later swaps the text and picks the background colour from the tag
 * name. Both constructors build the same two children in the same order, and setTag relies on that
 * order when it reads child 1.
 */
package com.obvoza.cntraveltv.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.util.dip2px

class LiveTagView: LinearLayout {

    constructor(context: Context?) : super(context) {
        setOrientation(HORIZONTAL)
        val hp = dip2px(4f)
        val vp = dip2px(1f)
        setPadding(hp,vp,hp,vp)
        //添加子元素
        val imageView = ImageView(getContext())
        val imgLp = LinearLayout.LayoutParams(dip2px(10f),dip2px(10f))
        imgLp.gravity = Gravity.CENTER_VERTICAL
        imageView.layoutParams = imgLp
        imageView.setImageResource(R.drawable.rocket)
        addView(imageView)

        val textView = TextView(getContext())
        val textLp = LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT)
        textLp.gravity = Gravity.CENTER_VERTICAL
        textLp.setMargins(dip2px(5f),0,0,0)
        textView.layoutParams = textLp
        textView.setTextColor(Color.WHITE)
        // The unit is dip, so the text does not follow the user's font scale setting as sp would.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        textView.text = "独家推荐"
        addView(textView)

    }

    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs ){
        setOrientation(HORIZONTAL)
        val hp = dip2px(4f)
        val vp = dip2px(1f)
        setPadding(hp,vp,hp,vp)
        //添加子元素
        val imageView = ImageView(getContext())
        val imgLp = LinearLayout.LayoutParams(dip2px(10f),dip2px(10f))
        imgLp.gravity = Gravity.CENTER_VERTICAL
        imageView.layoutParams = imgLp
        imageView.setImageResource(R.drawable.rocket)
        addView(imageView)

        val textView = TextView(getContext())
        val textLp = LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT)
        textLp.gravity = Gravity.CENTER_VERTICAL
        textLp.setMargins(dip2px(5f),0,0,0)
        textView.layoutParams = textLp
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        textView.text = "独家推荐"
        addView(textView)
    }

    /**
     * Looks up a hex colour by tag name, and unknown names fall back to the same colour as "特别推荐".
     * The map is rebuilt on every call.
     */
    private fun getBgColorByTagName(name: String): String{
        val map = HashMap<String,String>()
        map["特别推荐"] = "#f43d67"
        map["独家直播"] = "#308bff"
        map["官方媒体"] = "#5bcc4b"
        return map[name] ?: "#f43d67"
    }

    /**
     * Overloads View.setTag(Object) with a String parameter, and a null tag changes nothing. Child
     * 1 is the TextView added second in the constructor. If the children differ, the cast failure
     * is caught and only the colour changes.
     */
    public fun setTag(tag: String? = null){
        tag?.also {
            setBackgroundColor(Color.parseColor(getBgColorByTagName(it)))
            try{
                val txtView:TextView = getChildAt(1) as TextView
                txtView.setText(it)
            }catch (ne: Exception){
                ne.printStackTrace()
            }
        }
    }
}
