/*
 * Shows a RichWebView row (RICH_WEB ordinal) from a SubjectRichWebBean. When the row is tapped, it
 * posts the bean's jump link as a sticky OnSubjectRichWebClick event. Items with other data are
 * skipped.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.event.OnSubjectRichWebClick
import com.obvoza.cntraveltv.widget.web.RichWebView

import org.greenrobot.eventbus.EventBus

class SubjectRichWebView : BaseItemProvider<SubjectBeanV2>() {
    /**
     * A webBgColor of 0 is fully transparent, so by default whatever lies behind the web view
     * shows through.
     */
    class SubjectRichWebBean(var webContent: String = "",
                             var webBgColor: Int = 0,
                             var jumpLink: String = "")

    override val itemViewType: Int
        get() = SubjectTypesV2.RICH_WEB.ordinal

    override val layoutId: Int
        get() = R.layout.subject_rich_web

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        if (item.data !is SubjectRichWebBean) {
            return
        }
        var bean = item.data as SubjectRichWebBean
        var web = helper.getView<RichWebView>(R.id.subject_rich_web)
        web.setBackgroundColor(bean.webBgColor)
        web.setShow(bean.webContent)
        web.setInterC(true)
        helper.itemView.setOnClickListener {
            // Sticky posting keeps the latest event on the bus, so a subscriber that registers
            // after the tap still receives it.
            EventBus.getDefault().postSticky(OnSubjectRichWebClick(bean.jumpLink))
        }
    }
}
