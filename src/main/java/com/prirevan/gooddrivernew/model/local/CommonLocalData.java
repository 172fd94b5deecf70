/*
 * Defines a small mutable item that carries a numeric type, a numeric marker and an optional extra
 * object, along with the integer constants used as those types and markers. It also builds the
 * ordered item lists for the tool grids. The static list builders read the user kind from
 * UserControler and the bound device through DeviceControler and VehicleDataControler, then add
 * one item per entry in a fixed order. Callers can re-order a list by type with sort and receive
 * clicks through OnItemClickListener. The setters return the same object, so building an item and
 * marking it chain in one expression.
 */
package com.prirevan.gooddrivernew.model.local;

import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.Bean;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Type numbers repeat across the constant groups below (1 to 4 each appear in several groups), so
 * a type value only has meaning together with the list or screen that produced it.
 */
public class CommonLocalData extends Bean {
    public static final int TYPE_VEHICLE_DETECTING = 1;
    public static final int TYPE_VEHICLE_MANUAL = 2;
    public static final int TYPE_VEHICLE_MAINTAIN_RECORD = 3;
    public static final int TYPE_VEHICLE_EXPERT = 4;
    public static final int TYPE_VEHICLE_DETAIL_VOLTAGE = 1;
    public static final int TYPE_VEHICLE_DETAIL_RPM = 2;
    public static final int TYPE_VEHICLE_DETAIL_EXPERT = 3;
    public static final int TYPE_VEHICLE_DETAIL_MANUAL = 1;
    public static final int TYPE_VEHICLE_DETAIL_MAINTAIN_RECORD = 2;
    public static final int TYPE_VEHICLE_DETAIL_ECT = 3;
    public static final int TYPE_VEHICLE_DETAIL_OUT = 4;
    public static final int TYPE_VEHICLE_DETAIL_CSP = 4;
    public static final int TYPE_VEHICLE_DETAIL_IAT = 5;
    public static final int TYPE_VEHICLE_DETAIL_FUEL = 6;
    public static final int TYPE_VEHICLE_DETAIL_TIRE = 7;
    public static final int TYPE_VEHICLE_DETAIL_MORE = 8;

    public static final int TYPE_CSP_CARD = 1;
    public static final int TYPE_CSP_COUPON = 2;
    public static final int TYPE_CSP_MAINTAIN_APPOINTMENT = 3;
    public static final int TYPE_CSP_ROAD_ASS = 4;

    public static final int TYPE_INDEX_ROAD_NEW                     = 1;    //路况
    public static final int TYPE_INDEX_OIL_NEW                      = 2;    //加油站
    public static final int TYPE_INDEX_VIOLATION_NEW                = 3;    //违章查询
    public static final int TYPE_INDEX_NAVI_NEW                     = 4;
    public static final int TYPE_INDEX_CAMERA_NEW                   = 6;    //监控
    public static final int TYPE_INDEX_HUD_NEW                      = 7;    //抬头显示
    public static final int TYPE_INDEX_VOICE_NEW                    = 8;    //语音提示
    public static final int TYPE_INDEX_BOX_NEW                      = 9;    //常用工具箱
    public static final int TYPE_INDEX_TIRE_NEW                     = 10;   //胎压
    public static final int TYPE_INDEX_SETTING_NEW                  = 11;   //常规设置
    public static final int TYPE_INDEX_SYNC_NEW                     = 12;   //升级同步
    public static final int TYPE_INDEX_PERFORM                      = 13;   //车辆性能
    public static final int TYPE_INDEX_LOCATION                     = 14;   //我的位置

    public static final int TYPE_INDEX_REARVIEW_LOCATION            = 20;   //后视镜定位
    public static final int TYPE_INDEX_REARVIEW_NAVI                = 21;   //后视镜导航
    public static final int TYPE_INDEX_REARVIEW_PICKUP              = 22;   //后视镜取车
    public static final int TYPE_INDEX_REARVIEW_CAPTURE             = 23;   //后视镜抓拍
    public static final int TYPE_INDEX_REARVIEW_USAGE               = 24;   //使用教程
    public static final int TYPE_INDEX_MIRROR_FILE                  = 25;   //图片下载
    public static final int TYPE_INDEX_FIRMWARE_WINDOW              = 30;   //车窗控制


    /**
     * Marker values for the number field. The index builders give camera items VALUE_NONE in the
     * main lists and VALUE_OFF in the more lists.
     */
    public static final int VALUE_OFF                               = -2;
    public static final int VALUE_ON                                = -1;
    public static final int VALUE_NONE                              = 0;
    public static final int TYPE_MIRROR_INDEX_TOOL_NAVI = 1;
    public static final int TYPE_MIRROR_INDEX_TOOL_UPLOAD = 2;
    public static final int TYPE_MIRROR_INDEX_TOOL_CAMERA = 3;
    public static final int TYPE_MIRROR_INDEX_TOOL_DEEP_CHECK = 4;
    public static final int TYPE_MIRROR_INDEX_TOOL_VERSION = 5;
    public static final int TYPE_MIRROR_INDEX_TOOL_SETTING = 6;

