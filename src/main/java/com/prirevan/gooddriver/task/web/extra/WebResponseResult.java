/*
 * Parses a server JSON reply into an error code and either an error message or a success payload.
 * The constructor parses once. getFormatResult then either throws a WebResponseException for a
 * positive code or returns the MESSAGE field, falling back to the raw text.
 */
package com.prirevan.gooddriver.task.web.extra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器错误结果
 */
public final class WebResponseResult extends AbsWebResponseResult {

    private final String result;

    public static final int ERROR_CODE_SYSTEM_ERROR = 10020;
    public static final int ERROR_CODE_PARAMS_ERROR = 10030;
    public static final int ERROR_CODE_TOKEN_ERROR = 10060;

    public WebResponseResult(String result) {
        this.result = result;
        setJsonResult(result);
    }

    /**
     * Stays -1 when the text is null, is not JSON, or lacks an integer ERROR_CODE field with no
     * MESSAGE either; -1 is not positive, so such replies are treated as success.
     */
    private int ERROR_CODE = -1;
    private String ERROR_MESSAGE = null;
    private String MESSAGE = null;

    private void setJsonResult(String jsonResult) {
        if (jsonResult == null) return;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonResult);
        } catch (JSONException e) {
            return;
        }

        try {
            ERROR_CODE = jsonObject.getInt("ERROR_CODE");
        } catch (JSONException e1) {
        }

        try {
            // A non-positive code reads MESSAGE and sets the code to 0. If MESSAGE is absent,
            // getString throws before that assignment, so the code keeps its earlier value, for
            // example -1.
            if (ERROR_CODE > 0) {
                ERROR_MESSAGE = jsonObject.getString("ERROR_MESSAGE");
            } else {
                MESSAGE = jsonObject.getString("MESSAGE");
                ERROR_CODE = 0;
            }
        } catch (JSONException e) {
        }

    }

    @Override
    public int getErrorCode() {
        return ERROR_CODE;
    }

    @Override
    public String getErrorMessage() {
        return ERROR_MESSAGE;
    }

    @Override
    public boolean isNoRecord() {
        // True only for codes 10040 and 10050.
        return ERROR_CODE == 10050 || ERROR_CODE == 10040;
    }

    public String getFormatResult() throws WebResponseException {
        if (getErrorCode() > 0) {
            throw new WebResponseException(this);
        }
        // For {"ERROR_CODE":0,"MESSAGE":"ok"} this returns "ok". For text with no MESSAGE,
        // including non-JSON, it returns the whole raw string, which may be null.
        return MESSAGE == null ? result : MESSAGE;
    }

}
