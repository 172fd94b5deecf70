/*
 * Models one owner task with its content, experience reward, target and completed counts, and a
 * hidden flag, read and written through BaseJson. The static helper trims a task list in place.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主的任务
 */
public class USER_LEVEL_TASK extends BaseJson {

    private String DTE_CONTENT = null;//任务内容
    private int DTE_EXP_VALUE = 0;//经验
    private int DTE_NUMBER = 0;//总量
    private int DTE_FINISH_NUM = 0;//已完成
    private boolean DTE_HIDE = false;//是否隐藏

    /**
     * 清除一些隐藏的个人任务
     */
    public static void clearHideLevelTasks(List<USER_LEVEL_TASK> taskList) {
        if (taskList == null || taskList.isEmpty()) return;

        // Walks backwards so that removing index i does not shift the entries still to be visited.
        for (int i = taskList.size() - 1; i >= 0; i--) {
            USER_LEVEL_TASK task = taskList.get(i);
            // Visible tasks are always kept.
            if (!task.getDTE_HIDE()) continue;
            // Hidden tasks are kept only when the completed count equals the target: hidden with 5
            // of 5 done is kept, while hidden with 3 of 5 done is removed.
            if (task.getDTE_NUMBER() == task.getDTE_FINISH_NUM()) continue;
            taskList.remove(i);
        }
    }

    public int getDTE_NUMBER() {
        return DTE_NUMBER;
    }

    public String getDTE_CONTENT() {
        return DTE_CONTENT;
    }

    public int getDTE_EXP_VALUE() {
        return DTE_EXP_VALUE;
    }

    public int getDTE_FINISH_NUM() {
        return DTE_FINISH_NUM;
    }

    public boolean getDTE_HIDE() {
        return DTE_HIDE;
    }

    @Override
    protected void fromJson(JSONObject json) {
        DTE_CONTENT = getString(json, "DTE_CONTENT");
        // Each numeric and boolean read uses the field's current value as its default, so a
        // missing key leaves 0 or false.
        DTE_EXP_VALUE = getInt(json, "DTE_EXP_VALUE", DTE_EXP_VALUE);
        DTE_NUMBER = getInt(json, "DTE_NUMBER", DTE_NUMBER);
        DTE_FINISH_NUM = getInt(json, "DTE_FINISH_NUM", DTE_FINISH_NUM);
        DTE_HIDE = getBoolean(json, "DTE_HIDE", DTE_HIDE);
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("DTE_CONTENT", DTE_CONTENT);
            json.put("DTE_EXP_VALUE", DTE_EXP_VALUE);
            json.put("DTE_NUMBER", DTE_NUMBER);
            json.put("DTE_FINISH_NUM", DTE_FINISH_NUM);
            json.put("DTE_HIDE", DTE_HIDE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
