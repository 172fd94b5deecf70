/*
 * Turns a user record, fetched by a subclass through getResult, into a USER and applies it
 * locally. It may first load settings for one chosen vehicle, then merges the local user settings
 * unless this is a first login. It saves the user unless the task was cancelled. The flags set by
 * setRequestVehicleSetting, bindShowVehicle and setFirstLogin are read only while the task runs,
 * so they must be set before it starts. A null result or a U_ID of zero or less gives a null task
 * result. Otherwise the parsed user becomes the parse result and the task succeeds, even when
 * cancelled.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.web.UserVehicleSettingLoadTask;

/**
 * 获取全部用户数据
 */
public abstract class LoginTask_ extends BaseNodeJsTask {

    static final int ERROR_CODE_USER_BIND = 1;

    private boolean requestVehicleSetting = true;
    /**
     * Zero means no bound vehicle; a positive id picks which vehicle's settings load and, after
     * saving, which vehicle is shown.
     */
    private int uvId = 0;

    LoginTask_(String path) {
        super(path);
        setRequestVehicleSetting(true);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String result = getResult();
        if (result == null) {
            return null;
        }
        USER user = BaseControler.getObject(result, USER.class);
        // A missing user or a non-positive U_ID counts as a failed login, and nothing is stored.
        if (user == null || user.getU_ID() <= 0) {
            return null;
        }
        //查询车辆设置
        if (requestVehicleSetting() && user.getUSER_VEHICLEs() != null && !user.getUSER_VEHICLEs().isEmpty()) {
            // Vehicle choice order: the bound uvId, then the shown vehicle's id (not on first
            // login), then the first default vehicle, then the first vehicle. Example: uvId 0,
            // shown id 7, list ids 5 and 7 gives 7; if the shown id were 9, the default or id 5 is
            // used.
            int _uvId = uvId;
            if (_uvId <= 0 && !isFirstLogin()) {
                USER_VEHICLE nowVehicle = VehicleControler.getShowVehicle();
                if (nowVehicle != null) {
                    _uvId = nowVehicle.getUV_ID();
                }
            }
            USER_VEHICLE showUv = null;
            if (_uvId > 0) {
                for (USER_VEHICLE uv : user.getUSER_VEHICLEs()) {
                    if (uv.getUV_ID() == _uvId) {
                        showUv = uv;
                        break;
                    }
                }
            }
            if (showUv == null) {
                showUv = user.getUSER_VEHICLEs().get(0);
                for (USER_VEHICLE uv : user.getUSER_VEHICLEs()) {
                    if (uv.isDefault()) {
                        showUv = uv;
                        break;
                    }
                }
            }
            // This runs synchronously, so the settings are loaded before the user is saved below.
            new UserVehicleSettingLoadTask(showUv, user.getU_ACCESS_TOKEN()).doTaskSync();
        }
        if (!isFirstLogin()) {
            // The user's settings are merged with the local copy before saving, so saving keeps
            // whichever side wins.
            compareLocal(user);
        }
        // 取消时不保存本地，但仍返回解析结果
        if (!isCancel()) {
            if (isFirstLogin()) {
                UserControler.loginOrLogout(user);
            } else {
                // A refresh that finishes with no local user stored does not create one.
                if (UserControler.getUser() != null) {
                    UserControler.updateUser(user);
                }
            }
            // Only an id bound by bindShowVehicle changes the shown vehicle; an id that is not in
            // the list leaves it unchanged.
            if (uvId > 0 && user.getUSER_VEHICLEs() != null && !user.getUSER_VEHICLEs().isEmpty()) {
                for (USER_VEHICLE uv : user.getUSER_VEHICLEs()) {
                    if (uv.getUV_ID() == uvId) {
                        VehicleControler.setShowVehicle(uv);
                        break;
                    }
                }
            }
        }
        // This is set even when cancelled, so callers still get the parsed user.
        setParseResult(user);
        return AbsWebTask.TaskResult.SUCCEED;
    }

    private boolean requestVehicleSetting() {
        return requestVehicleSetting;
    }

    public final LoginTask_ setRequestVehicleSetting(boolean requestVehicleSetting) {
        this.requestVehicleSetting = requestVehicleSetting;
        return this;
    }

    public final LoginTask_ bindShowVehicle(int uvId) {
        this.uvId = uvId;
        return this;
    }

    private boolean isFirstLogin = false;

    final LoginTask_ setFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
        return this;
    }

    private boolean isFirstLogin() {
        return isFirstLogin;
    }

    /**
     * 对比本地信息
     */
    private static void compareLocal(USER user) {
        USER localUser = UserControler.getUser();
        if (localUser == null) {
            return;
        }
        user.setUSER_SETTING(getNewUserSetting(user.getUSER_SETTING(), localUser.getUSER_SETTING()));
    }

    /**
     * A null side loses to the other, and a local change flag wins outright. Missing timestamps or
     * equal times favour the remote settings. Example: local 2000 ms against remote 1000 ms keeps
     * the local settings; 1000 against 1000 takes the remote ones.
     */
    private static USER_SETTING getNewUserSetting(USER_SETTING remoteSetting, USER_SETTING localSetting) {
        if (remoteSetting == null) {
            return localSetting;
        }
        if (localSetting == null) {
            return remoteSetting;
        }
        if (localSetting.getIS_CHANGE()) {
            return localSetting;
        }
        if (localSetting.getUS_LAST_TIME() == null || remoteSetting.getUS_LAST_TIME() == null) {
            return remoteSetting;
        } else {
            if (localSetting.getUS_LAST_TIME().getTime() <= remoteSetting.getUS_LAST_TIME().getTime()) {
                return remoteSetting;
            } else {
                return localSetting;
            }
        }
    }

    /**
     * The subclass performs the request here; a null return stops the task before any local state
     * changes.
     */
    protected abstract String getResult() throws Exception;
}
