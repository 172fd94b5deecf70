/*
 * Holds a summary of trip totals, either for one month or for all time as chosen by AFCH_TYPE:
 * mileage, fuel, average consumption, total cost, a date and a list of route entries. Values come
 * in through the setters, and getAvgCost is the only figure worked out here, on each call.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ROUTE_MONTH extends Bean implements Serializable {
	public static final int AFCH_TYPE_MONTH = 0;
	public static final int AFCH_TYPE_ALL = 1;
	public static final int FLAG_SHOW = 1;

	private static final long serialVersionUID = 1L;

	private float AFCH_T_MILEAGE;
	private float AFCH_T_FUEL;
	private float AFCH_AVG_FC_KM;
	private int AFCH_TYPE;

	private Date DATE;
	private float AFCH_COST; // 所有出行的总花费
	private ArrayList<String> ROUTE_LIST;// 本月出行列表

	/**
	 * Cost per unit of mileage, e.g. a cost of 120 over a mileage of 400 gives 0.3. Zero mileage
	 * returns 0 rather than the Infinity or NaN that float division would give.
	 */
	public float getAvgCost() {
		if (AFCH_T_MILEAGE == 0)
			return 0.0f;
		else
			return AFCH_COST / AFCH_T_MILEAGE;
	}

	public float getAFCH_COST() {
		return AFCH_COST;
	}

	public void setAFCH_COST(float aFCH_COST) {
		AFCH_COST = aFCH_COST;
	}

	/**
	 * A new instance is a month summary (type 0, AFCH_TYPE_MONTH) with no date and a null route
	 * list, so callers must check getROUTE_LIST and getDATE for null.
	 */
	public ROUTE_MONTH() {
		AFCH_T_MILEAGE = 0.0f;
		AFCH_T_FUEL = 0.0f;
		AFCH_AVG_FC_KM = 0.0f;
		DATE = null;
		ROUTE_LIST = null;
		AFCH_TYPE = 0;
		AFCH_COST = 0.0f;
	}

	public float getAFCH_T_MILEAGE() {
		return AFCH_T_MILEAGE;
	}

	public void setAFCH_T_MILEAGE(float aFCH_T_MILEAGE) {
		AFCH_T_MILEAGE = aFCH_T_MILEAGE;
	}

	public float getAFCH_T_FUEL() {
		return AFCH_T_FUEL;
	}

	public void setAFCH_T_FUEL(float aFCH_T_FUEL) {
		AFCH_T_FUEL = aFCH_T_FUEL;
	}

	public float getAFCH_AVG_FC_KM() {
		return AFCH_AVG_FC_KM;
	}

	public void setAFCH_AVG_FC_KM(float aFCH_AVG_FC_KM) {
		AFCH_AVG_FC_KM = aFCH_AVG_FC_KM;
	}

	public int getAFCH_TYPE() {
		return AFCH_TYPE;
	}

	public void setAFCH_TYPE(int aFCH_TYPE) {
		AFCH_TYPE = aFCH_TYPE;
	}

	public Date getDATE() {
		return DATE;
	}

	public void setDATE(Date dATE) {
		DATE = dATE;
	}

	public ArrayList<String> getROUTE_LIST() {
		return ROUTE_LIST;
	}

	public void setROUTE_LIST(ArrayList<String> rOUTE_LIST) {
		ROUTE_LIST = rOUTE_LIST;
	}
}
