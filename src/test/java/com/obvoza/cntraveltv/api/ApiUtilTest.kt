/*
 * Checks ApiUtil.getImgAbsolutUrl: a path starting with a slash gets the media host and port put
 * in front of it, while a full https URL comes back unchanged.
 */
package com.obvoza.cntraveltv.api

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiUtilTest {
    @Test
    fun relativeImagePathGetsTheMediaHostAndAbsoluteOnesStay() {
        assertEquals("http://www.media-host.example:7000/img/a.jpg", ApiUtil.getImgAbsolutUrl("/img/a.jpg"))
        assertEquals("https://cdn.example/b.png", ApiUtil.getImgAbsolutUrl("https://cdn.example/b.png"))
    }
}
