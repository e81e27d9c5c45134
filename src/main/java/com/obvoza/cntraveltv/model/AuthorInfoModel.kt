/*
 * Holds an author's profile as mutable properties; every field starts null except the focus flag,
 * and the three counts are stored as Double.
 */
package com.obvoza.cntraveltv.model

class AuthorInfoModel {

    var id : String?= null
    var username : String?= null
    var avatar : String?= null
    var level : String?= null
    var sex : String?= null
    var tag : String?= null
    var createTime : String?= null
    var introduce : String?= null
    var phoneBackground : String?= null
    var isIsFocused: Boolean = false
    var totalPlayNumber: Double ?= null
    var fansNumber: Double ?= null
    var publishedNumber: Double ?= null
}
