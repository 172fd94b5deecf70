/*
 * Uploads the user's settings to one of two endpoints chosen by the all flag, then records the
 * upload locally. The flag is fixed at construction and picks both the URL passed to the base task
 * and the branch in doInBackgroundBusiness. With the flag set, the whole setting object is sent
 * and its change mark is cleared; without it, the settings the server returns replace the user's.
 * The public constructor passes true.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.JsonHelper;

/**
 * 上传设置信息
 */
public class SettingUploadTask extends BaseNodeJsTask {

    /**
     * 当前的设置
     */
    private USER_SETTING mSetting = null;

    private boolean all;

    /**
     * The URL and the branch come from one flag. getUrl is static because it is evaluated inside
     * the super call, before the instance fields exist.
     */
    private SettingUploadTask(boolean all, USER_SETTING setting) {
        super(getUrl(all));
        this.mSetting = setting;
        setAll(all);
    }

    private void setAll(boolean all) {
        this.all = all;
    }

    public SettingUploadTask(USER_SETTING setting) {
        this(true, setting);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        if (all) {
            return uploadSetting(mSetting);
        } else {
            return uploadSettingByKey(mSetting);
        }
    }

    private TaskResult uploadSetting(USER_SETTING setting) throws Exception {
        // Success is judged only by AbsWebResponseResult.isTrue on the reply. IS_CHANGE is cleared
        // on the passed object before the cached user is saved, so the save carries the cleared
        // mark when this setting is the one that user holds.
        String json = postData(JsonHelper.toJSON(setting));
        if (AbsWebResponseResult.isTrue(json)) {
            setting.setIS_CHANGE(false);
            UserControler.updateUser(UserControler.getUser());
            return TaskResult.SUCCEED;
        }
        // A reply that is not true returns null and leaves IS_CHANGE set.
        return null;
    }

    private TaskResult uploadSettingByKey(USER_SETTING setting) throws Exception {
        // The reply is parsed as the new settings; they replace the user's settings with IS_CHANGE
        // false. If no user is cached, the task still reports SUCCEED without saving anything.
        USER_SETTING newSettings = BaseControler.getObject(postData(JsonHelper.toJSON(setting)), USER_SETTING.class);
        if (newSettings != null) {
            newSettings.setIS_CHANGE(false);
            USER user = UserControler.getUser();
            if (user != null) {
                user.setUSER_SETTING(newSettings);
                UserControler.updateUser(user);
            }
            return TaskResult.SUCCEED;
        }
        return null;
    }

    private static String getUrl(boolean all) {
        if (all) {
            return "UserServices/UpdUserSetting";
        }
        return "UserServices/UpdUserSettingByKey";
    }

}
