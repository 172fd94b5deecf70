/*
 * Holds the display names and units for 41 numeric readings, four timing entries and seven graphic
 * views, and builds lists of US_HUD_ITEM from them. Catalogue methods repeat the same item set
 * over four page pairs. Preset methods pick a few items with explicit argument tuples and often
 * set a color code. The title and unit lookups use the same index passed as the last argument when
 * items are created, and getDrawable turns a color code into a drawable resource id. Every method
 * is static, and the only shared data is the constant tables.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.bean.US_HUD_ITEM;

import java.util.ArrayList;
import java.util.List;

public class UsDrivingHudItemControler {
    public static final String NO_SUPPORT = "不支持";
    /**
     * Indexed 0–40 and kept in step with HUD_DATA_UNIT, so index 13 gives 转速 here and r/min there.
     * A new reading needs a title and a unit at the same position, and a call in getDataMNList to
     * appear in the catalogue pages.
     */
    public static final String[] HUD_DATA_TITLE = new String[]{"瞬时油耗", "平均油耗", "耗油量", "驾驶里程", "驾驶费用", "挡位", "方向", "GPS速度",
            "海拔高度", "续航里程", "计算负荷值", "水温", "进气歧管绝对压力", "转速", "速度", "点火正时", "进气温度", "空气流量", "节气门", "氧传感器电压",
            "剩余油量", "当量比", "三元催化器温度", "电压", "绝对负荷值", "环境温度", "加速踏板", "怠速次数", "总怠速油耗", "当前怠速油耗", "总怠速费用",
            "短时燃油修正", "长时燃油修正", "功率", "扭矩", "马力", "涡轮增压进气压力","平均速度","历史平均油耗","车辆里程","每公里花费"};
    /**
     * Indexed 0–3. getDataMNList loops over this array's length, so adding a title adds one timing
     * item to every catalogue page.
     */
    public static final String[] HUD_TIME_TITLE = new String[]{"驾驶时长", "当前时间", "总怠速", "当前怠速"};
    /**
     * Indexed 0–6 and read from outside only through getViewTitle. getPartMNList loops over its
     * length, so each view page has one item per entry.
     */
    private static final String[] HUD_VIEW_TITLE = new String[]{"转速条", "电子眼", "挡位图", "平均油耗图", "GPS方向", "VPRS", "TPMS"};

    /**
     * Parallel to HUD_DATA_TITLE with the same 41 positions. A shift here would pair every later
     * title with the wrong unit, for example putting 转速 with km/h.
     */
    private static final String[] HUD_DATA_UNIT = new String[]{"L/100km", "L/100km", "L", "km", "元", "挡", "", "km/h", "m", "km", "%",
            "℃", "kPa", "r/min", "km/h", "度", "℃", "g/s", "%", "V", "%", "", "℃", "V", "%", "℃",
            "%", "次", "mL", "mL", "元", "%", "%", "kw", "Nm", "Ps", "kPa","km/h","L/100km","km","元"};


    /**
     * 返回所有的驾驶状态的 数据列表
     */

    public static List<List<US_HUD_ITEM>> getDataAllList() {
        // Builds four pages in the order (1,1), (2,1), (1,2), (2,2). The pages hold the same items
        // and differ only in the first two arguments passed down.
        List<List<US_HUD_ITEM>> dataAllList = new ArrayList<>();
        dataAllList.add(getDataMNList(1, 1));//第一页
        dataAllList.add(getDataMNList(2, 1));//第二页
        dataAllList.add(getDataMNList(1, 2));//第三页
        dataAllList.add(getDataMNList(2, 2));//第四页
        return dataAllList;
    }


    /**
     * Adds every data index from 0 to 40 exactly once, plus the four timing entries, so each page
     * holds 45 items. The list order is the order shown to the user, not index order. m and n are
     * passed unchanged to every item.
     */
    private static List<US_HUD_ITEM> getDataMNList(int m, int n) {
        List<US_HUD_ITEM> dataList = new ArrayList<>();
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 13));//转速
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 14));//速度
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 37));//平均速度
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 0));//瞬时油耗
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 1));//平均油耗
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 2));//耗油量
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 3));//驾驶里程
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 4));//驾驶费用
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 40));//每公里花费
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 27));//怠速次数
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 28));//总怠速油耗
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 29));//当前怠速油耗
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 30));//总怠速费用
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 5));//gear
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 6));//方向
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 7));//gps
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 8));//海拔
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 11));//水温
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 23));//电压
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 20));//剩余油量
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 9));//剩余续航

        // The timing items sit after remaining range (index 9). Each uses a fifth argument of 2
        // with an index into HUD_TIME_TITLE, and zeros for the third and fourth arguments.
        for (int i = 0; i < HUD_TIME_TITLE.length; i++) {//时间类条目
            dataList.add(US_HUD_ITEM.getItemData(m, n, 0, 0, 2, i));
        }

        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 25));//环境温度
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 26));//加速踏板
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 33));//功率
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 34));//扭矩
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 35));//马力

        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 10));//负荷
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 12));//进气歧管
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 15));//点火正时
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 16));//进气温度
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 17));//空气流量
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 18));//节气门
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 19));//氧传感器电压
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 21));//当量比
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 22));//催化器
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 24));//绝对负荷值
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 31));//短时燃油修正
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 32));//长时燃油修正
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 36));//涡轮
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 38));//历史平均油耗
        dataList.add(US_HUD_ITEM.createDataItem4List(m, n, 39));//车辆里程
        return dataList;
    }

    /**
     * Uses the same four page pairs as getDataAllList, but each page holds the view items instead
     * of readings.
     */
    public static List<List<US_HUD_ITEM>> getPartAllList() {
        List<List<US_HUD_ITEM>> partAllList = new ArrayList<>();
        partAllList.add(getPartMNList(1, 1));//第一页
        partAllList.add(getPartMNList(2, 1));//第二页
        partAllList.add(getPartMNList(1, 2));//第三页
        partAllList.add(getPartMNList(2, 2));//第四页
        return partAllList;
    }

    private static List<US_HUD_ITEM> getPartMNList(int m, int n) {
        List<US_HUD_ITEM> partList = new ArrayList<>();
        // A fifth argument of 3 pairs with an index into HUD_VIEW_TITLE, so this yields seven
        // items for indices 0–6.
        for (int i = 0; i < HUD_VIEW_TITLE.length; i++) {
            partList.add(US_HUD_ITEM.getItemData(m, n, 0, 0, 3, i));
        }
        return partList;
    }

    /**
     * Six items whose third and fourth arguments run over two rows of three pairs, (0,0) to (1,2).
     * Items with a fifth argument of 1 use HUD_DATA_TITLE indices, and the item with 3 uses view
     * index 1.
     */
    static List<US_HUD_ITEM> getDefaultListDriving(int carType) {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 3, 1);         //电子眼
        US_HUD_ITEM itemB = US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 14);      //速度
        US_HUD_ITEM itemC = US_HUD_ITEM.getItemData(1, 1, 0, 2, 1, 13);        //转速

        US_HUD_ITEM itemD = US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 1);    //平均油耗
        US_HUD_ITEM itemE = US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 0);    //瞬时油耗
        // Only this last slot, at (1,2), depends on carType. When
        // DeviceControler.isDeviceTypeContainAtt returns true it holds view index 6 (TPMS);
        // otherwise it holds data index 3, driving distance.
        US_HUD_ITEM itemF = DeviceControler.isDeviceTypeContainAtt(carType) ? US_HUD_ITEM.getItemData(1, 1, 1, 2, 3, 6) : US_HUD_ITEM.getItemData(1, 1, 1, 2, 1, 3);
        guideList.add(itemA);
        guideList.add(itemB);
        guideList.add(itemC);
        guideList.add(itemD);
        guideList.add(itemE);
        guideList.add(itemF);
        return guideList;
    }

    /**
     * Four items on a two-by-two set of pairs: rpm (13), water temperature (11), timing index 2
     * (total idle) and total idle fuel use (28). Each is given color 4, which getDrawable maps to
     * the yellow drawable.
     */
    static List<US_HUD_ITEM> getDefaultListWait() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 13);
        itemA.setCOLOR(4);
        US_HUD_ITEM itemB = US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 11);
        itemB.setCOLOR(4);
        US_HUD_ITEM itemC = US_HUD_ITEM.getItemData(1, 1, 1, 0, 2, 2);
        itemC.setCOLOR(4);
        US_HUD_ITEM itemD = US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 28);
        itemD.setCOLOR(4);
        guideList.add(itemA);
        guideList.add(itemB);
        guideList.add(itemC);
        guideList.add(itemD);
        return guideList;
    }

    /**
     * Each item gets color 8, which getDrawable maps to the red drawable.
     */
    static List<US_HUD_ITEM> getDefaultListSpeed(int carType) {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 14);
        itemA.setCOLOR(8);
        US_HUD_ITEM itemB = US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 3);
        itemB.setCOLOR(8);
        // The same carType test as the driving preset. The third slot holds the TPMS view (view
        // index 6) when the test is true and instant fuel use (data index 0) when it is false.
        US_HUD_ITEM itemC = DeviceControler.isDeviceTypeContainAtt(carType) ? US_HUD_ITEM.getItemData(1, 1, 1, 0, 3, 6) : US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 0);
        itemC.setCOLOR(8);
        US_HUD_ITEM itemD = US_HUD_ITEM.getItemData(1, 1, 1, 1, 2, 0);
        itemD.setCOLOR(8);
        guideList.add(itemA);
        guideList.add(itemB);
        guideList.add(itemC);
        guideList.add(itemD);
        return guideList;
    }


    /**
     * This method never calls setCOLOR, so these six items keep whatever color getItemData
     * assigns.
     */
    static List<US_HUD_ITEM> getTemplateDefaultList() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 3, 0);  //转速条
        US_HUD_ITEM itemB = US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 14);  //速度
        US_HUD_ITEM itemC = US_HUD_ITEM.getItemData(1, 1, 0, 2, 1, 3);  //驾驶里程
        US_HUD_ITEM itemD = US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 6); //方向
        US_HUD_ITEM itemE = US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 1);  //平均油耗
        US_HUD_ITEM itemF = US_HUD_ITEM.getItemData(1, 1, 1, 2, 2, 0);  //驾驶时长
        guideList.add(itemA);
        guideList.add(itemB);
        guideList.add(itemC);
        guideList.add(itemD);
        guideList.add(itemE);
        guideList.add(itemF);
        return guideList;
    }

    /**
     * Holds a single speed item (data index 14) in red (color 8).
     */
    static List<US_HUD_ITEM> getTemplateSpeedList() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 14);    // 速度
        itemA.setCOLOR(8);
        guideList.add(itemA);
        return guideList;
    }

    /**
     * Pairs the current-idle timer (timing index 3) with current idle fuel use (data index 29). No
     * color is set.
     */
    static List<US_HUD_ITEM> getTemplateWaitList() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 2, 3);    // 当前怠速
        US_HUD_ITEM itemB = US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 29);   // 当前怠速油耗
        guideList.add(itemA);
        guideList.add(itemB);
        return guideList;
    }

    /**
     * The fourth item uses a fifth argument of 3 with view index 2, gear graphic, while the other
     * three are readings.
     */
    static List<US_HUD_ITEM> getTemplateGearList() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        US_HUD_ITEM itemA = US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 14);    // 速度
        US_HUD_ITEM itemB = US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 13);   // 转速
        US_HUD_ITEM itemC = US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 0);    // 瞬时油耗
        US_HUD_ITEM itemD = US_HUD_ITEM.getItemData(1, 1, 1, 1, 3, 2);    //挡位图
        guideList.add(itemA);
        guideList.add(itemB);
        guideList.add(itemC);
        guideList.add(itemD);
        return guideList;
    }

    /**
     * Unlike the other presets, the first two arguments change per item. They use the same four
     * pairs as the catalogue pages, together with differing third and fourth values.
     */
    static List<US_HUD_ITEM> getTemplate9GridList() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(2, 1, 0, 0, 3, 0));   //转速条
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 0, 1, 14));        //速度
        guideList.add(US_HUD_ITEM.getItemData(1, 2, 0, 1, 3, 1));        // 电子眼
        guideList.add(US_HUD_ITEM.getItemData(2, 2, 1, 1, 3, 2));        //挡位图
        return guideList;
    }

    static List<US_HUD_ITEM> getTemplateSpeedList2() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 14));        //速度
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 0));        // 瞬时油耗
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 3, 1));        // 电子眼
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 6));        // 方向
        return guideList;
    }

    static List<US_HUD_ITEM> getTemplateWaitList2() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 13));         // 转速
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 0));          // 瞬时油耗
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 11));         // 水温
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 23));         // 电压
        return guideList;
    }

    static List<US_HUD_ITEM> getTemplateDrivingList2() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 3, 0));         // 转速条
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 0));          // 瞬时油耗
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 3, 1));         // 电子眼
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 14));         // 速度
        return guideList;
    }

    static List<US_HUD_ITEM> getTemplateHotList2() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 13));         // 转速
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 11));         // 水温
        return guideList;
    }

    /**
     * Nine items with the first two arguments fixed at (1,1). The third and fourth arguments fill
     * every pair from (0,0) to (2,2) once, and only the last item is a view.
     */
    static List<US_HUD_ITEM> getTemplate9GridList2() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 1, 13));           // 转速
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 1, 1, 0));           //瞬时油耗
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 2, 1, 25));         //环境温度
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 14));         //速度
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 1));         //平均油耗
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 2, 1, 6));         //方向
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 0, 1, 3));         //驾驶里程
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 1, 1, 2));         //耗油量
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 2, 3, 1));         //电子眼
        return guideList;
    }

    /**
     * Each of the four full-screen methods returns one item with a fifth argument of 4 and indices
     * 0 to 3. Nothing in this class reads a title for that kind.
     */
    public static List<US_HUD_ITEM> getFullBlue() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 4, 0));         // 蓝色全背景
        return guideList;
    }

    /**
     * Returns an ArrayList rather than List, and passes (0,0) as the first two arguments where the
     * other full-screen methods pass (1,1).
     */
    public static ArrayList<US_HUD_ITEM> getFullTire() {
        ArrayList<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(0, 0, 0, 0, 4, 1));         //轮胎
        return guideList;
    }

    public static List<US_HUD_ITEM> getFullBlack() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 4, 2));         //全黑
        return guideList;
    }

    public static List<US_HUD_ITEM> getFullRed() {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        guideList.add(US_HUD_ITEM.getItemData(1, 1, 0, 0, 4, 3));         //全红
        return guideList;
    }

    public static List<US_HUD_ITEM> getNavi(int type) {
        List<US_HUD_ITEM> guideList = new ArrayList<>();
        // The first item is added before the branch and is shared by both layouts. It has first
        // arguments (1,0), a fifth argument of 3, index 7, and sits at (0,0).
        guideList.add(US_HUD_ITEM.getItemData(1, 0, 0, 0, 3, 7));

        // type == 2 时只显示四项数据
        if (type == 2) {
            // With type 2 the list ends at five items, and slot (2,1) holds the electronic-eye
            // view. Any other type adds six items for seven in total, and that slot holds driving
            // cost (data index 4).
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 14));   //速度
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 0, 1, 1));     //平均油耗
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 13));   //转速
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 1, 3, 1));     //电子眼
        } else {
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 0, 1, 14));   //速度
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 0, 1, 1));     //平均油耗
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 1, 1, 13));   //转速
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 1, 1, 4));     //驾驶费用
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 1, 2, 1, 6));     //方向
            guideList.add(US_HUD_ITEM.getItemData(1, 1, 2, 2, 1, 11));    //水温
        }

        // Runs after the branch, so every item, including the first, gets color 7, which
        // getDrawable maps to electric blue.
        for (US_HUD_ITEM item : guideList) {
            item.setCOLOR(7);
        }
        return guideList;
    }

    /**
     * 返回第 i 个数据名称
     */

    public static String getDataTitle(int i) {
        // There is no bounds check. Valid indices are 0–40, and anything else throws
        // ArrayIndexOutOfBoundsException.
        return HUD_DATA_TITLE[i];
    }

    public static String getDataUnit(int i) {
        // Takes the same index as getDataTitle. For example, 13 gives r/min and 14 gives km/h.
        return HUD_DATA_UNIT[i];
    }

    public static String getTimeTitle(int index) {
        // Valid indices are 0–3, matching the loop counter used when timing items are created.
        return HUD_TIME_TITLE[index];
    }

    public static String getViewTitle(int viewId) {
        // Valid indices are 0–6, matching the loop counter in getPartMNList.
        return HUD_VIEW_TITLE[viewId];
    }

    public static int getDrawable(int COLOR) {
        // Codes 2 through 9 each have their own drawable. The presets use 4 (yellow), 7 (electric
        // blue) and 8 (red).
        switch (COLOR) {
            case 7:
                return R.drawable.driving_hud_item_color_electric_blue;
            case 6:
                return R.drawable.driving_hud_item_color_orange;
            case 8:
                return R.drawable.driving_hud_item_color_red;
            case 4:
                return R.drawable.driving_hud_item_color_yellow;
            case 9:
                return R.drawable.driving_hud_item_color_dark_purple;
            case 3:
                return R.drawable.driving_hud_item_color_blue;
            case 5:
                return R.drawable.driving_hud_item_color_purple;
            case 2:
                return R.drawable.driving_hud_item_color_white;

        }
        // Reached for any code not listed above, including 0, 1 and negatives, so unknown codes
        // show green instead of failing.
        return R.drawable.driving_hud_item_color_green;
    }
}
