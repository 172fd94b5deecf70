/*
 * Holds one serializable attachment row tied to a parent by UVM_ID and a U_ID. It carries two
 * separate id, path and state triples, UVMU_ID, UVMU_PATH and UVMU_STATE, and LUVMU_ID, LUVMU_PATH
 * and LUVMU_STATE, all set through plain accessors with no checks.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class USER_VEHICLE_MAINTAIN_UPLOAD extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * UVMU_STATE uses the delete and normal pair, while LUVMU_STATE uses the separate none,
	 * uploaded and uploading set; both sets reuse 0 and 1, so the field being read decides which
	 * meaning applies.
	 */
	public static final int UVMU_STATE_DELETE = 0;
	public static final int UVMU_STATE_NORMAL = 1;
	public static final int LUVMU_STATE_NONE = 0;
	public static final int LUVMU_STATE_UPLOADED = 1;
	public static final int LUVMU_STATE_UPLOADING = 2;

	/**
	 * Declared limit; nothing in this class enforces it.
	 */
	public static final int UPLOAD_MAX_SIZE = 5;

	private int LUVMU_ID = 0;
	private int UVMU_ID = 0;
	private int UVM_ID = 0;
	private String UVMU_PATH = null;
	private int UVMU_STATE = UVMU_STATE_NORMAL;
	private String LUVMU_PATH = null;
	private int LUVMU_STATE = LUVMU_STATE_NONE;
	private int U_ID = 0;

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public int getLUVMU_ID() {
		return LUVMU_ID;
	}

	public void setLUVMU_ID(int lUVMU_ID) {
		LUVMU_ID = lUVMU_ID;
	}

	public int getUVMU_ID() {
		return UVMU_ID;
	}

	public void setUVMU_ID(int uVMU_ID) {
		UVMU_ID = uVMU_ID;
	}

	public int getUVM_ID() {
		return UVM_ID;
	}

	public void setUVM_ID(int uVM_ID) {
		UVM_ID = uVM_ID;
	}

	public String getUVMU_PATH() {
		return UVMU_PATH;
	}

	public void setUVMU_PATH(String uVMU_PATH) {
		UVMU_PATH = uVMU_PATH;
	}

	public int getUVMU_STATE() {
		return UVMU_STATE;
	}

	public void setUVMU_STATE(int uVMU_STATE) {
		UVMU_STATE = uVMU_STATE;
	}

	public String getLUVMU_PATH() {
		return LUVMU_PATH;
	}

	public void setLUVMU_PATH(String lUVMU_PATH) {
		LUVMU_PATH = lUVMU_PATH;
	}

	public int getLUVMU_STATE() {
		return LUVMU_STATE;
	}

	public void setLUVMU_STATE(int lUVMU_STATE) {
		LUVMU_STATE = lUVMU_STATE;
	}

}
