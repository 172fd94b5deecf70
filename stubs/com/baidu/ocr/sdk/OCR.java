// Stand-in for Baidu OCR's com.baidu.ocr.sdk.OCR (Baidu OCR Android SDK, no registry serves it).
// The service is bound to a licence and none ships, so the token call always refuses and every
// recognition answers with an OCRError, through the listener on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null)
            instance = new OCR();
        return instance;
    }

    /** Licence-file mode: no licence is granted here, so the listener always gets an error. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        refuse(listener, "licence refused: no valid licence file for this application");
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        refuse(listener, "access token invalid: no licence");
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        refuse(listener, "access token invalid: no licence");
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        refuse(listener, "access token invalid: no licence");
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private void refuse(final OnResultListener<?> listener, final String message) {
        handler.post(() -> listener.onError(new OCRError(OCRError.ACCESS_TOKEN_DATA_ERROR, message)));
    }
}
