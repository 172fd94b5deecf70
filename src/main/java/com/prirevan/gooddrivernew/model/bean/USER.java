/*
 * Holds a user account record: identity, profile, level and experience counters, and nested
 * setting, vehicle, card and auth objects. Besides plain accessors, it derives display values:
 * getAvatar passes the stored avatar through BaseWebTask.formatUrl, and getShowAccount picks the
 * nickname or the account by U_TYPE. Password and security-question status live together as bits
 * in SAFE_FLAG, read through _containFlags and added through addPassword. getExpPercent turns the
 * experience counters into an integer percentage.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.task.BaseWebTask;

import java.util.ArrayList;
import java.util.Date;

public class USER extends Bean {
    /**
     * Bit masks inside SAFE_FLAG: password is 1, security question is 2, so a user with both has
     * SAFE_FLAG 3.
     */
    private static final int FLAG_PASSWORD = 1 << 0;
    private static final int FLAG_SAFE_QUESTION = 1 << 1;
    private int U_ID = 0;
    private int U_TYPE = 0;
    /**
     * Bit set built from FLAG_PASSWORD and FLAG_SAFE_QUESTION; 0 means neither is set.
     */
    private int SAFE_FLAG = 0;// 密码 1 问题 2
    private String U_ACCOUNT = null;
    private String U_NICKNAME = null;
    private Date U_TIME = null;
    private Date U_CURRENT_TIME = null;
    private String U_USERAVATAR = null;
    private String U_LOCATION = null;
    private String U_MOBILE = null;
    private String U_ACCESS_TOKEN = null;
    private int U_LEVEL_EXP = 0;
    private int U_GOLD = 0;
    private int U_EXP_VALUE = 0;
    private int U_LEVEL_EXP_VALUE = 0;
    private int U_SKILL_LEVEL = 0;
    private int U_IS_OPEN = 0;
    private int U_SKILL_NEEDMILEAGE = 0;
    private int U_DRIVING_YEAR = 0;// 1:初出茅庐(1年以内)，2:熟练驾驶(3年以内)，3:经验丰富(5年以内)，4:驾驶达人(8年以内)，5:为人师表(8年以上)
    private int U_DRIVING_MILEAGE = 0;// 1:小于等于15000公里，2:小于等于45000公里，3:小于等于75000公里，4:大于75000公里
    /**
     * Nested objects and lists stay null until set, so callers must null-check them.
     */
    private USER_SETTING USER_SETTING = null;
    private ArrayList<USER_VEHICLE> USER_VEHICLEs = null;
    private ArrayList<SERVICE_PORT_SIMPLE> USER_CARDs = null;
    private USER_AUTH USER_AUTH;

    public int getU_LEVEL_EXP() {
        return U_LEVEL_EXP;
    }

    public void setU_LEVEL_EXP(int u_LEVEL_EXP) {
        U_LEVEL_EXP = u_LEVEL_EXP;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public String getU_ACCOUNT() {
        return U_ACCOUNT;
    }

    public void setU_ACCOUNT(String u_ACCOUNT) {
        U_ACCOUNT = u_ACCOUNT;
    }

    public String getU_NICKNAME() {
        return U_NICKNAME;
    }

    public void setU_NICKNAME(String u_NICKNAME) {
        U_NICKNAME = u_NICKNAME;
    }

    public String getU_USERAVATAR() {
        return U_USERAVATAR;
    }

    public void setU_USERAVATAR(String u_USERAVATAR) {
        U_USERAVATAR = u_USERAVATAR;
    }

    public String getU_ACCESS_TOKEN() {
        return U_ACCESS_TOKEN;
    }

    public void setU_ACCESS_TOKEN(String u_ACCESS_TOKEN) {
        U_ACCESS_TOKEN = u_ACCESS_TOKEN;
    }

    public Date getU_TIME() {
        return U_TIME;
    }

    public void setU_TIME(Date u_TIME) {
        U_TIME = u_TIME;
    }

    public USER_SETTING getUSER_SETTING() {
        return USER_SETTING;
    }

    public void setUSER_SETTING(USER_SETTING uSER_SETTING) {
        USER_SETTING = uSER_SETTING;
    }

    public ArrayList<USER_VEHICLE> getUSER_VEHICLEs() {
        return USER_VEHICLEs;
    }

    public void setUSER_VEHICLEs(ArrayList<USER_VEHICLE> uSER_VEHICLEs) {
        USER_VEHICLEs = uSER_VEHICLEs;
    }

    public int getU_GOLD() {
        return U_GOLD;
    }

    public void setU_GOLD(int u_GOLD) {
        U_GOLD = u_GOLD;
    }

    public int getU_EXP_VALUE() {
        return U_EXP_VALUE;
    }

    public void setU_EXP_VALUE(int u_EXP_VALUE) {
        U_EXP_VALUE = u_EXP_VALUE;
    }

    public int getU_LEVEL_EXP_VALUE() {
        return U_LEVEL_EXP_VALUE;
    }

    public void setU_LEVEL_EXP_VALUE(int u_LEVEL_EXP_VALUE) {
        U_LEVEL_EXP_VALUE = u_LEVEL_EXP_VALUE;
    }

    public int getU_SKILL_LEVEL() {
        return U_SKILL_LEVEL;
    }

    public void setU_SKILL_LEVEL(int u_SKILL_LEVEL) {
        U_SKILL_LEVEL = u_SKILL_LEVEL;
    }

    public int getU_SKILL_NEEDMILEAGE() {
        return U_SKILL_NEEDMILEAGE;
    }

    public void setU_SKILL_NEEDMILEAGE(int u_SKILL_NEEDMILEAGE) {
        U_SKILL_NEEDMILEAGE = u_SKILL_NEEDMILEAGE;
    }

    public int getU_TYPE() {
        return U_TYPE;
    }

    public void setU_TYPE(int u_TYPE) {
        U_TYPE = u_TYPE;
    }

    public Date getU_CURRENT_TIME() {
        return U_CURRENT_TIME;
    }

    public void setU_CURRENT_TIME(Date u_CURRENT_TIME) {
        U_CURRENT_TIME = u_CURRENT_TIME;
    }

    public String getU_LOCATION() {
        return U_LOCATION;
    }

    public void setU_LOCATION(String u_LOCATION) {
        U_LOCATION = u_LOCATION;
    }

    public int getU_DRIVING_YEAR() {
        return U_DRIVING_YEAR;
    }

    public void setU_DRIVING_YEAR(int u_DRIVING_YEAR) {
        U_DRIVING_YEAR = u_DRIVING_YEAR;
    }

    public int getU_DRIVING_MILEAGE() {
        return U_DRIVING_MILEAGE;
    }

    public void setU_DRIVING_MILEAGE(int u_DRIVING_MILEAGE) {
        U_DRIVING_MILEAGE = u_DRIVING_MILEAGE;
    }

    public USER_AUTH getUSER_AUTH() {
        return USER_AUTH;
    }

    public void setUSER_AUTH(USER_AUTH user_auth) {
        USER_AUTH = user_auth;
    }

    public ArrayList<SERVICE_PORT_SIMPLE> getUSER_CARDs() {
        return USER_CARDs;
    }

    public void setUSER_CARDs(ArrayList<SERVICE_PORT_SIMPLE> uSER_CARDs) {
        USER_CARDs = uSER_CARDs;
    }

    public int getU_IS_OPEN() {
        return U_IS_OPEN;
    }

    public void setU_IS_OPEN(int u_IS_OPEN) {
        U_IS_OPEN = u_IS_OPEN;
    }

    public String getU_MOBILE() {
        return U_MOBILE;
    }

    public void setU_MOBILE(String u_MOBILE) {
        U_MOBILE = u_MOBILE;
    }

    public int getSAFE_FLAG() {
        return SAFE_FLAG;
    }

    public void setSAFE_FLAG(int SAFE_FLAG) {
        this.SAFE_FLAG = SAFE_FLAG;
    }

    /**
     * Formats the raw avatar value through BaseWebTask.formatUrl on every call; nothing is cached.
     */
    public String getAvatar() {
        return BaseWebTask.formatUrl(getU_USERAVATAR());
    }

    public String getName() {
        return getU_NICKNAME();
    }

    public String getShowAccount() {
        // With U_TYPE 2 the nickname is shown; with any other type the account string is shown.
        return U_TYPE == 2 ? getName() : getU_ACCOUNT();
    }

    /**
     * 标识是否含有某个flag
     */
    private boolean _containFlags(int flag) {
        // All bits in flag must be set, not just one: with SAFE_FLAG 2, flag 1 gives false, and a
        // combined flag 3 would need both bits.
        return (getSAFE_FLAG() & flag) == flag;
    }

    /**
     * 是否已设置密码
     */
    public boolean hasPassword() {
        return _containFlags(FLAG_PASSWORD);
    }

    /**
     * 添加密码状态
     */
    public void addPassword() {
        // OR keeps any question bit already set, e.g. 2 becomes 3; calling it again changes
        // nothing.
        setSAFE_FLAG(getSAFE_FLAG() | FLAG_PASSWORD);
    }

    /**
     * 是否已设置安保问题（U_TYPE 为 2 时始终为否）
     */
    public boolean hasSafeQuestion() {
        // The type check comes first, so for U_TYPE 2 the result is false even when bit 2 is set.
        return U_TYPE != 2 && _containFlags(FLAG_SAFE_QUESTION);
    }

    public int getExpPercent() {
        // Returns 0 when the level target is 0, which avoids dividing by zero; float arithmetic
        // keeps the fraction before the cast truncates, e.g. 30 of 120 gives 25 and 1 of 3 gives
        // 33; the result is not clamped, so 150 of 100 gives 150.
        return getU_LEVEL_EXP_VALUE() == 0 ? 0 : (int) (100F * getU_EXP_VALUE() / getU_LEVEL_EXP_VALUE());
    }

}
