/*
 * Mutable data holder with a nullable category and name and an Int icon; every field has a
 * default, so it can be built with no arguments.
 */
package com.obvoza.cntraveltv.entity

data class UserCenterFunctionModel(
    var functionCategory : String? = null,
    var functionName: String? = null,
    var functionIcon: Int = 0
)
