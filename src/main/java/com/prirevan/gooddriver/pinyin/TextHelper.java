package com.prirevan.gooddriver.pinyin;

/**
 * Class where help methot use for string process.</br>
 *
 */
class TextHelper {
    /**
     * Extract tone number from pinyin string.
     *
     * @param pinyinStr the pinyin string.
     * @return a String represent an int tone number.
     */
    static String extractToneNumber(String pinyinStr){
        // Assumes the tone digit is the last character, e.g. "zhong1" gives "1"; an empty string
        // throws.
        return pinyinStr.substring(pinyinStr.length() - 1);
    }

    /**
     * Extract pinyin string of the input pinyin pinyinStr
     * @param pinyinStr
     * @return get the pinyin String without tone
     */
    static String extractPinyinString(String pinyinStr) {
        // Keeps everything but the last character, e.g. "zhong1" gives "zhong".
        return pinyinStr.substring(0, pinyinStr.length() - 1);
    }
}
