/*
 * Holds a group of candidate routes inherited as mLines, plus one optional extra line that is
 * created on demand and then reset and reused rather than replaced. Callers pick lines by flags on
 * each line: pass lines still run near the current position, the main line drives recommendation,
 * and the navi line is the one being navigated. changeLineState and getCurrentLine refresh those
 * flags from the current grid. The find methods compare durations or navigation times to choose a
 * better line, and removeExtraLine and findRecommendLine decide whether the extra line shows and
 * which line to hide.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import android.os.SystemClock;

import com.prirevan.gooddrivernew.model.amap.RecommendLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class USER_COMMON_LINE_GROUP extends USER_COMMON_LINE_GROUP_SIMPLE {
    private long naviStartTime = 0; // 开始导航的时间
    private USER_COMMON_LINE mExtraLine = null; // 附加路线(高德算路)

    public USER_COMMON_LINE_GROUP(USER_COMMON_LINE_SIMPLE commonLine) {
        super(commonLine);
    }

    /**
     * 标记导航开始时间
     */
    public void markNaviStartTime() {
        naviStartTime = SystemClock.elapsedRealtime();
    }

    public boolean isTimeNearNaviStart() {
        // True within three minutes (180000 ms) of markNaviStartTime. Before any mark the start is
        // 0, so the check runs against time since boot.
        return (SystemClock.elapsedRealtime() - naviStartTime) < (1000 * 60 * 3);
    }

    public void createDecisionPoints() {
    }

    /**
     * The first call creates the extra line with id -1. Later calls reset that same instance,
     * clearing its navi data, flags and grids, so references held elsewhere keep pointing at the
     * live extra line.
     */
    public USER_COMMON_LINE createExtraLine() {
        if (mExtraLine == null) {
            mExtraLine = new USER_COMMON_LINE(this);
            mExtraLine.setUCL_ID(-1);
        } else {
            mExtraLine.clearNaviData();
            mExtraLine.markNaviLine(false);
            mExtraLine.markPassLine(false);
            mExtraLine.setLineGrids(null);
        }
        return mExtraLine;
    }

    private void hideExtraLine() {
        if (mExtraLine != null) {
            mExtraLine.clearNaviData();
            mExtraLine.markNaviLine(false);
            mExtraLine.markPassLine(false);
            mExtraLine.setLineGrids(null);
        }
    }

    public USER_COMMON_LINE getExtraLine() {
        return mExtraLine;
    }

    //判断附加路线是否和已有路线重复
    private boolean isExtraLineInPassLines() {
        NaviRoad amapNaviRoad = null;
        if (mExtraLine != null) {
            amapNaviRoad = mExtraLine.getNaviRoad();
        }
        // Stays false when there is no extra line or it has no navi road. Otherwise the result is
        // true when the tag point is near the road's start or end, in which case the point is
        // cleared, or when no tag point remains.
        boolean isInvisible = false;
        if (amapNaviRoad != null) {
            List<Object> list = new ArrayList<>();
            if (mLines != null) {
                for (USER_COMMON_LINE commonLine : mLines) {
                    NaviRoad cn = commonLine.getNaviRoad();
                    if (cn != null) {
                        list.add(cn.getAMapNaviPath());
                    }
                }
            }
            amapNaviRoad.setTagNaviPoint(null);
            if (amapNaviRoad.getTagNaviPoint() != null) {
                if (amapNaviRoad.isNearStart(amapNaviRoad.getTagNaviPoint().getLat(), amapNaviRoad.getTagNaviPoint().getLng())) {
                    RecommendLog.writeLog("高德算路的标签靠近起点位置，不显示高德算路");
                    amapNaviRoad.setTagNaviPoint(null);
                    return true;
                } else if (amapNaviRoad.isNearEnd(amapNaviRoad.getTagNaviPoint().getLat(), amapNaviRoad.getTagNaviPoint().getLng())) {
                    RecommendLog.writeLog("高德算路的标签靠近终点位置，不显示高德算路");
                    amapNaviRoad.setTagNaviPoint(null);
                    return true;
                }
            }

            if (amapNaviRoad.getTagNaviPoint() == null) {
                isInvisible = true;
            }
        }
        return isInvisible;
    }

    /**
     * 移除额外路线(高德算路),防止显示重复路线
     *
     * @param naviLine 已经设置为导航线路,均已经计算过.
     */
    public void removeExtraLine(final USER_COMMON_LINE naviLine) {
        // When the extra line is redundant it is hidden, and the flags of the other lines are left
        // as they were.
        if (this.isExtraLineInPassLines()) {
            RecommendLog.writeLog("高德算路与已有路线重复，不显示高德算路");
            hideExtraLine();
            return;
        }
        // getPassLines puts naviLine last, so the marking loop leaves it as the only main line
        // among the pass lines.
        List<USER_COMMON_LINE> passLines = getPassLines(naviLine);
        if (passLines == null) {
            return;
        }

        // 能经过的线路,设置为当前路线
        for (USER_COMMON_LINE commonLine : passLines) {
            commonLine.markMainLine(commonLine == naviLine);
        }

        // 显示一条高德算路路线
        if (passLines.size() >= 3) { // 推荐线路>=3条时隐藏一条推荐线路
            // With three or more pass lines, the first non-navi entry of passLines loses its navi
            // data. Because getPassLines walks backwards, that entry is the pass line latest in
            // mLines.
            for (USER_COMMON_LINE commonLine : passLines) {
                if (commonLine != naviLine) {
                    commonLine.clearNaviData();
                    RecommendLog.writeLog("显示高德算路，隐藏" + commonLine.lineMessage());
                    break;
                }
            }
        } else {
            RecommendLog.writeLog("推荐路线数小于3，显示高德算路");
        }
    }

    /**
     * 创建高德算路路线的格子集合.
     */
    public void genExtraLineGridList() {
        // Resets the sticky change flag that changeLineState sets, so tracking starts afresh with
        // each new grid build.
        isLineStateChanged = false;
        if (mExtraLine != null) {
            mExtraLine.genLineGridListByPath();
        }
    }

    private boolean isLineStateChanged = false;

    /**
     * 更改路线状态
     *
     * @param nowGrid 此位置是否在线路上
     * @return 状态改变的路线数量
     */
    public final int changeLineState(NowGrid nowGrid) {
        // A negative count from getStateChangedLineCount skips the extra line check and is
        // returned unchanged.
        int state = getStateChangedLineCount(nowGrid.getULG_LAT(), nowGrid.getULG_LNG());
        if (state >= 0 && mExtraLine != null && mExtraLine.getNaviRoad() != null) {
            // Leaving the extra line counts as one more changed line; staying near it only
            // refreshes its pass flag.
            if (!mExtraLine.isNearPassGrid(nowGrid.getULG_LAT(), nowGrid.getULG_LNG())) { // 高德线路被移除
                state++;
                mExtraLine.markPassLine(false);
            } else {
                mExtraLine.markPassLine(true);
            }
        }

        // 之前改变过或本次有了改变,则记为true
        isLineStateChanged = isLineStateChanged || (state > 0);
        return state;
    }

    /**
     * 线路状态是否被改变过
     *
     * @return
     */
    public final boolean isLineStateChanged() {
        return isLineStateChanged;
    }

    /**
     * 判断当前位置是否还在附加路线的范围之内
     *
     * @param nowGrid 此位置是否在线路上
     * @return
     */
    public boolean isNowInExtraLine(NowGrid nowGrid) {
        return (mExtraLine != null) && (mExtraLine.getSameIndexGrid(nowGrid) != null);
    }

    /***
     * 获取当前正在进行导航的路线(正式导航时的路线)
     *
     * @return
     */
    public USER_COMMON_LINE getNaviLine() {
        // The extra line takes priority, then the first navi line in mLines order; the result is
        // null when no line is marked.
        if (mExtraLine != null && mExtraLine.isNaviLine()) {
            return mExtraLine;
        }
        if (mLines != null) {
            for (USER_COMMON_LINE commonLine : mLines) {
                if (commonLine.isNaviLine()) {
                    return commonLine;
                }
            }
        }
        return null;
    }

    /**
     * 获取用于路线推荐的主路线
     *
     * @return
     */
    public USER_COMMON_LINE getMainLine() {
        if (mLines != null) {
            for (USER_COMMON_LINE commonLine : mLines) {
                if (commonLine.isMainLine()) {
                    return commonLine;
                }
            }
        }
        return null;
    }

    /**
     * 获取用于计算的路线,附加路线为主路线且未导航时返回null
     *
     * @return
     */
    public USER_COMMON_LINE getCalLine() {
        if (mExtraLine != null && mExtraLine.isMainLine() && !mExtraLine.isNaviLine()) {
            return null;
        }
        return getMainLine();
    }

    /**
     * 根据当前位置选择一条经过的路线
     *
     * @param nowGrid 此位置是否在线路上
     * @return
     */
    public USER_COMMON_LINE getCurrentLine(NowGrid nowGrid) {
        USER_COMMON_LINE line = null;
        if (mLines == null) {
            return line;
        }
        // 先判断现在使用的路线是否依然经过当前位置
        USER_COMMON_LINE naviLine = null;
        for (USER_COMMON_LINE commonLine : mLines) {
            // When the navi line still passes near the grid it is returned at once, and the other
            // lines keep their old pass flags.
            if (commonLine.isNaviLine()) { // 现在使用的路线放在第一个判断
                naviLine = commonLine;
                if (commonLine.isNearPassGrid(nowGrid.getULG_LAT(), nowGrid.getULG_LNG())) {
                    return commonLine;
                } else {
                    commonLine.markPassLine(false);
                    break;
                }
            }
        }

        // 判断其他路线
        for (USER_COMMON_LINE commonLine : mLines) {
            // Every other line gets a fresh pass flag, even after a match is found. The first
            // match in mLines order is returned, or null when none pass.
            if (commonLine == naviLine) {
                continue;
            }

            boolean ret = commonLine.isNearPassGrid(nowGrid.getULG_LAT(), nowGrid.getULG_LNG());
            commonLine.markPassLine(ret);
            if (ret) {
                if (line == null) { // 返回第一个找到的路线
                    line = commonLine;
                }
            }
        }

        return line;
    }

    /**
     * 获取推荐线路中最短时间的线路
     *
     * @return
     */
    public USER_COMMON_LINE getMinTimeLine() {
        USER_COMMON_LINE returnLine = null;
        if (mLines != null) {
            int minTime = 0;
            for (USER_COMMON_LINE commonLine : mLines) {
                if (commonLine.isPassLine()) {
                    NaviRoad naviRoad = commonLine.getNaviRoad();
                    if (naviRoad != null) {
                        // minTime starts at 0 but is only read once returnLine is set; on a tie
                        // the earlier line is kept.
                        if (returnLine == null
                                || naviRoad.getTime() < minTime) {
                            returnLine = commonLine;
                            minTime = naviRoad.getTime();
                        }
                    }
                }
            }
        }

        return returnLine;
    }

    /**
     * 从推荐路线和虚拟路线中选择一条最优的线路
     *
     * @param nowLine
     * @return
     */
    public USER_COMMON_LINE findRecommendLine(USER_COMMON_LINE nowLine) {

        USER_COMMON_LINE fastLine = this.getFastLine();
        USER_COMMON_LINE recommendLine = nowLine;
        if (fastLine != recommendLine && fastLine != null) {
            // Switches only when nowLine is slower than the fastest pass line by at least the
            // threshold derived from nowLine's path distance. nowLine and its path must be
            // non-null whenever a different fast line exists.
            final int diffTime = USER_COMMON_LINE.getStandardDiffTime(recommendLine.getAmapPath().getDistance());
            if ((recommendLine.getAmapPath().getDuration() - fastLine.getAmapPath().getDuration()) >= diffTime) {
                recommendLine = fastLine;
            }
        }

        boolean hasVirtualLine = false;
        if (mExtraLine != null
                && mExtraLine.getAmapPath() != null) {
            List<AmapPath> list = new ArrayList<>();
            if (mLines != null) {
                for (USER_COMMON_LINE commonLine : mLines) {
                    if (commonLine.isPassLine()) { // 只有经过的才联合计算虚拟路线
                        AmapPath p = commonLine.getAmapPath();
                        if (p != null) {
                            list.add(p);
                        }
                    }
                }
            }
            // The extra path is compared only with the paths of pass lines. When no differing step
            // is found its path is cleared and no line is re-marked.
            AmapStep step = mExtraLine.getAmapPath().findMaxDiffStep(list);
            if (step != null) {
                mExtraLine.getAmapPath().setMaxDiffStep(step);
                hasVirtualLine = true;
            } else {
                mExtraLine.clearAmapPath();
            }
        }




        // 能经过的线路,设置为当前路线
        if (hasVirtualLine) {
            // Marks and hides lines the same way as removeExtraLine, except that the hidden line
            // loses its path instead of its navi data.
            List<USER_COMMON_LINE> passLines = getPassLines(recommendLine);
            if (passLines == null) {
                return recommendLine;
            }

            for (USER_COMMON_LINE commonLine : passLines) {
                commonLine.markMainLine(commonLine == recommendLine);
            }

            // 显示一条高德算路路线
            if (passLines.size() >= 3) { // 推荐线路>=3条时隐藏一条推荐线路
                for (USER_COMMON_LINE commonLine : passLines) {
                    if (commonLine != recommendLine) {
                        commonLine.clearAmapPath();
                        break;
                    }
                }
            }
        }

        return recommendLine;
    }

    private USER_COMMON_LINE getFastLine() {
        USER_COMMON_LINE returnLine = null;
        if (mLines != null) {
            for (USER_COMMON_LINE commonLine : mLines) {
                if (commonLine.isPassLine()) {
                    AmapPath amapPath = commonLine.getAmapPath();
                    if (amapPath != null) {
                        // On equal durations the earlier line in mLines is kept.
                        if ((returnLine == null || (amapPath.getDuration() < returnLine.getAmapPath().getDuration()))) {
                            returnLine = commonLine;
                        }
                    }
                }
            }
        }
        return returnLine;
    }

    public List<AmapPath> getPaths() {
        // Collects the paths of mLines in order, then the extra line's path, skipping null ones.
        List<AmapPath> paths = new ArrayList<>();

        if (mLines != null) {
            for (USER_COMMON_LINE commonLine : mLines) {
                AmapPath p = commonLine.getAmapPath();
                if (p != null) {
                    paths.add(p);
                }
            }
        }

        if (mExtraLine != null) {
            AmapPath p = mExtraLine.getAmapPath();
            if (p != null) {
                paths.add(p);
            }
        }

        return paths;
    }

    /**
     * 在导航模式时获取导航路线
     *
     * @param nowLine 当前路线
     * @return
     */
    public USER_COMMON_LINE findNaviLine(USER_COMMON_LINE nowLine) {
        // The line is chosen first and then passed to removeExtraLine, which makes it the main
        // line before any hiding is decided.
        USER_COMMON_LINE naviLine = findRecommendLineWhileStart(nowLine);

        // 查看推荐线路中是否有和高德的重复
        removeExtraLine(naviLine);
        return naviLine;
    }

    /**
     * 在出发时从多条线路中获取一条新路线出来
     *
     * @param nowLine
     * @return
     */
    public USER_COMMON_LINE findRecommendLineWhileStart(USER_COMMON_LINE nowLine) {
        // 用距离计算缩短时间
        USER_COMMON_LINE startLine = _findRecommendLine(nowLine, nowLine.getStandardDiffTime());
        return startLine;
    }

    /**
     * 导航过程中获取一条新路线出来
     *
     * @param nowLine
     * @return
     */
    public USER_COMMON_LINE findExtraLineWhileNavi(USER_COMMON_LINE nowLine) {
        // Returns the extra line only when it has a navi road and beats nowLine by at least
        // nowLine's standard time difference; otherwise returns null.
        if (mExtraLine != null && mExtraLine.getNaviRoad() != null) {
            USER_COMMON_LINE recommendLine = null;

            // 比较高德算路
            recommendLine = _compareLine(nowLine, mExtraLine, nowLine.getStandardDiffTime());
            if (recommendLine == mExtraLine) {
                return mExtraLine;
            }
        }
        return null;
    }

    /**
     * 根据缩短时间,从多条线路中找出一条最优的线路
     *
     * @param nowLine
     * @param diffDistance 缩短时间
     * @return
     */
    private USER_COMMON_LINE _findRecommendLine(USER_COMMON_LINE nowLine, final int diffDistance) {
        USER_COMMON_LINE recommendLine = null;
        USER_COMMON_LINE minTimeLine = null;

        // 比较时间
        minTimeLine = getMinTimeLine();
        // diffDistance serves as a time threshold here: the minimum-time pass line replaces
        // nowLine only when nowLine's navi time is at least that much longer.
        recommendLine = _compareLine(nowLine, minTimeLine, diffDistance);

        return recommendLine;
    }

    private static USER_COMMON_LINE _compareLine(USER_COMMON_LINE line1, USER_COMMON_LINE line2, final int diffTime) {
        USER_COMMON_LINE ret = line1;
        // A second line that is the same or missing keeps line1. Otherwise navi times of 1500 and
        // 1200 with diffTime 300 give a gap of 300, which is enough to switch to line2, while a
        // gap of 299 keeps line1. line1 must be non-null when line2 is a different non-null line.
        if (line2 == ret) {
            ret = line1;
        } else if (line2 != null) {
            if ((line1.getNaviTime() - line2.getNaviTime()) >= diffTime) {
                ret = line2;
            }
        }
        return ret;
    }

    /**
     * 清除导航数据
     */
    public void clearNaviData() {
        // Clears navi data on every line in mLines and on the extra line.
        if (mLines != null) {
            for (USER_COMMON_LINE commonLine : mLines) {
                commonLine.clearNaviData();
            }
        }
        if (mExtraLine != null) {
            mExtraLine.clearNaviData();
        }
    }

    /**
     * 获取可能经过的路线
     *
     * @param curLine 当前路线,不为null时作为最后一个结果返回
     * @return
     */
    public List<USER_COMMON_LINE> getPassLines(USER_COMMON_LINE curLine) {
        if (mLines == null) {
            return null;
        }
        List<USER_COMMON_LINE> result = new ArrayList<>();
        // Walks mLines backwards, so pass lines come out in reverse order, and appends curLine
        // last whether or not it is a pass line. Pass lines A, B and C with curLine B give C, A,
        // B. The result is null only when mLines is null.
        for (int i = mLines.size() - 1; i >= 0; i--) {
            if (mLines.get(i).isPassLine()
                    && mLines.get(i) != curLine) {
                result.add(mLines.get(i));
            }
        }
        if (curLine != null) {
            result.add(curLine);
        }
        return result;
    }

    // 优先返回经过的路线,否则返回第一条路线
    public USER_COMMON_LINE getLine4Cal() {
        // Null or empty mLines gives null. Otherwise the result is the first pass line, or the
        // first line when none pass.
        if (mLines == null || mLines.isEmpty()) {
            return null;
        }

        for (USER_COMMON_LINE commonLine : mLines) {
            if (commonLine.isPassLine()) {
                return commonLine;
            }
        }

        return mLines.get(0);
    }
}
