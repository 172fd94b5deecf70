/*
 * Holds four dictionary lists (command codes, code states, addressing commands and data commands).
 * It converts them to and from one JSON object that has an array under each list's name. Each list
 * is parsed and written independently: every element is built by a fresh instance's parseJson and
 * serialized with toJsonObject. A list that was never set stays null and is left out of the
 * output.
 */
package com.prirevan.gooddrivernew.obd.can;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_ADDRESSING_COMMAND;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE_STATE;
import com.prirevan.gooddrivernew.model.bean.obd.command.DICT_DATA_COMMAND;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础的表(一般表示默认的指令集)
 */
public class DictCommandTables extends BaseJson {

	/**
	 * Null until set or parsed. Null means the list is absent and toJson skips it, unlike an empty
	 * list, which is written as [].
	 */
	private List<DICT_COMMAND_CODE> DICT_COMMAND_CODEs = null;

	public List<DICT_COMMAND_CODE> getDICT_COMMAND_CODEs() {
		return DICT_COMMAND_CODEs;
	}

	public void setDICT_COMMAND_CODEs(List<DICT_COMMAND_CODE> dICT_COMMAND_CODEs) {
		DICT_COMMAND_CODEs = dICT_COMMAND_CODEs;
	}

	private List<DICT_COMMAND_CODE_STATE> DICT_COMMAND_CODE_STATEs = null;

	public List<DICT_COMMAND_CODE_STATE> getDICT_COMMAND_CODE_STATEs() {
		return DICT_COMMAND_CODE_STATEs;
	}

	public void setDICT_COMMAND_CODE_STATEs(List<DICT_COMMAND_CODE_STATE> dICT_COMMAND_CODE_STATEs) {
		DICT_COMMAND_CODE_STATEs = dICT_COMMAND_CODE_STATEs;
	}

	private List<DICT_ADDRESSING_COMMAND> DICT_ADDRESSING_COMMANDs = null;

	public List<DICT_ADDRESSING_COMMAND> getDICT_ADDRESSING_COMMANDs() {
		return DICT_ADDRESSING_COMMANDs;
	}

	public void setDICT_ADDRESSING_COMMANDs(List<DICT_ADDRESSING_COMMAND> dICT_ADDRESSING_COMMANDs) {
		DICT_ADDRESSING_COMMANDs = dICT_ADDRESSING_COMMANDs;
	}

	private List<DICT_DATA_COMMAND> DICT_DATA_COMMANDs = null;

	public List<DICT_DATA_COMMAND> getDICT_DATA_COMMANDs() {
		return DICT_DATA_COMMANDs;
	}

	public void setDICT_DATA_COMMANDs(List<DICT_DATA_COMMAND> dICT_DATA_COMMANDs) {
		this.DICT_DATA_COMMANDs = dICT_DATA_COMMANDs;
	}

