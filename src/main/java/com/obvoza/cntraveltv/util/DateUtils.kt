/*
 * Converts between date strings and epoch milliseconds using SimpleDateFormat patterns, and turns
 * the age of a date into a short Chinese relative-time label. Both label methods parse through
 * stringToLong and take the gap to the current clock. They report only the largest whole unit,
 * counting 365-day years and 30-day months.
 */
package com.obvoza.cntraveltv.util

import java.text.SimpleDateFormat

object DateUtils {
    fun longToString(dateLong: Long, formatType: String?): String? {
        return SimpleDateFormat(formatType).format(dateLong)
    }

    /**
     * A string that fails to parse yields 0 rather than throwing.
     */
    fun stringToLong(dateString: String, formatType: String?): Long {
        val format = SimpleDateFormat(formatType)
        return try {
            format.parse(dateString).time
        } catch (e: Exception) {
            0
        }
    }

    fun getTimeDiff(dateString: String, formatType: String?): String {
        val localTimeInMillis = stringToLong(dateString, formatType)
        val diff = System.currentTimeMillis() - localTimeInMillis

        // The last factor is a Long, so 86,400,000 × 365 is computed in Long arithmetic instead of
        // overflowing Int.
        val year = diff / (1000 * 60 * 60 * 24 * 365.toLong())
        val month = diff / (1000 * 60 * 60 * 24 * 30.toLong())
        val day = diff / (1000 * 60 * 60 * 24.toLong())
        val hour = diff / (1000 * 60 * 60.toLong())
        val minues = diff / (1000 * 60.toLong())
        val second = diff / 1000
        // Units are checked from largest down. A gap of 90,000,000 ms gives day 1, so the label is
        // "1天". A future date gives a negative gap and the empty string.
        return if (year > 0) {
            "$year" + "年"
        } else if (month > 0) {
            "$month" + "月"
        } else if (day > 0) {
            "$day" + "天"
        } else if (hour > 0) {
            "$hour" + "小时"
        } else if (minues > 0) {
            "$minues" + "分钟"
        } else if (second > 0) {
            "$second" + "秒"
        } else {
            ""
        }
    }

    fun getTimeDiffV2(dateString: String, formatType: String?): String {
        val localTimeInMillis = stringToLong(dateString, formatType)
        val diff = System.currentTimeMillis() - localTimeInMillis

        val year = diff / (1000 * 60 * 60 * 24 * 365.toLong())
        val month = diff / (1000 * 60 * 60 * 24 * 30.toLong())
        val day = diff / (1000 * 60 * 60 * 24.toLong())
        val hour = diff / (1000 * 60 * 60.toLong())
        val minues = diff / (1000 * 60.toLong())
        // Unlike getTimeDiff, a gap under one minute, or a future date, reads as the just-now
        // label rather than seconds or empty.
        return when {
            year > 0 -> "$year" + "年前"
            month > 0 -> "$month" + "月前"
            day > 0 -> "$day" + "天前"
            hour > 0 -> "$hour" + "小时前"
            minues > 0 -> "$minues" + "分钟前"
            else -> "刚刚"
        }
    }
}
