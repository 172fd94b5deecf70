/*
 * Keeps the extracted text of a clear reply exactly as received. Support is reported once any text
 * has been stored, even an empty string.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_BUS_CAN_TEXT_CLEAR extends DATA_BUS_CAN_TEXT {
    private String resultText;

    protected DATA_BUS_CAN_TEXT_CLEAR(String dataCode, String busType, String mode) throws Exception {
        super(dataCode, busType, mode);
    }

    protected DATA_BUS_CAN_TEXT_CLEAR(String dataCode) {
        super(dataCode);
    }

    @Override
    protected void analyzeText(String result) {
        resultText = result;
    }

    public final String getResultText() {
        return resultText;
    }

    @Override
    public boolean isSupport() {
        // The result is true only after analyzeText has run, which requires non-empty format
        // ranges.
        return resultText != null;
    }
}
