/*
 * Reads a whole text stream into one string with the platform default charset, rejoining lines
 * with "\n", and closes the stream after a successful read.
 */
package com.obvoza.cntraveltv.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceInitUtil {

    public static String loadListFile(InputStream stream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);

        String line;
        StringBuilder result = new StringBuilder("");
        try {
            // readLine strips "\r\n" or "\n" and each line gets "\n" back, so "a\r\nb" becomes
            // "a\nb\n" and an empty stream yields ""; an IOException returns null instead.
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result.toString();
    }
}
