/*
 * Holds one navigation point as plain fields: ids, a time, name and address strings, latitude and
 * longitude, a sort number, a type code and a state code, plus a cached distance and a city. The
 * isNear methods compare this point's coordinates with another pair through
 * LocationUtils.distanceSimplify and a fixed threshold of 500. sortByDistanceAsc orders a list in
 * place by the cached distance, so callers must fill that distance in first. Setters copy values
 * in with no checks.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.util.LocationUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class USER_NAVI_POINT implements Serializable {

	// 常量
	public static final int LUNP_STATE_NORMAL = 0;
	/**
	 * State codes kept in LUNP_STATE; a new instance starts as LUNP_STATE_NORMAL until
	 * setLUNP_STATE changes it.
	 */
	public static final int LUNP_STATE_DELETE = -1;

	public static final int UNP_TYPE_MLOCATION = -1;// 手动位置点
	public static final int UNP_TYPE_NONE = 0; // 历史
	public static final int UNP_TYPE_START = 1; // 出发
	public static final int UNP_TYPE_PASS = 2; // 途径
	public static final int UNP_TYPE_END = 3; // 目的地

	private int LUNP_STATE = LUNP_STATE_NORMAL;
	/**
	 * Starts at -1 until setDistance is called, so a point whose distance was never filled in
	 * sorts ahead of any point with a distance of 0 or more in sortByDistanceAsc.
	 */
	private float distance = -1;
	private String city = null;
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getLUNP_STATE() {
		return LUNP_STATE;
	}

	public void setLUNP_STATE(int lUNP_STATE) {
		LUNP_STATE = lUNP_STATE;
	}

	private int UNP_ID = 0;
	private long TIME = 0;
	private String AOI_NAME = null;
	private int U_ID = 0;
	private String UNP_NAME = null;
	private String UNP_ADDRESS = null;
	private double UNP_LAT = 0;
	private double UNP_LNG = 0;
	private int UNP_SORT = 0;
	private int UNP_TYPE = UNP_TYPE_NONE; // 0历史 1出发 2途经 3目的地

	public int getUNP_TYPE() {
		return UNP_TYPE;
	}

	public void setUNP_TYPE(int uNP_TYPE) {
		UNP_TYPE = uNP_TYPE;
	}

	public int getUNP_ID() {
		return UNP_ID;
	}

	public void setUNP_ID(int uNP_ID) {
		UNP_ID = uNP_ID;
	}

	public long getTIME() {
		return TIME;
	}

	public void setTIME(long tIME) {
		TIME = tIME;
	}

	public String getAOI_NAME() {
		return AOI_NAME;
	}

	public void setAOI_NAME(String aOI_NAME) {
		AOI_NAME = aOI_NAME;
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public String getUNP_NAME() {
		return UNP_NAME;
	}

	public void setUNP_NAME(String uNP_NAME) {
		UNP_NAME = uNP_NAME;
	}

	public String getUNP_ADDRESS() {
		return UNP_ADDRESS;
	}

	public void setUNP_ADDRESS(String uNP_ADDRESS) {
		UNP_ADDRESS = uNP_ADDRESS;
	}

	public double getUNP_LAT() {
		return UNP_LAT;
	}

	public void setUNP_LAT(double uNP_LAT) {
		UNP_LAT = uNP_LAT;
	}

	public double getUNP_LNG() {
		return UNP_LNG;
	}

	public void setUNP_LNG(double uNP_LNG) {
		UNP_LNG = uNP_LNG;
	}

	public int getUNP_SORT() {
		return UNP_SORT;
	}

	public void setUNP_SORT(int uNP_SORT) {
		UNP_SORT = uNP_SORT;
	}

	private int LUN_ID = 0;

	public int getLUN_ID() {
		return LUN_ID;
	}

	public void setLUN_ID(int lUN_ID) {
		LUN_ID = lUN_ID;
	}

	/**
	 * A null point returns false instead of throwing; otherwise only its latitude and longitude
	 * are used, and its type, state and ids are ignored.
	 */
	public boolean isNearPoint(USER_NAVI_POINT point) {
		if (point == null) {
			return false;
		} else {
			return isNear(point.getUNP_LAT(), point.getUNP_LNG());
		}
	}

	public boolean isNear(double lat, double lng) {
		return isNear(UNP_LAT, UNP_LNG, lat, lng);
	}

	/**
	 * Near means distanceSimplify returns strictly less than 500, so a result of exactly 500
	 * counts as not near.
	 */
	public static boolean isNear(double alat, double alng, double lat, double lng) {
		return LocationUtils.distanceSimplify(alat, alng, lat, lng) < 500;
	}

	private int locationType = -1;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getLocationType() {
		return locationType;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	/**
	 * Sorts the given list in place, smallest distance first; a null or empty list is left as is.
	 * For example, distances 3.0, -1 and 1.5 come out as -1, 1.5, 3.0, and points with equal
	 * distances keep their order because Collections.sort is stable.
	 */
	public static void sortByDistanceAsc(final List<USER_NAVI_POINT> list) {
		if (list != null && !list.isEmpty()) {
			Collections.sort(list, new Comparator<USER_NAVI_POINT>() {
				@Override
				public int compare(USER_NAVI_POINT lhs, USER_NAVI_POINT rhs) {
					// Comparing with > both ways avoids casting a float difference to int, which
					// would turn a gap of 0.4 into 0 and treat the two points as equal.
					if (lhs.getDistance() > rhs.getDistance()) {
						return 1;
					} else if (rhs.getDistance() > lhs.getDistance()) {
						return -1;
					} else {
						return 0;
					}
				}
			});
		}
	}
}
