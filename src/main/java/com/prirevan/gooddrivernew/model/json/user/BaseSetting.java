/*
 * Base for user-setting groups, keeping a changed flag and, through onSettingChange, marking a
 * USER_SETTING row as changed, stamping its time and saving the current user. Unless the user is
 * type 2, it then broadcasts the auto-upload route action and starts an upload task for the
 * setting.
 */
package com.prirevan.gooddrivernew.model.json.user;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.task.web.SettingUploadTask;
import com.prirevan.gooddrivernew.tools.BroadcastHelper;

import java.util.Date;

abstract class BaseSetting extends BaseJson {
    private final static int FLAG_DATA_SET_CHANGED = 1;

    public void markDataSetChanged() {
        addFlags(FLAG_DATA_SET_CHANGED);
    }

    public boolean isDataSetChanged() {
        return containFlags(FLAG_DATA_SET_CHANGED);
    }

    public static void onSettingChange(Context context, USER_SETTING user_setting) {
        if (user_setting == null) return;
        user_setting.setIS_CHANGE(true);
        //设置上传时间
        user_setting.setUS_LAST_TIME(new Date());
        // The save happens before the type check, so type-2 users still get the change stored
        // locally, with no broadcast and no upload.
        UserControler.updateUser(UserControler.getUser());

        if (UserControler.isType2()) {
            return;
        }

        //通知自动上传线路
        BroadcastHelper.sendBroadcast(context, "com.prirevan.gooddriver.ACTION_AUTO_UPLOAD_ROUTE");
        //调用立即上传个人设置
        new SettingUploadTask(user_setting).start();
    }

}
