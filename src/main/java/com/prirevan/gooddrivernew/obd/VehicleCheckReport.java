/*
 * Holds one vehicle check report: its identifiers, check type, creation time, trip start time, and
 * three lists of results built from OBD_MODE1 and VIN readings, CAN data readings and trouble
 * codes. Readings arrive as DATA_BUS objects, and the nested UVCR_* classes convert them; their
 * fromBus and toList factories choose a converter by runtime type. DTC lists merge entries that
 * share a code and end with one code-less entry that holds the OBD codes. The report serializes
 * through BaseJson's toJson and fromJson, storing each list as a JSON string and reading an older
 * flat layout when the OBD string is absent. Query methods look entries up by command, regroup OBD
 * codes by letter, filter DTCs by level and assemble the key-data list, setting names and units on
 * the stored entries as they go.
 */
package com.prirevan.gooddrivernew.obd;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.ELM327_AT_I;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE_STATE;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_DATA_STATE;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_DATA_VALUE;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_DTC;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_TEXT_CLEAR;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN_TEXT_VIN;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_VALUE;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_05_ECT;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_EQ_RAT;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE9_02_VIN;
import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;
import com.prirevan.gooddrivernew.obd.command.MODE_TROUBLE;
import com.prirevan.gooddrivernew.sqlite.model.DOF;
import com.prirevan.gooddrivernew.sqlite.vehicle2.command.DictCommandDatabaseAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱车检测报告
 */
public class VehicleCheckReport extends BaseJson {

	/**
	 * Default passed to getFloat when a legacy float field is read, so a missing key yields this
	 * sentinel, which is then screened by DATA_VALUE.isSupport.
	 */
	private static float NONE_VALUE = -999999.0f;

	public static final int SYSTEM_VEHICLE = 1;
	public static final int SYSTEM_OBD_DTC = 2;
	public static final int SYSTEM_CAN_POWER = 3;
	public static final int SYSTEM_CAN_SAFE = 4;
	public static final int SYSTEM_CAN_BODY = 5;
	public static final int SYSTEM_CAN_ELECTRON = 6;
	public static final int SYSTEM_CAN_COMFORTABLE = 7;
	public static final int SYSTEM_DATA = 8; // 关键数据

	/**
	 * The CAN sections take their titles from DICT_COMMAND_CODE by level, for example
	 * SYSTEM_CAN_SAFE (4) asks for level 2. Unknown types give null.
	 */
	public static String getSystemName(int pSystemType) {
		switch (pSystemType) {
		case SYSTEM_VEHICLE:
			return "车辆信息";
		case SYSTEM_OBD_DTC:
			return "OBD故障码";
		case SYSTEM_CAN_POWER:
			return DICT_COMMAND_CODE.getSystemName(1);
		case SYSTEM_CAN_SAFE:
			return DICT_COMMAND_CODE.getSystemName(2);
		case SYSTEM_CAN_BODY:
			return DICT_COMMAND_CODE.getSystemName(3);
		case SYSTEM_CAN_ELECTRON:
			return DICT_COMMAND_CODE.getSystemName(4);
		case SYSTEM_CAN_COMFORTABLE:
			return DICT_COMMAND_CODE.getSystemName(5);
		case SYSTEM_DATA:
			return "关键数据";
		}
		return null;
	}

