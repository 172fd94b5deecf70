/*
 * Fetches the latest published app version and stores it through VersionConfig. The URL carries
 * the app type, which is test or release, with "?" as a placeholder for the phone type that
 * _doTask fills in just before the request. A server "no record" error clears the stored version
 * and still counts as success. Any other error is rethrown.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.config.VersionConfig;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.AppVersion;

import java.io.IOException;

public class AppVersionCheckTask extends BaseNodeJsTask {
    private static String getUrl(int appType) {
        // The "?" segment is a placeholder that _doTask later replaces.
        return "AppServices/GetLastAppVersion" + "/?/" + appType;
    }

    private int phoneType;

    public AppVersionCheckTask() {
        // With no argument, the phone type defaults to 9.
        this(9);
    }

    public AppVersionCheckTask(int phoneType) {
        // The app type is 2 for a test build and 1 otherwise.
        this(phoneType, TaskConfig.isTestVersion ? 2 : 1);
    }

    private AppVersionCheckTask(int phoneType, int appType) {
        super(getUrl(appType));
        this.phoneType = phoneType;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            return _doTask(phoneType);
        } catch (WebResponseException ex) {
            // Only a no-record error is handled. It clears the stored version, so no update is
            // offered, and reports success.
            if (!ex.getError().isNoRecord()) throw ex;
            VersionConfig.setAppVersionNew(MainApp.mApp, null);
            return TaskResult.SUCCEED;
        }
    }

    @Override
    protected boolean requestToken() {
        return false;
    }

    private TaskResult _doTask(int phoneType) throws IOException, WebResponseException {
        // the "?" in the path is filled with the phone type
        String data = getData(getUrl().replace("?", phoneType + ""));
        // A null body or an unparsable body returns null and leaves the stored version unchanged.
        if (data == null) return null;
        AppVersion mAppVersion = (AppVersion) new AppVersion().parseJson(data);
        if (mAppVersion == null) return null;
        mAppVersion.setPhoneType(this.phoneType);
        VersionConfig.setAppVersionNew(MainApp.mApp, mAppVersion);
        setParseResult(mAppVersion);
        return TaskResult.SUCCEED;
    }
}
