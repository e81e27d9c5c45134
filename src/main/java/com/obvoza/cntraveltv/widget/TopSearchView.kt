/*
 * Inflates top_search_view into itself with attach-to-root. @JvmOverloads generates the one-, two-
 * and three-argument constructors used by XML inflation and by code.
 */
package com.obvoza.cntraveltv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obvoza.cntraveltv.R

class TopSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){
    init {
        LayoutInflater.from(context).inflate(R.layout.top_search_view, this)
    }
}