	@Override
    protected void fromJson(JSONObject jsonObject) {
		// Each array has its own try, so a missing key makes getJSONArray throw and leaves only
		// that list unchanged. Each list is built locally and stored only after every element
		// parses. One bad element therefore discards the whole list for that key, while lists
		// already stored remain.
		try {
			JSONArray JA_DICT_COMMAND_CODEs = jsonObject.getJSONArray("DICT_COMMAND_CODEs");
			if (JA_DICT_COMMAND_CODEs != null) {
				List<DICT_COMMAND_CODE> DICT_COMMAND_CODEs = new ArrayList<DICT_COMMAND_CODE>();
				for (int i = 0; i < JA_DICT_COMMAND_CODEs.length(); i++)
					DICT_COMMAND_CODEs.add((DICT_COMMAND_CODE) new DICT_COMMAND_CODE().parseJson(JA_DICT_COMMAND_CODEs.getJSONObject(i)));
				setDICT_COMMAND_CODEs(DICT_COMMAND_CODEs);
			}
		} catch (JSONException e) {}
		try {
			JSONArray JA_DICT_COMMAND_CODE_STATEs = jsonObject.getJSONArray("DICT_COMMAND_CODE_STATEs");
			if (JA_DICT_COMMAND_CODE_STATEs != null) {
				List<DICT_COMMAND_CODE_STATE> DICT_COMMAND_CODE_STATEs = new ArrayList<DICT_COMMAND_CODE_STATE>();
				for (int i = 0; i < JA_DICT_COMMAND_CODE_STATEs.length(); i++)
					DICT_COMMAND_CODE_STATEs.add((DICT_COMMAND_CODE_STATE) new DICT_COMMAND_CODE_STATE().parseJson(JA_DICT_COMMAND_CODE_STATEs.getJSONObject(i)));
				setDICT_COMMAND_CODE_STATEs(DICT_COMMAND_CODE_STATEs);
			}
		} catch (JSONException e) {
		}
		try {
			JSONArray JA_DICT_ADDRESSING_COMMANDs = jsonObject.getJSONArray("DICT_ADDRESSING_COMMANDs");
			if (JA_DICT_ADDRESSING_COMMANDs != null) {
				List<DICT_ADDRESSING_COMMAND> DICT_ADDRESSING_COMMANDs = new ArrayList<DICT_ADDRESSING_COMMAND>();
				for (int i = 0; i < JA_DICT_ADDRESSING_COMMANDs.length(); i++)
					DICT_ADDRESSING_COMMANDs.add((DICT_ADDRESSING_COMMAND) new DICT_ADDRESSING_COMMAND().parseJson(JA_DICT_ADDRESSING_COMMANDs.getJSONObject(i)));
				setDICT_ADDRESSING_COMMANDs(DICT_ADDRESSING_COMMANDs);
			}
		} catch (JSONException e) {}
		try {
			JSONArray JA_DICT_DATA_COMMANDs = jsonObject.getJSONArray("DICT_DATA_COMMANDs");
			if (JA_DICT_DATA_COMMANDs != null) {
				List<DICT_DATA_COMMAND> DICT_DATA_COMMANDs = new ArrayList<DICT_DATA_COMMAND>();
				// Entries are parsed as plain DICT_DATA_COMMAND, so the DBDC_-prefixed keys read
				// by DICT_BRAND_DATA_COMMAND are not looked at here.
				for (int i = 0; i < JA_DICT_DATA_COMMANDs.length(); i++)
					DICT_DATA_COMMANDs.add((DICT_DATA_COMMAND) new DICT_DATA_COMMAND().parseJson(JA_DICT_DATA_COMMANDs.getJSONObject(i)));
				setDICT_DATA_COMMANDs(DICT_DATA_COMMANDs);
			}
		} catch (JSONException e) {}

	}

	@Override
    protected void toJson(JSONObject jsonObject) {
		// Unlike fromJson, all four lists share one try, so a JSONException stops every list after
		// it and is swallowed silently. Example: codes set to two entries and the other lists null
		// produces one key, DICT_COMMAND_CODEs, holding a two-element array.
		try {
			if (DICT_COMMAND_CODEs != null) {
				JSONArray JA_DICT_COMMAND_CODEs = new JSONArray();
				for (DICT_COMMAND_CODE DICT_COMMAND_CODE : DICT_COMMAND_CODEs)
					JA_DICT_COMMAND_CODEs.put(DICT_COMMAND_CODE.toJsonObject());
				jsonObject.put("DICT_COMMAND_CODEs", JA_DICT_COMMAND_CODEs);
			}
			if (DICT_COMMAND_CODE_STATEs != null) {
				JSONArray JA_DICT_COMMAND_CODE_STATEs = new JSONArray();
				for (DICT_COMMAND_CODE_STATE DICT_COMMAND_CODE_STATE : DICT_COMMAND_CODE_STATEs)
					JA_DICT_COMMAND_CODE_STATEs.put(DICT_COMMAND_CODE_STATE.toJsonObject());
				jsonObject.put("DICT_COMMAND_CODE_STATEs", JA_DICT_COMMAND_CODE_STATEs);
			}
			if (DICT_ADDRESSING_COMMANDs != null) {
				JSONArray JA_DICT_ADDRESSING_COMMANDs = new JSONArray();
				for (DICT_ADDRESSING_COMMAND DICT_ADDRESSING_COMMAND : DICT_ADDRESSING_COMMANDs)
					JA_DICT_ADDRESSING_COMMANDs.put(DICT_ADDRESSING_COMMAND.toJsonObject());
				jsonObject.put("DICT_ADDRESSING_COMMANDs", JA_DICT_ADDRESSING_COMMANDs);
			}
			if (DICT_DATA_COMMANDs != null) {
				JSONArray JA_DICT_DATA_COMMANDs = new JSONArray();
				for (DICT_DATA_COMMAND DICT_DATA_COMMAND : DICT_DATA_COMMANDs)
					JA_DICT_DATA_COMMANDs.put(DICT_DATA_COMMAND.toJsonObject());
				jsonObject.put("DICT_DATA_COMMANDs", JA_DICT_DATA_COMMANDs);
			}
		} catch (JSONException e) {}
	}

}
