/*
 * Asks the server to send a verification code to a mobile number for a given purpose. The TYPE_*
 * constants name the purposes (register, bind, forgotten password, login, login-or-register), and
 * the caller passes one of them. The task posts the mobile number, the type and, when known, the
 * user id, and succeeds only if the response passes AbsWebResponseResult.isTrue.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import org.json.JSONObject;

public class MobileCodeByTypeLoadTask extends BaseNodeJsTask {
    public static final int TYPE_REGISTER = 1; //注册
    public static final int TYPE_SETTING_BIND = 2; //绑定
    public static final int TYPE_FORGET_PASSWORD = 3; //忘记密码
    public static final int TYPE_LOGIN = 4; //登录
    public static final int TYPE_LOGIN_OR_REGISTER = 5;

    private int U_ID = 0;
    private String mobile = null;
    private int type = 0;

    /**
     * For callers with no user yet; it passes U_ID 0, which keeps U_ID out of the request.
     */
    public MobileCodeByTypeLoadTask(String mobile, int type) {
        this(0, mobile, type);
    }

    public MobileCodeByTypeLoadTask(int U_ID, String mobile, int type) {
        super("UserServices/SendMobileCodeByType2018");
        this.U_ID = U_ID;
        this.mobile = mobile;
        this.type = type;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // U_ID is sent only when it is positive, so a value of 0 or less leaves the key out of the
        // JSON.
        if (U_ID > 0) {
            jsonObject.put("U_ID", U_ID);
        }
        jsonObject.put("U_MOBILE", mobile);
        jsonObject.put("TYPE", type);
        String string = postData(jsonObject.toString());
        if (!AbsWebResponseResult.isTrue(string)) {
            return null;
        }
        return TaskResult.SUCCEED;
    }

}
