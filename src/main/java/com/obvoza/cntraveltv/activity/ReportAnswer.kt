package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import java.util.HashMap

/**
 * Passes the map through unchanged to the blocking report request.
 */
fun reportRequest(hashMap: HashMap<String, Any>) = VideoLiveNewsCommonData.reports(hashMap)
