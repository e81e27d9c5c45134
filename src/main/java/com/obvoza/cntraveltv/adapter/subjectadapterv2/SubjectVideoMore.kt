/*
 * Takes all binding and layout from SubjectClickTv, and only registers it under the VIDEO_MORE
 * type.
 */
package com.obvoza.cntraveltv.adapter.subjectadapterv2

import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2

class SubjectVideoMore : SubjectClickTv() {

    override val itemViewType: Int
        get() = SubjectTypesV2.VIDEO_MORE.ordinal

}
