/*
 * Builds styled chat-room text: level badges with a rounded colored background, and grey user
 * names. Levels come from a shared map filled once when the object is first used. Any level key
 * that is missing or unknown resolves to the entry for "0", so the badge builders rely on that
 * entry staying in the map.
 */
package com.obvoza.cntraveltv.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.obvoza.cntraveltv.ui.view.RoundedBackgroundSpan

object ChatRoomTextUtil {
    /**
     * Maps level keys "0" to "3" to badge text and colors; because it is a public var, entries can
     * be replaced at runtime.
     */
    var leveMap = HashMap<String,LevelModel>()

    /**
     * The stored level string is the padded badge label, such as " LV 2 ", and not the key.
     */
    class LevelModel(leve:String,var bgColor:Int,var textColor:Int){
        var level:String = ""
        init {
            level = leve
        }
    }

    init {
        leveMap["0"] =  LevelModel(" LV 0 ", Color.parseColor("#67c23a"),Color.WHITE)
        leveMap["1"] =  LevelModel(" LV 1 ", Color.parseColor("#6aa3e3"),Color.WHITE)
        leveMap["2"] =  LevelModel(" LV 2 ", Color.parseColor("#6aa3e3"),Color.WHITE)
        leveMap["3"] =  LevelModel(" LV 3 ", Color.parseColor("#fe7731"),Color.WHITE)
    }

    fun buildLevelSpan(level:String?): SpannableString? {
        val levelModel = getLeveModel(level)
        val ss = SpannableString(levelModel.level)
        // The span covers the whole label, including the padding spaces, so the rounded background
        // extends past the letters.
        ss.setSpan(
            RoundedBackgroundSpan(levelModel.bgColor,levelModel.textColor),
            0,
            levelModel.level.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    fun buildUserNameSpan(userName: String): SpannableString? {
        // An empty name returns null instead of an empty span, so callers must handle null.
        if (!TextUtils.isEmpty(userName)) {
            val ss = SpannableString(userName)
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#A19E9E")),
                0, userName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return ss
        }
        return null
    }

    fun getLeveModel(level: String?): LevelModel {
        // A null or unknown key fails containsKey; for example, "7" falls back to the " LV 0 "
        // model.
        if (leveMap.containsKey(level)){
            return leveMap[level]!!
        }
        // The !! throws if the "0" entry has been removed from the map.
        return leveMap["0"]!!
    }
}
