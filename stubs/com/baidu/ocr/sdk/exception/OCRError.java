// Stand-in for Baidu OCR's com.baidu.ocr.sdk.exception.OCRError (Baidu OCR Android SDK): why an
// OCR call failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /** No valid access token: the licence was refused or never granted. */
    public static final int ACCESS_TOKEN_DATA_ERROR = 110;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
