/*
 * Typed save and load of user-wide settings, each kept as JSON under its own type key for vehicle
 * id 0 of the current user.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.model.analyze.USER_ANALYSIS_PARAMS;
import com.prirevan.gooddrivernew.model.json.USER_LEVEL_TASK;
import com.prirevan.gooddrivernew.model.json.USER_SKILL_HISTORY;

import java.util.List;

public class UserDataOperation extends BaseUserOperation {

    /**
     * Type keys go into UC_TYPE, a 20-character column; each key names one stored value per user.
     */
    private static final String TYPE_LEVEL_TASK = "USER_LEVEL_TASK";
    private static final String TYPE_SKILL = "USER_SKILL";
    private static final String TYPE_USER_ANALYSIS_PARAMS = "USER_ANALYSIS_PARAMS";
    private static final String TYPE_USER_APP_FUNCTION = "USER_APP_FUNCTION";
    private static final String TYPE_USER_NAVI_SETTING = "USER_NAVI_SETTING";

    public static int setUserLevelTask(String json) {
        return updateOrInsertData(TYPE_LEVEL_TASK, json);
    }

    public static List<USER_LEVEL_TASK> getUserLevelTask() {
        // The raw stored text, possibly null, goes straight to parseList.
        return USER_LEVEL_TASK.parseList(getData(TYPE_LEVEL_TASK), USER_LEVEL_TASK.class);
    }

    public static int setUserSkillHistory(String json) {
        return updateOrInsertData(TYPE_SKILL, json);
    }

    public static List<USER_SKILL_HISTORY> getUserSkillHistory() {
        return USER_SKILL_HISTORY.parseList(getData(TYPE_SKILL), USER_SKILL_HISTORY.class);
    }

    /**
     * A null params writes null JSON over any stored value instead of leaving it.
     */
    public static int setUserAnalysisParams(USER_ANALYSIS_PARAMS params) {
        return updateOrInsertData(TYPE_USER_ANALYSIS_PARAMS, params == null ? null : params.toJson());
    }

    /**
     * Returns null when nothing is stored, the stored JSON is null, or the read failed; otherwise
     * the parsed object.
     */
    public static USER_ANALYSIS_PARAMS getUserAnalysisParams() {
        String json = getData(TYPE_USER_ANALYSIS_PARAMS);
        return json == null ? null : (USER_ANALYSIS_PARAMS) new USER_ANALYSIS_PARAMS().parseJson(json);
    }
}
