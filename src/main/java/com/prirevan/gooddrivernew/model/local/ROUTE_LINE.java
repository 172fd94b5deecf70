/*
 * Holds a stored route's id, encoded line string and comma-separated speed string, and hands the
 * last two to RouteLineResult for decoding.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddrivernew.model.bean.Bean;

public class ROUTE_LINE extends Bean{
    private long R_ID=0;
    private String R_LINE=null;
    private String R_SPEEDS=null;

    public String getR_SPEEDS() {
        return R_SPEEDS;
    }

    public void setR_SPEEDS(String r_SPEEDS) {
        R_SPEEDS = r_SPEEDS;
    }

    public long getR_ID() {
        return R_ID;
    }

    public void setR_ID(long r_ID) {
        R_ID = r_ID;
    }

    public String getR_LINE() {
        return R_LINE;
    }

    public void setR_LINE(String r_LINE) {
        R_LINE = r_LINE;
    }

    public static RouteLineResult getRouteLineResult(ROUTE_LINE route_line){
        // A null route gives null. R_ID is not passed on, so the result keeps id 0.
        return route_line==null?null:RouteLineResult.getRouteLineResult(route_line.getR_LINE(),route_line.getR_SPEEDS());
    }
}