	// maps a CAN system type to its DTC level
	public static int system2Level(int pSystemLevel) {
		// Any other type, including SYSTEM_VEHICLE, SYSTEM_OBD_DTC and SYSTEM_DATA, throws
		// IllegalArgumentException. For example, SYSTEM_CAN_BODY (5) gives 3, the value that
		// findList compares against UVCR_DTC levels.
		switch (pSystemLevel) {
		case SYSTEM_CAN_POWER:
			return 1;
		case SYSTEM_CAN_SAFE:
			return 2;
		case SYSTEM_CAN_BODY:
			return 3;
		case SYSTEM_CAN_ELECTRON:
			return 4;
		case SYSTEM_CAN_COMFORTABLE:
			return 5;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Sorts in place with the newest UVCR_TIME first and null times last; a null list or one with
	 * fewer than two elements is left untouched.
	 */
	public static void sortByTimeDesc(List<VehicleCheckReport> pList) {
		if (pList == null || pList.size() <= 1)
			return;
		Collections.sort(pList, new Comparator<VehicleCheckReport>() {
			@Override
			public int compare(VehicleCheckReport pReport1, VehicleCheckReport pReport2) {
				Date time1 = pReport1.getUVCR_TIME();
				Date time2 = pReport2.getUVCR_TIME();
				if (time1 == null) {
					return time2 == null ? 0 : 1;
				} else if (time2 == null) {
					return -1;
				} else {
					// The arguments are reversed to get descending order: a later report compares
					// as negative against an earlier one and moves ahead of it.
					return time2.compareTo(time1);
				}
			}
		});
	}

	/**
	 * Base for one displayed line of a report. systemType tags its SYSTEM_* section and is set by
	 * callers, since the factories here leave it at 0. When isSupport is false, getShowResult
	 * returns null.
	 */
	public static abstract class UVCR_DATA extends BaseJson {
		public static final int STATE_LOADING = 1;

		public static final int FLAG_HIDE = 1;
		public static final int FLAG_SHOW_SYSTEM = 2;

		private int systemType;

		public final int getSystemType() {
			return systemType;
		}

		public final void setSystemType(int pSystemType) {
			this.systemType = pSystemType;
		}

		public abstract boolean isSupport();

		public abstract String getShowName();

		public abstract String getShowResult();

		/**
		 * Checks the runtime type in order, and the first match wins. An unrecognised bus gives
		 * null, and so does a CAN DTC flagged as history, because fromCanDtc returns null for it.
		 */
		public static UVCR_DATA fromBus(DATA_BUS pDataBus) {
			if (pDataBus instanceof OBD_MODE1) {
				return UVCR_OBD_DATA.fromObd((OBD_MODE1) pDataBus);
			} else if (pDataBus instanceof MODE9_02_VIN) {
				return UVCR_OBD_DATA.fromVin((MODE9_02_VIN) pDataBus);
			} else if (pDataBus instanceof MODE_TROUBLE) {
				return UVCR_DTC.fromObdDtc((MODE_TROUBLE) pDataBus);
			} else if (pDataBus instanceof DATA_BUS_CAN_DATA_VALUE) {
				return UVCR_CAN_DATA.fromCanDataValue((DATA_BUS_CAN_DATA_VALUE) pDataBus);
			} else if (pDataBus instanceof DATA_BUS_CAN_DATA_STATE) {
				return UVCR_CAN_DATA.fromCanDataState((DATA_BUS_CAN_DATA_STATE) pDataBus);
			} else if (pDataBus instanceof DATA_BUS_CAN_TEXT_VIN) {
				return UVCR_CAN_DATA.fromCanTextVin((DATA_BUS_CAN_TEXT_VIN) pDataBus);
			} else if (pDataBus instanceof DATA_BUS_CAN_DTC) {
				return UVCR_DTC.fromCanDtc((DATA_BUS_CAN_DTC) pDataBus);
			} else if (pDataBus instanceof DATA_BUS_CAN_TEXT_CLEAR) {
				return UVCR_DTC.fromCanTextClear((DATA_BUS_CAN_TEXT_CLEAR) pDataBus);
			} else {
				return null;
			}
		}
	}

	/**
	 * One group of trouble codes. It is either a CAN system entry with a code, a name and a level,
	 * or the OBD group with no code, no name and level -1.
	 */
	public static class UVCR_DTC extends UVCR_DATA {

		/**
		 * A null codeList means the group was not read. An empty list means it was read and no
		 * faults were found, so it counts as supported but not as an error.
		 */
		public boolean isError() {
			return codeList != null && !codeList.isEmpty();
		}

		@Override
		public boolean isSupport() {
			return codeList != null;
		}

		private String dccCode = null;
		private String dccName = null;
		/**
		 * -1 means no level; toJson omits it, and fromJson restores -1 when the key is missing.
		 */
		private int level = -1;

		private List<String> codeList = null;
		/**
		 * send and result are filled only by fromCanTextClear.
		 */
		private String send;
		private String result;

		public UVCR_DTC() {
		}

		private UVCR_DTC setSendResult(String send, String result) {
			this.send = send;
			this.result = result;
			return this;
		}

		public UVCR_DTC setCode(String pCode) {
			dccCode = pCode;
			return this;
		}

		public UVCR_DTC setName(String pName) {
			dccName = pName;
			return this;
		}

		public UVCR_DTC setLevel(int pLevel) {
			level = pLevel;
			return this;
		}

		public UVCR_DTC setCodeList(List<String> pCodeList) {
			codeList = pCodeList;
			return this;
		}

		public String getCode() {
			return dccCode;
		}

		public String getName() {
			return dccName;
		}

		@Override
		public String getShowName() {
			// The OBD group has neither a code nor a name, so it takes the OBD DTC section title.
			// An entry that has a code but no name shows null.
			return dccCode == null && dccName == null ? getSystemName(SYSTEM_OBD_DTC) : getName();
		}

		@Override
		public String getShowResult() {
			return null;
		}

		public int getLevel() {
			return level;
		}

		public List<String> getCodeList() {
			return codeList;
		}

		@Override
		protected void toJson(JSONObject pObj) {
			try {
				if (dccCode != null) {
					pObj.put("C", dccCode);
				}

				if (dccName != null) {
					pObj.put("N", dccName);
				}

				if (level >= 0) {
					pObj.put("L", level);
				}

				if (codeList != null) {
					JSONArray array = new JSONArray();
					for (String code : codeList) {
						array.put(code);
					}
					pObj.put("CODEs", array);
				} else {
					// In org.json, putting a null value removes the key, so an unsupported list is
					// written as a missing CODEs key rather than an empty array.
					pObj.put("CODEs", null);
				}

				if (send != null) {
					pObj.put("S", send);
				}

				if (result != null) {
					pObj.put("R", result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void fromJson(JSONObject pObj) {
			dccCode = getString(pObj, "C");
			dccName = getString(pObj, "N");
			level = getInt(pObj, "L", -1);

			try {
				// getJSONArray throws both when CODEs is missing and when it holds a plain string,
				// so both cases reach the comma-separated branch.
				JSONArray a = pObj.getJSONArray("CODEs");
				List<String> codes = new ArrayList<String>();
				for (int i = 0; i < a.length(); i++) {
					codes.add(a.getString(i));
				}
				codeList = codes;
			} catch (JSONException e) {
				// older format: comma separated string
				String codes = getString(pObj, "CODEs");

				// For example, "P0101,P0300" gives [P0101, P0300]. An empty string gives an empty,
				// supported list rather than [""], because split is skipped. If no string is
				// found, codeList keeps its earlier value, which is null on a fresh instance.
				if (codes != null) {
					List<String> codeList = new ArrayList<String>();
					if (codes.length() > 0) {
						Collections.addAll(codeList, codes.split(","));
					}
					this.codeList = codeList;
				}
			}

			send = getString(pObj, "S");
			result = getString(pObj, "R");
		}

		/**
		 * Sorts in place by ascending level, then by code with null codes last. For levels 3 and 1
		 * the comparison gives 2, so the level-1 entry comes first. When the levels differ and the
		 * first level is zero or less, the first entry goes ahead.
		 */
		public static void sortByLevel(List<UVCR_DTC> pList) {
			if (pList != null && !pList.isEmpty()) {
				Collections.sort(pList, new Comparator<UVCR_DTC>() {
					@Override
					public int compare(UVCR_DTC pDtc1, UVCR_DTC pDtc2) {
						int level1 = pDtc1.getLevel();
						int level2 = pDtc2.getLevel();
						if (level1 == level2) {
							String code1 = pDtc1.getCode();
							String code2 = pDtc2.getCode();

							if (code1 == null) {
								return code2 == null ? 0 : 1;
							} else if (code2 == null) {
								return -1;
							} else {
								return code1.compareTo(code2);
							}
						} else {
							return level1 > 0 ? level1 - level2 : -1;
						}
					}
				});
			}
		}

		/**
		 * Adds the other entry's codes that are not already present, keeping this list's order;
		 * for example, [A, B] merged with [B, C] becomes [A, B, C]. A null incoming list changes
		 * nothing. A null own list adopts the incoming list object itself, so later merges add
		 * into that object.
		 */
		private void _mergeCodeList(UVCR_DTC pDtc) {
			if (pDtc.getCodeList() == null) {
				return;
			}

			if (getCodeList() == null) {
				setCodeList(pDtc.getCodeList());
			} else {
				for (String mergeCode : pDtc.getCodeList()) {
					if (!getCodeList().contains(mergeCode)) {
						getCodeList().add(mergeCode);
					}
				}
			}
		}

		public static UVCR_DTC fromObdDtc(MODE_TROUBLE pDTC) {
			// No code, name or level is set, so this becomes the OBD group that _find and
			// getShowName recognise.
			return new UVCR_DTC().setCodeList(pDTC.getTroubleCodes());
		}

		public static UVCR_DTC fromCanDtc(DATA_BUS_CAN_DTC pDTC) {
			if (pDTC.isHistory()) {
				return null;
			}
			// The level comes from the config command's system level, or -1 when there is no
			// config command. Codes are attached only when the bus reports support; otherwise the
			// list stays null.
			UVCR_DTC dtc = new UVCR_DTC().setCode(pDTC.getDataCode()).setName(pDTC.getDataName()).setLevel(pDTC.getConfigCommand() == null ? -1 : pDTC.getConfigCommand().getSystemLevel());
			if (pDTC.isSupport()) {
				dtc.setCodeList(pDTC.getTroubleCodes());
			}
			return dtc;
		}

		/**
		 * Clear-text entries get no code list, so they count as unsupported, but they keep the
		 * sent command and its formatted reply.
		 */
		static UVCR_DTC fromCanTextClear(DATA_BUS_CAN_TEXT_CLEAR pTextClear) {
			return new UVCR_DTC().setCode(pTextClear.getDataCode()).setName(pTextClear.getDataName())
					.setLevel(pTextClear.getConfigCommand() == null ? -1 : pTextClear.getConfigCommand().getSystemLevel())
					.setSendResult(pTextClear.getCommand(), pTextClear.getFormatResultString());
		}

		/**
		 * CAN entries come first, in input order, with history entries and buses of other types
		 * skipped. The OBD group is then always appended, even when pObdTroubles is null, so the
		 * result is never empty.
		 */
		public static List<UVCR_DTC> toList(List<String> pObdTroubles, List<DATA_BUS_CAN> pCanDtcList) {
			List<UVCR_DTC> dtcList = new ArrayList<UVCR_DTC>();
			if (pCanDtcList != null) {
				for (DATA_BUS_CAN canDTC : pCanDtcList) {
					if (canDTC instanceof DATA_BUS_CAN_DTC) {
						UVCR_DTC dtc = fromCanDtc((DATA_BUS_CAN_DTC) canDTC);
						if (dtc == null) {
							continue;
						}

						boolean exist = false;
						for (UVCR_DTC tmpDtc : dtcList) {
							// Only entries with a code can match. Because a merged code is never
							// added again, at most one existing entry matches.
							if (tmpDtc.getCode() != null && tmpDtc.getCode().equals(dtc.getCode())) {
								exist = true;
								tmpDtc._mergeCodeList(dtc);
							}
						}
						if (!exist) {
							dtcList.add(dtc);
						}
					}
				}
			}

			dtcList.add(new UVCR_DTC().setCodeList(pObdTroubles));

			return dtcList;
		}

		/**
		 * Parses the UVCR_DTC_JSON string. Null input or malformed JSON gives null. Entries with
		 * the same code are merged as in toList, while entries with no code are each kept
		 * separately.
		 */
		public static List<UVCR_DTC> genDtcList(String pDTCJson) {
			if (pDTCJson == null) {
				return null;
			}
			try {
				JSONArray dtcArray = new JSONArray(pDTCJson);
				List<UVCR_DTC> dtcList = new ArrayList<UVCR_DTC>();
				for (int i = 0; i < dtcArray.length(); i++) {
					UVCR_DTC dtc = (UVCR_DTC) new UVCR_DTC().parseJson(dtcArray.getJSONObject(i));
					boolean exist = false;
					if (dtc.getCode() != null) {
						for (UVCR_DTC tmp : dtcList) {
							if (dtc.getCode().equals(tmp.getCode())) {
								tmp._mergeCodeList(dtc);
								exist = true;
							}
						}
					}

					if (!exist) {
						dtcList.add(dtc);
					}
				}
				return dtcList;
			} catch (JSONException e) {
				return null;
			}
		}
	}

	/**
	 * 检测报告数据
	 */
	public static class UVCR_CAN_DATA extends UVCR_DATA {
		@Override
		public boolean isSupport() {
			return value != null;
		}

		@Override
		public String getShowName() {
			return getName();
		}

		@Override
		public String getShowResult() {
			// Stored display text wins. Otherwise the value is joined with the unit: value "35"
			// with unit "kPa" gives "35 kPa", and a null or empty unit gives just "35".
			if (isSupport()) {
				String r = result;
				if (r == null) {
					if (unit == null || unit.equals("")) {
						r = value;
					} else {
						r = value + " " + unit;
					}
				}
				return r;
			} else {
				return null;
			}
		}

		private String dccCode = null;
		private String dccName = null;
		private String value = null;

		/**
		 * result and unit are not serialized. After a JSON round trip, getShowResult rebuilds the
		 * text from the value and any unit set later, for example by findAll.
		 */
		private String result;
		private String unit;

		public UVCR_CAN_DATA() {
		}

		public static UVCR_CAN_DATA fromVersion(ELM327_AT_I pData) {
			UVCR_CAN_DATA data = new UVCR_CAN_DATA().setCode(pData.getCommand());
			if (pData.isSupport()) {
				data.setValue(pData.getVersionName());
			}
			return data;
		}

		public static UVCR_CAN_DATA fromVersion(String pVersionName) {
			// The code is always "VER". A null name leaves the value null, so the entry is
			// unsupported.
			UVCR_CAN_DATA data = new UVCR_CAN_DATA().setCode("VER");
			if (pVersionName != null) {
				data.setValue(pVersionName);
			}
			return data;
		}

		static UVCR_CAN_DATA fromCanDataValue(DATA_BUS_CAN_DATA_VALUE pCanData) {
			UVCR_CAN_DATA data = new UVCR_CAN_DATA().setCode(pCanData.getDataCode()).setName(pCanData.getDataName());
			if (pCanData.isSupport()) {
				data.setValue(StringUtils.format3(pCanData.getValue()));
				data.setShowResult(pCanData.getShowResult());
			}
			return data;
		}

		static UVCR_CAN_DATA fromCanDataState(DATA_BUS_CAN_DATA_STATE pCanState) {
			UVCR_CAN_DATA data = new UVCR_CAN_DATA().setCode(pCanState.getDataCode()).setName(pCanState.getDataName());
			// A result code of 0 is the only one treated as a reading; any other code leaves the
			// value null.
			if (pCanState.getResultCode() == 0) {
				data.setValue(StringUtils.format3(pCanState.getValue()));
				data.setShowResult(pCanState.getShowResult());
			}
			return data;
		}

		static UVCR_CAN_DATA fromCanTextVin(DATA_BUS_CAN_TEXT_VIN pCanVin) {
			UVCR_CAN_DATA data = new UVCR_CAN_DATA().setCode(pCanVin.getDataCode()).setName(pCanVin.getDataName());
			if (pCanVin.isSupport()) {
				data.setValue(pCanVin.getVin());
				data.setShowResult(pCanVin.getVin());
			}
			return data;
		}

		/**
		 * Only value, state and VIN-text buses are mapped, in input order; DTC, clear-text and
		 * other buses are skipped. Null input gives null, not an empty list.
		 */
		public static List<UVCR_CAN_DATA> toList(List<DATA_BUS_CAN> pCanDataList) {
			if (pCanDataList != null) {
				List<UVCR_CAN_DATA> list = new ArrayList<UVCR_CAN_DATA>();
				for (DATA_BUS_CAN canData : pCanDataList) {
					UVCR_CAN_DATA dcd = null;
					if (canData instanceof DATA_BUS_CAN_DATA_VALUE) {
						dcd = fromCanDataValue((DATA_BUS_CAN_DATA_VALUE) canData);
					} else if (canData instanceof DATA_BUS_CAN_DATA_STATE) {
						dcd = fromCanDataState((DATA_BUS_CAN_DATA_STATE) canData);
					} else if (canData instanceof DATA_BUS_CAN_TEXT_VIN) {
						dcd = fromCanTextVin((DATA_BUS_CAN_TEXT_VIN) canData);
					}

					if (dcd != null) {
						list.add(dcd);
					}
				}
				return list;
			}
			return null;
		}

		@Override
		protected void toJson(JSONObject pObj) {
			try {
				// Only code, name and value are written.
				pObj.put("C", dccCode);
				pObj.put("N", dccName);
				pObj.put("V", value);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void fromJson(JSONObject pObj) {
			dccCode = getString(pObj, "C");
			dccName = getString(pObj, "N");
			value = getString(pObj, "V");

		}

		public String getCode() {
			return dccCode;
		}

		public String getValue() {
			return value;
		}

		public String getName() {
			return dccName;
		}

		public UVCR_CAN_DATA setCode(String pCode) {
			dccCode = pCode;
			return this;
		}

		public UVCR_CAN_DATA setValue(String pValue) {
			value = pValue;
			return this;
		}

		public UVCR_CAN_DATA setName(String pName) {
			dccName = pName;
			return this;
		}

		public void setShowResult(String pShowResult) {
			result = pShowResult;
		}

		public void setUnit(String pUnit) {
			unit = pUnit;
		}
	}

	/**
	 * One OBD reading, stored by its hex command code and formatted value. Name and unit are not
	 * serialized. They are set by the factories or by the report's find, or filled lazily from the
	 * code by setData.
	 */
	public static class UVCR_OBD_DATA extends UVCR_DATA {

		private static boolean isSupport(float pData) {
			return DATA_VALUE.isSupport(pData);
		}

		private static float _getFloat(JSONObject pObj, String pString) {
			return getFloat(pObj, pString, NONE_VALUE);
		}

		/**
		 * Turns one legacy float field into an entry keyed by pCommand. A missing key is read as
		 * NONE_VALUE, and any float is kept only if DATA_VALUE.isSupport accepts it.
		 */
		private static UVCR_OBD_DATA _fromOld(JSONObject pObj, String pKey, String pCommand) {
			float value = _getFloat(pObj, pKey);
			UVCR_OBD_DATA data = new UVCR_OBD_DATA();
			data.setCode(pCommand);
			if (isSupport(value)) {
				data.setValue(StringUtils.format3(value));
			}
			return data;
		}

		public static UVCR_OBD_DATA fromObd(OBD_MODE1 pData) {
			UVCR_OBD_DATA data = new UVCR_OBD_DATA();
			data.setCode(pData.getSimpleCommand());
			// MODE1_EQ_RAT entries report their second value, name and unit. setData and the
			// report's find make the same switch so that names agree.
			if (pData instanceof MODE1_EQ_RAT) {
				MODE1_EQ_RAT eR = (MODE1_EQ_RAT) pData;
				float value2 = eR.getValue2();
				if (DATA_VALUE.isSupport(value2)) {
					data.setValue(StringUtils.format3(value2));
				}
				data.setName(eR.getName2());
				data.setUnit(eR.getUnit2());
			} else {
				if (pData.isSupport()) {
					data.setValue(StringUtils.format3(pData.getValue()));
				}
				data.setName(pData.getName());
				data.setUnit(pData.getUnit());
			}
			return data;
		}

		public static UVCR_OBD_DATA fromVin(MODE9_02_VIN pData) {
			UVCR_OBD_DATA data = new UVCR_OBD_DATA();
			data.setCode(pData.getCommand());
			if (pData.isSupport()) {
				data.setValue(pData.getVin());
			}
			data.setName(MODE9_02_VIN.getName());
			// An empty unit makes getShowResult return the bare VIN and stops getUnit's lazy
			// lookup.
			data.setUnit("");
			return data;
		}

		/**
		 * The VIN entry comes first, then each mode-1 entry in order. pDataList is iterated
		 * directly, so it must not be null.
		 */
		public static List<UVCR_OBD_DATA> toList(List<OBD_MODE1> pDataList, MODE9_02_VIN pVinData) {
			List<UVCR_OBD_DATA> list = new ArrayList<UVCR_OBD_DATA>();
			list.add(fromVin(pVinData));
			for (OBD_MODE1 data : pDataList) {
				list.add(fromObd(data));
			}
			return list;
		}

		/**
		 * Returns the first entry whose code equals pCode; a null list or null code gives null.
		 */
		private static UVCR_OBD_DATA find(List<UVCR_OBD_DATA> pList, String pCode) {
			if (pList == null || pCode == null) {
				return null;
			}
			for (UVCR_OBD_DATA data : pList) {
				if (pCode.equals(data.getCode())) {
					return data;
				}
			}
			return null;
		}

		/**
		 * Parses the code as hex to get the command back. Any exception gives null, and findAll
		 * uses that null to drop the entry.
		 */
		public OBD_MODE1 toObd() {
			try {
				return OBD_MODE1.getCommand(Integer.parseInt(code, 16));
			} catch (Exception e) {
				return null;
			}
		}

		private String code = null;
		private String value = null;

		@Override
		public boolean isSupport() {
			return getValue() != null;
		}

		@Override
		public String getShowName() {
			return getName();
		}

		@Override
		public String getShowResult() {
			// For example, value "60" with unit "km/h" gives "60 km/h". getUnit may trigger the
			// lazy lookup here.
			if (isSupport()) {
				String result = null;
				String unit = getUnit();
				if (unit == null || unit.equals("")) {
					result = getValue();
				} else {
					result = getValue() + " " + unit;
				}
				return result;
			} else {
				return null;
			}
		}

		@Override
		protected void toJson(JSONObject pObj) {
			try {
				pObj.put("C", code);
				pObj.put("V", value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void fromJson(JSONObject pObj) {
			code = getString(pObj, "C");
			value = getString(pObj, "V");
		}

		public String getCode() {
			return code;
		}

		public String getValue() {
			return value;
		}

		public UVCR_OBD_DATA() {
			super();
		}

		public UVCR_OBD_DATA setCode(String pCode) {
			code = pCode;
			return this;
		}

		public UVCR_OBD_DATA setValue(String pValue) {
			value = pValue;
			return this;
		}

		private String name = null;
		private String unit = null;

		/**
		 * A null name triggers setData, which sets name and unit together. setData writes ""
		 * first, so a failed lookup leaves empty strings and is not retried.
		 */
		public String getName() {
			if (name == null) {
				setData();
			}
			return name;
		}

		public void setName(String pName) {
			name = pName;
		}

		public String getUnit() {
			if (unit == null) {
				setData();
			}
			return unit;
		}

		public void setUnit(String pUnit) {
			unit = pUnit;
		}

		/**
		 * Parses the code as hex. For example, "902" is 0x902, which is 2306, and is named through
		 * MODE9_02_VIN. A null code, or any exception including a parse failure, leaves both
		 * fields as "".
		 */
		public void setData() {

			setName("");
			setUnit("");

			if (code != null) {
				try {
					int command = Integer.parseInt(code, 16);
					// 0x902: VIN
					if (command == 2306) {
						setName(MODE9_02_VIN.getName());
						setUnit("");
					} else {
						OBD_MODE1 bus = OBD_MODE1.getCommand(command);
						if (bus instanceof MODE1_EQ_RAT) {
							MODE1_EQ_RAT eR = (MODE1_EQ_RAT) bus;
							setName(eR.getName2());
							setUnit(eR.getUnit2());
						} else {
							setName(bus.getName());
							setUnit(bus.getUnit());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Identifiers default to 0. A positive UVCR_ID is what isUpload checks.
	 */
	private int LUVCR_ID = 0;
	private int UVCR_ID;// 独立ID
	private int U_ID;// 用户ID
	private int UV_ID;// 车辆ID
	/**
	 * New reports default to a deep check, and fromJson keeps that default when UVCR_TYPE is
	 * absent.
	 */
	private int UVCR_TYPE = UVCR_TYPE_DEEP;// 检测类型
	private Date UVCR_TIME;// 创建时间
	private Date R_START_TIME;// 行程创建时间
	// 不保存
	private int overDay = -1;

	public int getLUVCR_ID() {
		return LUVCR_ID;
	}

	public void setLUVCR_ID(int pLUVCR_ID) {
		LUVCR_ID = pLUVCR_ID;
	}

	public int getUVCR_ID() {
		return UVCR_ID;
	}

	public void setUVCR_ID(int pUVCR_ID) {
		UVCR_ID = pUVCR_ID;
	}

	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int pU_ID) {
		U_ID = pU_ID;
	}

	public int getUV_ID() {
		return UV_ID;
	}

	public void setUV_ID(int pUV_ID) {
		UV_ID = pUV_ID;
	}

	public int getUVCR_TYPE() {
		return UVCR_TYPE;
	}

	public void setUVCR_TYPE(int pUVCR_TYPE) {
		UVCR_TYPE = pUVCR_TYPE;
	}

	public Date getUVCR_TIME() {
		return UVCR_TIME;
	}

	public void setUVCR_TIME(Date pUVCR_TIME) {
		UVCR_TIME = pUVCR_TIME;
	}

	public Date getR_START_TIME() {
		return R_START_TIME;
	}

	public void setR_START_TIME(Date pR_START_TIME) {
		R_START_TIME = pR_START_TIME;
	}

	@Override
	protected void fromJson(JSONObject pObj) {

		LUVCR_ID = getInt(pObj, "LUVCR_ID", 0);
		UVCR_ID = getInt(pObj, "UVCR_ID", 0);
		U_ID = getInt(pObj, "U_ID", 0);
		UV_ID = getInt(pObj, "UV_ID", 0);

		// The current type is the fallback, so a missing key keeps the field's existing value.
		UVCR_TYPE = getInt(pObj, "UVCR_TYPE", UVCR_TYPE);
		UVCR_TIME = getTime(pObj, "UVCR_TIME");
		R_START_TIME = getTime(pObj, "R_START_TIME");

		// Each list is stored as a JSON string that holds an array, matching toJson. Without
		// UVCR_OBD_JSON the older layout is read: seven separate float fields, each turned into an
		// entry keyed by its command code.
		String obdJson = getString(pObj, "UVCR_OBD_JSON");
		if (obdJson != null) {
			setDataListOfOBD(UVCR_OBD_DATA.parseList(obdJson, UVCR_OBD_DATA.class));
		} else {
			// older format: separate float fields
			List<UVCR_OBD_DATA> oldOBDList = new ArrayList<UVCR_OBD_DATA>();

			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_VOLTAGE", OBD_MODE1.getCommand(322).getCommand()));
			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_PCT", OBD_MODE1.getCommand(260).getCommand()));
			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_ECT", OBD_MODE1.getCommand(261).getCommand()));
			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_IAT", OBD_MODE1.getCommand(271).getCommand()));
			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_MAF", OBD_MODE1.getCommand(272).getCommand()));
			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_VSS", OBD_MODE1.getCommand(269).getCommand()));
			oldOBDList.add(UVCR_OBD_DATA._fromOld(pObj, "UVCR_RPM", OBD_MODE1.getCommand(268).getCommand()));

			setDataListOfOBD(oldOBDList);

		}
		setDataListOfCAN(UVCR_CAN_DATA.parseList(getString(pObj, "UVCR_CAN_DATA_JSON"), UVCR_CAN_DATA.class));
		// genDtcList returns null for a null string, which leaves mDTCList null, so
		// getTroubleCodeCount then reports -1.
		setDTCList(UVCR_DTC.genDtcList(getString(pObj, "UVCR_DTC_JSON")));

	}

	@Override
	protected void toJson(JSONObject pObj) {
		try {
			pObj.put("LUVCR_ID", LUVCR_ID);
			pObj.put("UVCR_ID", UVCR_ID);
			pObj.put("U_ID", U_ID);
			pObj.put("UV_ID", UV_ID);

			pObj.put("UVCR_TYPE", UVCR_TYPE);
			// Each list is written as the string form of its array so that fromJson can read it
			// back with getString. A key is omitted where toJsonArray returns null. A
			// JSONException stops writing silently, so any keys after it are left out.
			JSONArray obdArray = UVCR_OBD_DATA.toJsonArray(mDataListOfOBD);
			if (obdArray != null) {
				pObj.put("UVCR_OBD_JSON", obdArray.toString());
			}
			JSONArray canArray = UVCR_CAN_DATA.toJsonArray(mDataListOfCAN);
			if (canArray != null) {
				pObj.put("UVCR_CAN_DATA_JSON", canArray.toString());
			}

			JSONArray dtcArray = UVCR_DTC.toJsonArray(mDTCList);
			if (dtcArray != null) {
				pObj.put("UVCR_DTC_JSON", dtcArray.toString());
			}
			putTime(pObj, "UVCR_TIME", UVCR_TIME);
			putTime(pObj, "R_START_TIME", R_START_TIME);

		} catch (JSONException e) {
		}
	}

	public static final int UVCR_TYPE_DTC = 0;// 故障码
	public static final int UVCR_TYPE_FAST = 1;// 快速检测
	public static final int UVCR_TYPE_DEEP = 2;// 深度检测

	public static int[] getObdTypeList() {
		return new int[] { 322, 261, 271, 272, 273, 269, 268, 260, 323, 307, 267, 262, 263, 270, 308, 316, 317, 318, 319,
				360, 367 };
	}

	/**
	 * DTC and fast checks share one name; unknown types give null.
	 */
	public static String getCheckName(int pCheckType) {
		switch (pCheckType) {
		case UVCR_TYPE_DTC:
		case UVCR_TYPE_FAST:
			return "快速检测";
		case UVCR_TYPE_DEEP:
			return "深度检测";
		}
		return null;
	}

	public int getOverDay() {
		return overDay;
	}

	public boolean isUpload() {
		return getUVCR_ID() > 0;
	}

	public String getReportName() {
		switch (getReportType()) {
		case UVCR_TYPE_DEEP:
			return "深度检测报告";
		case UVCR_TYPE_DTC:
		case UVCR_TYPE_FAST:
			return "快速检测报告";
		}
		return null;
	}

	public String getCheckName() {
		return getCheckName(getReportType());
	}

	public int getReportType() {
		return getUVCR_TYPE();
	}

	public boolean isTypeDeep() {
		return getReportType() == UVCR_TYPE_DEEP;
	}

	/**
	 * True once 7 or more whole days have passed since creation. The -1 value, before checkOverDay
	 * or without a time, never counts.
	 */
	public boolean isDayOver() {
		return getOverDay() >= 7;
	}

	/**
	 * This must be called to refresh overDay, because isDayOver and getOverDay only read the
	 * cached value.
	 */
	public boolean checkOverDay() {
		overDay = _getOverDay();
		return isDayOver();
	}

	private int _getOverDay() {
		if (getUVCR_TIME() != null) {
			// 86400000 is the number of milliseconds in a day, and the division truncates: 8 days
			// 20 hours gives 8. A creation time in the future gives 0 or a negative number.
			return (int) ((System.currentTimeMillis() - getUVCR_TIME().getTime()) / 86400000L);
		} else {
			return -1;
		}
	}

	public boolean isFromSameRoute(VehicleCheckReport pReport) {
		if (pReport == null)
			return false;

		// Start times within 1000 ms of each other, in either direction, count as the same trip. A
		// null start time on either side gives false.
		return getR_START_TIME() != null && pReport.getR_START_TIME() != null && Math.abs(getR_START_TIME().getTime() - pReport.getR_START_TIME().getTime()) <= 1000;
	}

	/**
	 * Within one trip, a deep report ranks after a non-deep one and a non-deep one never ranks
	 * after a deep one. In every other case creation time decides, and equal times count as after.
	 * With no own time the result is false.
	 */
	public boolean isAfter(VehicleCheckReport pCheckReport) {
		if (isFromSameRoute(pCheckReport)) {
			if (getReportType() == UVCR_TYPE_DEEP) {
				if (pCheckReport.getReportType() != UVCR_TYPE_DEEP) {
					return true;
				}
			} else {
				if (pCheckReport.getReportType() == UVCR_TYPE_DEEP)
					return false;
			}
		}
		return getUVCR_TIME() == null ? false : !(getUVCR_TIME().compareTo(pCheckReport.getUVCR_TIME()) < 0);
	}

	// 数据
	private List<UVCR_OBD_DATA> mDataListOfOBD = null;
	private List<UVCR_CAN_DATA> mDataListOfCAN = null;
	private List<UVCR_DTC> mDTCList = null;

	public List<UVCR_OBD_DATA> getDataListOfOBD() {
		return mDataListOfOBD;
	}

	public void setDataListOfOBD(List<UVCR_OBD_DATA> pDataListOfOBD) {
		mDataListOfOBD = pDataListOfOBD;
	}

	public List<UVCR_CAN_DATA> getDataListOfCAN() {
		return mDataListOfCAN;
	}

	public void setDataListOfCAN(List<UVCR_CAN_DATA> pDataListOfCAN) {
		mDataListOfCAN = pDataListOfCAN;
	}

	public List<UVCR_DTC> getDTCList() {
		return mDTCList;
	}

	public void setDTCList(List<UVCR_DTC> pDTCList) {
		mDTCList = pDTCList;
	}

	/**
	 * Sums codes over every DTC entry, including the OBD group; entries with null lists add
	 * nothing. For example, lists of 2 codes, null and 3 codes give 5. With no DTC list the result
	 * is -1, which keeps "not read" apart from 0 faults.
	 */
	public int getTroubleCodeCount() {
		if (mDTCList != null) {
			int count = 0;
			for (UVCR_DTC dtc : mDTCList) {
				if (dtc.getCodeList() != null) {
					count += dtc.getCodeList().size();
				}
			}
			return count;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the stored entry itself and overwrites its name and unit from the command
	 * definition, so the change stays on the report. VIN is matched through a MODE9_02_VIN
	 * instance's command string. With no OBD list the result is null.
	 */
	public UVCR_OBD_DATA find(int pOBDCommandType) {
		if (mDataListOfOBD != null) {
			// 0x902: VIN
			if (pOBDCommandType == 2306) {
				MODE9_02_VIN data = new MODE9_02_VIN();
				UVCR_OBD_DATA report = UVCR_OBD_DATA.find(mDataListOfOBD, data.getCommand());
				if (report != null) {
					report.setName(MODE9_02_VIN.getName());
					report.setUnit("");
				}
				return report;
			} else {
				// The result of getCommand is dereferenced, so pOBDCommandType must be a command
				// that OBD_MODE1.getCommand knows.
				OBD_MODE1 data = OBD_MODE1.getCommand(pOBDCommandType);
				UVCR_OBD_DATA report = UVCR_OBD_DATA.find(mDataListOfOBD, data.getCommand());
				if (report != null) {
					if (data instanceof MODE1_EQ_RAT) {
						MODE1_EQ_RAT eR = (MODE1_EQ_RAT) data;
						report.setName(eR.getName2());
						report.setUnit(eR.getUnit2());
					} else {
						report.setName(data.getName());
						report.setUnit(data.getUnit());
					}
				}
				return report;
			}
		}
		return null;
	}

	/**
	 * Returns the first CAN entry whose code equals pCanCommand, or null when there is none or
	 * either side is missing.
	 */
	public UVCR_CAN_DATA find(String pCanCommand) {
		if (pCanCommand == null)
			return null;

		if (mDataListOfCAN != null) {
			for (UVCR_CAN_DATA data : mDataListOfCAN) {
				if (pCanCommand.equals(data.getCode())) {
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * The first entry with no code is the OBD group appended by UVCR_DTC.toList.
	 */
	private UVCR_DTC _find() {
		if (mDTCList != null) {
			for (UVCR_DTC data : mDTCList) {
				if (data.getCode() == null) {
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * Splits OBD codes by first letter into groups P, B, C and U, in that order, and sorts each
	 * with DOF.sort. Codes starting with any other letter are dropped. For example, [U0100, P0300,
	 * P0101] puts both P codes in the P group and U0100 in the U group, leaving B and C with empty
	 * lists. Each code needs at least one character.
	 */
	public List<UVCR_DTC> toObdList() {
		UVCR_DTC u_P = new UVCR_DTC().setName("动力总成系统(P)");
		UVCR_DTC u_B = new UVCR_DTC().setName("车身系统(B)");
		UVCR_DTC u_C = new UVCR_DTC().setName("底盘悬挂系统(C)");
		UVCR_DTC u_U = new UVCR_DTC().setName("网络通讯系统(U)");

		UVCR_DTC obd = _find();
		if (obd != null && obd.getCodeList() != null) {
			List<String> codeList_P = new ArrayList<String>();
			List<String> codeList_B = new ArrayList<String>();
			List<String> codeList_C = new ArrayList<String>();
			List<String> codeList_U = new ArrayList<String>();

			for (String code : obd.getCodeList()) {
				char t = code.charAt(0);
				if (t == 'P') {
					codeList_P.add(code);
				} else if (t == 'B') {
					codeList_B.add(code);
				} else if (t == 'C') {
					codeList_C.add(code);
				} else if (t == 'U') {
					codeList_U.add(code);
				}
			}
			DOF.sort(codeList_P);
			DOF.sort(codeList_B);
			DOF.sort(codeList_C);
			DOF.sort(codeList_U);

			u_P.setCodeList(codeList_P);
			u_B.setCodeList(codeList_B);
			u_C.setCodeList(codeList_C);
			u_U.setCodeList(codeList_U);
		}

		// All four groups are always returned. With no OBD code list their lists stay null, which
		// means unsupported.
		List<UVCR_DTC> list = new ArrayList<UVCR_DTC>();
		list.add(u_P);
		list.add(u_B);
		list.add(u_C);
		list.add(u_U);

		return list;
	}

	/**
	 * Empty when nothing matches, null when there is no DTC list. The OBD group, at level -1,
	 * never matches a level from system2Level.
	 */
	public List<UVCR_DTC> findList(int pSystemLevel) {
		if (mDTCList != null) {
			List<UVCR_DTC> list = new ArrayList<UVCR_DTC>();
			for (UVCR_DTC data : mDTCList) {
				if (data.getLevel() == pSystemLevel) {
					list.add(data);
				}
			}
			return list;
		}
		return null;
	}

	public List<UVCR_DTC> findSupportList(int pSystemLevel) {
		if (mDTCList != null) {
			List<UVCR_DTC> list = new ArrayList<UVCR_DTC>();
			for (UVCR_DTC data : mDTCList) {
				// Unlike findList, this also drops entries whose code list is null, so clear-text
				// entries never appear.
				if (data.getLevel() == pSystemLevel && data.isSupport()) {
					list.add(data);
				}
			}
			return list;
		}
		return null;
	}

	/**
	 * Builds the key-data list in a fixed display order and mutates the stored entries it adds. It
	 * returns null only when both the CAN and the OBD lists are null.
	 */
	public List<UVCR_DATA> findAll(USER_VEHICLE pVehicle) {
		if (mDataListOfCAN == null && mDataListOfOBD == null) {
			return null;
		}

		List<UVCR_DATA> list = new ArrayList<UVCR_DATA>();
		UVCR_CAN_DATA can_003 = find("003");
		UVCR_CAN_DATA can_006 = find("006");
		UVCR_CAN_DATA can_007 = find("007");
		UVCR_CAN_DATA can_015 = find("015");
		UVCR_CAN_DATA can_016 = find("016");
		UVCR_CAN_DATA can_017 = find("017");
		if (can_003 != null && can_003.isSupport()) {
			// Hard-coded units such as this one are defaults; the dictionary loop below replaces
			// them whenever the dictionary gives a non-null unit.
			can_003.setUnit("℃");
			list.add(can_003);
		}

		UVCR_OBD_DATA obd_06 = null;
		// OBD command 303 is tried only for a vehicle whose getSupportFLI is not -1. If it has no
		// reading, CAN 010 is used in preference to CAN 009, so at most one of the three is added.
		if (pVehicle != null && VehicleDataControler.getSupportFLI(pVehicle) != -1) {
			obd_06 = find(303);
		}

		if (obd_06 != null && obd_06.isSupport()) {
			list.add(obd_06);
		} else {
			UVCR_CAN_DATA can_009 = find("009");
			UVCR_CAN_DATA can_010 = find("010");
			if (can_010 != null && can_010.isSupport()) {
				can_010.setUnit("L");
				list.add(can_010);
			} else if (can_009 != null && can_009.isSupport()) {
				can_009.setUnit("%");
				list.add(can_009);
			}
		}

		if (can_006 != null && can_006.isSupport()) {
			list.add(can_006);
		}

		if (can_007 != null && can_007.isSupport()) {
			list.add(can_007);
		}

		if (can_015 != null && can_015.isSupport()) {
			can_015.setUnit("毫秒");
			list.add(can_015);
		}

		if (can_016 != null && can_016.isSupport()) {
			can_016.setUnit("kPa");
			list.add(can_016);
		}

		if (can_017 != null && can_017.isSupport()) {
			can_017.setUnit("kPa");
			list.add(can_017);
		}

		for (UVCR_DATA dd : list) {
			if (dd instanceof UVCR_CAN_DATA) {
				UVCR_CAN_DATA cd = (UVCR_CAN_DATA) dd;
				String code = cd.getCode();
				if (code != null && cd.isSupport()) {
					// Units are set on the report's own entries, so they remain after this call
					// even though they are not serialized.
					DICT_COMMAND_CODE obd = DictCommandDatabaseAgent.findDict(cd.getCode());
					if (obd != null) {
						if (obd.getDCC_UNIT() != null) {
							cd.setUnit(obd.getDCC_UNIT());
						}
					}

					// state values are shown by their dictionary name
					if ("006".equals(code) || "007".equals(code)) {
						try {
							// A value that is not a plain integer throws NumberFormatException,
							// which is printed, and the entry keeps its usual display.
							int v = Integer.parseInt(cd.getValue());
							if (obd != null) {
								DICT_COMMAND_CODE_STATE state = obd.findByState(v);
								if (state != null) {
									cd.setShowResult(state.getDCCS_NAME());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Used only when OBD command 261 gives no supported reading. The CAN 005 value is fed into
		// a fresh MODE1_05_ECT and converted with fromObd, so it shows with that command's name
		// and unit. An unparsable value leaves the object unadjusted, and it is added only if
		// fromObd reports support.
		UVCR_OBD_DATA obd_ECT = find(261);
		if (obd_ECT == null || !obd_ECT.isSupport()) {
			UVCR_CAN_DATA can_05 = find("005");
			if (can_05 != null && can_05.isSupport()) {
				MODE1_05_ECT e = new MODE1_05_ECT();
				try {
					float t = Float.parseFloat(can_05.getValue());
					e.adjustValue(t);
				} catch (Exception e2) {

				}

				UVCR_OBD_DATA obd_05 = UVCR_OBD_DATA.fromObd(e);
				if (obd_05.isSupport()) {
					list.add(obd_05);
				}
			}
		}

		if (mDataListOfOBD != null) {
			for (UVCR_OBD_DATA obd_data : mDataListOfOBD) {
				// The entry already added as obd_06 is skipped by reference to avoid a duplicate,
				// and so are entries without a value or whose code does not map back through
				// toObd.
				if (obd_data == obd_06 || !obd_data.isSupport() || obd_data.toObd() == null) {
					continue;
				}
				list.add(obd_data);
			}
		}
		return list;
	}
}
