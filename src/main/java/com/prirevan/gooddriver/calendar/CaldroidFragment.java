/*
 * Shows months as pages of a ViewPager, each page a GridView of whole weeks whose cells mark the
 * days in recordDays. Pager positions map to months through monthAt, counted from firstMonth,
 * which onCreateView takes from the current month and year and places at position CENTER. The page
 * listener keeps month and year in step with the selected page. When no view exists, prevMonth and
 * nextMonth move those fields directly, so the next onCreateView starts from them. pageGrids holds
 * the grids of the pages the pager keeps alive, so refreshView can rebind them after recordDays
 * changes.
 */
package com.prirevan.gooddriver.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Month calendar: one page a month, swiped sideways. Arguments: "month" (1-12), "year" and
 * optionally "startDayOfWeek" (1 = Sunday ... 7 = Saturday, default Sunday). The days set by
 * setRecordDay are marked. Subclasses may draw the days with their own adapter
 * (getNewDatesGridAdapter) and hand it more data (getCaldroidData).
 */
public class CaldroidFragment extends Fragment {

    /**
     * Pages on each side of the first month.
     */
    private static final int CENTER = 1200;

    /**
     * Month 1-12 and year being shown, or to be shown when the view is next created.
     */
    protected int month;
    protected int year;
    protected int startDayOfWeek = Calendar.SUNDAY;

    /**
     * Kept by reference: the caller may refill the list and call refreshView.
     */
    protected ArrayList<DateTime> recordDays = new ArrayList<>();

    private CaldroidListener caldroidListener;

