/*
 * Holds a summary for one user and vehicle with a route count, a float income and a request time,
 * and maps it to and from a JSONObject for BaseJson under the same five keys in both directions.
 * The numeric fields are read with their current value as the third argument, while the time comes
 * from getTime alone.
 */
package com.prirevan.gooddrivernew.module.dialog;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*上周收益*/
public class LastWeekIncome extends BaseJson{

    private int  U_ID;             // 用户编号
    private int UV_ID;               //车辆编号
    private int ROUTE_COUNT;         // 行程数
    private float INCOME;      //收益
    private Date REQUEST_TIME;      //请求时间

    @Override
    protected void fromJson(JSONObject jsonObject) {
        U_ID=getInt(jsonObject, "U_ID", U_ID);
        UV_ID=getInt(jsonObject, "UV_ID", UV_ID);
        ROUTE_COUNT=getInt(jsonObject, "ROUTE_COUNT", ROUTE_COUNT);
        // getFloat is given the current INCOME, so a fresh object passes 0.0f.
        INCOME=getFloat(jsonObject, "INCOME", INCOME);
        REQUEST_TIME=getTime(jsonObject, "REQUEST_TIME");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("ROUTE_COUNT", ROUTE_COUNT);
            // The float widens to double for put. org.json rejects NaN and infinite doubles with a
            // JSONException, which would skip REQUEST_TIME below.
            jsonObject.put("INCOME", INCOME);
            putTime(jsonObject, "REQUEST_TIME", REQUEST_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        this.U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public int getROUTE_COUNT() {
        return ROUTE_COUNT;
    }

    public void setROUTE_COUNT(int ROUTE_COUNT) {
        this.ROUTE_COUNT = ROUTE_COUNT;
    }

    public float getINCOME() {
        return INCOME;
    }

    public void setINCOME(float INCOME) {
        this.INCOME = INCOME;
    }

    public Date getREQUEST_TIME() {
        return REQUEST_TIME;
    }

    public void setREQUEST_TIME(Date REQUEST_TIME) {
        this.REQUEST_TIME = REQUEST_TIME;
    }
}