    /**
     * Zero matches no TYPE_ constant, so an item built with the no-argument constructor has no
     * type until setType is called.
     */
    private int type = 0;

    /**
     * Defaults to VALUE_NONE, so callers that never call setNumber read 0.
     */
    private int number = VALUE_NONE;

    /**
     * Opaque payload that this class only stores and copies by reference and never reads.
     */
    private Object extraData = null;

    public CommonLocalData() {
    }

    public CommonLocalData(int type) {
        this.type = type;
    }

    /**
     * Copies all three fields from data so this instance can be refilled in place. extraData is
     * copied as a reference, so both items then point at the same object. A null data throws
     * NullPointerException.
     */
    public void set(CommonLocalData data) {
        type = data.type;
        number = data.number;
        extraData = data.extraData;
    }

    public static void sort(List<CommonLocalData> list) {
        // Sorts in place in ascending type order; for example, types 9, 1, 7 become 1, 7, 9.
        // Collections.sort is stable, so items of equal type keep their relative order.
        Collections.sort(list, new Comparator<CommonLocalData>() {
            @Override
            public int compare(CommonLocalData lhs, CommonLocalData rhs) {
                // Subtraction serves as the comparison result; with the small positive type
                // constants defined here it cannot overflow.
                int v = lhs.getType() - rhs.getType();
                return v;
            }
        });
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so a type change can be chained with setNumber and setDataExtra.
     */
    public CommonLocalData setType(int type) {
        this.type = type;
        return this;
    }

    public int getNumber() {
        return number;
    }

    public CommonLocalData setNumber(int number) {
        this.number = number;
        return this;
    }

    public Object getDataExtra() {
        return extraData;
    }

    public CommonLocalData setDataExtra(Object dataExtra) {
        this.extraData = dataExtra;
        return this;
    }

    /**
     * Builds the main tool list. A set of four entries is chosen by user kind or device, and
     * TYPE_INDEX_BOX_NEW is always appended last. The result therefore has five items, or only the
     * box item when the user is not isType2 and user_vehicle is null.
     */
    public static List<CommonLocalData> getIndexToolList(USER_VEHICLE user_vehicle) {
        List<CommonLocalData> list = new ArrayList<CommonLocalData>();
        // The isType2 check comes first, so such users get this set whatever vehicle is passed,
        // including null.
        if (UserControler.isType2()) {
            list.add(new CommonLocalData(TYPE_INDEX_ROAD_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_HUD_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_CAMERA_NEW).setNumber(VALUE_NONE));
        } else if (user_vehicle != null) {
            // The branches below are tested in order and the first match wins; for example, a
            // device with version 1 takes the first branch even if it is also a web device.
            int version = DeviceControler.getDeviceVersion(user_vehicle.getDEVICE());
            if (version <= 1) {
                list.add(new CommonLocalData(TYPE_INDEX_HUD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_CAMERA_NEW).setNumber(VALUE_NONE));
                list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
            } else if (DeviceControler.isDeviceTypeWeb(user_vehicle.getDEVICE())) {
                list.add(new CommonLocalData(TYPE_INDEX_LOCATION));
                list.add(new CommonLocalData(TYPE_INDEX_TIRE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_NAVI_NEW));
            } else if (DeviceControler.isDeviceTypeContainAtt(version)) {
                list.add(new CommonLocalData(TYPE_INDEX_ROAD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_HUD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_TIRE_NEW));
            } else if (user_vehicle.getDEVICE().isBindAdvancedYDevice() && user_vehicle.getDEVICE().isAdvancedYUpdateTP()){
                list.add(new CommonLocalData(TYPE_INDEX_ROAD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_HUD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_TIRE_NEW));
            } else if (version == 7){
                list.add(new CommonLocalData(TYPE_INDEX_ROAD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_HUD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_SYNC_NEW).setNumber(VALUE_NONE));
            } else {
                list.add(new CommonLocalData(TYPE_INDEX_ROAD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_HUD_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_VOICE_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_CAMERA_NEW).setNumber(VALUE_NONE));
            }
        }
        list.add(new CommonLocalData(TYPE_INDEX_BOX_NEW));
        return list;
    }

    /**
     * Builds the overflow tool list that goes with getIndexToolList. Outside the isType2 case,
     * user_vehicle and its device are dereferenced without a null check, so a non-null vehicle is
     * required.
     */
    public static List<CommonLocalData> getIndexToolMoreList(USER_VEHICLE user_vehicle) {
        List<CommonLocalData> list = new ArrayList<CommonLocalData>();
        if (UserControler.isType2()) {
            list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_NAVI_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_PERFORM));
            list.add(new CommonLocalData(TYPE_INDEX_SETTING_NEW));
        } else {
            int version = DeviceControler.getDeviceVersion(user_vehicle.getDEVICE());
            if (version <= 1) {
                list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_PERFORM));
                list.add(new CommonLocalData(TYPE_INDEX_SETTING_NEW));
            } else if (user_vehicle.getDEVICE().isbindWebDevice()) {
                // Web设备
                list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
                if (UserControler.getUserId() != 6) {//用户6不显示违章查询
                    list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
                }
                // In this list the camera entry is marked VALUE_OFF, while getIndexToolList marks
                // it VALUE_NONE.
                list.add(new CommonLocalData(TYPE_INDEX_CAMERA_NEW).setNumber(VALUE_OFF));
                list.add(new CommonLocalData(TYPE_INDEX_SETTING_NEW));
            } else if (DeviceControler.isDeviceTypeContainAtt(version) || version == 7) {
                list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
                if (UserControler.getUserId() != 6) {//用户6不显示违章查询
                    list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
                }
                list.add(new CommonLocalData(TYPE_INDEX_NAVI_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_CAMERA_NEW).setNumber(VALUE_OFF));
                list.add(new CommonLocalData(TYPE_INDEX_PERFORM));
                list.add(new CommonLocalData(TYPE_INDEX_SETTING_NEW));
            } else {
                list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
                if (UserControler.getUserId() != 6) {//用户6不显示违章查询
                    list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
                }
                list.add(new CommonLocalData(TYPE_INDEX_NAVI_NEW));
                list.add(new CommonLocalData(TYPE_INDEX_PERFORM));
                list.add(new CommonLocalData(TYPE_INDEX_SETTING_NEW));
            }
            // The window-control entry is appended after whichever branch ran, but only for users
            // who are not isType2, because this check sits inside the else.
            if (VehicleDataControler.isVehicleSupportWindowControl(user_vehicle)) {
                list.add(new CommonLocalData(TYPE_INDEX_FIRMWARE_WINDOW));
            }
        }
        return list;
    }

    /**
     * Builds the rearview main tool list. The first three entries are the same for every device,
     * and only the fourth depends on isDeviceTypeContainAtt. There is no isType2 or null check, so
     * user_vehicle must be non-null, and the box entry always closes the list.
     */
    public static List<CommonLocalData> getRearviewIndexToolList(USER_VEHICLE user_vehicle) {
        List<CommonLocalData> list = new ArrayList<CommonLocalData>();
        int version = DeviceControler.getDeviceVersion(user_vehicle.getDEVICE());
        if (DeviceControler.isDeviceTypeContainAtt(version)) {
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_LOCATION));
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_CAPTURE));
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_PICKUP));
            list.add(new CommonLocalData(TYPE_INDEX_TIRE_NEW));
        } else {
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_LOCATION));
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_CAPTURE));
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_PICKUP));
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_USAGE));
        }
        list.add(new CommonLocalData(TYPE_INDEX_BOX_NEW));
        return list;
    }

    /**
     * Builds the rearview overflow list. Version 7 is tested before isDeviceTypeContainAtt, so a
     * version-7 device gets the sync entry even if that check would also be true. The window entry
     * is optional, and TYPE_INDEX_MIRROR_FILE always comes last.
     */
    public static List<CommonLocalData> getRearviewIndexToolMoreList(USER_VEHICLE user_vehicle) {
        List<CommonLocalData> list = new ArrayList<CommonLocalData>();
        int version = DeviceControler.getDeviceVersion(user_vehicle.getDEVICE());
        if (version == 7) {
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_NAVI));
            list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_SYNC_NEW));
        } else if (DeviceControler.isDeviceTypeContainAtt(version)) {
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_USAGE));
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_NAVI));
            list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
        } else {
            list.add(new CommonLocalData(TYPE_INDEX_REARVIEW_NAVI));
            list.add(new CommonLocalData(TYPE_INDEX_OIL_NEW));
            list.add(new CommonLocalData(TYPE_INDEX_VIOLATION_NEW));
        }
        if (VehicleDataControler.isVehicleSupportWindowControl(user_vehicle)) {
            list.add(new CommonLocalData(TYPE_INDEX_FIRMWARE_WINDOW));
        }
        list.add(new CommonLocalData(TYPE_INDEX_MIRROR_FILE));
        return list;
    }

    /**
     * Callback for a click on a list item; it receives the tapped CommonLocalData so the handler
     * can read its type, number and extra data.
     */
    public interface OnItemClickListener {
        void onItemClick(CommonLocalData data);
    }
}
