/*
 * Builds HUD page templates as US_HUD_PAGE objects. Each page starts from getEmpty with a column
 * width, a row height and an empty item list, then gets a title, usually a TYPE, and items from
 * UsDrivingHudItemControler. The public methods put these pages into lists: the factory setting
 * for a machine version, the full template catalogue for a vehicle, and a set of blank custom
 * grids. Single full-screen pages are also available one at a time. Each call creates new page
 * objects, so callers can edit the results without affecting later calls.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.US_HUD_PAGE;

import java.util.ArrayList;
import java.util.List;

public class UsDrivingHudPageControler {

    /**
     * Accepts exactly nine width/height pairs: 1x1, 2x1, 2x2, 2x3, 3x2, 3x3, 4x3, 4x4 and 5x5. Any
     * other pair, such as 1x2 or 3x1, throws IllegalArgumentException with both values in the
     * message. Every size the builders in this class pass to getEmpty falls inside this set.
     */
    public static void checkParameter(int cw, int rh) {
        if (((cw == 1) && (rh == 1)) ||
                ((cw == 2) && (rh == 1)) ||
                ((cw == 2) && (rh == 2)) ||
                ((cw == 2) && (rh == 3)) ||
                ((cw == 3) && (rh == 2)) ||
                ((cw == 3) && (rh == 3)) ||
                ((cw == 4) && (rh == 3)) ||
                ((cw == 4) && (rh == 4)) ||
                ((cw == 5) && (rh == 5))) {
        } else {
            throw new IllegalArgumentException("column width=" + cw + ",and row height=" + rh);
        }
    }

    /**
     * 给机器版本，获取出厂模板数据
     *
     * @param machine_version 机器版本
     * @return ArrayList<US_HUD_PAGE> 初始化数据
     */
    public static ArrayList<US_HUD_PAGE> getDefaultSettingByDevice(int machine_version) {
        // Starts from the two-page factory list and appends the full-screen tire page only when
        // DeviceControler.isDeviceTypeContainAtt accepts the version, so the result holds two or
        // three pages.
        ArrayList<US_HUD_PAGE> list = getDefaultSetting(machine_version);

        if (DeviceControler.isDeviceTypeContainAtt(machine_version)) {
            list.add(getFullTire());
        }
        return list;
    }

    /**
     * 给机器版本，获取出厂模板数据
     *
     * @param machine_version 机器版本
     * @return ArrayList<US_HUD_PAGE> 初始化数据
     */
    private static ArrayList<US_HUD_PAGE> getDefaultSetting(int machine_version) {
        // Order matters to callers that index the list: the full black page comes first and the
        // driving page second.
        ArrayList<US_HUD_PAGE> list = new ArrayList<>();

        list.add(getFullBlack());

        US_HUD_PAGE page = getTemplateDrivingPage(machine_version);
        // The driving template is built with TYPE 2 and is overwritten with 0 here. In the factory
        // list both pages therefore carry TYPE 0, unlike the same page in getTemplateList, which
        // keeps TYPE 2.
        page.setTYPE(0);
        list.add(page);
        return list;
    }

    /**
     * Two-column, three-row driving page whose items depend on the machine version; both
     * getDefaultSetting and getTemplateList use it.
     */
    private static US_HUD_PAGE getTemplateDrivingPage(int machine_version) {
        US_HUD_PAGE us_hud_page = getEmpty(2, 3);
        us_hud_page.setTITLE("行驶屏");
        us_hud_page.setTYPE(2);
        // 设置默认数据
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getDefaultListDriving(machine_version));
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateWaitPage() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("怠速屏");
        us_hud_page.setTYPE(3);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getDefaultListWait());
        return us_hud_page;
    }

    /**
     * A 2x2 grid like the wait page, but its items vary with the machine version, so it takes the
     * version as a parameter.
     */
    private static US_HUD_PAGE getTemplateSpeedPage(int machine_version) {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("高速屏");
        us_hud_page.setTYPE(4);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getDefaultListSpeed(machine_version));
        return us_hud_page;
    }

    /**
     * Returns thirteen pages in a fixed order: three version-dependent pages (driving, wait,
     * speed), then five grid templates, then a second set of five. The vehicle must not be null
     * because its DEVICE is read to get the machine version. Only the driving and speed pages use
     * that version.
     */
    public static List<US_HUD_PAGE> getTemplateList(USER_VEHICLE vehicle) {
        List<US_HUD_PAGE> list = new ArrayList<>();

        int machine_version = DeviceControler.getDeviceVersion(vehicle.getDEVICE());

        US_HUD_PAGE drivingPage = getTemplateDrivingPage(machine_version);
        list.add(drivingPage);
        US_HUD_PAGE waitPage = getTemplateWaitPage();
        list.add(waitPage);
        US_HUD_PAGE speedPage = getTemplateSpeedPage(machine_version);
        list.add(speedPage);

        // None of these templates take the machine version. The gear page reuses TYPE 2, and the
        // nine-grid page sets no TYPE.
        list.add(getTemplateDrivingGrid());
        list.add(getTemplateSpeedGrid());
        list.add(getTemplateWaitGrid());
        list.add(getTemplateGearGrid());
        list.add(getTemplate9Grid());

        list.add(getTemplateSpeedGrid2());
        list.add(getTemplateWaitGrid2());
        list.add(getTemplateDrivingGrid2());
        list.add(getTemplateHotGrid2());
        list.add(getTemplate9Grid2());

        return list;
    }

    private static US_HUD_PAGE getTemplateDrivingGrid() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 3);
        us_hud_page.setTITLE("行驶屏");
        us_hud_page.setTYPE(2);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateDefaultList());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateSpeedGrid() {
        US_HUD_PAGE us_hud_page = getEmpty(1, 1);
        us_hud_page.setTITLE("高速屏");
        us_hud_page.setTYPE(4);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateSpeedList());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateWaitGrid() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 1);
        us_hud_page.setTITLE("怠速屏");
        us_hud_page.setTYPE(3);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateWaitList());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateGearGrid() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("手动挡挡位屏");
        us_hud_page.setTYPE(2);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateGearList());
        return us_hud_page;
    }

    /**
     * No TYPE setter is called, so TYPE stays at whatever a new US_HUD_PAGE holds.
     */
    private static US_HUD_PAGE getTemplate9Grid() {
        US_HUD_PAGE us_hud_page = getEmpty(3, 3);
        us_hud_page.setTITLE("9宫格屏");
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplate9GridList());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateSpeedGrid2() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("高速屏");
        us_hud_page.setTYPE(4);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateSpeedList2());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateWaitGrid2() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("怠速屏");
        us_hud_page.setTYPE(3);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateWaitList2());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplateDrivingGrid2() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("行驶屏");
        us_hud_page.setTYPE(2);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateDrivingList2());
        return us_hud_page;
    }

    /**
     * The only template with TYPE 1; it is a 2x1 page.
     */
    private static US_HUD_PAGE getTemplateHotGrid2() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 1);
        us_hud_page.setTITLE("热车屏");
        us_hud_page.setTYPE(1);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplateHotList2());
        return us_hud_page;
    }

    private static US_HUD_PAGE getTemplate9Grid2() {
        US_HUD_PAGE us_hud_page = getEmpty(3, 3);
        us_hud_page.setTITLE("9宫格屏");
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getTemplate9GridList2());
        return us_hud_page;
    }

    /**
     * Five blank pages, each with a size and a title but no items and no TYPE, ordered from
     * smallest to largest. The number in each title equals columns times rows: 1x1 gives 1, 2x1
     * gives 2, 2x2 gives 4, 2x3 gives 6 and 3x3 gives 9.
     */
    public static List<US_HUD_PAGE> getCustomList() {
        List<US_HUD_PAGE> list = new ArrayList<>();

        list.add(getCustom11Grid());
        list.add(getCustom12Grid());
        list.add(getCustom22Grid());
        list.add(getCustom32Grid());
        list.add(getCustom33Grid());

        return list;
    }

    private static US_HUD_PAGE getCustom11Grid() {
        US_HUD_PAGE us_hud_page = getEmpty(1, 1);
        us_hud_page.setTITLE("1宫格");
        return us_hud_page;
    }

    private static US_HUD_PAGE getCustom12Grid() {
        // Calls getEmpty(2, 1), so this page is two columns wide and one row high.
        US_HUD_PAGE us_hud_page = getEmpty(2, 1);
        us_hud_page.setTITLE("2宫格");
        return us_hud_page;
    }

    private static US_HUD_PAGE getCustom22Grid() {
        US_HUD_PAGE us_hud_page = getEmpty(2, 2);
        us_hud_page.setTITLE("4宫格");
        return us_hud_page;
    }

    private static US_HUD_PAGE getCustom32Grid() {
        // Two columns by three rows, the same shape as the driving templates.
        US_HUD_PAGE us_hud_page = getEmpty(2, 3);
        us_hud_page.setTITLE("6宫格");
        return us_hud_page;
    }

    private static US_HUD_PAGE getCustom33Grid() {
        US_HUD_PAGE us_hud_page = getEmpty(3, 3);
        us_hud_page.setTITLE("9宫格");
        return us_hud_page;
    }

    /**
     * Shared base for every page here. Each call returns a new page with its own new ArrayList, so
     * builders can addAll items straight away, and items added to one template never appear in
     * another.
     */
    private static US_HUD_PAGE getEmpty(int cw, int rh) {
        US_HUD_PAGE us_hud_page = new US_HUD_PAGE();
        us_hud_page.setC_W(cw);
        us_hud_page.setR_H(rh);
        us_hud_page.setUS_HUD_ITEMs(new ArrayList<>());
        return us_hud_page;
    }

    /**
     * 获取炫蓝科技模板数据
     */
    public static US_HUD_PAGE getFullBlue() {
        // Like the other full-screen pages below, a 1x1 grid with TYPE 0 whose single layout comes
        // from the matching UsDrivingHudItemControler method.
        US_HUD_PAGE us_hud_page = getEmpty(1, 1);
        us_hud_page.setTITLE("炫蓝科技");
        us_hud_page.setTYPE(0);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getFullBlue());
        return us_hud_page;
    }

    /**
     * Full-screen tire page; getDefaultSettingByDevice appends it for machine versions that pass
     * the device check.
     */
    public static US_HUD_PAGE getFullTire() {
        US_HUD_PAGE us_hud_page = getEmpty(1, 1);
        us_hud_page.setTITLE("胎压");
        us_hud_page.setTYPE(0);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getFullTire());
        return us_hud_page;
    }

    /**
     * 获取酷黑仪表模板数据
     */
    public static US_HUD_PAGE getFullBlack() {
        US_HUD_PAGE us_hud_page = getEmpty(1, 1);
        us_hud_page.setTITLE("酷黑仪表");
        us_hud_page.setTYPE(0);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getFullBlack());
        return us_hud_page;
    }

    /**
     * 获取春节红模板数据
     */
    public static US_HUD_PAGE getFullRed() {
        US_HUD_PAGE us_hud_page = getEmpty(1, 1);
        us_hud_page.setTITLE("春节红");
        us_hud_page.setTYPE(0);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getFullRed());
        return us_hud_page;
    }

    public static US_HUD_PAGE getDefaultNavi() {
        // The only page here with TYPE 5 and a 3x2 size; its items come from getNavi with argument
        // 2.
        US_HUD_PAGE us_hud_page = getEmpty(3, 2);
        us_hud_page.setTITLE("智能导航");
        us_hud_page.setTYPE(5);
        us_hud_page.getUS_HUD_ITEMs().addAll(UsDrivingHudItemControler.getNavi(2));
        return us_hud_page;
    }
}
