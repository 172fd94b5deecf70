/*
 * A text command kind that never reports support and rejects analyzeText with
 * UnsupportedOperationException. Because of that, analyzeCAN throws whenever its format ranges are
 * non-empty, unless a subclass overrides analyzeText.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_BUS_CAN_TEXT_OTHER extends DATA_BUS_CAN_TEXT {
    public DATA_BUS_CAN_TEXT_OTHER(String dataCode, String busType, String mode) throws Exception {
        super(dataCode, busType, mode);
    }

    public DATA_BUS_CAN_TEXT_OTHER(String dataCode) {
        super(dataCode);
    }

    @Override
    protected void analyzeText(String result) {
        throw new UnsupportedOperationException("analyzeText(String) no support");
    }

    @Override
    public boolean isSupport() {
        return false;
    }
}
