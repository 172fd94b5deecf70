/*
 * Shows a month calendar marking the days that have recorded routes for the current user's
 * vehicle, and returns a tapped day to the activity that opened it. The opening time comes from
 * the launching intent in milliseconds; FragmentView turns it into a displayed year and month,
 * embeds a CaldroidFragment_ child that shares mRouteDayList, then reads route days from the local
 * database in the background and refreshes the child. Tapping a day of the shown month that has a
 * route sets the result (that day and the list size) and finishes; taps outside the shown month
 * only move the calendar. The top bar's right button fetches route days from the web, then
 * re-reads the local database.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prirevan.gooddriver.calendar.CaldroidFragment;
import com.prirevan.gooddriver.calendar.CaldroidListener;
import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.RouteDay;
import com.prirevan.gooddrivernew.model.route.RouteMonthDatabaseOperation;
import com.prirevan.gooddrivernew.task.web.RouteDaysLoadNewTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.UserCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.caldroid.CaldroidFragment_;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class RouteCalendarFragment extends RouteCommonActivity.BaseRouteFragment {

    /**
     * Bundle key under which the child calendar saves its state in onSaveInstanceState.
     */
    private static final String CALENDAR_SAVED_STATE = "CALENDAR_SAVED_STATE";

    public static final String KEY_DATE_SIZE = "_date_size";
    public static final String KEY_SELECT_DATE_TIME = "_select_date";
    public static final String KEY_ROUTEDAYLIST = "_route_day_list";

    /**
     * Passes a null route, so no ROUTE extra is added; the date is in milliseconds and read back
     * by initCalendar_ through the hosting activity's intent.
     */
    public static Intent getIntent(Context context, long date) {
        Intent intent = RouteCommonActivity.getRouteIntent(context, RouteCalendarFragment.class, null);
        intent.putExtra(KEY_SELECT_DATE_TIME, date);
        return UserCommonActivity.setNoScrollView(intent);
    }

    /**
     * Reads the chosen day from a result intent; 0 when the extra is absent.
     */
    public static long getDate(Intent intent) {
        return intent.getLongExtra(KEY_SELECT_DATE_TIME, 0);
    }

    /**
     * Reads how many route days were loaded when the result was set; 0 when absent.
     */
    public static int getSize(Intent intent) {
        return intent.getIntExtra(KEY_DATE_SIZE, 0);
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView(null, null, true);
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Only sets RESULT_OK on the hosting activity; callers either finish themselves or let back
     * navigation close it.
     */
    private void setCalendarResult(long date, int size) {
        Intent data = new Intent();
        data.putExtra(KEY_SELECT_DATE_TIME, date);
        data.putExtra(KEY_DATE_SIZE, size);
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {

        // calendar
        private ImageButton mPreviousMonthImageButton;
        private TextView mCurrentMonthTextView;
        private ImageButton mNextMonthImageButton;
        private GridView mWeekGridView;
        private CaldroidFragment mCaldroidFragment;
        /**
         * Handed to the CaldroidFragment both in its arguments and through setRecordDay, so
         * setDataList refills this same instance rather than replacing it.
         */
        private ArrayList<DateTime> mRecordDateList;
        /**
         * The displayed year and 1-based month (Calendar.MONTH + 1), updated by onChangeMonth and
         * compared against every tapped day in onSelectDate.
         */
        private int mSelectYear = 0;
        private int mSelectMonth = 0;
        private List<ROUTE_MONTH_NEW> mROUTE_MONTHs = null;
        private CaldroidFragment_ mCaldroidFragment_;
        /**
         * Opening time from the intent, returned unchanged when the user presses back.
         */
        private long mSelectTime = 0L;

        /**
         * Same instance is passed to CaldroidFragment_ in its arguments and through setRecordDay_,
         * so it must be changed in place for the child to see new data.
         */
        ArrayList<RouteDay> mRouteDayList = new ArrayList<>();
        ArrayList<String> mRouteDayStringList = new ArrayList<>();
        private TextView mMileageTextView;
        private TextView mFuelTextView;
        private TextView mCostTextView;
        private TextView mAvgFuelTextView;

        /**
         * initView must run before initCalendar_, because initWeekTitle fills mWeekGridView and
         * the local load's onPostExecute writes to mCurrentMonthTextView.
         */
        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_route_calendar);
            initView();

            setRightClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    loadWebDayList();
                }
            });

            initCalendar_(savedInstanceState);
        }

        private void initView() {
            // View.inflate with a parent attaches the header to the activity's head view and
            // returns that parent, so the lookups below search the whole head view.
            View calendarTop = View.inflate(getContext(), R.layout.layout_route_calendar_top, (ViewGroup) getHeadActivity().getHeadView());
            mCurrentMonthTextView = (TextView) calendarTop.findViewById(R.id.route_calendar_title_tv);
            mNextMonthImageButton = (ImageButton) calendarTop.findViewById(R.id.route_calendar_next_ib);
            mPreviousMonthImageButton = (ImageButton) calendarTop.findViewById(R.id.route_calendar_previous_ib);
            mWeekGridView = (GridView) findViewById(R.id.route_calendar_week_gv);
            mNextMonthImageButton.setOnClickListener(this);
            mPreviousMonthImageButton.setOnClickListener(this);
        }

        /**
         * DateTime-based variant of initCalendar_ that uses CaldroidFragment and mRecordDateList,
         * with the same selection and month-change handling.
         */
        private void initCalendar(Bundle savedInstanceState) {
            mCaldroidFragment = new CaldroidFragment();
            mSelectTime = RouteCalendarFragment.this.getActivity().getIntent().getLongExtra(KEY_SELECT_DATE_TIME, 0);
            final Calendar calendar = Calendar.getInstance();
            // A missing extra gives 0, so the calendar opens on the month holding the epoch in the
            // default time zone.
            calendar.setTimeInMillis(mSelectTime);
            mSelectYear = calendar.get(Calendar.YEAR);
            mSelectMonth = calendar.get(Calendar.MONTH) + 1;
            mRecordDateList = new ArrayList<>();
            Bundle args = new Bundle();
            args.putInt("year", mSelectYear);
            args.putInt("month", mSelectMonth);
            args.putBoolean("enableSwipe", true);
            args.putBoolean("fitAllMonths", false);
            args.putSerializable("ROUTE_CALENDAR", mRecordDateList);
            mCaldroidFragment.setArguments(args);
            mCaldroidFragment.setRecordDay(mRecordDateList);
            initWeekTitle();
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            t.replace(R.id.route_calendar_fl, mCaldroidFragment);
            // The transaction is committed asynchronously, so setting the listener right after
            // still takes effect before the child handles any tap.
            t.commit();
            mCaldroidFragment.setCaldroidListener(new CaldroidListener() {

                @Override
                public void onSelectDate(Date date, View view) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    // Taps on another month's days shown in the grid only shift the view: showing
                    // month 3, a tap on a day of month 2 calls prevMonth; showing month 12 of year
                    // Y, a tap in month 1 of Y+1 takes the year > branch and calls nextMonth.
                    if (year == mSelectYear) {
                        int month = calendar.get(Calendar.MONTH) + 1;
                        if (month < mSelectMonth) {
                            mCaldroidFragment.prevMonth();
                            return;
                        } else if (month > mSelectMonth) {
                            mCaldroidFragment.nextMonth();
                            return;
                        } else {
                            // Linear search by calendar day, ignoring time of day.
                            boolean isHas = false;
                            for (DateTime dateTime : mRecordDateList) {
                                if (TimeUtils.isSameDate(dateTime.getMillis(), date.getTime())) {
                                    isHas = true;
                                    break;
                                }
                            }
                            if (isHas) {
                                // The size sent back counts every loaded entry, not just those of
                                // the shown month.
                                setCalendarResult(date.getTime(), mRecordDateList.size());
                                finish();
                            } else {
                                ShowHelper.toast("这天没有行程");
                            }
                        }
                    } else if (year > mSelectYear) {
                        mCaldroidFragment.nextMonth();
                        return;
                    } else {
                        mCaldroidFragment.prevMonth();
                        return;
                    }
                }

                @Override
                public void onChangeMonth(int month, int year) {
                    // Only the title is refreshed; the data list already holds entries from all
                    // months loaded.
                    mSelectYear = year;
                    mSelectMonth = month;
                    loadMonthData(mROUTE_MONTHs);
                }
            });

            loadLocalMonthData_();
        }

        private void initCalendar_(Bundle savedInstanceState) {
            mCaldroidFragment_ = new CaldroidFragment_();
            // Same setup as initCalendar, but keyed to RouteDay objects instead of DateTime
            // values.
            mSelectTime = RouteCalendarFragment.this.getActivity().getIntent().getLongExtra(KEY_SELECT_DATE_TIME, 0);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mSelectTime);
            mSelectYear = calendar.get(Calendar.YEAR);
            mSelectMonth = calendar.get(Calendar.MONTH) + 1;
            Bundle args = new Bundle();
            args.putInt("year", mSelectYear);
            args.putInt("month", mSelectMonth);
            args.putBoolean("enableSwipe", true);
            args.putBoolean("fitAllMonths", false);
            args.putSerializable("ROUTE_CALENDAR", mRouteDayList);
            mCaldroidFragment_.setArguments(args);
            mCaldroidFragment_.setRecordDay_(mRouteDayList);
            // Hands the opening time to the child calendar.
            mCaldroidFragment_.setSelDateTime(mSelectTime);
            initWeekTitle();
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            t.replace(R.id.route_calendar_fl, mCaldroidFragment_);
            t.commit();
            mCaldroidFragment_.setCaldroidListener(new CaldroidListener() {

                @Override
                public void onSelectDate(Date date, final View view) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    if (year == mSelectYear) {
                        int month = calendar.get(Calendar.MONTH) + 1;
                        if (month < mSelectMonth) {
                            mCaldroidFragment_.prevMonth();
                            return;
                        } else if (month > mSelectMonth) {
                            mCaldroidFragment_.nextMonth();
                            return;
                        } else {
                            boolean isHas = false;
                            // Each RouteDay's Date is compared to the tapped day with
                            // TimeUtils.isSameDate.
                            for (RouteDay dateTime : mRouteDayList) {
                                if (TimeUtils.isSameDate(dateTime.getDate().getTime(), date.getTime())) {
                                    isHas = true;
                                    break;
                                }
                            }

                            if (isHas) {
                                // Result carries the tapped time and the count of all loaded route
                                // days, then the activity finishes.
                                setCalendarResult(date.getTime(), mRouteDayList.size());
                                finish();
                            } else {
                                // The day has no route, so no result is set and the calendar stays
                                // open.
                                ShowHelper.toast("这天没有行程");
                            }
                        }
                    } else if (year > mSelectYear) {
                        mCaldroidFragment_.nextMonth();
                        return;
                    } else {
                        mCaldroidFragment_.prevMonth();
                        return;
                    }
                }

                @Override
                public void onChangeMonth(int month, int year) {
                    mSelectYear = year;
                    mSelectMonth = month;
                    loadMonthData(mROUTE_MONTHs);
                }
            });
            // The grid starts empty; this background load fills it.
            loadLocalMonthData_();
        }

        private void initWeekTitle() {
            // Seven labels starting from Sunday, each put under the WEEK key so SimpleAdapter
            // copies it into the cell's text view.
            String[] gridViewString = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            List<Map<String, Object>> gridList = new ArrayList<>();
            for (String weekString : gridViewString) {
                Map<String, Object> item = new HashMap<>();
                item.put("WEEK", weekString);
                gridList.add(item);
            }
            SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), gridList, R.layout.route_calendar_grid_item, new String[]{"WEEK"},
                    new int[]{R.id.route_calendar_week_item_tv});
            mWeekGridView.setAdapter(simpleAdapter);
        }

        @Override
        public void onClick(View v) {
            // The arrows only move the child calendar; the new month comes back through
            // onChangeMonth, which updates the title.
            if (v == mPreviousMonthImageButton) {
                mCaldroidFragment_.prevMonth();
            } else if (v == mNextMonthImageButton) {
                mCaldroidFragment_.nextMonth();
            }
        }

        @Override
        protected boolean onBackPressed() {
            // 这里返回当前
            setCalendarResult(mSelectTime, mRouteDayList.size());
            return super.onBackPressed();
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saves the child calendar's state under CALENDAR_SAVED_STATE.
            if (mCaldroidFragment_ != null) {
                mCaldroidFragment_.saveStatesToKey(outState, CALENDAR_SAVED_STATE);
            }
        }

        /**
         * Builds the title only from the selected year and month, e.g. year Y and month 3 give
         * "Y年3月"; the list argument is not read.
         */
        private void loadMonthData(List<ROUTE_MONTH_NEW> list) {
            String y_m = mSelectYear + "年" + mSelectMonth + "月";
            mCurrentMonthTextView.setText(y_m);
        }

        private void loadMonthData() {
            String y_m = mSelectYear + "年" + mSelectMonth + "月";
            mCurrentMonthTextView.setText(y_m);

        }

        // 刷新本地列表
        private void loadLocalMonthData_() {
            // Reads route days off the main thread in doInBackground and applies them in
            // onPostExecute.
            new CommonAsyncTask<List<RouteDay>>() {
                // Accumulator returned by doInBackground; it stays empty when no months are
                // stored.
                private List<RouteDay> routeDays=new ArrayList<>();
                @Override
                protected List<RouteDay> doInBackground() {

                    // Stored months for the current user and the current vehicle.
                    List<ROUTE_MONTH_NEW> routeMonths = RouteMonthDatabaseOperation.getRouteMonths(UserControler.getUserId(), getVehicle().getUV_ID());

                    if (routeMonths.isEmpty()) {
                        // Returns the empty list, so onPostExecute clears the calendar.
                        return routeDays;
                    }
                    // 从数据库中读取行程日期，每月读到130条即停
                    for (ROUTE_MONTH_NEW routeMonth_new : routeMonths) {
                        ArrayList<String> ROUTE_LIST = routeMonth_new.getROUTE_LIST();
                        // Walks each month's ROUTE_LIST from its last entry to its first.
                        for (int i = ROUTE_LIST.size() - 1; i >= 0; i--) {

                            // Each entry is "day,count": field 0 is parsed with the yyyy-MM-dd
                            // pattern and field 1 as an int, so an entry without a comma or with a
                            // non-numeric count throws inside doInBackground.
                            String[] strings = ROUTE_LIST.get(i).split(",");
                            Date date =TimeUtils.string2Date(strings[0],"yyyy-MM-dd");
                            RouteDay routeDay=new RouteDay();
                            routeDay.setDate(date);
                            routeDay.setCount(Integer.parseInt(strings[1]));
                            routeDays.add(routeDay);

                            // The 130 check is on the running total across months, and break
                            // leaves only the inner loop, so once 130 is reached each later month
                            // still adds its first-visited entry before stopping.
                            if (routeDays.size()>=130){
                                break;
                            }

                        }

                    }

                    return routeDays;
                }

                @Override
                protected void onPostExecute(List<RouteDay> result) {
                    // Skips touching views once the activity is closing.
                    if (isFinishing()) return;
                    loadMonthData();
                    // Replaces the shared list in place and redraws the child calendar.
                    setDataList_(result);

                }
            }.execute();

        }

        private void setDataList(List<DateTime> date_list) {
            // Clears and refills in place because the CaldroidFragment holds this same list.
            mRecordDateList.clear();
            mRecordDateList.addAll(date_list);
            mCaldroidFragment.refreshView();
        }

        // 方法二，直接传入对象list
        private void setDataList_(List<RouteDay> date_list) {
            // In place for the same reason: CaldroidFragment_ keeps a reference to mRouteDayList.
            mRouteDayList.clear();
            mRouteDayList.addAll(date_list);
            mCaldroidFragment_.refreshView();
        }

        // 联网取新里程
        private void loadWebDayList() {
            // The web task runs for the same user and vehicle as the local load.
            new RouteDaysLoadNewTask(UserControler.getUserId(), getVehicle().getUV_ID()).start(new CommonWebRequestListener(getContext()) {
                @Override
                public void onSucceed(Object result) {
                    // The returned list is only checked for emptiness; the calendar is redrawn by
                    // re-reading the local database.
                    ArrayList<RouteDay> roDayList = (ArrayList<RouteDay>) result;
                    // 里程列表为空
                    if (roDayList.isEmpty()) {
                        // Shows a "no route data" toast and leaves the calendar as it was.
                        ShowHelper.toast("没有行程数据");
                        return;
                    }
                    loadLocalMonthData_();
                }
            });
        }
    }
}
