/*
 * Reverse-geocodes an AMap coordinate into an AmapAddressComponent. The constructor builds the
 * regeo URL from the coordinate and the isAllData flag. doInBackgroundBusiness fetches it, and
 * parseResult flattens the response into the component's JSON before parsing. A failed status or a
 * null body leaves the task without a parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmapAddressLoadTask extends BaseApiTask {

    /**
     * 根据经纬度获取高德地址
     */
    static String getUrl(AmapLatLng latLng, boolean isAllData) {
        StringBuilder url = new StringBuilder();
        url.append("http://restapi.amap.com/v3/geocode/regeo?output=json&");
        url.append("key=").append(getAmapApiKey());
        url.append("&location=").append(latLng.toLngLat());
        // Without this flag the request asks for the basic response, which has no aois or pois
        // arrays.
        if (isAllData) url.append("&extensions=all");
        return url.toString();
    }

    static AmapAddressComponent parseResult(String result_json_text) throws JSONException {
        // A null body, for example a failed fetch, yields null instead of a JSON parse error.
        if (result_json_text == null) return null;
        JSONObject result_json = new JSONObject(result_json_text);
        if (!isAmapResultOK(result_json)) return null;
        JSONObject regeocode_json = result_json.getJSONObject("regeocode");
        JSONObject address_component_json = regeocode_json.getJSONObject("addressComponent");
        // Copies formatted_address from regeocode into addressComponent, so the single object
        // passed to parseJson carries it.
        address_component_json.put("formatted_address", regeocode_json.getString("formatted_address"));

        JSONArray aois_array = null;
        JSONArray pois_array = null;
        // getJSONArray throws when a key is absent. If aois is missing, the jump to the catch also
        // skips reading pois, and both stay null.
        try {
            aois_array = regeocode_json.getJSONArray("aois");
            pois_array = regeocode_json.getJSONArray("pois");
        } catch (JSONException e) {
            // aois and pois are only present in the full response
        }
        if (aois_array != null) address_component_json.put("aois", aois_array);
        if (pois_array != null) address_component_json.put("pois", pois_array);
        return (AmapAddressComponent) new AmapAddressComponent().parseJson(address_component_json);
    }

    public AmapAddressLoadTask(AmapLatLng latLng, boolean isAllData) {
        super(getUrl(latLng, isAllData));
        // Up to 10 retries are allowed for this request.
        setRetryCount(10);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = get();
        AmapAddressComponent mAmapAddressComponent = parseResult(result);
        // A null component means the status check failed, and the task then returns null and sets
        // no parse result.
        if (mAmapAddressComponent != null) {
            setParseResult(mAmapAddressComponent);
            return TaskResult.SUCCEED;
        }
        return null;
    }
}
