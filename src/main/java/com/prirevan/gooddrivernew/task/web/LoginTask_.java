/*
 * Shared login post-processing for subclasses that return the raw server reply from getResult. A
 * reply that parses to a USER with a positive U_ID can trigger a synchronous vehicle-setting load
 * for one chosen vehicle. It also merges local personal settings on a non-first login, stores the
 * user through UserControler unless cancelled, and may switch the shown vehicle to a bound id. The
 * builder-style setters must be called before the task runs.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

abstract public class LoginTask_ extends BaseNodeJsTask
{
    static final int ERROR_CODE_USER_BIND = 1;

    private boolean requestVehicleSetting = true;

    /**
     * Vehicle id from bindShowVehicle; 0 or less means none was bound.
     */
    private int uvId = 0;

    /**
     * When true, the user is stored via loginOrLogout, compareLocal is skipped, and the current
     * shown vehicle is not used as a fallback.
     */
    private boolean isFirstLogin = false;

    LoginTask_(String subPath)
    {
        super(subPath);

        setRequestVehicleSetting(true);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        String subResult = getResult();

        if (subResult != null)
        {
            USER user = BaseControler.getObject(subResult, USER.class);
            // A reply that fails to parse, or has U_ID of 0 or less, ends with null.
            if (user != null && user.getU_ID() > 0)
            {
                if (requestVehicleSetting() && user.getUSER_VEHICLEs() != null && !user.getUSER_VEHICLEs().isEmpty())
                {
                    // A local copy, so the fallback to the shown vehicle does not alter the bound
                    // id checked further down.
                    int uvId = this.uvId;
                    if (uvId <= 0 && !isFirstLogin())
                    {
                        USER_VEHICLE vehicle = VehicleControler.getShowVehicle();
                        if (vehicle != null)
                        {
                            uvId = vehicle.getUV_ID();
                        }
                    }

                    USER_VEHICLE requestUser_VEHICLE = null;
                    if (uvId > 0)
                    {
                        for (USER_VEHICLE vehicle : user.getUSER_VEHICLEs())
                        {
                            if (vehicle.getUV_ID() == uvId)
                            {
                                requestUser_VEHICLE = vehicle;
                                break;
                            }
                        }
                    }

                    // Selection order is the bound id, then the shown vehicle (not on first
                    // login), then the first vehicle marked default, and finally the first entry.
                    // For example, [A, B default] with no id match picks B.
                    if (requestUser_VEHICLE == null)
                    {
                        requestUser_VEHICLE = user.getUSER_VEHICLEs().get(0);
                        for (USER_VEHICLE vehicle : user.getUSER_VEHICLEs())
                        {
                            if (vehicle.isDefault())
                            {
                                requestUser_VEHICLE = vehicle;
                                break;
                            }
                        }
                    }

                    // The access token is passed explicitly because the user is stored only later
                    // in this method. The setting load's result is ignored, so its failure does
                    // not fail the login.
                    UserVehicleSettingLoadTask settingLoadTask = new UserVehicleSettingLoadTask(requestUser_VEHICLE, user.getU_ACCESS_TOKEN());
                    settingLoadTask.doTaskSync();
                }

                // The settings are merged before storing, so the stored user carries the chosen
                // settings.
                if (!isFirstLogin()) compareLocal(user);

                // When cancelled, the user is not stored, but it is still set as the parse result
                // and SUCCEED is returned.
                if (!isCancel())
                {
                    if (isFirstLogin())
                    {
                        UserControler.loginOrLogout(user);
                    } else if (UserControler.getUser() != null)
                    {
                        UserControler.updateUser(user);
                    }

                    // Only an explicitly bound id switches the shown vehicle; the fallback taken
                    // from getShowVehicle is not reapplied.
                    if (uvId > 0 && user.getUSER_VEHICLEs() != null && !user.getUSER_VEHICLEs().isEmpty())
                    {
                        for (USER_VEHICLE vehicle : user.getUSER_VEHICLEs())
                        {
                            if (vehicle.getUV_ID() == uvId)
                            {
                                VehicleControler.setShowVehicle(vehicle);
                                break;
                            }
                        }
                    }
                }

                setParseResult(user);
                return TaskResult.SUCCEED;
            }
        }

        return null;
    }

    protected abstract String getResult() throws Exception;

    /** 是否需要加载车辆设置 **/
    private boolean requestVehicleSetting()
    {
        return requestVehicleSetting;
    }

    /** 是否需要加载车辆设置 **/
    public final LoginTask_ setRequestVehicleSetting(boolean requestVehicleSetting)
    {
        this.requestVehicleSetting = requestVehicleSetting;
        return this;
    }

    public final LoginTask_ bindShowVehicle(int uvId)
    {
        this.uvId = uvId;
        return this;
    }

    /**
     * Package-private, so only classes in this package, such as LoginTask, can mark a first login.
     */
    final LoginTask_ setFirstLogin(boolean isFirstLogin)
    {
        this.isFirstLogin = isFirstLogin;
        return this;
    }

    private boolean isFirstLogin()
    {
        return isFirstLogin;
    }

    /**
     * Replaces the server settings on the fetched user with the merged result, but only when a
     * local user exists.
     */
    private static void compareLocal(USER user)
    {
        USER localUser = UserControler.getUser();
        if (localUser != null)
        {
            user.setUSER_SETTING(getNewUserSetting(user.getUSER_SETTING(), localUser.getUSER_SETTING()));
        }

    }

    /** 获取个人配置 **/
    private static USER_SETTING getNewUserSetting(USER_SETTING serverSetting, USER_SETTING localSetting)
    {
        // Rules are applied in order: a missing side loses, a local pending change wins, and a
        // missing timestamp favors the server. Otherwise the newer one wins, and equal times go to
        // the server.
        if (serverSetting == null) return localSetting;
        if (localSetting == null) return serverSetting;
        if (localSetting.getIS_CHANGE()) return localSetting;
        if (localSetting.getUS_LAST_TIME() == null || serverSetting.getUS_LAST_TIME() == null) return serverSetting;
        return localSetting.getUS_LAST_TIME().getTime() <= serverSetting.getUS_LAST_TIME().getTime() ? serverSetting : localSetting;
    }

}
