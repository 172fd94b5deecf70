/*
 * Turns raw OBD trouble-code responses into letter codes such as P0133. getTroubleCodes cleans the
 * text held by an OBD_MODE, sorts its lines into single-frame and multi-frame payloads that start
 * with the command's result head, joins their four-hex-digit codes and maps each one through
 * KEYS/VALUES. findCode maps one code the same way once isValidCode accepts it.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import java.util.ArrayList;
import java.util.List;

public class TroubleCode {

    // first hex digit of a raw code -> letter prefix and first digit of the trouble code
    private static final String[] KEYS =
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
    /**
     * Parallel to KEYS by index: entry j is the prefix for a code whose first hex digit is
     * KEYS[j].
     */
    private static final String[] VALUES =
            {"P0", "P1", "P2", "P3", "C0", "C1", "C2", "C3", "B0", "B1", "B2", "B3", "U0", "U1", "U2", "U3"};

    /**
     * Returns distinct non-zero codes in response order. Returns null when the response is null, a
     * 7F reply is too short, or nothing matched the head. The list can be empty when frames
     * matched but gave no code.
     */
    static List<String> getTroubleCodes(OBD_MODE troubleCodeModbus) {
        int service = troubleCodeModbus.getType();
        // Services other than 3, 7 and 10 throw before the result is read.
        if (service != 3 && service != 7 && service != 10)
            throw new IllegalArgumentException("illegal mode " + troubleCodeModbus.getType());
        final String rawData = troubleCodeModbus.getResultString();
        if (rawData == null) return null;
        // 分割字符串
        String workingData = rawData.replace(" ", "").replace(">", "").trim();
        // A reply starting with 7F plus the command loses its first six characters, and the rest
        // is parsed as usual.
        if (workingData.startsWith("7F" + troubleCodeModbus.getCommand())) {
            if (workingData.length() < 6) return null;
            workingData = workingData.substring(6);
        }
        String head = troubleCodeModbus.getResultHead();
        String[] matched = workingData.split("\r");

        List<String> data1s = new ArrayList<>();//单帧
        List<String> data2s = new ArrayList<>();//多帧
        String data2 = null;
        for (String aMatched : matched) {
            aMatched = aMatched.trim();
            // A 14-character head line is one single frame: 43013300000000 with head 43 leaves
            // 013300000000, which holds three codes.
            if (aMatched.startsWith(head) && aMatched.length() == 14) {
                data1s.add(aMatched.substring(2, 14));
                continue;
            }
            // Text after a colon starts a multi-frame payload only if it begins with the head;
            // later colon pieces are appended until a line without a colon ends it.
            int index = aMatched.indexOf(":");
            if (index >= 0) {
                String d2 = aMatched.substring(index + 1, aMatched.length());
                if (data2 == null) {
                    if (d2.startsWith(head)) {
                        data2 = d2;
                    }
                } else {
                    data2 += d2;
                }
            } else {
                if (data2 != null) {
                    data2s.add(data2);
                    data2 = null;
                }
                if (aMatched.startsWith(head) && aMatched.length() != 14) {
                    data2s.add(aMatched);
                }
            }
        }
        if (data2 != null) data2s.add(data2);

        StringBuilder builder = null;
        //解析单帧
        for (String s : data1s) {
            if (builder == null) builder = new StringBuilder();
            builder.append(s);
        }
        //解析多帧
        for (String s : data2s) {
            if (s.length() < 4) continue;
            if (builder == null) builder = new StringBuilder();
            // The two hex digits after the head are the code count.
            int len = Integer.parseInt(s.substring(2, 4), 16);
            // Removing "0000" codes also removes padding, so the length check below only accepts frames
            // whose remaining digits match len codes, allowing one trailing "00".
            s = removeEmptyCodes(s);
            // E.g. 43020133014400 stays 14 characters long, ends in 00, and 2*4 equals 14-6, so
            // 0133 and 0144 are taken.
            if (len * 4 == s.length() - 4 || (s.endsWith("00") && len * 4 == s.length() - 6)) {
                for (int i = 0; i < len; i++) {
                    builder.append(s.substring(i * 4 + 4, i * 4 + 8));
                }
            }
        }

        if (builder != null) {
            List<String> codes = new ArrayList<>();
            String responseData = new String(builder);
            int len = responseData.length() / 4;
            for (int i = 0; i < len; i++) {
                String value = responseData.substring(i * 4, (i + 1) * 4);
                if (value.equals("0000")) continue;//0000为无故障码
                // A first character outside KEYS, such as lowercase hex, matches no entry, so the
                // code is dropped.
                for (int j = 0; j < KEYS.length; j++) {
                    if (value.substring(0, 1).equals(KEYS[j])) {
                        String code = VALUES[j] + value.substring(1);
                        if (!codes.contains(code)) {
                            codes.add(code);
                        }
                        break;
                    }
                }
            }
            return codes;
        }
        return null;
    }

    /**
     * Drops every four-digit "0000" code after the four-character head, keeping code alignment.
     */
    private static String removeEmptyCodes(String s) {
        StringBuilder out = new StringBuilder(s.substring(0, 4));
        int i = 4;
        for (; i + 4 <= s.length(); i += 4) {
            String code = s.substring(i, i + 4);
            if (!code.equals("0000")) out.append(code);
        }
        return out.append(s.substring(i)).toString();
    }

    /**
     * Returns e.g. P0133 for 0133, or null when isValidCode fails or the first character is not in
     * KEYS.
     */
    static String findCode(String troubleCode) {
        if (isValidCode(troubleCode)) {
            for (int j = 0; j < KEYS.length; j++) {
                if (troubleCode.substring(0, 1).equals(KEYS[j])) {
                    return VALUES[j] + troubleCode.substring(1);
                }
            }
        }
        return null;
    }

    /**
     * True only for two or more characters that are not all equal, so null, 0000 and single
     * characters fail.
     */
    static boolean isValidCode(String troubleCode) {
        if (troubleCode != null && troubleCode.length() > 1) {
            char tag = troubleCode.charAt(0);
            for (int i = 1; i < troubleCode.length(); i++) {
                if (troubleCode.charAt(i) != tag) return true;
            }
        }
        return false;
    }

}
