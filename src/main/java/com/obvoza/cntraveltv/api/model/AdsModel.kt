/*
 * Holds one advertisement entry and exposes it as a banner through imgUrl and routerLink.
 */
package com.obvoza.cntraveltv.api.model

import com.obvoza.cntraveltv.inter.IBanner

/**
 * @Description: 广告相关model
 */
class AdsModel : IBanner {

    var typeName: String? = null
    var typeDescription: String? = null
    var typeLabel: String? = null
    var title: String? = null
    var description: String? = null
    var img: String? = null
    var link: String? = null

    constructor()

    constructor(img: String?) {
        this.img = img
    }

    /**
     * A null img or link yields an empty string, here and in routerLink.
     */
    override val imgUrl: String get() {
        return img ?: ""
    }

    override val routerLink: String get() {
        return link ?: ""
    }
}
