/*
 * Decodes the first usable byte into eight bits, with index 0 holding the lowest bit. isSupport is
 * tied to hasData() rather than to a decoded value.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_13_O2SLOC extends OBD_MODE1 {
    /**
     * Null until analyzeOBD parses an item; each later parse replaces the array.
     */
    private int[] status = null;

    public MODE1_13_O2SLOC() {
        super(19);
    }

    @Override
    protected void analyzeOBD(String[] list) {
        for (String item : list) {
            if (item.length() >= 2) {
                // For example 0x03 gives "11", which becomes [1,1,0,0,0,0,0,0].
                String status = Integer.toBinaryString(Integer.parseInt(item.substring(0, 2), 16));
                int[] bByte = new int[8];
                for (int i = 0; i < status.length(); i++) {
                    bByte[i] = Integer.parseInt(status.substring(status.length() - i - 1, status.length() - i));
                }
                this.status = bByte;
                break;
            }
        }
    }

    @Override
    public final boolean isSupport() {
        return hasData();
    }

    public int[] getStatus() {
        return status;
    }
}
