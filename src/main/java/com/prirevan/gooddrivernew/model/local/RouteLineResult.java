/*
 * Decodes a stored route into a thinned list of coordinate pairs, with one matching speed for each
 * kept point. getRouteLineResult fills only latLngs and speeds; the id, times and addresses stay
 * at their defaults unless set later.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddrivernew.tools.CodeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteLineResult  {

    private List<double[]> latLngs=null;
    private List<Float> speeds=null;


    private long R_ID=0;
    private Date R_START_TIME=null;
    private Date R_END_TIME=null;
    private String R_START_ADDRESS=null;
    private String R_END_ADDRESS=null;

    public List<double[]> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<double[]> latLngs) {
        this.latLngs = latLngs;
    }

    public List<Float> getSpeeds() {
        return speeds;
    }

    public void setSpeeds(List<Float> speeds) {
        this.speeds = speeds;
    }

    public long getR_ID() {
        return R_ID;
    }

    public void setR_ID(long r_ID) {
        R_ID = r_ID;
    }

    public Date getR_START_TIME() {
        return R_START_TIME;
    }

    public void setR_START_TIME(Date r_START_TIME) {
        R_START_TIME = r_START_TIME;
    }

    public Date getR_END_TIME() {
        return R_END_TIME;
    }

    public void setR_END_TIME(Date r_END_TIME) {
        R_END_TIME = r_END_TIME;
    }

    public String getR_START_ADDRESS() {
        return R_START_ADDRESS;
    }

    public void setR_START_ADDRESS(String r_START_ADDRESS) {
        R_START_ADDRESS = r_START_ADDRESS;
    }

    public String getR_END_ADDRESS() {
        return R_END_ADDRESS;
    }

    public void setR_END_ADDRESS(String r_END_ADDRESS) {
        R_END_ADDRESS = r_END_ADDRESS;
    }

    /**
     * Returns null when route_line is null or decodes to no points. speed may be null, in which
     * case every kept point gets speed 0.
     */
    public static RouteLineResult getRouteLineResult(String route_line,String speed){
        if(route_line==null)
            return null;
        List<double[]> pointsList=CodeHelper.decodeLine(route_line);
        if(pointsList==null||pointsList.isEmpty())
            return null;
        List<double[]> points=new ArrayList<>();
        List<Float> speedS=new ArrayList<>();
        String[] speedList=null;
        if(speed!=null){
            speedList=speed.split(",");
        }
        // Keep at most about 500 points by sampling every n-th one
        int multiple=pointsList.size()/500+1;
        // Example: 1200 points give 1200 / 500 + 1 = 3, keeping indices 0, 3, ..., 1197, or 400
        // points. 499 points give 1 and keep all of them, and 500 points give 2 and keep 250.
        for(int i=0;i<pointsList.size();i+=multiple){
            points.add(pointsList.get(i));
            // Speeds are read at the same original index i, so each kept point pairs with its own
            // speed. Points beyond the speed list get 0, keeping points and speeds the same
            // length. A non-numeric speed entry makes Float.parseFloat throw
            // NumberFormatException.
            if(speedList!=null&&i<speedList.length){
                speedS.add(Float.parseFloat(speedList[i]));
            }else{
                speedS.add((float) 0.0);
            }
        }
        RouteLineResult routeLineResult=new RouteLineResult();
        routeLineResult.setLatLngs(points);
        routeLineResult.setSpeeds(speedS);


        return routeLineResult;
    }




}
