/*
 * Registers a new account by posting a UserRegisterParam as JSON to the register endpoint.
 * Handling of the response is left to LoginTask_, with the first-login flag set.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.task.model.BaseJsonParam;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterTask extends LoginTask_ {

    /**
     * Public error code for callers to compare against; it is not read in this class.
     */
    public static final int ERROR_CODE_USER_EXIST = 1;


    private UserRegisterParam mUserRegisterParam = null;

    public UserRegisterTask(UserRegisterParam userRegisterParam) {
        super("UserServices/Register2018");
        mUserRegisterParam = userRegisterParam;
        // Marks the login that follows registration as the first one.
        setFirstLogin(true);
    }

    @Override
    protected String getResult() throws Exception {
        // Supplies the raw response for LoginTask_ to process. The param must not be null, because
        // toJson is called on it.
        return postData(mUserRegisterParam.toJson());
    }

    /**
     * A builder: each setter returns this so calls can be chained, and toJson fills the JSON
     * object passed in.
     */
    public static class UserRegisterParam extends BaseJsonParam {
        private String U_ACCOUNT = null;
        private String U_PASSWORD = null;
        private String U_MOBILE = null;
        private String UC_CODE = null;
        private String U_SAFE_QUESTION = null;
        private String U_SAFE_ANSWER = null;

        @Override
        protected void toJson(JSONObject jsonObject) {
            try {
                // Account and password are always put. In org.json, putting a null value removes
                // the key, so an unset one is simply left out.
                jsonObject.put("U_ACCOUNT", U_ACCOUNT);
                jsonObject.put("U_PASSWORD", U_PASSWORD);
                // Optional fields are added only when set, so the server never gets them as empty
                // keys.
                if (U_MOBILE != null) jsonObject.put("U_MOBILE", U_MOBILE);
                if (UC_CODE != null) jsonObject.put("UC_CODE", UC_CODE);
                if (U_SAFE_QUESTION != null) jsonObject.put("U_SAFE_QUESTION", U_SAFE_QUESTION);
                if (U_SAFE_ANSWER != null) jsonObject.put("U_SAFE_ANSWER", U_SAFE_ANSWER);
            } catch (JSONException e) {
            }
        }

        /**
         * Only account and mobile have getters; the other fields are write-only from outside.
         */
        public String getU_ACCOUNT() {
            return U_ACCOUNT;
        }

        public String getU_MOBILE() {
            return U_MOBILE;
        }

        public UserRegisterParam setU_ACCOUNT(String U_ACCOUNT) {
            this.U_ACCOUNT = U_ACCOUNT;
            return this;
        }

        public UserRegisterParam setU_PASSWORD(String U_PASSWORD) {
            this.U_PASSWORD = U_PASSWORD;
            return this;
        }

        public UserRegisterParam setU_MOBILE(String U_MOBILE) {
            this.U_MOBILE = U_MOBILE;
            return this;
        }

        public UserRegisterParam setUC_CODE(String UC_CODE) {
            this.UC_CODE = UC_CODE;
            return this;
        }

        public UserRegisterParam setU_SAFE_QUESTION(String U_SAFE_QUESTION) {
            this.U_SAFE_QUESTION = U_SAFE_QUESTION;
            return this;
        }

        public UserRegisterParam setU_SAFE_ANSWER(String U_SAFE_ANSWER) {
            this.U_SAFE_ANSWER = U_SAFE_ANSWER;
            return this;
        }
    }
}
