/*
 * Sends a maintenance-recommendation update for one user vehicle and then refreshes that vehicle's
 * maintenance data. The nested parameter class holds the user, vehicle and DVN ids plus a flag,
 * and its chained setters fill it before the task runs. The task posts the parameter's JSON to
 * "UpdMaintain". If the server accepts it, the task looks up the vehicle locally by the same UV_ID
 * and starts a MaintainDataLoadTask for it. The parameter must be fully set before the task is
 * executed, because the constructor only keeps the reference.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainRecommendUpdateTask extends BaseRestTask_20190620_File {

    private UserMaintainRecommendUpdateParam mParam;

    public MaintainRecommendUpdateTask(UserMaintainRecommendUpdateParam userMaintainRecommendUpdateParam) {
        super("UpdMaintain");
        mParam = userMaintainRecommendUpdateParam;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // The JSON body comes from the parameter object; the response is then judged only by
        // AbsWebResponseResult.isTrue, and null is returned when it fails.
        String string = postData(mParam.toJson());
        if (!AbsWebResponseResult.isTrue(string)) {
            return null;
        }
        // Uses the UV_ID that was sent, so the refresh covers the vehicle that was just updated;
        // if no local vehicle has that id, no reload starts but the task still succeeds.
        USER_VEHICLE vehicle = VehicleControler.getVehicleById(mParam.getUV_ID());
        if (vehicle != null) {
            new MaintainDataLoadTask(vehicle).start();
        }
        return TaskResult.SUCCEED;
    }

    /**
     * Request body for the update; every field defaults to 0 or false, so an unset field is sent
     * as that default.
     */
    public static class UserMaintainRecommendUpdateParam extends BaseJsonParam {
        private int U_ID = 0;//user id

        private int UV_ID = 0;//user vehicle id

        private int DVN_ID = 0;//dv id

        private boolean IS_MAINTAIN_ITEM = false;

        @Override
        protected void toJson(JSONObject jsonObject) {
            try {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("UV_ID", UV_ID);
                jsonObject.put("DVN_ID", DVN_ID);
                jsonObject.put("IS_MAINTAIN_ITEM", IS_MAINTAIN_ITEM);
            } catch (JSONException e) {

            }
        }

        /**
         * Copies the three ids from a vehicle and returns this for chaining; IS_MAINTAIN_ITEM is
         * left unchanged and needs its own setter call.
         */
        public UserMaintainRecommendUpdateParam setParam(USER_VEHICLE user_vehicle) {
            return setDVN_ID(user_vehicle.getDVN_ID()).setU_ID(user_vehicle.getU_ID()).setUV_ID(user_vehicle.getUV_ID());
        }

        public UserMaintainRecommendUpdateParam setU_ID(int u_ID) {
            U_ID = u_ID;
            return this;
        }

        public int getUV_ID() {
            return UV_ID;
        }

        public UserMaintainRecommendUpdateParam setUV_ID(int UV_ID) {
            this.UV_ID = UV_ID;
            return this;
        }

        public UserMaintainRecommendUpdateParam setDVN_ID(int DVN_ID) {
            this.DVN_ID = DVN_ID;
            return this;
        }

        public UserMaintainRecommendUpdateParam setIS_MAINTAIN_ITEM(boolean is_maintain_item) {
            IS_MAINTAIN_ITEM = is_maintain_item;
            return this;
        }

    }
}
