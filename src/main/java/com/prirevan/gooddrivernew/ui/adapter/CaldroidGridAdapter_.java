/*
 * Backs a month calendar grid in which each cell is a DateTime from the list
 * CalendarHelper.getFullWeeks builds for the current month, year and first weekday, and getView
 * shows that cell's day number with its route count. Settings arrive in the caldroidData map.
 * populateFromCaldroidData copies them into fields, rebuilds the cell list and keeps only the
 * RouteDay entries of the shown month. setAdapterDateTime moves the grid to another month by
 * rebuilding the cells, while setCaldroidData reruns the whole copy. Today's cell is drawn with
 * the selected background and white text, but only when it has routes.
 */
package com.prirevan.gooddrivernew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.calendar.CalendarHelper;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.RouteDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

public class CaldroidGridAdapter_ extends BaseAdapter {
    // Data and storage

    protected DateTime _today;
    /**
     * Min, max, disabled and selected dates are loaded from caldroidData and exposed through
     * getters and setters. Cell drawing in getView depends only on the cell list, the route list
     * and today.
     */
    protected DateTime _minDateTime;
    protected DateTime _maxDateTime;
    protected ArrayList<DateTime> _disableDates;
    protected ArrayList<DateTime> _selectedDates;
    protected int _startDayOfWeek;
    protected int _month;
    protected int _year;
    protected Context _context;
    /**
     * Holds the settings read by populateFromCaldroidData under keys such as startDayOfWeek and
     * hasDates. The constructor replaces this initial empty map with the one it is given.
     */
    protected HashMap<String, Object> _caldroidData = new HashMap<String, Object>();
    protected HashMap<String, Object> _extraData = new HashMap<String, Object>();

    // For internal use
    protected ArrayList<DateTime> _datetimeList;
    /**
     * Holds route days of the shown month only, filtered from the hasDates entry. getView scans
     * this list for every cell it draws.
     */
    protected ArrayList<RouteDay> mRouteDayList;
    protected ArrayList<String> mRouteDayStringList;

    /**
     * The mRouteDayList argument is stored first, but populateFromCaldroidData then replaces it
     * with the month-filtered hasDates list. _month and _year must therefore be assigned before
     * that call, because the filter reads them.
     */
    public CaldroidGridAdapter_(Context context, int month, int year,
                                HashMap<String, Object> caldroidData,
                                HashMap<String, Object> extraData, ArrayList<RouteDay> mRouteDayList) {
        super();
        this._month = month;
        this._year = year;
        this._context = context;
        this._caldroidData = caldroidData;
        this._extraData = extraData;
        this.mRouteDayList = mRouteDayList;

        // get the value fromCaldroidData
        populateFromCaldroidData();

    }


    /**
     * Update month and year for the adapter.
     *
     * @param dateTime - the DateTime
     */
    public void setAdapterDateTime(DateTime dateTime) {
        // mRouteDayList is not refiltered here. It keeps the days selected when
        // populateFromCaldroidData last ran, and only the cell list follows the new month.
        this._month = dateTime.getMonthOfYear();
        this._year = dateTime.getYear();
        this._datetimeList = CalendarHelper.getFullWeeks(_month, _year,
                _startDayOfWeek);
    }

    /**
     * Retrieve internal _datetimeList.
     *
     * @return _datetimeList in the adapter
     */
    public ArrayList<DateTime> getDatetimeList() {
        return this._datetimeList;
    }

    public DateTime getMinDateTime() {
        return _minDateTime;
    }

    public void setMinDateTime(DateTime minDateTime) {
        this._minDateTime = minDateTime;
    }

    public DateTime getMaxDateTime() {
        return _maxDateTime;
    }

    public void setMaxDateTime(DateTime maxDateTime) {
        this._maxDateTime = maxDateTime;
    }

    public ArrayList<DateTime> getDisableDates() {
        return _disableDates;
    }

    public void setDisableDates(ArrayList<DateTime> disableDates) {
        this._disableDates = disableDates;
    }

    public ArrayList<DateTime> getSelectedDates() {
        return _selectedDates;
    }

    public void setSelectedDates(ArrayList<DateTime> selectedDates) {
        this._selectedDates = selectedDates;
    }

    public HashMap<String, Object> getCaldroidData() {
        return _caldroidData;
    }

    public void setCaldroidData(HashMap<String, Object> caldroidData) {
        this._caldroidData = caldroidData;
        // Reassigning the map reloads every derived field and refilters routes against the current
        // _month and _year.
        populateFromCaldroidData();
    }

    public HashMap<String, Object> getExtraData() {
        return _extraData;
    }

    public void setExtraData(HashMap<String, Object> extraData) {
        this._extraData = extraData;
    }

