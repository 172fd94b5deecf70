/*
 * Parses a trouble-code reply into a list of code strings and stores the list length as the
 * numeric value. A subclass picks one reply layout through getConfigDtcType. analyzeCAN handles
 * replies that must begin with the mode text, and analyzeCANResult handles free-form multi-line
 * replies. Each fills mTroubleCodeList before calling setValue, and isSupport and toString read
 * the result afterwards. Most prefix-based parsers return null when the reply does not start with
 * the expected text, and analyzeCAN turns that into a value of -1.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import java.util.ArrayList;
import java.util.List;

public abstract class DATA_BUS_CAN_DTC extends DATA_BUS_CAN {
    /**
     * Layout selectors returned by getConfigDtcType. analyzeCAN accepts every one except
     * DTC_TYPE_TONGYONG, while analyzeCANResult accepts only DTC_TYPE_ALL and DTC_TYPE_TONGYONG;
     * any other value throws UnsupportedOperationException.
     */
    private static final int
            DTC_TYPE_ALL		= 20,
            DTC_TYPE_BENTIAN	= 21,
            DTC_TYPE_MAZIDA		= 22,
            DTC_TYPE_DAZHONG_CAN= 23,
            DTC_TYPE_DAZHONG_TP20=24,
            DTC_TYPE_BAOMA_4	= 25,
            DTC_TYPE_BAOMA_6	= 26,
            DTC_TYPE_RICHAN		= 27,
            DTC_TYPE_TONGYONG	= 28;

    /**
     * Result of the last parse. It is null until an analyze method runs, and it stays null after
     * analyzeCAN when the reply prefix does not match.
     */
    private List<String> mTroubleCodeList;

    /**
     * Returns the stored list object itself, so a caller that changes it changes this command's
     * codes.
     */
    public final List<String> getTroubleCodes() {
        return mTroubleCodeList;
    }

    protected abstract boolean isTypeHistory();

    protected abstract int getConfigDtcType();

    public DATA_BUS_CAN_DTC(String dataCode, String busType, String mode) throws Exception {
        super(dataCode, busType, mode);
    }

    public DATA_BUS_CAN_DTC(String dataCode) {
        super(dataCode);
    }

    public final boolean isHistory() {
        return isTypeHistory();
    }

    @Override
    protected final void analyzeCAN(String resultString, String mode) {
        // The reply goes through toOneLine first because every parser below indexes into one
        // continuous string by character position.
        resultString = toOneLine(resultString);
        switch (getConfigDtcType()){
            case DTC_TYPE_ALL:
                mTroubleCodeList = _analyzeDtc_ALL(resultString, mode);
                break;
            case DTC_TYPE_BENTIAN:
                // Only when the data code equals "A04" does the parser drop the
                // dash-and-two-character suffix from each code.
                mTroubleCodeList = _analyzeDtc_BENTIAN(resultString, mode, "A04".equals(getDataCode()));
                break;
            case DTC_TYPE_MAZIDA:
                mTroubleCodeList = _analyzeDtc_MAZIDA(resultString, mode);
                break;
            case DTC_TYPE_DAZHONG_CAN:
                mTroubleCodeList = _analyzeDtc_DAZHONG_CAN(resultString, mode);
                break;
            case DTC_TYPE_DAZHONG_TP20:
                mTroubleCodeList = _analyzeDtc_DAZHONG_TP20(resultString, mode);
                break;
            case DTC_TYPE_BAOMA_4:
                mTroubleCodeList = _analyzeDtc_BAOMA4(resultString, mode);
                break;
            case DTC_TYPE_BAOMA_6:
                mTroubleCodeList = _analyzeDtc_BAOMA6(resultString, mode);
                break;
            case DTC_TYPE_RICHAN:
                mTroubleCodeList = _analyzeDtc_richan_CAN(resultString, mode);
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // The code count becomes the value. A null list from a prefix mismatch gives -1, which
        // isSupport rejects, while an empty list gives 0.
        setValue(mTroubleCodeList == null ? -1.0F : mTroubleCodeList.size());
    }

    @Override
    public boolean isSupport() {
        // The value must be neither NAN_VALUE nor ERROR_VALUE and must also be non-negative. So
        // the -1 from an unmatched reply reads as unsupported, while a reply with zero codes is
        // supported.
        return DATA_VALUE.isSupport(getValue()) && getValue() >= 0;
    }

    @Override
    protected final void analyzeCANResult(String resultString, String command) {
        switch (getConfigDtcType()) {
            case DTC_TYPE_ALL:
                mTroubleCodeList = _analyzeDtc_ALL(resultString);
                break;
            case DTC_TYPE_TONGYONG:
                mTroubleCodeList = _analyzeDtc_tongyong(resultString);
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // The free-form parsers return null when no line yields a code. Replacing null with an
        // empty list makes the value 0 rather than -1, so a clean reply counts as supported.
        if (mTroubleCodeList == null) {
            mTroubleCodeList = new ArrayList<>();
        }
        setValue(mTroubleCodeList == null ? -1.0F : mTroubleCodeList.size());
    }

    /**
     * Layout: the prefix, then two hex digits giving a count, then one 4-character group per code
     * with nothing between groups. For example, with command "43", the reply "430201330420" gives
     * count 2 and the groups "0133" and "0420", and each group is passed to TroubleCode.findCode.
     */
    private static List<String> _analyzeDtc_ALL(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            String str = resultString.substring(command.length());
            int count = Integer.parseInt(str.substring(0, 2), 16);
            // Any count of 0x99 (153) or more is treated as zero codes. Below that, the loop
            // trusts the count, so a reply with fewer groups than counted makes substring throw
            // StringIndexOutOfBoundsException.
            if (count >= 0x99) {
                count = 0;
            }
            int index = 2;
            List<String> resultList = new ArrayList<>();
            if (count > 0) {
                while (count > 0) {
                    // count drops for every group, so a group findCode rejects is skipped but
                    // still counted.
                    String temp = str.substring(index, index += 4);
                    temp = TroubleCode.findCode(temp);
                    if (temp != null) {
                        resultList.add(temp);
                    }
                    count--;
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Uses the shared 8-character record splitter. The first four characters of each record go to
     * findCode, and unless isMode40 is set, characters 4..6 are appended after a dash. For
     * example, record "01330012" becomes findCode("0133") + "-00"; records that findCode rejects
     * are dropped.
     */
    private static List<String> _analyzeDtc_BENTIAN(String resultString, String command, boolean isMode40) {
        if (resultString.indexOf(command) == 0) {
            List<String> codeData = get_bentian_dazhongCAN_baoma6_lines(resultString, command);
            List<String> resultList = new ArrayList<>();
            for (String str : codeData) {
                String code = TroubleCode.findCode(str.substring(0, 4));
                if (code != null) {
                    if (!isMode40) {
                        code = code + "-" + str.substring(4, 6);
                    }
                    resultList.add(code);
                }
            }
            return resultList;
        }
        return null;
    }

    private static List<String> _analyzeDtc_MAZIDA(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            // Skips the prefix plus two more characters, then reads 8-character records and keeps
            // only the first four characters of each. A trailing fragment shorter than 8 is
            // ignored, and unlike the shared splitter there is no isValidCode filter.
            String str = resultString.substring(command.length() + 2);
            int start = 0;
            List<String> resultList = new ArrayList<>();
            while (start + 8 <= str.length()) {
                String code = str.substring(start, start += 8).substring(0, 4);
                code = TroubleCode.findCode(code);
                if (code != null) {
                    resultList.add(code);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Same record handling as the BENTIAN layout, but characters 4..6 are appended with no dash.
     * For example, "01330012" gives findCode("0133") + "00".
     */
    private static List<String> _analyzeDtc_DAZHONG_CAN(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            List<String> lineList = get_bentian_dazhongCAN_baoma6_lines(resultString, command);
            List<String> resultList = new ArrayList<>();
            for (String str : lineList) {
                String code = TroubleCode.findCode(str.substring(0, 4));
                if (code != null) {
                    resultList.add(code + str.substring(4, 6));
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Uses the same count header and 0x99 cap as _analyzeDtc_ALL, but each record is six
     * characters. The first four are parsed as hex, passed as decimal text to OBD_MODE1.toHex with
     * width 5, and the last two are skipped. There is no findCode filter, so every counted record
     * is added, and a non-hex group throws NumberFormatException.
     */
    private static List<String> _analyzeDtc_DAZHONG_TP20(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            String str = resultString.substring(command.length());
            int count = Integer.parseInt(str.substring(0, 2), 16);
            if (count >= 0x99) {
                count = 0;
            }
            int index = 2;
            List<String> resultList = new ArrayList<>();
            if (count > 0) {
                while (count > 0) {
                    String temp = str.substring(index, index += 4);
                    int code = Integer.parseInt(temp, 16);
                    temp = OBD_MODE1.toHex(String.valueOf(code), 5);
                    index += 2;
                    count--;
                    resultList.add(temp);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Uses a count header with no 0x99 cap. Each record is six characters, and its first four are
     * added as raw text without findCode. For example, "02" + "013300" + "042000" gives "0133" and
     * "0420".
     */
    private static List<String> _analyzeDtc_BAOMA4(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            String str = resultString.substring(command.length());
            int count = Integer.parseInt(str.substring(0, 2), 16);
            int index = 2;
            List<String> resultList = new ArrayList<>();
            if (count > 0) {
                while (count > 0) {
                    String code = str.substring(index, index += 4);
                    index += 2;
                    count--;
                    resultList.add(code);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Keeps the first six characters of each record that the shared splitter accepted, with no
     * code conversion.
     */
    private static List<String> _analyzeDtc_BAOMA6(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            List<String> lineList = get_bentian_dazhongCAN_baoma6_lines(resultString, command);
            List<String> resultList = new ArrayList<>();
            for (String str : lineList) {
                resultList.add(str.substring(0, 6));
            }
            return resultList;
        }
        return null;
    }

    /**
     * Drops the prefix plus two characters, cuts the rest into 8-character records, and keeps
     * those that TroubleCode.isValidCode accepts. For example, 20 remaining characters give two
     * records, and the last four characters are ignored. It does not check the prefix, so callers
     * check it first.
     */
    private static List<String> get_bentian_dazhongCAN_baoma6_lines(String resultString, String command) {
        String str = resultString.substring(command.length() + 2);
        int start = 0;
        List<String> resultList = new ArrayList<>();
        while (start + 8 <= str.length()) {
            String code = str.substring(start, start += 8);
            if (TroubleCode.isValidCode(code)) {
                resultList.add(code);
            }
        }
        return resultList;
    }

    /**
     * Removes spaces, newlines and '>' and splits on carriage returns, so each element is one
     * response line. Each line of four or more characters contributes findCode of its first four.
     * Repeated codes are kept once, and null is returned when no line yields a code.
     */
    private static List<String> _analyzeDtc_ALL(String resultString) {
        String[] lines = resultString.replace(" ", "").replace("\n", "").replace(">", "").trim().split("\r");
        List<String> resultList = null;
        for (String line: lines) {
            String code = line;
            if (code.length() >= 4) {
                code = TroubleCode.findCode(code.substring(0, 4));
                if (code != null) {
                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    }
                    if (!resultList.contains(code)) {
                        resultList.add(code);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Handles lines the same way but needs six characters, and produces findCode(first four) + "-"
     * + characters 4..6; for example, "013300" becomes findCode("0133") + "-00". Duplicates are
     * compared on the combined text, so the same code with different suffixes appears twice.
     */
    private static List<String> _analyzeDtc_tongyong(String resultString) {
        String[] lines = resultString.replace(" ", "").replace("\n", "").replace(">", "").trim().split("\r");
        List<String> resultList = null;
        for (String line: lines) {
            String code = line;
            if (code.length() >= 6) {
                String temp = TroubleCode.findCode(code.substring(0, 4));
                if (temp != null) {
                    code = code.substring(4, 6);
                    temp = temp + "-" + code;
                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    }
                    if (!resultList.contains(temp)) {
                        resultList.add(temp);
                    }
                }
            }
        }
        return resultList;
    }
    /**
     * Uses a count header with no 0x99 cap. Each record is six characters, and its first four go
     * to findCode. A code that findCode rejects still uses up one from the count.
     */
    private static List<String> _analyzeDtc_richan_CAN(String resultString, String command) {
        if (resultString.indexOf(command) == 0) {
            String str = resultString.substring(command.length());
            int count = Integer.parseInt(str.substring(0, 2), 16);
            int index = 2;
            List<String> resultList = new ArrayList<>();
            if (count > 0) {
                while (count > 0) {
                    String temp = str.substring(index, index += 6);
                    temp = temp.substring(0, 4);
                    temp = TroubleCode.findCode(temp);
                    if (temp != null) {
                        resultList.add(temp);
                    }
                    count--;
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Appends to the parent text either the codes as "[a,b]", or "[]" for a supported empty list,
     * or a fixed marker string when unsupported or never parsed.
     */
    @Override
    public String toString() {
        String result = null;
        if (isSupport() && mTroubleCodeList != null) {
            StringBuilder sb = null;
            for (String resultData : mTroubleCodeList) {
                if (sb == null) {
                    sb = new StringBuilder();
                    sb.append("[");
                } else {
                    sb.append(",");
                }
                sb.append(resultData);
            }
            if (sb != null) {
                result = sb.append("]").toString();
            } else {
                result = "[]";
            }
        } else {
            result = "\u4e0d\u652f\u6301";
        }
        return super.toString() + result;
    }
}
