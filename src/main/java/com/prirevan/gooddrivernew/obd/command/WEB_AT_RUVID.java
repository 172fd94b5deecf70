/*
 * Reads a vehicle id back from the "RUVID" response as a hexadecimal number.
 */
package com.prirevan.gooddrivernew.obd.command;

public class WEB_AT_RUVID extends H1_AT_ {
    /**
     * -999999 means no response yet; -989999 means the response was null, contained ERROR or did
     * not parse.
     */
    private int vehicleId;

    public WEB_AT_RUVID() {
        super("RUVID");
        vehicleId = -999999;
    }

    @Override
    protected void analyzeAT(String resultString) {
        super.analyzeAT(resultString);

        try {
            // The whole response is parsed as hex, so "1A" gives 26; any non-hex character, such
            // as a line break, makes parseInt throw.
            vehicleId = (resultString != null) ? (!resultString.contains("ERROR") ? Integer.parseInt(resultString, 16) : -989999) : -989999;

        } catch (Exception e) {
            vehicleId = -989999;
        }
    }

    public int getVehicleId() {
        return vehicleId;
    }
}
