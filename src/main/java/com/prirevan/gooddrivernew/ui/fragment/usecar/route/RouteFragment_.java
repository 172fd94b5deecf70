/*
 * Shows one vehicle's trips as a swipeable one-week calendar strip above a list of trips grouped
 * by day. Construction starts a refresh and loadRouteMonth; once its server call ends, loadData
 * reads the stored month records into per-day RouteDay counts and RouteGroup entries, and
 * getRouteFirst fills the first days with trips. mAllRoutGroup holds every day with records,
 * mShowRouteGroup the days on screen, and mShowRouteList their trips flattened for the adapter.
 * Pull-down, reaching the list end, tapping a calendar day and picking a date each reshape that
 * window, while list scrolling and calendar selection follow each other, guarded by isMotoClick.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prirevan.gooddriver.task.common.CommonTask;
import com.prirevan.gooddriver.task.image.AbsImageParams;
import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddriver.ui.custom.CustomSwipeRefreshLayout;
import com.prirevan.gooddriver.ui.custom.OnRefreshListener;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.ui.view.BaseNoRecordView;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.RouteDay;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.route.RouteMonthDatabaseOperation;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.AMapImageLoadTask;
import com.prirevan.gooddrivernew.task.web.BaseApiTask;
import com.prirevan.gooddrivernew.task.web.RouteDaysLoadNewTask;
import com.prirevan.gooddrivernew.task.web.RouteLoadTask;
import com.prirevan.gooddrivernew.task.web.RouteMapUrlLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.WebRequestListenerWithToast;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.adapter.CaldroidGridSingLinAdapter;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter.SpecialCalendar;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.bean.RouteGroup;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Fragment hosted by VehicleCommonActivity; all views, calendar state and loading logic live in
 * the inner FragmentView that onCreateFragmentView builds.
 */
