/*
 * Binds the comment-entry row (MAKE_COMMENTS ordinal). Tapping the send view publishes the typed
 * text as a MakeSubjectEvent on the default EventBus, and whatever subscribes handles the actual
 * submission.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import android.view.View
import android.widget.EditText

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.event.MakeSubjectEvent

import org.greenrobot.eventbus.EventBus

class SubjectMakeComments: BaseItemProvider<SubjectBeanV2>() {

    override val itemViewType: Int
        get() = SubjectTypesV2.MAKE_COMMENTS.ordinal

    override val layoutId: Int
        get() = R.layout.subject_make_comments

    override fun convert(helper: BaseViewHolder, item: SubjectBeanV2) {
        val commentsText = helper.getView<EditText>(R.id.comments_content_tv)
        helper.getView<View>(R.id.make_comments_rv).setOnClickListener {
                // The text is read when the tap happens, not at bind time, so it holds what was
                // typed; the field is not cleared afterwards.
                val commentsStr = commentsText.editableText.toString()
                EventBus.getDefault().post(MakeSubjectEvent(commentsStr))
        }
    }
}
