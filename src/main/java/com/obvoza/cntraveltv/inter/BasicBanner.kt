/*
 * A mutable banner whose url and link fields back the IBanner image URL and router link.
 */
package com.obvoza.cntraveltv.inter

class BasicBanner : IBanner {
    var url = ""
    var link = ""
    override val imgUrl: String
        get() = url

    override val routerLink: String
        get() = link

}
