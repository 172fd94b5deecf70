/*
 * Entry points for recording click and duration statistics. Each record call builds an AddStat
 * from a PS_TYPE code defined below, the user and vehicle ids of a USER_VEHICLE, an LPS_TYPE of 0,
 * and a begin and end time, then hands it to AddStatDatabaseAgent.insertData. Rows with LPS_TYPE 0
 * are the pending ones that getLocalStats reads back. The updateStatStatus calls change that flag,
 * and the per-user version sets it to 1 on every pending row. The helpers pass results straight
 * through: -1 means a failed update, and null means either a failed read or no pending rows.
 */
package com.prirevan.gooddrivernew.sqlite.addstat;

import com.prirevan.gooddrivernew.model.bean.AddStat;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import java.util.Date;
import java.util.List;

public class AddStatUtils {
    /**
     * These codes are stored as PS_TYPE.
     */
    public static int PROFIT_SHARE = 101;
    /**
     * Codes come in groups that share a hundreds prefix and are numbered upward within the group,
     * for example 201 and 202 here, or 701 to 706 below.
     */
    public static int PROFIT_SHARE_COPY = 201;
    public static int PROFIT_SHARE_COPY_SUCCESS = 202;
    //记录首页点击量
    public static int MYPROFIT = 301;
    //记录提现点击量
    public static int MYPROFIT_TIXIAN = 401;
    public static int MYPROFIT_TIXIAN_TIME = 402;
    //记录提现成功/失败/领取到账/查看成单量
    public static int MYPROFIT_TIXIAN_BUTTON = 501;
    //提现分享点击量
    public static int MYPROFIT_TIXIAN_SHARE = 601;
    //提现分享按钮点击量
    public static int MYPROFIT_TIXIAN_SHARE_SUCCESS = 602;
    //转账金额提现分享
    public static int MYPROFIT_TIXIAN_SHARE_TIXIAN_01 = 701;
    //成功提现分享
    public static int MYPROFIT_TIXIAN_SHARE_TIXIAN_02 = 702;
    //提现失败分享
    public static int MYPROFIT_TIXIAN_SHARE_TIXIAN_03 = 703;
    //重新申请分享
    public static int MYPROFIT_TIXIAN_SHARE_TIXIAN_04 = 704;
    //邀请好友分享
    public static int MYPROFIT_TIXIAN_SHARE_TIXIAN_05 = 705;
    public static int MYPROFIT_TIXIAN_SHARE_TIXIAN_06 = 706;

    //进入提现资产页点击量
    public static int ASSETS_01 = 901;
    //提现中“官方邀幼提转账中”点击量：
    public static int ASSETS_02 = 902;
    //转账失败点击量:
    public static int ASSETS_03 = 903;
    //提现中“保险邀幼提转账中”点击量：
    public static int ASSETS_BUTTON = 801;
    //提现分享点击量:
    public static int ASSETS_SHARE = 1001;
    //emm复制安装链接进入此页面点击量
    public static int ASSETS_SHARE_COPY_SHARE = 1101;
    //转账金额提现分享成功：
    public static int ASSETS_SHARE_COPY_SHARE_SUCCESS = 1102;


    public static int CHEXIAN_BUTTON = 1201;
    public static int CHEXIAN_01 = 1301;
    public static int CHEXIAN_02 = 1302;
    //“再次申请”横幅进入点击量
    public static int CHAXIAN_APPLA_FOR_TAIPING = 1401;
    //“再次申请”横幅进入点击量
    public static int CHAXIAN_APPLA_FOR_ZC = 1402;
    //申请成功点击量：
    public static int CHAXIAN_APPLA_FOR_SUCCESS = 1501;
    //申请失败点击量：
    public static int CHAXIAN_APPLA_FOR_SUCCESS_FAIL = 1502;
    //“上传正面”点击量：
    public static int ZHENGJIAN_UP_MAN_ID_01 = 1601;
    //“上传反面”点击量：
    public static int ZHENGJIAN_UP_MAN_ID_02 = 1602;
    //“上传驾驶证正页”点击量：
    public static int ZHENGJIAN_UP_JSZ_01 = 1701;
    //“上传驾驶证副页”点击量
    public static int ZHENGJIAN_UP_JSZ_02 = 1702;
    //上传行驶证正页”点击量
    public static int ZHENGJIAN_UP_Licen_01 = 1801;
    //上传行驶证副页”点击量：
    public static int ZHENGJIAN_UP_Licen_02 = 1802;
    //banner图点击量:
    public static int BANNER_CLICK = 1901;

    /**
     * Records a point event: begin and end are the same instant, so the duration is zero.
     * userVehicle must not be null, because its ids are read without a check.
     */
    public static void addSingleStat(int statType, USER_VEHICLE userVehicle) {
        Date now = new Date(System.currentTimeMillis());
        AddStat userStat = new AddStat();
        userStat.setU_ID(userVehicle.getU_ID());
        userStat.setUV_ID(userVehicle.getUV_ID());
        userStat.setPS_TYPE(statType);
        userStat.setLPS_TYPE(0);
        userStat.setPS_BEGIN_TIME(now);
        userStat.setPS_END_TIME(now);
        // The insert result, which is -1 on failure, is not returned, so a failed record shows up
        // only in the logs.
        AddStatDatabaseAgent.insertData(userStat);

    }

    /**
     * Unlike addSingleStat, the caller supplies both times, and they are stored exactly as given.
     */
    public static void addDurationStat(int statType, Date startTime, Date endTime, USER_VEHICLE userVehicle) {
        AddStat userStat = new AddStat();
        userStat.setU_ID(userVehicle.getU_ID());
        userStat.setUV_ID(userVehicle.getUV_ID());
        userStat.setPS_TYPE(statType);
        userStat.setLPS_TYPE(0);
        userStat.setPS_BEGIN_TIME(startTime);
        userStat.setPS_END_TIME(endTime);

        AddStatDatabaseAgent.insertData(userStat);
    }


    public static List<AddStat> getLocalStats(int uid) {
        // Returns null when the user has no pending rows or the read fails, and never an empty
        // list.
        List<AddStat> userStats = AddStatDatabaseAgent.getLocalStats(uid);
        return userStats;
    }

    public static int updateStatStatus(AddStat userStat) {
        // Returns the update's result, or -1 if the agent caught an exception.
        int redoId = AddStatDatabaseAgent.updateStatStatus(userStat);
        return redoId;
    }

    public static int updateStatStatus(int uid) {
        // Flags all of this user's pending rows at once, including any inserted after the last
        // getLocalStats call.
        int redoId = AddStatDatabaseAgent.updateStatStatus(uid);
        return redoId;
    }
}
