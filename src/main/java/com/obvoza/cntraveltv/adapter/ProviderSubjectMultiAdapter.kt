/*
 * Renders a subject detail list with mixed rows: each item's type string is turned into an index,
 * and the adapter hands the row to the registered provider whose item type matches that index.
 */
package com.obvoza.cntraveltv.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectCooperaItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectDividerItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectIntroduceItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectLiveItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectNewsItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectPhotoItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectThemeItemProvider
import com.obvoza.cntraveltv.adapter.itemprovider.SubjectVideoItemProvider
import com.obvoza.cntraveltv.api.model.SubjectDetailModel
import com.obvoza.cntraveltv.constant.SubjectTypes

class ProviderSubjectMultiAdapter(data: List<Any>?):BaseProviderMultiAdapter<Any>(data) {
    /**
     * Each row kind needs its provider registered here before the list binds any data.
     */
    init {
        addItemProvider(SubjectDividerItemProvider())
        addItemProvider(SubjectThemeItemProvider())
        addItemProvider(SubjectIntroduceItemProvider())
        addItemProvider(SubjectLiveItemProvider())
        addItemProvider(SubjectVideoItemProvider())
        addItemProvider(SubjectNewsItemProvider())
        addItemProvider(SubjectPhotoItemProvider())
        addItemProvider(SubjectCooperaItemProvider())
    }

    override fun getItemType(data: List<Any>, position: Int): Int {
        // Every element must be a SubjectDetailModel, since the cast fails on anything else; a
        // null type is looked up as an empty string.
        val item = data[position] as SubjectDetailModel
        return  SubjectTypes.getTypeIndex(item.type?:"")
    }
}
