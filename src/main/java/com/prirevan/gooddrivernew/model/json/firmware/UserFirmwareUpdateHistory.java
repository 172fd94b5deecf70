/*
 * Records one firmware update a user applied to a vehicle: the source and target version strings,
 * the update time and an optional link to the FirmwareVersionConfig that was installed. It
 * serializes through BaseJson, and a positive UFUH_ID marks it as uploaded. Function support is
 * answered through the linked config's DFF_ID. The vehicle overload also requires that the
 * history's UV_ID and DVN_ID match that vehicle.
 */
package com.prirevan.gooddrivernew.model.json.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFirmwareUpdateHistory extends BaseJson
{
	private int UFUH_ID;
	private int U_ID;
	private int UV_ID;
	private int DVN_ID;
	private String D_MARK_CODE;
	private int FVC_ID;
	private int DFF_ID;
	private String UFUH_FROM_VERSION;
	private String UFUH_TO_VERSION;
	private Date UFUH_ADD_TIME;
	private FirmwareVersionConfig linkVersionConfig;
	@Override
	protected void fromJson(JSONObject jsonObject) {
		// Integer fields pass their current value as getInt's fallback, where the sibling classes
		// pass 0; the string and date fields take no fallback argument.
		UFUH_ID = getInt(jsonObject, "UFUH_ID", UFUH_ID);
		U_ID = getInt(jsonObject, "U_ID", U_ID);
		UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
		DVN_ID = getInt(jsonObject, "DVN_ID", DVN_ID);
		D_MARK_CODE = getString(jsonObject, "D_MARK_CODE");
		FVC_ID = getInt(jsonObject, "FVC_ID", FVC_ID);
		DFF_ID = getInt(jsonObject, "DFF_ID", DFF_ID);
		UFUH_FROM_VERSION = getString(jsonObject, "UFUH_FROM_VERSION");
		UFUH_TO_VERSION = getString(jsonObject, "UFUH_TO_VERSION");
		UFUH_ADD_TIME = getTime(jsonObject, "UFUH_ADD_TIME");
		linkVersionConfig = parseObject(getString(jsonObject, "FIRMWARE_VERSION_CONFIG"), FirmwareVersionConfig.class);
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		try {
			// UFUH_ID is written only when positive, the same test isUpload uses, so a history
			// with no ID leaves the key out entirely.
			if(UFUH_ID > 0){
				jsonObject.put("UFUH_ID", UFUH_ID);
			}
			jsonObject.put("U_ID", U_ID);
			jsonObject.put("UV_ID", UV_ID);
			jsonObject.put("DVN_ID", DVN_ID);
			jsonObject.put("D_MARK_CODE", D_MARK_CODE);
			jsonObject.put("FVC_ID", FVC_ID);
			jsonObject.put("DFF_ID", DFF_ID);
			jsonObject.put("UFUH_FROM_VERSION", UFUH_FROM_VERSION);
			jsonObject.put("UFUH_TO_VERSION", UFUH_TO_VERSION);
			putTime(jsonObject, "UFUH_ADD_TIME", UFUH_ADD_TIME);
			// The linked config is nested only when present; because it can itself nest a history,
			// setLinkVersionConfig guards against the pair pointing at each other.
			if(linkVersionConfig != null){
				jsonObject.put("FIRMWARE_VERSION_CONFIG", linkVersionConfig.toJsonObject());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isUpload() {
		return UFUH_ID > 0;
	}

	public void setUFUH_ID(int ufuh_id) {
		UFUH_ID = ufuh_id;
	}
	
	public int getU_ID() {
		return U_ID;
	}
	
	public void setU_ID(int user_id){
		U_ID = user_id;
	}

	public int getUV_ID() {
		return UV_ID;
	}

	public void setUV_ID(int uv_id) {
		UV_ID = uv_id;
	}

	public int getDVN_ID() {
		return DVN_ID;
	}

	public void setDVN_ID(int dvn_id) {
		DVN_ID = dvn_id;
	}

	public String getD_MARK_CODE() {
		return D_MARK_CODE;
	}

	public void setD_MARK_CODE(String d_mark_code) {
		D_MARK_CODE = d_mark_code;
	}

	public int getFVC_ID() {
		return FVC_ID;
	}

	public void setFVC_ID(int fvc_id) {
		FVC_ID = fvc_id;
	}

	public void setDFF_ID(int dff_id) {
		DFF_ID = dff_id;
	}

	public String getUFUH_FROM_VERSION() {
		return UFUH_FROM_VERSION;
	}

	public void setUFUH_FROM_VERSION(String ufuh_from_version) {
		UFUH_FROM_VERSION = ufuh_from_version;
	}

	public String getUFUH_TO_VERSION() {
		return UFUH_TO_VERSION;
	}

	public void setUFUH_TO_VERSION(String ufuh_to_version) {
		UFUH_TO_VERSION = ufuh_to_version;
	}

	public Date getUFUH_ADD_TIME() {
		return UFUH_ADD_TIME;
	}

	public void setUFUH_ADD_TIME(Date ufuh_add_time) {
		UFUH_ADD_TIME = ufuh_add_time;
	}

	public FirmwareVersionConfig getLinkVersionConfig() {
		return linkVersionConfig;
	}
	
	public void setLinkVersionConfig(FirmwareVersionConfig linkVersionConfig){
		// This mirrors the guard in FirmwareVersionConfig: after assigning, it throws when the
		// config already points back to this instance, because each toJson writes the other and
		// the pair would recurse endlessly.
		this.linkVersionConfig = linkVersionConfig;
		if(this.linkVersionConfig != null && this.linkVersionConfig.getUserFirmwareUpdateHistory() == this){
			throw new RuntimeException();
		}
	}
	
	public boolean isSupportFunction(int dffId){
		// With no linked config nothing is supported, whatever dffId is asked for.
		return linkVersionConfig != null && linkVersionConfig.isSupportFunction(dffId);
	}

	public boolean isSupportFunction(USER_VEHICLE vehicle, int dffId){
		// The vehicle is dereferenced only if the linked config supports dffId, because && stops
		// early. Past that point, a history from another vehicle or device never counts.
		return isSupportFunction(dffId) && getUV_ID() == vehicle.getUV_ID() && getDVN_ID() == vehicle.getDVN_ID();
	}
}
