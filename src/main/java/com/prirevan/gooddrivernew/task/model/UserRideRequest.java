/*
 * Models one service request of two kinds, told apart by URR_TYPE, as exchanged in JSON through
 * BaseJson's fromJson and toJson. The state code is read against the type: isAlive and markDone
 * map each type to its own open and done states. getPickupLeftTime runs a countdown from the
 * received remaining seconds using the elapsed-time clock, starting at its first call. isNearTime
 * and getCreateTime turn the stored timestamps into a recent-activity flag and a relative display
 * string.
 */
package com.prirevan.gooddrivernew.task.model;

import android.os.SystemClock;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both kinds share URR_STATE, so a state code only has meaning together with URR_TYPE. Both done
 * codes are 4, while the door-to-door open code 3 lies outside the pickup range of 0 to 2.
 */
public class UserRideRequest extends BaseJson implements Serializable {
    /**类型--提车服务**/
    public final static int TYPE_PICKUP 				= 1;
    /**类型--上门取送**/
    public final static int TYPE_NAVI 					= 2;
    /**提车服务--未读**/
    public final static int STATE_PICKUP_UNREAD 		= 0;
    /**提车服务--已读**/
    public final static int STATE_PICKUP_READ 			= 1;
    /**提车服务--接单中**/
    public final static int STATE_PICKUP_DOING 			= 2;
    /**提车服务--已完成**/
    public final static int STATE_PICKUP_DONE 			= 4;
    /**上门取送--未完成**/
    public final static int STATE_NAVI_NONE 			= 3;
    /**上门取送--已完成**/
    public final static int STATE_NAVI_DONE 			= 4;

    /**提车服务ID**/			private int URR_ID;
    /**用户ID**/				private int U_ID;
    private int UV_ID;
    private int US_ID;
    /**提车服务名称**/			private String URR_NAME;
    /**提车服务头像**/			private String URR_AVATAR;
    /**提车服务状态----0 未读  1 已读--**/	private int URR_STATE;
    /**状态更新时间**/private Date URR_STATE_TIME;
    /**创建时间**/	private Date URR_CREATE_TIME;
    /**纬度**/		private double URR_LAT;
    /**经度**/		private double URR_LNG;
    /**地点名称**/		private String URR_POI;
    /**地址**/			private String URR_ADDRESS;
    /**类型**/			private int URR_TYPE;
    /**剩余秒数**/			private int URR_LEFT_SECOND;
    /**当前时间**/		    private Date URR_CURRENT_TIME;

