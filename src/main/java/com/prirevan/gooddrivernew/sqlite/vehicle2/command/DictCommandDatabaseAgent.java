/*
 * Reads and writes the command dictionary: command templates (DICT_COMMAND_CODE), their state
 * sets, data commands and addressing command groups. Methods that take a SQLiteDatabase do no
 * locking and work on the caller's handle, so the configured-command table can nest them in its
 * own work. The methods without one take the CommandDatabase lock themselves and release it in
 * finally. Template states are loaded or written only when the template reports a state type.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_ADDRESSING_COMMAND;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE;
import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE_STATE;
import com.prirevan.gooddrivernew.model.bean.obd.command.DICT_DATA_COMMAND;
import com.prirevan.gooddrivernew.obd.can.DictCommandTables;

import java.util.List;

public class DictCommandDatabaseAgent extends CommandDatabaseAgent
{
	// 清空字典表
	private static int deleteAll(SQLiteDatabase db)
	{
		// Empties only the command-code and code-state tables through the inherited delete; data
		// and addressing commands are kept. Always returns 0.
		TableDictCommandCode.getInstance().delete(db);
		TableDictCommandCodeState.getInstance().delete(db);
		return 0;
	}

	// 获取数据命令及其命令模板，状态类型时附带状态集
	public static DICT_DATA_COMMAND getDataCommand(SQLiteDatabase db, String ddc_code)
	{
		// Returns null when no data command has this code. Otherwise its template is attached even
		// if that lookup found nothing, and the state list is attached only for a state-type
		// template.
		DICT_DATA_COMMAND dict_data_command = TableDictDataCommand.getInstance().queryDictDataCommand(db, ddc_code);
		if (dict_data_command != null)
		{
			DICT_COMMAND_CODE dict_command_code = TableDictCommandCode.getInstance()
					.queryDictCommandCode(db, dict_data_command.getDCC_CODE());
			dict_data_command.setDICT_COMMAND_CODE(dict_command_code);
			if (dict_command_code != null && dict_command_code.isTypeState())
			{
				List<DICT_COMMAND_CODE_STATE> dcs_list = TableDictCommandCodeState.getInstance()
						.queryDictCommandCodeStateList(db, dict_data_command.getDCC_CODE());
				dict_command_code.setDICT_COMMAND_CODE_STATEs(dcs_list);
			}
		}

		return dict_data_command;
	}

	public static int addDataCommand(SQLiteDatabase db, DICT_DATA_COMMAND dict_data_command)
	{
		// A null command writes nothing. The returned value is only the data-command write's
		// result; the template and its states are written by their own update-then-insert keys.
		if (dict_data_command == null)
			return 0;

		int result = TableDictDataCommand.getInstance().updateOrInsert(db, dict_data_command);
		DICT_COMMAND_CODE dict_command_code = dict_data_command.getDICT_COMMAND_CODE();
		if (dict_command_code != null)
		{
			TableDictCommandCode.getInstance().updateOrInsert(db, dict_command_code);
			if (dict_command_code.isTypeState() && dict_command_code.getDICT_COMMAND_CODE_STATEs() != null)
			{
				TableDictCommandCodeState dcc_state_tbl_helper = TableDictCommandCodeState.getInstance();
				for (DICT_COMMAND_CODE_STATE dict_command_code_state : dict_command_code.getDICT_COMMAND_CODE_STATEs())
					dcc_state_tbl_helper.updateOrInsert(db, dict_command_code_state);
			}
		}

		return result;
	}

	public static List<DICT_ADDRESSING_COMMAND> getAddressingCommandList(SQLiteDatabase db, int dac_set)
	{
		return TableDictAddressingCommand.getInstance().queryDictAddressingCommandList(db, dac_set);
	}

	public static int addAddressingCommandList(SQLiteDatabase db, List<DICT_ADDRESSING_COMMAND> dict_addressing_command_list)
	{
		if (dict_addressing_command_list == null)
			return 0;

		// Counts only entries whose updateOrInsert returned a positive value. An entry that
		// matched an existing row returns 0 there, so updates are not counted.
		int result = 0;
		TableDictAddressingCommand tbl_dict_addressing_command = TableDictAddressingCommand.getInstance();
		for (DICT_ADDRESSING_COMMAND dict_addressing_command : dict_addressing_command_list)
		{
			if (tbl_dict_addressing_command.updateOrInsert(db, dict_addressing_command) > 0)
				result++;
		}

		return result;
	}

	// 添加字典表
	public static int addDictCommandList(DictCommandTables dictCommandTables)
	{
		// Replaces templates and states in one write-locked transaction: both tables are cleared,
		// then every supplied row is inserted. Returns 0 on success and -1 on any exception;
		// setTransactionSuccessful is then never reached, so endTransaction rolls back the
		// clearing too.
		SQLiteDatabase db = null;
		try
		{
			db = writeLock();
			db.beginTransaction();
			deleteAll(db);

			if (dictCommandTables.getDICT_COMMAND_CODEs() != null)
			{
				TableDictCommandCode dcc_tbl_helper = TableDictCommandCode.getInstance();
				for (DICT_COMMAND_CODE dict_command_code : dictCommandTables.getDICT_COMMAND_CODEs())
					dcc_tbl_helper.insert(db, dict_command_code);
			}
			if (dictCommandTables.getDICT_COMMAND_CODE_STATEs() != null)
			{
				TableDictCommandCodeState dcc_state_tbl_helper = TableDictCommandCodeState.getInstance();
				for (DICT_COMMAND_CODE_STATE dict_command_code_state : dictCommandTables.getDICT_COMMAND_CODE_STATEs())
					dcc_state_tbl_helper.insert(db, dict_command_code_state);
			}

			db.setTransactionSuccessful();
			return 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CommandDatabaseAgent.error("addDictCommandList", e);
			return -1;
		}
		finally
		{
			if (db != null)
			{
				try
				{
					db.endTransaction();
				}
				catch (Exception e2)
				{
				}
			}
			// Runs after endTransaction, so the transaction is finished before the lock is given
			// up.
			unlockDb();
		}
	}

	public static List<DICT_COMMAND_CODE> getDictCommandCodeList()
	{
		try
		{
			SQLiteDatabase db = readLock();
			// Returns null on failure, which callers must tell apart from an empty list.
			return TableDictCommandCode.getInstance().queryDictCommandCodeList(db);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CommandDatabaseAgent.error("getDictCommandCodeList", e);
			return null;
		}
		finally
		{
			unlockDb();
		}
	}

	// 获取命令模板，状态类型时附带状态集
	public static DICT_COMMAND_CODE findDict(String dcc_code)
	{
		try
		{
			SQLiteDatabase db = readLock();

			// Same template-and-states assembly as getDataCommand, but under this method's own
			// read lock; null means not found or an error.
			DICT_COMMAND_CODE dict_command_code = TableDictCommandCode.getInstance().queryDictCommandCode(db, dcc_code);
			if (dict_command_code != null && dict_command_code.isTypeState())
			{
				List<DICT_COMMAND_CODE_STATE> dcs_list = TableDictCommandCodeState.getInstance().queryDictCommandCodeStateList(db, dcc_code);

				dict_command_code.setDICT_COMMAND_CODE_STATEs(dcs_list);
			}

			return dict_command_code;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CommandDatabaseAgent.error("findDict", e);
			return null;
		}
		finally
		{
			unlockDb();
		}
	}

}
