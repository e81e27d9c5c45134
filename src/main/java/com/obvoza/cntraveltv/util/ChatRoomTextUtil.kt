/*
 * Turns chat user names and level codes into styled SpannableStrings: names get a dark grey
 * foreground, and levels get a RoundedBackgroundSpan coloured from a level table. The shared
 * leveMap is filled once in the object's init block. It is read through getLeveModel, which the
 * String-based level builder relies on.
 */
package com.obvoza.cntraveltv.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.obvoza.cntraveltv.widget.RoundedBackgroundSpan

object ChatRoomTextUtil {
    /**
     * Keyed by level code. getLeveModel needs the "0" entry to exist, because it is the fallback
     * for every unknown code.
     */
    var leveMap = HashMap<String, LevelModel>()

    /**
     * Returns null instead of an empty span when the name is empty, so callers must handle null.
     */
    fun buildUserNameSpan(userName: String): SpannableString? {
        return if (!TextUtils.isEmpty(userName)) {
            val spannableString = SpannableString(userName)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        } else
            null
    }

    fun buildLevelSpan(level: String?): SpannableString? {
        val currentLevel = getLeveModel(level)
        val spannableString = SpannableString(currentLevel.level)
        spannableString.setSpan(RoundedBackgroundSpan(currentLevel.bgColor, currentLevel.textColor), 0, currentLevel.level.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    fun buildLevelSpan(currentLevel: LevelModel): SpannableString? {
        val spannableString = SpannableString(currentLevel.level)
        spannableString.setSpan(RoundedBackgroundSpan(currentLevel.bgColor, currentLevel.textColor), 0, currentLevel.level.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }


    /**
     * Any code not in the map, including null, yields the "0" entry. For example, "7" gives the LV
     * 0 model.
     */
    fun getLeveModel(level: String?): LevelModel {
        return if (leveMap.containsKey(level))
            leveMap[level]!!
        else
            leveMap["0"]!!
    }

    init {
        leveMap["0"] = LevelModel(" LV 0  ", Color.parseColor("#67c23a"), Color.WHITE)
        leveMap["1"] = LevelModel(" LV 1  ", Color.parseColor("#6aa3e3"), Color.WHITE)
        leveMap["2"] = LevelModel(" LV 2  ", Color.parseColor("#6aa3e3"), Color.WHITE)
        leveMap["3"] = LevelModel(" LV 3  ", Color.parseColor("#fe7731"), Color.WHITE)
    }

    class LevelModel(var level: String, var bgColor: Int, var textColor: Int)
}
