/*
 * Carries a single mutable Int count, which has no default and must be supplied at construction.
 */
package com.obvoza.cntraveltv.event

data class FansCountEvent(
    var count: Int
)
