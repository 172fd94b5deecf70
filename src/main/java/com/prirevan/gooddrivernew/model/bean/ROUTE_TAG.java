/*
 * Links a text tag to a route and a user by id, together with the tag's own id, and can produce a
 * field-by-field duplicate of itself.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class ROUTE_TAG implements Serializable {
	private String RT_TAG;
	private int U_ID;
	private long R_ID;
	private long RT_ID;

	public ROUTE_TAG() {
		RT_TAG = null;
	}

	/**
	 * Builds a new instance holding the same four values. The copy shares the tag String, which
	 * cannot change because Strings are immutable, so edits to the copy never reach the original.
	 */
	public ROUTE_TAG copy() {
		ROUTE_TAG tag = new ROUTE_TAG();
		tag.setR_ID(this.getR_ID());
		tag.setU_ID(this.getU_ID());
		tag.setRT_TAG(this.getRT_TAG());
		tag.setRT_ID(this.getRT_ID());
		return tag;
	}

	public String getRT_TAG() {
		return RT_TAG;
	}

	public void setRT_TAG(String rT_TAG) {
		RT_TAG = rT_TAG;
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public long getR_ID() {
		return R_ID;
	}

	public void setR_ID(long r_ID) {
		R_ID = r_ID;
	}

	public long getRT_ID() {
		return RT_ID;
	}

	public void setRT_ID(long rT_ID) {
		RT_ID = rT_ID;
	}
}
