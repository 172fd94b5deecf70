/*
 * Holds one account's data-usage record, filled by fromJson and written back by toJson through the
 * BaseJson hooks, and turns it into display values. Remaining days come from the expiry day set
 * against the reported current time, with the local clock used instead when it is slightly ahead.
 * Amounts are formatted as MB or KB by toValueUnit, and isUsageLowOrTimeNear combines the
 * remaining amount and the remaining days into a single reminder flag.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.TimeUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRearviewUsage extends BaseJson {
    /**已过期**/
    public static final int LEFT_DAY_TIMEOUT = -1;
    /**未设置有效期**/
    public static final int LEFT_DAY_UNKNOWN = -2;
    /**用户ID**/
    private int U_ID;
    private int UV_ID;
    /**历史使用总量**/
    private float US_AMOUNT_USAGE;
    /**当前剩余总量**/
    private float US_TOTAL_SURPLUS_USAGE;
    /**有效期到**/
    private Date US_EXPIRE_DATE;
    /**当前时间**/
    private Date US_CURRENT_TIME;
    private String US_ICCID;

    @Override
    protected void fromJson(JSONObject json) {
        // Each numeric read passes the field's current value as the fallback argument to the
        // BaseJson getter.
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json,"UV_ID", UV_ID);
        US_AMOUNT_USAGE = getFloat(json, "US_AMOUNT_USAGE", US_AMOUNT_USAGE);
        US_TOTAL_SURPLUS_USAGE = getFloat(json, "US_TOTAL_SURPLUS_USAGE", US_TOTAL_SURPLUS_USAGE);
        US_EXPIRE_DATE = getTime(json, "US_EXPIRE_DATE");
        US_CURRENT_TIME = getTime(json, "US_CURRENT_TIME");
        US_ICCID = getString(json, "US_ICCID");
    }

    @Override
    protected void toJson(JSONObject json) {
        try{
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("US_AMOUNT_USAGE", US_AMOUNT_USAGE);
            json.put("US_TOTAL_SURPLUS_USAGE", US_TOTAL_SURPLUS_USAGE);
            // The expiry date is written with a date-only pattern, so its time of day is not kept
            // in the output, while the current time uses putTime's default format.
            putTime(json, "US_EXPIRE_DATE", US_EXPIRE_DATE, "yyyy-MM-dd");
            putTime(json, "US_CURRENT_TIME", US_CURRENT_TIME);
            json.put("US_ICCID", US_ICCID);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int uv_ID) {
        UV_ID = uv_ID;
    }

    public String getUS_ICCID() {
        return US_ICCID;
    }

    /**
     * 获取格式化后的流量显示
     * @param usage KB
     * @return 如180MB
     */
    private static String toValueUnit(float usage){
        // Truncates to whole KB, then uses integer division: 1500.7 becomes 1500 and then 1,
        // giving "1MB"; 900 gives 0 MB and so "900KB".
        int data = (int) usage;
        int mb = data/1024;
        return mb > 0 ?  mb + "MB" : data  + "KB";
    }

    /**
     * 流量紧张或者时间即将用完
     * @return true时提醒
     */
    public boolean isUsageLowOrTimeNear() {
        // Fires when under 50 MB remain (less than 51200 KB) or fewer than 10 days remain; since
        // the sentinels -1 and -2 are below 10, an expired or unset expiry also fires.
        return (US_TOTAL_SURPLUS_USAGE/(float)(1024) < 50) || getLeftDay()<10;
    }

    /**
     * 获取剩余有效天数
     * @return 剩余天数 > 0，已过期 -1，有效期未设置 -2
     */
    public int getLeftDay() {
        return _getLeftDay();
    }

    /**
     * 获取格式化后的剩余流量显示
     * @return eg 60MB
     */
    public String getLeftUsage() {
        return _getLeftUsage();
    }

    /**
     * 获取当前使用总量
     * @return eg 80MB
     */
    public String getSumUsage() {
        return _getSumUsage();
    }

    /**
     * Any real count returned is at least 1, so it can never collide with the negative sentinels
     * LEFT_DAY_TIMEOUT and LEFT_DAY_UNKNOWN.
     */
    private int _getLeftDay() {
        if(US_EXPIRE_DATE==null)return LEFT_DAY_UNKNOWN;
        // Falls back to the local clock when the record carried no current time.
        Date now = US_CURRENT_TIME != null ? US_CURRENT_TIME : new Date();
        {//服务端时间早于本地时间不超过一小时时，使用本地时间
            Date now2 = new Date();
            long diff = now2.getTime() - now.getTime();
            // Example: a server time of 10:00 and a local time of 10:30 give a 30-minute diff, so
            // local time is used; a local clock two hours ahead, or one behind the server, keeps
            // the server time.
            if(diff > 0 && diff <= 1000*60*60) now = now2;
        }
        int nowDay 		= TimeUtils.getDate(now.getTime());
        int expireDay 	= TimeUtils.getDate(US_EXPIRE_DATE.getTime());
        // Counts the expiry day itself: expiry on the same day gives 1, while expiry the day
        // before gives 0 and becomes LEFT_DAY_TIMEOUT.
        int leftDay		= expireDay - nowDay + 1;
        return leftDay > 0 ? leftDay : LEFT_DAY_TIMEOUT;
    }

    private String _getLeftUsage() {
        return toValueUnit(US_TOTAL_SURPLUS_USAGE);
    }

    private String _getSumUsage() {
        return toValueUnit(US_AMOUNT_USAGE);
    }
}
