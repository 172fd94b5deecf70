/*
 * Shows a month calendar from which the user picks a day that has recorded routes, and returns
 * that day to the caller. onCreate binds the views first, then reads the starting time from the
 * intent, builds the weekday header and attaches a listener to the calendar view. A background
 * task gathers the route days from the stored route-month records, the local routes and the last
 * upload date. Each day is cut to its start and kept in mRecordDateList, which the listener reads.
 * Until that task finishes the list is empty, so any selection only shows the toast.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prirevan.gooddriver.calendar.CaldroidListener;
import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddriver.ui.activity.BaseActivity;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.RouteControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.route.RouteMonthDatabaseOperation;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.tools.ShowHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class RouteCalendarActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra key used both ways: the caller passes the starting time in milliseconds, and
     * the result carries the chosen day's milliseconds under the same key.
     */
    public static final String KEY_SELECT_DATE_TIME = "_select_date";
    /**
     * Result extra holding how many route days were loaded in total, not only those in the chosen
     * month.
     */
    public static final String KEY_DATE_SIZE = "_date_size";

    private CustomCalendarView mCaldroidFragment;

    private static final String CALENDAR_SAVED_STATE = "CALENDAR_SAVED_STATE";
    private TextView mCurrentMonthTextView;
    private ImageButton mNextMonthImageButton;
    private ImageButton mPreviousMonthImageButton;
    private GridView mWeekGridView;

    /**
     * Starting time from the intent; mSelectYear and mSelectMonth hold the displayed month, with
     * the month counted from 1.
     */
    private long mSelectTime = 0;
    private int mSelectYear = 0;
    private int mSelectMonth = 0;

    /**
     * Route days, each at the start of its day; filled by setDataList and searched by
     * onSelectDate.
     */
    private ArrayList<DateTime> mRecordDateList;

    /**
     * Written on the background thread in loadLocalMonthData and read later by loadMonthData.
     */
    private List<ROUTE_MONTH_NEW> mROUTE_MONTHs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_route_calendar);

        // 初始化
        initView();
        // Must run after initView, because initWeekTitle and loadMonthData use the views it looks
        // up.
        initCalendar(savedInstanceState);
    }

    private void initView()
    {
        mCurrentMonthTextView = (TextView) this.findViewById(R.id.route_calendar_title_tv);
        mNextMonthImageButton = (ImageButton) this.findViewById(R.id.route_calendar_next_ib);
        mPreviousMonthImageButton = (ImageButton) this.findViewById(R.id.route_calendar_previous_ib);
        mWeekGridView = (GridView) this.findViewById(R.id.route_calendar_week_gv);

        mPreviousMonthImageButton.setOnClickListener(this);
        mNextMonthImageButton.setOnClickListener(this);
    }

    /**
     * Reads the chosen day from a result intent; returns 0 when the extra is absent.
     */
    public static long getDate(Intent intent)
    {
        return intent.getLongExtra(KEY_SELECT_DATE_TIME, 0);
    }

    private void initCalendar(Bundle savedInstanceState)
    {
        mCaldroidFragment = (CustomCalendarView) findViewById(R.id.calendarView);

        Intent intent = this.getActivity().getIntent();
        // A missing extra gives 0, so the calendar starts at the epoch.
        mSelectTime = intent.getLongExtra(KEY_SELECT_DATE_TIME, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mSelectTime);

        mSelectYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        mSelectMonth = calendar.get(Calendar.MONTH) + 1;
        mRecordDateList = new ArrayList<>();

        // 日历参数
        Bundle args = new Bundle();
        args.putInt("year", mSelectYear);
        args.putInt("month", mSelectMonth);
        args.putBoolean("enableSwipe", true);
        args.putBoolean("fitAllMonths", false);
        args.putSerializable("ROUTE_CALENDAR", mRecordDateList);

        //初始化周标题
        initWeekTitle();

        mCaldroidFragment.setCaldroidListener(new CaldroidListener()
        {
            @Override
            public void onSelectDate(Date date, View view)
            {
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                int vSelectYear = c.get(Calendar.YEAR);

                // Dates outside the displayed year and month are ignored with no message, e.g. 2
                // April while March is displayed.
                if (vSelectYear != mSelectYear)
                {
                    return;
                }

                int vSelectMonth = c.get(Calendar.MONTH) + 1;
                // Together the two checks reject any month other than mSelectMonth.
                if (vSelectMonth < mSelectMonth || vSelectMonth > mSelectMonth)
                {
                    return;
                }

                boolean isHave = false;
                for (DateTime dateTime : mRecordDateList)
                {
                    // Compares by calendar day, because the list holds start-of-day values while
                    // the tapped Date may carry a time.
                    if (TimeUtils.isSameDate(dateTime.getMillis(), date.getTime()))
                    {
                        isHave = true;
                        break;
                    }
                }

                // 判断是否选中的为 开车的那天
                if (isHave)
                {
                    // The result must be set before finish() so that the caller receives it.
                    setCalendarResult(date.getTime(), mRecordDateList.size());
                    finish();
                }
                else
                {
                    ShowHelper.toast("这天没有行程");
                }
            }

            @Override
            public void onChangeMonth(int month, int year)
            {
                // Saved so that later selections are checked against the month now displayed.
                mSelectYear = year;
                mSelectMonth = month;

                // Only refreshes the title text from the new year and month.
                loadMonthData(mROUTE_MONTHs);
            }
        });

        loadLocalMonthData();
    }

    // 初始化周标题
    private void initWeekTitle()
    {
        // Seven labels starting with Sunday, one per grid column.
        String[] vTips = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        for (String vItem : vTips)
        {
            Map<String, String> item = new HashMap<String, String>();
            item.put("WEEK", vItem);
            items.add(item);
        }

        // Each map's "WEEK" value is bound to the text view of one grid item.
        SimpleAdapter itemAdapter = new SimpleAdapter(getContext(), items, R.layout.route_calendar_grid_item, new String[]{"WEEK"}, new int[]{R.id.route_calendar_week_item_tv});
        mWeekGridView.setAdapter(itemAdapter);
    }

    // 加载月份
    private void loadMonthData(List<ROUTE_MONTH_NEW> routeMonths)
    {
        // Year, then 年, then the unpadded month, then 月, so month 5 appears as 5 and not 05.
        String vCurrentMonth = mSelectYear + "年" + mSelectMonth + "月";
        mCurrentMonthTextView.setText(vCurrentMonth);
    }

    private void loadLocalMonthData()
    {
        new CommonAsyncTask<List<DateTime>>()
        {
            @Override
            protected List<DateTime> doInBackground()
            {
                // Records for the current user and the vehicle being shown; this field is also
                // read after the task ends.
                mROUTE_MONTHs = RouteMonthDatabaseOperation.getRouteMonths(UserControler.getUserId(), VehicleControler.getShowVehicle().getUV_ID());
                List<ROUTE> vLocalRouteList = VehicleRouteDatabaseOperation.getLocalRouteList(false);
                Date vLastUploadRouteDate = VehicleRouteDatabaseOperation.getLastUploadRouteDate();

                List<Date> vLocalRouteDatas = null;
                // A null query result is passed on as null rather than as an empty list.
                if(vLocalRouteList != null)
                {
                    vLocalRouteDatas = new ArrayList<Date>();
                    for (ROUTE vR : vLocalRouteList)
                    {
                        vLocalRouteDatas.add(vR.getR_START_TIME());
                    }
                }

                List<List<Date>> vRouteMonthDatas = null;
                if(mROUTE_MONTHs != null)
                {
                    vRouteMonthDatas = new ArrayList<>();
                    for(ROUTE_MONTH_NEW vRouteMonth : mROUTE_MONTHs)
                    {
                        List<Date> vDates = new ArrayList<>();
                        for(String vDateStr : vRouteMonth.getROUTE_LIST_NEW_DATE())
                        {
                            // Each stored date string is parsed with the pattern yyyy-MM-dd.
                            vDates.add(TimeUtils.string2Date(vDateStr, "yyyy-MM-dd"));
                        }
                        vRouteMonthDatas.add(vDates);
                    }
                }
                // Combines the month records, the local route start times and the last upload date
                // into one list of days.
                List<Date> vWaitDatas = RouteControler.getDayList(vRouteMonthDatas, vLocalRouteDatas, vLastUploadRouteDate);
                // 转时间
                List<DateTime> vTimes = new ArrayList<>();
                for(Date vR : vWaitDatas)
                {
                    // Cut to the start of its day so that each entry names a day, not a moment.
                    vTimes.add(new DateTime(TimeUtils.getDateStartTime(vR.getTime())));
                }
                return vTimes;
            }

            @Override
            protected void onPostExecute(List<DateTime> dateTimes)
            {
                // Fill the list before loadMonthData so that both are done in one post-execute
                // step.
                setDataList(dateTimes);
                loadMonthData(mROUTE_MONTHs);
            }
        }.execute();
    }

    private void setDataList(List<DateTime> dateList)
    {
        // 设置数据
        mRecordDateList.clear();
        mRecordDateList.addAll(dateList);
    }

    private void setCalendarResult(long selectTime, int dateSize)
    {
        Intent data = new Intent();
        data.putExtra(KEY_SELECT_DATE_TIME, selectTime);
        data.putExtra(KEY_DATE_SIZE, dateSize);
        // RESULT_OK together with the chosen time and the day count.
        getActivity().setResult(RESULT_OK, data);
    }

    /**
     * Returns the first record whose DATE falls in the given year and month (counted from 1), or
     * null when the list is null or nothing matches.
     */
    private static ROUTE_MONTH_NEW getROUTE_MONTH_NEW(List<ROUTE_MONTH_NEW> routeMonths, int year, int month)
    {
        if (routeMonths == null)
        {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        for (ROUTE_MONTH_NEW vRouteMonth : routeMonths)
        {
            calendar.setTime(vRouteMonth.getDATE());
            if (calendar.get(Calendar.YEAR) == year && (calendar.get(Calendar.MONTH) + 1) == month)
            {
                return vRouteMonth;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v)
    {
    }
}
