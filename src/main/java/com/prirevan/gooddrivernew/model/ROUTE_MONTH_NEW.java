/*
 * Serializable holder for one month's route history, or all history depending on AFCH_TYPE. It
 * keeps totals for mileage, fuel and cost, an average per km, a date and a list of route strings.
 * Beyond plain accessors, it derives an average cost per unit of mileage and a reversed list of
 * the leading field of each route entry.
 */
package com.prirevan.gooddrivernew.model;

import com.prirevan.gooddrivernew.model.bean.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 保存不同月份历史行程信息
 */
public class ROUTE_MONTH_NEW extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	private float AFCH_T_MILEAGE = 0f;
	private float AFCH_T_FUEL = 0f;
	private float AFCH_AVG_FC_KM = 0f;
	private Date DATE = null;
	private float AFCH_COST = 0f;
	private ArrayList<String> ROUTE_LIST = null; // 路线信息
	/**
	 * Defaults to 0, which equals AFCH_TYPE_MONTH, so an object counts as monthly data until set
	 * otherwise.
	 */
	private int AFCH_TYPE = 0;
	public final static int AFCH_TYPE_MONTH = 0; // 月路线数据
	public final static int AFCH_TYPE_ALL = 1; // 所有路线数据

	public final static int FLAG_SHOW = 1;

	public float getAvgCost() {
		// Zero mileage returns 0 instead of dividing; otherwise, for example, cost 50 over mileage
		// 100 gives 0.5.
		if(AFCH_T_MILEAGE == 0)
			return 0;
		return AFCH_COST / AFCH_T_MILEAGE;
	}

	public float getAFCH_COST() {
		return AFCH_COST;
	}

	public void setAFCH_COST(float AFCH_COST) {
		this.AFCH_COST = AFCH_COST;
	}

	public float getAFCH_T_MILEAGE() {
		return AFCH_T_MILEAGE;
	}

	public void setAFCH_T_MILEAGE(float AFCH_T_MILEAGE) {
		this.AFCH_T_MILEAGE = AFCH_T_MILEAGE;
	}

	public float getAFCH_T_FUEL() {
		return AFCH_T_FUEL;
	}

	public void setAFCH_T_FUEL(float AFCH_T_FUEL) {
		this.AFCH_T_FUEL = AFCH_T_FUEL;
	}

	public float getAFCH_AVG_FC_KM() {
		return AFCH_AVG_FC_KM;
	}

	public void setAFCH_AVG_FC_KM(float AFCH_AVG_FC_KM) {
		this.AFCH_AVG_FC_KM = AFCH_AVG_FC_KM;
	}

	public int getAFCH_TYPE() {
		return AFCH_TYPE;
	}

	public void setAFCH_TYPE(int AFCH_TYPE) {
		this.AFCH_TYPE = AFCH_TYPE;
	}

	public Date getDATE() {
		return DATE;
	}

	public void setDATE(Date DATE) {
		this.DATE = DATE;
	}

	public ArrayList<String> getROUTE_LIST() {
		return ROUTE_LIST;
	}

	public void setROUTE_LIST(ArrayList<String> ROUTE_LIST) {
		this.ROUTE_LIST = ROUTE_LIST;
	}

	public ArrayList<String> getROUTE_LIST_NEW_DATE() {
		ArrayList<String> strs = new ArrayList<String>();
		// Walks ROUTE_LIST from last to first, so ROUTE_LIST must already be set. For
		// ["a,1","b,2"] the result is ["b","a"], and an entry without a comma is kept whole.
		for (int i=getROUTE_LIST().size()-1;i>=0;i--){
			strs.add(getROUTE_LIST().get(i).split(",")[0]);
		}
		return strs;
	}
}
