// Stand-in for Baidu OCR's com.baidu.ocr.sdk.OnResultListener (Baidu OCR Android SDK, no registry
// serves it): the answer to an OCR call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
