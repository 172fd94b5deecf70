/*
 * Holds one insurance activity record and converts it to and from a flat JSONObject through the
 * BaseJson hooks fromJson and toJson, using the same nine upper-case keys in both directions.
 * fromJson reads the int and String fields through getInt and getString, passing each field's
 * current value as the third argument, and replaces the three dates with whatever getTime returns.
 * toJson writes the same keys in the same order, with dates going through putTime. A key renamed
 * in only one of the two methods stops that field from reading back. Getters and setters pass
 * values through with no checks.
 */
package com.prirevan.gooddrivernew.module.chexian;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*车险活动内容*/
public class InsuranceActiContent extends BaseJson{
    private int IA_ID;          // 主键编号
    private int IA_TYPE;        // 类型
    private String IA_TITLE;        // 标题
    private String IA_CONTENT_HTML;        // 内容，HTML格式
    private String IA_RULE_HTML;        // 规则，HTML格式
    private Date IA_ADD_TIME;        // 添加时间
    private Date IA_BEGIN_TIME;        // 开始时间
    private Date IA_END_TIME;        // 结束时间
    private int IA_STATUS;        // 状态

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // The third argument is the field's current value, so a freshly created object passes 0
        // here.
        IA_ID = getInt(jsonObject, "IA_ID", IA_ID);
        IA_TYPE = getInt(jsonObject, "IA_TYPE", IA_TYPE);
        IA_TITLE = getString(jsonObject, "IA_TITLE", IA_TITLE);
        IA_CONTENT_HTML = getString(jsonObject, "IA_CONTENT_HTML", IA_CONTENT_HTML);
        IA_RULE_HTML = getString(jsonObject, "IA_RULE_HTML", IA_RULE_HTML);
        // Unlike the int and String fields, each date is overwritten with getTime's result alone,
        // with no current value passed in, so a date set earlier does not survive a read.
        IA_ADD_TIME = getTime(jsonObject, "IA_ADD_TIME");
        IA_BEGIN_TIME = getTime(jsonObject, "IA_BEGIN_TIME");
        IA_END_TIME = getTime(jsonObject, "IA_END_TIME");
        IA_STATUS = getInt(jsonObject, "IA_STATUS", IA_STATUS);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // If any put throws, the block ends at that point and the keys after it are left out of
        // jsonObject. The exception is only printed, so the caller gets no error.
        try {
            jsonObject.put("IA_ID", IA_ID);
            jsonObject.put("IA_TYPE", IA_TYPE);
            // With org.json, putting a null String removes the key, so an unset title, content or
            // rule is absent from the output rather than present as null.
            jsonObject.put("IA_TITLE", IA_TITLE);
            jsonObject.put("IA_CONTENT_HTML", IA_CONTENT_HTML);
            jsonObject.put("IA_RULE_HTML", IA_RULE_HTML);
            putTime(jsonObject, "IA_ADD_TIME" , IA_ADD_TIME);
            putTime(jsonObject, "IA_BEGIN_TIME" , IA_BEGIN_TIME);
            putTime(jsonObject, "IA_END_TIME" , IA_END_TIME);
            jsonObject.put("IA_STATUS", IA_STATUS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getIA_ID() {
        return IA_ID;
    }

    public void setIA_ID(int IA_ID) {
        this.IA_ID = IA_ID;
    }

    public int getIA_TYPE() {
        return IA_TYPE;
    }

    public void setIA_TYPE(int IA_TYPE) {
        this.IA_TYPE = IA_TYPE;
    }

    public String getIA_TITLE() {
        return IA_TITLE;
    }

    public void setIA_TITLE(String IA_TITLE) {
        this.IA_TITLE = IA_TITLE;
    }

    public String getIA_CONTENT_HTML() {
        return IA_CONTENT_HTML;
    }

    public void setIA_CONTENT_HTML(String IA_CONTENT_HTML) {
        this.IA_CONTENT_HTML = IA_CONTENT_HTML;
    }

    public String getIA_RULE_HTML() {
        return IA_RULE_HTML;
    }

    public void setIA_RULE_HTML(String IA_RULE_HTML) {
        this.IA_RULE_HTML = IA_RULE_HTML;
    }

    public Date getIA_ADD_TIME() {
        return IA_ADD_TIME;
    }

    public void setIA_ADD_TIME(Date IA_ADD_TIME) {
        this.IA_ADD_TIME = IA_ADD_TIME;
    }

    public Date getIA_BEGIN_TIME() {
        return IA_BEGIN_TIME;
    }

    public void setIA_BEGIN_TIME(Date IA_BEGIN_TIME) {
        this.IA_BEGIN_TIME = IA_BEGIN_TIME;
    }

    public Date getIA_END_TIME() {
        return IA_END_TIME;
    }

    public void setIA_END_TIME(Date IA_END_TIME) {
        this.IA_END_TIME = IA_END_TIME;
    }

    public int getIA_STATUS() {
        return IA_STATUS;
    }

    public void setIA_STATUS(int IA_STATUS) {
        this.IA_STATUS = IA_STATUS;
    }
}
