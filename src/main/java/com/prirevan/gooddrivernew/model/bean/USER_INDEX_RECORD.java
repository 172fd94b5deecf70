/*
 * Serializable record of one profile entry, holding a type, a subtype, a float value and a domain
 * id, with plain accessors and no logic.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class USER_INDEX_RECORD implements Serializable {
	private int UID_TYPE = 0;
	private int UID_SUBTYPE = 0;
	/**
	 * Kept as a float, so fractional values are preserved, with float precision.
	 */
	private float UID_VAL = 0;
	private long UID_DOMAINID = 0;

	public int getUID_TYPE() {
		return UID_TYPE;
	}

	public void setUID_TYPE(int uID_TYPE) {
		UID_TYPE = uID_TYPE;
	}

	public int getUID_SUBTYPE() {
		return UID_SUBTYPE;
	}

	public void setUID_SUBTYPE(int uID_SUBTYPE) {
		UID_SUBTYPE = uID_SUBTYPE;
	}

	public float getUID_VAL() {
		return UID_VAL;
	}

	public void setUID_VAL(float uID_VAL) {
		UID_VAL = uID_VAL;
	}

	public long getUID_DOMAINID() {
		return UID_DOMAINID;
	}

	public void setUID_DOMAINID(long uID_DOMAINID) {
		UID_DOMAINID = uID_DOMAINID;
	}
}
