// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.IDCardResult (Baidu OCR Android SDK): the fields
// read off an ID card. The stand-in service never answers with one (no licence).
package com.baidu.ocr.sdk.model;

public class IDCardResult extends OcrResponseResult {
    private Word name, gender, ethnic, birthday, address, idNumber;

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
