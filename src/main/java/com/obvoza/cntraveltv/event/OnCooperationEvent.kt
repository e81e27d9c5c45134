package com.obvoza.cntraveltv.event

import com.obvoza.cntraveltv.api.model.SubjectContentBean

/**
 * on cooperation event
 */
data class OnCooperationEvent(
     var data  : SubjectContentBean
)
