/*
 * Carries one maintenance recommendation for a user's vehicle: ids, interval counts, estimated
 * time and mileage, a type, two cost figures with their update time, and its list of
 * USER_MAINTAIN_RECOMMEND_ITEM entries. It also builds cost page addresses from
 * TaskConfig.NODEJS_URL, a user id, a vehicle id and a token, and it recognizes such addresses.
 * The instance method passes its own U_ID and UV_ID to the static builder.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.task.web.TaskConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class USER_MAINTAIN_RECOMMEND extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is the path segment for the whole-recommendation page. isWebSite matches on it, so
	 * changing it changes which addresses are recognized.
	 */
	public static final String WEBSERVICES_ROOT_URL = "WebServices/UserMaintain";
	
	private int UMR_ID;
	private int U_ID;
	private int UV_ID;
	private int UMC_MONTH;
	private int UMC_MILEAGE;
	private Date UMR_ESTIMATE_TIME;
	private Date UMR_ADD_TIME;
	private Date UMR_UPDATE_TIME;
	private int UMR_ESTIMATE_MILEAGE;
	private int UMR_TYPE;
	private float UMR_E_COST;
	private float UMR_S_COST;
	private Date UMR_COST_UPDTIME;
	
	/**
	 * Null until set, and the getter hands out the list itself rather than a copy.
	 */
	private ArrayList<USER_MAINTAIN_RECOMMEND_ITEM> USER_VEHICLE_RECOMMEND_ITEMs;	

	public int getUMR_ID() {
		return UMR_ID;
	}
	public void setUMR_ID(int uMR_ID) {
		UMR_ID = uMR_ID;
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
	public void setUV_ID(int uV_ID) {
		UV_ID = uV_ID;
	}
	public int getUMC_MONTH() {
		return UMC_MONTH;
	}
	public void setUMC_MONTH(int uMC_MONTH) {
		UMC_MONTH = uMC_MONTH;
	}
	public int getUMC_MILEAGE() {
		return UMC_MILEAGE;
	}
	public void setUMC_MILEAGE(int uMC_MILEAGE) {
		UMC_MILEAGE = uMC_MILEAGE;
	}
	public Date getUMR_ESTIMATE_TIME() {
		return UMR_ESTIMATE_TIME;
	}
	public void setUMR_ESTIMATE_TIME(Date uMR_ESTIMATE_TIME) {
		UMR_ESTIMATE_TIME = uMR_ESTIMATE_TIME;
	}
	public Date getUMR_ADD_TIME() {
		return UMR_ADD_TIME;
	}
	public void setUMR_ADD_TIME(Date uMR_ADD_TIME) {
		UMR_ADD_TIME = uMR_ADD_TIME;
	}
	public Date getUMR_UPDATE_TIME() {
		return UMR_UPDATE_TIME;
	}
	public void setUMR_UPDATE_TIME(Date uMR_UPDATE_TIME) {
		UMR_UPDATE_TIME = uMR_UPDATE_TIME;
	}
	public int getUMR_ESTIMATE_MILEAGE() {
		return UMR_ESTIMATE_MILEAGE;
	}
	public void setUMR_ESTIMATE_MILEAGE(int uMR_ESTIMATE_MILEAGE) {
		UMR_ESTIMATE_MILEAGE = uMR_ESTIMATE_MILEAGE;
	}
	public ArrayList<USER_MAINTAIN_RECOMMEND_ITEM> getUSER_VEHICLE_RECOMMEND_ITEMs() {
		return USER_VEHICLE_RECOMMEND_ITEMs;
	}
	public void setUSER_VEHICLE_RECOMMEND_ITEMs(ArrayList<USER_MAINTAIN_RECOMMEND_ITEM> uSER_VEHICLE_RECOMMEND_ITEMs) {
		USER_VEHICLE_RECOMMEND_ITEMs = uSER_VEHICLE_RECOMMEND_ITEMs;
	}
	public int getUMR_TYPE() {
		return UMR_TYPE;
	}
	public void setUMR_TYPE(int uMR_TYPE) {
		UMR_TYPE = uMR_TYPE;
	}
	public float getUMR_E_COST() {
		return UMR_E_COST;
	}
	public void setUMR_E_COST(float uMR_E_COST) {
		UMR_E_COST = uMR_E_COST;
	}
	public float getUMR_S_COST() {
		return UMR_S_COST;
	}
	public void setUMR_S_COST(float uMR_S_COST) {
		UMR_S_COST = uMR_S_COST;
	}
	
	public Date getUMR_COST_UPDTIME() {
		return UMR_COST_UPDTIME;
	}
	public void setUMR_COST_UPDTIME(Date uMR_COST_UPDTIME) {
		UMR_COST_UPDTIME = uMR_COST_UPDTIME;
	}
	
	/**
	 * Uses this object's U_ID and UV_ID. Passing -1 as the item id selects the address without an
	 * item.
	 */
	public String getMaintainCostWebUrl(String token) {
		return getMaintainCostWebUrl(U_ID, UV_ID, token, -1);
	}
	
	/**
	 * A UMRI_ID of 0 or more adds the item path and id. For example, user 5, vehicle 7, token t
	 * and item 3 give NODEJS_URL + "WebServices/UserMaintainItem/5/7/t/3". Any negative item id
	 * gives NODEJS_URL + "WebServices/UserMaintain/5/7/t". The token is joined in as given,
	 * without encoding.
	 */
	public static String getMaintainCostWebUrl(int U_ID, int UV_ID, String token, int UMRI_ID) {
		if (UMRI_ID >= 0) {
			return TaskConfig.NODEJS_URL + "WebServices/UserMaintainItem" + "/" + 
					U_ID + "/" + UV_ID + "/" + token + "/" + UMRI_ID;
		}
		return TaskConfig.NODEJS_URL + WEBSERVICES_ROOT_URL + "/" + U_ID + "/" + UV_ID + "/" + token;
	}
	
	/**
	 * Null yields false. The test is a substring match, so item addresses match too, because
	 * "WebServices/UserMaintainItem" contains WEBSERVICES_ROOT_URL. Any address with that text
	 * anywhere also matches.
	 */
	public static boolean isWebSite(String url) {
		return null != url && url.contains(WEBSERVICES_ROOT_URL);
	}
}
