/*
 * Logs in with an account and password against "UserServices/Login2018". The credentials are
 * posted as JSON, and LoginTask_ handles the reply.
 */
package com.prirevan.gooddrivernew.task.web;

import org.json.JSONObject;

public class LoginTask extends LoginTask_
{
    private String account;
    private String password;

    public LoginTask(String account, String password)
    {
        super("UserServices/Login2018");
        this.account = account;
        this.password = password;

        // Marks this as a first login, so LoginTask_ stores the user through loginOrLogout and
        // skips the local-settings merge.
        setFirstLogin(true);
    }

    @Override
    protected String getResult() throws Exception
    {
        JSONObject subJObject = new JSONObject();
        subJObject.put("U_ACCOUNT", account);
        subJObject.put("U_PASSWORD", password);
        return postData(subJObject.toString());
    }

}
