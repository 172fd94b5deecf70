/*
 * Turns one speed camera's type, limit, measured distance and car speed into spoken prompt strings
 * for three moments: first found, near, and passing. Callers set distance and speed first, then
 * ask for a message, and a null result means there is nothing to say. A user edit can replace the
 * limit used. A flag set on first discovery, or copied from a previous object, silences the
 * near-camera prompt.
 */
package com.prirevan.gooddrivernew.model.camera;

/**
 * 电子眼信息
 */
public class CameraData extends AbsCameraData {

    /**
     * Distances are compared with <=, so an unmeasured distance of -1 also counts as near.
     */
    private static final int MAX_CLOSE_DISTANCE = 200; // 近距离提醒 单位米
    private static final int MAX_PASSING_DISTANCE = 40; // 过测速 单位米
    private int mModType = 0; // 电子眼修改类型
    private int mModSpeedLimit = 0; //电子眼修改限速
    /**
     * Once true, _getCloseLevel returns 0 and the near-camera prompt is skipped.
     */
    private boolean isNoPlayWhileNear = false;// 是否禁用播报临触发

    public void adjustFromUser(AbsUserCamera userCamera) {
        mModType = userCamera.getModType();
        mModSpeedLimit = userCamera.getModSpeedLimit();
    }

    /**
     * Copies user edits and the silence flag from another CameraData, so a prompt already
     * suppressed stays suppressed on the new object.
     */
    public void adjustFromPre(CameraData preCamera) {
        mModType = preCamera.mModType;
        mModSpeedLimit = preCamera.mModSpeedLimit;
        setNoPlayWhileNear(preCamera.isNoPlayWhileNear());
    }

    public CameraData(int id, int type, int direction, int speedLimit, double lat, double lng) {
        super(id, type, direction, speedLimit, lat, lng);
    }

    //设置速度
    public void setVss(float vss) {
        // Negative readings are dropped and the previous speed kept; until a valid one arrives the
        // speed stays at the default -1.
        if (vss >= 0) setSpeed(vss);
    }

    //获取速度
    private int getVss() {
        // Truncates, so 59.9 becomes 59 in comparisons and in the spoken text.
        return (int) getSpeed();
    }

    //获取修改类型
    public int getModType() {
        return mModType;
    }

    //获取是否进入近距离不播报
    private boolean isNoPlayWhileNear() {
        return isNoPlayWhileNear;
    }

    //设置是否进入近距离不播报
    public void setNoPlayWhileNear(boolean isNoPlayWhileNear) {
        this.isNoPlayWhileNear = isNoPlayWhileNear;
    }

    //获取超速情况
    private int getOverSpeedState(float speed) {
        int mSpeedLimit = getSpeedLimitByModType();
        if (speed > mSpeedLimit) return 1;//超速
        // With a limit of 60, a speed of 61 gives 1, 49 gives -1, and 50 through 60 give 0.
        if (speed < (mSpeedLimit - 10)) return -1;//低速
        return 0;//正常
    }

    //获取限速值
    public int getSpeedLimitByModType() {
        // 3 is AbsUserCamera.MOD_TYPE_MODIFY; only then does the user-set limit replace the
        // camera's own.
        if (getModType() == 3) return mModSpeedLimit;
        return getSpeedLimit();
    }

    //首次发现
    public void onFirstFound() {
        // Uses 300 m, 100 m beyond the near range, so a camera first found that close never gets
        // the near-camera prompt.
        if (isNearWhileFirstFound()) {
            setNoPlayWhileNear(true);//不重复播
        }
    }

    //获取电子眼提醒信息
    public String getPlayMessageWhileFound() {
        return _getCameraMessage(getVss());
    }

    //获取临近提醒
    public String getPlayMessageWhileClose() {
        int level = _getCloseLevel();
        // Level 1 (within 10 below the limit) speaks only the speed; level 2 (over the limit) also
        // asks the driver to slow down.
        if (level == 0) return null;

        String out = "当前车速" + getVss();
        if (level == 2) { // 超速
            out += "，请减速";
        }

        return out;
    }

    //获取通过提醒
    public String getPlayMessageWhilePass() {
        int level = _getPassLevel(getVss());
        // Speaks only at levels 2 and 3: a passing speed at most 10 under the limit, or above it.
        if (level == -1 || level == 0 || level == 1) return null;

        String out = "通过速度" + getVss();

        if (level == 3) { // 超速
            out += "，您已超速";
        }

        return out;
    }

    //是否接近摄像头
    private boolean isNear() {
        return getDistance() <= MAX_CLOSE_DISTANCE;
    }

    //首次发现时是否临近
    private boolean isNearWhileFirstFound() {
        return getDistance() <= (MAX_CLOSE_DISTANCE + 100);
    }

