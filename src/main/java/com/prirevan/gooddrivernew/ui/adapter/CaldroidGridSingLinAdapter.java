/*
 * Backs a single-row calendar that shows one week as seven cells, each with a day number and a
 * route count. getCalendar stores the month's leap-year flag, length, first weekday and the
 * previous month's length, and getWeek then fills dayNumber for the requested week from those
 * values. Both must run in that order whenever year, month or week change, as the constructor,
 * refresh and updateDate do. Cells are matched to route data and to the selected day by building
 * zero-padded year-month-day strings. When isStart is set, getCurrentMonth and getCurrentYear
 * assign leading cells to the previous month.
 */
package com.prirevan.gooddrivernew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.RouteDay;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CaldroidGridSingLinAdapter extends BaseAdapter {

    private boolean isLeapyear = false;//是否为闰年
    private int dayOfWeek = 0; //某月第一天为星期几
    private int lastDaysOfMonth = 0;//上月份的总天数
    private int clickTemp = -1; //标记当前点击的位置
    private int daysOfMonth = 0;//某月的总天数
    /**
     * Entries are unpadded, e.g. "5", and the string builders below add the leading zero.
     */
    private String[] dayNumber = new String[7];  //一个gridview中的日期存入此数组中
    /**
     * This format produces unpadded fields, e.g. month 3 as "3", which is why the constructor pads
     * the day itself.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
    private SpecialCalendar sc = null;
    /**
     * Today's date, split by the no-arg constructor into year, month and day strings.
     */
    private String sysDate = "";//系统的日期
    private String sys_year = "";
    private String sys_month = "";
    private String sys_day = "";
    /**
     * Holds the selected day as zero-padded strings. They stay empty until setSelectDay or
     * selectDay runs.
     */
    private String selYear = "";
    private String selMonth = "";
    private String selDay = "";

    /**
     * Holds the displayed year, zero-padded month, day and 1-based week as strings. They are
     * parsed back to ints whenever the calendar is recomputed.
     */
    private String currentYear;
    private String currentMonth;
    private String currentDay;
    private String currentWeek;
    /**
     * When true, cells of the shown week that fall before the month's first weekday are dated in
     * the previous month by getCurrentMonth and getCurrentYear.
     */
    private boolean isStart;
    private List<RouteDay> routeDayList;

    protected Context _context;

    /**
     * The public constructor chains to this one first, so the system date fields are set before
     * currentDay is derived from sys_day.
     */
    private CaldroidGridSingLinAdapter() {
        sysDate = sdf.format(new Date()); // 当期日期
        sys_year = sysDate.split("-")[0];
        sys_month = sysDate.split("-")[1];
        sys_day = sysDate.split("-")[2];
    }

    /**
     * The week argument is 1-based, as getWeek reads it. currentDay comes from today's day, not
     * from an argument.
     */
    public CaldroidGridSingLinAdapter(Context context, int year, int month, int week, boolean isStart){
        this();
        this._context = context;
        this.isStart = isStart;
        sc = new SpecialCalendar();
        currentYear = String.valueOf(year);
        // Months below 10 are padded, e.g. 3 becomes "03", so later strings match the padded
        // format. Integer.parseInt still reads the value back as 3.
        if (month < 10){
            currentMonth = "0" + month;
        }else{
            currentMonth = String.valueOf(month);
        }
        currentDay = sys_day.length() == 1 ? "0"+sys_day : String.valueOf(sys_day);
        currentWeek = String.valueOf(week);
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
        getWeek(Integer.parseInt(currentWeek));

    }

    /**
     * Works like updateDate but also replaces the SpecialCalendar and the isStart flag.
     * notifyDataSetChanged then redraws the row for the new week.
     */
    public void refresh(int year, int month, int week, int day, boolean isStart) {
        this.isStart = isStart;
        sc = new SpecialCalendar();
        currentYear = String.valueOf(year);
        if (month < 10){
            currentMonth = "0" + month;
        }else{
            currentMonth = String.valueOf(month);
        }
        if (day < 10) {
            currentDay = "0" + day;
        } else {
            currentDay = String.valueOf(day);
        }
        currentWeek = String.valueOf(week);
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
        getWeek(Integer.parseInt(currentWeek));
        notifyDataSetChanged();
        LogHelper.d("LogHelper11", "-----refresh----");
    }

    /**
     * Stores the highlighted date without changing the shown week. The highlight appears only if
     * that date lies in the current seven cells.
     */
    public void setSelectDay(int year, int month, int day) {
        selYear = String.valueOf(year);
        if (month < 10){
            selMonth = "0" + month;
        }else{
            selMonth = String.valueOf(month);
        }
        if (day < 10) {
            selDay = "0" + day;
        } else {
            selDay = String.valueOf(day);
        }
        notifyDataSetChanged();
    }

    public void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year);  //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);  //某月第一天为星期几
        // The previous month's length supplies the leading day numbers of week 1 in getWeek.
        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1); //上一个月的总天数
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void setRouteDayList(List routeDayList) {
        this.routeDayList = routeDayList;
        notifyDataSetChanged();
    }

    /**
     * With isStart set and a first weekday other than 7, positions before that weekday belong to
     * the previous month, and January wraps to 12. For example, a first weekday of 3 puts
     * positions 0 to 2 in the prior month. Every other case returns the displayed month.
     */
    public int getCurrentMonth(int position) {
        int days = 0;
        days = sc.getWeekdayOfMonth(Integer.parseInt(currentYear),Integer.parseInt(currentMonth));
        if (isStart){
            if (days == 7){

            }else {
                if (position < days){
                    if((Integer.parseInt(currentMonth) - 1)==0){
                        return 12;
                    } else {
                        return Integer.parseInt(currentMonth) - 1;
                    }
                }else{
                    return Integer.parseInt(currentMonth);
                }
            }
        }
        return Integer.parseInt(currentMonth);
    }

    /**
     * Mirrors getCurrentMonth: only a leading cell of a January week moves back a year. For
     * example, month 1 with position 0 and first weekday 3 gives the displayed year minus one.
     */
    public int getCurrentYear(int position) {
        int days = 0;
        days = sc.getWeekdayOfMonth(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
        if (isStart) {

            if (days == 7) {

            } else {
                if (position < days) {
                    if ((Integer.parseInt(currentMonth) - 1) == 0) {
                        return Integer.parseInt(currentYear) - 1;
                    } else {
                        return Integer.parseInt(currentYear);
                    }
                } else {
                    return Integer.parseInt(currentYear) ;
                }
            }
        }
        return Integer.parseInt(currentYear);
    }

    /**
     * A first weekday of 7 means the month starts the row, so week n holds days 7(n-1)+1 to 7n.
     * Otherwise week 1 begins with trailing days of the previous month. With dayOfWeek 3 and
     * lastDaysOfMonth 30 the cells are 28, 29, 30, 1, 2, 3, 4, and week 2 continues with
     * (7-3+1)+i, giving 5 through 11.
     */
    public void getWeek(int weeks) {
        for (int i = 0; i < dayNumber.length; i++) {
            if (dayOfWeek == 7){
                dayNumber[i] = String.valueOf(i + 1 + 7 * (weeks -1));
            } else {
                if (weeks == 1) {
                    if (i < dayOfWeek) { //前一个月
                        int temp = lastDaysOfMonth - dayOfWeek;
                        dayNumber[i] = String.valueOf(temp + (i + 1));
                    } else {
                        dayNumber[i] = String.valueOf(i - dayOfWeek + 1);
                    }
                } else {
                    dayNumber[i] = String.valueOf((7- dayOfWeek + 1) + i + 7 * (weeks - 2));
                }
            }
        }
    }

    public String getSelectedDayStr() {
        return selYear + "-" + selMonth + "-" + selDay;
    }

    /**
     * Builds the zero-padded key for a cell, e.g. month 3 and day "7" give year-03-07. This is the
     * same format as getSelectedDayStr, and the key is compared with RouteDay.getDateStr().
     */
    public String getPositionDayStr(int position) {
        int month = getCurrentMonth(position);
        return getCurrentYear(position) + "-" + (month < 10 ? "0" + month : month) + "-" + (dayNumber[position].length() > 1 ? dayNumber[position] : "0"  + dayNumber[position]);
    }

    /**
     * Derives the selection from a cell, so choosing a leading previous-month cell selects that
     * earlier month and possibly year.
     */
    public void selectDay(int position) {
        selYear = ""+ getCurrentYear(position);
        selMonth = getCurrentMonth(position) < 10 ? "0"+getCurrentMonth(position):getCurrentMonth(position)+"";
        selDay = dayNumber[position].length()==1?"0"+dayNumber[position]:dayNumber[position];
        notifyDataSetChanged();
    }

    /**
     * Recomputes the month data and the week's day numbers, but keeps the existing isStart flag
     * and SpecialCalendar.
     */
    public void updateDate(int year, int month, int week, int day) {
        this.currentYear = String.valueOf(year);
        if (month < 10){
            currentMonth = "0" + month;
        }else{
            currentMonth = String.valueOf(month);
        }
        if (day < 10) {
            currentDay = "0" + day;
        } else {
            currentDay = String.valueOf(day);
        }
        this.currentWeek = String.valueOf(week);
        getCalendar(Integer.parseInt(currentYear),Integer.parseInt(currentMonth));
        getWeek(Integer.parseInt(currentWeek));
        notifyDataSetChanged();

    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public int getCount() {
        // The row always has seven cells, the length of dayNumber.
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position ;
    }

    /**
     * Scans for the first RouteDay whose date string equals this cell's key. A null list or no
     * match yields 0, which hides the count in getView.
     */
    public int getRouteCount(int position) {
        String dayStr = getPositionDayStr(position);
        if(routeDayList != null){
            for (RouteDay day : routeDayList) {
                if(day.getDateStr().equals(dayStr)){
                    return day.getCount();
                }
            }
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the index of the cell holding the selected date within the shown week. When none
     * matches, it returns 0, the first cell.
     */
    public int getTodayPosition(){
        for (int i=0; i < 7; i++){
            if(getPositionDayStr(i).equals(getSelectedDayStr())){
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
		/* set content item view */
        if (convertView == null) {
            // Inflates a cell only when no recycled view is given, and otherwise reuses the Holder
            // from the view's tag.
            holder = new Holder();
            convertView = LayoutInflater.from(_context).inflate(R.layout.route_calender_content_item, null);
            holder.route_ll = convertView.findViewById(R.id.route_ll);
            holder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
            holder.route_count_ll = convertView.findViewById(R.id.route_count_ll);
            holder.route_count_iv = (ImageView) convertView.findViewById(R.id.route_count_iv);
            holder.route_count_tv = (TextView) convertView.findViewById(R.id.route_count_tv);
            holder.contentBg = convertView.findViewById(R.id.calendar_item_bg);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }

        holder.data_tv.setText(dayNumber[position]);
        int routCount = getRouteCount(position);
        // The black text set first is replaced in both branches below. The selected date with
        // routes gets the selected background and white text, and other days with routes get the
        // blue point.
        if (routCount > 0) {
            holder.route_count_tv.setText("" + routCount);
            holder.route_count_iv.setVisibility(View.VISIBLE);
            holder.data_tv.setTextColor(_context.getResources().getColor(R.color.common_custom_black));
            if (getPositionDayStr(position).equals(getSelectedDayStr())) {
                holder.contentBg.setBackgroundResource(R.drawable.shape_calendar_sel);
                holder.data_tv.setTextColor(_context.getResources().getColor(R.color.common_white));
                holder.route_count_iv.setImageResource(R.drawable.rout_while_point);
                holder.route_count_tv.setTextColor(_context.getResources().getColor(R.color.common_white));

            } else {
                holder.contentBg.setBackgroundResource(0);
                holder.data_tv.setTextColor(_context.getResources().getColor(R.color.common_black));
                holder.route_count_iv.setImageResource(R.drawable.rout_blue_point);
                holder.route_count_tv.setTextColor(_context.getResources().getColor(R.color.common_custom_blue_cald_point));
            }
        } else {
            // Cells without routes clear the count and reset background and color, since a
            // recycled view may still show another day's state.
            holder.route_count_tv.setText("");
            holder.route_count_iv.setVisibility(View.INVISIBLE);
            holder.data_tv.setTextColor(_context.getResources().getColor(R.color.common_custom_black8));
            holder.contentBg.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Caches a cell's child views on the view tag for reuse across getView calls.
     */
    private class Holder {
        private View route_ll;
        private TextView data_tv;
        private View route_count_ll;
        private ImageView route_count_iv;
        private TextView route_count_tv;
        private View contentBg;
    }
}
