/*
 * Holds one camera record tied to a route as a serializable bean extending Bean. It carries route,
 * camera and user ids, how the camera was passed (action, speed, overspeed flag and time), and
 * several parallel groups of camera data, each with its own coordinates, speed limit or
 * modification type: the DC_, UC_/UMC_ and MC_ fields. Every accessor is a plain get or set with
 * no checks, so the TYPE_ and RC_TYPE_ constants are only conventions for the int fields, and
 * nothing here keeps the groups in step with each other.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

public class ROUTE_CAMERA extends Bean implements Serializable {
	/**
	 * Keeping this at 1L lets earlier serialized camera records still deserialize after compatible
	 * changes; changing it breaks reading them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * TYPE_ values run 0 to 5; no field here is tied to them in code, and getType/setType, DC_TYPE
	 * and MC_TYPE all accept any int.
	 */
	public static final int TYPE_MAPBAR = 0;
	public static final int TYPE_TRAFFICLIGHTCAPTURE = 1;
	public static final int TYPE_TRAFFICLIGHT = 2;
	public static final int TYPE_ROAD = 3;
	public static final int TYPE_MONITOR = 4;
    public static final int TYPE_SPEED_LIMIT = 5;

	/**
	 * Values for RC_TYPE; the field starts at RC_TYPE_GOODDRIVER (1) and setRC_TYPE stores any
	 * int.
	 */
	public static final int RC_TYPE_MAPBAR = 0; // mapbar
	public static final int RC_TYPE_GOODDRIVER = 1;
	public static final int RC_TYPE_AMAP = 2; // 高德用

	private int RC_TYPE = RC_TYPE_GOODDRIVER; // default RC_TYPE_GOODDRIVER

	private long R_ID = 0;
	private int DC_ID = 0;
	private String RC_PASS_ACTION = null;
	private float RC_PASS_SPEED = 0;
	private boolean RC_OVERSPEED = false;
	/**
	 * Held by reference: the getter returns the stored Date and the setter keeps the caller's
	 * instance.
	 */
	private Date RC_PASS_TIME = null;

	/**
	 * DC_TYPE starts at 1, while every other type and mod-type field here starts at 0.
	 */
	private int DC_TYPE = 1;
	private int DC_COURSE = 0;
	private int DC_LIMIT_SPEED = 0;
	/**
	 * The plain and Baidu coordinate pairs are stored separately; setting one pair never updates
	 * the other, and 0 is also the value of an unset coordinate.
	 */
	private double DC_LNG = 0;
	private double DC_LAT = 0;
	private double DC_BAIDU_LNG = 0;
	private double DC_BAIDU_LAT = 0;

	/** Modify Type  0:INIT, 1:ADD, 2:UPDATE, 3:DELETE **/
	private int UC_MOD_TYPE = 0;
    private int UC_LIMIT_SPEED = 0;
    private int UMC_LIMIT_SPEED = 0;
    private int UMC_MOD_TYPE = 0;

	private double MC_BAIDU_LAT = 0;
	private double MC_BAIDU_LNG = 0;
	private int MC_LIMIT_SPEED = 0;
	private int MC_TYPE = 0;
	/**
	 * Separate from RC_TYPE, DC_TYPE and MC_TYPE; setting one of them leaves the others unchanged.
	 */
	private int type=0;

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	/**
	 * Declared after its accessors, which Java allows; it starts at 0 like the other ids.
	 */
	private int U_ID = 0;

	public int getRC_TYPE() {
		return RC_TYPE;
	}

	public void setRC_TYPE(int value) {
		RC_TYPE = value;
	}

	public long getR_ID() {
		return R_ID;
	}

	public void setR_ID(long value) {
		R_ID = value;
	}

	public int getDC_ID() {
		return DC_ID;
	}

	public void setDC_ID(int value) {
		DC_ID = value;
	}

	public String getRC_PASS_ACTION() {
		return RC_PASS_ACTION;
	}

	public void setRC_PASS_ACTION(String value) {
		RC_PASS_ACTION = value;
	}

	public float getRC_PASS_SPEED() {
		return RC_PASS_SPEED;
	}

	public void setRC_PASS_SPEED(float value) {
		RC_PASS_SPEED = value;
	}

	public boolean getRC_OVERSPEED() {
		return RC_OVERSPEED;
	}

	public void setRC_OVERSPEED(boolean value) {
		RC_OVERSPEED = value;
	}

	public Date getRC_PASS_TIME() {
		return RC_PASS_TIME;
	}

	public void setRC_PASS_TIME(Date value) {
		RC_PASS_TIME = value;
	}

	public int getDC_TYPE() {
		return DC_TYPE;
	}

	public void setDC_TYPE(int value) {
		DC_TYPE = value;
	}

	public int getDC_COURSE() {
		return DC_COURSE;
	}

	public void setDC_COURSE(int value) {
		DC_COURSE = value;
	}

	public int getDC_LIMIT_SPEED() {
		return DC_LIMIT_SPEED;
	}

	public void setDC_LIMIT_SPEED(int value) {
		DC_LIMIT_SPEED = value;
	}

	public double getDC_LNG() {
		return DC_LNG;
	}

	public void setDC_LNG(double value) {
		DC_LNG = value;
	}

	public double getDC_LAT() {
		return DC_LAT;
	}

	public void setDC_LAT(double value) {
		DC_LAT = value;
	}

	public double getDC_BAIDU_LNG() {
		return DC_BAIDU_LNG;
	}

	public void setDC_BAIDU_LNG(double value) {
		DC_BAIDU_LNG = value;
	}

	public double getDC_BAIDU_LAT() {
		return DC_BAIDU_LAT;
	}

	public void setDC_BAIDU_LAT(double value) {
		DC_BAIDU_LAT = value;
	}

	public int getUC_MOD_TYPE() {
		return UC_MOD_TYPE;
	}

	public void setUC_MOD_TYPE(int value) {
		UC_MOD_TYPE = value;
	}

    public int getUC_LIMIT_SPEED() {
        return UC_LIMIT_SPEED;
    }

    public void setUC_LIMIT_SPEED(int value) {
        UC_LIMIT_SPEED = value;
    }

    public int getUMC_LIMIT_SPEED() {
        return UMC_LIMIT_SPEED;
    }

    public void setUMC_LIMIT_SPEED(int value) {
        UMC_LIMIT_SPEED = value;
    }

    public int getUMC_MOD_TYPE() {
        return UMC_MOD_TYPE;
    }

    public void setUMC_MOD_TYPE(int value) {
        UMC_MOD_TYPE = value;
    }

    public double getMC_BAIDU_LAT() {
		return MC_BAIDU_LAT;
	}

	public void setMC_BAIDU_LAT(double value) {
		MC_BAIDU_LAT = value;
	}

	public double getMC_BAIDU_LNG() {
		return MC_BAIDU_LNG;
	}

	public void setMC_BAIDU_LNG(double value) {
		MC_BAIDU_LNG = value;
	}

	public int getMC_LIMIT_SPEED() {
		return MC_LIMIT_SPEED;
	}

	public void setMC_LIMIT_SPEED(int value) {
		MC_LIMIT_SPEED = value;
	}

	public int getMC_TYPE() {
		return MC_TYPE;
	}

	public void setMC_TYPE(int value) {
		MC_TYPE = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
