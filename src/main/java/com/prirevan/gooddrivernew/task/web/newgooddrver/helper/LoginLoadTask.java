/*
 * Loads a user's info by id with a GET, optionally sending a supplied token in the request
 * headers. A token marks the call as a first login and turns off the token request. After a
 * successful load it starts a task that records the user's app version.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.MainApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆接口
 *
 */
public class LoginLoadTask extends LoginTask_ {

    /**
     * Null means no token was supplied. It is then left out of the headers and requestToken
     * returns true.
     */
    private String token = null;

    public LoginLoadTask(int U_ID) {
        // Passing a null token makes setFirstLogin false and sends no token header.
        this(U_ID, null);
    }

    private final int U_ID;

    public LoginLoadTask(int U_ID, String token) {
        super("UserServices/GetUserInfoByUserId/" + U_ID);
        this.token = token;
        this.U_ID = U_ID;
        // First login is true exactly when a token was given.
        setFirstLogin(token != null);
    }

    @Override
    protected final void onTaskResult(TaskResult result, Object object) {
        // The parent handling runs first. The app-version task starts only on SUCCEED, for the
        // same user id.
        super.onTaskResult(result, object);
        if (result == TaskResult.SUCCEED) {
            new UserAppVersionAddTask(MainApp.mApp, U_ID).start();
        }
    }

    @Override
    protected String getResult() throws Exception {
        // The result is fetched with a GET on UserServices/GetUserInfoByUserId/{U_ID}.
        return getData();
    }

    @Override
    protected Map<String, String> getHeadExtras() {
        Map<String, String> map = super.getHeadExtras();
        if (token != null) {
            // If the parent returns no map, one is created so the token can still be sent.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("token", token);
        }
        return map;
    }

    @Override
    protected boolean requestToken() {
        // A token is requested only when none was passed to the constructor.
        return token == null;
    }

}
