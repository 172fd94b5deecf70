/*
 * Holds one route's recorded vehicle extremes, covering speed, RPM, water temperature,
 * acceleration, idle throttle and the APP_D value, each paired with a time and a
 * latitude/longitude, plus four RVP_COLD_ strings. The static getData reads a filled instance and
 * turns each extreme whose time is set into an ANALYZE_VEHICLE_PARAMETER tagged with a TYPE_ code,
 * using the private factory getANALYZE_VEHICLE_PARAMETER. getTitleByType and getUnitByType map
 * those same codes to a display title and unit, so each entry from getData can be labelled by its
 * type. Instance fields are filled only through setters, which do no checking.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Because the class is Serializable, every non-static field here goes into the serialized form,
 * including the Date objects and the four strings, under the fixed serialVersionUID of 1.
 */
public class ROUTE_VEHICLE_PARAMETER extends Bean implements Serializable {

    /**
     * Type codes shared by getData, getTitleByType and getUnitByType. They must stay distinct,
     * since both lookups switch on them and duplicate case labels would not compile. A code
     * outside 1 to 9 makes either lookup return null.
     */
    public static final int TYPE_MAX_VSS = 1;// 最大车速，单位：km/h
    public static final int TYPE_MAX_APP_D = 2;// 最大油门，单位：%
    public static final int TYPE_MAX_RPM = 3;//最大转速，单位：r/min
    public static final int TYPE_MIN_RPM = 4;// 最小转速，单位：r/min
    public static final int TYPE_MAX_ECT = 5;// 最高水温，单位：℃
    public static final int TYPE_MIN_ECT = 6;//最低水温，单位：℃
    public static final int TYPE_MAX_ACC = 7;// 最大加速度，单位：g
    public static final int TYPE_MIN_ACC = 8;//最小加速度，单位：g
    public static final int TYPE_MAX_TP = 9;// 最大节气门开度，单位：%

    private static final long serialVersionUID = 1L;

    /**
     * Only stored and returned; getData does not copy these ids into the entries it builds.
     */
    private long U_ID = 0l;
    private long UV_ID = 0l;
    /**
     * Each extreme below comes as a value, a Date and a latitude/longitude pair. getData treats a
     * null Date as "not recorded" and drops that extreme, whatever its value.
     */
    private float RVP_MAX_SPEED = 0f;
    private Date RVP_MAX_SPEED_TIME = null;
    private double RVP_MAX_SPEED_LAT = 0d;
    private double RVP_MAX_SPEED_LNG = 0d;
    /**
     * Stored as an int, unlike the float speed and acceleration values; getData widens it to float
     * when building its entry.
     */
    private int RVP_MAX_RPM = 0;
    private Date RVP_MAX_RPM_TIME = null;
    private double RVP_MAX_RPM_LAT = 0d;
    private double RVP_MAX_RPM_LNG = 0d;
    private int RVP_MIN_RPM = 0;
    private Date RVP_MIN_RPM_TIME = null;
    private double RVP_MIN_RPM_LAT = 0d;
    private double RVP_MIN_RPM_LNG = 0d;
    private int RVP_MAX_WATERTEMPER = 0;
    private double RVP_MAX_WATERTEMPER_LAT = 0d;
    private double RVP_MAX_WATERTEMPER_LNG = 0d;
    private Date RVP_MAX_WATERTEMPER_TIME = null;
    private int RVP_MIN_WATERTEMPER = 0;
    private Date RVP_MIN_WATERTEMPER_TIME = null;
    private double RVP_MIN_WATERTEMPER_LAT = 0d;
    private double RVP_MIN_WATERTEMPER_LNG = 0d;
    private float RVP_MAX_ACC_P = 0f;
    private Date RVP_MAX_ACC_P_TIME = null;
    private double RVP_MAX_ACC_P_LAT = 0d;
    private double RVP_MAX_ACC_P_LNG = 0d;
    private float RVP_MIN_ACC_N = 0f;
    private Date RVP_MIN_ACC_N_TIME = null;
    private double RVP_MIN_ACC_N_LAT = 0d;
    private double RVP_MIN_ACC_N_LNG = 0d;
    /**
     * getData reports this field under TYPE_MAX_TP, not under a separate idle code.
     */
    private float RVP_MAX_IDLE_TP = 0f;
    private Date RVP_MAX_IDLE_TP_TIME = null;
    private double RVP_MAX_IDLE_TP_LAT = 0d;
    private double RVP_MAX_IDLE_TP_LNG = 0d;
    /**
     * The LNG field is declared before LAT here, the reverse of the other groups. getData fetches
     * each by getter name, so the declaration order has no effect.
     */
    private float RVP_MAX_APP_D = 0f;
    private Date RVP_MAX_APP_D_TIME = null;
    private double RVP_MAX_APP_D_LNG = 0d;
    private double RVP_MAX_APP_D_LAT = 0d;
    /**
     * These four strings are only stored and returned by their accessors. Nothing in this class
     * parses them, and getData leaves them out of its list.
     */
    private String RVP_COLD_TIMES = null;
    private String RVP_COLD_TEMPS = null;
    private String RVP_COLD_SPEEDS = null;
    private String RVP_COLD_RPMS = null;

