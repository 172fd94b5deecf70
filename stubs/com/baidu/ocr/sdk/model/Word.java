// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.Word (Baidu OCR Android SDK): one recognised field.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    @Override
    public String toString() {
        return words;
    }
}
