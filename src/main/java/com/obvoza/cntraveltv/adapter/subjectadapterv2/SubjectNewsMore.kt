/*
 * Reuses SubjectClickTv's layout and binding under the NEWS_MORE view type.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2

class SubjectNewsMore : SubjectClickTv() {
    override val itemViewType: Int
        get() = SubjectTypesV2.NEWS_MORE.ordinal
}
