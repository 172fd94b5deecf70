/*
 * Turns a string into pinyin one character at a time, using pinyin4j's reading table; null input
 * gives null.
 */
package com.prirevan.gooddriver.pinyin;

/**
 * 汉字转拼音, 读音表由pinyin4j提供
 */
public class PinyinHelper {

    /**
     * 每个汉字取第一个读音, 去掉声调后连起来(小写, ü写作v); 其他字符照原样保留
     */
    public static String getPingyin(String str) {
        if (str == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // The result is null or empty for characters with no reading, such as Latin letters
            // and digits, which are copied unchanged.
            String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins == null || pinyins.length == 0)
                sb.append(c);
            else
                sb.append(TextHelper.extractPinyinString(pinyins[0]).replace("u:", "v"));
        }
        return sb.toString();
    }
}
