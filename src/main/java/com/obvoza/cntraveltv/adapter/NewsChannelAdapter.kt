package com.obvoza.cntraveltv.adapter

/** The topic and subject news lists show the same rows as the channel lists. */
typealias NewsChannelAdapter = NewsChannelAdapterV2
