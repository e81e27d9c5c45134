/*
 * Builds a NumberFormat that rounds half-up to at most digitCount decimals. For example,
 * digitCount 0 formats 1234.5 as "1,235" in an English locale.
 */
package com.obvoza.cntraveltv.util

import java.math.RoundingMode
import java.text.NumberFormat

object FormatUtils {
    fun getNumberFormatter(digitCount: Int = 2, separateThousands: Boolean = true): NumberFormat {
        val format = NumberFormat.getNumberInstance()
        format.roundingMode = RoundingMode.HALF_UP
        format.maximumFractionDigits = digitCount
        format.isGroupingUsed = separateThousands
        return format
    }
}
