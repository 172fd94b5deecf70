/*
 * Hashes the first signing signature a package reports with MD5Utils; a null or empty array gives
 * null instead.
 */
package com.prirevan.gooddriver.util;

import android.content.pm.Signature;

public class SignatureTool {

    /**
     * 第一个签名的MD5(小写十六进制)
     */
    public static String signatureMD5(Signature[] signatures) {
        if (signatures == null || signatures.length == 0)
            return null;
        return MD5Utils.MD5(signatures[0].toByteArray());
    }
}
