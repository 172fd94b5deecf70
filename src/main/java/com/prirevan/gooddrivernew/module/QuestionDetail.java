/*
 * JSON model for a question-and-answer item with nine fields. fromJson reads each field from the
 * key of the same name through BaseJson's getInt and getString helpers. toJson writes the fields
 * back under those names, so toJson output can be fed to fromJson. The rest is plain getters and
 * setters.
 */
package com.prirevan.gooddrivernew.module;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the same keys as Questions, plus PQ_STATUS and PQ_CONTENT.
 */
public class QuestionDetail extends BaseJson {
    private int PQ_ID; // 唯一标识符
    private int PQ_TYPE; // 问答类型
    private int PQ_STATUS;//问答状态
    private int PQ_SORT;//问答顺序
    /**
     * String fields stay null until set or read from JSON.
     */
    private String PQ_TITLE;
    private String PQ_CONTENT;
    private String PQ_URL;
    private String PQ_IMG;
    private String PQ_SUBTITLE;
    @Override
    protected void fromJson(JSONObject paramJSONObject) {
        // Each read passes the field's current value as the last argument to the BaseJson helper.
        this.PQ_ID = getInt(paramJSONObject,"PQ_ID",this.PQ_ID);
        this.PQ_TYPE = getInt(paramJSONObject,"PQ_TYPE",this.PQ_TYPE);
        this.PQ_STATUS = getInt(paramJSONObject,"PQ_STATUS",this.PQ_STATUS);
        this.PQ_SORT = getInt(paramJSONObject,"PQ_SORT",this.PQ_SORT);
        this.PQ_TITLE = getString(paramJSONObject,"PQ_TITLE",this.PQ_TITLE);
        this.PQ_CONTENT = getString(paramJSONObject,"PQ_CONTENT",this.PQ_CONTENT);
        this.PQ_URL = getString(paramJSONObject,"PQ_URL",this.PQ_URL);
        this.PQ_IMG = getString(paramJSONObject,"PQ_IMG",this.PQ_IMG);
        this.PQ_SUBTITLE = getString(paramJSONObject,"PQ_SUBTITLE",this.PQ_SUBTITLE);
    }

    @Override
    protected void toJson(JSONObject paramJSONObject) {
        // All puts share one try block, so an exception stops the remaining keys from being
        // written; it is only printed, not rethrown.
        try {
            paramJSONObject.put("PQ_ID", this.PQ_ID);
            paramJSONObject.put("PQ_TYPE", this.PQ_TYPE);
            paramJSONObject.put("PQ_STATUS", this.PQ_STATUS);
            paramJSONObject.put("PQ_SORT", this.PQ_SORT);
            // With org.json, putting a null value removes the key, so null string fields are
            // absent from the output.
            paramJSONObject.put("PQ_TITLE", this.PQ_TITLE);
            paramJSONObject.put("PQ_CONTENT", this.PQ_CONTENT);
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

    public String getPQ_TITLE() {
        return PQ_TITLE;
    }

    public void setPQ_TITLE(String PQ_TITLE) {
        this.PQ_TITLE = PQ_TITLE;
    }

    public int getPQ_TYPE() {
        return PQ_TYPE;
    }

    public void setPQ_TYPE(int PQ_TYPE) {
        this.PQ_TYPE = PQ_TYPE;
    }

    public String getPQ_CONTENT() {
        return PQ_CONTENT;
    }

    public void setPQ_CONTENT(String PQ_CONTENT) {
        this.PQ_CONTENT = PQ_CONTENT;
    }

    public int getPQ_STATUS() {
        return PQ_STATUS;
    }

    public void setPQ_STATUS(int PQ_STATUS) {
        this.PQ_STATUS = PQ_STATUS;
    }

    public String getPQ_URL() {
        return PQ_URL;
    }

    public void setPQ_URL(String PQ_URL) {
        this.PQ_URL = PQ_URL;
    }

    public int getPQ_SORT() {
        return PQ_SORT;
    }

    public void setPQ_SORT(int PQ_SORT) {
        this.PQ_SORT = PQ_SORT;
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
