/*
 * Stores the extracted text as the raw VIN string and keeps its decoded form from
 * MODE9_02_VIN.decodeVin. Support is reported only once decoding returns a non-null VIN.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_BUS_CAN_TEXT_VIN extends DATA_BUS_CAN_TEXT {
    private String mVinString;
    private String mVin;

    public DATA_BUS_CAN_TEXT_VIN(String dataCode, String busType, String mode) throws Exception {
        super(dataCode, busType, mode);
    }

    public DATA_BUS_CAN_TEXT_VIN(String dataCode) {
        super(dataCode);
    }

    @Override
    protected void analyzeText(String result) {
        // Only an extract of exactly 34 characters is accepted. Any other length leaves both
        // fields as they were, which is null on a fresh object.
        if (result.length() == 34) {
            mVinString = result;
            mVin = MODE9_02_VIN.decodeVin(mVinString);
        }
    }

    @Override
    public boolean isSupport() {
        return mVin != null;
    }

    public final String getVinString() {
        return mVinString;
    }

    public final String getVin() {
        return mVin;
    }
}
