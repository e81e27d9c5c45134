/*
 * Holds one typed entry for the subject detail list: a SubjectTypesV2 tag, an untyped payload and
 * a border value that it exposes through IBorder.
 */
package com.obvoza.cntraveltv.api.model.subjectdetail

import com.obvoza.cntraveltv.adapter.subjectadapterv2.IBorder

class SubjectBeanV2 : IBorder {

    var subjectType: SubjectTypesV2 = SubjectTypesV2.DEFAULT_NOTHING

    var data: Any? = null

    private var border: Int = 0

    constructor()

    constructor(subjectType: SubjectTypesV2) {
        this.subjectType = subjectType
    }

    constructor(subjectType: SubjectTypesV2, data: Any?, bd: Int = 0) {
        this.subjectType = subjectType
        this.data = data
        border = bd
    }

    /**
     * Returns the value passed as bd, or 0 when another constructor was used.
     */
    override val showBorder: Int get() {
        return border
    }
}
