/*
 * Turns a CAN reply into a number according to configuration. The hex characters in each
 * DataLength range are joined, then read in the way getConfigDataType selects: as a plain value
 * through an expression, as a signed value, as a text-mapped state or as a bit-tested state. Both
 * reply paths end in _doAnalyze, and any exception leaves -989999.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import android.text.TextUtils;

import com.prirevan.gooddrivernew.model.bean.obd.can.CalculateExpression;
import com.prirevan.gooddrivernew.model.bean.obd.can.DataLength;

public abstract class DATA_BUS_CAN_DATA extends DATA_BUS_CAN {
    /** 数据类型_实际值(常规值) */
    public static final int DATA_TYPE_VALUE = 0;
    /** 数据类型_限制值(有符号解析) */
    public static final int DATA_TYPE_VALUE_LIMIT = 1;
    /** 数据类型_状态(状态用于解析成文字) */
    public static final int DATA_TYPE_STATE_TEXT = 10;
    /** 数据类型_状态(按位解析) */
    public static final int DATA_TYPE_STATE_BYTE = 11;

    DATA_BUS_CAN_DATA(String command) {
        super(command);
    }

    DATA_BUS_CAN_DATA(String command, String paramsBefore, String paramsAfter) throws Exception {
        super(command, paramsBefore, paramsAfter);
    }

    protected abstract int getConfigDataType();

    protected abstract String getConfigDataExpression();

    public abstract String getShowResult();

    protected abstract DataLength[] getConfigDataFormatLength();

    @Override
    protected final void analyzeCANResult(String resultString, String formatResultString) {
        _doAnalyze(formatResultString);

    }

    @Override
    protected final void analyzeCAN(String data, String resultHead) {
        _doAnalyze(data);
    }

    private void _doAnalyze(String data) {
        DataLength[] lengths = getConfigDataFormatLength();
        // With no ranges, the value keeps what DATA_BUS_CAN set before calling in.
        if (lengths != null && lengths.length > 0) {
            try {
                String length = "";
                boolean replaceFFFF = false;
                // Example: ranges 4–6 and 6–8 over "410C1AF8" give "1AF8".
                for (DataLength dl : lengths) {
                    length = length + data.substring(dl.start, dl.end);
                }
                if (getConfigDataType() == DATA_TYPE_VALUE) {
                    if ("003".equals(getConfigDataCode())) {
                        if (length.equals("00")) {
                            return;
                        }
                    } else if ("001".equals(getConfigDataCode())) {
                        // For data code 001 under one of the three DDC codes, when the data
                        // doesn't end in AAAA, characters 6 to 12 are read directly as hex.
                        // Otherwise, results above 1000000 are dropped.
                        if (getConfigCommand() != null
                                && ("020010".equals(getConfigCommand().getDDC_CODE()) || "100010".equals(getConfigCommand().getDDC_CODE()) || "030011".equals(getConfigCommand().getDDC_CODE()))
                                && (!data.endsWith("AAAA"))) {
                            setValue(Integer.parseInt(data.substring(6, 12), 16));
                            return;
                        } else {
                            replaceFFFF = true;
                        }
                    }
                    float volue = calValue(getConfigDataExpression(), Integer.parseInt(length, 16));
                    if (volue <= 1000000 || !replaceFFFF) {
                        setValue(volue);//限制超过1000000将不给值
                    }

                    return;
                }

                switch (getConfigDataType()) {
                    case DATA_TYPE_VALUE_LIMIT:
                        // Signed parse: "FF38" becomes -200 before the expression is applied.
                        setValue(calValue(getConfigDataExpression(), parseInt(length)));
                        break;
                    case DATA_TYPE_STATE_TEXT:
                        setValue(calState(getConfigDataExpression(), length));
                        break;
                    case DATA_TYPE_STATE_BYTE:
                        setValue(calStateByte(getConfigDataExpression(), Integer.parseInt(length, 16)));
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
            } catch (Exception e) {
                setValue(-989999.0F);
            }
        }
    }

    /**
     * Each V is replaced by the decimal value, e.g. "V*0.25" with 6904 becomes "6904*0.25", before
     * CalculateExpression evaluates it.
     */
    private static float calValue(String exp, int data) throws Exception {
        if (!TextUtils.isEmpty(exp)) {
            return CalculateExpression.execute(exp.replace("V", data + ""));
        } else {
            return data;
        }
    }

    /**
     * Pairs of hex,state are separated by ';'; e.g. "00,0;01,1" with data "01" gives 1. With no
     * match the result is -989999; with an empty expression the data is read as hex.
     */
    private static int calState(String exp, String data) throws Exception {
        if (!TextUtils.isEmpty(exp)) {
            String[] states = exp.split(";");
            for (String arr : states) {
                String[] o = arr.split(",");
                if (o[0].equals(data)) {
                    return Integer.parseInt(o[1]);
                }
            }
            return -989999;
        } else {
            return Integer.parseInt(data, 16);
        }
    }

    /**
     * A single mask,on,off entry gives on when all mask bits are set, else off; e.g. "04,1,0" with
     * 0x06 gives 1. With several entries, the first fully matched mask wins, otherwise the result
     * is -989999.
     */
    private static int calStateByte(String exp, int data) {
        if (!TextUtils.isEmpty(exp)) {
            String[] states = exp.split(";");
            if (states.length == 1) {
                String[] o = states[0].split(",");
                int a = Integer.parseInt(o[0], 16);
                if ((data & a) == a) {
                    return Integer.parseInt(o[1]);
                } else {
                    return Integer.parseInt(o[2]);
                }
            }
            for (String arr : states) {
                String[] o = arr.split(",");
                int a = Integer.parseInt(o[0], 16);
                if ((data & a) == a) {
                    return Integer.parseInt(o[1]);
                }
            }
            return -989999;
        } else {
            return data;
        }
    }

    /**
     * When the first hex digit has bit 8 set, this subtracts 16 to the power of the length; e.g.
     * "F6" gives 246-256 = -10.
     */
    private static int parseInt(String s) {
        String f = "F";
        String s2 = s.substring(0, 1);
        int ss2 = Integer.parseInt(s2, 16);
        if ((ss2 & 0x08) == 0x08) {
            while (f.length() < s.length()) {
                f += "F";
            }
            int fs = Integer.parseInt(f, 16);
            int data = Integer.parseInt(s, 16) - (fs + 1);
            return data;
        } else {
            return Integer.parseInt(s, 16);
        }
    }

}
