/*
 * Turns emoji tokens in text into inline images. Each token has the form "emoji:N " with N from 0
 * to 175, and its name is mapped by reflection to a field of the mipmap resource class. Tokens
 * whose resource cannot be found are left as plain text.
 */
package com.obvoza.cntraveltv.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan

import com.obvoza.cntraveltv.R

import java.util.regex.Pattern

object EmojiUtil {
    fun Context.getEmojiSpannable(content:String): SpannableString {
        // The alternation accepts only 0 to 175 without leading zeros, and a trailing space is
        // required, so "emoji:176 " does not match.
        val pattern = Pattern.compile("(emoji:)(17[0-5]|1[0-6][0-9]|[1-9][0-9]|[0-9])( )")
        val matcher = pattern.matcher(content)
        val spannableString = SpannableString(content)
        while (matcher.find()) {
            //获取资源名称
            val resourceName = matcher.group()
            try {
                //设置表情资源
                val resourceId = getResId(
                    resourceName.replace(":", "_").trim().toString(),
                    R.mipmap::class.java
                )
                // If getResId returned -1, this throws, and the catch below leaves that token as
                // text.
                val drawable = resources.getDrawable(resourceId)
                // The bounds are a fixed 45 by 45 pixels, whatever the screen density.
                drawable.setBounds(0, 0, 45, 45)
                val span = ImageSpan(drawable)
                // The span also covers the trailing space, so the space is replaced by the image
                // too.
                spannableString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return spannableString
    }
    /**
     * 反射获取资源id
     */
    fun getResId(variableName: String, c: Class<*>): Int {
        try {
            val idField = c.getDeclaredField(variableName)
            // Resource id fields are static, so the object passed to getInt is ignored.
            return idField.getInt(idField)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }

    }
}
