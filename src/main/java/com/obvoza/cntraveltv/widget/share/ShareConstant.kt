/*
 * Lookup tables that give each ShareTypes value a display label and an icon drawable. They are
 * filled once, when the object is first accessed, and ShareWidget's adapter reads both whenever it
 * binds a grid cell.
 */
package com.obvoza.cntraveltv.widget.share

import com.obvoza.cntraveltv.R

object ShareConstant {
    val nameMap = HashMap<ShareTypes,String>()
    val iconMap = HashMap<ShareTypes,Int>()

    /**
     * All seven enum values are registered in both maps. A new ShareTypes value needs entries
     * here, or its cell keeps the defaults from the item layout.
     */
    init {
        nameMap[ShareTypes.SHARE_INVITATION] = "生成邀请函"
        nameMap[ShareTypes.SHARE_COPY_LINK] = "复制链接"
        nameMap[ShareTypes.SHARE_WECHAT_MOMENT] = "微信朋友圈"
        nameMap[ShareTypes.SHARE_QQ] = "QQ"
        nameMap[ShareTypes.SHARE_WE_CHAT] = "微信好友"
        nameMap[ShareTypes.SHARE_WEIBO] = "微博"
        nameMap[ShareTypes.SHARE_IDENTITY] = "生成名片"

        iconMap[ShareTypes.SHARE_INVITATION] = R.drawable.invitaton_icon
        iconMap[ShareTypes.SHARE_COPY_LINK] = R.drawable.share_link
        iconMap[ShareTypes.SHARE_WECHAT_MOMENT] = R.drawable.my_share_wx_moment
        iconMap[ShareTypes.SHARE_QQ] = R.drawable.my_share_qq
        iconMap[ShareTypes.SHARE_WE_CHAT] = R.drawable.my_share_wx
        iconMap[ShareTypes.SHARE_WEIBO] = R.drawable.weibo_
        iconMap[ShareTypes.SHARE_IDENTITY] = R.drawable.m_p

    }
}
