package com.obvoza.cntraveltv.constant

/**
 * Block types of a subject page's content. The index of a type is the item view type of its
 * provider in ProviderSubjectMultiAdapter; an unknown type gives -1.
 */
object SubjectTypes {
    const val TYPE_DIVIDER = "DIVIDER"
    const val TYPE_THEME = "THEME"
    const val TYPE_INTRODUCE = "INTRODUCE"
    const val TYPE_LIVES = "LIVES"
    const val TYPE_VIDEOS = "VIDEOS"
    const val TYPE_NEWS = "NEWS"
    const val TYPE_PHOTOS = "PHOTOS"
    const val TYPE_COOPERATION = "COOPERATION"

    private val types = listOf(
        TYPE_DIVIDER, TYPE_THEME, TYPE_INTRODUCE, TYPE_LIVES,
        TYPE_VIDEOS, TYPE_NEWS, TYPE_PHOTOS, TYPE_COOPERATION
    )

    fun getTypeIndex(type: String): Int = types.indexOf(type)

    /**
     * The header shown above a block; "--" for blocks that carry no header (the theme head, the
     * cooperation block with its own title, dividers and unknown types).
     */
    fun getTypeName(type: String): String = when (type) {
        TYPE_INTRODUCE -> "专题介绍"
        TYPE_LIVES -> "直播"
        TYPE_VIDEOS -> "视频"
        TYPE_NEWS -> "资讯"
        TYPE_PHOTOS -> "图集"
        else -> "--"
    }
}
