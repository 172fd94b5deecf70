/*
 * Downloads the dictionary command tables for a user by posting the user id as JSON, parses them
 * into DictCommandTables, and writes them to the command database. The parsed tables become the
 * parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.obd.can.DictCommandTables;
import com.prirevan.gooddrivernew.sqlite.vehicle2.command.DictCommandDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import org.json.JSONObject;

/**
 * 获取指令列表
 *
 */
public class DictCommandTableLoadTask2 extends BaseNodeJsTask {

    /**
     * The only value sent to the server. The body is {"U_ID": value}.
     */
    private int U_ID;

    public DictCommandTableLoadTask2(int U_ID) {
        super("OBDServices/GetDictCommandCodeList");
        this.U_ID = U_ID;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject json = new JSONObject();
        json.put("U_ID", U_ID);

        String result = postData(json.toString());
        if (result != null) {
            DictCommandTables tables = new DictCommandTables();
            // parseJson on a fresh instance returns the parsed tables. A null return skips
            // logging, storing and the result.
            DictCommandTables mDictCommandTables = (DictCommandTables) tables.parseJson(result);
            if (mDictCommandTables != null) {

                LogHelper.write("同步指令库成功");

                // The tables are stored before the parse result is set, so an exception from the
                // database call ends the task without a result.
                DictCommandDatabaseAgent.addDictCommandList(mDictCommandTables);

                setParseResult(mDictCommandTables);
                return TaskResult.SUCCEED;
            }
        }
        // Reached when the reply or the parsed tables are null.
        return null;
    }

}
