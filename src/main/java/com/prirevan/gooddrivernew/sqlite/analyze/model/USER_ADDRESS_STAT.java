/*
 * Models one place where the user stops (name, Baidu coordinate, region, a home/old company/new
 * company flag) together with a weekly stay profile. The profile arrives as the serialized string
 * UAS_SERIAL_TIME. On first read it is parsed into DayStayTime rows, one per weekday, each holding
 * 144 ten-minute buckets, and cached in mDayStayTimeList. The getMinute overloads read that cache.
 * isTimeRight and getTimeToAddress scan buckets around a given Date to judge whether it is
 * plausible or to find the surrounding stay window. mergeSameAddress folds an old company entry
 * into a nearby new one by adding bucket counts in the cache only; UAS_SERIAL_TIME is left as it
 * was.
 */
package com.prirevan.gooddrivernew.sqlite.analyze.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.model.amap.DayOfWeek;
import com.prirevan.gooddrivernew.model.amap.model.TimeToAddress;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;
import com.prirevan.gooddrivernew.model.analyze.TimeTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_ADDRESS_STAT extends BaseJson {

    //从 0 到 23:50 每个 10分钟 为一个时间段,0:00 ~ 0:10 = [00:00,00:10),0:10 ~ 0:20 = [00:10,00:20);...;23:50~24:00恰好1440分钟.
    // 每个分时段的停车时间累计面积统计结果, 按时间分时段的时长, 单位分钟, 存入144位数组, 以"," 分割,0, 1, 2, ..., 143;
    private int U_ID;
    private String UAS_NAME;                // 地点, 住宅小区等
    private double UAS_LAT;
    private double UAS_LNG;
    private String UAS_TIME_BEGIN;          // 最早停车时间 hh:mm
    private String UAS_TIME_END;            // 最晚停车时间 hh:mm
    private String UAS_CITY;
    private String UAS_PROVINCE;
    private String UAS_WEEKS;               // 从业时间,1~7表示周一~周日, ","分割
    private int UAS_DAY_TYPE;               // 0未指定, 1工作日, 2休假日, 3所有日
    private int UAS_SOCIAL_FLAG = UAS_SOCIAL_FLAG_NONE;     // 0未设定, 10住宅区, 20工作点, 21新工作点
    private String UAS_SERIAL_TIME;         // 每天的停车分布, 参见 DayStayTime
    private Date UAS_TIME;

    /**
     * Parsed form of UAS_SERIAL_TIME, filled on first access. Neither setUAS_SERIAL_TIME nor
     * fromJson clears it, so a string changed after the first read is not reflected. It stays null
     * while parsing fails, and each access then retries the parse.
     */
    private List<DayStayTime> mDayStayTimeList;

    //从 0 到 23:50 每个 10分钟 为一个时间段, 共 144 段
    public static final int TIME_ARRAY_LENGTH = (24 * 60) / 60 * 6;

    /**
     * Maps a clock time to its bucket, e.g. 13:25 -> 13*6 + 25/10 = 78 + 2 = 80, the bucket
     * [13:20,13:30). No range check: hour 24 gives 144, which DayStayTime.getMinute answers with
     * -1.
     */
    public static int toIndex(int hour, int minute) {
        return (hour * 6) + (minute / 10);
    }

    public static final int UAS_SOCIAL_FLAG_NONE = 0;
    public static final int UAS_SOCIAL_FLAG_HOME = 10;
    public static final int UAS_SOCIAL_FLAG_COMPANY = 20;//老公司
    public static final int UAS_SOCIAL_FLAG_COMPANY_NEW = 21;//新公司

    /**
     * Lazily parses and caches the profile; returns null when UAS_SERIAL_TIME is null or
     * malformed.
     */
    private List<DayStayTime> getDayStayTimeList() {
        if (mDayStayTimeList == null)
            mDayStayTimeList = getDayStayTimeList(UAS_SERIAL_TIME);
        return mDayStayTimeList;
    }

    public boolean isHome() {
        return getUAS_SOCIAL_FLAG() == UAS_SOCIAL_FLAG_HOME;
    }

    public boolean isCompany() {
        return getUAS_SOCIAL_FLAG() == UAS_SOCIAL_FLAG_COMPANY;
    }

    public boolean isCompanyNew() {
        return getUAS_SOCIAL_FLAG() == UAS_SOCIAL_FLAG_COMPANY_NEW;
    }

    public boolean isCompanyFlag() {
        int uas_social_flag = getUAS_SOCIAL_FLAG();
        return uas_social_flag == UAS_SOCIAL_FLAG_COMPANY || uas_social_flag == UAS_SOCIAL_FLAG_COMPANY_NEW;
    }

    /**
     * Home time is strictly before 7:30 or after 19:30, while isCompanyTime is the inclusive
     * complement, so exactly 7:30 and 19:30 count as company time; neither reads instance state.
     */
    public boolean isHomeTime(int hour, int minute) {
        int time = TimeTool.toMinute(hour, minute);
        return time < TimeTool.toMinute(7, 30) || time > TimeTool.toMinute(19, 30);
    }

    public boolean isCompanyTime(int hour, int minute) {
        int time = TimeTool.toMinute(hour, minute);
        return time >= TimeTool.toMinute(7, 30) && time <= TimeTool.toMinute(19, 30);
    }

    /**
     * Keys equal the field names so fromJson reads them back; a JSONException is only printed,
     * leaving the object partly written.
     */
    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("U_ID", U_ID);
            json.put("UAS_NAME", UAS_NAME);
            json.put("UAS_LAT", UAS_LAT);
            json.put("UAS_LNG", UAS_LNG);
            json.put("UAS_TIME_BEGIN", UAS_TIME_BEGIN);
            json.put("UAS_TIME_END", UAS_TIME_END);
            json.put("UAS_CITY", UAS_CITY);
            json.put("UAS_PROVINCE", UAS_PROVINCE);
            json.put("UAS_WEEKS", UAS_WEEKS);
            json.put("UAS_DAY_TYPE", UAS_DAY_TYPE);
            json.put("UAS_SOCIAL_FLAG", UAS_SOCIAL_FLAG);
            json.put("UAS_SERIAL_TIME", UAS_SERIAL_TIME);
            putTime(json, "UAS_TIME", UAS_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing numeric keys fall back to 0 or UAS_SOCIAL_FLAG_NONE.
     */
    @Override
    protected void fromJson(JSONObject json) {
        U_ID = getInt(json, "U_ID", 0);
        UAS_NAME = getString(json, "UAS_NAME");
        UAS_LAT = getDouble(json, "UAS_LAT", 0d);
        UAS_LNG = getDouble(json, "UAS_LNG", 0d);
        UAS_TIME_BEGIN = getString(json, "UAS_TIME_BEGIN");
        UAS_TIME_END = getString(json, "UAS_TIME_END");
        UAS_CITY = getString(json, "UAS_CITY");
        UAS_PROVINCE = getString(json, "UAS_PROVINCE");
        UAS_WEEKS = getString(json, "UAS_WEEKS");
        UAS_DAY_TYPE = getInt(json, "UAS_DAY_TYPE", 0);
        UAS_SOCIAL_FLAG = getInt(json, "UAS_SOCIAL_FLAG", UAS_SOCIAL_FLAG_NONE);
        UAS_SERIAL_TIME = getString(json, "UAS_SERIAL_TIME");
        UAS_TIME = getTime(json, "UAS_TIME");
    }

    //新老公司地址是否相同
    public boolean isSameCompany(USER_ADDRESS_STAT addressStat) {
        // Only an old/new company pair, in either order, qualifies; any other combination returns
        // false without measuring. The pair matches when USER_COMMON_LINE_SIMPLE.calDistance
        // between the two coordinates is at most 800.
        if ((isCompany() && addressStat.isCompanyNew())
                || (isCompanyNew() && addressStat.isCompany())) {
            return USER_COMMON_LINE_SIMPLE.calDistance(addressStat.getUAS_LAT(), addressStat.getUAS_LNG(),
                    getUAS_LAT(), getUAS_LNG()) <= 800;
        }
        return false;
    }

    /**
     * Returns the first entry whose AddressSimple matches by isSameAddress, or null for a null
     * list, null address or no match.
     */
    public static USER_ADDRESS_STAT findAddressStat(List<USER_ADDRESS_STAT> list, AddressSimple address) {
        if (list != null && address != null)
            for (USER_ADDRESS_STAT addressStat : list) {
                if (addressStat.toAddress().isSameAddress(address)) {
                    return addressStat;
                }
            }
        return null;
    }

    public AddressSimple toAddress() {
        return new AddressSimple(new BaiduLatLng(getUAS_LAT(), getUAS_LNG()), getUAS_NAME());
    }

    //周几的某个时间点停留时间
    public int getMinute(int dayOfWeek, int hour, int minute) {
        return getMinute(dayOfWeek, toIndex(hour, minute));
    }

    /**
     * Returns -1 when no profile could be parsed. dayOfWeek 0 sums the bucket over every stored
     * day, skipping the -1 that DayStayTime.getMinute returns for an out-of-range index, so that
     * case yields 0. Any other day reads the first row with that number, passing -1 through for a
     * bad index, and gives 0 when no row has that day.
     */
    public int getMinute(int dayOfWeek, int index) {
        List<DayStayTime> dayStayTimeArray = getDayStayTimeList();
        if (dayStayTimeArray == null) {
            return -1;
        }
        if (dayOfWeek == 0) {
            int minute = 0;
            for (DayStayTime dayStayTime : dayStayTimeArray) {
                int dayMinute = dayStayTime.getMinute(index);
                if (dayMinute > 0) {
                    minute += dayMinute;
                }
            }
            return minute;
        }
        for (DayStayTime dayStayTime : dayStayTimeArray) {
            if (dayStayTime.getDayOfWeek() == dayOfWeek) {
                return dayStayTime.getMinute(index);
            }
        }
        return 0;
    }

    /**
     * Total minutes across all 144 buckets, with the same -1, 0-means-all-days and
     * missing-day-gives-0 rules as the bucket overload.
     */
    public int getMinute(int dayOfWeek) {
        List<DayStayTime> dayStayTimeArray = getDayStayTimeList();
        if (dayStayTimeArray == null) {
            return -1;
        }
        if (dayOfWeek == 0) {
            int minute = 0;
            for (DayStayTime dayStayTime : dayStayTimeArray) {
                minute += dayStayTime.getMinute();
            }
            return minute;
        }
        for (DayStayTime dayStayTime : dayStayTimeArray) {
            if (dayStayTime.getDayOfWeek() == dayOfWeek) {
                return dayStayTime.getMinute();
            }
        }
        return 0;
    }

    /**
     * @param time 待判断的时间
     * @return 计算时间是否合理
     */
    public boolean isTimeRight(Date time) {
        // Sums the 13 buckets from the Date's bucket to 12 further on (about two hours) for that
        // weekday. Above 60 the time is accepted, and at 10 or below it is rejected. In between it
        // is accepted only on a work day whose Monday-to-Friday total over the same buckets
        // reaches 360. A missing profile makes every getMinute -1, so the totals stay at 10 or
        // below and the result is false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int dayOfWeek = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar));
        int h = calendar.get(Calendar.HOUR_OF_DAY), m = calendar.get(Calendar.MINUTE);
        // Bucket of the given time; the window runs to beginIndex + 12, which may pass the end of
        // the day.
        int beginIndex = toIndex(h, m);
        int endIndex = beginIndex + (2 * 6);
        int totalMinute = 0;
        for (int index = beginIndex; index <= endIndex && index < TIME_ARRAY_LENGTH; index++) {
            totalMinute += getMinute(dayOfWeek, index);
        }
        // Spill past midnight continues from bucket 0 of the next weekday, e.g. 23:00 -> buckets
        // 138..150: 138..143 today, then 0..6 (150 - 144) tomorrow.
        if (endIndex >= TIME_ARRAY_LENGTH) {
            int nextDayOfWeek = DayOfWeek.getNextDayOfWeek(dayOfWeek);
            for (int index = 0; index <= (endIndex - TIME_ARRAY_LENGTH); index++) {
                totalMinute += getMinute(nextDayOfWeek, index);
            }
        }
        if (totalMinute > 60) {
            return true;
        }
        if (totalMinute <= 10) {
            return false;
        }
        // The Monday-to-Friday check reuses the same bucket window, including the post-midnight
        // buckets 0..(endIndex-144), but always reads days 1 to 5 rather than shifting to the next
        // day.
        if (DayOfWeek.isWorkDay(dayOfWeek)) {
            //周一到周五
            int allMonToFri = 0;
            for (int index = beginIndex; index <= endIndex && index < TIME_ARRAY_LENGTH; index++) {
                allMonToFri += getMinute(1, index) + getMinute(2, index) + getMinute(3, index) + getMinute(4, index) + getMinute(5, index);
            }
            if (endIndex >= TIME_ARRAY_LENGTH) {
                for (int index = 0; index <= (endIndex - TIME_ARRAY_LENGTH); index++) {
                    allMonToFri += getMinute(1, index) + getMinute(2, index) + getMinute(3, index) + getMinute(4, index) + getMinute(5, index);
                }
            }
            return allMonToFri >= (60 * 6);
        }
        return false;
    }

    /**
     * Finds the stay window around the given time on its weekday and returns it as a TimeToAddress
     * whose Date is moved to the window's first bucket. Failing that, it grows a window around the
     * day's busiest bucket instead. Returns null when no bucket has at least 10 minutes or no
     * window spans 3 or more buckets.
     */
    public TimeToAddress getTimeToAddress(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int dayOfWeek = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar));
        int h = calendar.get(Calendar.HOUR_OF_DAY), m = calendar.get(Calendar.MINUTE);
        int index = toIndex(h, m);

        int maxIndex = -1;
        float max = -1;
        // Picks the bucket with the most minutes among those with at least 10; the strict > keeps
        // the earliest bucket on ties.
        for (int i = 0; i < TIME_ARRAY_LENGTH; i++) {
            int minute = getMinute(dayOfWeek, i);
            if (minute >= 10 && (maxIndex == -1 || minute > max)) {
                maxIndex = i;
                max = minute;
            }
        }
        if (maxIndex == -1) {
            return null;
        }

        //上一次间歇点
        int beginIndex = -1, nullLength = 0;
        // Walks back from the current bucket. A bucket is strong when it has at least 10 minutes
        // and at least 40% of max; e.g. with max 50, 20 is strong (0.4) and 19 is not (0.38).
        // beginIndex ends at the earliest strong bucket reached, and up to 3 weak buckets in a row
        // are tolerated; the 4th stops the walk.
        for (int i = index; i >= 0; i--) {
            int minute = getMinute(dayOfWeek, i);
            if (minute >= 10 && (minute / max) >= 0.4f) {
                beginIndex = i;
                nullLength = 0;
            } else {
                nullLength++;
                if (nullLength > 3)
                    break;
            }
        }

        // No strong bucket within reach behind the current time skips straight to the
        // busiest-bucket fallback.
        if (beginIndex >= 0) {
            //下一次间歇点
            int endIndex = -1;
            nullLength = 0;
            // Mirror of the backward walk, forward from the current bucket; endIndex is the last
            // strong bucket reached, or -1 if none.
            for (int i = index; i < TIME_ARRAY_LENGTH; i++) {
                int minute = getMinute(dayOfWeek, i);
                if (minute >= 10 && (minute / max) >= 0.4f) {
                    endIndex = i;
                    nullLength = 0;
                } else {
                    nullLength++;
                    if (nullLength > 3)
                        break;
                }
            }
            // A window reaching the day's last bucket spills into the following days. Each later
            // day is scanned from bucket 0 with the same strong/weak rule. Its result is offset by
            // fillDay*144, so strong buckets through 5 on the next day give 5 + 144 = 149. If that
            // day has no strong bucket before the stop, the result is -1 + 144 = 143. If every day
            // is strong through its end and the scan comes back to the starting weekday, the
            // window is set to beginIndex plus the days covered.
            if (endIndex == (TIME_ARRAY_LENGTH - 1)) {
                int nextDayLength = TIME_ARRAY_LENGTH;
                int fillDay = 0;
                int nextDayOfWeek = dayOfWeek;
                while (true) {
                    fillDay++;
                    nextDayOfWeek = DayOfWeek.getNextDayOfWeek(nextDayOfWeek);
                    endIndex = -1;
                    for (int i = 0; i < nextDayLength; i++) {
                        int minute = getMinute(nextDayOfWeek, i);
                        if (minute >= 10 && (minute / max) >= 0.4f) {
                            endIndex = i;
                            nullLength = 0;
                        } else {
                            nullLength++;
                            if (nullLength > 3)
                                break;
                        }
                    }
                    if (endIndex != (nextDayLength - 1)) {
                        endIndex += fillDay * nextDayLength;
                        break;
                    } else if (nextDayOfWeek == dayOfWeek) {
                        endIndex = beginIndex + fillDay * nextDayLength;
                        break;
                    }
                }
            }
            // Needs a span of at least 3 buckets (30 minutes); otherwise falls through to the
            // fallback. Bucket to clock, e.g. 45 -> 450 minutes -> 7:30. Seconds and milliseconds
            // of the Date are left unchanged, and endIndex may exceed 143 when the window spilled
            // past midnight.
            if (endIndex > 0 && (endIndex - beginIndex) >= 3) {
                beginIndex *= 10;//得到分钟
                h = beginIndex / 60;
                m = beginIndex % 60;
                calendar.set(Calendar.HOUR_OF_DAY, h);
                calendar.set(Calendar.MINUTE, m);
                return new TimeToAddress(dayOfWeek, beginIndex / 10,
                        endIndex, this, calendar.getTime());
            }
        }

        // Fallback: grows a window outward from the busiest bucket with the same strong/weak rule
        // and 3-bucket gap tolerance, starting from maxIndex itself on both sides.
        beginIndex = maxIndex;
        nullLength = 0;
        for (int i = maxIndex - 1; i >= 0; i--) {
            int minute = getMinute(dayOfWeek, i);
            if (minute >= 10 && (minute / max) >= 0.4f) {
                beginIndex = i;
                nullLength = 0;
            } else {
                nullLength++;
                if (nullLength > 3)
                    break;
            }
        }
        int endIndex = maxIndex;
        nullLength = 0;
        for (int i = maxIndex + 1; i < TIME_ARRAY_LENGTH; i++) {
            int minute = getMinute(dayOfWeek, i);
            if (minute >= 10 && (minute / max) >= 0.4f) {
                endIndex = i;
                nullLength = 0;
            } else {
                nullLength++;
                if (nullLength > 3)
                    break;
            }
        }
        // Same multi-day spill as the primary search, measured from the fallback's beginIndex.
        if (endIndex == (TIME_ARRAY_LENGTH - 1)) {
            int nextDayLength = TIME_ARRAY_LENGTH;
            int fillDay = 0;
            int nextDayOfWeek = dayOfWeek;
            while (true) {
                fillDay++;
                nextDayOfWeek = DayOfWeek.getNextDayOfWeek(nextDayOfWeek);
                endIndex = -1;
                for (int i = 0; i < nextDayLength; i++) {
                    int minute = getMinute(nextDayOfWeek, i);
                    if (minute >= 10 && (minute / max) >= 0.4f) {
                        endIndex = i;
                        nullLength = 0;
                    } else {
                        nullLength++;
                        if (nullLength > 3)
                            break;
                    }
                }
                if (endIndex != (nextDayLength - 1)) {
                    endIndex += fillDay * nextDayLength;
                    break;
                } else if (nextDayOfWeek == dayOfWeek) {
                    endIndex = beginIndex + fillDay * nextDayLength;
                    break;
                }
            }
        }
        // Here beginIndex is never -1, so only the 3-bucket span is checked before building the
        // result.
        if (endIndex - beginIndex >= 3) {
            beginIndex *= 10;//得到分钟
            h = beginIndex / 60;
            m = beginIndex % 60;
            calendar.set(Calendar.HOUR_OF_DAY, h);
            calendar.set(Calendar.MINUTE, m);
            return new TimeToAddress(dayOfWeek, beginIndex / 10,
                    endIndex, this, calendar.getTime());
        }
        return null;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public String getUAS_NAME() {
        return UAS_NAME;
    }

    public void setUAS_NAME(String UAS_NAME) {
        this.UAS_NAME = UAS_NAME;
    }

    public double getUAS_LAT() {
        return UAS_LAT;
    }

    public void setUAS_LAT(double UAS_LAT) {
        this.UAS_LAT = UAS_LAT;
    }

    public double getUAS_LNG() {
        return UAS_LNG;
    }

    public void setUAS_LNG(double UAS_LNG) {
        this.UAS_LNG = UAS_LNG;
    }

    public String getUAS_TIME_BEGIN() {
        return UAS_TIME_BEGIN;
    }

    public void setUAS_TIME_BEGIN(String UAS_TIME_BEGIN) {
        this.UAS_TIME_BEGIN = UAS_TIME_BEGIN;
    }

    public String getUAS_TIME_END() {
        return UAS_TIME_END;
    }

    public void setUAS_TIME_END(String UAS_TIME_END) {
        this.UAS_TIME_END = UAS_TIME_END;
    }

    public String getUAS_CITY() {
        return UAS_CITY;
    }

    public void setUAS_CITY(String UAS_CITY) {
        this.UAS_CITY = UAS_CITY;
    }

    public String getUAS_PROVINCE() {
        return UAS_PROVINCE;
    }

    public void setUAS_PROVINCE(String UAS_PROVINCE) {
        this.UAS_PROVINCE = UAS_PROVINCE;
    }

    public String getUAS_WEEKS() {
        return UAS_WEEKS;
    }

    public void setUAS_WEEKS(String UAS_WEEKS) {
        this.UAS_WEEKS = UAS_WEEKS;
    }

    public int getUAS_DAY_TYPE() {
        return UAS_DAY_TYPE;
    }

    public void setUAS_DAY_TYPE(int UAS_DAY_TYPE) {
        this.UAS_DAY_TYPE = UAS_DAY_TYPE;
    }

    public int getUAS_SOCIAL_FLAG() {
        return UAS_SOCIAL_FLAG;
    }

    public void setUAS_SOCIAL_FLAG(int UAS_SOCIAL_FLAG) {
        this.UAS_SOCIAL_FLAG = UAS_SOCIAL_FLAG;
    }

    public String getUAS_SERIAL_TIME() {
        return UAS_SERIAL_TIME;
    }

    public void setUAS_SERIAL_TIME(String UAS_SERIAL_TIME) {
        this.UAS_SERIAL_TIME = UAS_SERIAL_TIME;
    }

    public Date getUAS_TIME() {
        return UAS_TIME;
    }

    public void setUAS_TIME(Date UAS_TIME) {
        this.UAS_TIME = UAS_TIME;
    }

    /**
     * @param timeString "0:100,100,100,...;1:100,100,100,...;...;6:100,100,100,..."
     */
    private static List<DayStayTime> getDayStayTimeList(String timeString) {
        // Format per the javadoc: day segments split on ";", each "day:values". Any exception from
        // any segment, including a wrong value count, discards the whole profile and returns null.
        if (timeString == null) {
            return null;
        }
        try {
            String[] dayStayTimeStringList = timeString.split(";");
            List<DayStayTime> dayStayTimeArray = new ArrayList<>();
            for (String dayStayTimeString : dayStayTimeStringList) {
                dayStayTimeArray.add(DayStayTime.fromString(dayStayTimeString));
            }
            for (DayStayTime dayStayTime : dayStayTimeArray) {
                // Links each row to the row of the following weekday once every row exists, since
                // findNextDay searches the complete list.
                dayStayTime.setNextDay(dayStayTime.findNextDay(dayStayTimeArray));
            }
            return dayStayTimeArray;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One weekday's row: the day number and 144 bucket minute counts, parsed from one
     * "day:v,v,..." segment.
     */
    private static class DayStayTime {
        //一天的分钟(60*24)
        public static final int ONE_DAY_IN_MINUTE = 60 * 24;
        //周几, DayOfWeek
        private int dayOfWeek;
        private int[] minutes;//TIME_ARRAY_LENGTH 元素个数的数组

        private DayStayTime nextDay;//后一天的时间段

        public void setNextDay(DayStayTime nextDay) {
            this.nextDay = nextDay;
        }

        public DayStayTime(int dayOfWeek, int[] minutes) {
            this.dayOfWeek = dayOfWeek;
            this.minutes = minutes;
        }

        public static DayStayTime fromString(String time) {
            if (time == null) {
                return null;
            }
            // Turning ":" into ";" before splitting yields item[0] = day number and item[1] = the
            // comma-separated values.
            String[] item = time.replace(":", ";").split(";");

            int dayOfWeek = Integer.parseInt(item[0]);
            int[] minutes = new int[TIME_ARRAY_LENGTH];
            // The appended comma lets the last value match "[0-9]*," like the rest; an empty value
            // (a bare ",") is stored as 0, e.g. "10,,20" gives 10, 0, 20.
            item[1] += ",";
            Pattern pattern = Pattern.compile("[0-9]*,");
            Matcher matcher = pattern.matcher(item[1]);
            int index = 0;
            for (; matcher.find(); index++) {
                int end = matcher.end(), start = matcher.start();
                if (end - start == 1) {
                    minutes[index] = 0;
                } else {
                    minutes[index] = Integer.parseInt(item[1].substring(start, end - 1));
                }
            }
            // Fewer than 144 values throw here, and more than 144 overflow the array first; either
            // way getDayStayTimeList turns the exception into a null profile.
            if (index != minutes.length) {
                throw new IllegalArgumentException("time=" + time);
            }
            return new DayStayTime(dayOfWeek, minutes);
        }

        /**
         * Day 0 and a null list get no successor; otherwise returns the first row numbered
         * DayOfWeek.getNextDayOfWeek of this day, or null if absent.
         */
        public DayStayTime findNextDay(List<DayStayTime> list) {
            if (list == null || getDayOfWeek() == 0) {
                return null;
            }
            int nextDayOfWeek = DayOfWeek.getNextDayOfWeek(getDayOfWeek());
            for (DayStayTime dayStayTime : list) {
                if (dayStayTime.getDayOfWeek() == nextDayOfWeek) {
                    return dayStayTime;
                }
            }
            return null;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        /**
         * -1 flags an index outside 0..143; the multi-day sum in getMinute(int, int) skips such
         * negatives.
         */
        public int getMinute(int index) {
            if (index < 0 || index >= minutes.length) {
                return -1;
            }
            return minutes[index];
        }

        public int getMinute() {
            int minute = 0;
            for (int i : minutes) {
                minute += i;
            }
            return minute;
        }

        private static int _max(int n1, int n2) {
            return n1 < n2 ? n2 : n1;
        }

        private static int _min(int n1, int n2) {
            return n1 > n2 ? n2 : n1;
        }

        public static int getEndMinute(int beginMinute, int length) {
            return beginMinute + length;
        }

        public static int toMinute(int hour, int minute) {
            return (hour * 60) + minute;
        }
    }

    //合并相同的新老工作地点
    public static void mergeSameAddress(List<USER_ADDRESS_STAT> addressStats) {
        // Pairs one old company entry with one new one. Repeats of the first kind seen keep
        // replacing it until the other kind appears, and the next match of that other kind ends
        // the scan; e.g. [C1, C2, N1] pairs C2 with N1. A nearby pair has the old entry's minutes
        // added into the new entry, and the old entry is removed from the list.
        if (addressStats == null) {
            return;
        }
        //老公司和新公司
        USER_ADDRESS_STAT company = null, companyNew = null;
        for (USER_ADDRESS_STAT addressStat : addressStats) {
            if (addressStat.isCompany()) {
                if (companyNew == null) {
                    company = addressStat;
                } else {
                    company = addressStat;
                    break;
                }
            } else if (addressStat.isCompanyNew()) {
                if (company == null) {
                    companyNew = addressStat;
                } else {
                    companyNew = addressStat;
                    break;
                }
            }
        }
        if (company != null && companyNew != null && company.isSameCompany(companyNew)) {
            companyNew.mergerSameAddressTime(company);
            addressStats.remove(company);
        }
    }

    /**
     * If this entry has no parsed profile it takes the other's list object as its own, so both
     * share it. If the other has none, nothing changes. Otherwise each of this entry's days gains,
     * bucket by bucket, the other's minutes for the same day number. Days present only in the
     * other are dropped, and only the cache changes, so toJson still writes the old
     * UAS_SERIAL_TIME.
     */
    private void mergerSameAddressTime(USER_ADDRESS_STAT addressStat) {
        List<DayStayTime> dayStayTimeArray = getDayStayTimeList();
        if (dayStayTimeArray == null) {
            mDayStayTimeList = addressStat.getDayStayTimeList();
            return;
        }
        List<DayStayTime> dayStayTimeArray1 = addressStat.getDayStayTimeList();
        if (dayStayTimeArray1 == null) {
            return;
        }
        for (DayStayTime dayStayTime : dayStayTimeArray) {
            for (DayStayTime dayStayTime1 : dayStayTimeArray1) {
                if (dayStayTime.getDayOfWeek() == dayStayTime1.getDayOfWeek()) {
                    for (int index = 0; index < dayStayTime.minutes.length; index++) {
                        dayStayTime.minutes[index] += dayStayTime1.minutes[index];
                    }
                    break;
                }
            }
        }
    }
}
