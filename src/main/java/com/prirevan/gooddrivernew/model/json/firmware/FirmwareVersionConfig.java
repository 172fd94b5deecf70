/*
 * Holds one firmware version record for a vehicle, read from and written to JSON through
 * BaseJson's fromJson and toJson hooks, with an optional update history that links to the version
 * actually installed. The comparison methods check this record's DFF_ID and FVC_ID against that
 * linked version to decide whether it is new or a fix at the same function level.
 * isSupportFunction treats DFF_ID as a level that covers every lower function ID. The static
 * helpers first check that the vehicle's device supports CAN firmware updates, then load the
 * stored config by UV_ID from VehicleFirmwareOperation.
 */
package com.prirevan.gooddrivernew.model.json.firmware;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddriver.util.PathUtils;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareVersionConfig extends BaseJson
{
	private int FVC_ID;
	private int DFF_ID;
	private String FVC_NAME;
	private String FVC_URL;
	private Date FVC_ADD_TIME;
	private String FVC_UPDATE;
	private UserFirmwareUpdateHistory history;
	private int FVC_UPDATE_FORCE;
	private int UV_ID;
	//是否是基础版
	public boolean isBaseVersion(){
		return getDFF_ID() == 0;
	}
	@Override
	protected void fromJson(JSONObject jsonObject) {
		FVC_ID = getInt(jsonObject, "FVC_ID", 0);
		DFF_ID = getInt(jsonObject, "DFF_ID", 0);
		FVC_NAME = getString(jsonObject, "FVC_NAME");
		FVC_URL = getString(jsonObject, "FVC_URL");
		FVC_ADD_TIME = getTime(jsonObject, "FVC_ADD_TIME");
		FVC_UPDATE = getString(jsonObject, "FVC_UPDATE");
		// The nested history is read as a string and handed to parseObject; toJson writes it back
		// only when it is non-null.
		history = parseObject(getString(jsonObject, "USER_FIRMWARE_UPDATE_HISTORY"), UserFirmwareUpdateHistory.class);
		FVC_UPDATE_FORCE = getInt(jsonObject, "FVC_UPDATE_FORCE", 0);
		UV_ID = getInt(jsonObject, "UV_ID", 0);
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		try {
			jsonObject.put("FVC_ID", FVC_ID);
			jsonObject.put("DFF_ID", DFF_ID);
			jsonObject.put("FVC_NAME", FVC_NAME);
			jsonObject.put("FVC_URL", FVC_URL);
			putTime(jsonObject, "FVC_ADD_TIME", FVC_ADD_TIME);
			jsonObject.put("FVC_UPDATE", FVC_UPDATE);
			if(history != null){
				jsonObject.put("USER_FIRMWARE_UPDATE_HISTORY", history.toJsonObject());
			}
			jsonObject.put("FVC_UPDATE_FORCE", FVC_UPDATE_FORCE);
			jsonObject.put("UV_ID", UV_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getFVC_ID() {
		return FVC_ID;
	}

	public int getDFF_ID() {
		return DFF_ID;
	}

	public String getFVC_NAME() {
		return FVC_NAME;
	}

	public String getFVC_URL() {
		return FVC_URL;
	}

	public Date getFVC_ADD_TIME() {
		return FVC_ADD_TIME;
	}

	public String getFVC_UPDATE() {
		return FVC_UPDATE;
	}


	public UserFirmwareUpdateHistory getUserFirmwareUpdateHistory() {
		return history;
	}
	
	public void setUserFirmwareUpdateHistory(UserFirmwareUpdateHistory history){
		// The field is assigned first, then this throws if the history already links back to this
		// same instance, since each object's toJson serializes the other and such a cycle would
		// recurse without end.
		this.history = history;
		if(this.history != null && this.history.getLinkVersionConfig() == this){
			throw new RuntimeException();
		}
	}

	//返回固件缓存位置
	public final File getFile(Context context){
		// Cached firmware sits in the temp path under a name made from the MD5Utils hash of
		// FVC_URL plus .bin, so the same URL always maps to the same file; the directory is
		// created on demand.
		File dir = new File(PathUtils.getTempTempPath(context));
		if(!dir.exists()) dir.mkdirs();
		return new File(dir, MD5Utils.MD5(getFVC_URL())+".bin");
	}

	//当前版本是否更新
	public boolean isVersionNew(){
		// With no history every config counts as new, and a history with no linked config gives
		// false. Otherwise a difference in either ID counts: DFF 3/FVC 10 against an installed DFF
		// 3/FVC 9 is new.
		UserFirmwareUpdateHistory userHistory = getUserFirmwareUpdateHistory();
		if(userHistory == null){
			return true;
		}
		FirmwareVersionConfig linkVersionConfig = userHistory.getLinkVersionConfig();
		if(linkVersionConfig == null){
			return false;
		}
		return getDFF_ID() != linkVersionConfig.getDFF_ID() || getFVC_ID() != linkVersionConfig.getFVC_ID();
	}

	//是否内测版本
	public boolean isInnerVersion() {
		// True when UV_ID is above 0 or when FVC_UPDATE_FORCE is exactly 1; any other force value
		// with UV_ID 0 gives false.
		return UV_ID > 0 || FVC_UPDATE_FORCE == 1;
	}

	//是否是修复bug的新版
	public boolean isVersionFixBug() {
		UserFirmwareUpdateHistory userHistory = getUserFirmwareUpdateHistory();
		if(userHistory == null){
			return true;
		}
		FirmwareVersionConfig linkVersionConfig = userHistory.getLinkVersionConfig();
		if(linkVersionConfig == null){
			return false;
		}
		// This needs the same function level but a different FVC_ID. DFF 3/FVC 10 over an
		// installed DFF 3/FVC 9 gives true, while DFF 4/FVC 10 gives false here even though
		// isVersionNew gives true.
		return getDFF_ID() == linkVersionConfig.getDFF_ID() && getFVC_ID() != linkVersionConfig.getFVC_ID();
	}

	public boolean isSupportFunction(int dffId) {
		// Function IDs act as ordered levels: a DFF_ID of 4 supports requests for 1 through 4, and
		// a base version with DFF_ID 0 supports none above 0.
		return getDFF_ID() >= dffId;
	}
	
	/**更新的功能列表*/
	private List<DictFirmwareFunction> updateList = null;
	public List<DictFirmwareFunction> getUpdateList() {
		return updateList;
	}
	public void setUpdateList(List<DictFirmwareFunction> updateList) {
		this.updateList = updateList;
	}
	
	/**新增的功能Id列表*/
	private List<Integer> getNewFunctionIdList(){
		UserFirmwareUpdateHistory userHistory = getUserFirmwareUpdateHistory();
		FirmwareVersionConfig linkVersionConfig = userHistory == null ? null : getUserFirmwareUpdateHistory().getLinkVersionConfig();
		int oldDff = linkVersionConfig == null ? 0 : linkVersionConfig.getDFF_ID();
		int newDff = getDFF_ID();
		List<Integer> newDffIdList = null;
		while(oldDff < newDff){
			if(newDffIdList == null){
				newDffIdList = new ArrayList<Integer>();
			}
			oldDff++;
			newDffIdList.add(oldDff);
		}
		return newDffIdList;
	}

	/**查找当前的固件版本配置*/
	public static FirmwareVersionConfig getFirmwareVersionConfig(USER_VEHICLE vehicle){
		// Returns null unless the vehicle and its device both exist and the device reports CAN
		// firmware update support; only then is the stored config fetched by UV_ID.
		if(vehicle == null
		|| vehicle.getDEVICE() == null
		||!vehicle.getDEVICE().isSupportUpdateCANFirmware()){
			return null;
		}
		return VehicleFirmwareOperation.getFirmwareVersionConfig(vehicle.getUV_ID());
	}
	
	/**当前车型的当前版本固件 是否支持 指定功能*/
	public static boolean hasFirmwareSupportFunction(USER_VEHICLE vehicle, int dffId){
		FirmwareVersionConfig config = getFirmwareVersionConfig(vehicle);
		return config != null && config.isSupportFunction(dffId);
	}
	
	/**对应车用户的实际安装情况是否支持指定功能*/
	public static boolean isUserFirmwareFunctionSupport(USER_VEHICLE vehicle, int dffId){
		// Unlike hasFirmwareSupportFunction, which checks the config's own DFF_ID, this checks the
		// version linked from the user's update history. That history must also match the
		// vehicle's UV_ID and DVN_ID.
		FirmwareVersionConfig config = getFirmwareVersionConfig(vehicle);
		if(config == null){
			return false;
		}
		UserFirmwareUpdateHistory history = config.getUserFirmwareUpdateHistory();
		return history != null && history.isSupportFunction(vehicle, dffId);
	}
	
	public List<DictFirmwareFunction> findNewFunctionList(USER_VEHICLE vehicle){
		return null;
	}
}
