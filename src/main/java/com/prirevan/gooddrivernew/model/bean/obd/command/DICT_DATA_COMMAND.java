/*
 * Holds one dictionary entry for a diagnostic bus command and turns it into a ready command
 * object. fromJson fills the entry and toJson writes it back. getDataCommand first picks a command
 * family from DDC_TYPE, falling back to the linked DICT_COMMAND_CODE's DCC_TYPE when DDC_TYPE
 * matches no case. DDC_COMMAND_TYPE then picks formatted construction (split through
 * CommandFormat) or unformatted construction (raw string). Each result is an anonymous subclass
 * whose config hooks read this entry's fields at call time, so later setter calls show through.
 * The level answer and both parsed length arrays are computed lazily once, and no setter clears
 * them.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.can.CommandFormat;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE;
import com.prirevan.gooddrivernew.model.bean.obd.can.DataLength;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class DICT_DATA_COMMAND extends BaseJson
{
	/**
	 * Trouble-code family of DDC_TYPE values, 20 through 28; isTroubleCode and _getCommand treat
	 * all nine alike, and each one builds a DATA_BUS_CAN_DTC.
	 */
	public static final int DDC_TYPE_DTC_ALL = 20;
	public static final int DDC_TYPE_DTC_BENTIAN = 21;
	public static final int DDC_TYPE_DTC_MAZIDA = 22;
	public static final int DDC_TYPE_DTC_DAZHONG_CAN = 23;
	public static final int DDC_TYPE_DTC_DAZHONG_TP20 = 24;
	public static final int DDC_TYPE_DTC_BAOMA_4 = 25;
	public static final int DDC_TYPE_DTC_BAOMA_6 = 26;
	public static final int DDC_TYPE_DTC_RICHAN = 27;
	public static final int DDC_TYPE_DTC_TONGYONG = 28;
	
	/**
	 * Negative DDC_TYPE for the clear command, which is routed to a DATA_BUS_CAN_TEXT_CLEAR.
	 */
	public static final int DDC_TYPE_DTC_CLEAR = -20;

	/**
	 * VIN text type, routed to a DATA_BUS_CAN_TEXT_VIN.
	 */
	public static final int DDC_TYPE_TEXT_VIN = 100;
	
	/**
	 * DDC_COMMAND_TYPE values: FORMAT splits the command through CommandFormat, UNFORMAT passes
	 * the string through whole, and NONE (-1) makes every builder throw
	 * UnsupportedOperationException.
	 */
	private static final int DDC_COMMAND_TYPE_NONE = -1;
	private static final int DDC_COMMAND_TYPE_FORMAT = 0;
	private static final int DDC_COMMAND_TYPE_UNFORMAT = 1;

	/**
	 * Default -1 matches no case in either switch, so dispatch falls to the linked code's
	 * DCC_TYPE.
	 */
	private static final int DDC_TYPE_NONE = -1;
	public static final int DDC_TYPE_DATA_VALUE = 0;
	public static final int DDC_TYPE_DATA_VALUE_LIMIT = DDC_TYPE_DATA_VALUE + 1;
	public static final int DDC_TYPE_DATA_STATE_TEXT = 10;
	public static final int DDC_TYPE_DATA_STATE_BYTE = DDC_TYPE_DATA_STATE_TEXT + 1;

	/**
	 * Three-state cache for isLevelHigh: 0 means not yet computed, 1 high and -1 low.
	 */
	private static final int LEVEL_UNKNOWN = 0;
	private static final int LEVEL_HIGH = LEVEL_UNKNOWN + 1;
	private static final int LEVEL_LOW = LEVEL_UNKNOWN - 1;
	
	/**
	 * Returned by getDDC_CODE on every built command, while DCC_CODE below becomes each command's
	 * config data code and also decides isLevelHigh.
	 */
	private String DDC_CODE;
	private String DCC_CODE;
	private String DDC_COMMAND;
	/**
	 * Stays -1 until set; toJson omits DDC_COMMAND_TYPE, DDC_TYPE and DDC_ISPAST while they are
	 * -1.
	 */
	private int DDC_COMMAND_TYPE = DDC_COMMAND_TYPE_NONE;
	/**
	 * Expected as "a,b": two integers parsed into one DataLength for CommandFormat.
	 */
	private String DDC_COMMAND_FORMAT;
	private int DDC_TYPE = DDC_TYPE_NONE;
	/**
	 * Expected as semicolon-separated integer pairs, such as "a,b;c,d", giving one DataLength per
	 * pair.
	 */
	private String DDC_FORMAT;
	private String DDC_EXPRESSION;
	private String DDC_RESULT_SAMPLE;
	/**
	 * 1 marks a history trouble code; -1 means unset.
	 */
	private int DDC_ISPAST = -1;

	/**
	 * Linked command-code record that supplies the name, unit, state names, levels and fallback
	 * type; a null link makes those lookups return null or -1.
	 */
	private DICT_COMMAND_CODE mDICT_COMMAND_CODE;

	/**
	 * Returns -1 when no command code is linked.
	 */
	public final int getLevelSecond()
	{
		return mDICT_COMMAND_CODE == null ? -1 : mDICT_COMMAND_CODE.getDCC_LEVEL_SECOND();
	}
	/**
	 * Returns the linked code's DCC_FREQ_LEVEL, or -1 when no code is linked.
	 */
	public final int getSystemType()
	{
		return mDICT_COMMAND_CODE == null ? -1 : mDICT_COMMAND_CODE.getDCC_FREQ_LEVEL();
	}

	/**
	 * Set on the first isLevelHigh call; setDCC_CODE does not reset it, so that first answer
	 * stays.
	 */
	private int level = LEVEL_UNKNOWN;
	public final boolean isLevelHigh()
	{
		if (level != LEVEL_UNKNOWN)
		{
			return level == LEVEL_HIGH;
		}
		// High only for an exact match on "001", "009" or "010"; "1", "01" or null all give low.
		level = (DCC_CODE != null && (DCC_CODE.equals("001") || DCC_CODE.equals("009") || DCC_CODE.equals("010"))) ? LEVEL_HIGH : LEVEL_LOW;
		return level == LEVEL_HIGH;
	}

	/**
	 * Explicit DDC_TYPE values decide directly. Any other value, including the default -1, defers
	 * to the linked code's DCC_TYPE, where only 3 answers true. With no linked code, or with any
	 * other DCC_TYPE, the answer is false.
	 */
	public final boolean isTroubleCode()
	{
		switch (DDC_TYPE)
		{
		case DDC_TYPE_DTC_ALL:
		case DDC_TYPE_DTC_BENTIAN:
		case DDC_TYPE_DTC_MAZIDA:
		case DDC_TYPE_DTC_DAZHONG_CAN:
		case DDC_TYPE_DTC_DAZHONG_TP20:
		case DDC_TYPE_DTC_BAOMA_4:
		case DDC_TYPE_DTC_BAOMA_6:
		case DDC_TYPE_DTC_RICHAN:
		case DDC_TYPE_DTC_TONGYONG:
			return true;
		case DDC_TYPE_DTC_CLEAR:
		case DDC_TYPE_TEXT_VIN:
		case DDC_TYPE_DATA_VALUE:
		case DDC_TYPE_DATA_VALUE_LIMIT:
		case DDC_TYPE_DATA_STATE_TEXT:
		case DDC_TYPE_DATA_STATE_BYTE:
			return false;
		default:
			if (mDICT_COMMAND_CODE != null)
			{
				// command code types: 1 value, 2 state, 3 trouble code
				switch (mDICT_COMMAND_CODE.getDCC_TYPE())
				{
				case 1:
				case 2:
					return false;
				case 3:
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Only 1 counts; the unset -1 and 0 both read as not history.
	 */
	private boolean isHistoryTroubleCode()
	{
		return DDC_ISPAST == 1;
	}

	/**
	 * Holds the parsed DDC_FORMAT. It stays null while the format is null or malformed, so parsing
	 * is tried again on each call in those cases.
	 */
	private DataLength[] mResultFormatDataLength = null;

	/**
	 * Example: "0,2;2,1" gives DataLength(0,2) and DataLength(2,1). A part with no comma or a
	 * non-integer throws; the exception is swallowed and null is returned. Once an array is
	 * cached, setDDC_FORMAT does not replace it.
	 */
	private DataLength[] getConfigDataFormatLength()
	{
		if (mResultFormatDataLength == null && DDC_FORMAT != null)
		{
			try
			{
				String[] formats = DDC_FORMAT.split(";");
				DataLength[] dls = new DataLength[formats.length];
				for (int i = 0; i < formats.length; i++)
				{
					String[] dl = formats[i].split(",");
					dls[i] = new DataLength(Integer.parseInt(dl[0]), Integer.parseInt(dl[1]));
				}
				// Cached only after every part has parsed, so a bad later part never leaves a
				// half-filled array behind.
				mResultFormatDataLength = dls;
			} catch (Exception e)
			{}
		}
		return mResultFormatDataLength;
	}

	private DataLength mCommandDateLength = null;

	/**
	 * Parses "a,b" into one DataLength, e.g. "4,2" gives (4,2); comma parts after the second are
	 * ignored. It returns null when the format is null or malformed, and
	 * CommandFormat.getCommandFormat then receives that null.
	 */
	private DataLength getCommandDataFormatLength()
	{
		if (mCommandDateLength == null)
		{
			if (DDC_COMMAND_FORMAT != null)
			{
				try
				{
					String[] dl = DDC_COMMAND_FORMAT.split(",");
					mCommandDateLength = new DataLength(Integer.parseInt(dl[0]), Integer.parseInt(dl[1]));
				} catch (Exception e)
				{}
			}
		}
		return mCommandDateLength;
	}

	/**
	 * Builds a new command object on every call. Returns null when DDC_COMMAND is null or when
	 * building throws.
	 */
	public DATA_BUS_CAN getDataCommand()
	{
		return _getCommand();
	}

	private DATA_BUS_CAN _getCommand()
	{
		if (DDC_COMMAND == null)
		{
			return null;
		}
		try
		{
			// DDC_TYPE decides first; unmatched types fall to DCC_TYPE (1 value, 2 state, 3
			// trouble code, 4 text), which is the only route to DATA_BUS_CAN_TEXT_OTHER.
			switch (DDC_TYPE)
			{
			case DDC_TYPE_DTC_CLEAR:
				return _getTextCommandClear(DDC_COMMAND);
			case DDC_TYPE_TEXT_VIN:
				return _getTextCommandVin(DDC_COMMAND);
			case DDC_TYPE_DATA_VALUE:
			case DDC_TYPE_DATA_VALUE_LIMIT:
				return _getDataCommandValue(DDC_COMMAND);
			case DDC_TYPE_DATA_STATE_TEXT:
			case DDC_TYPE_DATA_STATE_BYTE:
				return _getDataCommandState(DDC_COMMAND);
			case DDC_TYPE_DTC_ALL:
			case DDC_TYPE_DTC_BENTIAN:
			case DDC_TYPE_DTC_MAZIDA:
			case DDC_TYPE_DTC_DAZHONG_CAN:
			case DDC_TYPE_DTC_DAZHONG_TP20:
			case DDC_TYPE_DTC_BAOMA_4:
			case DDC_TYPE_DTC_BAOMA_6:
			case DDC_TYPE_DTC_RICHAN:
			case DDC_TYPE_DTC_TONGYONG:
				return _getDtcCommand(DDC_COMMAND);
			default:
				if (mDICT_COMMAND_CODE != null)
				{
					// command code types: 1 value, 2 state, 3 trouble code, 4 text
					switch (mDICT_COMMAND_CODE.getDCC_TYPE())
					{
					case 1:
						return _getDataCommandValue(DDC_COMMAND);
					case 2:
						return _getDataCommandState(DDC_COMMAND);
					case 3:
						return _getDtcCommand(DDC_COMMAND);
					case 4:
						return _getTextCommand(DDC_COMMAND);
					}
				}
				// Reached when no code is linked or its DCC_TYPE is outside 1 to 4; the catch
				// below turns it into null.
				throw new UnsupportedOperationException("unsupported DDC_TYPE=" + DDC_TYPE);
			}
		} catch (Exception e)
		{
			// Every failure is printed, logged through LogAgent with toString and the message, and
			// then returned as null. This includes unsupported types and CommandFormat errors.
			e.printStackTrace();
			LogAgent.writeLog("DICT_DATA_COMMAND " + toString() + e.getMessage());
		}
		return null;

	}

	/**
	 * Each of the six routers below picks formatted or unformatted construction by
	 * DDC_COMMAND_TYPE. Any other value, the default -1 included, throws.
	 */
	private DATA_BUS_CAN_DATA _getDataCommandValue(String command) throws Exception
	{
		switch (DDC_COMMAND_TYPE)
		{
		case DDC_COMMAND_TYPE_FORMAT:
			return _getDataCommandFormat_VALUE(command);
		case DDC_COMMAND_TYPE_UNFORMAT:
			return _getDataCommandUnformat_VALUE(command);
		}
		throw new UnsupportedOperationException("unsupported DDC_COMMAND_TYPE=" + DDC_COMMAND_TYPE);
	}

	private DATA_BUS_CAN_DATA _getDataCommandState(String command) throws Exception
	{
		switch (DDC_COMMAND_TYPE)
		{
		case DDC_COMMAND_TYPE_FORMAT:
			return _getDataCommandFormat_STATE(command);
		case DDC_COMMAND_TYPE_UNFORMAT:
			return _getDataCommandUnformat_STATE(command);
		}
		throw new UnsupportedOperationException("unsupported DDC_COMMAND_TYPE=" + DDC_COMMAND_TYPE);
	}

	private DATA_BUS_CAN_DTC _getDtcCommand(String command) throws Exception
	{
		switch (DDC_COMMAND_TYPE)
		{
		case DDC_COMMAND_TYPE_FORMAT:
			return _getDtcCommandFormat(command);
		case DDC_COMMAND_TYPE_UNFORMAT:
			return _getDtcCommandUnformat(command);
		}
		throw new UnsupportedOperationException("unsupported DDC_COMMAND_TYPE=" + DDC_COMMAND_TYPE);
	}

	private DATA_BUS_CAN_TEXT _getTextCommandVin(String command) throws Exception
	{
		switch (DDC_COMMAND_TYPE)
		{
		case DDC_COMMAND_TYPE_FORMAT:
			return _getTextCommandFormat_VIN(command);
		case DDC_COMMAND_TYPE_UNFORMAT:
			return _getTextCommandUnformat_VIN(command);
		}
		throw new UnsupportedOperationException("unsupported DDC_COMMAND_TYPE=" + DDC_COMMAND_TYPE);
	}

	private DATA_BUS_CAN_TEXT _getTextCommand(String command) throws Exception
	{
		switch (DDC_COMMAND_TYPE)
		{
		case DDC_COMMAND_TYPE_FORMAT:
			return _getTextCommandFormat(command);
		case DDC_COMMAND_TYPE_UNFORMAT:
			return _getTextCommandUnformat(command);
		}
		throw new UnsupportedOperationException("unsupported DDC_COMMAND_TYPE=" + DDC_COMMAND_TYPE);
	}

	private DATA_BUS_CAN_TEXT _getTextCommandClear(String command) throws Exception
	{
		switch (DDC_COMMAND_TYPE)
		{
		case DDC_COMMAND_TYPE_FORMAT:
			return _getTextCommandFormat_Clear(command);
		case DDC_COMMAND_TYPE_UNFORMAT:
			return _getTextCommandUnformat_Clear(command);
		}
		throw new UnsupportedOperationException("unsupported DDC_COMMAND_TYPE=" + DDC_COMMAND_TYPE);
	}

	/**
	 * CommandFormat splits the command, using the DDC_COMMAND_FORMAT length, into the command part
	 * plus params before and after, and those three go to the constructor. An exception from that
	 * split reaches the catch in _getCommand.
	 */
	private DATA_BUS_CAN_DATA _getDataCommandFormat_VALUE(String command) throws Exception
	{
		CommandFormat cf = CommandFormat.getCommandFormat(command, getCommandDataFormatLength());

		return new DATA_BUS_CAN_DATA_VALUE(cf.command, cf.paramsBefore, cf.paramsAfter)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected String getConfigDataUnit()
			{
				// Unit comes from the linked code, or is null when none is linked.
				return DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE == null ? null : DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE.getDCC_UNIT();
			}

			@Override
			protected int getConfigDataType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigDataExpression()
			{
				return DICT_DATA_COMMAND.this.DDC_EXPRESSION;
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unformatted variant: the whole string goes to the one-argument constructor, and the hooks
	 * match the formatted value builder.
	 */
	private DATA_BUS_CAN_DATA _getDataCommandUnformat_VALUE(String command)
	{
		return new DATA_BUS_CAN_DATA_VALUE(command)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected String getConfigDataUnit()
			{
				return DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE == null ? null : DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE.getDCC_UNIT();
			}

			@Override
			protected int getConfigDataType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigDataExpression()
			{
				return DICT_DATA_COMMAND.this.DDC_EXPRESSION;
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * State counterpart of the formatted value builder; in place of a unit it supplies state
	 * names.
	 */
	private DATA_BUS_CAN_DATA _getDataCommandFormat_STATE(String command) throws Exception
	{
		CommandFormat cf = CommandFormat.getCommandFormat(command, getCommandDataFormatLength());

		return new DATA_BUS_CAN_DATA_STATE(cf.command, cf.paramsBefore, cf.paramsAfter)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected String getConfigDataStateName(int inputState)
			{
				// Maps a decoded state number to its name through the linked code's findStateName;
				// null when no code is linked.
				return DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE == null ? null : DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE.findStateName(inputState);
			}

			@Override
			protected int getConfigDataType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigDataExpression()
			{
				return DICT_DATA_COMMAND.this.DDC_EXPRESSION;
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unformatted state builder, with the same hooks as its formatted twin.
	 */
	private DATA_BUS_CAN_DATA _getDataCommandUnformat_STATE(String command)
	{
		return new DATA_BUS_CAN_DATA_STATE(command)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected String getConfigDataStateName(int inputState)
			{
				return DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE == null ? null : DICT_DATA_COMMAND.this.mDICT_COMMAND_CODE.findStateName(inputState);
			}

			@Override
			protected int getConfigDataType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigDataExpression()
			{
				return DICT_DATA_COMMAND.this.DDC_EXPRESSION;
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unlike the data builders, it supplies no format lengths or expression. It reports history
	 * status from DDC_ISPAST and the trouble-code type from DDC_TYPE.
	 */
	private DATA_BUS_CAN_DTC _getDtcCommandFormat(String command) throws Exception
	{
		CommandFormat cf = CommandFormat.getCommandFormat(command, getCommandDataFormatLength());

		return new DATA_BUS_CAN_DTC(cf.command, cf.paramsBefore, cf.paramsAfter)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			protected boolean isTypeHistory()
			{
				// Read live, so it reflects DDC_ISPAST at the time the hook runs.
				return DICT_DATA_COMMAND.this.isHistoryTroubleCode();
			}

			@Override
			protected int getConfigDtcType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unformatted trouble-code builder with the same hooks as the formatted one.
	 */
	private DATA_BUS_CAN_DTC _getDtcCommandUnformat(String command)
	{
		return new DATA_BUS_CAN_DTC(command)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			protected boolean isTypeHistory()
			{
				return DICT_DATA_COMMAND.this.isHistoryTroubleCode();
			}

			@Override
			protected int getConfigDtcType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Reached only through DCC_TYPE 4, so the text type it reports is a DDC_TYPE outside every
	 * explicit case, often the default -1.
	 */
	private DATA_BUS_CAN_TEXT _getTextCommandFormat(String command) throws Exception
	{
		CommandFormat cf = CommandFormat.getCommandFormat(command, getCommandDataFormatLength());

		return new DATA_BUS_CAN_TEXT_OTHER(cf.command, cf.paramsBefore, cf.paramsAfter)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected int getConfigTextType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unformatted generic text builder with the same hooks as the formatted one.
	 */
	private DATA_BUS_CAN_TEXT _getTextCommandUnformat(String command)
	{
		return new DATA_BUS_CAN_TEXT_OTHER(command)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected int getConfigTextType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * VIN builder; when reached by DDC_TYPE its text type hook reports 100.
	 */
	private DATA_BUS_CAN_TEXT _getTextCommandFormat_VIN(String command) throws Exception
	{
		CommandFormat cf = CommandFormat.getCommandFormat(command, getCommandDataFormatLength());

		return new DATA_BUS_CAN_TEXT_VIN(cf.command, cf.paramsBefore, cf.paramsAfter)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected int getConfigTextType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unformatted VIN builder with the same hooks as the formatted one.
	 */
	private DATA_BUS_CAN_TEXT _getTextCommandUnformat_VIN(String command)
	{
		return new DATA_BUS_CAN_TEXT_VIN(command)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected int getConfigTextType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Clear builder, reached for DDC_TYPE -20, which its text type hook reports.
	 */
	private DATA_BUS_CAN_TEXT _getTextCommandFormat_Clear(String command) throws Exception
	{
		CommandFormat cf = CommandFormat.getCommandFormat(command, getCommandDataFormatLength());

		return new DATA_BUS_CAN_TEXT_CLEAR(cf.command, cf.paramsBefore, cf.paramsAfter)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected int getConfigTextType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Unformatted clear builder with the same hooks as the formatted one.
	 */
	private DATA_BUS_CAN_TEXT _getTextCommandUnformat_Clear(String command)
	{
		return new DATA_BUS_CAN_TEXT_CLEAR(command)
		{
			@Override
			protected String getConfigDataCode()
			{
				return DICT_DATA_COMMAND.this.DCC_CODE;
			}

			@Override
			protected String getConfigDataName()
			{
				return DICT_DATA_COMMAND.this.getCommandName();
			}

			@Override
			protected int getConfigTextType()
			{
				return DICT_DATA_COMMAND.this.DDC_TYPE;
			}

			@Override
			protected DataLength[] getConfigDataFormatLength()
			{
				return DICT_DATA_COMMAND.this.getConfigDataFormatLength();
			}

			@Override
			protected String getConfigResultSample()
			{
				return DICT_DATA_COMMAND.this.getResultSample();
			}

			@Override
			public String getDDC_CODE()
			{
				return DICT_DATA_COMMAND.this.DDC_CODE;
			}
		};
	}

	/**
	 * Falls back to the literal "NODATA\r\n>" when no sample is configured, so every built command
	 * gets a non-null sample.
	 */
	private String getResultSample()
	{
		if (DDC_RESULT_SAMPLE == null)
		{
			return "NODATA\r\n>";
		}
		return DDC_RESULT_SAMPLE;
	}

	/**
	 * Name from the linked code, or null when none is linked.
	 */
	private String getCommandName()
	{
		return mDICT_COMMAND_CODE == null ? null : mDICT_COMMAND_CODE.getDCC_NAME();
	}

	/**
	 * Reads each key in its own try and ignores JSONException, so a missing or wrongly typed key
	 * leaves that field at its current value.
	 */
	@Override
	protected void fromJson(JSONObject jsonObject)
	{
		try
		{
			DDC_CODE = filterNull(jsonObject, "DDC_CODE");
		} catch (JSONException e)
		{}
		try
		{
			DCC_CODE = filterNull(jsonObject, "DCC_CODE");
		} catch (JSONException e)
		{}
		try
		{
			// "DDC_CAMMAND" is tried first; "DDC_COMMAND" is read only if that attempt throws a
			// JSONException.
			DDC_COMMAND = filterNull(jsonObject, "DDC_CAMMAND");
		} catch (JSONException e)
		{
			try
			{
				DDC_COMMAND = filterNull(jsonObject, "DDC_COMMAND");
			} catch (JSONException e1)
			{}
		}
		try
		{
			// A failed getInt leaves the field at -1 on a fresh object, which the builders then
			// reject.
			DDC_COMMAND_TYPE = jsonObject.getInt("DDC_COMMAND_TYPE");
		} catch (JSONException e)
		{}
		try
		{
			DDC_COMMAND_FORMAT = filterNull(jsonObject, "DDC_COMMAND_FORMAT");
		} catch (JSONException e)
		{}
		try
		{
			DDC_TYPE = jsonObject.getInt("DDC_TYPE");
		} catch (JSONException e)
		{}
		try
		{
			DDC_FORMAT = filterNull(jsonObject, "DDC_FORMAT");
		} catch (JSONException e)
		{}
		try
		{
			DDC_EXPRESSION = filterNull(jsonObject, "DDC_EXPRESSION");
		} catch (JSONException e)
		{}
		try
		{
			DDC_RESULT_SAMPLE = filterNull(jsonObject, "DDC_RESULT_SAMPLE");
		} catch (JSONException e)
		{}
		try
		{
			DDC_ISPAST = jsonObject.getInt("DDC_ISPAST");
		} catch (JSONException e)
		{}
		try
		{
			// The nested object is parsed by a new DICT_COMMAND_CODE; if the key is missing, the
			// existing link is kept.
			mDICT_COMMAND_CODE = (DICT_COMMAND_CODE) new DICT_COMMAND_CODE().parseJson(jsonObject.getJSONObject("DICT_COMMAND_CODE"));
		} catch (JSONException e)
		{}
	}

	/**
	 * Writes only fields that are set: null strings and ints still at -1 are skipped, which
	 * mirrors fromJson's defaults. A JSONException from any put skips all remaining keys.
	 */
	@Override
	protected void toJson(JSONObject jsonObject)
	{
		try
		{
			if (DDC_CODE != null)
			{
				jsonObject.put("DDC_CODE", DDC_CODE);
			}
			if (DCC_CODE != null)
			{
				jsonObject.put("DCC_CODE", DCC_CODE);
			}
			if (DDC_COMMAND != null)
			{
				// Written under "DDC_COMMAND", the fallback key that fromJson tries second.
				jsonObject.put("DDC_COMMAND", DDC_COMMAND);
			}
			if (DDC_COMMAND_TYPE != -1)
			{
				jsonObject.put("DDC_COMMAND_TYPE", DDC_COMMAND_TYPE);
			}
			if (DDC_COMMAND_FORMAT != null)
			{
				jsonObject.put("DDC_COMMAND_FORMAT", DDC_COMMAND_FORMAT);
			}
			if (DDC_TYPE != -1)
			{
				jsonObject.put("DDC_TYPE", DDC_TYPE);
			}
			if (DDC_FORMAT != null)
			{
				jsonObject.put("DDC_FORMAT", DDC_FORMAT);
			}
			if (DDC_EXPRESSION != null)
			{
				jsonObject.put("DDC_EXPRESSION", DDC_EXPRESSION);
			}
			if (DDC_RESULT_SAMPLE != null)
			{
				jsonObject.put("DDC_RESULT_SAMPLE", DDC_RESULT_SAMPLE);
			}
			if (DDC_ISPAST != -1)
			{
				jsonObject.put("DDC_ISPAST", DDC_ISPAST);
			}
			if (mDICT_COMMAND_CODE != null)
			{
				// Nested under the same key that fromJson reads.
				jsonObject.put("DICT_COMMAND_CODE", mDICT_COMMAND_CODE.toJsonObject());
			}
		} catch (JSONException e)
		{}
	}

	public String getDDC_CODE()
	{
		return DDC_CODE;
	}

	public void setDDC_CODE(String value)
	{
		DDC_CODE = value;
	}

	public String getDCC_CODE()
	{
		return DCC_CODE;
	}

	/**
	 * Does not reset the cached isLevelHigh answer; commands already built see the new code
	 * through their hooks.
	 */
	public void setDCC_CODE(String value)
	{
		DCC_CODE = value;
	}

	public String getDDC_COMMAND()
	{
		return DDC_COMMAND;
	}

	public void setDDC_COMMAND(String value)
	{
		DDC_COMMAND = value;
	}

	public int getDDC_COMMAND_TYPE()
	{
		return DDC_COMMAND_TYPE;
	}

	public void setDDC_COMMAND_TYPE(int value)
	{
		DDC_COMMAND_TYPE = value;
	}

	public String getDDC_COMMAND_FORMAT()
	{
		return DDC_COMMAND_FORMAT;
	}

	/**
	 * After getCommandDataFormatLength has cached a length, a new format here has no effect.
	 */
	public void setDDC_COMMAND_FORMAT(String value)
	{
		DDC_COMMAND_FORMAT = value;
	}

	public int getDDC_TYPE()
	{
		return DDC_TYPE;
	}

	/**
	 * Changes which builder the next getDataCommand picks, and what the type hooks of already
	 * built commands report.
	 */
	public void setDDC_TYPE(int value)
	{
		DDC_TYPE = value;
	}

	public String getDDC_FORMAT()
	{
		return DDC_FORMAT;
	}

	/**
	 * After getConfigDataFormatLength has cached an array, a new format here has no effect.
	 */
	public void setDDC_FORMAT(String value)
	{
		DDC_FORMAT = value;
	}

	public String getDDC_EXPRESSION()
	{
		return DDC_EXPRESSION;
	}

	public void setDDC_EXPRESSION(String value)
	{
		DDC_EXPRESSION = value;
	}

	public String getDDC_RESULT_SAMPLE()
	{
		return DDC_RESULT_SAMPLE;
	}

	public void setDDC_RESULT_SAMPLE(String value)
	{
		DDC_RESULT_SAMPLE = value;
	}

	public int getDDC_ISPAST()
	{
		return DDC_ISPAST;
	}

	public void setDDC_ISPAST(int value)
	{
		DDC_ISPAST = value;
	}

	public DICT_COMMAND_CODE getDICT_COMMAND_CODE()
	{
		return mDICT_COMMAND_CODE;
	}

	/**
	 * Already built commands see the new link, since their hooks read it on every call.
	 */
	public void setDICT_COMMAND_CODE(DICT_COMMAND_CODE value)
	{
		mDICT_COMMAND_CODE = value;
	}

}
