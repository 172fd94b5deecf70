/*
 * JSON bean for an addressing command, holding a command string, a set number and a sort key. It
 * is read and written through the BaseJson hooks, with -1 and null marking unset fields. sort
 * orders a list by the sort key, and getAddressingCommand wraps the command string in a
 * DATA_AT_CONFIG.
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT_CONFIG;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DICT_ADDRESSING_COMMAND extends BaseJson {
    private String DAC_COMMAND;
    private int DAC_SET = -1;
    private int DAC_SORT = -1;

    /**
     * Sorts the list in place, ascending by DAC_SORT. Entries never given a sort key keep -1 and
     * come before those with a key of 0 or more. Collections.sort keeps equal keys in their prior
     * order.
     */
    public static void sort(List<DICT_ADDRESSING_COMMAND> config) {
        Collections.sort(config, new Comparator<DICT_ADDRESSING_COMMAND>() {
            @Override
            public int compare(DICT_ADDRESSING_COMMAND o1, DICT_ADDRESSING_COMMAND o2) {
                return o1.DAC_SORT - o2.DAC_SORT;
            }
        });
    }

    /**
     * Builds a new DATA_AT_CONFIG on every call, or returns null when no command string is set.
     */
    public DATA_AT_CONFIG getAddressingCommand() {
        if(DAC_COMMAND != null)
            return new DATA_AT_CONFIG(DAC_COMMAND);

        return null;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        try {
            DAC_COMMAND = filterNull(jsonObject, "DAC_COMMAND");
        } catch (JSONException e) {}

        try {
            DAC_SET = jsonObject.getInt("DAC_SET");
        } catch (JSONException e) {}

        try {
            DAC_SORT = jsonObject.getInt("DAC_SORT");
        } catch (JSONException e) {}
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            if (DAC_COMMAND != null)
                jsonObject.put("DAC_COMMAND", DAC_COMMAND);

            if (DAC_SET != -1)
                jsonObject.put("DAC_SET", DAC_SET);

            if (DAC_SORT != -1)
                jsonObject.put("DAC_SORT", DAC_SORT);
        } catch (JSONException e) {
        }
    }

    public String getDAC_COMMAND() {
        return DAC_COMMAND;
    }

    public void setDAC_COMMAND(String DAC_COMMAND) {
        this.DAC_COMMAND = DAC_COMMAND;
    }

    public int getDAC_SET() {
        return DAC_SET;
    }

    public void setDAC_SET(int DAC_SET) {
        this.DAC_SET = DAC_SET;
    }

    public int getDAC_SORT() {
        return DAC_SORT;
    }

    public void setDAC_SORT(int DAC_SORT) {
        this.DAC_SORT = DAC_SORT;
    }
}
