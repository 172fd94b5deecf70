/*
 * Carries one row as five private fields, each read and written only through its own getter and
 * setter; nothing is computed.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

/**
 * 不良驾驶行为分析 返回的 驾驶模型表
 */
public class DICT_DRIVEMODEL extends Bean implements Serializable {
    /**
     * Fixed at 1, so previously serialized instances still load after compatible field changes;
     * change it only when the layout becomes incompatible.
     */
    private static final long serialVersionUID = 1L;
    private String DM_ADVISE = null;
    private int DM_ASSESS = 0;
    private String DM_CODE = null;
    private String DM_DETAIL = null;
    private int DM_ID = 0;

    public String getDM_ADVISE() {
        return DM_ADVISE;
    }

    public void setDM_ADVISE(String DM_ADVISE) {
        this.DM_ADVISE = DM_ADVISE;
    }

    public int getDM_ASSESS() {
        return DM_ASSESS;
    }

    public void setDM_ASSESS(int DM_ASSESS) {
        this.DM_ASSESS = DM_ASSESS;
    }

    public String getDM_CODE() {
        return DM_CODE;
    }

    public void setDM_CODE(String DM_CODE) {
        this.DM_CODE = DM_CODE;
    }

    public String getDM_DETAIL() {
        return DM_DETAIL;
    }

    public void setDM_DETAIL(String DM_DETAIL) {
        this.DM_DETAIL = DM_DETAIL;
    }

    public int getDM_ID() {
        return DM_ID;
    }

    public void setDM_ID(int DM_ID) {
        this.DM_ID = DM_ID;
    }


}
