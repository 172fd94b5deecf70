/*
 * Groups three results for one vehicle: a USER_MAINTAIN_VEHICLE, a USER_MAINTAIN_RECOMMEND and a
 * list of USER_MAINTAIN_PROJECT entries, all null until set. Unlike the sibling beans, it neither
 * extends Bean nor is Serializable.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.ArrayList;

public class USER_MAINTAIN_DATA {
	private USER_MAINTAIN_VEHICLE USER_VEHICLE = null;
	private USER_MAINTAIN_RECOMMEND USER_MAINTAIN_RECOMMEND = null;
	/**
	 * The getter returns this list itself, so changes a caller makes to it show up here.
	 */
	private ArrayList<USER_MAINTAIN_PROJECT> USER_MAINTAIN_NEXTs = null;
	public USER_MAINTAIN_VEHICLE getUSER_VEHICLE() {
		return USER_VEHICLE;
	}
	public void setUSER_VEHICLE(USER_MAINTAIN_VEHICLE uSER_VEHICLE) {
		USER_VEHICLE = uSER_VEHICLE;
	}
	public USER_MAINTAIN_RECOMMEND getUSER_MAINTAIN_RECOMMEND() {
		return USER_MAINTAIN_RECOMMEND;
	}
	public void setUSER_MAINTAIN_RECOMMEND(
			USER_MAINTAIN_RECOMMEND uSER_MAINTAIN_RECOMMEND) {
		USER_MAINTAIN_RECOMMEND = uSER_MAINTAIN_RECOMMEND;
	}
	public ArrayList<USER_MAINTAIN_PROJECT> getUSER_MAINTAIN_NEXTs() {
		return USER_MAINTAIN_NEXTs;
	}
	public void setUSER_MAINTAIN_NEXTs(ArrayList<USER_MAINTAIN_PROJECT> uSER_MAINTAIN_NEXTs) {
		USER_MAINTAIN_NEXTs = uSER_MAINTAIN_NEXTs;
	}
}