    /**
     * data must be non-null, because every getter is called without a check. The result is a new
     * list, empty rather than null when no time is set, and its entries follow ascending type
     * code.
     */
    public static List<ANALYZE_VEHICLE_PARAMETER> getData(ROUTE_VEHICLE_PARAMETER data) {
        List<ANALYZE_VEHICLE_PARAMETER> result = new ArrayList<>();
        // Each step builds one candidate and keeps it only when the factory did not return null.
        // The variable d is reused for every candidate.
        ANALYZE_VEHICLE_PARAMETER d = getANALYZE_VEHICLE_PARAMETER(TYPE_MAX_VSS, data.getRVP_MAX_SPEED(), data.getRVP_MAX_SPEED_TIME(), data.getRVP_MAX_SPEED_LAT(), data.getRVP_MAX_SPEED_LNG());
        if (d != null) {
            result.add(d);
        }
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MAX_APP_D, data.getRVP_MAX_APP_D(), data.getRVP_MAX_APP_D_TIME(), data.getRVP_MAX_APP_D_LAT(), data.getRVP_MAX_APP_D_LNG());
        if (d != null) {
            result.add(d);
        }
        // The int RPM is widened to float implicitly, which is exact below 2^24, so 3200 stays
        // 3200.0.
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MAX_RPM, data.getRVP_MAX_RPM(), data.getRVP_MAX_RPM_TIME(), data.getRVP_MAX_RPM_LAT(), data.getRVP_MAX_RPM_LNG());
        if (d != null) {
            result.add(d);
        }
        // Water temperatures are ints too and widen the same way; for example, 92 becomes 92.0.
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MAX_ECT, data.getRVP_MAX_WATERTEMPER(), data.getRVP_MAX_WATERTEMPER_TIME(), data.getRVP_MAX_WATERTEMPER_LAT(), data.getRVP_MAX_WATERTEMPER_LNG());
        if (d != null) {
            result.add(d);
        }
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MIN_ECT, data.getRVP_MIN_WATERTEMPER(), data.getRVP_MIN_WATERTEMPER_TIME(), data.getRVP_MIN_WATERTEMPER_LAT(), data.getRVP_MIN_WATERTEMPER_LNG());
        if (d != null) {
            result.add(d);
        }
        // Dividing by standard gravity, 9.80665, turns a value in m/s² into g, the unit
        // getUnitByType gives for TYPE_MAX_ACC. For example, 4.903325 becomes 0.5.
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MAX_ACC, data.getRVP_MAX_ACC_P() / 9.80665f, data.getRVP_MAX_ACC_P_TIME(), data.getRVP_MAX_ACC_P_LAT(), data.getRVP_MAX_ACC_P_LNG());
        if (d != null) {
            result.add(d);
        }
        // Same conversion, with the sign kept: -9.80665 becomes -1.0 under TYPE_MIN_ACC.
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MIN_ACC, data.getRVP_MIN_ACC_N() / 9.80665f, data.getRVP_MIN_ACC_N_TIME(), data.getRVP_MIN_ACC_N_LAT(), data.getRVP_MIN_ACC_N_LNG());
        if (d != null) {
            result.add(d);
        }
        // The idle throttle extreme is emitted under TYPE_MAX_TP, so its title and its % unit come
        // from that code.
        d = getANALYZE_VEHICLE_PARAMETER(TYPE_MAX_TP, data.getRVP_MAX_IDLE_TP(), data.getRVP_MAX_IDLE_TP_TIME(), data.getRVP_MAX_IDLE_TP_LAT(), data.getRVP_MAX_IDLE_TP_LNG());
        if (d != null) {
            result.add(d);
        }
        // The list is built fresh on each call, so callers may add to it or remove from it freely.
        return result;
    }

    /**
     * @return 如果time为空，则返回null
     */
    private static ANALYZE_VEHICLE_PARAMETER getANALYZE_VEHICLE_PARAMETER(int type, float value, Date time, double lat, double lng) {
        // Only the time is tested. A zero value, or 0,0 coordinates, with a non-null time still
        // produces an entry.
        if (time == null) {
            return null;
        }
        // A new object is created on each call, so the entries in getData's list are separate
        // instances.
        ANALYZE_VEHICLE_PARAMETER d = new ANALYZE_VEHICLE_PARAMETER();
        d.setTYPE(type);
        d.setVALUE(value);
        d.setTIME(time);
        d.setLAT(lat);
        d.setLNG(lng);
        return d;
    }

    public long getU_ID() {
        return U_ID;
    }

    public long getUV_ID() {
        return UV_ID;
    }

    public float getRVP_MAX_SPEED() {
        return RVP_MAX_SPEED;
    }

    public Date getRVP_MAX_SPEED_TIME() {
        return RVP_MAX_SPEED_TIME;
    }

    public double getRVP_MAX_SPEED_LAT() {
        return RVP_MAX_SPEED_LAT;
    }

    public double getRVP_MAX_SPEED_LNG() {
        return RVP_MAX_SPEED_LNG;
    }

    public int getRVP_MAX_RPM() {
        return RVP_MAX_RPM;
    }

    public Date getRVP_MAX_RPM_TIME() {
        return RVP_MAX_RPM_TIME;
    }

    public double getRVP_MAX_RPM_LAT() {
        return RVP_MAX_RPM_LAT;
    }

    public double getRVP_MAX_RPM_LNG() {
        return RVP_MAX_RPM_LNG;
    }

    public int getRVP_MIN_RPM() {
        return RVP_MIN_RPM;
    }

    public Date getRVP_MIN_RPM_TIME() {
        return RVP_MIN_RPM_TIME;
    }

    public double getRVP_MIN_RPM_LAT() {
        return RVP_MIN_RPM_LAT;
    }

    public double getRVP_MIN_RPM_LNG() {
        return RVP_MIN_RPM_LNG;
    }

    public int getRVP_MAX_WATERTEMPER() {
        return RVP_MAX_WATERTEMPER;
    }

    public double getRVP_MAX_WATERTEMPER_LAT() {
        return RVP_MAX_WATERTEMPER_LAT;
    }

    public double getRVP_MAX_WATERTEMPER_LNG() {
        return RVP_MAX_WATERTEMPER_LNG;
    }

    public Date getRVP_MAX_WATERTEMPER_TIME() {
        return RVP_MAX_WATERTEMPER_TIME;
    }

    public int getRVP_MIN_WATERTEMPER() {
        return RVP_MIN_WATERTEMPER;
    }

    public Date getRVP_MIN_WATERTEMPER_TIME() {
        return RVP_MIN_WATERTEMPER_TIME;
    }

    public double getRVP_MIN_WATERTEMPER_LAT() {
        return RVP_MIN_WATERTEMPER_LAT;
    }

    public double getRVP_MIN_WATERTEMPER_LNG() {
        return RVP_MIN_WATERTEMPER_LNG;
    }

    public float getRVP_MAX_ACC_P() {
        return RVP_MAX_ACC_P;
    }

    public Date getRVP_MAX_ACC_P_TIME() {
        return RVP_MAX_ACC_P_TIME;
    }

    public double getRVP_MAX_ACC_P_LAT() {
        return RVP_MAX_ACC_P_LAT;
    }

    public double getRVP_MAX_ACC_P_LNG() {
        return RVP_MAX_ACC_P_LNG;
    }

    public float getRVP_MIN_ACC_N() {
        return RVP_MIN_ACC_N;
    }

    public Date getRVP_MIN_ACC_N_TIME() {
        return RVP_MIN_ACC_N_TIME;
    }

    public double getRVP_MIN_ACC_N_LAT() {
        return RVP_MIN_ACC_N_LAT;
    }

    public double getRVP_MIN_ACC_N_LNG() {
        return RVP_MIN_ACC_N_LNG;
    }

    public float getRVP_MAX_IDLE_TP() {
        return RVP_MAX_IDLE_TP;
    }

    public Date getRVP_MAX_IDLE_TP_TIME() {
        return RVP_MAX_IDLE_TP_TIME;
    }

    public double getRVP_MAX_IDLE_TP_LAT() {
        return RVP_MAX_IDLE_TP_LAT;
    }

    public double getRVP_MAX_IDLE_TP_LNG() {
        return RVP_MAX_IDLE_TP_LNG;
    }

    public float getRVP_MAX_APP_D() {
        return RVP_MAX_APP_D;
    }

    public Date getRVP_MAX_APP_D_TIME() {
        return RVP_MAX_APP_D_TIME;
    }

    public double getRVP_MAX_APP_D_LNG() {
        return RVP_MAX_APP_D_LNG;
    }

    public double getRVP_MAX_APP_D_LAT() {
        return RVP_MAX_APP_D_LAT;
    }

    /**
     * Setters store values with no range or null checks. A negative RPM or an out-of-range
     * latitude is kept as given.
     */
    public void setU_ID(long u_ID) {
        this.U_ID = u_ID;
    }

    public void setUV_ID(long uV_ID) {
        this.UV_ID = uV_ID;
    }

    public void setRVP_MAX_SPEED(float rVP_MAX_SPEED) {
        this.RVP_MAX_SPEED = rVP_MAX_SPEED;
    }

    /**
     * Leaving this null, or setting it back to null, removes top speed from getData's output even
     * when the speed itself is set.
     */
    public void setRVP_MAX_SPEED_TIME(Date rVP_MAX_SPEED_TIME) {
        this.RVP_MAX_SPEED_TIME = rVP_MAX_SPEED_TIME;
    }

    public void setRVP_MAX_SPEED_LAT(double rVP_MAX_SPEED_LAT) {
        this.RVP_MAX_SPEED_LAT = rVP_MAX_SPEED_LAT;
    }

    public void setRVP_MAX_SPEED_LNG(double rVP_MAX_SPEED_LNG) {
        this.RVP_MAX_SPEED_LNG = rVP_MAX_SPEED_LNG;
    }

    public void setRVP_MAX_RPM(int rVP_MAX_RPM) {
        this.RVP_MAX_RPM = rVP_MAX_RPM;
    }

    public void setRVP_MAX_RPM_TIME(Date rVP_MAX_RPM_TIME) {
        this.RVP_MAX_RPM_TIME = rVP_MAX_RPM_TIME;
    }

    public void setRVP_MAX_RPM_LAT(double rVP_MAX_RPM_LAT) {
        this.RVP_MAX_RPM_LAT = rVP_MAX_RPM_LAT;
    }

    public void setRVP_MAX_RPM_LNG(double rVP_MAX_RPM_LNG) {
        this.RVP_MAX_RPM_LNG = rVP_MAX_RPM_LNG;
    }

    public void setRVP_MIN_RPM(int rVP_MIN_RPM) {
        this.RVP_MIN_RPM = rVP_MIN_RPM;
    }

    public void setRVP_MIN_RPM_TIME(Date rVP_MIN_RPM_TIME) {
        this.RVP_MIN_RPM_TIME = rVP_MIN_RPM_TIME;
    }

    public void setRVP_MIN_RPM_LAT(double rVP_MIN_RPM_LAT) {
        this.RVP_MIN_RPM_LAT = rVP_MIN_RPM_LAT;
    }

    public void setRVP_MIN_RPM_LNG(double rVP_MIN_RPM_LNG) {
        this.RVP_MIN_RPM_LNG = rVP_MIN_RPM_LNG;
    }

    public void setRVP_MAX_WATERTEMPER(int rVP_MAX_WATERTEMPER) {
        this.RVP_MAX_WATERTEMPER = rVP_MAX_WATERTEMPER;
    }

    public void setRVP_MAX_WATERTEMPER_LAT(double rVP_MAX_WATERTEMPER_LAT) {
        this.RVP_MAX_WATERTEMPER_LAT = rVP_MAX_WATERTEMPER_LAT;
    }

    public void setRVP_MAX_WATERTEMPER_LNG(double rVP_MAX_WATERTEMPER_LNG) {
        this.RVP_MAX_WATERTEMPER_LNG = rVP_MAX_WATERTEMPER_LNG;
    }

    public void setRVP_MAX_WATERTEMPER_TIME(Date rVP_MAX_WATERTEMPER_TIME) {
        this.RVP_MAX_WATERTEMPER_TIME = rVP_MAX_WATERTEMPER_TIME;
    }

    public void setRVP_MIN_WATERTEMPER(int rVP_MIN_WATERTEMPER) {
        this.RVP_MIN_WATERTEMPER = rVP_MIN_WATERTEMPER;
    }

    public void setRVP_MIN_WATERTEMPER_TIME(Date rVP_MIN_WATERTEMPER_TIME) {
        this.RVP_MIN_WATERTEMPER_TIME = rVP_MIN_WATERTEMPER_TIME;
    }

    public void setRVP_MIN_WATERTEMPER_LAT(double rVP_MIN_WATERTEMPER_LAT) {
        this.RVP_MIN_WATERTEMPER_LAT = rVP_MIN_WATERTEMPER_LAT;
    }

    public void setRVP_MIN_WATERTEMPER_LNG(double rVP_MIN_WATERTEMPER_LNG) {
        this.RVP_MIN_WATERTEMPER_LNG = rVP_MIN_WATERTEMPER_LNG;
    }

    public void setRVP_MAX_ACC_P(float rVP_MAX_ACC_P) {
        this.RVP_MAX_ACC_P = rVP_MAX_ACC_P;
    }

    public void setRVP_MAX_ACC_P_TIME(Date rVP_MAX_ACC_P_TIME) {
        this.RVP_MAX_ACC_P_TIME = rVP_MAX_ACC_P_TIME;
    }

    public void setRVP_MAX_ACC_P_LAT(double rVP_MAX_ACC_P_LAT) {
        this.RVP_MAX_ACC_P_LAT = rVP_MAX_ACC_P_LAT;
    }

    public void setRVP_MAX_ACC_P_LNG(double rVP_MAX_ACC_P_LNG) {
        this.RVP_MAX_ACC_P_LNG = rVP_MAX_ACC_P_LNG;
    }

    public void setRVP_MIN_ACC_N(float rVP_MIN_ACC_N) {
        this.RVP_MIN_ACC_N = rVP_MIN_ACC_N;
    }

    public void setRVP_MIN_ACC_N_TIME(Date rVP_MIN_ACC_N_TIME) {
        this.RVP_MIN_ACC_N_TIME = rVP_MIN_ACC_N_TIME;
    }

    public void setRVP_MIN_ACC_N_LAT(double rVP_MIN_ACC_N_LAT) {
        this.RVP_MIN_ACC_N_LAT = rVP_MIN_ACC_N_LAT;
    }

    public void setRVP_MIN_ACC_N_LNG(double rVP_MIN_ACC_N_LNG) {
        this.RVP_MIN_ACC_N_LNG = rVP_MIN_ACC_N_LNG;
    }

    public void setRVP_MAX_IDLE_TP(float rVP_MAX_IDLE_TP) {
        this.RVP_MAX_IDLE_TP = rVP_MAX_IDLE_TP;
    }

    public void setRVP_MAX_IDLE_TP_TIME(Date rVP_MAX_IDLE_TP_TIME) {
        this.RVP_MAX_IDLE_TP_TIME = rVP_MAX_IDLE_TP_TIME;
    }

    public void setRVP_MAX_IDLE_TP_LAT(double rVP_MAX_IDLE_TP_LAT) {
        this.RVP_MAX_IDLE_TP_LAT = rVP_MAX_IDLE_TP_LAT;
    }

    public void setRVP_MAX_IDLE_TP_LNG(double rVP_MAX_IDLE_TP_LNG) {
        this.RVP_MAX_IDLE_TP_LNG = rVP_MAX_IDLE_TP_LNG;
    }

    public void setRVP_MAX_APP_D(float rVP_MAX_APP_D) {
        this.RVP_MAX_APP_D = rVP_MAX_APP_D;
    }

    public void setRVP_MAX_APP_D_TIME(Date rVP_MAX_APP_D_TIME) {
        this.RVP_MAX_APP_D_TIME = rVP_MAX_APP_D_TIME;
    }

    public void setRVP_MAX_APP_D_LNG(double rVP_MAX_APP_D_LNG) {
        this.RVP_MAX_APP_D_LNG = rVP_MAX_APP_D_LNG;
    }

    public void setRVP_MAX_APP_D_LAT(double rVP_MAX_APP_D_LAT) {
        this.RVP_MAX_APP_D_LAT = rVP_MAX_APP_D_LAT;
    }

    /**
     * Like the other three RVP_COLD_ accessors, these do not check or convert the content, and the
     * value is null until set.
     */
    public String getRVP_COLD_TIMES() {
        return RVP_COLD_TIMES;
    }

    public void setRVP_COLD_TIMES(String rVP_COLD_TIMES) {
        this.RVP_COLD_TIMES = rVP_COLD_TIMES;
    }

    public String getRVP_COLD_TEMPS() {
        return RVP_COLD_TEMPS;
    }

    public void setRVP_COLD_TEMPS(String rVP_COLD_TEMPS) {
        this.RVP_COLD_TEMPS = rVP_COLD_TEMPS;
    }

    public String getRVP_COLD_SPEEDS() {
        return RVP_COLD_SPEEDS;
    }

    public void setRVP_COLD_SPEEDS(String rVP_COLD_SPEEDS) {
        this.RVP_COLD_SPEEDS = rVP_COLD_SPEEDS;
    }

    public String getRVP_COLD_RPMS() {
        return RVP_COLD_RPMS;
    }

    public void setRVP_COLD_RPMS(String rVP_COLD_RPMS) {
        this.RVP_COLD_RPMS = rVP_COLD_RPMS;
    }

    /**
     * Returns the display title for a type code, matching the meanings noted on the constants. Any
     * other code returns null, so a caller that renders the title must handle null.
     */
    public static String getTitleByType(int type) {
        switch (type) {
            case TYPE_MAX_VSS:
                return "最大速度";
            case TYPE_MAX_APP_D:
                return "最大油门";
            case TYPE_MAX_RPM:
                return "最大转速";
            case TYPE_MIN_RPM:
                return "最小转速";
            case TYPE_MAX_ECT:
                return "最高水温";
            case TYPE_MIN_ECT:
                return "最低水温";
            case TYPE_MAX_ACC:
                return "最大加速度";
            case TYPE_MIN_ACC:
                return "最小加速度";
            case TYPE_MAX_TP:
                return "最大节气门开度";
            default:
                return null;
        }
    }

    /**
     * Returns the unit for a type code. Paired codes share a unit: both RPM codes use r/min, both
     * temperature codes ℃, both acceleration codes g, and APP_D and TP use %. The g unit holds for
     * getData's entries only because getData has already divided by 9.80665.
     */
    public static String getUnitByType(int type) {
        switch (type) {
            case TYPE_MAX_VSS:
                return "km/h";
            case TYPE_MAX_APP_D:
                return "%";
            case TYPE_MAX_RPM:
                return "r/min";
            case TYPE_MIN_RPM:
                return "r/min";
            case TYPE_MAX_ECT:
                return "℃";
            case TYPE_MIN_ECT:
                return "℃";
            case TYPE_MAX_ACC:
                return "g";
            case TYPE_MIN_ACC:
                return "g";
            case TYPE_MAX_TP:
                return "%";
            default:
                return null;
        }
    }
}
