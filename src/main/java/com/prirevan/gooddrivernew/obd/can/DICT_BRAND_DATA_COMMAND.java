/*
 * Parses and writes a dictionary data command whose JSON uses DBDC_-prefixed keys while storing
 * the values in the DDC_ fields of DICT_DATA_COMMAND. fromJson lets the parent read first and then
 * overrides with any DBDC_ values. toJson lets the parent write its keys and then renames them to
 * the DBDC_ form.
 */
package com.prirevan.gooddrivernew.obd.can;

import com.prirevan.gooddrivernew.model.bean.obd.command.DICT_DATA_COMMAND;

import org.json.JSONException;
import org.json.JSONObject;

public class DICT_BRAND_DATA_COMMAND extends DICT_DATA_COMMAND {

	// 下述DBDC前缀是 DICT_BRAND_DATA_COMMAND 所定义

	@Override
	protected void fromJson(JSONObject jsonObject) {
		// The parent reads first so that DBDC_ values, when present, overwrite whatever it set.
		// Each override has its own try, so a missing key keeps the parent's value.
		super.fromJson(jsonObject);
		try {
			setDDC_CODE(filterNull(jsonObject, "DBDC_CODE"));
		} catch (JSONException e) {}
		try {
			setDDC_COMMAND_TYPE(jsonObject.getInt("DBDC_COMMAND_TYPE"));
		} catch (JSONException e) {}
		try {
			setDDC_COMMAND_FORMAT(filterNull(jsonObject, "DBDC_COMMAND_FORMAT"));
		} catch (JSONException e) {}
		try {
			setDDC_COMMAND(filterNull(jsonObject, "DBDC_COMMAND"));
		} catch (JSONException e) {}
		try {
			setDDC_TYPE(jsonObject.getInt("DBDC_TYPE"));
		} catch (JSONException e) {}
		try {
			setDDC_FORMAT(filterNull(jsonObject, "DBDC_FORMAT"));
		} catch (JSONException e) {}
		try {
			setDDC_EXPRESSION(filterNull(jsonObject, "DBDC_EXPRESSION"));
		} catch (JSONException e) {}
		try {
			setDDC_RESULT_SAMPLE(filterNull(jsonObject, "DBDC_RESULT_SAMPLE"));
		} catch (JSONException e) {}
		try {
			setDDC_ISPAST(jsonObject.getInt("DBDC_ISPAST"));
		} catch (JSONException e) {}
	}

	@Override
	protected void toJson(JSONObject jsonObject) {
		// Each block reads the key the parent wrote, stores the value under the DBDC_ name and
		// removes the old key. If the source key is missing, get throws before put, so nothing is
		// written for that field and only a stack trace is printed. The blocks are separate, so
		// one miss does not stop the others. The code value is taken from the DCC_CODE key.
		super.toJson(jsonObject);

		try {
			jsonObject.put("DBDC_CODE", jsonObject.get("DCC_CODE"));
			jsonObject.remove("DCC_CODE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_COMMAND_TYPE", jsonObject.get("DDC_COMMAND_TYPE"));
			jsonObject.remove("DDC_COMMAND_TYPE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_COMMAND_FORMAT", jsonObject.get("DDC_COMMAND_FORMAT"));
			jsonObject.remove("DDC_COMMAND_FORMAT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_COMMAND", jsonObject.get("DDC_COMMAND"));
			jsonObject.remove("DDC_COMMAND");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_TYPE", jsonObject.get("DDC_TYPE"));
			jsonObject.remove("DDC_TYPE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_FORMAT", jsonObject.get("DDC_FORMAT"));
			jsonObject.remove("DDC_FORMAT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_EXPRESSION", jsonObject.get("DDC_EXPRESSION"));
			jsonObject.remove("DDC_EXPRESSION");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_RESULT_SAMPLE", jsonObject.get("DDC_RESULT_SAMPLE"));
			jsonObject.remove("DDC_RESULT_SAMPLE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("DBDC_ISPAST", jsonObject.get("DDC_ISPAST"));
			jsonObject.remove("DDC_ISPAST");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
