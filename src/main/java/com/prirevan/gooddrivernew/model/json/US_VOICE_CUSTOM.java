/*
 * Holds one custom alert item parsed from JSON, writes its five values back under the same keys,
 * and copies them into a new nested UVS_VOI_CUSTOM.UVS_CT through getUvsCt.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_VOI_CUSTOM;

import org.json.JSONException;
import org.json.JSONObject;

public class US_VOICE_CUSTOM extends BaseJson
{

    /** 自定义用事件的开启状态，true表示开启 */
    private boolean ON = false;
    /** 自定义用事件项目的ID */
    private int ID = 0;
    /** 自定义用预警数据类型 */
    private int TYPE = 1;
    /** 自定义用预警的提醒频率 */
    private int TIME = 5;
    /** 自定义用预警，未设定默认为0 */
    private float VALUE = 0;

    public UVS_VOI_CUSTOM.UVS_CT getUvsCt()
    {
        UVS_VOI_CUSTOM.UVS_CT uvs_CT = new UVS_VOI_CUSTOM.UVS_CT();
        uvs_CT.setID(ID);
        uvs_CT.setOn(ON);
        uvs_CT.setType(TYPE);
        uvs_CT.setValue(VALUE);
        uvs_CT.setTime(TIME);
        return uvs_CT;
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        // Each read gives getBoolean, getInt or getFloat the field's current value as its default.
        // On a fresh object that is off, ID 0, TYPE 1, TIME 5 and VALUE 0.
        ON = getBoolean(json, "ON", ON);
        ID = getInt(json, "ID", ID);
        TYPE = getInt(json, "TYPE", TYPE);
        TIME = getInt(json, "TIME", TIME);
        VALUE = getFloat(json, "VALUE", VALUE);
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("ON", ON);
            json.put("ID", ID);
            json.put("TYPE", TYPE);
            json.put("TIME", TIME);
            // VALUE is a float but goes into the JSON as a widened double, so its printed digits
            // can differ from the text it was parsed from.
            json.put("VALUE", VALUE);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
