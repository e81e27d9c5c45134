/*
 * Checks count formatting: below 10000 a count stays plain, from 10000 it is given in 万 and from
 * 100000000 in 亿, rounded to two decimals (123456.7 gives 12.35万), and text that is not a number
 * gives 0.
 */
package com.obvoza.cntraveltv.util

import org.junit.Assert.assertEquals
import org.junit.Test

class MathUtilTest {
    @Test
    fun countsGetWanFromTenThousandAndYiFromOneHundredMillion() {
        assertEquals("9999", kotDivideStr(9999.0, 1.0))
        assertEquals("2.5万", kotDivideStr(25000.0, 1.0))
        assertEquals("1.23亿", kotDivideStr(123456789.0, 1.0))
        assertEquals("12.35万", transFormStringToFormatedInt("123456.7"))
        assertEquals("0", transFormStringToFormatedInt("abc"))
    }
}
