/*
 * Wraps an int type and an optional AssetrsTabData, reading and writing the wrapped record under
 * the "AssetrsTabData" key through BaseJson's fromJson/toJson hooks.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetrsTabDataList extends BaseJson {

    /**
     * Starts at 0, which is also the value getInt receives as its third argument on a fresh
     * instance.
     */
    private int type = 0;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AssetrsTabData getAssetrsTabData() {
        return assetrsTabData;
    }

    public void setAssetrsTabData(AssetrsTabData assetrsTabData) {
        this.assetrsTabData = assetrsTabData;
    }

    private AssetrsTabData assetrsTabData;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        type = getInt(jsonObject, "type", type);

        // getJSONObject throws JSONException when the key is missing or is not an object. The
        // catch prints the exception and leaves assetrsTabData as it was, which is null on a fresh
        // instance, while type has already been read by then.
        try {
            assetrsTabData = BaseJson.parseObject(jsonObject.getJSONObject("AssetrsTabData"), AssetrsTabData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("type",type);
            // Skipped when null, so the key is absent from the output, and a later fromJson of
            // that output leaves the field unchanged.
            if (assetrsTabData != null){
                jsonObject.put("AssetrsTabData",assetrsTabData.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
