/*
 * Holds one user's vehicle record, which is all its table columns plus joined brand, series and
 * model names, the attached OBD and HUD DEVICE objects, a settings object and a locally resolved
 * address. Besides plain accessors, a few helpers derive values from the stored fields: a fuel
 * price with fallbacks, a protocol number from UV_ATSP, and maintenance progress from bit flags.
 * Whether mirror and tire-pressure products are present is not stored in a column. It lives as
 * bits in the flag word inherited from Bean, which the loading state also uses. onDataSetChanged
 * must run for a vehicle before hasMirror, hasTireDevice or hasProduct reflect its current
 * devices.
 */
package com.prirevan.gooddrivernew.model.bean;

import android.content.Context;

import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS;
import com.prirevan.gooddrivernew.model.local.VehicleGas;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;

import java.util.Date;

/**
 * Mutable bean with no synchronization of its own; the flag helpers it calls (containFlags,
 * setFlags, addFlags, clearFlags) are inherited instance methods that read and write one shared
 * flag word per vehicle.
 */
public class USER_VEHICLE extends Bean {
    public static final int UV_IS_STAT_ELE_NONE = 0x00;             //电子围栏：没有设置
    public static final int UV_IS_STAT_ELE_DEFAULT = 0x01;          //电子围栏：默认
    public static final int UV_IS_ELE_TIP_NONE = 0x00;              //电子围栏：没有设置
    public static final int UV_IS_ELE_TIP_DEFAULT = 0x01;           //电子围栏：默认
    /**
     * The three step constants are distinct powers of two, so they combine by OR inside
     * UV_INITMAINTENANCE; for example, finishing steps one and three gives 0x01 | 0x04 = 0x05.
     */
    public static final int UV_INITMAINTENANCE_STEP1 = 0x01;        //保养记录：第一步
    public static final int UV_INITMAINTENANCE_STEP2 = 0x02;        //保养记录：第二步
    public static final int UV_INITMAINTENANCE_STEP3 = 0x04;        //保养记录：第三步

    /**
     * The loading bit sits in the low byte, while every device bit starts at 0x100, so toggling
     * loading never disturbs the product bits in the same flag word, and the reverse also holds.
     */
    private static final int FLAG_LOADING = 0x01;
    private static final int FLAG_HAS_MIRROR0001 = 0x100;           //镜车机0001
    private static final int FLAG_HAS_MIRROR002 = 0x200;            //镜车机0002
    private static final int FLAG_HAS_MIRROR_NEW = 0x400;           //镜车机新类型
    private static final int FLAG_HAS_TIRE_DEVICE = 0x800;          //胎压设备标识

