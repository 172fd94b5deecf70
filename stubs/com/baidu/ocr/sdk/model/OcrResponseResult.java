// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.OcrResponseResult (Baidu OCR Android SDK): a
// recognition's answer as JSON. The stand-in service never answers with one (no licence).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
