/*
 * Holds a list of trouble code strings that is supplied from outside rather than parsed from an
 * OBD response.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE;

import java.util.List;

public final class MODE_TROUBLE extends OBD_MODE {

    private List<String> mList;

    public MODE_TROUBLE() {
        super(0, -1);
    }

    @Override
    protected void analyzeOBD(String[] arrStrings) {
        // Every call throws, so the codes must arrive through setTroubleCodes.
        throw new RuntimeException();
    }

    @Override
    public final boolean isSupport() {
        // True once any list has been set, even an empty one; the reference is stored as given.
        return mList != null;
    }

    public List<String> getTroubleCodes() {
        return mList;
    }

    public void setTroubleCodes(List<String> list) {
        mList = list;
    }
}
