/*
 * Holds one trip's record as a serializable bean: ids, fuel, mileage, cost, speed, score, address
 * and coordinate values, plus upload status, track type and list-display state. Nearly every field
 * is a private value behind a plain getter and setter with no checks, so the int status and type
 * constants are conventions that callers must keep. Start and end coordinates are stored twice: as
 * Baidu lat/lng doubles, which can also round-trip through "lat,lng" strings, and as the LR start
 * and end point strings that getStartLatLng and getEndLatLng parse. A bit mask of LR_FLAG values
 * records states such as map showing, loading or deleting.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.location.BaiduLatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ROUTE implements Serializable  {
	/**
	 * Keeping this at 1L lets earlier serialized routes still be read after compatible changes
	 * such as added fields; changing it makes that data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Values for LR_UPLOAD; setLR_UPLOAD stores any int unchecked, and -1 through 2 are the only
     * values defined here.
     */
    public static final int ROUTE_STATUS_NONE = -1; // 无，或者已删掉等
	
	public static final int ROUTE_STATUS_UNUPALOAD = 0; // 未上传
	public static final int ROUTE_STATUS_UPALOAD = 1; // 已上传
	public static final int ROUTE_STATUS_UPALOADING = 2; // 上传中
	
	/**
	 * Values for LR_TYPE, which starts at LR_TYPE_NORMAL; nothing in this class branches on them.
	 */
	public static final int LR_TYPE_NORMAL = 0; // 本地有轨迹
	public static final int LR_TYPE_COMMON = 1; // 手动用车
	public static final int LR_TYPE_SYNC = 2; // 本地无轨迹

	/**
	 * Threshold compared against R_MILEAGE: isZeroMileage uses it directly and isSmallMileage
	 * multiplies it by 1000.
	 */
	public static final int ROUTE_MILEAGE_LIMIT_M = 1; // 超过1米算行程
	public static final int ROUTE_MILEAGE_LIMIT_KM = 1;

    /**
     * Values meant for R_GPS_DEAL, which starts at 0, the value of R_GPS_DEAL_NONE, and is stored
     * without range checks.
     */
    public static final int R_GPS_DEAL_NONE = 0;
    public static final int R_GPS_DEAL_UD = 1;
    public static final int R_GPS_DEAL_SQ = 2;

    private long R_ID = 0;
    private int U_ID = 0;
    private int UV_ID = 0;
    private float R_FUEL = 0;
    private int R_MILEAGE = 0;
    /**
     * Unlike the other fields R_COST is public, so code can write it directly as well as through
     * setR_COST; both paths change the same value.
     */
    public float R_COST = 0;
    private float R_AVG_FUEL_CONSUMPTION_KM = 0;
    private float R_AVG_FUEL_CONSUMPTION_H = 0;
    private float R_AVG_FUEL_KM_NOTSTOP = 0;
    private float R_AVG_SPEED = 0;
    private float R_MAX_SPEED = 0;
    /**
     * Dates are held by reference: getters return the stored Date and setters keep the caller's
     * instance, so mutating either object changes this route's time.
     */
    private Date R_START_TIME = null;
    private Date R_END_TIME = null;
    private float R_TIMELENGTH = 0;
    private String R_START_ADDRESS = null;
    private String R_END_ADDRESS = null;
    /**
     * Zero means unset: getR_START_BAIDU and getR_END_BAIDU return null when either coordinate of
     * their pair is exactly 0.
     */
    private double R_START_BAIDU_LAT = 0;
    private double R_START_BAIDU_LNG = 0;
    private double R_END_BAIDU_LAT = 0;
    private double R_END_BAIDU_LNG = 0;
    private int R_EXP_VALUE = 0;
    private int R_GOLD = 0;
    private float R_TOTALSCORE = 0;
    private float R_ECONOMIC = 0;
    private float R_GREEN = 0;
    private float R_SAFE = 0;
    private float R_SMOOTHSCORE = 0;
    private float R_CO2 = 0;
    private String R_MAP_PATH_PHONE = null;
    private String R_MAP_PATH_PHONE_FROM_USE_CAR = null;
    private int R_GPS_DEAL = 0;
    private boolean R_FAVORITE = false;
    private String R_POWER_CONSUMPTION = null;
    
    /**
     * Null until set, so callers must check before use. Serializing a route also serializes this
     * list and the analyze result and score objects, so each of those must be serializable when
     * not null or writing fails with NotSerializableException.
     */
    private ArrayList<ROUTE_TAG> ROUTE_TAGs = null;
    
    private String R_LINE = null;

    // 语音播报内容
    private String R_VOICE_REPORT = null;

    // 分析结果
    private ROUTE_ANALYZE_RESULT ROUTE_ANALYZE_RESULT = null;

    // 驾驶评分
    private ROUTE_SCORE ROUTE_SCORE = null;

    //----- 默认为空 -----//
    private String R_MCC = null;
    private String UV_VIN = null;
    private int UV_DISPLACEMENT = 0;
    private String UV_GAS = null;

    //----- LR -----//
    private String LR_SO_JSON = null;
    private String LR_JSON = null;
    private int LR_TYPE = LR_TYPE_NORMAL;
    /**
     * Upload state of the LR record, taking the ROUTE_STATUS values; a new route starts as not
     * uploaded.
     */
    private int LR_UPLOAD = ROUTE_STATUS_UNUPALOAD;
    private int LR_ID = 0;

    private int LR_WAIT_TIME = 0;
    private int LR_WAIT_COUNT = 0;
    private float LR_WAIT_FUEL = 0;
    private float LR_WAIT_COST = 0;
    /**
     * These strings are independent of the R_START/R_END Baidu doubles; setting one pair never
     * updates the other, and getStartLatLng and getEndLatLng read only these strings.
     */
    private String LR_START_POINT = null;
    private String LR_END_POINT = null;

    // 品牌名称，品牌型号
    private String UV_BRAND_SERIES = null;

    /**
     * Sets the given bits and keeps the rest; with flags 2 (LR_FLAG_SHOW_MAP),
     * addFlags(LR_FLAG_LOADING_MAP) gives 2 | 8 = 10.
     */
    public void addFlags(int flags) {
        this.flags |= flags;
    }
    /**
     * Clears only the given bits; from 10, clearFlags(LR_FLAG_SHOW_MAP) leaves 10 & ~2 = 8.
     */
    public void clearFlags(int flags) {
        this.flags &= ~flags;
    }
    /**
     * True only when every requested bit is set: with flags 8, containFlags(8) is true but
     * containFlags(2 | 8) is false. Passing 0 always returns true because any value & 0 equals 0.
     */
    public boolean containFlags(int flags) {
        return (this.flags & flags) == flags;
    }
    //路线
    public static final int LR_FLAG_SHOW_MAP = 0x0001 << 1;    //显示地图
    public static final int LR_FLAG_LOADING_ADDRESS = 0x0001 << 2;    //加载地址
    public static final int LR_FLAG_LOADING_MAP = 0x0001 << 3; //加载地图
    /**
     * An ordinary non-transient field, so the flag state is written out with the route when it is
     * serialized; its place among the constants has no effect on its initial 0.
     */
    private int flags = 0;
    public static final int LR_FLAG_DELETING = 0x0001 << 4; // 正在删除
    public static final int LR_FLAG_DELAY = 0x0001 << 5; // 延期显示
    public static final int LR_FLAG_LOADING_FAVORITE = 0x0001 << 6; // 加载收藏
    public static final int LR_FLAG_ADD_TAG = 0x0001 << 7; // 增加标签
    
    public float getR_AVG_SPEED() {
        return R_AVG_SPEED;
    }

    public void setR_AVG_SPEED(float value) {
        R_AVG_SPEED = value;
    }

    public float getR_COST() {
        return R_COST;
    }

    public void setR_COST(float value) {
        R_COST = value;
    }

    public float getR_AVG_FUEL_CONSUMPTION_KM() {
        return R_AVG_FUEL_CONSUMPTION_KM;
    }

    public void setR_AVG_FUEL_CONSUMPTION_KM(float value) {
        R_AVG_FUEL_CONSUMPTION_KM = value;
    }

    public float getR_AVG_FUEL_CONSUMPTION_H() {
        return R_AVG_FUEL_CONSUMPTION_H;
    }

    public void setR_AVG_FUEL_CONSUMPTION_H(float value) {
        R_AVG_FUEL_CONSUMPTION_H = value;
    }

    public float getR_AVG_FUEL_KM_NOTSTOP() {
        return R_AVG_FUEL_KM_NOTSTOP;
    }

    public void setR_AVG_FUEL_KM_NOTSTOP(float value) {
        R_AVG_FUEL_KM_NOTSTOP = value;
    }

    public float getR_ECONOMIC() {
        return R_ECONOMIC;
    }

    public void setR_ECONOMIC(float value) {
        R_ECONOMIC = value;
    }

    public String getR_END_ADDRESS() {
        return R_END_ADDRESS;
    }

    public void setR_END_ADDRESS(String value) {
        R_END_ADDRESS = value;
    }

    public Date getR_END_TIME() {
        return R_END_TIME;
    }

    public void setR_END_TIME(Date value) {
        R_END_TIME = value;
    }

    public int getR_EXP_VALUE() {
        return R_EXP_VALUE;
    }

    public void setR_EXP_VALUE(int value) {
        R_EXP_VALUE = value;
    }

    public float getR_FUEL() {
        return R_FUEL;
    }

    public void setR_FUEL(float value) {
        R_FUEL = value;
    }

    public int getR_GOLD() {
        return R_GOLD;
    }

    public void setR_GOLD(int value) {
        R_GOLD = value;
    }

    public int getR_GPS_DEAL() {
        return R_GPS_DEAL;
    }

    public void setR_GPS_DEAL(int value) {
        R_GPS_DEAL = value;
    }

    public float getR_GREEN() {
        return R_GREEN;
    }

    public void setR_GREEN(float value) {
        R_GREEN = value;
    }

    public long getR_ID() {
        return R_ID;
    }

    public void setR_ID(long value) {
        R_ID = value;
    }

    public String getR_MAP_PATH_PHONE() {
        return R_MAP_PATH_PHONE;
    }

    public void setR_MAP_PATH_PHONE(String value) {
        R_MAP_PATH_PHONE = value;
    }

    public String getR_MAP_PATH_PHONE_FROM_USE_CAR() {
        return R_MAP_PATH_PHONE_FROM_USE_CAR;
    }

    public void setR_MAP_PATH_PHONE_FROM_USE_CAR(String value) {
        R_MAP_PATH_PHONE_FROM_USE_CAR = value;
    }

    public float getR_MAX_SPEED() {
        return R_MAX_SPEED;
    }

    public void setR_MAX_SPEED(float value) {
        R_MAX_SPEED = value;
    }

    public int getR_MILEAGE() {
        return R_MILEAGE;
    }

    public void setR_MILEAGE(int value) {
        R_MILEAGE = value;
    }

    public float getR_SAFE() {
        return R_SAFE;
    }

    public void setR_SAFE(float value) {
        R_SAFE = value;
    }

    public String getR_START_ADDRESS() {
        return R_START_ADDRESS;
    }

    public void setR_START_ADDRESS(String value) {
        R_START_ADDRESS = value;
    }

    public Date getR_START_TIME() {
        return R_START_TIME;
    }

    public void setR_START_TIME(Date value) {
        R_START_TIME = value;
    }

    public float getR_TIMELENGTH() {
        return R_TIMELENGTH;
    }

    public void setR_TIMELENGTH(float value) {
        R_TIMELENGTH = value;
    }

    public float getR_TOTALSCORE() {
        return R_TOTALSCORE;
    }

    public void setR_TOTALSCORE(float value) {
        R_TOTALSCORE = value;
    }

    public String getR_VOICE_REPORT() {
        return R_VOICE_REPORT;
    }

    public void setR_VOICE_REPORT(String value) {
        R_VOICE_REPORT = value;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int value) {
        UV_ID = value;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int value) {
        U_ID = value;
    }

    public int getUV_DISPLACEMENT() {
        return UV_DISPLACEMENT;
    }

    public void setUV_DISPLACEMENT(int value) {
        UV_DISPLACEMENT = value;
    }

    public String getUV_GAS() {
        return UV_GAS;
    }

    public void setUV_GAS(String value) {
        UV_GAS = value;
    }

    public int getLR_UPLOAD() {
        return LR_UPLOAD;
    }

    public void setLR_UPLOAD(int value) {
        LR_UPLOAD = value;
    }

    public int getLR_ID() {
        return LR_ID;
    }

    public void setLR_ID(int value) {
        LR_ID = value;
    }

    public int getLR_WAIT_TIME() {
        return LR_WAIT_TIME;
    }

    public void setLR_WAIT_TIME(int value) {
        LR_WAIT_TIME = value;
    }

    public int getLR_WAIT_COUNT() {
        return LR_WAIT_COUNT;
    }

    public void setLR_WAIT_COUNT(int value) {
        LR_WAIT_COUNT = value;
    }

    public float getLR_WAIT_FUEL() {
        return LR_WAIT_FUEL;
    }

    public void setLR_WAIT_FUEL(float value) {
        LR_WAIT_FUEL = value;
    }

    public float getLR_WAIT_COST() {
        return LR_WAIT_COST;
    }

    public void setLR_WAIT_COST(float value) {
        LR_WAIT_COST = value;
    }

    public String getLR_START_POINT() {
        return LR_START_POINT;
    }

    public void setLR_START_POINT(String value) {
        LR_START_POINT = value;
    }

    public String getLR_END_POINT() {
        return LR_END_POINT;
    }

    public void setLR_END_POINT(String value) {
        LR_END_POINT = value;
    }

    public double getR_START_BAIDU_LAT() {
        return R_START_BAIDU_LAT;
    }

    public void setR_START_BAIDU_LAT(double value) {
        R_START_BAIDU_LAT = value;
    }

    public double getR_START_BAIDU_LNG() {
        return R_START_BAIDU_LNG;
    }

    public void setR_START_BAIDU_LNG(double value) {
        R_START_BAIDU_LNG = value;
    }

    /**
     * Joins the two doubles by string concatenation, so 31.2 and 121.5 give "31.2,121.5"; returns
     * null if either is 0, which also treats a point on the equator or prime meridian as unset.
     */
    public String getR_START_BAIDU() {
        if (R_START_BAIDU_LAT == 0 || R_START_BAIDU_LNG == 0)
            return null;
        return "" + R_START_BAIDU_LAT + "," + R_START_BAIDU_LNG;
    }

    /**
     * Splits on commas and parses parts 0 and 1, ignoring any later parts; null leaves both fields
     * unchanged. Errors are swallowed after the latitude may already be stored: "31.2" alone sets
     * the latitude, fails on the missing second part, and keeps the old longitude, while "abc,1"
     * changes neither.
     */
    public void setR_START_BAIDU(String value) {
        if (value != null) {
            String[] strings = value.split(",");
            try {
                setR_START_BAIDU_LAT(Double.parseDouble(strings[0]));
                setR_START_BAIDU_LNG(Double.parseDouble(strings[1]));
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Same rule as getR_START_BAIDU, applied to the end pair.
     */
    public String getR_END_BAIDU() {
        if (R_END_BAIDU_LAT == 0 || R_END_BAIDU_LNG == 0)
            return null;
        return "" + R_END_BAIDU_LAT + "," + R_END_BAIDU_LNG;
    }

    /**
     * Same parsing as setR_START_BAIDU: null is ignored, and a partial string can store the
     * latitude while keeping the old longitude.
     */
    public void setR_END_BAIDU(String value) {
        if (value != null) {
            String[] strings = value.split(",");
            try {
                setR_END_BAIDU_LAT(Double.parseDouble(strings[0]));
                setR_END_BAIDU_LNG(Double.parseDouble(strings[1]));
            } catch (Exception ex) {

            }
        }
    }

    public double getR_END_BAIDU_LAT() {
        return R_END_BAIDU_LAT;
    }

    public void setR_END_BAIDU_LAT(double value) {
        R_END_BAIDU_LAT = value;
    }

    public double getR_END_BAIDU_LNG() {
        return R_END_BAIDU_LNG;
    }

    public void setR_END_BAIDU_LNG(double value) {
        R_END_BAIDU_LNG = value;
    }

    public float getR_CO2() {
        return R_CO2;
    }

    public void setR_CO2(float value) {
        R_CO2 = value;
    }

    /**
     * The field has the same name as its type; Java separates them by context, so here the return
     * type is the class and the returned name is the field. ROUTE_SCORE works the same way.
     */
    public ROUTE_ANALYZE_RESULT getROUTE_ANALYZE_RESULT() {
        return ROUTE_ANALYZE_RESULT;
    }

    public void setROUTE_ANALYZE_RESULT(ROUTE_ANALYZE_RESULT value) {
        ROUTE_ANALYZE_RESULT = value;
    }

    public String getR_MCC() {
        return R_MCC;
    }

    public void setR_MCC(String value) {
        R_MCC = value;
    }

    public String getUV_VIN() {
        return UV_VIN;
    }

    public void setUV_VIN(String value) {
        UV_VIN = value;
    }

    public String getUV_BRAND_SERIES() {
        return UV_BRAND_SERIES;
    }

    public void setUV_BRAND_SERIES(String value) {
        UV_BRAND_SERIES = value;
    }

    public float getR_SMOOTHSCORE() {
        return R_SMOOTHSCORE;
    }

    public void setR_SMOOTHSCORE(float value) {
        R_SMOOTHSCORE = value;
    }

    public ROUTE_SCORE getROUTE_SCORE() {
        return ROUTE_SCORE;
    }

    public void setROUTE_SCORE(ROUTE_SCORE value) {
        ROUTE_SCORE = value;
    }

    public int getLR_TYPE() {
        return LR_TYPE;
    }

    public void setLR_TYPE(int value) {
        LR_TYPE = value;
    }

    public String getLR_SO_JSON() {
        return LR_SO_JSON;
    }

    public void setLR_SO_JSON(String value) {
        LR_SO_JSON = value;
    }

    public String getLR_JSON() {
        return LR_JSON;
    }

    public void setLR_JSON(String value) {
        LR_JSON = value;
    }

    public boolean getR_FAVORITE() {
        return R_FAVORITE;
    }

    public void setR_FAVORITE(boolean value) {
        R_FAVORITE = value;
    }

    public String getR_POWER_CONSUMPTION() {
        return R_POWER_CONSUMPTION;
    }

    public void setR_POWER_CONSUMPTION(String value) {
        R_POWER_CONSUMPTION = value;
    }

    public ArrayList<ROUTE_TAG> getROUTE_TAGs() {
        return ROUTE_TAGs;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show up in this
     * route.
     */
    public void setROUTE_TAGs(ArrayList<ROUTE_TAG> value) {
        ROUTE_TAGs = value;
    }

    /**
     * 是否是 0 里程行程
     */
    public boolean isZeroMileage() {
        // Same as R_MILEAGE <= 1: a mileage of 0 or 1 counts as zero, 2 does not. Any such value
        // is also below 1000, so a zero-mileage route is always a small-mileage route too.
        return getR_MILEAGE() <= ROUTE_MILEAGE_LIMIT_M;
    }

    /**
     * 是否是小里程行程
     */
    public boolean isSmallMileage() {
        // The limit is 1 * 1000 = 1000 and the test is strict: 999 is small, 1000 is not.
        return getR_MILEAGE() < ROUTE_MILEAGE_LIMIT_M * 1000;
    }
    
    /**
     * Parses LR_START_POINT through BaiduLatLng.fromLatLng on each call, so the result follows the
     * current string, not the start Baidu doubles.
     */
    public BaiduLatLng getStartLatLng(){
    	return BaiduLatLng.fromLatLng(LR_START_POINT);
    }
    
    /**
     * Same as getStartLatLng, using LR_END_POINT.
     */
    public BaiduLatLng getEndLatLng(){
    	return BaiduLatLng.fromLatLng(LR_END_POINT);
    }
    
	public String getR_LINE() {
		return R_LINE;
	}

	public void setR_LINE(String r_LINE) {
		R_LINE = r_LINE;
	}

	/**
	 * Set only by callers through setTypeInList and otherwise 0; this class gives the value no
	 * meaning.
	 */
	private int typeInList = 0;
	public int getTypeInList() {
		return typeInList;
	}

	public void setTypeInList(int typeInList) {
		this.typeInList = typeInList;
	}
	
	/**
	 * Not derived from R_START_TIME here; it stays false until a caller sets it.
	 */
	private boolean isFirstDayOfMonth = false; // 是不是当月的第1天
	public boolean isFirstDayOfMonth() {
		return isFirstDayOfMonth;
	}

	public void setFirstDayOfMonth(boolean isFirstDayOfMonth) {
		this.isFirstDayOfMonth = isFirstDayOfMonth;
	}
	
}
