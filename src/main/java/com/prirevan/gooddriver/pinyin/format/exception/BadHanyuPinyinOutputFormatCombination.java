/*
 * Checked exception that carries only a message. The fixed serialVersionUID keeps its serialized
 * form stable.
 */
package com.prirevan.gooddriver.pinyin.format.exception;

/**
 * 汉语拼音格式异常
 */
public class BadHanyuPinyinOutputFormatCombination extends Exception {

    private static final long serialVersionUID = -8500822088036526862L;

    public BadHanyuPinyinOutputFormatCombination(String s) {
        super(s);
    }

}