    //用户车辆表
    private int UV_ID = 0;
    private int U_ID = 0;
    private int DVN_ID = 0;
    /**
     * Fuel grade text, used by getPrice only as the last fallback when both stored prices are
     * zero.
     */
    private String UV_GAS = null;
    private float UV_T_MILEAGE = 0;
    private float UV_T_FUEL = 0;
    private String DGT_GEARBOXES = null;
    private float UV_T_COST = 0;
    private float UV_T_AVG_FC_KM = 0;
    private String DGT_FRONT_TIRES = null;
    private String DGT_REAR_TIRES = null;
    private Date R_FIRST_START_TIME = null;
    private Date R_LAST_START_TIME = null;
    private int UV_ROUTE_COUNT = 0;
    private float UV_T_HOUR = 0;
    /**
     * isDefault treats only the exact value 1 as default, so any other stored number reads as not
     * default.
     */
    private int UV_DEFAULT = 0;     //是否为默认车，0为false，1为true
    private float UV_CAN_OIL_PER = 0;
    private float UV_CAN_OIL_VOLUME = 0;
    private float UV_OIL_PERCENT = 0;
    private int UV_OIL_VOLUME = 0;
    private float UV_B_AVG_KM = 0;    //起步平均加速度均值
    private float UV_W_AVG_KM = 0;    //制动平均加速度均值
    private Date UV_ONLINE_CHECK_DATE = null;
    private float UV_WHEEL_CIRCUMFERENCE = 0;
    private String UV_RATIO_INTERVAL = null;
    private boolean UV_RATIOINTERVAL_FINAL = false; //最终减速比区间
    private float UV_MIN_APP_D = 0;
    private float UV_MIN_TP = 0;
    private String UV_ZEROFUEL_RULE = null;
    private String UV_GEAR_CHANGE_RULES = null;
    /**
     * getProtocol reads the protocol from the last character of this string, parsed as a
     * hexadecimal digit.
     */
    private String UV_ATSP = null;
    private int DB_SUPPORT_FLI = 0;
    private int DV_SUPPORT_FLI = 0;
    private int DVN_SUPPORT_FLI = 0;
    private int UV_SUPPORT_FLI = 0;
    private String UV_SUPPORT_COMMAND = null;
    private String UV_COMMON_JSON = null;
    private String UV_COMMON_JSON_INNER = null;
    /**
     * getPrice consults UV_OIL_PRICE_LAST first and falls back to this value only when that one is
     * exactly zero.
     */
    private float UV_OIL_PRICE = 0;
    private Date UV_OIL_PRICE_DATE = null;
    private String UV_PROVINCE = null;
    private float UV_OIL_PRICE_LAST = 0;
    private Date UV_OIL_PRICE_DATE_LAST = null;
    private String UV_FUEL_PARAMS = null;
    private int UV_AGE = 0;
    private String UV_ACC_ADJUST = null;
    private String UVP_CL = null;    //车辆过滤参数
    /**
     * Treated as a bit set rather than a count: the setter ORs bits in, so a value of 3 means
     * steps one and two are both recorded.
     */
    private int UV_INITMAINTENANCE = 0;    //保养记录提交标识 0:未录入 1:已完成第一步 2:已完成第二步 4:已经完成第三步
    private String UV_LAST_TIRE = null;
    private Date UV_CORRECTIONTIME = null;
    private float UV_CURRENT_MILEAGE = 0;
    private String UV_CITY = null;
    private int UV_IS_STAT_ELE = 0;
    private String UV_LAST_STATION = null;
    private Date UV_LAST_STAYTIME = null;
    private Date UV_OIL_UPDATE_TIME = null;    //加油更新时间



    /**
     * The field shares its type's name, so inside this class the bare name DICT_VEHICLE_NEW in an
     * expression refers to this field.
     */
    private DICT_VEHICLE_NEW DICT_VEHICLE_NEW;

    /**
     * DV_MODEL, DB_NAME and DVS_NAME are joined into display text by getBrandSeries and
     * getSeriesType.
     */
    private String DV_MODEL = null;
    private int DVN_PL = 0;
    private int DV_WEIGHT = 0;

    private String DB_NAME = null;
    private String DB_LOGO_NEW = null;
    private String DVS_NAME = null;

    /**
     * A non-null DEVICE alone makes hasObdDevice true, and its version also decides the
     * tire-pressure flag in onDataSetChanged; a non-null HUD likewise makes hasObdHUDDevice true.
     */
    private DEVICE DEVICE = null;
    private DEVICE HUD = null;

    /**
     * Written by setSetting and read by getVehicleSetting, so its accessors do not follow the
     * getX/setX naming of the column fields.
     */
    private UVS mSetting;


