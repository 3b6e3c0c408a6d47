package com.telnovex.www.dytx.weather.cityselect;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text, lower case without tone marks, one syllable per character separated by
 * spaces (e.g. "深圳" gives "shen zhen"); other characters pass through.
 */
public class PingYinUtil {
    private static Transliterator transliterator;

    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(inputString);
    }
}