    @Override
    protected void fromJson(JSONObject json) {
        URR_ID = getInt(json, "URR_ID", URR_ID);
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        US_ID = getInt(json, "US_ID", US_ID);
        URR_NAME = getString(json, "URR_NAME");
        URR_AVATAR = getString(json, "URR_AVATAR");
        URR_STATE = getInt(json, "URR_STATE", URR_STATE);
        URR_STATE_TIME = getTime(json, "URR_STATE_TIME");
        URR_CREATE_TIME = getTime(json, "URR_CREATE_TIME");
        URR_LAT = getDouble(json, "URR_LAT", URR_LAT);
        URR_LNG = getDouble(json, "URR_LNG", URR_LNG);
        URR_POI = getString(json, "URR_POI");
        URR_ADDRESS = getString(json, "URR_ADDRESS");
        URR_TYPE = getInt(json, "URR_TYPE", URR_TYPE);
        // Holds the seconds left as received; getPickupLeftTime subtracts the time elapsed since
        // its own first call.
        URR_LEFT_SECOND = getInt(json, "URR_LEFT_SECOND", URR_LEFT_SECOND);
        // Parsing does not touch startElapsedTime, so a countdown that is already running keeps
        // its original start.
        URR_CURRENT_TIME = getTime(json, "URR_CURRENT_TIME");
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("URR_ID", URR_ID);
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("US_ID", US_ID);
            json.put("URR_NAME", URR_NAME);
            json.put("URR_AVATAR", URR_AVATAR);
            json.put("URR_STATE", URR_STATE);
            putTime(json, "URR_STATE_TIME", URR_STATE_TIME);
            putTime(json, "URR_CREATE_TIME", URR_CREATE_TIME);
            json.put("URR_LAT", URR_LAT);
            json.put("URR_LNG", URR_LNG);
            json.put("URR_POI", URR_POI);
            json.put("URR_ADDRESS", URR_ADDRESS);
            json.put("URR_TYPE", URR_TYPE);
            json.put("URR_LEFT_SECOND", URR_LEFT_SECOND);
            putTime(json, "URR_CURRENT_TIME", URR_CURRENT_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getURR_ID() {
        return URR_ID;
    }

    public void setURR_ID(int URR_ID) {
        this.URR_ID = URR_ID;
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

    public void setUV_ID(int uv_ID) {
        this.UV_ID = uv_ID;
    }

    public int getUS_ID() {
        return US_ID;
    }

    public void setUS_ID(int us_ID) {
        this.US_ID = us_ID;
    }

    public String getURR_NAME() {
        return URR_NAME;
    }

    public void setURR_NAME(String URR_NAME) {
        this.URR_NAME = URR_NAME;
    }

    public String getURR_AVATAR() {
        return URR_AVATAR;
    }

    public int getURR_STATE() {
        return URR_STATE;
    }

    public void setURR_STATE(int URR_STATE) {
        this.URR_STATE = URR_STATE;
    }

    public Date getURR_STATE_TIME() {
        return URR_STATE_TIME;
    }

    public void setURR_STATE_TIME(Date URR_STATE_TIME) {
        this.URR_STATE_TIME = URR_STATE_TIME;
    }

    public Date getURR_CREATE_TIME() {
        return URR_CREATE_TIME;
    }

    public void setURR_CREATE_TIME(Date URR_CREATE_TIME) {
        this.URR_CREATE_TIME = URR_CREATE_TIME;
    }

    public double getURR_LAT() {
        return URR_LAT;
    }

    public void setURR_LAT(double URR_LAT) {
        this.URR_LAT = URR_LAT;
    }

    public double getURR_LNG() {
        return URR_LNG;
    }

    public void setURR_LNG(double URR_LNG) {
        this.URR_LNG = URR_LNG;
    }

    public String getURR_POI() {
        return URR_POI;
    }

    public void setURR_POI(String URR_POI) {
        this.URR_POI = URR_POI;
    }

    public void setURR_ADDRESS(String URR_ADDRESS) {
        this.URR_ADDRESS = URR_ADDRESS;
    }

    public String getURR_ADDRESS(){
        return this.URR_ADDRESS;
    }

    public int getURR_TYPE() {
        return URR_TYPE;
    }

    public void setURR_TYPE(int URR_TYPE) {
        this.URR_TYPE = URR_TYPE;
    }

    public long getPickupLeftTime(){
        // Returning -1 only marks a non-pickup request; a pickup countdown can also go negative
        // once the time runs out.
        if(getURR_TYPE() != TYPE_PICKUP) return -1;
        // The first call fixes the start point, so the countdown runs from then and not from
        // parsing. elapsedRealtime is not changed by wall-clock adjustments.
        if(startElapsedTime == 0) startElapsedTime = SystemClock.elapsedRealtime();
        // Example: URR_LEFT_SECOND of 90 with 30 s since the first call gives 90000 - 30000 =
        // 60000 ms.
        return URR_LEFT_SECOND * 1000l - (SystemClock.elapsedRealtime() - startElapsedTime);
    }

    /**
     * Zero means the countdown has not started yet; toJson does not write this field.
     */
    private long startElapsedTime = 0;

    public boolean isAlive() {
        final int type = getURR_TYPE();
        // Unread pickups (state 0) and done ones count as not alive, and a type other than the two
        // known ones is never alive.
        if      (type == TYPE_PICKUP) {
            final int state = getURR_STATE();
            return state == STATE_PICKUP_READ || state == STATE_PICKUP_DOING;
        }
        else if (type == TYPE_NAVI) {
            final int state = getURR_STATE();
            return state == STATE_NAVI_NONE;
        }
        return false;
    }

    /**
     * Leaves the state unchanged for any other type.
     */
    public void markDone(){
        final int type = getURR_TYPE();
        if      (type == TYPE_PICKUP) {
            setURR_STATE(STATE_PICKUP_DONE);
        }
        else if (type == TYPE_NAVI) {
            setURR_STATE(STATE_NAVI_DONE);
        }
    }

    public boolean isNearTime(){
        Date time = null;
        time = URR_STATE_TIME != null ? URR_STATE_TIME : time;
        // Picks the later of the state-update and creation times, or whichever one is set when
        // only one is.
        time = time == null ? URR_CREATE_TIME : (URR_CREATE_TIME != null && URR_CREATE_TIME.getTime() > time.getTime() ? URR_CREATE_TIME : time);
        // True when that time is less than an hour ago. For example, a state time of 09:00, a
        // creation time of 08:00 and a current time of 09:40 give 40 minutes, so the result is
        // true; a time in the future also gives true because the difference is negative.
        return time != null && System.currentTimeMillis() - time.getTime() < 1000*60*60;
    }

    public String getCreateTime(){
        if(URR_CREATE_TIME == null) return null;
        int uTime = TimeUtils.getDate(URR_CREATE_TIME.getTime());
        int nowTime = TimeUtils.getDate(System.currentTimeMillis());
        // Difference between the two day numbers returned by TimeUtils.getDate.
        int diffTime = nowTime - uTime;
        // A difference of 0 gives the today prefix with HH:mm and 1 gives the yesterday prefix.
        // Any other difference, including a creation day after today, shows the month and day
        // instead.
        String createTime = diffTime == 0 ?
                "今天 "+ TimeUtils.date2String(URR_CREATE_TIME, "HH:mm") :
                (diffTime == 1 ? "昨天 "+TimeUtils.date2String(URR_CREATE_TIME, "HH:mm")
                        : TimeUtils.date2String(URR_CREATE_TIME, "MM-dd HH:mm"));
        return createTime;
    }
}
