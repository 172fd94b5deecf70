/*
 * Holds one red packet record tied to a user, a vehicle and an activity, with a float amount, an
 * activity name and two dates, and converts it to and from a JSONObject for BaseJson. fromJson
 * reads the ints, the float and the name with each field's current value as the third argument and
 * sets both dates from getTime. toJson writes the same eight keys in the same order, with dates
 * going through putTime. The keys must stay identical in both methods for a written record to read
 * back. The accessors set and return fields with no checks.
 */
package com.prirevan.gooddrivernew.module.dialog;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*新用户红包*/
public class NewUserRedPocket extends BaseJson{
    private int HUI_ID;                // 主键编号
    private int U_ID;                // 用户编号
    private int UV_ID;                // 车辆编号
    private int HUI_ACTION_ID;                // 活动ID
    private float HUI_MONEY;                // 红包金额
    private String HUI_ACTION_NAME;                // 活动名称
    private Date HUI_ACTION_DATE;                // 生效日期
    private Date HUI_ADD_TIME;                // 添加时间

    @Override
    protected void fromJson(JSONObject jsonObject) {
        HUI_ID=getInt(jsonObject, "HUI_ID", HUI_ID);
        U_ID=getInt(jsonObject, "U_ID", U_ID);
        UV_ID=getInt(jsonObject, "UV_ID", UV_ID);
        HUI_ACTION_ID=getInt(jsonObject, "HUI_ACTION_ID", HUI_ACTION_ID);
        // HUI_MONEY is a float, so an amount such as 0.1 is held only approximately. The current
        // value is passed as the third argument.
        HUI_MONEY=getFloat(jsonObject, "HUI_MONEY", HUI_MONEY);
        HUI_ACTION_NAME=getString(jsonObject, "HUI_ACTION_NAME", HUI_ACTION_NAME);
        // Both dates come solely from getTime's return value, so reading replaces any date already
        // set.
        HUI_ACTION_DATE=getTime(jsonObject, "HUI_ACTION_DATE");
        HUI_ADD_TIME=getTime(jsonObject, "HUI_ADD_TIME");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A failing put stops the block. For example, a NaN HUI_MONEY makes put throw, which
        // leaves HUI_ACTION_NAME and both dates unwritten while the exception is only printed.
        try {
            jsonObject.put("HUI_ID", HUI_ID);
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("HUI_ACTION_ID", HUI_ACTION_ID);
            jsonObject.put("HUI_MONEY", HUI_MONEY);
            // A null name removes the key under org.json rather than storing a null.
            jsonObject.put("HUI_ACTION_NAME", HUI_ACTION_NAME);
            putTime(jsonObject, "HUI_ACTION_DATE", HUI_ACTION_DATE);
            putTime(jsonObject, "HUI_ADD_TIME", HUI_ADD_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getHUI_ID() {
        return HUI_ID;
    }

    public void setHUI_ID(int HUI_ID) {
        this.HUI_ID = HUI_ID;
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

    public float getHUI_MONEY() {
        return HUI_MONEY;
    }

    public void setHUI_MONEY(float HUI_MONEY) {
        this.HUI_MONEY = HUI_MONEY;
    }

    public int getHUI_ACTION_ID() {
        return HUI_ACTION_ID;
    }

    public void setHUI_ACTION_ID(int HUI_ACTION_ID) {
        this.HUI_ACTION_ID = HUI_ACTION_ID;
    }

    public String getHUI_ACTION_NAME() {
        return HUI_ACTION_NAME;
    }

    public void setHUI_ACTION_NAME(String HUI_ACTION_NAME) {
        this.HUI_ACTION_NAME = HUI_ACTION_NAME;
    }

    public Date getHUI_ACTION_DATE() {
        return HUI_ACTION_DATE;
    }

    public void setHUI_ACTION_DATE(Date HUI_ACTION_DATE) {
        this.HUI_ACTION_DATE = HUI_ACTION_DATE;
    }

    public Date getHUI_ADD_TIME() {
        return HUI_ADD_TIME;
    }

    public void setHUI_ADD_TIME(Date HUI_ADD_TIME) {
        this.HUI_ADD_TIME = HUI_ADD_TIME;
    }
}
