/*
 * Parses a vehicle detection result from JSON. The UV_DETECTION_RESULT text is kept raw and
 * converted to VEHICLE_SYSTEM_DETECT items through BaseControler.getList only when asked. The
 * VEHICLE_ROUTE_TROUBLE text is converted once inside fromJson and stored.
 */
package com.prirevan.gooddrivernew.model.json.check;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_SYSTEM_DETECT;
import com.prirevan.gooddrivernew.task.model.BaseJsonResult;

import java.util.List;

import org.json.JSONObject;

public class VEHICLE_DETECT_RESULT extends BaseJsonResult {

    public List<VEHICLE_SYSTEM_DETECT> getDetailResult() {
        // Re-parses the stored string on every call instead of caching the converted list.
        return BaseControler.getList(getDetailResultString(), VEHICLE_SYSTEM_DETECT.class);
    }

    public String getDetailResultString() {
        return UV_DETECTION_RESULT;
    }

    private String UV_DETECTION_RESULT = null;

    private VEHICLE_ROUTE_TROUBLE mTroubleCode = null;

    public VEHICLE_ROUTE_TROUBLE getVEHICLE_ROUTE_TROUBLE() {
        return mTroubleCode;
    }

    @Override
    protected void fromJson(JSONObject obj) {
        UV_DETECTION_RESULT = getString(obj, "UV_DETECTION_RESULT");
        String str_trouble = getString(obj, "VEHICLE_ROUTE_TROUBLE");
        mTroubleCode = BaseControler.getObject(str_trouble, VEHICLE_ROUTE_TROUBLE.class);
    }

}
