/*
 * Maps a brand-specific data command between JSON and the fields inherited from
 * CONFIG_DATA_COMMAND, reading and writing BDC_- and DBDC_-prefixed keys instead of the parent's
 * names. Its nested command is handled by DICT_BRAND_DATA_COMMAND. The nested BrandCommandVersion
 * holds a brand's command-set version codes together with a local progress state and a
 * supported-command count. It compares two versions to decide whether a newer set has arrived. Its
 * state and count survive a JSON round trip, can be carried over from an older record with
 * fromOld, are set by markDone and are cleared by reBase.
 */
package com.prirevan.gooddrivernew.obd.can;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BRAND_DATA_COMMAND extends CONFIG_DATA_COMMAND {

    /**
     * Each key is read in its own try block, so a missing or mistyped key skips only that one
     * setter and leaves the inherited value as it was. The BDC_ values land in the parent's VDC_
     * fields, and DBDC_CODE goes into DDC_CODE.
     */
    @Override
    public void _fromJson(JSONObject jsonObject) {
        try {
            setVDC_PROTOCOL(filterNull(jsonObject, "BDC_PROTOCOL"));
        } catch (JSONException e) {
        }
        try {
            setDDC_CODE(filterNull(jsonObject, "DBDC_CODE"));
        } catch (JSONException e) {
        }
        try {
            setVDC_WAIT_MS(jsonObject.getInt("BDC_WAIT_MS"));
        } catch (JSONException e) {
        }
        try {
            // The nested object is parsed by the brand subclass so that its DBDC_-prefixed keys
            // are read. If the key is absent, getJSONObject throws and the nested command stays
            // unset.
            JSONObject command = jsonObject.getJSONObject("DICT_BRAND_DATA_COMMAND");
            setDICT_DATA_COMMAND((DICT_BRAND_DATA_COMMAND) new DICT_BRAND_DATA_COMMAND().parseJson(command));
        } catch (JSONException e) {
        }
        try {
            setVDC_RETRY(jsonObject.getInt("BDC_RETRY"));
        } catch (JSONException e) {
        }
        try {
            setVDC_FLAG(jsonObject.getInt("BDC_FLAG"));
        } catch (JSONException e) {
        }
    }

    /**
     * Keys are written only for values that are set. Null strings and a null nested command are
     * skipped. Wait and retry are written when zero or more, so a negative value such as -1 is
     * left out. The flag is written only when above zero, so a flag of 0 never appears. One
     * JSONException ends the remaining puts and is only printed.
     */
    @Override
    public void _toJson(JSONObject jsonObject) {
        try {
            if (getVDC_PROTOCOL() != null)
                jsonObject.put("BDC_PROTOCOL", getVDC_PROTOCOL());
            if (getDDC_CODE() != null)
                jsonObject.put("DBDC_CODE", getDDC_CODE());
            if (getVDC_WAIT_MS() >= 0)
                jsonObject.put("BDC_WAIT_MS", getVDC_WAIT_MS());
            if (getDICT_DATA_COMMAND() != null)
                jsonObject.put("DICT_BRAND_DATA_COMMAND", getDICT_DATA_COMMAND().toJsonObject());
            if (getVDC_RETRY() >= 0)
                jsonObject.put("BDC_RETRY", getVDC_RETRY());
            if (getVDC_FLAG() > 0)
                jsonObject.put("BDC_FLAG", getVDC_FLAG());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 车型指令版本
     */
    public static class BrandCommandVersion extends BaseJson {

        public static final int STATE_NONE = 0;
        public static final int STATE_DONE = 1;

        private int U_ID;
        private int UV_ID;
        private int BCV_ID;
        private String DVN_BRAND;
        private String BCV_VERSION_NAME;
        private int BCV_VERSION_CODE;
        private Date BCV_PUB_TIME;

        private int UBCV_VERSION_CODE = 0;// 用户当前版本号

        /**
         * Progress marker: it starts as STATE_NONE, markDone sets it to STATE_DONE and reBase
         * returns it to STATE_NONE.
         */
        private int state = STATE_NONE;

        /**
         * -1=未合并，0=不支持，大于0数量为支持指令数量
         */
        private int supportCommandSize = -1;

        /**
         * Reading state and supportCommandSize back restores the local progress that toJson wrote,
         * not just the server's version fields.
         */
        @Override
        protected void fromJson(JSONObject jsonObject) {
            U_ID = getInt(jsonObject, "U_ID", U_ID);
            UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
            BCV_ID = getInt(jsonObject, "BCV_ID", BCV_ID);
            DVN_BRAND = getString(jsonObject, "DVN_BRAND");
            BCV_VERSION_NAME = getString(jsonObject, "BCV_VERSION_NAME");
            BCV_VERSION_CODE = getInt(jsonObject, "BCV_VERSION_CODE", BCV_VERSION_CODE);
            BCV_PUB_TIME = getTime(jsonObject, "BCV_PUB_TIME");
            UBCV_VERSION_CODE = getInt(jsonObject, "UBCV_VERSION_CODE", UBCV_VERSION_CODE);
            state = getInt(jsonObject, "state", state);
            supportCommandSize = getInt(jsonObject, "supportCommandSize", supportCommandSize);
        }

        /**
         * Every field is written unconditionally, including the local state and
         * supportCommandSize, so a stored copy keeps its progress. The publish time is written
         * through putTime.
         */
        @Override
        protected void toJson(JSONObject jsonObject) {
            try {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("UV_ID", UV_ID);
                jsonObject.put("BCV_ID", BCV_ID);
                jsonObject.put("DVN_BRAND", DVN_BRAND);
                jsonObject.put("BCV_VERSION_NAME", BCV_VERSION_NAME);
                jsonObject.put("BCV_VERSION_CODE", BCV_VERSION_CODE);
                putTime(jsonObject, "BCV_PUB_TIME", BCV_PUB_TIME);
                jsonObject.put("UBCV_VERSION_CODE", UBCV_VERSION_CODE);
                jsonObject.put("state", state);
                jsonObject.put("supportCommandSize", supportCommandSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getUV_ID() {
            return UV_ID;
        }

        public void setUV_ID(int uv_id) {
            this.UV_ID = uv_id;
        }

        public void setU_ID(int u_id) {
            this.U_ID = u_id;
        }

        public String getBCV_VERSION_NAME() {
            return BCV_VERSION_NAME;
        }

        /**
         * 是否完成
         */
        public boolean isDone() {
            return getState() == STATE_DONE;
        }

        /**
         * 标记完成
         */
        public void markDone(int supportCommandSize) {
            setState(STATE_DONE);
            setSupportCommandSize(supportCommandSize);
        }

        /**
         * 状态
         */
        private int getState() {
            return state;
        }

        private void setState(int state) {
            this.state = state;
        }

        /**
         * 支持指令数量
         */
        private int getSupportCommandSize() {
            return supportCommandSize;
        }

        /**
         * 设置支持指令数量
         */
        private void setSupportCommandSize(int supportCommandSize) {
            this.supportCommandSize = supportCommandSize;
        }


        /**
         * 重置
         */
        public void reBase() {
            setState(STATE_NONE);
            setSupportCommandSize(-1);
        }

        /**
         * 从旧版本更新
         */
        public void fromOld(BrandCommandVersion old) {
            if (old != null) {
                setState(old.getState());
                setSupportCommandSize(old.getSupportCommandSize());
            }
        }

        /**
         * 是否支持命令
         */
        public boolean hasSupportCommand() {
            // Only 0 means unsupported, so the unmerged value -1 also counts as supported here.
            return supportCommandSize != 0;
        }

        /**
         * 是否为新版本
         *
         * @return 返回是否为新版本
         */
        public boolean isNewVersion(BrandCommandVersion nowV) {
            // Returns true when nowV is null or when either version code is higher than nowV's.
            // The two codes are tested separately, so BCV 3/UBCV 2 against BCV 4/UBCV 1 still
            // counts as new because 2 > 1.
            if (nowV == null)
                return true;
            if (BCV_VERSION_CODE > nowV.BCV_VERSION_CODE)
                return true;
            if (UBCV_VERSION_CODE > nowV.UBCV_VERSION_CODE)
                return true;
            return false;
        }

        /**
         * 是否为相同版本
         */
        public boolean isSameVersion(BrandCommandVersion nowV) {
            // Both BCV_VERSION_CODE and UBCV_VERSION_CODE must match, and a null nowV is never the
            // same version.
            if (nowV == null)
                return false;
            if (BCV_VERSION_CODE != nowV.BCV_VERSION_CODE)
                return false;
            if (UBCV_VERSION_CODE != nowV.UBCV_VERSION_CODE)
                return false;
            return true;
        }
    }
}
