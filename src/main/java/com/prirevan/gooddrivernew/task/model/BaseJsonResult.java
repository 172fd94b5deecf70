/*
 * Base for models read only from server responses: toJson is final and adds nothing, and toString
 * gives the class name followed directly by the hash code.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONObject;

public abstract class BaseJsonResult extends BaseJson {
    @Override
    protected final void toJson(JSONObject jsonObject) {
    }

    @Override
    public String toString() {
        return this.getClass().getName() + hashCode();
    }
}
