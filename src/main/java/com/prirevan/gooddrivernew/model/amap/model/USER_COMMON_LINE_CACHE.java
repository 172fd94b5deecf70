/*
 * Keeps, for the current user, a cache of learned common driving lines around the latest position
 * grid, and decides which of them to offer for route calculation. The outer class wraps a private
 * CacheLine: changeLineState must be called on each location update, because it reloads the cache
 * when the grid leaves the cached area and refreshes every line's in-line state. getGroups,
 * getCalLines and findSameEndGroup then read that state. A separate list of the lines last chosen
 * for calculation is kept, so callers can tell whether a new selection differs. A flag bit marks
 * that a calculation is in progress.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.controler.NaviRoadGroupControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.amap.DayOfWeek;
import com.prirevan.gooddrivernew.model.bean.Bean;
import com.prirevan.gooddrivernew.sqlite.analyze.AnalyzeDatabaseAgent;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class USER_COMMON_LINE_CACHE extends Bean
{
    /**
     * Used both as the LogHelper tag and as the prefix of lines passed to LogHelper.write.
     */
    private static final String TAG = "DrivingRoadRecommend";
    /**
     * Bit mask stored in the flags inherited from Bean, read and written only through isCal and
     * setCal.
     */
    private static final int FLAG_CALING = 1;
    private final CacheLine mCacheLine = new CacheLine();

    public boolean isCal()
    {
        return containFlags(FLAG_CALING);
    }

    public void setCal(boolean b)
    {
        setFlags(b, FLAG_CALING);
    }

    /**
     * Sends the message to the debug log and also to LogHelper.write with the tag prefixed; log
     * alone skips the second step.
     */
    public static void writeLog(String log)
    {
        log(log);
        LogHelper.write(TAG + " " + log);
    }

    public static void log(String log)
    {
        LogHelper.d(TAG, log);
    }

    /**
     * Returns true only when at least one cached line changed its logic or simple in-line state;
     * the inner result of -1 (no cache) or 0 both give false.
     */
    public boolean changeLineState(NowGrid grid)
    {
        int result = mCacheLine.changeLineState(grid);
        return result > 0;
    }

    /**
     * The pass-line count is -1 when nothing is cached and 0 when no line matches, so both read as
     * not in line.
     */
    public boolean isInLine()
    {
        return mCacheLine.getPassLineCount() > 0;
    }

    /**
     * Last selection handed over through setCacheCalLines; the list reference is stored as is, not
     * copied.
     */
    private List<USER_COMMON_LINE> mCalLines;

    /**
     * Reports a change when nothing was stored yet, when the sizes differ, when an id is missing,
     * or when an id sits at another index. For example, stored [A,B] against new [B,A]: i=0 finds
     * B at j=1, so i≠j and it returns true; against [A,C], C is never found and it returns true;
     * [A,B] against [A,B] returns false.
     */
    public boolean isCalLineCollectionChange(List<USER_COMMON_LINE> lines)
    {
        if (mCalLines == null) return true;

        if (mCalLines.size() != lines.size()) return true;

        for (int i = 0; i < lines.size(); i++)
        {
            boolean find = false;
            for (int j = 0; j < mCalLines.size(); j++)
            {
//                      如果是同一个路线，但是位置不同，也应该有变动
                if (mCalLines.get(j).getId() == lines.get(i).getId())
                {
                    if (i != j)
                    {
                        writeLog("算路路线集合顺序有变动");
                        return true;
                    }
                    find = true;
                    break;
                }
            }
            if (find == false)
            {
                writeLog("算路路线集合有变动");
                return true;
            }
        }

        return false;
    }

    public void setCacheCalLines(List<USER_COMMON_LINE> calLines)
    {
        this.mCalLines = calLines;
    }

    public List<USER_COMMON_LINE> getCacheCalLines()
    {
        return this.mCalLines;
    }

    public List<USER_COMMON_LINE_GROUP_SIMPLE> getGroups()
    {
        return mCacheLine.getGroups();
    }

    public List<USER_COMMON_LINE> getCalLines()
    {
        return mCacheLine.getCalLines();
    }

    /**
     * Only looks at groups while some line is logic-in-line. Among the navigable groups whose end
     * matches the given group's end, it returns the one with the highest UCL_RATE_PAIRED; on a tie
     * the earlier group is kept. It returns null when nothing matches.
     */
    public USER_COMMON_LINE_GROUP_SIMPLE findSameEndGroup(USER_COMMON_LINE_GROUP group)
    {
        if (isInLine() == false) return null;

        List<USER_COMMON_LINE_GROUP_SIMPLE> groups = getGroups();
        if (groups == null || groups.isEmpty()) return null;

        USER_COMMON_LINE_GROUP_SIMPLE search = null;
        for (USER_COMMON_LINE_GROUP_SIMPLE g : groups)
        {
            if (g.isSameEnd500(group) == false) continue;

            if (search == null || g.getUCL_RATE_PAIRED() > search.getUCL_RATE_PAIRED()) search = g;
        }

        return search;
    }

    private static class CacheLine
    {
        //        当前缓存的中心网格，作为是否更新缓存的标准
        private USER_COMMON_LINE_GRID mCacheCenterGrid = null;
        //缓存的路线，位置信息会更新。
        private List<USER_COMMON_LINE> mCacheLines;
        /**
         * Groups built from mCacheLines in loadCache, each holding the cached lines that share its
         * group id; group objects are reused across reloads.
         */
        private List<USER_COMMON_LINE_GROUP_SIMPLE> mCacheGroups;
        /**
         * -1 until a load yields lines, or after one that yields none; otherwise it is the number
         * of logic-in lines at the last changeLineState.
         */
        private int mPassLineCount = -1;//当前处于passLine的个数
        private List<USER_COMMON_LINE_GROUP_SIMPLE> mAllLearnGroups = null;

        protected List<USER_COMMON_LINE_GROUP_SIMPLE> getAllLearnGroups()
        {
            // Loaded on the first call and kept for this object's life; a null result is queried
            // again on the next call.
            if (mAllLearnGroups == null) mAllLearnGroups = NaviRoadGroupControler.getLearnGroups(UserControler.getUserId());
            return mAllLearnGroups;
        }

        protected List<USER_COMMON_LINE> searchCacheLines(int lat, int lng)
        {
            // Queries the lines around this grid point for the current user, then registers each
            // line's grids with USER_COMMON_LINE_GRID.addDirect.
            List<USER_COMMON_LINE> cacheLines = AnalyzeDatabaseAgent.getCacheLines(UserControler.getUserId(), lat, lng);
            //将数据保存到网格云，方便查询要详细路线情况
            if (cacheLines != null)
            {
                for (USER_COMMON_LINE line : cacheLines)
                {
                    USER_COMMON_LINE_GRID.addDirect(line.getLineGrids());
                }
            }
            return cacheLines;
        }

        private void _logCache(List<USER_COMMON_LINE> userCommonGroupLineRelates, List<USER_COMMON_LINE_GROUP_SIMPLE> userCommonGroups)
        {
            if (userCommonGroupLineRelates != null && userCommonGroups != null)
            {
                // Sums the grid counts of all loaded lines only for the log message.
                int gridCount = 0;
                for (USER_COMMON_LINE l : userCommonGroupLineRelates)
                {
                    gridCount += l.getLineGrids().size();
                }
                writeLog("共加载" + gridCount + "个网格，" + userCommonGroupLineRelates.size() + "条路线，" + userCommonGroups.size() + "个组合");
            }
        }

        private void loadCache(int lat, int lng)
        {
            // Only reloads when the point falls outside the area around the current center grid,
            // so repeated updates inside it keep the same line objects and their state.
            if (isInCache(lat, lng) == false)
            {
                if (mCacheCenterGrid == null) mCacheCenterGrid = new USER_COMMON_LINE_GRID();
                mCacheCenterGrid.setULG_LAT(lat);
                mCacheCenterGrid.setULG_LNG(lng);
                writeLog("加载以网格(" + lat + "," + lng + ")为中点，边长为80的网格");

                // A null result leaves both mCacheLines and mCacheGroups null, which
                // changeLineState then reports as -1.
                List<USER_COMMON_LINE> lines = searchCacheLines(lat, lng);
                List<USER_COMMON_LINE_GROUP_SIMPLE> groups = null;
                if (lines != null)
                {
                    //如果路线已经主动计算过，则继承位置信息，就不用重复计算
                    if (mCacheLines != null && mCacheLines.isEmpty() == false)
                    {
                        // Swaps each freshly loaded line for the existing object with the same id,
                        // after copying the new grids into it. The in-line and navigation state
                        // gathered so far survives the reload.
                        for (int i = 0; i < lines.size(); i++)
                        {
                            USER_COMMON_LINE line = lines.get(i);
                            for (USER_COMMON_LINE l : mCacheLines)
                            {
                                if (l.getId() == line.getId())
                                {
                                    l.setLineGrids(line.getLineGrids());
                                    lines.set(i, l);
                                    break;
                                }
                            }
                        }
                    }

                    //转化到组合
                    groups = new ArrayList<>();
                    // Groups lines by group id in load order. A group is taken first from those
                    // built in this pass, then from the previous mCacheGroups, and only otherwise
                    // created from the line. A reused group gets a fresh lines list, so lines that
                    // left the area are dropped from it.
                    for (USER_COMMON_LINE l : lines)
                    {
                        USER_COMMON_LINE_GROUP_SIMPLE group = null;
                        for (USER_COMMON_LINE_GROUP_SIMPLE g : groups)
                        {
                            if (g.getGroupId() == l.getGroupId())
                            {
                                group = g;
                                break;
                            }
                        }
                        if (group == null)
                        {
                            if (mCacheGroups != null)
                            {
                                for (USER_COMMON_LINE_GROUP_SIMPLE g : mCacheGroups)
                                {
                                    if (g.getGroupId() == l.getGroupId())
                                    {
                                        group = g;
                                        break;
                                    }
                                }
                            }
                            if (group == null) group = new USER_COMMON_LINE_GROUP_SIMPLE(l);

                            group.setLines(new ArrayList<USER_COMMON_LINE>());

                            groups.add(group);
                        }
                        group.getLines().add(l);
                    }
                }
                mCacheLines = lines;
                mCacheGroups = groups;
                _logCache(mCacheLines, mCacheGroups);
            }
        }

        private boolean isInCache(int lat, int lng)
        {
            return mCacheCenterGrid != null && mCacheCenterGrid.isInCache(lat, lng);
        }

        public int getPassLineCount()
        {
            return mPassLineCount;
        }

        /**
         * Loads the cache for the grid first, so every later step sees the lines for the current
         * area.
         */
        public int changeLineState(NowGrid grid)
        {
            loadCache(grid.getULG_LAT(), grid.getULG_LNG());
            if (mCacheLines != null)
            {
                int inLineCount = 0;
                int refreshCount = 0;
                //如果没有缓存的数据，则表示无任何数据
                for (USER_COMMON_LINE l : mCacheLines)
                {
                    // The states are read before and after onLocationChanged, so a transition can
                    // be detected; only logic transitions are logged.
                    boolean beLogic = l.isLogicInLine();
                    boolean beSimple = l.isSimpleInLine();
                    l.onLocationChanged(grid);
                    boolean nowLogic = l.isLogicInLine();
                    boolean nowSimple = l.isSimpleInLine();
                    if (beLogic != nowLogic)
                    {
                        if (nowLogic)
                        {
                            log("匹配到路线" + l);
                        }
                        else
                        {
                            log("移除路线" + l);
                        }
                    }
                    //准备更改线路
                    if (beLogic != nowLogic || beSimple != nowSimple)
                    {
                        // Counts lines whose logic or simple state flipped; for example, one line
                        // entering and one leaving returns 2.
                        refreshCount++;
                    }

                    if (nowLogic)
                    {
                        inLineCount++;
                    }
                    else
                    {
                        // Any line that is not logic-in-line has its navigation data cleared on
                        // every update, not only when it leaves.
                        l.clearNaviData();
                    }
                }
                mPassLineCount = inLineCount;
                return refreshCount;
            }
            // No cache lines: the count is marked -1 so isInLine is false, and -1 is returned so
            // changeLineState reports no change.
            mPassLineCount = -1;
            return -1;
        }

        //获取可以被导航的组合
        public List<USER_COMMON_LINE_GROUP_SIMPLE> getGroups()
        {
            // Null when no groups are cached. Otherwise it keeps valid groups that still have a
            // logic-in-line member; the break adds each group at most once.
            List<USER_COMMON_LINE_GROUP_SIMPLE> groups = null;
            if (mCacheGroups != null)
            {
                USER_COMMON_LINE_GROUP_SIMPLE group;
                groups = new ArrayList<>();
                for (USER_COMMON_LINE_GROUP_SIMPLE g : mCacheGroups)
                {
                    if (g.isInvalid()) continue;

                    //如果组合中有路线仍然是有效的
                    for (USER_COMMON_LINE l : g.getLines())
                    {
                        if (l.isLogicInLine() == false) continue;

                        group = g;
                        groups.add(group);
                        break;
                    }
                }
            }
            return groups;
        }

        //最简单方式，只获取Pass的组合路线
        public List<USER_COMMON_LINE> getPassLines()
        {
            // Takes one pass line per valid group and inserts it before the first entry with a
            // strictly lower UCL_RATE_PAIRED, which keeps the list in descending order. For
            // example, rates [80,50] plus a new 60 give [80,60,50]; with equal rates the earlier
            // group stays first.
            List<USER_COMMON_LINE> includeLines = null;
            if (mCacheGroups != null)
            {
                includeLines = new ArrayList<>();
                for (USER_COMMON_LINE_GROUP_SIMPLE g : mCacheGroups)
                {
                    if (g.isInvalid()) continue;
                    USER_COMMON_LINE line = g.findPassLine();
                    if (line == null) continue;
                    boolean add = false;
                    for (int i = 0; i < includeLines.size(); i++)
                    {
                        if (includeLines.get(i).getUCL_RATE_PAIRED() < line.getUCL_RATE_PAIRED())
                        {
                            add = true;
                            includeLines.add(i, line);
                            break;
                        }
                    }
                    if (add == false) includeLines.add(line);
                }
            }
            return includeLines;
        }

        //按当前时间筛选并合并可计算的路线
        public List<USER_COMMON_LINE> getCalLines()
        {
            //只计算时间范围内的产生路线
            List<USER_COMMON_LINE> passLines = getPassLines();
            if (passLines == null || passLines.isEmpty()) return null;

            USER_COMMON_LINE line = null;
            List<USER_COMMON_LINE> calLines = null;
            // Day, hour and minute come from the device clock at call time, so the result can
            // differ between calls at the same position.
            Calendar now = Calendar.getInstance();
            int day = DayOfWeek.getDayOfWeek(now);
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int min = now.get(Calendar.MINUTE);

            // The do-while(false) serves as a block that break can leave at the first tier that
            // yields lines. The tiers go from narrow to wide: the exact or small window, then the
            // big range, then, only when every line ends near the first line's end, the big range
            // by day type and finally hour and minute alone. If no tier matches, null is returned.
            do
            {
                //当前时间
                for (USER_COMMON_LINE l : passLines)
                {
                    if (l.isDrivingTime(day, hour, min) || l.isAfterRangeSmall(day, hour, min) || l.isBeforeRangeSmall(day, hour, min))
                    {
                        if (calLines == null) calLines = new ArrayList<>();
                        if (calLines.contains(l) == false) calLines.add(l);
                    }
                }
                if (calLines != null)
                {
                    log(USER_COMMON_LINE_TIME.formatTime(day, hour, min) + "，有从当前位置行走的路线" + calLines.size());
                    break;
                }

                //大范围匹配时间，每个路线至少有一个工作和非工作日
                for (USER_COMMON_LINE l : passLines)
                {
                    if (l.isInBigRange(day, hour, min))
                    {
                        if (calLines == null) calLines = new ArrayList<>();
                        if (calLines.contains(l) == false) calLines.add(l);
                    }
                }
                if (calLines != null)
                {
                    log(USER_COMMON_LINE_TIME.formatTime(day, hour, min) + "前后，有从当前位置行走的路线" + calLines.size());
                    break;
                }
                //当前时间匹配小时和分钟
                if (passLines.isEmpty() == false)
                {
                    // The end check compares every line only against the first one; a single
                    // differing end disables the two widest tiers.
                    line = passLines.get(0);
                    for (int i = 1; i < passLines.size(); i++)
                    {
                        if (line.isSameEnd500(passLines.get(i))) continue;
                        //有路线的终点不相同
                        line = null;
                        break;
                    }
                }
                //所有路线的终点都相同，根据工作日匹配分钟
                if (line != null)
                {
                    for (USER_COMMON_LINE l : passLines)
                    {
                        if (l.isInBigRangeByDay(day, hour, min))
                        {
                            if (calLines == null) calLines = new ArrayList<>();
                            if (calLines.contains(l) == false) calLines.add(l);
                        }
                    }
                    if (calLines != null)
                    {
                        log((DayOfWeek.isWorkDay(day) ? "工作日" : "节假日") + USER_COMMON_LINE_TIME.formatTime(hour, min) + "前后，有从当前位置行走的路线");
                        break;
                    }

                    for (USER_COMMON_LINE l : passLines)
                    {
                        if (l.isInBigRange(hour, min))
                        {
                            if (calLines == null) calLines = new ArrayList<>();
                            if (calLines.contains(l) == false) calLines.add(l);
                        }
                    }
                    if (calLines != null)
                    {
                        log(USER_COMMON_LINE_TIME.formatTime(hour, min) + "前后，有从当前位置行走的路线");
                        break;
                    }
                }
            }
            while (false);

            //获取相关路线，进行合并
            if (calLines != null)
            {
                for (USER_COMMON_LINE l : calLines)
                {
                    // Merge rates are reset before merging, so totals from an earlier call are not
                    // carried over.
                    l.clearMergeRate();
                }
                // Merges lines ending near each other into one entry. For A (rate 30) followed
                // later by B (rate 50), B is removed, absorbs A's merge rate and takes A's index.
                // If A's rate were higher, A would add B's UCL_RATE_PAIRED instead. Decrementing i
                // re-examines the surviving line against the remaining later entries.
                for (int i = 0; i < calLines.size(); i++)
                {
                    line = calLines.get(i);
                    int findStart = i + 1;
                    int find = -1;
                    while (findStart < calLines.size())
                    {
                        if (line.isSameEnd500(calLines.get(findStart)))
                        {
                            find = findStart;
                            break;
                        }
                        findStart++;
                    }
                    if (find != -1)
                    {
                        //取较大的概率作为基准
                        USER_COMMON_LINE removeLine = calLines.remove(find);
                        if (removeLine.getUCL_RATE_PAIRED() > line.getUCL_RATE_PAIRED())
                        {
                            removeLine.addMergeRate(line.getMergeRate());
                            calLines.set(i, removeLine);
                        }
                        else
                        {
                            line.addMergeRate(removeLine.getUCL_RATE_PAIRED());
                        }
                        i--;//中间项被删除了
                    }
                }
                //先进行合并，再进行排序
                Collections.sort(calLines, new Comparator<USER_COMMON_LINE>()
                {
                    // Sorts by merge rate in descending order through int subtraction.
                    @Override
                    public int compare(USER_COMMON_LINE o1, USER_COMMON_LINE o2)
                    {
                        return o2.getMergeRate() - o1.getMergeRate();
                    }
                });
                StringBuilder sb = new StringBuilder();
                for (USER_COMMON_LINE l : calLines)
                {
                    sb.append(l.toSimpleString()).append("概率").append(StringUtils.formatN1(l.getMergeRate())).append(";");
                }
                log("匹配到" + calLines.size() + "个组合:" + sb);

                //如果有多条，则忽略无效的
                if (calLines.size() >= 2)
                {
                    // Lines are removed from the end backwards so earlier indices stay valid.
                    // Removing them can leave fewer than two entries, which the single-line check
                    // below still handles.
                    for (int i = calLines.size() - 1; i >= 0; i--)
                    {
                        if (calLines.get(i).isInvalidRate())
                        {
                            line = calLines.remove(i);
                            line.clearNaviData();
                        }
                    }
                    //超过3条则只保留前3条
                    while (calLines.size() > 3)
                    {
                        line = calLines.remove(calLines.size() - 1);
                        line.clearNaviData();
                    }
                }

                //如果只有一条线路，同时被其他组合事件，则将其去除
                if (calLines.size() == 1)
                {
                    // A lone candidate is dropped when another valid group, with a different end,
                    // has a line that is simple-in-line but not logic-in-line, since the position
                    // is then ambiguous.
                    if (anyGridLine(calLines.get(0)))
                    {
                        line = calLines.remove(0);
                        line.clearNaviData();
                    }
                }
            }

            return calLines;
        }

        //判断网格会在整条线路上
        public boolean anyGridLine(USER_COMMON_LINE line)
        {
            // Skips the line's own group and groups without lines. Returns true at the first other
            // group that has a simple-only match and an end not within reach of this line's end.
            if (mCacheGroups == null) return false;

            boolean isAny;
            for (USER_COMMON_LINE_GROUP_SIMPLE g : mCacheGroups)
            {
                if (g.isInvalid()) continue;
                if (g.getGroupId() == line.getGroupId()) continue;

                if (g.getLines() == null) continue;

                isAny = false;
                for (USER_COMMON_LINE l : g.getLines())
                {
                    if (l.isSimpleInLine() && l.isLogicInLine() == false)
                    {
                        isAny = true;
                        break;
                    }
                }
                if (isAny == false) continue;

                if (g.isSameEnd500(line)) continue;

                return true;
            }
            return false;
        }
    }

}