    //本地字段
    private AmapAddressComponent amapAddressComponent;

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int uV_ID) {
        UV_ID = uV_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public int getDVN_ID() {
        return DVN_ID;
    }

    public void setDVN_ID(int DVN_ID) {
        this.DVN_ID = DVN_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public String getUV_GAS() {
        return UV_GAS;
    }

    public void setUV_GAS(String uV_GAS) {
        UV_GAS = uV_GAS;
    }

    public float getUV_T_MILEAGE() {
        return UV_T_MILEAGE;
    }

    public void setUV_T_MILEAGE(float uV_T_MILEAGE) {
        UV_T_MILEAGE = uV_T_MILEAGE;
    }

    public float getUV_T_FUEL() {
        return UV_T_FUEL;
    }

    public void setUV_T_FUEL(float uV_T_FUEL) {
        UV_T_FUEL = uV_T_FUEL;
    }

    public String getDGT_GEARBOXES() {
        return DGT_GEARBOXES;
    }

    public void setDGT_GEARBOXES(String dGT_GEARBOXES) {
        DGT_GEARBOXES = dGT_GEARBOXES;
    }

    public float getUV_T_COST() {
        return UV_T_COST;
    }

    public void setUV_T_COST(float uV_T_COST) {
        UV_T_COST = uV_T_COST;
    }

    public float getUV_T_AVG_FC_KM() {
        return UV_T_AVG_FC_KM;
    }

    public void setUV_T_AVG_FC_KM(float uV_T_AVG_FC_KM) {
        UV_T_AVG_FC_KM = uV_T_AVG_FC_KM;
    }

    public String getDGT_FRONT_TIRES() {
        return DGT_FRONT_TIRES;
    }

    public void setDGT_FRONT_TIRES(String dGT_FRONT_TIRES) {
        DGT_FRONT_TIRES = dGT_FRONT_TIRES;
    }

    public String getDGT_REAR_TIRES() {
        return DGT_REAR_TIRES;
    }

    public void setDGT_REAR_TIRES(String dGT_REAR_TIRES) {
        DGT_REAR_TIRES = dGT_REAR_TIRES;
    }

    public DEVICE getDEVICE() {
        return DEVICE;
    }

    public void setDEVICE(DEVICE dEVICE) {
        DEVICE = dEVICE;
    }

    public DEVICE getHUD() {
        return HUD;
    }

    public void setHUD(DEVICE HUD) {
        this.HUD = HUD;
    }

    public int getUV_DEFAULT() {
        return UV_DEFAULT;
    }

    public void setUV_DEFAULT(int uV_DEFAULT) {
        UV_DEFAULT = uV_DEFAULT;
    }

    public float getUV_OIL_PERCENT() {
        return UV_OIL_PERCENT;
    }

    public void setUV_OIL_PERCENT(float uV_OIL_PERCENT) {
        UV_OIL_PERCENT = uV_OIL_PERCENT;
    }

    public int getUV_OIL_VOLUME() {
        return UV_OIL_VOLUME;
    }

    public void setUV_OIL_VOLUME(int uV_OIL_VOLUME) {
        UV_OIL_VOLUME = uV_OIL_VOLUME;
    }

    public float getUV_B_AVG_KM() {
        return UV_B_AVG_KM;
    }

    public void setUV_B_AVG_KM(float uV_B_AVG_KM) {
        UV_B_AVG_KM = uV_B_AVG_KM;
    }

    public float getUV_W_AVG_KM() {
        return UV_W_AVG_KM;
    }

    public void setUV_W_AVG_KM(float uV_W_AVG_KM) {
        UV_W_AVG_KM = uV_W_AVG_KM;
    }

    public Date getUV_ONLINE_CHECK_DATE() {
        return UV_ONLINE_CHECK_DATE;
    }

    public void setUV_ONLINE_CHECK_DATE(Date uV_ONLINE_CHECK_DATE) {
        UV_ONLINE_CHECK_DATE = uV_ONLINE_CHECK_DATE;
    }

    public float getUV_WHEEL_CIRCUMFERENCE() {
        return UV_WHEEL_CIRCUMFERENCE;
    }

    public void setUV_WHEEL_CIRCUMFERENCE(float uV_WHEEL_CIRCUMFERENCE) {
        UV_WHEEL_CIRCUMFERENCE = uV_WHEEL_CIRCUMFERENCE;
    }

    public String getUV_RATIO_INTERVAL() {
        return UV_RATIO_INTERVAL;
    }

    public void setUV_RATIO_INTERVAL(String uV_RATIO_INTERVAL) {
        UV_RATIO_INTERVAL = uV_RATIO_INTERVAL;
    }

    public float getUV_MIN_APP_D() {
        return UV_MIN_APP_D;
    }

    public void setUV_MIN_APP_D(float uV_MIN_APP_D) {
        UV_MIN_APP_D = uV_MIN_APP_D;
    }

    public float getUV_MIN_TP() {
        return UV_MIN_TP;
    }

    public void setUV_MIN_TP(float uV_MIN_TP) {
        UV_MIN_TP = uV_MIN_TP;
    }

    public String getUV_GEAR_CHANGE_RULES() {
        return UV_GEAR_CHANGE_RULES;
    }

    public void setUV_GEAR_CHANGE_RULES(String uV_GEAR_CHANGE_RULES) {
        UV_GEAR_CHANGE_RULES = uV_GEAR_CHANGE_RULES;
    }


    public String getUV_ATSP() {
        return UV_ATSP;
    }

    /**
     * Takes the final character of UV_ATSP and parses it in base 16, so "...7" gives 7 and "...B"
     * gives 11. It returns -1 when UV_ATSP is null, when the last character is not a hex digit, or
     * when the string is empty and substring throws; the catch turns every such exception into -1.
     */
    public int getProtocol() {
        String atsp = getUV_ATSP();
        int protocol = -1;
        if (atsp != null) {
            try {
                // substring(length - 1, length) isolates exactly one character, the last, so only
                // a single hex digit, 0 to 15, can come out.
                String tmp = atsp.substring(atsp.length() - 1, atsp.length());
                protocol = Integer.parseInt(tmp, 16);
            } catch (Exception e) {
                protocol = -1;
            }
        }
        return protocol;
    }

    public void setUV_ATSP(String uV_ATSP) {
        UV_ATSP = uV_ATSP;
    }

    public int getDB_SUPPORT_FLI() {
        return DB_SUPPORT_FLI;
    }

    public void setDB_SUPPORT_FLI(int dB_SUPPORT_FLI) {
        DB_SUPPORT_FLI = dB_SUPPORT_FLI;
    }

    public int getDV_SUPPORT_FLI() {
        return DV_SUPPORT_FLI;
    }

    public void setDV_SUPPORT_FLI(int dV_SUPPORT_FLI) {
        DV_SUPPORT_FLI = dV_SUPPORT_FLI;
    }

    public int getUV_SUPPORT_FLI() {
        return UV_SUPPORT_FLI;
    }

    public void setUV_SUPPORT_FLI(int uV_SUPPORT_FLI) {
        UV_SUPPORT_FLI = uV_SUPPORT_FLI;
    }

    public String getUV_SUPPORT_COMMAND() {
        return UV_SUPPORT_COMMAND;
    }

    public void setUV_SUPPORT_COMMAND(String uV_SUPPORT_COMMAND) {
        UV_SUPPORT_COMMAND = uV_SUPPORT_COMMAND;
    }

    public String getUV_COMMON_JSON() {
        return UV_COMMON_JSON;
    }

    public void setUV_COMMON_JSON(String UV_COMMON_JSON) {
        this.UV_COMMON_JSON = UV_COMMON_JSON;
    }

    public String getUV_COMMON_JSON_INNER() {
        return UV_COMMON_JSON_INNER;
    }

    public void setUV_COMMON_JSON_INNER(String UV_COMMON_JSON_INNER) {
        this.UV_COMMON_JSON_INNER = UV_COMMON_JSON_INNER;
    }

    public float getUV_OIL_PRICE() {
        return UV_OIL_PRICE;
    }

    public void setUV_OIL_PRICE(float uV_OIL_PRICE) {
        UV_OIL_PRICE = uV_OIL_PRICE;
    }

    public Date getUV_OIL_PRICE_DATE() {
        return UV_OIL_PRICE_DATE;
    }

    public void setUV_OIL_PRICE_DATE(Date uV_OIL_PRICE_DATE) {
        UV_OIL_PRICE_DATE = uV_OIL_PRICE_DATE;
    }

    public String getUV_PROVINCE() {
        return UV_PROVINCE;
    }

    public void setUV_PROVINCE(String uV_PROVINCE) {
        UV_PROVINCE = uV_PROVINCE;
    }

    public float getUV_OIL_PRICE_LAST() {
        return UV_OIL_PRICE_LAST;
    }

    public void setUV_OIL_PRICE_LAST(float uV_OIL_PRICE_LAST) {
        UV_OIL_PRICE_LAST = uV_OIL_PRICE_LAST;
    }

    public Date getUV_OIL_PRICE_DATE_LAST() {
        return UV_OIL_PRICE_DATE_LAST;
    }

    public void setUV_OIL_PRICE_DATE_LAST(Date uV_OIL_PRICE_DATE_LAST) {
        UV_OIL_PRICE_DATE_LAST = uV_OIL_PRICE_DATE_LAST;
    }

    public boolean getUV_RATIOINTERVAL_FINAL() {
        return UV_RATIOINTERVAL_FINAL;
    }

    public void setUV_RATIOINTERVAL_FINAL(boolean uV_RATIOINTERVAL_FINAL) {
        UV_RATIOINTERVAL_FINAL = uV_RATIOINTERVAL_FINAL;
    }

    public int getDVN_SUPPORT_FLI() {
        return DVN_SUPPORT_FLI;
    }

    public void setDVN_SUPPORT_FLI(int dVN_SUPPORT_FLI) {
        DVN_SUPPORT_FLI = dVN_SUPPORT_FLI;
    }

    public String getUV_ZEROFUEL_RULE() {
        return UV_ZEROFUEL_RULE;
    }

    public void setUV_ZEROFUEL_RULE(String uV_ZEROFUEL_RULE) {
        UV_ZEROFUEL_RULE = uV_ZEROFUEL_RULE;
    }

    public String getUV_FUEL_PARAMS() {
        return UV_FUEL_PARAMS;
    }

    public void setUV_FUEL_PARAMS(String UV_FUEL_PARAMS) {
        this.UV_FUEL_PARAMS = UV_FUEL_PARAMS;
    }

    public int getUV_AGE() {
        return UV_AGE;
    }

    public void setUV_AGE(int uV_AGE) {
        UV_AGE = uV_AGE;
    }

    public String getDV_MODEL() {
        return DV_MODEL;
    }

    public void setDV_MODEL(String DV_MODEL) {
        this.DV_MODEL = DV_MODEL;
    }

    public int getDVN_PL() {
        return DVN_PL;
    }

    public void setDVN_PL(int DVN_PL) {
        this.DVN_PL = DVN_PL;
    }

    public int getDV_WEIGHT() {
        return DV_WEIGHT;
    }

    public void setDV_WEIGHT(int DV_WEIGHT) {
        this.DV_WEIGHT = DV_WEIGHT;
    }

    public String getDB_NAME() {
        return DB_NAME;
    }

    public void setDB_NAME(String DB_NAME) {
        this.DB_NAME = DB_NAME;
    }

    public String getDB_LOGO_NEW() {
        return DB_LOGO_NEW;
    }

    public void setDB_LOGO_NEW(String DB_LOGO_NEW) {
        this.DB_LOGO_NEW = DB_LOGO_NEW;
    }

    public String getDVS_NAME() {
        return DVS_NAME;
    }

    public void setDVS_NAME(String DVS_NAME) {
        this.DVS_NAME = DVS_NAME;
    }

    public String getUV_ACC_ADJUST() {
        return UV_ACC_ADJUST;
    }

    public void setUV_ACC_ADJUST(String UV_ACC_ADJUST) {
        this.UV_ACC_ADJUST = UV_ACC_ADJUST;
    }

    public Date getR_FIRST_START_TIME() {
        return R_FIRST_START_TIME;
    }

    public void setR_FIRST_START_TIME(Date R_FIRST_START_TIME) {
        this.R_FIRST_START_TIME = R_FIRST_START_TIME;
    }

    public String getUVP_CL() {
        return UVP_CL;
    }

    public void setUVP_CL(String UVP_CL) {
        this.UVP_CL = UVP_CL;
    }

    public int getUV_INITMAINTENANCE() {
        return UV_INITMAINTENANCE;
    }

    /**
     * Despite the setter name this ORs the argument into the stored bits and never clears any.
     * With 0x01 stored, passing 0x04 leaves 0x05; passing 0 leaves the value unchanged, and no
     * call through this method can lower it.
     */
    public void setUV_INITMAINTENANCE(int UV_INITMAINTENANCE) {
        this.UV_INITMAINTENANCE |= UV_INITMAINTENANCE;
    }

    public String getUV_LAST_TIRE() {
        return UV_LAST_TIRE;
    }

    public void setUV_LAST_TIRE(String UV_LAST_TIRE) {
        this.UV_LAST_TIRE = UV_LAST_TIRE;
    }

    public Date getUV_CORRECTIONTIME() {
        return UV_CORRECTIONTIME;
    }

    public void setUV_CORRECTIONTIME(Date UV_CORRECTIONTIME) {
        this.UV_CORRECTIONTIME = UV_CORRECTIONTIME;
    }

    public float getUV_CURRENT_MILEAGE() {
        return UV_CURRENT_MILEAGE;
    }

    public void setUV_CURRENT_MILEAGE(float UV_CURRENT_MILEAGE) {
        this.UV_CURRENT_MILEAGE = UV_CURRENT_MILEAGE;
    }

    public Date getR_LAST_START_TIME() {
        return R_LAST_START_TIME;
    }

    public void setR_LAST_START_TIME(Date R_LAST_START_TIME) {
        this.R_LAST_START_TIME = R_LAST_START_TIME;
    }

    public String getUV_CITY() {
        return UV_CITY;
    }

    public void setUV_CITY(String UV_CITY) {
        this.UV_CITY = UV_CITY;
    }

    public int getUV_IS_STAT_ELE() {
        return UV_IS_STAT_ELE;
    }

    public void setUV_IS_STAT_ELE(int UV_IS_STAT_ELE) {
        this.UV_IS_STAT_ELE = UV_IS_STAT_ELE;
    }

    public int getUV_ROUTE_COUNT() {
        return UV_ROUTE_COUNT;
    }

    public void setUV_ROUTE_COUNT(int UV_ROUTE_COUNT) {
        this.UV_ROUTE_COUNT = UV_ROUTE_COUNT;
    }

    public float getUV_T_HOUR() {
        return UV_T_HOUR;
    }

    public void setUV_T_HOUR(float UV_T_HOUR) {
        this.UV_T_HOUR = UV_T_HOUR;
    }

    public String getUV_LAST_STATION() {
        return UV_LAST_STATION;
    }

    public void setUV_LAST_STATION(String UV_LAST_STATION) {
        this.UV_LAST_STATION = UV_LAST_STATION;
    }

    public Date getUV_LAST_STAYTIME() {
        return UV_LAST_STAYTIME;
    }

    public void setUV_LAST_STAYTIME(Date UV_LAST_STAYTIME) {
        this.UV_LAST_STAYTIME = UV_LAST_STAYTIME;
    }

    public float getUV_CAN_OIL_PER() {
        return UV_CAN_OIL_PER;
    }

    public void setUV_CAN_OIL_PER(float UV_CAN_OIL_PER) {
        this.UV_CAN_OIL_PER = UV_CAN_OIL_PER;
    }

    public float getUV_CAN_OIL_VOLUME() {
        return UV_CAN_OIL_VOLUME;
    }

    public void setUV_CAN_OIL_VOLUME(float UV_CAN_OIL_VOLUME) {
        this.UV_CAN_OIL_VOLUME = UV_CAN_OIL_VOLUME;
    }

    public Date getUV_OIL_UPDATE_TIME() {
        return UV_OIL_UPDATE_TIME;
    }

    public void setUV_OIL_UPDATE_TIME(Date UV_OIL_UPDATE_TIME) {
        this.UV_OIL_UPDATE_TIME = UV_OIL_UPDATE_TIME;
    }

    public DICT_VEHICLE_NEW getDICT_VEHICLE_NEW() {
        return DICT_VEHICLE_NEW;
    }

    public void setDICT_VEHICLE_NEW(DICT_VEHICLE_NEW dicvehnew) {
        DICT_VEHICLE_NEW = dicvehnew;
    }

    /**
     * Each step test masks out one bit, so the steps are independent of one another: a value of
     * 0x04 reports step three as done while steps one and two read false.
     */
    public boolean isDoStepOne() {
        return (UV_INITMAINTENANCE & UV_INITMAINTENANCE_STEP1) != 0;
    }

    public boolean isDoStepTwo() {
        return (UV_INITMAINTENANCE & UV_INITMAINTENANCE_STEP2) != 0;
    }

    public boolean isDoStepThree() {
        return (UV_INITMAINTENANCE & UV_INITMAINTENANCE_STEP3) != 0;
    }

    /**
     * True only when all three bits 0x01, 0x02 and 0x04 are set, that is when the low three bits
     * equal 0x07; higher bits do not matter.
     */
    public boolean isDoStepAll() {
        return isDoStepOne() && isDoStepTwo() && isDoStepThree();
    }

    /**
     * Takes the first non-zero price from three sources: the last recorded price, then the stored
     * current price, then a VehicleGas built from UV_GAS. Only an exact 0f moves to the next
     * source, so any other value, negative ones included, is returned unchanged. For example, last
     * 0 and current 7.5 gives 7.5 without building a VehicleGas.
     */
    public float getPrice() {
        float price = this.getUV_OIL_PRICE_LAST();
        if (price == 0) {
            price = this.getUV_OIL_PRICE();
            if (price == 0) {
                VehicleGas gas = new VehicleGas(this.getUV_GAS());
                price = gas.getPrice();
            }
        }
        return price;
    }

    /**
     * String concatenation turns a null part into the text "null", so a vehicle with DB_NAME "X"
     * and no series name yields "X null"; getSeriesType behaves the same way.
     */
    public String getBrandSeries() {
        return this.getDB_NAME() + " " + this.getDVS_NAME();
    }

    public String getSeriesType() {
        return this.getDVS_NAME() + " " + this.getDV_MODEL();
    }

    /**
     * Compares against 1 exactly, matching the 0/1 encoding that setDefault writes.
     */
    public boolean isDefault() {
        return this.getUV_DEFAULT() == 1;
    }

    public void setDefault(boolean is) {
        this.setUV_DEFAULT(is ? 1 : 0);
    }

    public void setSetting(UVS setting) {
        this.mSetting = setting;
    }

    public UVS getVehicleSetting() {
        return this.mSetting;
    }

    /**
     * Loading state is kept in the same inherited flag word as the device bits rather than in a
     * field of its own.
     */
    public boolean isLoading() {
        return containFlags(FLAG_LOADING);
    }

    public void setLoading(boolean is) {
        setFlags(is, FLAG_LOADING);
    }

    /**
     * Tests only whether a DEVICE object is attached; none of its contents are examined.
     */
    public boolean hasObdDevice() {
        return DEVICE != null;
    }

    public boolean hasObdHUDDevice() {
        return HUD != null;
    }

    /**
     * At most one of the three mirror bits is set after onDataSetChanged, because each of its
     * branches picks one mirror kind or none. Testing all three still covers every mirror type.
     */
    public boolean hasMirror() {
        return hasMirror0001() || hasMirror002() || hasMirrorNew();
    }

    public boolean hasMirror0001() {
        return containFlags(FLAG_HAS_MIRROR0001);
    }

    public boolean hasMirror002() {
        return containFlags(FLAG_HAS_MIRROR002);
    }

    public boolean hasMirrorNew() {
        return containFlags(FLAG_HAS_MIRROR_NEW);
    }

    public boolean hasTireDevice() {
        return containFlags(FLAG_HAS_TIRE_DEVICE);
    }

    /**
     * True if any of the four product kinds is present. The mirror and tire parts reflect the last
     * onDataSetChanged call, while the OBD and HUD parts read the device fields directly.
     */
    public boolean hasProduct() {
        return hasObdDevice() || hasObdHUDDevice() || hasMirror() || hasTireDevice();
    }

    /**
     * Recomputes the mirror and tire bits for one vehicle. It looks up its rearview device by
     * UV_ID, maps the device type to one mirror kind and then adds or clears every one of the four
     * bits. Because each bit is written explicitly in both directions, the result depends only on
     * the current lookup and DEVICE, never on earlier flag values.
     */
    public static void onDataSetChanged(Context context, USER_VEHICLE userVehicle) {
        boolean isMirror0001Online;
        boolean isMirror002Online;
        boolean isMirrorNewOnline;
        UserRearviewDevice device = UserRearviewDevice.getUserRearviewDevice(context, userVehicle.getUV_ID());
        // A missing device and an offline device are handled alike: all three mirror kinds are
        // marked absent, so their bits are cleared below.
        if (device != null && device.isHebuOnLine()) {
            // Type 2 maps to the 002 mirror and types 3 and 4 map to the new kind. Every other
            // type, including 0 or 1, falls to the 0001 mirror, so an online device always sets
            // exactly one mirror bit.
            switch (device.getHebuType()) {
                case 2:
                    isMirror0001Online = false;
                    isMirror002Online = true;
                    isMirrorNewOnline = false;
                    break;
                case 3:
                case 4:
                    isMirror0001Online = false;
                    isMirror002Online = false;
                    isMirrorNewOnline = true;
                    break;
                default:
                    isMirror0001Online = true;
                    isMirror002Online = false;
                    isMirrorNewOnline = false;
                    break;
            }
        } else {
            isMirror0001Online = false;
            isMirror002Online = false;
            isMirrorNewOnline = false;
        }

        // 镜车机
        if (isMirror0001Online) {
            // Each mirror bit is added when its kind is online and cleared otherwise, so an
            // earlier online state does not survive once the device goes offline or changes type.
            userVehicle.addFlags(FLAG_HAS_MIRROR0001);
        } else {
            userVehicle.clearFlags(FLAG_HAS_MIRROR0001);
        }
        if (isMirror002Online) {
            userVehicle.addFlags(FLAG_HAS_MIRROR002);
        } else {
            userVehicle.clearFlags(FLAG_HAS_MIRROR002);
        }
        if (isMirrorNewOnline) {
            userVehicle.addFlags(FLAG_HAS_MIRROR_NEW);
        } else {
            userVehicle.clearFlags(FLAG_HAS_MIRROR_NEW);
        }

        // 胎压
        if (DeviceControler.isDeviceTypeContainAtt(DeviceControler.getDeviceVersion(userVehicle.getDEVICE()))) {
            // The tire bit is decided separately from the mirror lookup. It is set only when
            // DeviceControler reports that the version read from this vehicle's DEVICE includes
            // the att type, and it is cleared otherwise.
            userVehicle.addFlags(FLAG_HAS_TIRE_DEVICE);
        } else {
            userVehicle.clearFlags(FLAG_HAS_TIRE_DEVICE);
        }
    }

    /**
     * amapAddressComponent is not one of the table fields; it is only read and written through
     * this getter and setter pair.
     */
    public AmapAddressComponent getAmapAddressComponent() {
        return amapAddressComponent;
    }

    public void setAmapAddressComponent(AmapAddressComponent amapAddressComponent) {
        this.amapAddressComponent = amapAddressComponent;
    }
}