    /**
     * Get the value from caldroidData then assign to the proper variables in
     * adapter
     */
    @SuppressWarnings("unchecked")
    private void populateFromCaldroidData() {
        // Get the disable dates and selected dates out of caldroidData

        _disableDates = (ArrayList<DateTime>) _caldroidData.get("disableDates");
        _selectedDates = (ArrayList<DateTime>) _caldroidData
                .get("selectedDates");
        _minDateTime = (DateTime) _caldroidData.get("minDateTime");
        _maxDateTime = (DateTime) _caldroidData.get("maxDateTime");
        // startDayOfWeek must be present as an Integer, since unboxing a missing value throws a
        // NullPointerException.
        _startDayOfWeek = (Integer) _caldroidData.get("startDayOfWeek");
        // The hasDates entry is read as a RouteDay list and must be non-null, because
        // getCurrentMonthRouteDay iterates it directly.
        ArrayList<RouteDay> RouteDay = (ArrayList<RouteDay>) _caldroidData.get("hasDates");
        // Update _datetimeList
        this._datetimeList = CalendarHelper.getFullWeeks(_month, _year,
                _startDayOfWeek);
        mRouteDayList = getCurrentMonthRouteDay(_month, _year, RouteDay);

    }

    /**
     * Keeps the entries whose date falls in the given year and 1-based month, in input order.
     * Calendar months start at 0, so month 2 matches a Calendar.MONTH of 1 plus one.
     */
    private ArrayList<RouteDay> getCurrentMonthRouteDay(int month, int year, ArrayList<RouteDay> RouteDay) {

        ArrayList<RouteDay> mList = new ArrayList<RouteDay>();
        Calendar c = null;
        for (RouteDay day : RouteDay) {
            // A fresh Calendar in the default time zone splits each entry's Date into year and
            // month fields.
            c = Calendar.getInstance();
            c.setTime(day.getDate());
            if (c.get(Calendar.YEAR) == year && (c.get(Calendar.MONTH) + 1) == month ) {
                mList.add(day);
            }
        }
        return mList;
    }

    /**
     * Captures the current date on first use and caches it. A grid left open past midnight
     * therefore keeps the earlier day unless setToday replaces it.
     */
    protected DateTime getToday() {
        if (_today == null) {
            _today = CalendarHelper.convertDateToDateTime(new Date());
        }
        return _today;
    }

    public void setToday(DateTime today) {
        this._today = today;
    }

    @Override
    public int getCount() {
        // Returns one grid cell per entry of the full-weeks list, so the cell count follows
        // whatever getFullWeeks returned.
        return _datetimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateTime dateTime = _datetimeList.get(position);
        Holder holder;
		/* set content item view */
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is passed in. The Holder stored as
            // the tag caches the child lookups for later reuse.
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

        String year = String.valueOf(dateTime.getYear());
        String month = String.valueOf(dateTime.getMonthOfYear());
        String day = String.valueOf(dateTime.getDayOfMonth());

        String str_RouteDay = year + "-" + (month.length() > 1 ? month : ("0" + month)) + "-" + (day.length() > 1 ? day : ("0" + day));
        holder.data_tv.setText(dateTime.getDayOfMonth() + "");
        int routCount = 0;
        // Look up the route count recorded for this cell's date
        if(mRouteDayList != null && !mRouteDayList.isEmpty()) {
            // Linear search matching year, 1-based month and day of month, where the first
            // matching entry's count is used. Padding cells from neighbouring months find no
            // entry, because the list holds only the shown month, so they show 0 routes.
            Calendar c;
            for (RouteDay mRoute : mRouteDayList) {
                c = Calendar.getInstance();
                c.setTime(mRoute.getDate());
                int year1 = c.get(Calendar.YEAR);
                int month1 = c.get(Calendar.MONTH) + 1;
                int day1 = c.get(Calendar.DAY_OF_MONTH);
                if (year1 == dateTime.getYear() && month1 == dateTime.getMonthOfYear() && day1 == dateTime.getDayOfMonth()) {
                    routCount = mRoute.getCount();
                    break;
                }
            }
        }
        // Today's cell is highlighted only when it has routes. Each branch sets background, colors
        // and icon explicitly, because a recycled view keeps whatever the previous cell set.
        if (routCount > 0 ) {
            holder.route_count_tv.setText("" + routCount);
            holder.route_count_iv.setVisibility(View.VISIBLE);
            //设置当前天数为便于区分
            DateTime dateTime2 = getToday();
            if (dateTime.getYear() ==  dateTime2.getYear() && dateTime.getMonthOfYear() ==  dateTime2.getMonthOfYear() && dateTime.getDayOfMonth() ==  dateTime2.getDayOfMonth()) {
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
            // INVISIBLE rather than GONE keeps the icon's space in the layout for days without
            // routes.
            holder.route_count_tv.setText("");
            holder.route_count_iv.setVisibility(View.INVISIBLE);
            holder.data_tv.setTextColor(_context.getResources().getColor(R.color.common_custom_black8));
            holder.contentBg.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Caches a cell's child views on the view tag, so recycled cells are rebound without repeated
     * findViewById calls.
     */
    private class Holder{
        private View route_ll;
        private TextView data_tv;
        private View route_count_ll;
        private ImageView route_count_iv;
        private TextView route_count_tv;
        private View contentBg;
    }
}
