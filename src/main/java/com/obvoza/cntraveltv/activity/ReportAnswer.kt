package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import java.util.HashMap

/**
 * Passes the map through unchanged; the star projection accepts any key and value types.
 */
fun reportAnswer(hashMap: HashMap<*, *>) = VideoLiveNewsCommonData.reports(hashMap)
