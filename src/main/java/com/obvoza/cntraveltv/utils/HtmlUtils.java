package com.obvoza.cntraveltv.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads image addresses out of article HTML.
 */
public class HtmlUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The src of every img tag, in document order; empty for null or empty html.
     */
    public static List<String> findImgFromHtml(String html) {
        List<String> images = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return images;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        return images;
    }
}
