/*
 * Share actions offered in the share grid and dispatched by CommonShareDialog.
 */
package com.obvoza.cntraveltv.widget.share

enum class ShareTypes  {
    SHARE_INVITATION,
    SHARE_COPY_LINK,

    SHARE_QQ,
    SHARE_WE_CHAT,
    SHARE_WEIBO,
    SHARE_IDENTITY,
    SHARE_WECHAT_MOMENT,
}
