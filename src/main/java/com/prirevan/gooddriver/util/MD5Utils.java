/*
 * Hex MD5 digests of a string (as UTF-8 bytes) or of raw bytes.
 */
package com.prirevan.gooddriver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * @return 32位小写十六进制, str为null时返回null
     */
    public static String MD5(String str) {
        if (str == null)
            return null;
        // UTF-8 is fixed, so the same text gives the same digest whatever the device's default
        // charset.
        return MD5(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String MD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a negative byte into 0-255, and %02x pads it, so 0x0a gives "0a"
                // and 16 bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
