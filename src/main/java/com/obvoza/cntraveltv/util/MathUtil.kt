/*
 * Number helpers that round with half-up BigDecimal scaling, parse strings leniently to 0, and
 * format quotients with Chinese 万 and 亿 suffixes for large values.
 */
package com.obvoza.cntraveltv.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

fun getNumberFormatter(digitCount: Int = 2, separateThousands: Boolean = true): NumberFormat {
    val format = NumberFormat.getNumberInstance()
    format.roundingMode = RoundingMode.HALF_UP
    format.maximumFractionDigits = digitCount
    format.isGroupingUsed = separateThousands
    return format
}

fun kotFloatRound(mm: Double, num: Int = 2): Double {
    val b = BigDecimal(mm)
    return b.setScale(num, RoundingMode.HALF_UP).toDouble()
}

fun transFormStringToFormatedInt(str: String?): String {
    return try {
        // Rounds to a whole number, and null or unparsable input ends as "0". For example,
        // "12345.6" rounds to 12346 and prints as "1.23万".
        val value = kotDivideStr(str?.toDouble() ?: 0.0, 1.0, 0)
        value
    } catch (e: Exception) {
        "0"
    }
}

fun stringToDouble(str: String?): Double {
    return try {
        (str ?: "0.0").toDouble()
    } catch (e: Exception) {
        e.printStackTrace()
        return 0.0
    }
}

@JvmName("stringToDoubleOf")
fun String?.stringToDouble(): Double = stringToDouble(this)

fun kotDivideStr(num1: Int, num2: Double, nn: Int = 2): String = kotDivideStr(num1.toDouble(), num2, nn)

fun Number.kotDivideStr(num2: Double, nn: Int = 2): String = kotDivideStr(this.toDouble(), num2, nn)

fun kotDivideStr(num1: Double, num2: Double, nn: Int = 2): String {
    var num3 = 0.0
    try {
        // Dividing by zero gives Infinity or NaN, which BigDecimal rejects. num3 then stays 0.0
        // and the result is "0".
        num3 = kotFloatRound(num1 / num2, nn)
    } catch (e: Exception) {

    }

    // Large values recurse with two decimals. For example, 123456 over 1 becomes 12.3456, which
    // rounds to "12.35万".
    return when {
        num3 >= 100000000.0 -> kotDivideStr(num3, 100000000.0) + "亿"
        num3 < 100000000.0 && num3 >= 10000.0 -> kotDivideStr(num3, 10000.0) + "万"
        else -> {
            "" + getNumberFormatter(nn, false).format(num3)
        }
    }
}
