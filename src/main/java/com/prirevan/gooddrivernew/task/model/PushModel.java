/*
 * Carries one push message, a title, content, type, two timestamps, a user id, a message-box id
 * and a value string, in a compact JSON form with one- or two-letter keys. newInstance parses a
 * string through BaseJson.parseObject, fromJson maps the short keys onto fields, and toJson writes
 * them back under the same keys. The getters are named after the wire keys rather than after the
 * fields.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class PushModel extends BaseJson{

    private String title;
    private String content;
    private int type;
    private long messageTime;
    private long sendTime;
    private int userId;
    private long messageBoxId;
    private String value;

    public PushModel(){}

    /**
     * Delegates to BaseJson.parseObject with this class as the target type.
     */
    public static PushModel newInstance(String json) {
        return parseObject(json, PushModel.class);
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Key map: T is title, C is content, TY is type, M is messageTime, S is sendTime, U is
        // userId, MB is messageBoxId and V is value. Numeric reads pass the current field value as
        // the default.
        title = getString(json, "T");
        content = getString(json, "C");
        type = getInt(json, "TY", type);
        messageTime = getLong(json, "M", messageTime);
        sendTime = getLong(json, "S", sendTime);
        userId = getInt(json, "U", userId);
        messageBoxId = getLong(json, "MB", messageBoxId);
        value = getString(json, "V");
    }

    @Override
    protected void toJson(JSONObject json) {
        // All eight keys are written unconditionally. In org.json, putting a null value removes
        // the key, so a null title, content or value simply does not appear.
        try {
            json.put("T", title);
            json.put("C", content);
            json.put("TY", type);
            json.put("M", messageTime);
            json.put("S", sendTime);
            json.put("U", userId);
            json.put("MB", messageBoxId);
            json.put("V", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getT() {
        return title;
    }

    public String getC() {
        return content;
    }

    public int getTY() {
        return type;
    }

    public long getM() {
        return messageTime;
    }

    public long getS() {
        return sendTime;
    }

    public int getU() {
        return userId;
    }

    public long getMB() {
        return messageBoxId;
    }

    public String getV() {
        return value;
    }
}
