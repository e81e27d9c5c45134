/*
 * Content a share needs: owner ID for the link request, title, tips and cover.
 */
package com.obvoza.cntraveltv.widget.share

interface IShare {
    //  分享内容的用户ID
    fun getIShareUid(): String
    //    分享显示标题
    fun getIShareTitle(): String
    //    分享显示小贴士
    fun getIShareShareTips(): String
    //    分享内容封面
    fun getIShareCover(): String
}
