/*
 * Carries the data of one accelerator-pedal event within a route: start and end times, distance,
 * fuel used and fuel rate, speeds, duration, a name, an integer type and a latitude/longitude
 * position. It does no computation, and every value is set and read through plain accessors.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.Date;

public class ROUTE_PEDAL extends Bean {
	private String AP_LINE;
	private String AP_TYPE;
	private Date AP_STARTTIME;
	private Date AP_ENDTIME;
	private float AP_DIST;
	private float AP_FUEL_PHKM;
	/**
	 * AP_FUEL is the only double among the readings; the other numeric readings are floats.
	 */
	private double AP_FUEL;
	private float AP_SPEED;
	private float AP_TIMELENGTH;
	private float AP_SPEED_USEPHONE;
	private float AP_START_SPEED; // 开始加速踏板时对应的车速
	private float AP_END_SPEED; // 结束加速踏板时对应的车速
	private String AP_NAME;
	private int type;
	private double lat;
	private double lng;

	/**
	 * Strings and dates start null and the listed numbers start at zero. AP_START_SPEED,
	 * AP_END_SPEED, lat and lng are not assigned here, but they also start at zero as Java field
	 * defaults, so a position of 0,0 cannot be told apart from one that was never set.
	 */
	public ROUTE_PEDAL() {
		AP_LINE = null;
		AP_TYPE = null;
		AP_STARTTIME = null;
		AP_ENDTIME = null;
		AP_DIST = 0.0f;
		AP_FUEL = 0.0;
		AP_FUEL_PHKM = 0.0f;
		AP_SPEED = 0.0f;
		AP_SPEED_USEPHONE = 0.0f;
		AP_TIMELENGTH = 0.0f;
		AP_NAME = null;
		type = 0;
	}

	public String getAP_LINE() {
		return AP_LINE;
	}

	public void setAP_LINE(String aP_LINE) {
		AP_LINE = aP_LINE;
	}

	public String getAP_TYPE() {
		return AP_TYPE;
	}

	public void setAP_TYPE(String aP_TYPE) {
		AP_TYPE = aP_TYPE;
	}

	public Date getAP_STARTTIME() {
		return AP_STARTTIME;
	}

	/**
	 * Stores the given Date object itself, not a copy, so later changes to that object show
	 * through getAP_STARTTIME. The same holds for AP_ENDTIME and its setter.
	 */
	public void setAP_STARTTIME(Date aP_STARTTIME) {
		AP_STARTTIME = aP_STARTTIME;
	}

	public Date getAP_ENDTIME() {
		return AP_ENDTIME;
	}

	public void setAP_ENDTIME(Date aP_ENDTIME) {
		AP_ENDTIME = aP_ENDTIME;
	}

	public String getAP_NAME() {
		return AP_NAME;
	}

	public void setAP_NAME(String aP_NAME) {
		AP_NAME = aP_NAME;
	}

	public float getAP_DIST() {
		return AP_DIST;
	}

	public void setAP_DIST(float aP_DIST) {
		AP_DIST = aP_DIST;
	}

	public double getAP_FUEL() {
		return AP_FUEL;
	}

	public void setAP_FUEL(double aP_FUEL) {
		AP_FUEL = aP_FUEL;
	}

	public float getAP_FUEL_PHKM() {
		return AP_FUEL_PHKM;
	}

	public void setAP_FUEL_PHKM(float aP_FUEL_PHKM) {
		AP_FUEL_PHKM = aP_FUEL_PHKM;
	}

	public float getAP_SPEED() {
		return AP_SPEED;
	}

	public void setAP_SPEED(float aP_SPEED) {
		AP_SPEED = aP_SPEED;
	}

	public float getAP_TIMELENGTH() {
		return AP_TIMELENGTH;
	}

	public void setAP_TIMELENGTH(float aP_TIMELENGTH) {
		AP_TIMELENGTH = aP_TIMELENGTH;
	}

	public float getAP_SPEED_USEPHONE() {
		return AP_SPEED_USEPHONE;
	}

	public void setAP_SPEED_USEPHONE(float aP_SPEED_USEPHONE) {
		AP_SPEED_USEPHONE = aP_SPEED_USEPHONE;
	}

	public float getAP_START_SPEED() {
		return AP_START_SPEED;
	}

	public float getAP_END_SPEED() {
		return AP_END_SPEED;
	}

	public void setAP_START_SPEED(float startSpeed) {
		AP_START_SPEED = startSpeed;
	}

	public void setAP_END_SPEED(float endSpeed) {
		AP_END_SPEED = endSpeed;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
