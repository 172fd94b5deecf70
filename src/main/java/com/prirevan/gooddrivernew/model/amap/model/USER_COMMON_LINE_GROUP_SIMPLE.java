/*
 * Keeps a group of common lines (mLines), a type code and flag bits, on top of the data copied
 * from a USER_COMMON_LINE_SIMPLE. The instance methods update or read each line's pass state from
 * a position (x, y) through the line's own isNearPassGrid and markPassLine. The static helpers
 * scan a list of groups, filter each group with an inherited time test, and either collect the
 * matches or keep one winner, chosen by getUCL_RATE_PAIRED or by comparing USER_COMMON_LINE_TIME
 * values. setLines must be called before the marking methods do anything; until then they return
 * -1 or false.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户常用线路组简化类
 */
public class USER_COMMON_LINE_GROUP_SIMPLE extends USER_COMMON_LINE_SIMPLE {
    /**
     * 线路组类型
     */
    public static final int TYPE_TIME_START = 1;
    public static final int TYPE_TIME_PASS = 2;
    public static final int TYPE_TIME = 3;
    public static final int TYPE_TIME_GUESS_START = 4;
    public static final int TYPE_TIME_GUESS_PASS = 5;
    public static final int TYPE_TIME_GUESS = 6;
    public static final int TYPE_ALL_START = 7;
    public static final int TYPE_ALL_PASS = 8;
    public static final int TYPE_ALL_PASS_SIMPLE = 10;

    /**
     * TYPE_FROM_START has the value 1, the same as TYPE_TIME_START, and both are compared against
     * the one type field, so a group whose type is TYPE_TIME_START also answers true from
     * isFromStart.
     */
    public static final int TYPE_FROM_START = 1;
    public static final int TYPE_FROM_UNKNOWN = 2;

    /**
     * 标识无效
     */
    private static final int FLAG_INVALID = 1;

    /**
     * 标识来自用户
     */
    private static final int FLAG_FROM_USER = 1 << 1;

    /**
     * 类型
     */
    private int type;

    /**
     * 每个线路组所包含的线路
     */
    List<USER_COMMON_LINE> mLines = null;

    /**
     * Passes the single FLAG_INVALID bit (1) with the boolean to the inherited setFlags;
     * FLAG_FROM_USER uses bit 2, so the two marks do not overlap and can be held at the same time.
     */
    public final void markInvalid(boolean invalid) {
        setFlags(invalid, FLAG_INVALID);
    }

    public final boolean isInvalid() {
        return containFlags(FLAG_INVALID);
    }

    /**
     * Same mechanism as markInvalid, but on bit 2 (value 2), so it leaves the invalid bit alone.
     */
    public final void markFromUser(boolean fromUser) {
        setFlags(fromUser, FLAG_FROM_USER);
    }

    public final boolean isFromUser() {
        return containFlags(FLAG_FROM_USER);
    }

