/*
 * Describes the result of checking one vehicle system, chosen by Num, with the measured Current
 * value, its Min/Max range and two thresholds. getLocalLevel grades Current against these bounds
 * per system, using getLocalThr1/getLocalThr2 for the intake case, and isLevelError turns that
 * grade into a yes/no alarm. getTitle, getContentById and the static getUncheckMessage map Num to
 * display text, returning null for systems they do not list. Being Serializable, the object
 * carries all its fields, the Date included, when serialized.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

public class VEHICLE_SYSTEM_DETECT implements Serializable {

    /**
     * Two-character hexadecimal codes kept as strings; nothing in this class compares Code against
     * them.
     */
    public static final String CODE_RPM = "0C";     // 发动机转速
    public static final String CODE_ECT = "05";     // 冷却液温度
    public static final String CODE_TP = "11";      // 节气门绝对位置传感器
    public static final String CODE_FUEL = "FC";    // 平均耗油量
    public static final String CODE_OIL = "07";     // 怠速状态下长期燃油修正
    public static final String CODE_VOLTAGE = "42"; // 控制模块电压
    public static final String CODE_OUT = "3C";     // 三元催化器前的温度

    /**
     * Num selects the branch in every switch below, and the two RPM values share every branch. The
     * numbers skip 8 and 9, so they act as keys, not indexes.
     */
    public static final int NUM_RPM_HIGH = 1;   // 怠速系统
    public static final int NUM_RPM_STATIC = 2; // 怠速系统
    public static final int NUM_TP = 3;         // 进气系统
    public static final int NUM_ECT = 4;        // 冷却系统
    public static final int NUM_FUEL = 6;       // 平均油耗
    public static final int NUM_VLOTAGE = 5;    // 蓄电池系统
    public static final int NUM_OIL = 10;       // 油气回收系统
    public static final int NUM_OUT = 7;        // 排放系统

    public static final String UNCHECK_TITLE = "未检测说明";

    private String Code;        // 编码
    private int Num;            // 系统
    private float Max;          // 范围最大值
    private float Min;          // 范围最小值
    private float Current;      // 当前值
    private int Level;          // 等级
    private String Desc;        // 描述
    private Date Time;          // 检测时间

    /**
     * -1 means no threshold was supplied; getLocalThr1 and getLocalThr2 swap -1 for a built-in
     * value only for NUM_TP, while the fuel grade uses Thr1 as stored.
     */
    private float Thr1 = -1;    // 从系统中获得的,没有就是由程序自己判断的阀值
    private float Thr2 = -1;    // 没有值为-1

    private int UV_ID = 0;

    /**
     * 获得不同检测对应的详细检测说明
     */
    public String getContentById() {

        // Lines are joined with a carriage return plus line feed. NUM_OIL, NUM_VLOTAGE and any
        // unlisted Num return null, so callers must handle a missing description.
        String result = null;
        switch (Num) {
            case NUM_RPM_HIGH:
            case NUM_RPM_STATIC:
                result = "车辆如果出现怠速不稳和怠速过高的现象，说明发动机存在故障。"
                        + "\r\n" + "怠速不稳容易使车辆出现抖动，动力下降，以及冷启动困难。"
                        + "\r\n" + "怠速过高容易导致发动机升温过高，造成冷却系统循环不畅。"
                        + "\r\n" + "建议及早到专门的维修地点进行检修。";
                break;
            case NUM_ECT:
                result = "汽车水温过高，容易导致部件变形，破坏各零件间的正常间隙，使零件间不能保持正常的油膜，可能会导致发动机损坏甚至报废。"
                        + "\r\n" + "当遇到水温过高报警时，应首先减速，然后把车开到路旁，不要急于关闭发动机，应暂时保持怠速运转，设法降温。过后应尽快到专门的维修地点进行检修。";
                break;
            case NUM_TP:
                result = "节气门的积碳容易造成怠速低、怠速发抖、各种附属装置的提速均失灵、收油灭车、尾气超标、费油等问题。" +
                        "\r\n" + "下面介绍几个减少、预防、清除积碳的方法：" +
                        "\r\n" + "1、加注高质量的燃油" +
                        "\r\n" + "2、不要长时间怠速行驶" +
                        "\r\n" + "3、多跑高速，尽量提高手挡车的换挡转速" +
                        "\r\n" + "4、使用燃油清洁清洗添加剂" +
                        "\r\n" + "5、拆机清洗";
                break;
            case NUM_FUEL:
                result = "车辆平均油耗水平高低与很多因素有关，如汽车自重、磨合时间、发动机技术、变速箱类型、轮胎型号尺寸以及风阻系数等车辆因素，同时外在因素如交通路况、驾驶习惯以及油品好坏等，都会影响一台车的油耗水平。持续使用优驾盒子，有助于监测车辆的油耗水平和练就安全节油的驾驶技能。";
                break;
            case NUM_OIL:
                break;
            case NUM_OUT:
                result = "三元催化器失常，可能会导致以下问题：" +
                        "\r\n" + "(1)加速不良" +
                        "\r\n" + "(2)发冲" +
                        "\r\n" + "(3)冒黑烟" +
                        "\r\n" + "(4)有时熄火" +
                        "\r\n" + "如果发现三元催化器失常，建议及早到专门的维修地点进行检修。";
                break;
        }
        return result;
    }

    /**
     * 获得不同检测对应的标题
     */
    public String getTitle() {

        // Only the RPM, ECT, TP, FUEL and OUT systems get a title; voltage, oil and unknown values
        // yield null.
        String result = null;
        switch (Num) {
            case NUM_RPM_HIGH:
            case NUM_RPM_STATIC:
                result = "怠速系统";
                break;
            case NUM_ECT:
                result = "冷却系统";
                break;
            case NUM_TP:
                result = "进气系统";
                break;
            case NUM_FUEL:
                result = "平均油耗";
                break;
            case NUM_OUT:
                result = "排放系统";
                break;
        }
        return result;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        this.Num = num;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public float getMax() {
        return Max;
    }

    public void setMax(float max) {
        this.Max = max;
    }

    public float getMin() {
        return Min;
    }

    public void setMin(float min) {
        this.Min = min;
    }

    public float getCurrent() {
        return Current;
    }

    public void setCurrent(float current) {
        this.Current = current;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        this.Level = level;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        this.Desc = desc;
    }

    public Date getTime() {
        return Time;
    }

    public void setTime(Date time) {
        this.Time = time;
    }

    public float getThr1() {
        return Thr1;
    }

    public void setThr1(float thr1) {
        this.Thr1 = thr1;
    }

    public float getThr2() {
        return Thr2;
    }

    public void setThr2(float thr2) {
        this.Thr2 = thr2;
    }

    /**
     * 获得本系统检测的等级<br/>
     */
    public int getLocalLevel() {

        // 0 is the lowest grade and higher is worse; -1 comes back for systems not graded here
        // (voltage, oil, unknown). Comparisons are inclusive, so a value exactly on a bound falls
        // into the lower grade.
        switch (getNum()) {
            case NUM_FUEL:
                // Fuel: at or below Thr1 is 0, at or above Max is 2, otherwise 1. If Thr1 was
                // never set it is -1, so Current 8 with Max 10 grades 1 rather than 0.
                if (getCurrent() <= getThr1())
                    return 0;
                else if (getCurrent() >= getMax())
                    return 2;
                return 1;
            case NUM_ECT:
                // Cooling grades 1 as soon as Current exceeds Min; Max and the thresholds are not
                // consulted, and the emission case below follows the same rule.
                if (getCurrent() <= getMin())
                    return 0;
                return 1;
            case NUM_RPM_HIGH:
            case NUM_RPM_STATIC:
                // Idle RPM grades 1 only when Current exceeds Max, with no second level.
                if (getCurrent() <= getMax())
                    return 0;
                return 1;
            case NUM_TP:
                // Intake uses offsets above Min: with Min 10 and both thresholds unset (3 and 5),
                // Current 13 gives 0, 14 gives 1 and 16 gives 2.
                if (getCurrent() <= getMin() + getLocalThr1())
                    return 0;
                else if (getCurrent() <= getMin() + getLocalThr2())
                    return 1;
                return 2;
            case NUM_OUT:
                if (getCurrent() <= getMin())
                    return 0;
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 获得阀值参数，此阀值代表本地自己计算出来的阀值
     */
    public float getLocalThr1() {
        // ECT, RPM and OUT return fixed constants; only FUEL and TP depend on stored thresholds,
        // and getLocalLevel calls this method only for TP.
        switch (getNum()) {
            case NUM_FUEL:
                return getThr1();
            case NUM_ECT:
                return 30;
            case NUM_RPM_HIGH:
            case NUM_RPM_STATIC:
                return 200;
            case NUM_TP:
                return getThr1() == -1 ? 3 : getThr1();
            case NUM_OUT:
                return 1200;
            default:
                return -1;
        }
    }

    /**
     * 获得阀值参数，此阀值代表本地自己计算出来的阀值
     */
    public float getLocalThr2() {
        switch (getNum()) {
            case NUM_ECT:
                return 30;
            case NUM_RPM_HIGH:
            case NUM_RPM_STATIC:
                return 200;
            case NUM_TP:
                // As in getLocalThr1, a stored Thr2 overrides the default only when it is not -1;
                // NUM_FUEL has no case here and returns -1.
                return getThr2() == -1 ? 5 : getThr2();
            case NUM_OUT:
                if (getCurrent() <= getMin())
                    return 0;
                return 1;
            default:
                return -1;
        }
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int uV_ID) {
        this.UV_ID = uV_ID;
    }

    /**
     * 本方法判断此检测状态是否有故障(三火报警条件)
     */
    public boolean isLevelError() {
        // A positive level alarms for ECT and OUT; TP alarms only at level 2, and RPM and fuel
        // never alarm. Voltage and oil are graded -1 by getLocalLevel, so they return false.
        int localLevel = getLocalLevel();

        if (localLevel > 0) {
            switch (getNum()) {
                case NUM_RPM_HIGH:
                case NUM_RPM_STATIC:
                    break;
                case NUM_TP:
                    if (localLevel == 2)
                        return true;
                    break;
                case NUM_ECT:
                    return true;
                case NUM_FUEL:
                    break;
                case NUM_VLOTAGE:
                    break;
                case NUM_OIL:
                    break;
                case NUM_OUT:
                    return true;
            }
        }

        return false;
    }

    /**
     * 获得本系统未检测所需要显示的说明<br/>
     *
     * @param num 检测系统编码
     */
    public static String getUncheckMessage(int num) {
        // Static, so the text can be shown from a Num alone when no measurement exists; it breaks
        // lines with a bare line feed, and voltage, oil and unknown values return null.
        String result = null;
        switch (num) {
            case NUM_RPM_HIGH:
            case NUM_RPM_STATIC:
                result = "当存在以下情况时，怠速系统显示未检测\n\n1、从未上传过行程；\n2、上传的行程行驶水温未达到80度以上；\n3、累计超过7天以上未上传行程。";
                break;
            case NUM_ECT:
                result = "当存在以下情况时，冷却系统显示未检测\n\n1、从未上传过行程；\n2、累计超过7天以上未上传行程。";
                break;
            case NUM_TP:
                result = "当存在以下情况时，进气系统显示未检测\n\n1、从未上传过行程；\n2、上传的行程行驶水温未达到80度以上；\n3、累计超过7天以上未上传行程。";
                break;
            case NUM_VLOTAGE:
                break;
            case NUM_OIL:
                break;
            case NUM_FUEL:
                result = "当存在以下情况时，平均油耗显示未检测\n\n1、从未上传过行程；\n2、上传的行程里程未达到1公里以上。";
                break;
            case NUM_OUT:
                result = "当存在以下情况时，排放系统显示未检测\n\n1、从未上传过行程；\n2、累计超过7天以上未上传行程。";
                break;
        }
        return result;
    }

}
