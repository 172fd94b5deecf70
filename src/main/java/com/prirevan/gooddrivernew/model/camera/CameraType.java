/*
 * Defines the integer codes for camera and road-feature types, plus three lookups over them. The
 * lookups give a spoken title, a grouping into seven custom categories, and whether the type
 * enforces a fixed or an interval speed limit. CameraData switches on these codes to pick its
 * prompt, and uses getSpeedLimitType to decide which cameras get near and pass prompts. The
 * TYPE_LIMIT_* and CUSTOM_TYPE_* values are separate numbering spaces that reuse small integers,
 * so they must not be compared with type codes.
 */
package com.prirevan.gooddrivernew.model.camera;

public class CameraType {
    /**
     * Type codes are not declared in numeric order; each value from 0 to 27 is used exactly once.
     */
    public static final int none = 0;
    // 测速
    public static final int speed_interval_start = 1;
    public static final int speed_interval_end = 2;
    public static final int speed_interval = 3;
    public static final int speed_limit = 4;
    public static final int speed_tunnel = 5; // 隧道测速
    public static final int speed_variable_interval = 14; // 流动测速
    public static final int tunnel = 17; // 隧道
    public static final int high_accident_area = 18; //事故易发地
    public static final int speed_tunnel_inner = 27; //隧道内测速
    // 监控
    public static final int traffic_light_capture = 8; // 闯红灯拍照
    public static final int traffic_light = 10; // 交通信号灯
    public static final int road_up_monitor = 11; // 高架上违章拍照
    public static final int bus_road = 12;
    public static final int electronic_monitor = 25; // 违章拍照
    public static final int speed_road_up = 6; // 高架上限速
    public static final int speed_road_down = 7; // 高架下限速
    public static final int traffic_light_road_up = 9; // 高架上交通信号灯
    public static final int school = 19;                           // 学校路段
    public static final int forbit_over_line = 15; // 禁止越线
    public static final int railway_crossing = 16; // 铁路道口
    public static final int single_road = 13; // 单循单行
    public static final int gas_station = 23; // 加油站
    public static final int wine_monitor_interval = 24; // 酒驾监控区间
    public static final int service_area = 22; // 服务区
    public static final int toll_station = 21; // 收费站
    public static final int speed_limit_point = 26; // 限速点
    public static final int highway_entrance = 20;// 高速出入口
    /**
     * Results of getSpeedLimitType; 0 and 1 coincide with none and speed_interval_start, so keep
     * them apart from type codes.
     */
    public static final int TYPE_LIMIT_NONE = -1; // 无限速
    public static final int TYPE_LIMIT_INTERVAL = 0; // 区间限速

    public static final int TYPE_LIMIT_SPEED = 1; // 固定限速
    // -- 加入自定义分类
    public static final int CUSTOM_TYPE_NONE = 0;

    /**
     * Results of getCustomType; CUSTOM_TYPE_NONE shares the value 0 with none.
     */
    public static final int CUSTOM_TYPE_SPEED_INTERVAL = 1;

    public static final int CUSTOM_TYPE_SPEED_LIMIT = 2;

    public static final int CUSTOM_TYPE_CAPTURE = 3;

    public static final int CUSTOM_TYPE_TRAFFIC_LIGHT = 4;

    public static final int CUSTOM_TYPE_SPEED_VARIABLE = 5;

    public static final int CUSTOM_TYPE_ROAD_SIGN = 6;

    public static final int CUSTOM_TYPE_MONITOR = 7;

    /**
     * Returns a display title; none, bus_road, single_road, school, toll_station, service_area,
     * gas_station, wine_monitor_interval and speed_limit_point fall to default and give null.
     */
    public static String getCameraTitle(int type) {
        switch (type) {
            case speed_variable_interval:
                return "流动测速路段";
            case speed_road_up:
                return "高架桥上测速";
            case speed_road_down:
                return "高架桥下测速";
            case traffic_light_road_up:
                return "高架桥下交通信号灯";
            case speed_interval_start:
                return "区间测速起点";
            case speed_interval_end:
                return "区间测速终点";
            case tunnel:
                return "隧道";
            case forbit_over_line:
                return "禁止越线";
            case railway_crossing:
                return "铁路道口";
            case speed_tunnel:
                return "隧道外测速";
            case high_accident_area:
                return "事故易发路段";
            case speed_tunnel_inner:
                return "隧道内测速";
            case traffic_light:
                return "交通信号灯";
            case speed_interval:
                return "区间测速";
            case speed_limit:
                return "固定测速照相";
            case traffic_light_capture:
                return "闯红灯拍照";
            case road_up_monitor:
                return "高架上违章拍照";
            case electronic_monitor:
                return "违章拍照";
            case highway_entrance:
                return "高速出入口";
            default:
                return null;
        }
    }

    /**
     * Maps each type to one of seven categories; speed_interval_end is grouped with the interval
     * types here, though getSpeedLimitType treats it as having no limit.
     */
    public static int getCustomType(int type) {
        switch (type) {
            case speed_interval_start:
            case speed_interval_end:
            case speed_interval:
                return CUSTOM_TYPE_SPEED_INTERVAL;
            case speed_limit:
            case speed_tunnel:
            case speed_road_up:
            case speed_road_down:
            case speed_tunnel_inner:
                return CUSTOM_TYPE_SPEED_LIMIT;
            case traffic_light_capture:
                return CUSTOM_TYPE_CAPTURE;
            case traffic_light_road_up:
            case traffic_light:
                return CUSTOM_TYPE_TRAFFIC_LIGHT;

            case speed_variable_interval:
                return CUSTOM_TYPE_SPEED_VARIABLE;
            case electronic_monitor:
            case road_up_monitor:
                return CUSTOM_TYPE_MONITOR;
            case forbit_over_line:
            case highway_entrance:
            case railway_crossing:
            case tunnel:
            case high_accident_area:
                return CUSTOM_TYPE_ROAD_SIGN;
            // Unlisted types, including speed_limit_point and school, give CUSTOM_TYPE_NONE.
            default:
                return CUSTOM_TYPE_NONE;
        }
    }

    /**
     * 获取限速类型, 非限速电子眼返回TYPE_LIMIT_NONE
     *
     * @param type 电子眼类型
     * @return 固定限速/区间限速
     */
    public static int getSpeedLimitType(int type) {
        // speed_interval_end has no case here, so an interval's end counts as no limit and gets no
        // near-camera prompt in CameraData.
        switch (type) {
            case speed_limit: // 固定限速
            case speed_tunnel: // 隧道外测速
            case speed_road_up: // 高架上限速
            case speed_road_down: // 高架下限速
            case speed_tunnel_inner: // 隧道内测速
                return TYPE_LIMIT_SPEED;
            case speed_interval_start: // 区间测速起点
            case speed_interval: // 区间限速
            // Variable segments count as interval limits, so in CameraData they get a near prompt
            // but never a pass prompt.
            case speed_variable_interval: // 流动测速路段
                return TYPE_LIMIT_INTERVAL;
            default:
                return TYPE_LIMIT_NONE;
        }
    }
}
