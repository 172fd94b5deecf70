/*
 * Holds one configured vehicle data command read from JSON. It has a protocol string, an
 * addressing flag with its addressing entries, a dictionary entry that supplies the DCC code,
 * system level and data command, and wait, retry and flag values. Static helpers work on a list in
 * place: one drops entries that fail checkSendCommand, one drops later duplicates by DCC code, one
 * folds commands with the same addressing flag, protocol and level into the first one's list of
 * others, and two sort. Lookups by DCC code search top-level and folded commands. Subclasses read
 * and write their own fields through _fromJson and _toJson, which run after the shared fields.
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT_CONFIG;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_CAN;
import com.prirevan.gooddrivernew.model.bean.obd.command.DICT_DATA_COMMAND;
import com.prirevan.gooddrivernew.model.bean.obd.command.ELM327_AT_SP;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CONFIG_DATA_COMMAND extends BaseJson
{
	/**
	 * Values returned by getSystemLevelMode.
	 */
	public static final int MODE_UNKNOWN = 0;
	public static final int MODE_DATA = 1;
	public static final int MODE_DTC = 2;
	public static final int DVN_NOTIC_DATE_NONE = -1;

	private static void writeWarning(String warning)
	{
		LogAgent.w("VEHICLE_DATA_COMMAND", warning);
	}

	/**
	 * Builds a new list in input order, keeping only supported entries that link back to a config.
	 * Trouble-code entries are always kept; other entries are kept only if no kept entry has the
	 * same data code, so the first one wins. Entries whose data code is null are never treated as
	 * duplicates.
	 */
	public static List<DATA_BUS_CAN> selectSupportList(List<DATA_BUS_CAN> list)
	{
		List<DATA_BUS_CAN> result = new ArrayList<>();

		for (DATA_BUS_CAN data : list)
		{
			if (!data.isSupport())
				continue;

			CONFIG_DATA_COMMAND config_data_command = data.getConfigCommand();

			if (config_data_command == null)
				continue;

			if (config_data_command.isTroubleCode()) {
				result.add(data);
				continue;
			}

			boolean o = false;

			for(DATA_BUS_CAN o_data:result)
			{
				String o_data_code = o_data.getDataCode();

				if(o_data_code!=null&&o_data_code.equals(data.getDataCode()))
				{
					o = true;
					break;
				}
			}

			if(!o)
			{
				result.add(data);
			}
		}

		return result;
	}


	/**
	 * Walks backward so that removing index i never shifts an index still to be visited. A later
	 * command is removed when any earlier one shares its DCC code, so for [A(x), B(y), C(x)] only
	 * C goes. Trouble codes are never removed.
	 */
	public static void singleCode(List<CONFIG_DATA_COMMAND> commands) {
		if(commands==null||commands.isEmpty())
			return;

		for (int i = commands.size() - 1; i >= 0; i--)
		{
			CONFIG_DATA_COMMAND command = commands.get(i);

			if (command.isTroubleCode())
				continue;

			for (int j = 0; j < i; j++)
			{
				if (command.isSameCode(commands.get(j).getDccCode()))
				{
					commands.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Folds each later command that matches commands[i] into its list of others and removes it
	 * from the list. After a removal j is not advanced, because the next element has shifted into
	 * slot j. Example: [A, B, C] where C matches A gives [A, B], with A holding C.
	 */
	public static void merge(List<CONFIG_DATA_COMMAND> commands) {
		if(commands==null||commands.isEmpty())
			return;

		for(int i=0;i<commands.size()-1;i++)
		{
			for(int j=i+1;j<commands.size();)
			{
				if(commands.get(i).addOtherSameSystemAndSameLevelCommand(commands.get(j)))
				{
					commands.remove(j);
					continue;
				}
				j++;
			}
		}
	}

	/**
	 * Walks backward so removals do not skip entries; each rejected command is logged with its
	 * toString.
	 */
	public static void removeInvalidCommand(List<CONFIG_DATA_COMMAND> commands) {
		if(commands==null||commands.isEmpty())
			return;

		for (int i = commands.size() - 1; i >= 0; i--)
		{
			CONFIG_DATA_COMMAND c = commands.get(i);
			if (!c.checkSendCommand())
			{
				c = commands.remove(i);
				LogAgent.writeLog("******************************指令数据格式异常，请修复：" + c.toString());
			}
		}
	}

	/**
	 * Returns null on null input; otherwise returns a new list of every command with this DCC code
	 * and removes those commands from the given list.
	 */
	public static List<CONFIG_DATA_COMMAND> findCommandListByDccCodeThenRemove(List<CONFIG_DATA_COMMAND> commands, String dccCode) {
		if(commands==null||dccCode==null)
			return null;

		List<CONFIG_DATA_COMMAND> result = new ArrayList<>();

		for (CONFIG_DATA_COMMAND command : commands) {
			if (command.isSameCode(dccCode)) {
				result.add(command);
			}
		}

		commands.removeAll(result);

		return result;
	}

	/**
	 * Returns the first match in list order, checking each top-level command before the commands
	 * folded into it, so a command removed by merge can still be found here.
	 */
	public static CONFIG_DATA_COMMAND findCommandByDccCode(List<CONFIG_DATA_COMMAND> commands, String dccCode) {
		if(commands==null||dccCode==null)
			return null;

		for (CONFIG_DATA_COMMAND command : commands) {
			if (command.isSameCode(dccCode))
				return command;

			if(command.getOtherSameSystemCommands()!=null) {
				for (CONFIG_DATA_COMMAND ocommand : command.getOtherSameSystemCommands()) {
					if (ocommand.isSameCode(dccCode))
						return ocommand;
				}
			}
		}
		return null;
	}

	/**
	 * Null input gives null; no match gives an empty list.
	 */
	public static List<CONFIG_DATA_COMMAND> findCommandListByLevel(
			List<CONFIG_DATA_COMMAND> commands, int sysLevel) {

		if (commands == null)
			return null;

		List<CONFIG_DATA_COMMAND> result = new ArrayList<>();

		for (CONFIG_DATA_COMMAND command : commands) {
			if (command.getSystemLevel() == sysLevel) {
				result.add(command);
			}
		}

		return result;
	}

	/**
	 * True as soon as any command fails checkDictCommand; a null or empty list gives false.
	 */
	public static boolean isNeedLoadDict(List<CONFIG_DATA_COMMAND> commands) {
		if (commands == null || commands.isEmpty())
			return false;

		for (CONFIG_DATA_COMMAND command : commands) {
			if (!command.checkDictCommand())
				return true;
		}

		return false;
	}

	/**
	 * Orders by system level, then DCC code, then DDC code, using the instance compare.
	 */
	public static void sortBySystem(List<CONFIG_DATA_COMMAND> commands)
	{
		if(commands!=null&&!commands.isEmpty())
			Collections.sort(commands, new Comparator<CONFIG_DATA_COMMAND>() {
				@Override
				public int compare(CONFIG_DATA_COMMAND lhs, CONFIG_DATA_COMMAND rhs) {
					return lhs.compare(rhs);
				}
			});
	}

	/**
	 * Uses the same level, DCC code and DDC code ordering as sortBySystem.
	 */
	public static void sortByCode(List<CONFIG_DATA_COMMAND> commands)
	{
		if(commands!=null&&!commands.isEmpty())
			Collections.sort(commands, new Comparator<CONFIG_DATA_COMMAND>() {
				@Override
				public int compare(CONFIG_DATA_COMMAND lhs, CONFIG_DATA_COMMAND rhs) {
					return lhs.compare(rhs);
				}
			});
	}

	/**
	 * Null when there is no dictionary entry.
	 */
	public String getDccCode()
	{
		return getDICT_DATA_COMMAND()==null?null:getDICT_DATA_COMMAND().getDCC_CODE();
	}

	/**
	 * 先按系统分类排序，再按DCC_CODE，最后按DDC_CODE
	 */
	private int compare(CONFIG_DATA_COMMAND o) {

		// Levels are compared by subtraction, so level -1 (no dictionary entry) sorts before level
		// 0.
		int l_l = getSystemLevel();
		int r_l = o.getSystemLevel();

		if (l_l == r_l) {
			int result = compare(getDccCode(), o.getDccCode());
			if(result==0)
				return compare(getDDC_CODE(), o.getDDC_CODE());
			else
				return result;
		} else
			return l_l - r_l;
	}

	/**
	 * Null sorts after any string: compare(null, "A") returns 1 and compare("A", null) returns -1.
	 */
	private static int compare(String str1, String str2) {

		if (str1 == null && str2 == null)
			return 0;
		if (str1 == null)
			return 1;
		if (str2 == null)
			return -1;

		return str1.compareTo(str2);
	}

	@Override
	public String toString() {

		// getDataCommand also links the returned data command back to this config.
		DATA_BUS_CAN dataCommand = getDataCommand();

		if (dataCommand != null)
			return dataCommand.toString();
		else
			return "DDC_CODE=" + DDC_CODE;
	}

	/**
	 * False when the argument is null, or when this command has no DCC code.
	 */
	private boolean isSameCode(String dccCode) {
		return dccCode != null && dccCode.equals(getDccCode());
	}

	/**
	 * 车辆数据通信代码
	 */
	private String DDC_CODE;

	/**
	 * 字典检索指令 车辆通信字典
	 */
	private DICT_DATA_COMMAND mDICT_DATA_COMMAND = null;


	/**
	 * False when there is no dictionary entry.
	 */
	public final boolean isTroubleCode()
	{
		return getDICT_DATA_COMMAND() != null && getDICT_DATA_COMMAND().isTroubleCode();
	}

	/**
	 * -1 when there is no dictionary entry, which getSystemLevelMode maps to MODE_UNKNOWN.
	 */
	public final int getSystemLevel(){
		return getDICT_DATA_COMMAND() == null ? -1 : getDICT_DATA_COMMAND()
				.getSystemType();
	}

	/**
	 * 获取默认指令模式
	 */

	public int getSystemLevelMode() {
		// Example: level 0 gives MODE_DATA, level 3 gives MODE_DTC, and -1 or 6 gives
		// MODE_UNKNOWN.
		switch (getSystemLevel()) {
			case 0:
				return MODE_DATA;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return MODE_DTC;
			default:
				return MODE_UNKNOWN;
		}
	}

	/**
	 * Only levels 0 and 1 count; -1 from a missing dictionary entry does not.
	 */
	public final boolean isDrivingCommand() {
		int sysLevel = getSystemLevel();
		return sysLevel == 0 || sysLevel == 1;
	}

	public final boolean isLevelHigh() {
		return getDICT_DATA_COMMAND() != null && getDICT_DATA_COMMAND().isLevelHigh();
	}

	public final int getLevelSecond()
	{
		// -1 when there is no dictionary entry.
		return getDICT_DATA_COMMAND() == null ? -1 : getDICT_DATA_COMMAND().getLevelSecond();
	}

	/**
	 * 通信协议配置指令
	 */
	private String VDC_PROTOCOL;
	/**
	 * 车辆寻址配置集合 参考字典 DICT_ADDRESSING_COMMAND
	 */
	private List<DICT_ADDRESSING_COMMAND> mDICT_ADDRESSING_COMMANDs = null;
	/**
	 * 车辆寻址配置，非0时需要寻址指令
	 */
	private int DAC_SET = 0;


	/**
	 * Parsed from VDC_PROTOCOL on each call.
	 */
	public final ELM327_AT_SP getProtocolCommand() {
		return ELM327_AT_SP.getProtocol(VDC_PROTOCOL);
	}

	/**
	 * Builds a new list on each call, with one command per addressing entry; null when no
	 * addressing entries were set.
	 */
	public final List<DATA_AT_CONFIG> getAddressingCommandList() {
		if (mDICT_ADDRESSING_COMMANDs != null) {
			List<DATA_AT_CONFIG> commands = new ArrayList<>();
			for (DICT_ADDRESSING_COMMAND config_addressing_command : mDICT_ADDRESSING_COMMANDs) {
				commands.add(config_addressing_command.getAddressingCommand());
			}
			return commands;
		}

		return null;
	}

	/**
	 * Each successful call links the returned data command back to this config through
	 * setConfigCommand, which selectSupportList later reads through getConfigCommand. Returns null
	 * when there is no dictionary entry or it yields no data command.
	 */
	public final DATA_BUS_CAN getDataCommand()
	{
		if (mDICT_DATA_COMMAND != null)
		{
			DATA_BUS_CAN result = mDICT_DATA_COMMAND.getDataCommand();
			if(result!=null)
			{
				result.setConfigCommand(this);
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, which stays null until merge folds something into this command.
	 */
	public final List<CONFIG_DATA_COMMAND> getOtherSameSystemCommands() {
		return mOtherSameSystemCommands;
	}

	/**
	 * 其他协议寻址一样的指令，扫描时查询一起执行
	 */

	private List<CONFIG_DATA_COMMAND> mOtherSameSystemCommands = null;

	/**
	 * Matches need the same addressing flag, protocol and system level. The list of others is
	 * created on the first match.
	 */
	private boolean addOtherSameSystemAndSameLevelCommand(CONFIG_DATA_COMMAND command)
	{
		if(command!=null&&isSameSystem(command)&&getSystemLevel()==command.getSystemLevel()) {
			if(mOtherSameSystemCommands==null)
				mOtherSameSystemCommands = new ArrayList<>();
			mOtherSameSystemCommands.add(command);
			return true;
		}
		return false;
	}

	private boolean isSameSystem(CONFIG_DATA_COMMAND command)
	{
		// Requires this command's protocol to parse to non-null before the protocols are compared;
		// differing DAC_SET values never match.
		if(command!=null&&DAC_SET==command.getDAC_SET())
		{
			ELM327_AT_SP ds = getProtocolCommand();
			return ds != null && ELM327_AT_SP.isSameProtocol(ds, command.getProtocolCommand());
		}
		return false;
	}

	/**
	 * Checks run in order and the first failure is logged and returns false. A protocol string is
	 * required. When DAC_SET is non-zero, there must also be a non-empty addressing list with a
	 * DAC_COMMAND on every entry. Finally the data command must resolve, and resolving it also
	 * links it back to this config.
	 */
	private boolean checkSendCommand() {
		if (VDC_PROTOCOL == null) {
			writeWarning("protocolCommand is null:" + this);
			return false;
		}
		if (getDAC_SET() != 0) {
			if (mDICT_ADDRESSING_COMMANDs == null || mDICT_ADDRESSING_COMMANDs.isEmpty()) {
				writeWarning("addressingCommand list is null:" + this);
				return false;
			}

			for(DICT_ADDRESSING_COMMAND dc:mDICT_ADDRESSING_COMMANDs) {
				if(dc.getDAC_COMMAND() == null) {
					writeWarning("addressingCommand is null:" + this);
					return false;
				}
			}
		}
		if (getDataCommand() == null) {
			writeWarning("dataCommand is null:" + this);
			return false;
		}
		return true;
	}

	/**
	 * Requires a dictionary entry and its command code. A state-type code must have a non-empty
	 * state list, and a non-zero DAC_SET needs addressing entries.
	 */
	public final boolean checkDictCommand() {
		DICT_DATA_COMMAND ddc = getDICT_DATA_COMMAND();
		if (ddc == null) {
			writeWarning("dictDataCommand is null:" + this);
			return false;
		}

		DICT_COMMAND_CODE dcc = ddc.getDICT_COMMAND_CODE();
		if (dcc == null) {
			writeWarning("dictCommandCode is null:" + this);
			return false;
		}

		if (dcc.isTypeState()
				&& (dcc.getDICT_COMMAND_CODE_STATEs() == null || dcc
				.getDICT_COMMAND_CODE_STATEs().isEmpty())) {
			writeWarning("dictCommandCodeState list is empty:" + this);
			return false;
		}

		if (getDAC_SET() != 0 &&
				(getDICT_ADDRESSING_COMMANDs() == null || getDICT_ADDRESSING_COMMANDs().isEmpty())) {
			writeWarning("dictAddressingCommand list is empty:" + this);
			return false;
		}

		return true;

	}

	/**
	 * 指令之间的延时 默认为-1
	 */
	private int VDC_WAIT_MS = -1;

	/**
	 * 指令失败重试次数 10次以内
	 */
	private int VDC_RETRY = 0;

	private int VDC_FLAG = 0;

	@Override
	protected final void fromJson(JSONObject jsonObject) {
		// Keeps the current DAC_SET, 0 by default, when the key is absent.
		DAC_SET = getInt(jsonObject, "DAC_SET", DAC_SET);

		try {
			// getJSONArray throws when the key is missing or is not an array. A throw, or a bad
			// element, skips the assignment below, so any earlier addressing list stays in place.
			JSONArray jsonArray = jsonObject
					.getJSONArray("DICT_ADDRESSING_COMMANDs");
			if (jsonArray != null) {
				List<DICT_ADDRESSING_COMMAND> dict_addressing_list = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					DICT_ADDRESSING_COMMAND hddc = (DICT_ADDRESSING_COMMAND) new DICT_ADDRESSING_COMMAND()
							.parseJson(jsonArray.getJSONObject(i));
					dict_addressing_list.add(hddc);
				}

				mDICT_ADDRESSING_COMMANDs = dict_addressing_list;
			}
		} catch (JSONException e) {
		}
		// Always runs, even after a JSON error above, so subclasses read their own fields.
		this._fromJson(jsonObject);
	}

	@Override
	protected final void toJson(JSONObject jsonObject) {
		try {
			// A JSONException skips the rest of this block but _toJson still runs.
			jsonObject.put("DAC_SET", DAC_SET);

			// The key is written only when an addressing list exists.
			if (mDICT_ADDRESSING_COMMANDs != null) {
				JSONArray jsonArray = new JSONArray();
				for (DICT_ADDRESSING_COMMAND dict_addressing : mDICT_ADDRESSING_COMMANDs) {
					jsonArray.put(dict_addressing.toJsonObject());
				}
				jsonObject.put("DICT_ADDRESSING_COMMANDs", jsonArray);
			}
		} catch (JSONException e) {
		}
		this._toJson(jsonObject);
	}


	/**
	 * Hooks called at the end of fromJson and toJson for subclass-specific fields.
	 */
	public abstract void _fromJson(JSONObject jsonObject);
	public abstract void _toJson(JSONObject jsonObject);


	public String getVDC_PROTOCOL() {
		return VDC_PROTOCOL;
	}

	public void setVDC_PROTOCOL(String vDC_PROTOCOL) {
		VDC_PROTOCOL = vDC_PROTOCOL;
	}

	public int getDAC_SET() {
		return DAC_SET;
	}

	public void setDAC_SET(int dAC_SET) {
		DAC_SET = dAC_SET;
	}

	public String getDDC_CODE() {
		return DDC_CODE;
	}

	public void setDDC_CODE(String dDC_CODE) {
		DDC_CODE = dDC_CODE;
	}

	public List<DICT_ADDRESSING_COMMAND> getDICT_ADDRESSING_COMMANDs() {
		return mDICT_ADDRESSING_COMMANDs;
	}

	public void setDICT_ADDRESSING_COMMANDs(List<DICT_ADDRESSING_COMMAND> dICT_ADDRESSING_COMMANDs) {
		this.mDICT_ADDRESSING_COMMANDs = dICT_ADDRESSING_COMMANDs;
	}

	public DICT_DATA_COMMAND getDICT_DATA_COMMAND() {
		return mDICT_DATA_COMMAND;
	}

	public void setDICT_DATA_COMMAND(DICT_DATA_COMMAND dICT_DATA_COMMAND) {
		this.mDICT_DATA_COMMAND = dICT_DATA_COMMAND;
	}

	public int getVDC_WAIT_MS() {
		return VDC_WAIT_MS;
	}

	public void setVDC_WAIT_MS(int vDC_WAIT_MS) {
		VDC_WAIT_MS = vDC_WAIT_MS;
	}

	public int getVDC_RETRY() {
		return VDC_RETRY;
	}

	public void setVDC_RETRY(int vDC_RETRY) {
		VDC_RETRY = vDC_RETRY;
	}

	public int getVDC_FLAG() {
		return VDC_FLAG;
	}

	public void setVDC_FLAG(int vDC_FLAG) {
		VDC_FLAG = vDC_FLAG;
	}

	/**
	 * Caps retries at 10: VDC_RETRY 15 gives 10, and 3 gives 3.
	 */
	public int getRetryCount() {
		return getVDC_RETRY() <= 10 ? getVDC_RETRY() : 10;
	}
}
