/*
 * Holds a route id, its start time and two line strings, RVP_ECT_LINE and RVP_RPM_LINE, behind
 * plain getters and setters. Unlike ROUTE and ROUTE_CAMERA it does not implement Serializable.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.Date;

public class ROUTE_DETECT_DATA {
	
	private long R_ID = 0;
    private Date R_START_TIME = null;

    private String RVP_ECT_LINE = null; // 水温
    private String RVP_RPM_LINE = null; // 转速

    public long getR_ID() {
        return R_ID;
    }

    public void setR_ID(long value) {
        R_ID = value;
    }

    public Date getR_START_TIME() {
        return R_START_TIME;
    }

    public void setR_START_TIME(Date value) {
        R_START_TIME = value;
    }

    public String getRVP_ECT_LINE() {
        return RVP_ECT_LINE;
    }

    public void setRVP_ECT_LINE(String value) {
        RVP_ECT_LINE = value;
    }

    public String getRVP_RPM_LINE() {
        return RVP_RPM_LINE;
    }

    public void setRVP_RPM_LINE(String value) {
        RVP_RPM_LINE = value;
    }

}
