// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.OcrRequestParams (Baidu OCR Android SDK): the
// image a licence recognition reads.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
