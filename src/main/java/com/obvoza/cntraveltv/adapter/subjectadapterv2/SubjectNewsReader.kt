/*
 * Shows a news body in a RichWebView row (NEWS_READER ordinal), using the content and background
 * color from a SubjectNewsBean. Items that hold any other data are left unbound.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.graphics.Color
import android.webkit.WebView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.widget.web.RichWebView

class SubjectNewsReader : BaseItemProvider<SubjectBeanV2>() {
   /**
    * Content and background for the reader, with a white background by default.
    */
   class SubjectNewsBean(var webContent : String ="", var webBgColor : Int= Color.WHITE)

    override val itemViewType: Int
        get() = SubjectTypesV2.NEWS_READER.ordinal

    override val layoutId: Int
        get() = R.layout.subject_news_reader

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        if(item.data !is SubjectNewsBean){
            return
        }
        var bean = item.data as SubjectNewsBean
        var web = helper.getView<RichWebView>(R.id.subject_rich_web)
        web.setBackgroundColor(bean.webBgColor)
        web.setShow(bean.webContent)
        // Keep enclosing scroll containers from stealing the web view's touches.
        web.setOnTouchListener { v, _ ->
            (v as WebView).requestDisallowInterceptTouchEvent(true)
            // Returning false lets the WebView still receive and handle the touch itself.
            false
        }
        // This runs after the early return, so only items holding a SubjectNewsBean get a border.
        // The IBorder cast throws if SubjectBeanV2 does not implement it.
        BorderUtil.setBorder(helper.getView(R.id.subject_rich_web_lay), item as IBorder )
    }
}
