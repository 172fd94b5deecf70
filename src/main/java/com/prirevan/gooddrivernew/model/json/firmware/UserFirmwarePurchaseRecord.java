/*
 * Records one firmware function purchase for a user's vehicle, serialized through BaseJson with
 * the bought function kept as a nested DictFirmwareFunction. The static helpers load a vehicle's
 * purchase list from VehicleFirmwareOperation, but only when the device supports CAN firmware
 * updates. They then search that list by the nested function's DFF_ID, either for an exact match
 * or for the highest ID bought.
 */
package com.prirevan.gooddrivernew.model.json.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFirmwarePurchaseRecord extends BaseJson
{
	private int UFPR_ID;
	private int U_ID;
	private int UV_ID;
	private int DVN_ID;
	private String D_MARK_CODE;
	@Deprecated
	private int DFF_ID;	//废弃了 使用  DICT_FIRMWARE_FUNCTION 对象
	private DictFirmwareFunction DICT_FIRMWARE_FUNCTION;
	@Override
	protected void fromJson(JSONObject jsonObject) {
		UFPR_ID = getInt(jsonObject, "UFPR_ID", 0);
		U_ID = getInt(jsonObject, "U_ID", 0);
		UV_ID = getInt(jsonObject, "UV_ID", 0);
		DVN_ID = getInt(jsonObject, "DVN_ID", 0);
		D_MARK_CODE = getString(jsonObject, "D_MARK_CODE");
		// The deprecated DFF_ID is still read here and written in toJson, so it survives a JSON
		// round trip; the lookups below use the nested function's ID instead.
		DFF_ID = getInt(jsonObject, "DFF_ID", 0);
		DICT_FIRMWARE_FUNCTION = parseObject(getString(jsonObject, "DICT_FIRMWARE_FUNCTION"), DictFirmwareFunction.class);
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		try {
			jsonObject.put("UFPR_ID", UFPR_ID);
			jsonObject.put("U_ID", U_ID);
			jsonObject.put("UV_ID", UV_ID);
			jsonObject.put("DVN_ID", DVN_ID);
			jsonObject.put("D_MARK_CODE", D_MARK_CODE);
			jsonObject.put("DFF_ID", DFF_ID);
			// The nested function key is left out when absent rather than written as null.
			if(DICT_FIRMWARE_FUNCTION != null){
				jsonObject.put("DICT_FIRMWARE_FUNCTION", DICT_FIRMWARE_FUNCTION.toJsonObject());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_id) {
		U_ID = u_id;
	}

	public int getUV_ID() {
		return UV_ID;
	}

	public void setUV_ID(int uv_id) {
		UV_ID = uv_id;
	}

	public void setDVN_ID(int dvn_id) {
		DVN_ID = dvn_id;
	}

	public void setD_MARK_CODE(String d_mark_code) {
		D_MARK_CODE = d_mark_code;
	}

	public void setDFF_ID(int dff_id) {
		//废弃了
		DFF_ID = dff_id;
	}

	public DictFirmwareFunction getDictFirmwareFunction() {
		return DICT_FIRMWARE_FUNCTION;
	}

	public void setDictFirmwareFunction(DictFirmwareFunction dictFirmwareFunction) {
		this.DICT_FIRMWARE_FUNCTION = dictFirmwareFunction;
	}
	
	public static List<UserFirmwarePurchaseRecord> getFirmwarePurchaseRecordList(USER_VEHICLE vehicle){
		// Gives null, not an empty list, for a missing vehicle or device or a device without CAN
		// firmware update support; the search helpers below accept that null.
		if(vehicle == null
		|| vehicle.getDEVICE() == null
		||!vehicle.getDEVICE().isSupportUpdateCANFirmware()){
			return null;
		}
		return VehicleFirmwareOperation.getFirmwarePurchaseRecordList(vehicle.getUV_ID());
	}
	
	/**获取指定车辆 购买过的功能对象*/
	public static DictFirmwareFunction getBuyDictFirmwareFunction(USER_VEHICLE vehicle, int dffId){
		return getBuyDictFirmwareFunction(getFirmwarePurchaseRecordList(vehicle), dffId);
	}
	public static DictFirmwareFunction getBuyDictFirmwareFunction(List<UserFirmwarePurchaseRecord> recordList, int dffId) {
		
		// A null list yields null. Records without a nested function are skipped, and the first
		// record whose function ID equals dffId wins, so later duplicates are never reached.
		if(recordList  == null) return null;
		for(UserFirmwarePurchaseRecord record : recordList){
			DictFirmwareFunction function = record.getDictFirmwareFunction();
			
			if(function == null) continue;
			if(function.getDFF_ID() == dffId){
				return function;
			}
		}
		return null;
	}
	
	/**功能 是否购买过*/
	public static boolean isFunctionBuy(List<UserFirmwarePurchaseRecord> recordList, DictFirmwareFunction function){
		// The function argument must be non-null because its ID is read directly; a null record
		// list simply gives false.
		return getBuyDictFirmwareFunction(recordList, function.getDFF_ID()) != null;
	}
	
	/**获取指定车辆 购买过的最新功能对象*/
	public static DictFirmwareFunction getBuyNewestDictFirmwareFunction(USER_VEHICLE vehicle){
		List<UserFirmwarePurchaseRecord> recordList = getFirmwarePurchaseRecordList(vehicle);
		DictFirmwareFunction function = null;
		if(recordList != null){
			for(UserFirmwarePurchaseRecord record : recordList){
				if(record.getDictFirmwareFunction() == null) continue;
				// The strict comparison keeps the earliest of equal IDs: records whose functions
				// have IDs 2, none, 5 and 5 give the first 5. No list, or no record with a
				// function, gives null.
				if(function == null || function.getDFF_ID() < record.getDictFirmwareFunction().getDFF_ID()){
					function = record.getDictFirmwareFunction();
				}
			}
		}
		return function;
	}
}
