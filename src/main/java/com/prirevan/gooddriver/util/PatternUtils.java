/*
 * Checks phone-number strings, both finished and while being typed.
 */
package com.prirevan.gooddriver.util;

import java.util.regex.Pattern;

public class PatternUtils {

    /**
     * A 1, one digit from 3 to 9, then nine more digits: 11 in all.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Accepts "1" alone; the empty string and a 12th digit fail.
     */
    private static final Pattern INPUT_MOBILE = Pattern.compile("^1\\d{0,10}$");

    /**
     * 完整的手机号: 11位, 1开头, 第二位3-9
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 正在输入的手机号: 1开头, 最多11位数字
     */
    public static boolean isInputMobile(String str) {
        return str != null && INPUT_MOBILE.matcher(str).matches();
    }
}