    //判断是否需要播报
    private int _getCloseLevel() {
        int ctype = CameraType.getSpeedLimitType(getType());
        // Only interval (0) and fixed (1) limit types qualify; speed_interval_end and non-speed
        // cameras map to -1.
        if ((ctype != 0) && (ctype != 1)) return 0; // 非限速提示不播报
        if (isNoPlayWhileNear()) return 0;  //不重复播
        if (!isNear()) return 0;//没有在临近区间

        int mSpeedLimit = getSpeedLimitByModType();
        int vss = getVss();

        if (vss > mSpeedLimit) return 2; // 超速
        // With a limit of 60: 65 gives 2, 55 gives 1, and exactly 50 gives 0, whereas
        // getOverSpeedState counts 50 as normal.
        if (vss > (mSpeedLimit - 10)) return 1; // 临速
        return 0; // 低速
    }

    //判断是否需要通过播报
    private int _getPassLevel(int vss) {
        int ctype = CameraType.getSpeedLimitType(getType());
        // Only fixed-limit cameras get a pass prompt; interval and variable segments do not.
        if (ctype != 1) return -1; // 非限速提示不播报
        // Under 40 m counts as passing, including the unmeasured -1.
        if (getDistance() >= MAX_PASSING_DISTANCE) return 0; // 没有通过

        int cover = getOverSpeedState(vss);
        if (cover == -1) return 1; // 低速
        if (cover == 0) return 2; // 临速
        if (cover == 1) return 3; // 超速
        return -1; // 不播报
    }

    private String _getCameraMessage(int vss) {
        int mSpeedLimit = getSpeedLimitByModType();
        int mType = getType();

        String out = null;

        // Types with no case here, such as bus_road or school, leave out as null and produce no
        // prompt.
        switch (mType) {
            case CameraType.speed_interval_start: // "区间测速起点";
            case CameraType.speed_interval: // "区间测速";
                out = "区间测速、" + formatSpeedLimit(mSpeedLimit, vss);
                break;
            case CameraType.speed_interval_end:
                out = "区间测速结束";
                break;
            case CameraType.speed_limit: // 4  固定限速电子眼
                out = formatSpeedLimit(mSpeedLimit, vss);
                break;
            case CameraType.speed_tunnel:
            case CameraType.speed_tunnel_inner:
                out = "隧道" + formatSpeedLimit(mSpeedLimit, vss);
                break;
            case CameraType.speed_road_up: // 6 高架上限速
                out = "高架桥上" + formatSpeedLimit(mSpeedLimit, vss);
                break;
            case CameraType.speed_road_down: // 高架下
                out = "高架桥下" + formatSpeedLimit(mSpeedLimit, vss);
                break;
            case CameraType.traffic_light_capture: // 8  闯红灯拍照
                out = "闯红灯拍照";
                break;
            case CameraType.traffic_light_road_up:
                out = "高架桥下交通信号灯";
                break;
            case CameraType.traffic_light: // 10 "交通信号灯";
                out = "交通信号灯";
                break;
            case CameraType.road_up_monitor:// 11 高架上:
                out = "高架上违章拍照";
                break;
            case CameraType.speed_variable_interval: // "流动测速路段";
                out = "流动测速路段，" + formatSpeedLimit(mSpeedLimit, vss);
                break;
            case CameraType.forbit_over_line:
                out = "禁止越线";
                break;
            case CameraType.railway_crossing:
                out = "铁路道口";
                break;
            case CameraType.tunnel:
                out = "进入隧道";
                break;
            case CameraType.high_accident_area: // 事故易发地
                out = "事故易发路段";
                break;
            case CameraType.highway_entrance:
                out = "高速出入口";
                break;
            case CameraType.electronic_monitor: // 为监控电子眼
                out = "违章拍照";
                break;
        }

        // The distance prefix is added only when there is a message to prefix.
        if (out != null) out = formatDistance() + out;
        return out;
    }

    private String formatSpeedLimit(int speedLimit, int vss) {
        String out = "限速" + speedLimit;
        // Speed is added only beyond 200 m and at most 10 below the limit: limit 60 at 52 gives
        // 限速60、当前车速52, and at 65 it also gets 、请减速. Near the camera only the limit is given.
        if (!isNear() && vss >= (speedLimit - 10)) { // 快要超速
            out += "、当前车速" + vss;
            if (vss > speedLimit) { // 超速
                out += "、请减速";
            }
        }
        return out;
    }

    private String formatDistance() {
        if (isNear()) return "前方、";
        // Rounds to the nearest hundred: 349 m gives 300, and 350 m gives 400.
        int value = (getDistance() + 50) / 100 * 100;
        if (value == 0) return "前方、";
        return "前方" + value + "米、";
    }


}
