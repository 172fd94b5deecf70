/*
 * Gives the rest of the app access to the logged-in USER and to values derived from it. getUser
 * reads the user cached on MainApp.mApp; when none is cached, it loads the logged-in user from
 * UserDatabaseAgent and caches it. Most other methods go through getUser and return null, 0 or
 * false when there is no user. Login, logout and updates write to both the cache and the database.
 * Service-port lookups match the user's card list against its vehicles, and onLogout tears down
 * notifications, push, vehicle config, the current user, the shown vehicle and guide state in that
 * order.
 */
package com.prirevan.gooddrivernew.controler;

import android.content.Context;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.config.UserGuideConfig;
import com.prirevan.gooddrivernew.config.VehicleConfig;
import com.prirevan.gooddrivernew.model.bean.SERVICE_PORT_SIMPLE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_INDEX;
import com.prirevan.gooddrivernew.model.bean.USER_INDEX_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.push.PushHelper;
import com.prirevan.gooddrivernew.sqlite.user.UserDatabaseAgent;
import com.prirevan.gooddrivernew.tools.NotificationHelper;

import java.util.Date;

/****
 * 操作USER的类
 */
public class UserControler {
    /**
     * Loads lazily: the database is read only while the in-memory user is null. A null result is
     * not cached, so the next call tries the database again.
     */
    public static USER getUser() {
        USER user = MainApp.mApp.getUser_2();
        if (user == null) {
            user = UserDatabaseAgent.getLoginUser();
            if (user != null) MainApp.mApp.setUser(user);
        }
        return user;
    }

    /**
     * 登入或登出
     */
    public static void loginOrLogout(USER user) {
        // 登入数据库
        if (user == null) UserDatabaseAgent.logout();
        else UserDatabaseAgent.login(user);
        // 设置当前登入用户
        MainApp.mApp.setUser(user);
    }

    /**
     * 更新 user
     *
     * @param user
     */
    public static void updateUser(final USER user) {
        // The cache is replaced only if a user is already cached, so an update never logs anyone
        // in by itself.
        if (user == null) return;
        if (MainApp.mApp.getUser_2() != null) MainApp.mApp.setUser(user);

        // The database write runs on a new thread, so this method returns before the write
        // finishes and separate calls are not ordered against each other. The cached copy above is
        // updated synchronously.
        new Thread() {
            @Override
            public void run() {
                UserDatabaseAgent.updateUser(user);
            }
        }.start();
    }

    /**
     * user 简单处理
     */
    public static USER_INDEX getUSER_INDEX() {
        // Copies a summary of the user and, when a default vehicle exists, of that vehicle;
        // returns null when there is no user.
        USER user = getUser();
        if (user == null) return null;

        USER_INDEX user_index = new USER_INDEX();
        user_index.setU_ID(user.getU_ID());
        user_index.setU_NICKNAME(user.getU_NICKNAME());
        user_index.setU_USERAVATAR(user.getU_USERAVATAR());
        user_index.setU_SKILL_LEVEL(user.getU_SKILL_LEVEL());
        user_index.setU_LEVEL_EXP(user.getU_LEVEL_EXP());
        user_index.setU_LEVEL_EXP_VALUE(user.getU_LEVEL_EXP_VALUE());
        user_index.setU_EXP_VALUE(user.getU_EXP_VALUE());
        user_index.setU_LOCATION(user.getU_LOCATION());
        user_index.setU_GOLD(user.getU_GOLD());
        user_index.setU_TYPE(user.getU_TYPE());
        user_index.setU_DRIVING_YEAR(user.getU_DRIVING_YEAR());
        user_index.setU_DRIVING_MILEAGE(user.getU_DRIVING_MILEAGE());
        // vehicle
        USER_VEHICLE default_vehicle = VehicleControler.getDefaultVehicle();
        if (default_vehicle != null) {
            USER_INDEX_VEHICLE vehicle = new USER_INDEX_VEHICLE();
            vehicle.setDGT_FRONT_TIRES(default_vehicle.getDGT_FRONT_TIRES());
            vehicle.setDGT_REAR_TIRES(default_vehicle.getDGT_REAR_TIRES());
            vehicle.setDVN_ID(default_vehicle.getDVN_ID());
            vehicle.setUV_GAS(default_vehicle.getUV_GAS());
            vehicle.setUV_OIL_VOLUME(default_vehicle.getUV_OIL_VOLUME());
            vehicle.setUV_T_MILEAGE(default_vehicle.getUV_T_MILEAGE());
            vehicle.setCurrentMileage(default_vehicle.getUV_CURRENT_MILEAGE());
            vehicle.setUV_AGE(default_vehicle.getUV_AGE());

            user_index.setUSER_INDEX_VEHICLE(vehicle);

            // Set after the vehicle is attached; it still appears in the result because user_index
            // holds the same object.
            vehicle.setDICT_VEHICLE_NEW(default_vehicle.getDICT_VEHICLE_NEW());
        }

        return user_index;
    }

