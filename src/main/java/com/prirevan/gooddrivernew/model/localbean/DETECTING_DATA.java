/*
 * Mutable holder for one detection run: a date, a flag for hiding unsupported items that starts as
 * true, a list of DETECTING_ITEM entries and a list of strings. The date and lists stay null until
 * set. Setters and getters store and return the given references without copying, so callers share
 * the same lists.
 */
package com.prirevan.gooddrivernew.model.localbean;

import java.util.ArrayList;
import java.util.Date;

public class DETECTING_DATA {

    private Date DETECTING_DATE = null;
    private boolean HIDE_UNSUPPORT_ITEM = true;

    private ArrayList<DETECTING_ITEM> DETECTING_ITEMs = null;
    private ArrayList<String> DETECTING_DTCS = null;


    public DETECTING_DATA() {

    }

    public Date getDETECTING_DATE() {
        return DETECTING_DATE;
    }

    public void setDETECTING_DATE(Date dETECTING_DATE) {
        this.DETECTING_DATE = dETECTING_DATE;
    }

    public boolean getHIDE_UNSUPPORT_ITEM() {
        return HIDE_UNSUPPORT_ITEM;
    }

    public void setHIDE_UNSUPPORT_ITEM(boolean HIDE_UNSUPPORT_ITEM) {
        this.HIDE_UNSUPPORT_ITEM = HIDE_UNSUPPORT_ITEM;
    }

    public ArrayList<DETECTING_ITEM> getDETECTING_ITEMs() {
        return DETECTING_ITEMs;
    }

    public void setDETECTING_ITEMs(ArrayList<DETECTING_ITEM> dETECTING_ITEMs) {
        this.DETECTING_ITEMs = dETECTING_ITEMs;
    }

    public ArrayList<String> getDETECTING_DTCS() {
        return DETECTING_DTCS;
    }

    public void setDETECTING_DTCS(ArrayList<String> dETECTING_DTCS) {
        this.DETECTING_DTCS = dETECTING_DTCS;
    }

}
