// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.AccessToken (Baidu OCR Android SDK): the token a
// licence grants. None is ever granted here (see OCR.initAccessToken).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
