/*
 * trans2PinYin tries the ICU Han-Latin transliterator and strips the spaces it puts between
 * syllables. If that throws, each character goes through initial(), which turns it into a GB2312
 * zone-position code and looks up the first letter by range in two parallel tables. ASCII and
 * anything outside those ranges pass through unchanged.
 */
package com.telnovex.www.dytx.utils;

import java.io.UnsupportedEncodingException;

/**
 * Chinese text to pinyin (lower case, no tones) for letter indexes. Uses the platform's ICU
 * transliterator; where that is not there, each GB2312 character becomes its initial letter.
 * Other characters are kept.
 */
public class Trans2PinYin {
    /**
     * Ascending start codes of each letter's range; the extra last entry closes z's range, so
     * GB_CODES[i + 1] stays in bounds.
     */
    private static final int[] GB_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    /**
     * No i, u or v, because no pinyin syllable starts with those letters.
     */
    private static final char[] GB_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static String trans2PinYin(String text) {
        if (text == null) {
            return "";
        }
        try {
            String s = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower")
                    .transliterate(text);
            return s.replace(" ", "");
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                sb.append(initial(text.charAt(i)));
            }
            return sb.toString();
        }
    }

    private static char initial(char c) {
        if (c < 128) {
            return c;
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length < 2) {
                return c;
            }
            // Each byte minus 160 gives zone and position; for example bytes 0xB0 0xA1 give 16 *
            // 100 + 1 = 1601, the start of 'a'.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < GB_LETTERS.length; i++) {
                if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) {
                    return GB_LETTERS[i];
                }
            }
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Codes outside 1601 to 5599 stay as the original character.
        return c;
    }
}