    /**
     * 本地时间早于用户时间一天以上或晚于30天以上时，返回用户时间，否则返回本地时间
     *
     * @return long
     */
    public static long currentTimeMillis() {
        // Example: with a stored user time T, the system clock is used if it lies between T minus
        // 86,400,000 ms (one day) and T plus 2,592,000,000 ms (30 days). A clock two days behind T
        // returns T instead. With no user or no stored time, T is now, so the system time is
        // returned. The 1000L factor makes the 30-day product a long.
        USER user = getUser();
        Date current_time = (user == null) ? null : user.getU_CURRENT_TIME();
        if (current_time == null) current_time = new Date();
        long system_time = System.currentTimeMillis();
        long current_time_ = current_time.getTime();

        return system_time < (current_time_ - (24 * 60 * 60 * 1000L)) || system_time > (current_time_ + (30 * 24 * 60 * 60 * 1000L)) ? current_time_ : system_time;
    }

    public static Date getRegisterDate() {
        USER user = getUser();
        if (user == null) return null;

        Date date = user.getU_TIME();

        // A missing registration time falls back to a fixed date parsed from a constant string,
        // rather than returning null.
        if (date == null) return TimeUtils.string2Date("2012-09-01", "yyyy-MM-dd");
        return date;
    }

    public static int getUserId() {
        USER user = getUser();
        // 0 stands for no user.
        if (user == null) return 0;
        return user.getU_ID();
    }

    public static boolean isType2() {
        USER user = getUser();
        if (user == null) return false;
        return (user.getU_TYPE() == 2);
    }

    public static String getUserToken() {
        USER user = getUser();
        if (user == null) return null;
        return user.getU_ACCESS_TOKEN();
    }

    /**
     * 只有X0的端口才返回
     *
     * @param user_vehicle (注意vehicle里的DEVICE是否为null)
     */
    public static SERVICE_PORT_SIMPLE getUserServicePort(USER_VEHICLE user_vehicle) {
        SERVICE_PORT_SIMPLE port = findServicePort(user_vehicle);

        // Narrows findServicePort so that a port is returned only when the vehicle's device
        // reports isVersionX. A null vehicle is already covered: findServicePort then returns null
        // and the check short-circuits before the vehicle is read.
        if ((port != null) && ((user_vehicle.getDEVICE() == null) || (!user_vehicle.getDEVICE().isVersionX()))) // 只返回X0的port对象
            return null;

        return port;
    }

    /**
     * 获取车辆对应的服务port
     *
     * @param user_vehicle
     */
    public static SERVICE_PORT_SIMPLE findServicePort(USER_VEHICLE user_vehicle) {
        if (user_vehicle == null || user_vehicle.getDEVICE() == null) return null;

        USER user = getUser();
        if (user == null) return null;

        // Ports are matched by UV_ID and the first match wins; a null card list gives null.
        if (user.getUSER_CARDs() != null)
            for (SERVICE_PORT_SIMPLE port : user.getUSER_CARDs())
                if (port.getUV_ID() == user_vehicle.getUV_ID())
                    return port;

        return null;
    }

    /**
     * 获取port 通过MB_ID
     *
     * @param mb_id ID
     */
    public static SERVICE_PORT_SIMPLE getUserServicePort(long mb_id) {
        USER user = getUser();
        if (user == null) return null;

        if (user.getUSER_CARDs() != null)
            for (SERVICE_PORT_SIMPLE port : user.getUSER_CARDs()) {
                // Only the first port with this MB_ID is considered. It is returned when the
                // user's vehicle with the same UV_ID has a device; otherwise the method returns
                // null without looking at later ports.
                if (port.getMB_ID() == mb_id) {
                    // 只看第一个匹配的port及其第一个匹配的车辆
                    for (USER_VEHICLE vehicle : user.getUSER_VEHICLEs()) {
                        if (vehicle.getUV_ID() == port.getUV_ID()) {
                            return vehicle.getDEVICE() != null ? port : null;
                        }
                    }
                    return null;
                }
            }

        return null;
    }

    public static boolean showTabCSP(USER_VEHICLE showVehicle) {
        return false;
    }

    /**
     * 登出
     */
    public static void onLogout(Context context) {
        // 取消所有通知
        NotificationHelper.cancelAllNotification(context);
        // 停止接收推送消息
        PushHelper.getInstance().stopWork();
        // 清空所有配置
        VehicleConfig.clearAll(context);
        // 当前登录USER
        loginOrLogout(null);
        // 清除显示车辆
        VehicleControler.setShowVehicle(null);
        // 用户引导
        UserGuideConfig.clearCache();
    }

    /**
     * @param current_exp 当前的经验
     * @param total_exp   总经验
     * @return 返回百分比
     */
    public static int getExpPercent(int current_exp, int total_exp) {
        // Example: 37 of 150 gives 37 * 100.0 / 150 = 24.67, truncated to 24. A total of 0 returns
        // 0 instead of dividing.
        if (total_exp == 0) return 0;
        return (int) (current_exp * 100.0F / total_exp);
    }

    public static boolean isType1(int uv_type) {
        return uv_type == 1;
    }

}
