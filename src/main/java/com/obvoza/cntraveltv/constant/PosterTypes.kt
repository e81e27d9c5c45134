package com.obvoza.cntraveltv.constant

/**
 * Poster (carousel) kinds; the name is sent as the type of posters/.
 */
enum class PosterTypes {
    VIDEO_CAROUSEL, NEWS_CAROUSEL, LIVE_CAROUSEL
}
