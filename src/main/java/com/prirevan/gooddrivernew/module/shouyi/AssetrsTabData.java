/*
 * Holds one tab row's text, a state string and two display flags, converted to and from org.json
 * objects through BaseJson's hooks. AssetrsTabDataList nests one of these under its
 * "AssetrsTabData" key.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetrsTabData extends BaseJson {

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShowRightClick() {
        return isShowRightClick;
    }

    public void setShowRightClick(boolean showRightClick) {
        isShowRightClick = showRightClick;
    }

    public boolean isBlue() {
        return isBlue;
    }

    public void setBlue(boolean blue) {
        isBlue = blue;
    }

    private String content;
    private String state;
    private  boolean isShowRightClick;
    private  boolean  isBlue;

    @Override
    protected void fromJson(JSONObject jsonObject) {

        content = getString(jsonObject,"content",content);
        // state is read from the "count" key, while toJson stores it under "state". JSON built by
        // toJson brings state back on a later fromJson only if it also carries "count".
        state = getString(jsonObject,"count",state);
        // Both flags pass false as the third argument instead of the field's current value, unlike
        // content and state.
        isShowRightClick = getBoolean(jsonObject,"isShowRightClick",false);
        isBlue = getBoolean(jsonObject,"isBlue",false);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A null content or state makes put remove that key rather than write a null value.
        try {
            jsonObject.put("content",content);
            jsonObject.put("state",state);
            jsonObject.put("isShowRightClick",isShowRightClick);
            jsonObject.put("isBlue",isBlue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
