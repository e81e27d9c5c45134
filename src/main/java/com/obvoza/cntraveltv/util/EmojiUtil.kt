/*
 * Replaces emoji tokens in text with inline drawable images. Each regex match is mapped to a
 * drawable field name, which getResId resolves to a resource id by reflection on R.drawable. The
 * drawable is then drawn over the matched characters with an ImageSpan.
 */
package com.obvoza.cntraveltv.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.obvoza.cntraveltv.R
import java.util.regex.Pattern

object EmojiUtil {
    fun getEmojiSpannable(ctx: Context, content: String): SpannableString {
        // Matches "emoji:" followed by a number from 0 to 175 and one trailing space. For example,
        // "emoji:12 " becomes the name emoji_12 after the replace and trim below.
        val EMOTION_URL = "(emoji:)(17[0-5]|1[0-6][0-9]|[1-9][0-9]|[0-9])( )"
        val spannable = SpannableString(content)
        val matcher = Pattern.compile(EMOTION_URL).matcher(spannable)
        while (matcher.find()) {
            val key = matcher.group()
            try {
                var str = key.replace(":", "_")
                str = str.trim()
                val resId = getResId(str, R.drawable::class.java)
                val id = resId //得到图标的资源id
                val icon = ctx.resources.getDrawable(id)//获取图标
                icon.setBounds(0, 0, 45, 45)
                val imageSpan = ImageSpan(icon)//创建一个新的类以便显示在textview中
                spannable.setSpan(imageSpan, matcher.start(), matcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//在spannable中匹配到的位置显示表情
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return spannable
    }

    fun getResId(variableName: String, c: Class<*>): Int {
        return try {
            val idField = c.getDeclaredField(variableName)
            idField.getInt(idField)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

    }
}