public class RouteFragment_ extends VehicleCommonActivity.BaseVehicleFragment
{
    /**
     * Opens this screen for the vehicle with id uvId; the vehicle intent is marked with
     * setNoScrollView before being handed to startFragment.
     */
    public static void start(Context context, int uvId)
    {
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, RouteFragment_.class, uvId)));
    }

    /**
     * A public no-argument constructor lets the Android framework recreate the fragment; all setup
     * happens later, when the view is created.
     */
    public RouteFragment_()
    {

    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Clears the host's top view before building FragmentView, whose initView then inflates
        // this screen's own date header into the host's head view.
        getHeadActivity().setTopView(null);
        return new FragmentView(inflater,container,savedInstanceState);
    }

    /**
     * Owns all per-screen state: the week position fields for the calendar strip, the loaded day
     * groups, the list adapter and the refresh views. It also acts as the click listener for the
     * date header and as the gesture listener whose onFling switches weeks.
     */
    private class FragmentView extends CommonFragmentView implements View.OnClickListener, GestureDetector.OnGestureListener
    {
        /**
         * Header area holding the month text; a click opens the calendar picker, starting at
         * mCurrentDate.
         */
        private View route_date_ll;

        private ViewFlipper mFlipper1 = null;
        // grid
        private GridView mCalendarGridView = null;
        // 点击选择的位置
        private int mGridViewSelectPostion = 0;
        // 当前日期
        private Date mCurrentDate = null;

        /* 用于保存服务器返回值的Date以及Count */
        List<RouteDay> mRouteDayList = new ArrayList<>();

        /**
         * The grid currently inside flipper1. addGridView replaces this field with a new instance
         * on each fling, so listeners set on it belong only to the latest grid.
         */
        private GridView gridView = null;

        private ViewFlipper flipper1 = null;

        /**
         * Receives every touch on the grid; of its callbacks only onFling acts, moving the strip
         * one week.
         */
        private GestureDetector gestureDetector = null;

        /**
         * 当月有记录的日期
         */
        private List<DateTime> recordDateList = new ArrayList<DateTime>();

        /**
         * 查询 结果保存
         */
        private ArrayList<DateTime> mRecordDateList;

        /**
         * 选择的日期
         */
        private String currentDate = "";
        /**
         * 选择的位置
         */
        private int selectPostion = 0;
        // 闰年
        private boolean isLeapyear = false;
        // 当月的天数
        private int daysOfMonth = 0;
        // 当月的周数
        private int weeksOfMonth = 0;
        // 当月第一天是星期几
        private int dayOfWeek = 0;
        // 当前年份
        private int year_c = 0;
        // 当前月份
        private int month_c = 0;
        // 当前日期
        private int day_c = 0;
        // 当前星期
        private int week_c = 0;
        /**
         * Weeks in the month of the date last computed, taken from getWeeksOfMonth() and copied
         * into currentNum.
         */
        private int week_num = 0;
        /**
         * currentYear, currentMonth and currentWeek name the week the grid shows; getCurrent
         * normalises them whenever currentWeek leaves the range 1 to currentNum, rolling into the
         * next or previous month and year.
         */
        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private int currentWeek;
        /**
         * Week count of currentMonth, the upper bound getCurrent checks currentWeek against.
         */
        private int currentNum;
        /**
         * Calendar helper queried for leap years, month lengths and the weekdays of a month's
         * first and last days; initCalendar and refreshCalendarDate recreate it before getCalendar
         * reads from it.
         */
        private SpecialCalendar sc = null;

        /**
         * Every day that has records, one RouteGroup per day, built by loadData. A group's route
         * list stays null until its trips are loaded, and the paging methods locate shown groups
         * in this list by identity and index.
         */
        private List<RouteGroup> mAllRoutGroup;
        /**
         * The contiguous run of days currently shown: loadNewestRoad inserts at its head,
         * loadMoreRoute appends at its tail, and getRouteFirst and selectRouteByDate replace its
         * content.
         */
        private List<RouteGroup> mShowRouteGroup;
        /**
         * Trips of mShowRouteGroup flattened in order. The list adapter was given this same list
         * instance, so the loaders clear and refill it instead of assigning a new list.
         */
        private List<ROUTE> mShowRouteList;
        private ItemRouteListAdapter mRouteListAdapter;
        /**
         * Adapter of the current week grid, carrying per-day route counts and the selected day.
         * Each fling replaces it with a new instance, which is why setCalendarEvents runs again
         * after every fling.
         */
        private CaldroidGridSingLinAdapter mGridSingLinAdapter;

        private TextView mRoutTopDateTv;
        private CustomListView mListView;
        private CustomSwipeRefreshLayout mSwipeRefreshLayout;


        List<ROUTE_MONTH_NEW> routeMonthNews = new ArrayList<ROUTE_MONTH_NEW>();
        private BaseNoRecordView mBaseNoRecordView = null; // 底部 无数据的view


        /**
         * Set while a loadMoreRoute task runs, so repeated end-of-list callbacks do not start a
         * second load for the same tail.
         */
        private boolean isLoadingMore = false;
        private Highlight hl0,hl1,hl2,hl3,hl4;

        /**
         * Builds the views, shows the refresh indicator, then starts loading. The order matters
         * because the loading callbacks use mSwipeRefreshLayout, the list adapter and the grid
         * adapter that initView creates.
         */
        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            super(inflater, container, savedInstanceState, R.layout.route_fragment);
            initView();
            mSwipeRefreshLayout.onRefreshStart();
            loadRouteMonth();
        }
        /**
         * True while the list is moved by code after a calendar tap, a date pick or a fling, so
         * the scroll listener does not move the calendar back to the top trip. It is cleared by
         * the next scroll state change or by a one-second delayed reset.
         */
        private boolean isMotoClick = false;
        private void initView()
        {
            // The header layout goes into the host's head view rather than this fragment's layout,
            // so the route_date_ll and route_date_tv lookups are made on the inflated header.
            View view = View.inflate(getContext(), R.layout.layout_route_fragment_top, (ViewGroup) getHeadActivity().getHeadView());
            route_date_ll = view.findViewById(R.id.route_date_ll);
            mRoutTopDateTv = (TextView) view.findViewById(R.id.route_date_tv);
            route_date_ll.setOnClickListener(this);
            // Shows the current month until loaded data moves the header.
            setTopViewMonth(new Date());

            // The single-argument GestureDetector constructor takes this class as the
            // OnGestureListener, so flings land in onFling below.
            gestureDetector = new GestureDetector(this);
            flipper1 = (ViewFlipper) findViewById(R.id.flipper1);

            mShowRouteGroup = new ArrayList<>();
            mShowRouteList = new ArrayList<>();
            mListView = (CustomListView) findViewById(R.id.route_list_lv);
            mRouteListAdapter = new ItemRouteListAdapter(getContext(), mShowRouteList);
            mListView.setAdapter(mRouteListAdapter);
            // initCalendar must run after flipper1 is found, because it adds the first grid to
            // flipper1, and after the list adapter exists.
            initCalendar();

            // Pull-down refresh: loads days ahead of the shown window, or reloads the whole day
            // list when the window already starts at the first day.
            mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.route_refresh_list_lv);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    loadNewestRoad();
                }
            });

            // The list's own end-of-list callback pages in the next day after the last shown one.
            mListView.setOnRefreshListener(new OnRefreshListener()
            {

                @Override
                public void onRefresh(AbsListView listView)
                {
                    loadMoreRoute();
                }
            });

            // Placeholder for an empty result; it is hidden here and again before each database
            // load, and tapping it reruns the full load through loadRouteMonth.
            mBaseNoRecordView = new BaseNoRecordView(getView());
            mBaseNoRecordView.hide();
            mBaseNoRecordView.setOnNoRecordClickListener(new BaseNoRecordView.OnNoRecordClickListener()
            {

                @Override
                public void onClick()
                {
                    loadRouteMonth();
                }
            });

            // Keeps the calendar on the day of the topmost visible trip while the user scrolls the
            // list.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i)
                {
                    // Any scroll state change ends the code-driven window, so the user's next own
                    // scroll syncs the calendar again.
                    isMotoClick = false;
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                    if(isMotoClick){
                        return;
                    }

                    if(visibleItemCount>0){
                        ROUTE route = mRouteListAdapter.getItem(firstVisibleItem);
                        if(route==null)return;
                        // The top trip's day, formatted yyyy-MM-dd, is compared with the adapter's
                        // selected-day string, and the calendar is rebuilt only when they differ,
                        // so scrolling within one day does no calendar work.
                        String routeDate = TimeUtils.date2String( route.getR_START_TIME(),"yyyy-MM-dd");
                        String lastDate = mGridSingLinAdapter.getSelectedDayStr();
                        if(!routeDate.equals(lastDate)){
                            refreshCalendarDate(route.getR_START_TIME());
                        }
                    }
                }
            });
        }
        /**
         * Positions the calendar on today: parses year, month and day from a yyyy-M-d string,
         * works out which week of the month today falls in, normalises that with getCurrent, and
         * creates the first grid with today's cell selected.
         */
        private void initCalendar()
        {
            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
            currentDate = df.format(date);
            year_c = Integer.parseInt(currentDate.split("-")[0]);
            month_c = Integer.parseInt(currentDate.split("-")[1]);
            day_c = Integer.parseInt(currentDate.split("-")[2]);

            currentYear = year_c;
            currentMonth = month_c;
            currentDay = day_c;

            /*
            * 判断选择日期是星期几
            */
            sc = new SpecialCalendar();
            // Fills isLeapyear, daysOfMonth and dayOfWeek for today's month; getWeeksOfMonth() and
            // the week arithmetic below read those fields.
            getCalendar(year_c, month_c);
            week_num = getWeeksOfMonth();

            currentNum = week_num;
            // A first weekday of 7 is handled as a week starting on the 1st, giving day/7+1; the
            // 12th gives 2. Otherwise the first week holds days 1 to 7-dayOfWeek: with dayOfWeek 3
            // that is days 1 to 4, so the 4th is week 1, the 11th gives 11-4=7, divisible by 7, so
            // 7/7+1=2, and the 12th gives 8, so 8/7+2=3.
            if (dayOfWeek == 7) {
                week_c = day_c / 7 + 1;
            } else {
                if (day_c <= (7 - dayOfWeek)) {
                    week_c = 1;
                } else {
                    if((day_c - (7 - dayOfWeek)) % 7==0){
                        // 计算当前周 :1号是星期日 12号是星期天
                        week_c = (day_c - (7 - dayOfWeek)) / 7 + 1;
                    }else{
                        // 计算当前周 :1号是星期日 13号是星期天
                        week_c = (day_c - (7 - dayOfWeek)) / 7 + 2;
                    }
                }
            }
            currentWeek = week_c;
            // When today lies in a last week that getCurrent treats as the next month's first, the
            // grid below is built for that next month's week 1.
            getCurrent();
            gestureDetector = new GestureDetector(this);
            mGridSingLinAdapter = new CaldroidGridSingLinAdapter(getContext(), currentYear, currentMonth, currentWeek, currentWeek==1);
            addGridView();
            gridView.setAdapter(mGridSingLinAdapter);
            // The adapter's today position becomes the selected cell, and the grid is scrolled to
            // it before the grid enters flipper1 as its only child at index 0.
            selectPostion = mGridSingLinAdapter.getTodayPosition();
            gridView.setSelection(selectPostion);
            flipper1.addView(gridView, 0);
        }

        /**
         * 添加GridView
         */
        private void addGridView()
        {
            // Builds a fresh seven-column grid and stores it in gridView, but neither sets an
            // adapter nor adds it to flipper1; callers do both, and the previous grid is then
            // reachable only through the flipper.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView = new GridView(getContext());
            gridView.setNumColumns(7);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // onDown returns false, so ordinary taps fall through to the grid and reach the item
            // click listener, while a fling that onFling handles returns true and consumes the
            // event.
            gridView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return gestureDetector.onTouchEvent(event);
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // 当天无数据的item不处理
                    if (mGridSingLinAdapter.getRouteCount(position)<=0)
                    {
                        return;
                    }
                    // Marks the list movement that follows as code-driven, so the scroll listener
                    // does not move the calendar selection back while the list jumps.
                    isMotoClick = true;
                    selectPostion = position;
                    mGridSingLinAdapter.selectDay(selectPostion);

                    // 设置顶部时间
                    Date date = TimeUtils.string2Date(mGridSingLinAdapter.getPositionDayStr(selectPostion),"yyyy-MM-dd");
                    setTopViewMonth(date);
                    // Group times also come from string2Date with yyyy-MM-dd in loadData, so exact
                    // millisecond equality is what matches the tapped day to a shown group here.
                    boolean isContain = false;
                    for (RouteGroup routeGroup : mShowRouteGroup)
                    {
                        if (date.getTime() == routeGroup.getTime().getTime())
                        {
                            isContain = true;
                            if(routeGroup.getRouteList()!=null && !routeGroup.getRouteList().isEmpty()){
                                ROUTE route = routeGroup.getRouteList().get(0);
                                // mShowRouteList is built from the groups' own lists, so indexOf
                                // finds the day's first trip in the flattened list and the list
                                // scrolls to it.
                                int position1 = mShowRouteList.indexOf(route);
                                mListView.setSelection(position1);
                            }
                            break;
                        }
                    }
                    // A day outside the shown window replaces the whole window through
                    // selectRouteByDate, with the refresh indicator on until that task ends.
                    if (!isContain)
                    {
                        mSwipeRefreshLayout.onRefreshStart();
                        selectRouteByDate(date);
                    }
                    // Ends the code-driven window after one second even if no scroll state change
                    // arrives.
                    mListView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            isMotoClick = false;
                        }
                    },1000);
                }
            });
            gridView.setLayoutParams(params);
        }

        /**
         * Moves the calendar to the week containing date and selects that day, using the same week
         * arithmetic as initCalendar but refreshing the existing adapter instead of creating a
         * grid. Called when the top trip changes day, after getRouteFirst and after a date pick.
         */
        private void refreshCalendarDate(Date date){
            setTopViewMonth(date);

            Date date2 = date;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
            currentDate = df.format(date2);
            year_c = Integer.parseInt(currentDate.split("-")[0]);
            month_c = Integer.parseInt(currentDate.split("-")[1]);
            day_c = Integer.parseInt(currentDate.split("-")[2]);

            currentYear = year_c;
            currentMonth = month_c;
            currentDay = day_c;

            /*
            * 判断选择日期是星期几
            */
            sc = new SpecialCalendar();
            getCalendar(year_c, month_c);
            week_num = getWeeksOfMonth();

            currentNum = week_num;
            if (dayOfWeek == 7) {
                week_c = day_c / 7 + 1;
            } else {
                if (day_c <= (7 - dayOfWeek)) {
                    week_c = 1;
                } else {
                    if((day_c - (7 - dayOfWeek)) % 7==0){
                        // 计算当前周 :1号是星期日 12号是星期天
                        week_c = (day_c - (7 - dayOfWeek)) / 7 + 1;
                    }else{
                        // 计算当前周 :1号是星期日 13号是星期天
                        week_c = (day_c - (7 - dayOfWeek)) / 7 + 2;
                    }
                }
            }
            currentWeek = week_c;
            getCurrent();

            // refresh receives the normalised week, while setSelectDay uses year_c, month_c and
            // day_c, which getCurrent leaves unchanged even when it moves currentMonth forward.
            mGridSingLinAdapter.refresh(currentYear, currentMonth, currentWeek, currentDay, currentWeek==1);
            mGridSingLinAdapter.setSelectDay(year_c, month_c, day_c);
            // The position is read after setSelectDay and used only to scroll the grid.
            selectPostion = mGridSingLinAdapter.getTodayPosition();
            gridView.setSelection(selectPostion);
        }

	    /*
         * 计算指定年月是否闰年、总天数以及第一天是星期几
		 */
        public void getCalendar(int year, int month)
        {
            // Must run before getWeeksOfMonth(), which reads the dayOfWeek and daysOfMonth fields
            // set here.
            isLeapyear = sc.isLeapYear(year); // 是否为闰年
            daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
            dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        }

        /**
         * 获得当前月份有几个周
         */
        public int getWeeksOfMonth()
        {
            // Counts grid rows for the leading days plus the month's days, rounding up, with a
            // dayOfWeek of 7 meaning no leading days. First weekday 3 with 31 days gives 34, not
            // divisible by 7, so 34/7+1=5; first weekday 7 with 28 days gives 28/7=4. The result
            // is also stored in weeksOfMonth.
            int preDays = dayOfWeek == 7 ? 0 : dayOfWeek;
            int days = daysOfMonth;
            if ((days + preDays) % 7 == 0)
            {
                weeksOfMonth = (days + preDays) / 7;
            } else
            {
                weeksOfMonth = (days + preDays) / 7 + 1;
            }
            return weeksOfMonth;
        }

        /**
         * Same row count for any year and month; the local dayOfWeek shadows the field, so
         * dayOfWeek and daysOfMonth stay untouched, but weeksOfMonth is overwritten. getCurrent
         * uses it for the month it rolls into.
         */
        public int getWeeksOfMonth(int currentYer, int currentMonth)
        {
            int dayOfWeek = getWhichDayOfWeek(currentYer, currentMonth);
            dayOfWeek = dayOfWeek == 7 ? 0 : dayOfWeek;
            int days = sc.getDaysOfMonth(sc.isLeapYear(currentYer), currentMonth);
            weeksOfMonth = (days + dayOfWeek) % 7 == 0 ? (days + dayOfWeek) / 7 : (days + dayOfWeek) / 7 + 1;
            return weeksOfMonth;
        }

        /**
         * 获取指定年、月的第一天是星期几
         */
        public int getWhichDayOfWeek(int currentYer, int currentMonth)
        {
            return sc.getWeekdayOfMonth(currentYer, currentMonth);
        }

        /**
         * Normalises currentWeek into its month. Past the last week, or on the last week when the
         * month's last day is not weekday 6, it moves to week 1 of the next month, wrapping
         * December into January of the next year; below 1 it moves to the previous month. Example:
         * week 6 with currentNum 5 in December becomes week 1 of January of the following year.
         */
        public void getCurrent()
        {
            // currentNum用于判断currentWeek是否需要进位，currentYear、currentMonth根据进位情况调整
            if (currentWeek > currentNum)
            {
                if (currentMonth + 1 <= 12)
                {
                    currentMonth++;
                } else
                {
                    currentMonth = 1;
                    currentYear++;
                }
                currentWeek = 1;
                currentNum = getWeeksOfMonth(currentYear, currentMonth);
            } else if (currentWeek == currentNum)
            {
                // The last week is kept as its own month's week only when the month ends on
                // weekday 6; otherwise that row is shown as week 1 of the next month.
                if (getLastDayOfWeek(currentYear, currentMonth) != 6)
                {
                    if (currentMonth + 1 <= 12)
                    {
                        currentMonth++;
                    } else
                    {
                        currentMonth = 1;
                        currentYear++;
                    }
                    currentWeek = 1;
                    currentNum = getWeeksOfMonth(currentYear, currentMonth);
                }
            } else if (currentWeek < 1)
            {
                if (currentMonth - 1 >= 1)
                {
                    currentMonth--;
                } else
                {
                    currentMonth = 12;
                    currentYear--;
                }
                currentNum = getWeeksOfMonth(currentYear, currentMonth);
                // Stepping back lands on the week before the previous month's last when that last
                // week was already shown as week 1 of the month just left, that is when it does not
                // end on weekday 6; otherwise on the last week itself.
                currentWeek = getLastDayOfWeek(currentYear, currentMonth) != 6 ? currentNum - 1 : currentNum;
            }
        }

        /**
         * 获取指定年月的最后一天是星期几
         */
        public int getLastDayOfWeek(int currentYer, int currentMonth)
        {
            // Weekday of the month's last day, from sc, using the leap-year aware month length as
            // that day's number.
            int days = sc.getDaysOfMonth(sc.isLeapYear(currentYer), currentMonth);
            return sc.getWeekDayOfLastMonth(currentYer, currentMonth, days);
        }

        @Override
        protected void onShow()
        {
            super.onShow();
        }

        /**
         * Rebuilds the calendar day counts and mAllRoutGroup from the month records stored locally
         * for this user and vehicle. When nothing is stored and requestWeb is true it fetches from
         * the server first; loadRouteMonth calls back into this method with false.
         */
        private void loadData(final boolean requestWeb)
        {
            new CommonTask()
            {

                private List<RouteDay> routeDays = new ArrayList<>();
                private List<RouteGroup> routeGroups = new ArrayList<>();

                @Override
                protected void onPreExecute()
                {
                    mSwipeRefreshLayout.onRefreshStart();
                    mBaseNoRecordView.hide();
                }

                @Override
                protected int doInBackground()
                {
                    List<ROUTE_MONTH_NEW> routeMonths = RouteMonthDatabaseOperation.getRouteMonths(UserControler.getUserId(), getVehicle().getUV_ID());
                    if (routeMonths.isEmpty() == false)
                    {
                        String lastMonthStr = null;
                        // Each month's ROUTE_LIST is read from its last entry to its first, and
                        // each entry is expected as a date in yyyy-MM-dd, a comma and an integer
                        // count, giving one RouteDay and one RouteGroup with no routes yet.
                        for (ROUTE_MONTH_NEW routeMonth : routeMonths)
                        {
                            ArrayList<String> list = routeMonth.getROUTE_LIST();
                            for (int i = list.size() - 1; i >= 0; i--)
                            {
                                String[]oneDay = list.get(i).split(",");
                                Date date = TimeUtils.string2Date(oneDay[0], "yyyy-MM-dd");
                                RouteDay routeDay = new RouteDay();
                                routeDay.setDate(date);
                                routeDay.setCount(Integer.parseInt(oneDay[1]));
                                routeDays.add(routeDay);

                                RouteGroup routeGroup = new RouteGroup();
                                routeGroup.setTime(date);
                                // The first group of each yyyyMM met in this reading order is
                                // flagged as the first of its month; the flag later decides
                                // whether a trip's header shows month and day or the day alone.
                                if (lastMonthStr == null || !lastMonthStr.equals(TimeUtils.date2String(date, "yyyyMM")))
                                {
                                    lastMonthStr = TimeUtils.date2String(date, "yyyyMM");
                                    routeGroup.setFirstDayOfMonth(true);
                                }
                                routeGroups.add(routeGroup);

                                // Leaves the current month's entries once 130 days have been
                                // collected.
                                if (routeDays.size() >= 130)
                                {
                                    break;
                                }
                            }
                        }
                    }

                    return 0;
                }

                @Override
                protected void onPostExecute(int result)
                {
                    // Skips every view update once the host is finishing.
                    if (isFinishing())
                    {
                        return;
                    }
                    if (!routeDays.isEmpty())
                    {
                        // The first day collected sets the header month.
                        RouteDay routeDay = routeDays.get(0);
                        setTopViewMonth(routeDay.getDate()); // 设置顶部日期

                        // 填充时间轴数据
                        mRouteDayList = routeDays;
                        // Pushes mRouteDayList into the grid adapter so days with trips carry
                        // counts; grid taps ignore days whose count is not above zero.
                        setCalendarEvents(); // 设置有数据的日期
                        mAllRoutGroup = routeGroups;

                        // getRouteFirst reads mAllRoutGroup when it runs, so the assignment above
                        // has to come first.
                        getRouteFirst(); // 请求第一页数据

                    } else if (requestWeb)
                    {
                        loadRouteMonth();
                    } else
                    {
                        // 可能是无数据
                        mSwipeRefreshLayout.onRefreshComplete();
                    }
                }
            }.execute();
        }

        /**
         * Asks the server for this user's and vehicle's day list. The result is only checked for
         * emptiness here; the screen itself is rebuilt from the local database by loadData(false)
         * in onPostExecute.
         */
        private void loadRouteMonth()
        {
            new RouteDaysLoadNewTask(UserControler.getUserId(), getVehicle().getUV_ID()).start(new WebRequestListenerWithToast()
            {
                @Override
                public void onSucceed(Object result)
                {
                    List<RouteDay> routeDays = (List<RouteDay>) result;
                    if (routeDays.isEmpty())
                    {
                        ShowHelper.toast("没有行程数据");
                    }
                }

                @Override
                public void onPreExecute()
                {

                }

                @Override
                public void onPostExecute()
                {
                    loadData(false);
                }
                @Override
                public boolean isCancel()
                {
                    // Reports the host finishing as cancellation of the request.
                    return isFinishing();
                }
            });
        }

        /**
         * 获取前3天的行程数据
         */
        private void getRouteFirst()
        {
            // Walks mAllRoutGroup from the start, asking the server for each day's trips and then
            // reading that day back from the local database for this vehicle, until three days
            // succeed; failed days are skipped, not retried. The result replaces the shown window
            // and the calendar moves to the first shown trip's day.
            new CommonTask()
            {
                private List<RouteGroup> routeGroup;

                @Override
                protected int doInBackground()
                {
                    List<RouteGroup> routeGroups = new ArrayList<>();
                    int i = 0;
                    for (int pos = 0; pos < mAllRoutGroup.size(); pos++)
                    {
                        RouteGroup routeGroup = mAllRoutGroup.get(pos);
                        try
                        {
                            // 从服务器更新行程
                            LogHelper.write("load route by web "+TimeUtils.date2String(routeGroup.getTime(),"yyyy-MM-dd"));
                            // A successful request is followed by a database read, so the trips
                            // shown are the ones stored locally for this vehicle and day.
                            if (new RouteLoadTask(UserControler.getUserId(), routeGroup.getTime()).doWebTask() == AbsWebTask.TaskResult.SUCCEED)
                            {
                                routeGroup.setRouteList(VehicleRouteDatabaseOperation.getRouteListByDate(routeGroup.getTime().getTime(), getVehicle().getUV_ID()));
                                i++;
                                routeGroups.add(routeGroup);
                            }
                        } catch (Exception e)
                        {
                            // 加载失败时跳过该日
                        }

                        // Only successful days count toward the three, so with many failing days
                        // the loop runs through the whole list.
                        if (i >= 3)
                        {
                            break;
                        }
                    }

                    // 格式化 轨迹线条类型
                    this.routeGroup = routeGroups;
                    // Marks each trip's place within its day for the row layout and copies the
                    // day's first-of-month flag onto it. Example: a day with three trips gets 1,
                    // 0, 2, and a day with one trip gets 3.
                    for (int j = 0; j < this.routeGroup.size(); j++)
                    {
                        RouteGroup routeGroup = this.routeGroup.get(j);
                        List<ROUTE> routeList = routeGroup.getRouteList();
                        if(routeList.size()==1){
                            // 只有一条记录
                            ROUTE route1 = routeList.get(0);
                            route1.setTypeInList(3);
                            route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                        }else{
                            for (int k=0;k<routeList.size();k++){
                                ROUTE route1 = routeList.get(k);
                                if(k==0){
                                    // 开始
                                    route1.setTypeInList(1);
                                }else if(k==routeList.size()-1){
                                    // 结束
                                    route1.setTypeInList(2);
                                }else{
                                    route1.setTypeInList(0);
                                }
                                route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                            }
                        }
                    }
                    return 0;
                }

                @Override
                protected void onPostExecute(int result)
                {
                    super.onPostExecute(result);
                    // The window is replaced outright, then the flattened list the adapter reads
                    // is rebuilt from it.
                    mShowRouteGroup.clear();
                    mShowRouteGroup.addAll(this.routeGroup);

                    mShowRouteList.clear();
                    for (RouteGroup routeGroup : mShowRouteGroup)
                    {
                        mShowRouteList.addAll(routeGroup.getRouteList());
                    }
                    mRouteListAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.onRefreshComplete();

                    // With no trips shown the calendar stays where it was.
                    if (!mShowRouteList.isEmpty())
                    {
                        ROUTE route = mShowRouteList.get(0);
                        refreshCalendarDate(route.getR_START_TIME());
                    }

                }
            }.execute();
        }

        /**
         * Pull-down handler. With nothing shown, or with the window already starting at
         * mAllRoutGroup's first day, it reloads the day list from the server; otherwise it walks
         * backward from the window's first day toward index 0 and prepends up to three days that
         * have trips.
         */
        private void loadNewestRoad()
        {
            if(this.mShowRouteGroup.isEmpty()){
                loadRouteMonth();
            }else{
                final RouteGroup first = this.mShowRouteGroup.get(0);
                // The window holds the same RouteGroup objects as mAllRoutGroup, so == tells
                // whether it already starts at index 0.
                if(first==this.mAllRoutGroup.get(0)){
                    // 本地已经是第一页数据，请求最新数据
                    loadRouteMonth();
                }else{
                    new CommonTask()
                    {
                        List<RouteGroup> addRoutes = null;
                        @Override
                        protected int doInBackground()
                        {
                            int index = mAllRoutGroup.indexOf(first);
                            List<RouteGroup> routeGroups = new ArrayList<RouteGroup>();
                            int loadCount = 0;
                            for(int i=index-1;i>=0;i--){
                                RouteGroup routeGroup = mAllRoutGroup.get(i);
                                // A null list means the day was never loaded, so the server is
                                // asked; a list already set is reused without a request, and an
                                // empty one is passed over without counting.
                                if(routeGroup.getRouteList()==null){
                                    // 行程为空时,更新行程
                                    try {
                                        if(new RouteLoadTask(UserControler.getUserId(),routeGroup.getTime()).doWebTask() == AbsWebTask.TaskResult.SUCCEED){
                                            routeGroup.setRouteList(VehicleRouteDatabaseOperation.getRouteListByDate(routeGroup.getTime().getTime(),getVehicle().getUV_ID()));
                                            loadCount++;
                                            routeGroups.add(routeGroup);
                                        }
                                    }catch (Exception e){
                                        // 加载失败时跳过该日
                                    }
                                }else{
                                    if(routeGroup.getRouteList().isEmpty()==false){
                                        loadCount++;
                                        routeGroups.add(routeGroup);
                                    }
                                }
                                if(loadCount>=3){
                                    break;
                                }
                            }

                            addRoutes = routeGroups;
                            // 格式化参数
                            for (int j = 0; j < addRoutes.size(); j++)
                            {
                                RouteGroup routeGroup = addRoutes.get(j);
                                List<ROUTE> routeList = routeGroup.getRouteList();
                                if(routeList.size()==1){
                                    // 只有一条记录
                                    ROUTE route1 = routeList.get(0);
                                    route1.setTypeInList(3);
                                    route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                                }else{
                                    for (int k=0;k<routeList.size();k++){
                                        ROUTE route1 = routeList.get(k);
                                        if(k==0){
                                            // 开始
                                            route1.setTypeInList(1);
                                        }else if(k==routeList.size()-1){
                                            // 结束
                                            route1.setTypeInList(2);
                                        }else{
                                            route1.setTypeInList(0);
                                        }
                                        route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                                    }
                                }
                            }
                            return 0;
                        }

                        @Override
                        protected void onPostExecute(int result)
                        {
                            super.onPostExecute(result);
                            // Groups were collected going backward, so inserting each at index 0
                            // restores mAllRoutGroup order ahead of the old first day. Example:
                            // from index 5, days 4, 3 and 2 are collected and inserted to give 2,
                            // 3, 4, 5.
                            if(addRoutes!=null){
                                for (RouteGroup routeGroup : addRoutes)
                                {
                                    mShowRouteGroup.add(0,routeGroup);
                                }
                            }

                            // The whole flattened list is rebuilt because the new trips belong at
                            // its front.
                            mShowRouteList.clear();
                            for (RouteGroup routeGroup : mShowRouteGroup)
                            {
                                mShowRouteList.addAll(routeGroup.getRouteList());
                            }
                            mRouteListAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.onRefreshComplete();
                        }
                    }.execute();
                }
            }
        }

        /**
         * End-of-list handler: appends the next day after the window's last that has trips, at
         * most one per call. When the window already ends at mAllRoutGroup's last day it only
         * stops the refresh indicator, and a call while a load is running does nothing.
         */
        private void loadMoreRoute(){
            final RouteGroup last = this.mShowRouteGroup.get(this.mShowRouteGroup.size()-1);
            if(last==this.mAllRoutGroup.get(mAllRoutGroup.size()-1)){
                mSwipeRefreshLayout.onRefreshComplete();
            }else if(!isLoadingMore){
                isLoadingMore = true;
                new CommonTask()
                {
                    List<RouteGroup> addRoutes = null;
                    @Override
                    protected int doInBackground()
                    {
                        int index = mAllRoutGroup.indexOf(last);
                        List<RouteGroup> routeGroups = new ArrayList<RouteGroup>();
                        int loadCount = 0;
                        for(int i=index+1;i<mAllRoutGroup.size();i++){
                            RouteGroup routeGroup = mAllRoutGroup.get(i);
                            if(routeGroup.getRouteList()==null){
                                // 行程为空时,更新行程
                                try {
                                    if(new RouteLoadTask(UserControler.getUserId(),routeGroup.getTime()).doWebTask() == AbsWebTask.TaskResult.SUCCEED){
                                        routeGroup.setRouteList(VehicleRouteDatabaseOperation.getRouteListByDate(routeGroup.getTime().getTime(),getVehicle().getUV_ID()));
                                        loadCount++;
                                        routeGroups.add(routeGroup);
                                    }
                                }catch (Exception e){
                                    // 加载失败时跳过该日
                                }
                            }else{
                                if(routeGroup.getRouteList().isEmpty()==false){
                                    loadCount++;
                                    routeGroups.add(routeGroup);
                                }
                            }
                            // Stops after a single day with trips, so each end-of-list refresh
                            // adds one day.
                            if(loadCount>=1){
                                break;
                            }
                        }
                        addRoutes = routeGroups;
                        // 格式化参数
                        for (int j = 0; j < addRoutes.size(); j++)
                        {
                            RouteGroup routeGroup = addRoutes.get(j);
                            List<ROUTE> routeList = routeGroup.getRouteList();
                            if(routeList.size()==1){
                                // 只有一条记录
                                ROUTE route1 = routeList.get(0);
                                route1.setTypeInList(3);
                                route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                            }else{
                                for (int k=0;k<routeList.size();k++){
                                    ROUTE route1 = routeList.get(k);
                                    if(k==0){
                                        // 开始
                                        route1.setTypeInList(1);
                                    }else if(k==routeList.size()-1){
                                        // 结束
                                        route1.setTypeInList(2);
                                    }else{
                                        route1.setTypeInList(0);
                                    }
                                    route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                                }
                            }
                        }
                        return 0;
                    }

                    @Override
                    protected void onPostExecute(int result)
                    {
                        super.onPostExecute(result);
                        if(addRoutes!=null){
                            // Appended groups follow mAllRoutGroup order, so their trips can go on
                            // the end of the flattened list without rebuilding it.
                            mShowRouteGroup.addAll(addRoutes);
                            for (RouteGroup routeGroup : addRoutes)
                            {
                                mShowRouteList.addAll(routeGroup.getRouteList());
                            }
                        }
                        mRouteListAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.onRefreshComplete();
                        // Cleared only here, so the flag stays set until the appended trips are in
                        // the adapter.
                        isLoadingMore = false;
                    }
                }.execute();
            }
        }

        /**
         * Replaces the window with the chosen day and the days that follow it in mAllRoutGroup.
         * The day is found with TimeUtils.isSameDate; a date with no group leaves selRoutes null,
         * so the window is kept and only the refresh indicator stops.
         */
        private void selectRouteByDate(final Date date)
        {
            new CommonTask()
            {
                List<RouteGroup> selRoutes = null;

                @Override
                protected int doInBackground()
                {

                    int more = 0;
                    int pos = -1;
                    for (RouteGroup groupData : mAllRoutGroup)
                    {
                        if (TimeUtils.isSameDate(date.getTime(), groupData.getTime().getTime()))
                        {
                            pos = mAllRoutGroup.indexOf(groupData);
                            break;
                        }
                    }
                    List<RouteGroup> routeGroups = new ArrayList<RouteGroup>();
                    if (pos >= 0)
                    {
                        // From the chosen day on, three consecutive days are taken whether or not
                        // routes were found. The local database is tried before the server, and a
                        // failed request leaves that day's list unset and the day out of the list.
                        for (; pos < mAllRoutGroup.size(); pos++)
                        {
                            RouteGroup routeGroup = mAllRoutGroup.get(pos);
                            // An empty list is tried again here, unlike in the paging methods,
                            // which pass over empty days without a new request.
                            if (routeGroup.getRouteList() == null || routeGroup.getRouteList().isEmpty())
                            {
                                // 先从数据库获取数据
                                List<ROUTE> routesByDate = VehicleRouteDatabaseOperation.getRouteListByDate(routeGroup.getTime().getTime(), getVehicle().getUV_ID());
                                if(routesByDate.isEmpty()==false){
                                    // 有数据
                                    routeGroup.setRouteList(routesByDate);
                                }else{
                                    // 更新行程
                                    try
                                    {
                                        if (new RouteLoadTask(UserControler.getUserId(), routeGroup.getTime()).doWebTask() == AbsWebTask.TaskResult.SUCCEED)
                                        {
                                            routeGroup.setRouteList(VehicleRouteDatabaseOperation.getRouteListByDate(routeGroup.getTime().getTime(), getVehicle().getUV_ID()));
                                        }
                                    } catch (Exception e)
                                    {
                                        // 加载失败时不作处理
                                    }
                                }
                            }

                            if (routeGroup.getRouteList() != null)
                            {
                                routeGroups.add(routeGroup);
                            }
                            more++;
                            if(more>=3){
                                break;
                            }
                        }

                        // 格式化参数
                        selRoutes = routeGroups;
                        // Same position marking as in getRouteFirst; a group kept with an empty
                        // list goes through both branches without change.
                        for (int j = 0; j < selRoutes.size(); j++)
                        {
                            RouteGroup routeGroup = selRoutes.get(j);
                            List<ROUTE> routeList = routeGroup.getRouteList();
                            if(routeList.size()==1){
                                // 只有一条记录
                                ROUTE route1 = routeList.get(0);
                                route1.setTypeInList(3);
                                route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                            }else{
                                for (int k=0;k<routeList.size();k++){
                                    ROUTE route1 = routeList.get(k);
                                    if(k==0){
                                        // 开始
                                        route1.setTypeInList(1);
                                    }else if(k==routeList.size()-1){
                                        // 结束
                                        route1.setTypeInList(2);
                                    }else{
                                        route1.setTypeInList(0);
                                    }
                                    route1.setFirstDayOfMonth(routeGroup.isFirstDayOfMonth());
                                }
                            }
                        }
                    }

                    return 0;
                }

                @Override
                protected void onPostExecute(int result)
                {
                    super.onPostExecute(result);
                    if (selRoutes != null)
                    {
                        // Unlike the other loaders, the window field is pointed at the new list
                        // object; the flattened list is then refilled and scrolled to its top.
                        mShowRouteGroup = selRoutes;
                        mShowRouteList.clear();
                        for (RouteGroup routeGroup : mShowRouteGroup)
                        {
                            mShowRouteList.addAll(routeGroup.getRouteList());
                        }
                        mRouteListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }

                    mSwipeRefreshLayout.onRefreshComplete();
                }
            }.execute();
        }

        private void getRoutBySelectDate(Date date)
        {
            // 选择的日期为没有数据的日期，不会往列表中加RouteGroup，即列表为空
            for (int i = 0; i < mAllRoutGroup.size(); i++)
            {
                if (mAllRoutGroup.get(i).getTime() != date)
                {
                    continue;
                } else
                {
                    RouteGroup routeGroup = new RouteGroup();
                    routeGroup.setTime(date);
                    mShowRouteGroup.clear();
                    mShowRouteGroup.add(routeGroup);
                }
                break;
            }

            mRouteListAdapter.notifyDataSetChanged();
        }

        /**
         * Records the date the calendar picker will open at and shows its year and month; a null
         * date leaves both as they were.
         */
        private void setTopViewMonth(Date date)
        {
            if (date == null)
                return;
            mCurrentDate = date;
            mRoutTopDateTv.setText(TimeUtils.date2String(date, "yyyy年M月"));
        }
        /**
         * Request code matched in onActivityResult for the calendar picker.
         */
        private final static int REQUEST_CODE_CALENDAR = 1;
        @Override
        public void onClick(View v)
        {
            if (v == route_date_ll)
            {
                // Started through the outer fragment, passing mCurrentDate in milliseconds as the
                // picker's starting date.
                RouteFragment_.this.startActivityForResult(RouteCalendarFragment.getIntent(getContext(), mCurrentDate.getTime()), REQUEST_CODE_CALENDAR);
            }

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent)
        {
            super.onActivityResult(requestCode, resultCode, intent);

            // A result without an intent is ignored for every request code.
            if (intent == null)
            {
                return;
            }

            switch (requestCode)
            {
                case REQUEST_CODE_CALENDAR:
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // Set before refreshCalendarDate so the list scroll that follows is not
                        // mirrored back into the calendar.
                        isMotoClick = true;
                        long date = RouteCalendarFragment.getDate(intent);
                        refreshCalendarDate(new Date(date));
                        boolean isContain = false;
                        for (RouteGroup routeGroup : mShowRouteGroup)
                        {
                            // Days are matched with isSameDate here, as in selectRouteByDate,
                            // rather than the exact time comparison used for grid taps.
                            if (TimeUtils.isSameDate(date,routeGroup.getTime().getTime()))
                            {
                                isContain = true;
                                if(routeGroup.getRouteList()!=null && !routeGroup.getRouteList().isEmpty()){
                                    ROUTE route = routeGroup.getRouteList().get(0);
                                    int position1 = mShowRouteList.indexOf(route);
                                    mListView.setSelection(position1);
                                }
                                mListView.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        isMotoClick = false;
                                    }
                                },1000);
                                break;
                            }
                        }
                        if (!isContain)
                        {
                            // No list jump follows at once in this branch, so the flag is cleared
                            // right away before the window is replaced.
                            isMotoClick = false;
                            mSwipeRefreshLayout.onRefreshStart();
                            selectRouteByDate(new Date(date));
                        }
                    }
                    break;
            }
        }

        /**
         * Hands the loaded day counts to whichever grid adapter is current; runs after loadData
         * and after every fling, since each fling creates a new adapter.
         */
        private void setCalendarEvents()
        {
            mGridSingLinAdapter.setRouteDayList(mRouteDayList);
        }

        /**
         * A horizontal move of more than 80 pixels between the down and up events shifts the strip
         * one week, left to the next week and right to the previous. Each builds a new grid and
         * adapter for the normalised week, slides it in through flipper1, removes the old grid,
         * reapplies day counts and shows the header for the selected cell.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Set for any fling, even one too short to change weeks, and cleared by the next
            // scroll state change of the list.
            isMotoClick = true;
            int gvFlag = 0;
            if (e1.getX() - e2.getX() > 80)
            {
                // 向左滑动
                addGridView();
                currentWeek++;
                getCurrent();
                mGridSingLinAdapter = new CaldroidGridSingLinAdapter(getContext(), currentYear, currentMonth, currentWeek, currentWeek==1);
                gridView.setAdapter(mGridSingLinAdapter);
                // selectPostion is kept across weeks, so the header shows the year and month of
                // the same cell position in the new week.
                setHeaderDate((mGridSingLinAdapter.getCurrentYear(selectPostion) + "年"), (mGridSingLinAdapter.getCurrentMonth(selectPostion) + "月"));

                // The new grid goes after the current one at index 0, showNext displays it, and
                // removing index 0 leaves it as the only child at index 0.
                flipper1.addView(gridView, gvFlag + 1);
                mGridSingLinAdapter.setSeclection(selectPostion);
                flipper1.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
                flipper1.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));
                flipper1.showNext();
                flipper1.removeViewAt(gvFlag);

                setCalendarEvents(); // 这个要在后面设置
                return true;
            } else if (e1.getX() - e2.getX() < -80)
            {
                // 向右滑动
                addGridView();
                currentWeek--;
                getCurrent();
                mGridSingLinAdapter = new CaldroidGridSingLinAdapter(getContext(), currentYear, currentMonth, currentWeek, currentWeek==1);
                gridView.setAdapter(mGridSingLinAdapter);
                setHeaderDate(mGridSingLinAdapter.getCurrentYear(selectPostion) + "年", mGridSingLinAdapter.getCurrentMonth(selectPostion) + "月");

                flipper1.addView(gridView, gvFlag + 1);
                mGridSingLinAdapter.setSeclection(selectPostion);
                flipper1.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
                flipper1.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
                // With two children, showPrevious wraps from index 0 to the new grid at index 1,
                // so after the removal both directions end with the new grid alone in flipper1.
                flipper1.showPrevious();
                flipper1.removeViewAt(gvFlag);

                setCalendarEvents();
                return true;
            }
            return false;
        }

        /**
         * 刷新界面顶部时间显示
         */
        private void setHeaderDate(String year_str, String month_str)
        {
            mRoutTopDateTv.setText(year_str + month_str);
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning false lets taps reach the grid's item clicks, while the detector still
            // receives the rest of the gesture for onFling.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        /**
         * Adapter over mShowRouteList; each row is a ListItemView inflated from route_item.
         */
        private class ItemRouteListAdapter extends BaseCommonAdapter<ROUTE>
        {

            ItemRouteListAdapter(Context context, List<ROUTE> objects)
            {
                super(context, objects);
            }

            @Override
            public BaseCommonItemView findView()
            {
                return new ListItemView();
            }

            /**
             * 单一行程时，是一个GroupItem
             */
            private class ListItemView extends BaseCommonItemView implements View.OnClickListener
            {
                private TextView mEndTimeTextView;
                private TextView mStartTimeTextView;
                private TextView mAvgFuelTextView;
                private TextView mAvgFuelUnitTextView;
                private TextView mMileageTextView;
                private TextView mTimeTextView;
                private View mBottomView;
                /**
                 * Field initialisers run right after the super(R.layout.route_item) call returns,
                 * so these lookups see the inflated row layout.
                 */
                private TextView mHeaderDateTv = (TextView) findViewById(R.id.route_time_tv);
                private TextView mStartEndTimeTv = (TextView) findViewById(R.id.start_end_time_tv);
                private TextView score_tv = (TextView) findViewById(R.id.score_tv);
                private TextView car_address_end_tv = (TextView) findViewById(R.id.car_address_end_tv);
                private TextView car_address_start_tv = (TextView) findViewById(R.id.car_address_start_tv);
                private ImageView mapImage = (ImageView) findViewById(R.id.map_img);

                /**
                 * Both the row and its map image use this view as click listener, opening the map
                 * screen for the bound route.
                 */
                private ListItemView()
                {
                    super(R.layout.route_item);
                    mapImage.setOnClickListener(this);
                    mEndTimeTextView = (TextView) findViewById(R.id.time_end);
                    mStartTimeTextView = (TextView) findViewById(R.id.time_start);

                    mAvgFuelTextView = (TextView) findViewById(R.id.route_item_avg_fuel_tv);
                    mAvgFuelUnitTextView = (TextView) findViewById(R.id.route_item_avg_fuel_unit_tv);
                    mMileageTextView = (TextView) findViewById(R.id.route_item_mileage_tv);
                    mTimeTextView = (TextView) findViewById(R.id.route_item_time_tv);

                    mBottomView = findViewById(R.id.route_bottom_divider);

                    getView().setOnClickListener(this);

                }

                @Override
                public void setData(ROUTE route, int position)
                {
                    // Header and divider visibility follow the typeInList value set by the
                    // loaders: only a day's first trip shows the date header, only its last shows
                    // the bottom divider, and a lone trip shows both.
                    switch (route.getTypeInList()){
                        case 1:
                            // 有其它类型; 开始
                            mHeaderDateTv.setVisibility(View.VISIBLE);
                            mBottomView.setVisibility(View.GONE);

                            // On a day flagged first of its month the header shows month and day;
                            // that header is recolored when its yyyy-MM-dd day equals the
                            // calendar's selected day.
                            if(route.isFirstDayOfMonth()){
                                mHeaderDateTv.setText(TimeUtils.date2String(route.getR_START_TIME(), "M月d日"));
                                // 是否选中
                                String selDate = mGridSingLinAdapter.getSelectedDayStr();
                                if(selDate.equals(TimeUtils.date2String(route.getR_START_TIME(), "yyyy-MM-dd"))){
                                    mHeaderDateTv.setTextColor(RouteFragment_.this.getResources().getColor(R.color.common_custom_blue_cald_point));
                                }
                            }else{
                                mHeaderDateTv.setText(TimeUtils.date2String(route.getR_START_TIME(), "dd日"));
                                mHeaderDateTv.setTextColor(RouteFragment_.this.getResources().getColor(R.color.common_custom_black));
                            }

                            break;
                        case 2:
                            // 有其它类型; 结束
                            mHeaderDateTv.setVisibility(View.GONE);
                            mBottomView.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            // 单一行程
                            mHeaderDateTv.setVisibility(View.VISIBLE);
                            mBottomView.setVisibility(View.VISIBLE);
                            if(route.isFirstDayOfMonth()){
                                mHeaderDateTv.setText(TimeUtils.date2String(route.getR_START_TIME(), "M月d日"));
                            }else{
                                mHeaderDateTv.setText(TimeUtils.date2String(route.getR_START_TIME(), "dd日"));
                            }
                            break;
                        default:
                            mHeaderDateTv.setVisibility(View.GONE);
                            mBottomView.setVisibility(View.GONE);
                            break;
                    }

                    // Mileage is divided by 1000 for display, and the time length is divided by 60
                    // for the per-hour fuel figure below.
                    float mileageKm = route.getR_MILEAGE() / 1000f;
                    float routeTimeMin = route.getR_TIMELENGTH();
                    float routeFuel = route.getR_FUEL();

                    car_address_end_tv.setText(route.getR_END_ADDRESS());
                    car_address_start_tv.setText(route.getR_START_ADDRESS());

                    // The total score is truncated to an int before formatting and coloring.
                    setScoreText((int) route.getR_TOTALSCORE(), score_tv);
                    mEndTimeTextView.setText(TimeUtils.date2String(route.getR_END_TIME(), "HH:mm"));
                    mStartTimeTextView.setText(TimeUtils.date2String(route.getR_START_TIME(), "HH:mm"));
                    mStartEndTimeTv.setText(TimeUtils.date2String(route.getR_START_TIME(), "HH:mm") + " — " + TimeUtils.date2String(route.getR_END_TIME(), "HH:mm"));

                    // With zero mileage, fuel is shown per hour, fuel / (time / 60), or 0 when
                    // time is zero as well; 2 fuel over 30 gives 2 / 0.5 = 4 L/h. Otherwise per
                    // 100 km: fuel 6 over mileage 75000 gives 6 / 75 * 100 = 8 L/100km.
                    if (mileageKm == 0)
                    {
                        mAvgFuelTextView.setText(DataFormatControler.formatAvgfuel_1((routeTimeMin == 0) ? 0 : routeFuel / (routeTimeMin / 60f)));
                        mAvgFuelUnitTextView.setText(" L/h");
                    } else
                    {
                        mAvgFuelTextView.setText(DataFormatControler.formatAvgfuel_1(routeFuel / mileageKm * 100f));
                        mAvgFuelUnitTextView.setText(" L/100km");
                    }

                    mMileageTextView.setText(DataFormatControler.formatCommon1(mileageKm));
                    setTimeTv(DataFormatControler.formatTimeHM(routeTimeMin), mTimeTextView);

                    createMapImage(mapImage, route);
                }

                /**
                 * 设置分数
                 */
                private void setScoreText(int score, TextView scoreTv)
                {
                    // Formats the score followed by a one-character suffix; size, color and bold
                    // spans cover everything except that suffix. Scores below 60 use
                    // route_score_red, 60 to 79 route_score_yellow and 80 or more profit_mills, so
                    // 75 is yellow. The size 22 is in dip.
                    SpannableString sp = new SpannableString(DataFormatControler.formatScore(score) + "分");
                    int length = sp.length() - 1;
                    sp.setSpan(new AbsoluteSizeSpan(22, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int color = (score < 60) ? RouteFragment_.this.getResources().getColor(R.color.route_score_red) : (score < 80) ? RouteFragment_.this.getResources().getColor(R.color.route_score_yellow) : RouteFragment_.this.getResources().getColor(R.color.profit_mills);
                    sp.setSpan(new ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    scoreTv.setText(sp);
                }

                private void setTimeTv(String str, TextView textView)
                {
                    // Colors and enlarges each digit on its own, leaving unit characters in the
                    // view's default style. An empty string returns before setText, so the view
                    // keeps whatever text it already had.
                    SpannableString sp = new SpannableString(str);
                    if (str.isEmpty())
                        return;

                    for (int cursor = 0; cursor < str.length(); cursor++)
                    {
                        char c = str.charAt(cursor);
                        if (c >= '0' && c <= '9')
                        {
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF444444"));
                            sp.setSpan(span, cursor, cursor + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AbsoluteSizeSpan size = new AbsoluteSizeSpan(16, true);
                            sp.setSpan(size, cursor, cursor + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                    textView.setText(sp);
                }

                /**
                 * 加载地图
                 */
                private void createMapImage(ImageView map, final ROUTE route)
                {
                    // Picks the row's map image; only routes with LR_UPLOAD 1 are handled, with
                    // GPS_DEAL 1 and 2 showing fixed drawables. Otherwise it tries, in order, a
                    // static map URL built from R_LINE, a stored PNG URL, and a server request for
                    // the map URL. The requested width is the display width minus 50 pixels.
                    int width = RouteFragment_.this.getActivity().getWindowManager().getDefaultDisplay().getWidth() - 10 - 20 - 20;
                    if (route.getLR_UPLOAD() == 1)
                    { // 返回本地上传的行程
                        switch (route.getR_GPS_DEAL())
                        {
                            case 1:
                                map.setImageResource(R.drawable.route_item_map_bg_delete);
                                break;
                            case 2: // 编码中
                                map.setImageResource(R.drawable.route_item_map_bg_coding);
                                break;
                            default:
                                AbsImageParams imageParams = null;
                                if (route.getR_LINE() != null)
                                {
                                    String mapPath = route.getR_MAP_PATH_PHONE();
                                    // A stored path is reused only when it starts with the static
                                    // map host and contains key_name; anything else is rebuilt
                                    // from R_LINE at the computed width and height 236, set on the
                                    // route and written to the database on a separate thread.
                                    if (mapPath == null || !mapPath.startsWith("http://restapi.amap.com/") || !mapPath.contains("key_name"))
                                    {
                                        AMapImageLoadTask.setSizeW(width);
                                        AMapImageLoadTask.setSizeH(236);
                                        mapPath = AMapImageLoadTask.getNoKeyUrl(route.getR_LINE());

                                        if (mapPath != null)
                                        {
                                            route.setR_MAP_PATH_PHONE(mapPath);
                                            new Thread()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    VehicleRouteDatabaseOperation.updateMapPathByRId(route.getR_ID(), route.getR_MAP_PATH_PHONE());
                                                }
                                            }.start();
                                        }
                                    }

                                    if (mapPath != null)
                                    {
                                        // The key from BaseApiTask.getAmapApiKey() is attached as
                                        // the key_name URL parameter when the image request is
                                        // built.
                                        imageParams = new ImageParams(mapPath).addUrlParams("key_name", BaseApiTask.getAmapApiKey());
                                    }
                                }


                                // Without a line, or when no static map URL could be built, a
                                // stored path containing both http and png is loaded as it is.
                                if(imageParams==null){
                                    String mapPath = route.getR_MAP_PATH_PHONE();
                                    if(mapPath!=null && mapPath.contains("http") && mapPath.contains("png")){
                                        imageParams = new ImageParams(mapPath);
                                    }
                                }

                                if (imageParams != null)
                                {
                                    // The placeholder shows until loading ends; a non-null bitmap
                                    // triggers notifyDataSetChanged so the rows redraw.
                                    ImageLoadTask.loadImage(imageParams.setPlaceholder(R.drawable.route_item_map_bg_none), new ImageLoadTask.OnLoadImageListener()
                                    {

                                        @Override
                                        public void onPreExecute()
                                        {

                                        }

                                        @Override
                                        public void onResult(Bitmap bitmap)
                                        {
                                            if (bitmap != null)
                                            {
                                                ItemRouteListAdapter.this.notifyDataSetChanged();
                                            }
                                        }
                                    }, map);
                                } else if (!route.containFlags(8))
                                {
                                    // 标记 8 表示地图地址正在加载中
                                    RouteMapUrlLoadTask routeMapUrlLoadTask = new RouteMapUrlLoadTask(route.getR_ID());
                                    // Flag 8 is set in onPreExecute and cleared in onPostExecute,
                                    // so rows bound while the request is pending skip a second
                                    // request and show the empty drawable instead.
                                    routeMapUrlLoadTask.start(new WebRequestListenerAdapter()
                                    {
                                        @Override
                                        public void onPreExecute()
                                        {
                                            route.addFlags(8);
                                        }

                                        @Override
                                        public void onPostExecute()
                                        {
                                            route.clearFlags(8);
                                        }

                                        @Override
                                        public void onSucceed(Object result)
                                        {
                                            // The returned URL, or null, is stored on the route
                                            // and the adapter refreshed, so the next bind runs
                                            // through the branches above again.
                                            route.setR_MAP_PATH_PHONE(result == null ? null : result.toString());
                                            ItemRouteListAdapter.this.notifyDataSetChanged();
                                        }

                                        @Override
                                        public boolean isCancel()
                                        {
                                            return isFinishing();
                                        }
                                    });
                                } else
                                {
                                    map.setImageResource(R.drawable.route_item_map_bg_none);
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onClick(View v)
                {
                    // Opens the map screen for the route bound to this row.
                    RouteMapFragment.start(ItemRouteListAdapter.this.getContext(), getData());
                }
            }
        }
    }
}
