package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONObject;

/**
 * Base for request parameters, only ever written: fromJson is final and reads nothing.
 */
public abstract class BaseJsonParam extends BaseJson {
    /**
     * It is final, so no subclass can start reading; parsing a param sets nothing.
     */
    @Override
    protected final void fromJson(JSONObject jsonObject) {
    }
}
