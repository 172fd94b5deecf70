/*
 * JSON model for a question entry with seven fields. fromJson reads each field from the key of the
 * same name through BaseJson's getInt and getString, and toJson writes them back under the same
 * keys. The rest is getters and setters. Unlike QuestionDetail, it carries no PQ_STATUS or
 * PQ_CONTENT.
 */
package com.prirevan.gooddrivernew.module;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class Questions extends BaseJson {
    private int PQ_ID; // 唯一标识符
    private int PQ_TYPE; // 问题类型
    private int PQ_SORT;//问题顺序
    /**
     * String fields stay null until set or read from JSON.
     */
    private String PQ_TITLE;
    private String PQ_URL;
    private String PQ_IMG;
    private String PQ_SUBTITLE;
    @Override
    protected void fromJson(JSONObject paramJSONObject) {
        // The field's current value goes in as each helper's last argument.
        this.PQ_ID = getInt(paramJSONObject,"PQ_ID",this.PQ_ID);
        this.PQ_TYPE = getInt(paramJSONObject,"PQ_TYPE",this.PQ_TYPE);
        this.PQ_SORT = getInt(paramJSONObject,"PQ_SORT",this.PQ_SORT);
        // PQ_URL is read here and written in toJson like the other strings.
        this.PQ_TITLE = getString(paramJSONObject,"PQ_TITLE",this.PQ_TITLE);
        this.PQ_URL = getString(paramJSONObject,"PQ_URL",this.PQ_URL);
        this.PQ_IMG = getString(paramJSONObject,"PQ_IMG",this.PQ_IMG);
        this.PQ_SUBTITLE = getString(paramJSONObject,"PQ_SUBTITLE",this.PQ_SUBTITLE);
    }

    @Override
    protected void toJson(JSONObject paramJSONObject) {
        // One try block covers every put; an exception skips the remaining keys and is only
        // printed.
        try {
            paramJSONObject.put("PQ_ID", this.PQ_ID);
            paramJSONObject.put("PQ_TYPE", this.PQ_TYPE);
            paramJSONObject.put("PQ_SORT", this.PQ_SORT);
            // A null string makes org.json drop the key rather than write a null value.
            paramJSONObject.put("PQ_TITLE", this.PQ_TITLE);
            paramJSONObject.put("PQ_URL", this.PQ_URL);
            paramJSONObject.put("PQ_IMG", this.PQ_IMG);
            paramJSONObject.put("PQ_SUBTITLE", this.PQ_SUBTITLE);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public int getPQ_ID() {
        return PQ_ID;
    }

    public void setPQ_ID(int PQ_ID) {
        this.PQ_ID = PQ_ID;
    }

    public int getPQ_TYPE() {
        return PQ_TYPE;
    }

    public void setPQ_TYPE(int PQ_TYPE) {
        this.PQ_TYPE = PQ_TYPE;
    }

    public int getPQ_SORT() {
        return PQ_SORT;
    }

    public void setPQ_SORT(int PQ_SORT) {
        this.PQ_SORT = PQ_SORT;
    }

    public String getPQ_TITLE() {
        return PQ_TITLE;
    }

    public void setPQ_TITLE(String PQ_TITLE) {
        this.PQ_TITLE = PQ_TITLE;
    }

    public String getPQ_URL() {
        return PQ_URL;
    }

    public void setPQ_URL(String PQ_URL) {
        this.PQ_URL = PQ_URL;
    }

    public String getPQ_IMG() {
        return PQ_IMG;
    }

    public void setPQ_IMG(String PQ_IMG) {
        this.PQ_IMG = PQ_IMG;
    }

    public String getPQ_SUBTITLE() {
        return PQ_SUBTITLE;
    }

    public void setPQ_SUBTITLE(String PQ_SUBTITLE) {
        this.PQ_SUBTITLE = PQ_SUBTITLE;
    }
}
