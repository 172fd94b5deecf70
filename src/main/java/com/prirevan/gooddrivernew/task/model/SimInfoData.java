/*
 * Holds the result of a SIM card query: status, package name, balance, traffic figures, dates and
 * card identifiers. It is parsed from and written to JSON under keys identical to the field names.
 * isStatusError reads the status code, and every field has a plain getter and setter. It also
 * implements Serializable.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SimInfoData extends BaseJson implements Serializable {

    /**
     * Only the value 1 counts as an error in isStatusError, and the default of 0 does not.
     */
    private int status;                 //查询状态
    private String status_desc;         //查询失败相关信息
    /**
     * The trailing underscore avoids the Java keyword package, and the JSON key keeps the same
     * underscore.
     */
    private String package_;            //套餐名
    private int balance;                //账户余额
    private int amount_usage;           //当前套餐流量
    private int done_usage;             //已用流量
    private int month_done_usage;       //已使用当月流量
    private int surplus_usage;          //剩余流量
    private int surplus_period;         //剩余天数
    /**
     * The date and time fields are kept as raw strings and are never parsed into dates here.
     */
    private String expire_date;         //结束时间
    private String open_time;           //启卡时间
    private String active_time;         //启用时间
    private String iccid;               //SIM卡ICCID
    private String sim;                 //手机号
    private int car_type;               //SIM卡状态

    @Override
    protected void fromJson(JSONObject json) {
        // Every read passes the field's current value as the default. Unlike the other models in
        // this package, that includes the string reads, which use the three-argument getString.
        status = getInt(json, "status",status);
        status_desc = getString(json, "status_desc",status_desc);
        // The key is "package_", with the underscore, so JSON that uses a plain "package" key is
        // not picked up.
        package_ = getString(json, "package_",package_);
        balance = getInt(json, "balance",balance);
        amount_usage = getInt(json, "amount_usage",amount_usage);
        done_usage = getInt(json, "done_usage",done_usage);
        month_done_usage = getInt(json, "month_done_usage",month_done_usage);
        surplus_usage = getInt(json, "surplus_usage",surplus_usage);
        surplus_period = getInt(json, "surplus_period",surplus_period);
        expire_date = getString(json, "expire_date",expire_date);
        open_time = getString(json, "open_time",open_time);
        active_time = getString(json, "active_time",active_time);
        iccid = getString(json, "iccid",iccid);
        sim = getString(json, "sim",sim);
        // car_type is the last of the fifteen keys read. The same fifteen are written by toJson.
        car_type = getInt(json, "car_type",car_type);
    }

    @Override
    protected void toJson(JSONObject json) {
        // Ints are always written, even when 0. String fields that are null are dropped, because
        // org.json removes a key whose put value is null.
        try {
            json.put("status",status);
            json.put("status_desc",status_desc);
            json.put("package_",package_);
            json.put("balance",balance);
            json.put("amount_usage",amount_usage);
            json.put("done_usage",done_usage);
            json.put("month_done_usage",month_done_usage);
            json.put("surplus_usage",surplus_usage);
            json.put("surplus_period",surplus_period);
            json.put("expire_date",expire_date);
            json.put("open_time",open_time);
            json.put("active_time",active_time);
            json.put("iccid",iccid);
            json.put("sim",sim);
            json.put("car_type",car_type);
        } catch (JSONException e) {
            // The stack trace is only printed, so the object may hold some keys but not others.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a status of exactly 1. For example, status 0 or 2 gives false.
     */
    public boolean isStatusError() {
        return status == 1;
    }



    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getStatus_desc() {
        return status_desc;
    }
    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }
    public String getPackage_() {
        return package_;
    }
    public void setPackage_(String package_) {
        this.package_ = package_;
    }
    public int getBalance() {
        return balance;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }
    public int getAmount_usage() {
        return amount_usage;
    }
    public void setAmount_usage(int amount_usage) {
        this.amount_usage = amount_usage;
    }
    public int getDone_usage() {
        return done_usage;
    }
    public void setDone_usage(int done_usage) {
        this.done_usage = done_usage;
    }
    public int getMonth_done_usage() {
        return month_done_usage;
    }
    public void setMonth_done_usage(int month_done_usage) {
        this.month_done_usage = month_done_usage;
    }
    public int getSurplus_usage() {
        return surplus_usage;
    }
    public void setSurplus_usage(int surplus_usage) {
        this.surplus_usage = surplus_usage;
    }
    public int getSurplus_period() {
        return surplus_period;
    }
    public void setSurplus_period(int surplus_period) {
        this.surplus_period = surplus_period;
    }
    public String getExpire_date() {
        return expire_date;
    }
    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }
    public String getOpen_time() {
        return open_time;
    }
    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }
    public String getActive_time() {
        return active_time;
    }
    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }
    public String getIccid() {
        return iccid;
    }
    public void setIccid(String iccid) {
        this.iccid = iccid;
    }
    public String getSim() {
        return sim;
    }
    public void setSim(String sim) {
        this.sim = sim;
    }
    public int getCar_type() {
        return car_type;
    }
    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }
}
