/*
 * Serves the subject detail list, where each SubjectBeanV2 picks its row layout through its
 * subjectType enum.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2

class SubjectDetailAdapterV2(data: MutableList<SubjectBeanV2>?) :
    BaseProviderMultiAdapter<SubjectBeanV2>(data) {
    /**
     * Each provider registers under its own itemViewType. Each ordinal that getItemType can return
     * must match one of these, or the row has no provider.
     */
    init {
        addItemProvider(SubjectImageHeader())
        addItemProvider(SubjectClickTv())
        addItemProvider(SubjectVideoMore())
        addItemProvider(SubjectNewsMore())
        addItemProvider(SubjectDivider())
        addItemProvider(SubjectAuthorInfo())
        addItemProvider(SubjectMakeComments())
        addItemProvider(SubjectCommentItemView())
        addItemProvider(SubjectCommentsEnd())
        addItemProvider(SubjectNewsItem())
        addItemProvider(SubjectVideoListItem())
        addItemProvider(SubjectLiveListItem())
        addItemProvider(SubjectDetailTv())
        addItemProvider(SubjectVideoPlayer())
        addItemProvider(SubjectRichWebView())
        addItemProvider(SubjectSimpleImage())
        addItemProvider(SubjectNewsReader())
    }

    /**
     * The type is the ordinal of the item's subjectType, so reordering the enum changes which
     * provider handles each item.
     */
    override fun getItemType(data: List<SubjectBeanV2>, position: Int): Int =
        data[position].subjectType.ordinal
}
