/*
 * Extracts text from a CAN reply by concatenating character ranges supplied by the subclass, then
 * hands the joined string to analyzeText. Only the analyzeCAN path is supported; analyzeCANResult
 * always throws.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.can.DataLength;

public abstract class DATA_BUS_CAN_TEXT extends DATA_BUS_CAN {
    /**
     * These values are meant to be returned from getConfigTextType.
     */
    public static final int
            TEXT_TYPE_VIN = 100,
            TEXT_TYPE_DTC_CLEAR = -20;

    protected abstract int getConfigTextType();

    protected abstract DataLength[] getConfigDataFormatLength();

    protected abstract void analyzeText(String result);

    DATA_BUS_CAN_TEXT(String dataCode, String busType, String mode) throws Exception {
        super(dataCode, busType, mode);
    }

    DATA_BUS_CAN_TEXT(String dataCode) {
        super(dataCode);
    }

    @Override
    protected final void analyzeCANResult(String resultString, String command) {
        throw new UnsupportedOperationException("analyzeResult(String,String) no support");
    }

    @Override
    protected final void analyzeCAN(String resultString, String mode) {
        // A null or empty range array skips parsing completely, so analyzeText never runs and
        // subclass fields keep their defaults. For example, ranges [0,4) and [10,12) applied to
        // "ABCDEFGHIJKLMN" give "ABCDKL"; a range past the end makes substring throw.
        DataLength[] formatLength = getConfigDataFormatLength();
        if (formatLength != null && formatLength.length > 0) {
            resultString = toOneLine(resultString);
            String result = "";
            for (DataLength ln : formatLength) {
                result += resultString.substring(ln.start, ln.end);
            }
            analyzeText(result);
        }
    }
}
