/*
 * Number formatting helpers that round with HALF_UP and shorten large counts. A value of at least
 * 10000 is divided down and given the suffix 万, and a value of at least 100000000 is given the
 * suffix 亿. Smaller values are printed with a chosen number of decimals.
 */
package com.obvoza.cntraveltv.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

fun kotFloatRound(mm: Double, num: Int = 2): Double{
    // BigDecimal(Double) keeps the double's exact binary value, so some halves, such as 2.675, can
    // round down.
    return BigDecimal(mm).setScale(num, RoundingMode.HALF_UP).toDouble()
}

fun transFormStringToFormatedInt(str:String?):String{
    return try {
        // A null input counts as 0, and unparsable text falls into the catch and yields "0"; nn =
        // 0 means no decimals below 10000.
        kotDivideStr(str?.toDouble() ?: 0.toDouble(), 1.toDouble(), 0)
    }catch (e:Exception){
        "0"
    }

}

/**
 * For example, 123456 is at least 10000, so it recurses on 12.3456, which rounds to 12.35 and
 * prints "12.35万"; the recursion always uses two decimals.
 */
fun kotDivideStr(num1:Double, num2:Double, nn:Int = 2):String{
    val num = try {
        kotFloatRound(num1 / num2)
    } catch (e: Exception) {
        0.toDouble()
    }
    return if (num >= 100000000) {
        "${kotDivideStr(num, 100000000.toDouble())}亿"
    } else if(num < 100000000 && num >= 10000){
        "${kotDivideStr(num, 10000.toDouble())}万"
    } else {
        "${getDf(nn).format(num)}"
    }

}

/**
 * For example, count 2 builds "#0.00", and count 0 builds "#0", which prints no decimals.
 */
fun getDf(count:Int = 0): DecimalFormat {
    var format = "#0"
    if (count > 0) format += "."
    for (item in 0 until count) {
        format += "0"
    }
    return DecimalFormat(format)
}
