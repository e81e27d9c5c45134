package com.obvoza.cntraveltv.adapter

/** The recommended news tab shows the same rows as the news channels. */
typealias RecommendNewsChannelAdapter = NewsChannelAdapterV2