    private ViewPager dateViewPager;
    private LocalDate firstMonth;
    /**
     * Grids of the pages the pager currently holds, keyed by pager position.
     */
    private final SparseArray<GridView> pageGrids = new SparseArray<>();

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
    }

    public CaldroidListener getCaldroidListener() {
        return caldroidListener;
    }

    /**
     * Replaces the list reference without redrawing; call refreshView to show it on live pages.
     * With null, no day is marked.
     */
    public void setRecordDay(ArrayList<DateTime> recordDays) {
        this.recordDays = recordDays;
    }

    /**
     * The data a day adapter draws from.
     */
    public HashMap<String, Object> getCaldroidData() {
        // "hasDates" carries the recordDays list itself, so later changes to that list are seen
        // through this map.
        HashMap<String, Object> data = new HashMap<>();
        data.put("startDayOfWeek", startDayOfWeek);
        data.put("hasDates", recordDays);
        return data;
    }

    /**
     * The adapter of one month's page: one cell for each day of CalendarHelper.getFullWeeks.
     */
    public BaseAdapter getNewDatesGridAdapter(int month, int year) {
        // A new adapter is built for each page and on each refreshView, so it reads startDayOfWeek
        // and recordDays as they are at that moment.
        return new DateGridAdapter(month, year);
    }

    public void prevMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    /**
     * With a live pager, the move goes through the page listener, which updates month and year.
     * Without one, the fields are moved here: month 12 with step 1 becomes month 1 of the next
     * year.
     */
    private void moveMonth(int step) {
        if (dateViewPager != null) {
            dateViewPager.setCurrentItem(dateViewPager.getCurrentItem() + step);
        } else {
            LocalDate m = new LocalDate(year, month, 1).plusMonths(step);
            month = m.getMonthOfYear();
            year = m.getYear();
        }
    }

    /**
     * Draws the shown pages again from the current data.
     */
    public void refreshView() {
        for (int i = 0; i < pageGrids.size(); i++) {
            LocalDate m = monthAt(pageGrids.keyAt(i));
            pageGrids.valueAt(i).setAdapter(getNewDatesGridAdapter(m.getMonthOfYear(), m.getYear()));
        }
    }

    public void saveStatesToKey(Bundle outState, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt("month", month);
        bundle.putInt("year", year);
        bundle.putInt("startDayOfWeek", startDayOfWeek);
        outState.putBundle(key, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateTime now = new DateTime();
        Bundle args = getArguments();
        // Without arguments, or for a missing key, the current month and year are used.
        month = args == null ? now.getMonthOfYear() : args.getInt("month", now.getMonthOfYear());
        year = args == null ? now.getYear() : args.getInt("year", now.getYear());
        if (args != null) startDayOfWeek = args.getInt("startDayOfWeek", startDayOfWeek);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_view, container, false);
        // firstMonth is set before the adapter, so instantiateItem can map positions to months.
        firstMonth = new LocalDate(year, month, 1);
        // Grids from a former view are dropped, because their positions refer to the old
        // firstMonth.
        pageGrids.clear();
        dateViewPager = (ViewPager) view.findViewById(R.id.months_infinite_pager);
        dateViewPager.setAdapter(new MonthPagerAdapter());
        // The listener is added after this call, so moving to the start page does not report
        // onChangeMonth.
        dateViewPager.setCurrentItem(CENTER);
        dateViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalDate m = monthAt(position);
                month = m.getMonthOfYear();
                year = m.getYear();
                if (caldroidListener != null) caldroidListener.onChangeMonth(month, year);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no pager, prevMonth and nextMonth move the fields instead, and refreshView finds no
        // grids.
        dateViewPager = null;
        pageGrids.clear();
    }

    /**
     * Position CENTER gives firstMonth, CENTER - 1 the month before, and CENTER + 1 the month
     * after.
     */
    private LocalDate monthAt(int position) {
        return firstMonth.plusMonths(position - CENTER);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Positions run from 0 to 2399: position 0 is 1200 months before firstMonth, and the
            // last is 1199 months after it.
            return CENTER * 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocalDate m = monthAt(position);
            GridView gridView = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout.date_grid_fragment, container, false);
            gridView.setAdapter(getNewDatesGridAdapter(m.getMonthOfYear(), m.getYear()));
            // This list uses the same month, year and startDayOfWeek as the default adapter's
            // list, so a tapped position maps to the day drawn in that cell. A subclass adapter
            // must lay out its cells the same way.
            final ArrayList<DateTime> days = CalendarHelper.getFullWeeks(m.getMonthOfYear(), m.getYear(), startDayOfWeek);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (caldroidListener != null) caldroidListener.onSelectDate(days.get(position).toDate(), view);
                }
            });
            container.addView(gridView);
            pageGrids.put(position, gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pageGrids.remove(position);
        }
    }

    /**
     * Days of other months are grey; days in recordDays get the marked background.
     */
    private class DateGridAdapter extends BaseAdapter {
        private final int month;
        private final ArrayList<DateTime> days;

        DateGridAdapter(int month, int year) {
            this.month = month;
            // Always a whole number of weeks, from 28 days (a 28-day month starting on
            // startDayOfWeek) up to 42.
            this.days = CalendarHelper.getFullWeeks(month, year, startDayOfWeek);
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, so its text, colour and background are all set again
            // below.
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.date_cell, parent, false);
            TextView textView = (TextView) cell.findViewById(R.id.calendar_tv);
            DateTime day = days.get(position);
            textView.setText(String.valueOf(day.getDayOfMonth()));
            // Days before the 1st or after the month's last day fill out whole weeks and get the
            // inactive colour.
            textView.setTextColor(parent.getContext().getResources().getColor(
                    day.getMonthOfYear() == month ? R.color.calendar_text_active : R.color.calendar_text_inactive));
            textView.setBackgroundResource(isRecordDay(day) ? R.drawable.cell_has_bg_default : R.drawable.cell_bg_default);
            return cell;
        }

        /**
         * Compares calendar days only, so a record at any time of a day marks that day. The list
         * is scanned once for each cell drawn.
         */
        private boolean isRecordDay(DateTime day) {
            if (recordDays == null) return false;
            for (DateTime record : recordDays) {
                if (record.toLocalDate().equals(day.toLocalDate())) return true;
            }
            return false;
        }
    }
}
