/*
 * Adapts a poster to IBanner: imgUrl reads url, routerLink reads link, each empty when null.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.inter.IBanner

class PosterModel : IBanner {

    var type: String? = null
    var link: String? = null
    var url: String? = null
    var description: String? = null

    override val imgUrl: String get() {
        return url ?: ""
    }

    override val routerLink: String get() {
        return link ?: ""
    }
}
