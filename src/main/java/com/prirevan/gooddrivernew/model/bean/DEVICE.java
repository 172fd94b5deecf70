/*
 * Holds one device record as plain fields with getters and setters, beside integer code tables for
 * product type, connection module, encryption-download state and activation result. The predicates
 * read whatever the setters last stored. Type checks group P_TYPE codes.
 * isSupportUpdateCANFirmware adds a serial-number cut-off for two P_ID values. The two version
 * checks pass D_ATI_VERSION to ELM327_AT_I for parsing. formatCode is static and uses no instance
 * state.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddrivernew.model.bean.obd.ELM327_AT_I;

public class DEVICE extends Bean {
    /*******************************-G-Capsule-管家*****************************************************/
    public static final int P_TYPE_NONE = 0;//无
    public static final int P_TYPE_BASE = 1;//guanjia_qichexiaoshi_base：基础（黑色&白色、亮光&亚光）
    public static final int P_TYPE_STANDARD = 2;//标准版（黑色、亮光）
    public static final int P_TYPE_SENIOR = 3;//豪华版（黑色、亚光）
    public static final int P_TYPE_TIRE = 4;//轮胎囊多功能版
    public static final int P_TYPE_TIRE_OUT = 5;//外置轮胎囊多功能版
    public static final int P_TYPE_TIRE_IN = 6;//内置轮胎囊多功能版
    public static final int P_TYPE_SYNC = 7;//同步管家（手机蓝牙接口）
    public static final int P_TYPE_SENIOR_X = 8;//豪华版(青春版)
    public static final int P_TYPE_TIRE_X = 9;//轮胎囊(青春版)
    public static final int P_TYPE_H1 = 10;//管家H1
    public static final int P_TYPE_WEB = 11;//Web密钥设备
    /**
     * Codes are not declared in numeric order (14 sits between 11 and 12); each must stay
     * distinct, because getType() comparisons and the case labels in isSupportUpdateCANFirmware
     * match on exact values.
     */
    public static final int P_TYPE_WEB_4G = 14;//4G Web密钥设备
    public static final int P_TYPE_H3 = 12;//管家H3
    public static final int P_TYPE_WEB_TIRE = 13;//WEB版轮胎囊
    public static final int P_TYPE_WEB_TIRE_4G = 15;//4G轮胎囊WEB接口

    /*******************************设备模块**********************************************************/
    public static final int P_MODULE_BLUETOOTH = 1;//蓝牙
    public static final int P_MODULE_DOUBLE = 2;//双模
    public static final int P_MODULE_BLE = 3;//低功耗

    /*******************************加密信息是否下发**************************************************/
    public static final int D_ENCRYPT_FLAG_UNWRITTEN = 0;//表示未下发
    public static final int D_ENCRYPT_FLAG_DONE = 1;//表示已下发

    /*******************************激活信息是否下发**************************************************/
    public static final int D_ACTIVE_ID_NONE = 0;//表示无激活信息

    /*******************************是否激活成功******************************************************/
    public static final int DEVICE_ACTIVE_NONE = 0;//表示激活失败或未激活
    public static final int DEVICE_ACTIVE_DONE = 1;//表示激活成功
    public static final int DEVICE_ACTIVE_UNSUPPORT = -1;//表示设备不支持激活功能
    /**
     * Starts at 0, the same value as D_ACTIVE_ID_NONE, so a fresh bean reads as carrying no
     * activation info.
     */
    private int D_ACTIVE_ID = 0;

    private String D_MAC_ADDRESS = null;
    private int D_PORT = 0;
    private String D_MAC_PASSWORD = null;
    private String D_MARK_CODE = null;//备用Code
    private String D_NUMBER = null;

    private int P_ID = 0;
    private String D_ENCRYPT_KEY = null;
    private String D_ENCRYPT_KEY2 = null;
    /**
     * Holds D_ENCRYPT_FLAG_UNWRITTEN or D_ENCRYPT_FLAG_DONE; the default 0 is the unwritten state.
     */
    private int D_ENCRYPT_FLAG = 0;//表示该设备是否加密信息已下发

    /**
     * Default 0 is P_TYPE_NONE, so every type-based predicate below returns false until a type is
     * set.
     */
    private int P_TYPE = 0;
    private String P_SHOW_NAME = null;
    private int P_MODULE = 1;
    /*******************************ATI版本********************************************************/
    private String D_ATI_VERSION = null;

    public int getD_ACTIVE_ID() {
        return D_ACTIVE_ID;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
     * the field.
     */
    public void setD_ACTIVE_ID(int D_ACTIVE_ID) {
        this.D_ACTIVE_ID = D_ACTIVE_ID;
    }

    /**
     * 该设备是否激活过
     */
    public boolean isActivedDevice(int dActiveId) {
        // Exact equality with the stored id; while the field is still at its default 0, passing 0
        // returns true.
        return dActiveId == getD_ACTIVE_ID();
    }

    /**
     * 每4个字符插入一个空格
     */
    public static String formatCode(String code) {
        // Null input gives null output rather than an exception.
        if (code == null) {
            return null;
        }
        int start = 0;
        int lenght = code.length();
        // Four characters or fewer need no separator, so the same string is returned as is.
        if (lenght <= 4) {
            return code;
        }
        int end = 0;
        StringBuffer str = null;
        // Each pass copies up to four characters, and a space goes before every chunk but the
        // first, detected by str still being null. Example: "ABCDEFGHIJ" yields "ABCD", "EFGH",
        // then "IJ", giving "ABCD EFGH IJ".
        while (start < lenght) {
            if (str == null) {
                str = new StringBuffer();
            } else {
                str.append(" ");
            }
            end = start + 4;
            // Clamps the last chunk so substring never runs past the end when the length is not a
            // multiple of four.
            if (end > lenght) {
                end = lenght;
            }
            str.append(code.substring(start, end));
            start = end;
        }
        return (str != null) ? new String(str) : null;
    }

    public boolean isVersionX() {
        // Without a stored version string there is nothing to parse, so the answer is false.
        if (D_ATI_VERSION == null) {
            return false;
        }
        // A new ELM327_AT_I is filled with the stored string and asked for its own isVersionX
        // result, so the parsing rule lives in that class.
        ELM327_AT_I at_i = new ELM327_AT_I();
        at_i.setResultString(D_ATI_VERSION);
        return at_i.isVersionX();
    }

    /**
     * True for exactly the four web codes 11, 13, 14 and 15.
     */
    public boolean isbindWebDevice(){
        return (getType() == P_TYPE_WEB || getType() == P_TYPE_WEB_TIRE || getType() == P_TYPE_WEB_4G || getType() == P_TYPE_WEB_TIRE_4G);
    }

    public boolean isBindWebNormalDevice(){
        return getType() == P_TYPE_WEB;
    }

    public boolean isBindAdvancedYDevice(){
        return getP_ID() == 33;
    }

    public boolean isAdvancedYUpdateTP(){
        // True only when a version string exists and ELM327_AT_I.toVersionCode turns it into a
        // number strictly above 4060000; exactly 4060000 gives false, 4060001 gives true.
        return !(getD_ATI_VERSION() == null || ELM327_AT_I.toVersionCode(getD_ATI_VERSION()) <= 4060000);
    }

    public int getType(){
        return getP_TYPE();
    }

    public String getName(){
        return getP_SHOW_NAME();
    }

    public String getD_MAC_ADDRESS() {
        return D_MAC_ADDRESS;
    }

    public void setD_MAC_ADDRESS(String D_MAC_ADDRESS) {
        this.D_MAC_ADDRESS = D_MAC_ADDRESS;
    }

    public String getD_MAC_PASSWORD() {
        return D_MAC_PASSWORD;
    }

    public void setD_MAC_PASSWORD(String D_MAC_PASSWORD) {
        this.D_MAC_PASSWORD = D_MAC_PASSWORD;
    }

    public String getD_MARK_CODE() {
        return D_MARK_CODE;
    }

    public void setD_MARK_CODE(String D_MARK_CODE) {
        this.D_MARK_CODE = D_MARK_CODE;
    }

    public int getD_PORT() {
        return D_PORT;
    }

    public void setD_PORT(int D_PORT) {
        this.D_PORT = D_PORT;
    }

    public String getD_NUMBER() {
        return D_NUMBER;
    }

    public void setD_NUMBER(String D_NUMBER) {
        this.D_NUMBER = D_NUMBER;
    }

    public int getP_ID() {
        return P_ID;
    }

    public void setP_ID(int p_ID) {
        P_ID = p_ID;
    }

    public String getP_SHOW_NAME() {
        return P_SHOW_NAME;
    }

    public void setP_SHOW_NAME(String p_SHOW_NAME) {
        P_SHOW_NAME = p_SHOW_NAME;
    }

    public int getP_TYPE() {
        return P_TYPE;
    }

    public void setP_TYPE(int p_TYPE) {
        P_TYPE = p_TYPE;
    }

    public String getD_ENCRYPT_KEY() {
        return D_ENCRYPT_KEY;
    }

    public void setD_ENCRYPT_KEY(String d_ENCRYPT_KEY) {
        D_ENCRYPT_KEY = d_ENCRYPT_KEY;
    }

    public String getD_ENCRYPT_KEY2() {
        return D_ENCRYPT_KEY2;
    }

    public void setD_ENCRYPT_KEY2(String d_ENCRYPT_KEY2) {
        D_ENCRYPT_KEY2 = d_ENCRYPT_KEY2;
    }

    public int getD_ENCRYPT_FLAG() {
        return D_ENCRYPT_FLAG;
    }

    public void setD_ENCRYPT_FLAG(int d_ENCRYPT_FLAG) {
        D_ENCRYPT_FLAG = d_ENCRYPT_FLAG;
    }

    public int getP_MODULE() {
        return P_MODULE;
    }

    public void setP_MODULE(int p_MODULE) {
        P_MODULE = p_MODULE;
    }

    public String getD_ATI_VERSION() {
        return D_ATI_VERSION;
    }

    public void setD_ATI_VERSION(String d_ATI_VERSION) {
        D_ATI_VERSION = d_ATI_VERSION;
    }

    /**
     * Decides from the type code: sync and the two X types always return true, the senior and tire
     * types return true unless P_ID is 19 or 18 respectively, and every other code, unknown ones
     * included, returns false.
     */
    public boolean isSupportUpdateCANFirmware() {
        switch (getType()) {
            case P_TYPE_SYNC:
            case P_TYPE_SENIOR_X:
            case P_TYPE_TIRE_X:
                return true;
            case P_TYPE_SENIOR:
                if (P_ID == 19) {
                    // For P_ID 19, D_NUMBER must be non-null and not below "3SZ140000" in
                    // String.compareTo order, which goes character by character, not numerically:
                    // "3SZ150000" passes, "3SZ139999" fails.
                    return D_NUMBER != null && D_NUMBER.compareTo("3SZ140000") >= 0;
                }
                return true;
            case P_TYPE_TIRE:
            case P_TYPE_TIRE_OUT:
            case P_TYPE_TIRE_IN:
                if (P_ID == 18) {
                    // Same rule for the tire types with P_ID 18 and threshold "4SZ142000"; a null
                    // D_NUMBER gives false.
                    return D_NUMBER != null && D_NUMBER.compareTo("4SZ142000") >= 0;
                }
                return true;
            case P_TYPE_H1:
            case P_TYPE_WEB:
            case P_TYPE_WEB_4G:
            case P_TYPE_H3:
            case P_TYPE_WEB_TIRE:
            case P_TYPE_WEB_TIRE_4G:
            case P_TYPE_BASE:
            case P_TYPE_STANDARD:
            case P_TYPE_NONE:
            // The listed codes and default share one false result, so a newly added type code
            // answers false until it gets a case above.
            default:
                return false;
        }
    }
}