    /**
     * Tests only the type field against 1; the flag bits play no part here.
     */
    public boolean isFromStart() {
        return (getType() == TYPE_FROM_START);
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    /**
     * 查找并返回经过的线路
     */
    final USER_COMMON_LINE findPassLine() {
        // Returns the first line in list order whose isLogicInLine is true, or null when the list
        // is absent or no line matches; it reads no state set by the marking methods below.
        if (mLines != null) {
            for (USER_COMMON_LINE l : mLines) {
                if (l.isLogicInLine()) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Only the inherited data is copied from r; mLines stays null and type stays 0, which equals
     * none of the TYPE constants, until the setters are called.
     */
    public USER_COMMON_LINE_GROUP_SIMPLE(USER_COMMON_LINE_SIMPLE r) {
        super(r);
    }

    public final List<USER_COMMON_LINE> getLines() {
        return mLines;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen by this
     * group and by getLines.
     */
    public final void setLines(List<USER_COMMON_LINE> lines) {
        mLines = lines;
    }

    /**
     * 按位置标识经过的线路, 返回经过的线路数, 没有线路时返回-1
     */
    public final int markPassLine(int x, int y) {
        // -1 means there is no list at all, so a caller can tell it apart from a list where
        // nothing was passed (0).
        int passNum = -1;
        if (mLines != null) {
            passNum = 0;
            for (USER_COMMON_LINE l : mLines) {
                // Every line is re-marked, not just the near ones, so a line that was passed but
                // is no longer near is cleared. Example: three lines, the first two near (x, y),
                // gives a count of 2 and leaves the third unmarked.
                boolean near = l.isNearPassGrid(x, y);
                l.markPassLine(near);
                // The count reads the state after marking, so it counts whatever markPassLine left
                // set.
                if (l.isPassLine()) {
                    passNum++;
                }
            }
        }

        return passNum;
    }

    /**
     * 标识起始线路
     */
    public final int markStartLine() {
        // Marks every line as passed whatever the position, and reports the list size. An empty
        // list gives 0; a null list gives -1 and marks nothing.
        int startNum = -1;
        if (mLines != null) {
            for (USER_COMMON_LINE l : mLines) {
                l.markPassLine(true);
            }
            startNum = mLines.size();
        }
        return startNum;
    }

    /**
     * 标识现在是否在线路组里面, 即是否有一条线路处于经过状态
     */
    public final boolean isNowInGroup() {
        // The answer reflects whichever marking method ran last on these lines; with no list it is
        // false.
        if (mLines != null) {
            for (USER_COMMON_LINE l : mLines) {
                if (l.isPassLine()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新并返回状态被改变线路个数
     */
    final int getStateChangedLineCount(int x, int y) {
        // Unlike markPassLine, this counts changes, not passed lines. Only a line whose stored
        // state differs from its nearness is flipped, and because the two differ, !stateNow equals
        // stateNew. Example: stored states [true, false, true] and nearness [true, true, false]
        // flip the second and third lines and return 2.
        int passNum = -1;
        if (mLines != null) {
            passNum = 0;
            for (USER_COMMON_LINE l : mLines) {
                boolean stateNow = l.isPassLine();
                boolean stateNew = l.isNearPassGrid(x, y);
                if (stateNow == stateNew) {
                    continue;
                }
                l.markPassLine(!stateNow);
                passNum++;
            }
        }
        return passNum;
    }

    /**
     * 从列表中获取包含指定时间且概率最高的线路组
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 概率最高的线路组
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getMaxRateGroupIncludeTime(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Keeps, among the groups that pass isIncludeTime, the one with the largest
        // getUCL_RATE_PAIRED. The strict > means a tie keeps the earlier group: rates 3, 5, 5
        // return the second group. Null is returned when the list is null or empty, or when
        // nothing matches.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                boolean match = g.isIncludeTime(start, end, time);
                if (!match) {
                    continue;
                }

                if (target == null) {
                    target = g;
                } else if (g.getUCL_RATE_PAIRED() > target.getUCL_RATE_PAIRED()) {
                    target = g;
                }
            }
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间区间后且概率最高的线路组
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 概率最高的线路组
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getMaxRateGroupAfterRange(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Same selection as getMaxRateGroupIncludeTime, but the filter is isAfterRangeBig.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                boolean match = g.isAfterRangeBig(start, end, time);
                if (!match) {
                    continue;
                }

                if (target == null) {
                    target = g;
                } else if (g.getUCL_RATE_PAIRED() > target.getUCL_RATE_PAIRED()) {
                    target = g;
                }
            }
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间区间前且概率最高的线路组
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 概率最高的线路组
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getMaxRateGroupBeforeRange(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Same selection again, with isBeforeRangeBig as the filter.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                boolean match = g.isBeforeRangeBig(start, end, time);
                if (!match) {
                    continue;
                }

                if (target == null) {
                    target = g;
                } else if (g.getUCL_RATE_PAIRED() > target.getUCL_RATE_PAIRED()) {
                    target = g;
                }
            }
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间前最近的线路组
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 在当前时间前最近时间线路组
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getFirstGroupBeforeTime(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Each group supplies a time through getBeforeTime, and groups that return null are
        // skipped. t always holds the winner's time, so each candidate is compared with the best
        // so far, not with the previous group. Only a strictly later end time (compareByEndTime >
        // 0) replaces the winner, so on a tie the earlier group in the list stays.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            USER_COMMON_LINE_TIME t = null;
            USER_COMMON_LINE_TIME now = null;
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                now = g.getBeforeTime(start, end, time);
                if (now == null) {
                    continue;
                }

                if (t == null) {
                    t = now;
                    target = g;
                } else if (now.compareByEndTime(t) > 0) {//找到最靠后的(最接近当前时间)
                    t = now;
                    target = g;
                }
            }
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间后最近的线路组
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 在当前时间后最近时间线路组
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getFirstGroupAfterTime(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Mirror of getFirstGroupBeforeTime, using getAfterTime. A candidate replaces the winner
        // only when its start time compares strictly earlier, so ties keep the first group met.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            USER_COMMON_LINE_TIME t = null;
            USER_COMMON_LINE_TIME now = null;
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                now = g.getAfterTime(start, end, time);
                if (now == null) {
                    continue;
                }

                if (t == null) {
                    t = now;
                    target = g;
                } else if (now.compareByStartTime(t) < 0) {//找到最前的
                    t = now;
                    target = g;
                }
            }
        }

        return target;
    }

    /**
     * 获取当天第一个线路组合
     * @param lineGroups 线路组合列表
     * @param day 当前日期
     * @return 组合
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getTodayFirstGroup(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int day) {
        // Picks the group whose getTodayFirstTime(day) has the earliest start. Groups with no time
        // for that day are ignored, and the result is null if every group returns null.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            USER_COMMON_LINE_TIME t = null;
            USER_COMMON_LINE_TIME now = null;
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                now = g.getTodayFirstTime(day);
                if (now == null) {
                    continue;
                }

                if (t == null) {
                    t = now;
                    target = g;
                } else if (now.compareByStartTime(t) < 0) {//找到最前的
                    t = now;
                    target = g;
                }
            }

        }
        return target;
    }

    /**
     * 获取当天最后一个线路组合
     * @param lineGroups 线路组合列表
     * @param day 当前日期
     * @return 组合
     */
    public static USER_COMMON_LINE_GROUP_SIMPLE getTodayLastGroup(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int day) {
        // Picks the group whose getTodayLastTime(day) has the latest end. A strict comparison
        // keeps the earlier group on ties.
        USER_COMMON_LINE_GROUP_SIMPLE target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            USER_COMMON_LINE_TIME t = null;
            USER_COMMON_LINE_TIME now = null;
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                now = g.getTodayLastTime(day);
                if (now == null) {
                    continue;
                }

                if (t == null) {
                    t = now;
                    target = g;
                } else if (now.compareByEndTime(t) > 0) {//找到最后的
                    t = now;
                    target = g;
                }
            }

        }
        return target;
    }

    /**
     * 从列表中获取包含当前时间的线路组合
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 包含当前时间的线路组列表, 没有时为null
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getGroupsIncludeTime(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // The result list is created only at the first match, so no match yields null rather than
        // an empty list, and callers must check for null. Matches keep their input order.
        List<USER_COMMON_LINE_GROUP_SIMPLE> target = null;
        if (lineGroups != null && !lineGroups.isEmpty()) {
            for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
                if (g.isIncludeTime(start, end, time)) {
                    if (target == null) {
                        target = new ArrayList<USER_COMMON_LINE_GROUP_SIMPLE>();
                    }
                    target.add(g);
                }
            }
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间区间后的线路组(多个线路组合)
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 符合条件的线路组列表, 没有时为null
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getGroupsAfterRange(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Only a null list returns early. An empty list skips the loop and also returns null, so
        // the outcome matches the guard used above. The filter here is isAfterRangeSmall, while
        // getMaxRateGroupAfterRange uses the Big variant.
        List<USER_COMMON_LINE_GROUP_SIMPLE> target = null;
        if (lineGroups == null) {
            return target;
        }

        for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
            boolean match = g.isAfterRangeSmall(start, end, time);
            if (!match) {
                continue;
            }

            if (target == null) {
                target = new ArrayList<USER_COMMON_LINE_GROUP_SIMPLE>();
            }
            target.add(g);
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间区间前的线路组(多个线路组合)
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 符合条件的线路组列表, 没有时为null
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getGroupsBeforeRange(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Same collection pattern with isBeforeRangeSmall. The result is null, never empty, when
        // nothing matches, and input order is kept.
        List<USER_COMMON_LINE_GROUP_SIMPLE> target = null;
        if (lineGroups == null) {
            return target;
        }

        for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
            boolean match = g.isBeforeRangeSmall(start, end, time);
            if (!match) {
                continue;
            }

            if (target == null) {
                target = new ArrayList<USER_COMMON_LINE_GROUP_SIMPLE>();
            }
            target.add(g);
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间区间内的线路组(多个线路组合)
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 符合条件的线路组列表, 没有时为null
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getGroupsInBigRange(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Collects every group for which isInBigRange holds, lazily creating the list as in the
        // other collectors.
        List<USER_COMMON_LINE_GROUP_SIMPLE> target = null;
        if (lineGroups == null) {
            return target;
        }

        for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
            boolean match = g.isInBigRange(start, end, time);
            if (!match) {
                continue;
            }

            if (target == null) {
                target = new ArrayList<USER_COMMON_LINE_GROUP_SIMPLE>();
            }
            target.add(g);
        }

        return target;
    }

    /**
     * 从列表中获取在指定时间区间内的线路组(多个线路组合), 按天判断
     * @param lineGroups 线路组列表
     * @param start 开始时间
     * @param end 结束时间
     * @param time 当前时间
     * @return 符合条件的线路组列表, 没有时为null
     */
    public static List<USER_COMMON_LINE_GROUP_SIMPLE> getGroupsInBigRangeByDay(List<USER_COMMON_LINE_GROUP_SIMPLE> lineGroups, int start, int end, int time) {
        // Identical to getGroupsInBigRange except that each group is tested with
        // isInBigRangeByDay.
        List<USER_COMMON_LINE_GROUP_SIMPLE> target = null;
        if (lineGroups == null) {
            return target;
        }

        for (USER_COMMON_LINE_GROUP_SIMPLE g : lineGroups) {
            boolean match = g.isInBigRangeByDay(start, end, time);
            if (!match) {
                continue;
            }

            if (target == null) {
                target = new ArrayList<USER_COMMON_LINE_GROUP_SIMPLE>();
            }
            target.add(g);
        }

        return target;
    }
}
