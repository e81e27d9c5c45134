package com.obvoza.cntraveltv.event

/**
 * 专题detail click web link event
 */
data class OnSubjectRichWebClick (
     val link : String
)
