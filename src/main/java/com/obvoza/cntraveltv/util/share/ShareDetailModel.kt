/*
 * Holds the link, image, text and cover for one share, and gives cover, title and description to
 * IShare with empty strings in place of nulls.
 */
package com.obvoza.cntraveltv.util.share

import com.obvoza.cntraveltv.widget.share.IShare

class ShareDetailModel : IShare {
    var shareLink : String? = null
    var imgUrl: String? = null
    var describe: String? = null
    var title : String? = null
    var cover : String? = null
    override fun getIShareUid(): String = ""
    override fun getIShareCover(): String = cover ?: ""
    override fun getIShareTitle(): String = title ?: ""
    override fun getIShareShareTips(): String = describe ?: ""
}
