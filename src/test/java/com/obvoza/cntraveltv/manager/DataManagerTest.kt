/*
 * Checks that DataManager.refreshData fills the dicts map, the carousel ads and the hot topics
 * from the test backend; the topics are compared as a set because their order is not checked.
 */
package com.obvoza.cntraveltv.manager

import com.obvoza.cntraveltv.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    @Test
    fun refreshDataFillsDictsCarouselAdsAndHotTopicsFromTheBackend() {
        // The bare read of TestBackend.server is there for its initialisation, so the backend
        // exists before refreshData calls it.
        TestBackend.server
        DataManager.refreshData()
        assertEquals("直播中", DataManager.dictsHashMap["LIVE"]?.value)
        assertEquals("回看", DataManager.dictsHashMap["LOOK_BACK"]?.value)
        assertEquals(listOf("夏日山水季", "美食之旅"), DataManager.adsList.map { it.title })
        assertEquals(setOf("山水", "徒步", "海岛", "美食", "小吃", "夜景"), DataManager.hotTopics.toSet())
    }
}
