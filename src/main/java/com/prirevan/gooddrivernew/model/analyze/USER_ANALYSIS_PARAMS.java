/*
 * Holds a user's recommendation settings and maps them to and from JSON through BaseJson's toJson
 * and fromJson hooks. UAP_RESULT decides whether predictions are made. UAP_PERCENT is the minimum
 * share a percent-based prediction needs in UserLineRecommend.removeInvalid.
 */
package com.prirevan.gooddrivernew.model.analyze;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_ANALYSIS_PARAMS extends BaseJson
{
    public static final int UAP_RESULT_ENABLE = -2;
    public static final int UAP_RESULT_UNABLE = -1;  // 不可推荐
    public static final int UAP_RESULT_CLOSE = 0;    // 可推荐，但暂设不推荐
    public static final int UAP_RESULT_OPEN = 1;     // 可推荐

    private int U_ID;

    private float UAP_PERCENT = 80; // 推荐所需的最低占比
    private int UAP_RESULT = UAP_RESULT_OPEN;

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("U_ID", U_ID);
            json.put("UAP_PERCENT", UAP_PERCENT);
            json.put("UAP_RESULT", UAP_RESULT);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        // Each field's current value is passed as the fallback, so a missing key keeps the
        // existing value.
        U_ID = getInt(json, "U_ID", U_ID);
        UAP_PERCENT = getFloat(json, "UAP_PERCENT", UAP_PERCENT);
        UAP_RESULT = getInt(json, "UAP_RESULT", UAP_RESULT);
    }

    public boolean isResultStatic()
    {
        return UAP_RESULT == UAP_RESULT_ENABLE || UAP_RESULT == UAP_RESULT_UNABLE;
    }

    public boolean isRecommend()
    {
        // Only CLOSE and UNABLE block predictions; ENABLE, OPEN and any other value allow them.
        return UAP_RESULT != UAP_RESULT_CLOSE && UAP_RESULT != UAP_RESULT_UNABLE;
    }

    public int getU_ID()
    {
        return U_ID;
    }

    public void setU_ID(int u_ID)
    {
        U_ID = u_ID;
    }

    public float getUAP_PERCENT()
    {
        return UAP_PERCENT;
    }

    public void setUAP_PERCENT(float UAP_PERCENT)
    {
        this.UAP_PERCENT = UAP_PERCENT;
    }

    public int getUAP_RESULT()
    {
        return UAP_RESULT;
    }

    public void setUAP_RESULT(int UAP_RESULT)
    {
        this.UAP_RESULT = UAP_RESULT;
    }
}
