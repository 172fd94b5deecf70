/*
 * Sends a device-update request to "UserServices/UpdDevice" and reports SUCCEED when
 * AbsWebResponseResult.isTrue accepts the server reply. The nested DeviceUpdateParam is filled
 * through chained setters and serialized by toJson into the posted body. Optional fields are
 * written only when they differ from their defaults.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUpdateTask extends BaseNodeJsTask
{
    /**
     * Must be non-null by the time the task runs, because doInBackgroundBusiness calls toJson on
     * it without a check.
     */
    private DeviceUpdateParam param = null;

    public DeviceUpdateTask(DeviceUpdateParam param)
    {
        super("UserServices/UpdDevice");
        this.param = param;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        // A reply that isTrue rejects yields null rather than a failure constant.
        return AbsWebResponseResult.isTrue(postData(param.toJson())) ? TaskResult.SUCCEED : null;
    }

    public static class DeviceUpdateParam extends BaseJsonParam
    {
        private int U_ID;
        private String D_MARK_CODE;
        private int D_ENCRYPT_FLAG = 0;
        private String D_MAC_ADDRESS;
        private String D_ATI_VERSION;
        private int D_ACTIVE_ID = 0;
        private int P_ID = 0;

        @Override
        protected void toJson(JSONObject jsonObject)
        {
            try
            {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("D_MARK_CODE", D_MARK_CODE);
                // The encrypt flag is sent only when it equals exactly 1, so any other value, such
                // as 2, is left out as if unset.
                if (D_ENCRYPT_FLAG == 1) jsonObject.put("D_ENCRYPT_FLAG", D_ENCRYPT_FLAG);
                // Null strings and zero ids are omitted, so the body has no key at all for them.
                // U_ID and D_MARK_CODE are written unconditionally.
                if (D_MAC_ADDRESS != null) jsonObject.put("D_MAC_ADDRESS", D_MAC_ADDRESS);
                if (D_ATI_VERSION != null) jsonObject.put("D_ATI_VERSION", D_ATI_VERSION);
                if (D_ACTIVE_ID != 0) jsonObject.put("D_ACTIVE_ID", D_ACTIVE_ID);
                if (P_ID != 0) jsonObject.put("P_ID", P_ID);
            } catch (JSONException e)
            {
                // A JSONException is only printed, so the request still goes out with whatever
                // keys were added before the failure.
                e.printStackTrace();
            }
        }

        /**
         * Each setter returns this, so a whole parameter set can be built in one chained
         * expression.
         */
        public DeviceUpdateParam setU_ID(int u_ID)
        {
            U_ID = u_ID;
            return this;
        }

        public DeviceUpdateParam setD_MARK_CODE(String mark_code)
        {
            D_MARK_CODE = mark_code;
            return this;
        }

        public DeviceUpdateParam setD_ENCRYPT_FLAG(int encrypt_flag)
        {
            D_ENCRYPT_FLAG = encrypt_flag;
            return this;
        }

        public DeviceUpdateParam setD_MAC_ADDRESS(String mac_address)
        {
            D_MAC_ADDRESS = mac_address;
            return this;
        }

        public DeviceUpdateParam setD_ATI_VERSION(String ati_version)
        {
            D_ATI_VERSION = ati_version;
            return this;
        }

        public DeviceUpdateParam setD_ACTIVE_ID(int active_id)
        {
            D_ACTIVE_ID = active_id;
            return this;
        }

        public DeviceUpdateParam setP_ID(int p_id)
        {
            P_ID = p_id;
            return this;
        }
    }
}
