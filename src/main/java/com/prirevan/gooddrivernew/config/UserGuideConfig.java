/*
 * Stores a set of bit flags as one integer per user, through ConfigAgent, under COMMOM_GUIDE_KEY_
 * followed by the user id. Each instance loads that integer lazily on its first flag call and
 * caches it in flags. addFlags and clearFlags update the cache and write it back only when a bit
 * actually changes. getInstance builds a new instance on every call, so the cache lasts only as
 * long as one instance.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;

import com.prirevan.gooddrivernew.controler.UserControler;

public class UserGuideConfig {
    /**
     * A value of -1 means not yet loaded. A stored value of -1 would also look unloaded and would
     * be re-read on every call.
     */
    private int flags = -1;
    private final Context mContext;


    private static ConfigAgent getConfigAgent(Context context) {
        return new ConfigAgent(context, "UserGuideConfig");
    }

    private static int getFlags(Context context) {
        return getConfigAgent(context).getInt("COMMOM_GUIDE_KEY_" + UserControler.getUserId(), 0);// 默认展示HUD引导
    }

    private static boolean saveFlags(Context context, int flags) {
        return getConfigAgent(context).putInt("COMMOM_GUIDE_KEY_" + UserControler.getUserId(), flags);
    }

    private UserGuideConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UserGuideConfig getInstance(Context context) {
        return new UserGuideConfig(context);
    }

    public static void clearCache() {
    }

    public void addFlags(int addFlags) {
        enSureFlags();

        // Writes only if some requested bit is missing: with flags 0x0001, addFlags(0x0006) stores
        // 0x0007.
        if (!containFlags(addFlags)) {
            flags = flags | addFlags;

            saveFlags(mContext, flags);
        }
    }

    public void clearFlags(int clearFlags) {
        enSureFlags();

        // Acts only when every requested bit is set: with flags 0x0003, clearFlags(0x0005) changes
        // nothing, while clearFlags(0x0001) stores 0x0002.
        if (containFlags(clearFlags)) {
            flags = flags & (~clearFlags);

            saveFlags(mContext, flags);
        }
    }

    public boolean containFlags(int flags) {
        enSureFlags();

        // True only if every bit of the argument is set, so an argument of 0 always gives true.
        return (this.flags & flags) == flags;
    }

    private void enSureFlags() {
        if (flags == -1) {
            flags = getFlags(mContext);
        }
    }

    /**
     * Each constant below is a distinct single bit, so several can be combined with | and passed
     * together.
     */
    public static final int FLAG_GUIDE_SETTING_MOBILE = 0x0001;// 跳转到【系统设置】-【移动网络】教程
    public static final int FLAG_CONNECT_SUCCEED = 0x0002;// 已连接成功
    public static final int FLAG_USER_REGISTER = 0x0008;// 用户注册

    public static final int FLAG_GUIDE_HUD_SCROLL = 0x0004;// 引导HUD滚动
    public static final int FLAG_HIDE_GUIDE_DRIVING_EXPLANATION = 0x0010;// 隐藏驾驶中时时-解说
    public static final int FLAG_HIDE_GUIDE_DRIVING_HUD_EXPLANATION = 0x0020;// 隐藏驾驶中HUD设置-解说
    public static final int FLAG_HIDE_GUIDE_DRIVING_NAVI_MAP = 0x0040;// 隐藏高清地图-解说

    public static final int FLAG_HIDE_GUIDE_HUD_INDEX = 0x0400;// 直接选择HUD内容
    public static final int FLAG_HIDE_GUIDE_HUD_ITEM = 0x0800;// 设置HUD颜色
    @Deprecated
    public static final int FLAG_HIDE_GUIDE_FLYME_SYATEM = 0x1000;
    public static final int FLAG_HIDE_GUIDE_MARSHMALLOW = 0x2000;
    @Deprecated
    public static final int FLAG_HIDE_SAVING_POWER = 0x4000;// 省电
    public static final int FLAG_HIDE_MAINTAIN_RECOMMEND_BUY = 0x8000;// 隐藏维修保养推荐购买
    public static final int FLAG_HIDE_GUIDE_CONNECT_ALARM = 0x0080;// 隐藏连接警报使用普通tips

    public static final int FLAG_HIDE_GUIDE_VIOLATION_MAIN = 0x0100;// 隐藏查违章引导之主界面
    public static final int FLAG_HIDE_GUIDE_VIOLATION_ROUTE = 0x0200;// 隐藏查违章引导之定制路线

    public static final int FLAG_REARVIEW_HIDE_HUD_DEFAULT = 0x10000;// 一代
    public static final int FLAG_REARVIEW_HIDE_GUIDE_CONNECT = 0x20000;// 二代

    public static final int FLAG_HIDE_GUIDE_FIRMWARE = 0x40000;// 不展示固件更新预留

}
