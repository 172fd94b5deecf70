/*
 * Small serializable holder linking a user, vehicle and several ids to one service record, with a
 * bind flag whose default is bound; isBind reports whether the flag equals the bound code.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class SERVICE_PORT_SIMPLE implements Serializable {
	private int U_ID = 0;

	private int UV_ID = 0;

	private long MB_ID = 0;

	private long MC_ID = 0;

	private long SS_ID = 0;

	private long SP_ID = 0;

	/**
	 * Defaults to bound, so an instance whose flag is never set reports isBind true.
	 */
	private int MB_IS_BIND = MB_IS_BIND_BIND;

	public static final int MB_IS_BIND_BIND = 1; // 1:绑定

	public static final int MB_IS_BIND_UNBIND = 0; // 0:解绑

	public long getSP_ID( ) {
		return SP_ID;
	}
	public void setSP_ID(long sP_ID) {
		SP_ID = sP_ID;
	}
	public long getMB_ID( ) {
		return MB_ID;
	}
	public void setMB_ID(long mB_ID) {
		MB_ID = mB_ID;
	}
	public long getSS_ID( ) {
		return SS_ID;
	}
	public void setSS_ID(long sS_ID) {
		SS_ID = sS_ID;
	}
	public int getUV_ID() {
		return UV_ID;
	}
	public void setUV_ID(int uV_ID) {
		UV_ID = uV_ID;
	}
	public int getU_ID() {
		return U_ID;
	}
	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}
	public long getMC_ID( ) {
		return MC_ID;
	}
	public void setMC_ID(long mC_ID) {
		this.MC_ID = mC_ID;
	}
	public int getMB_IS_BIND() {
		return MB_IS_BIND;
	}
	public void setMB_IS_BIND(int mB_IS_BIND) {
		MB_IS_BIND = mB_IS_BIND;
	}
	/**
	 * True only for exactly 1; 0 and any other unexpected code both read as not bound.
	 */
	public boolean isBind( ){
		return getMB_IS_BIND() == MB_IS_BIND_BIND ;
	}
}
