package com.prirevan.gooddrivernew.ui.fragment.usecar.route.caldroid;

import android.widget.BaseAdapter;

import com.prirevan.gooddriver.calendar.CaldroidFragment;
import com.prirevan.gooddrivernew.model.RouteDay;
import com.prirevan.gooddrivernew.ui.adapter.CaldroidGridAdapter_;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * The route calendar: each day shows its route count from the RouteDay list, and the selected
 * day is highlighted when it has routes.
 */
public class CaldroidFragment_ extends CaldroidFragment
{
    /**
     * Kept by reference: the caller refills the list and calls refreshView.
     */
    private ArrayList<RouteDay> mRouteDayList = new ArrayList<>();
    /**
     * 0 means no day is selected, and the adapter keeps its own today.
     */
    private long mSelDateTime = 0L;

    public void setRecordDay_(ArrayList<RouteDay> routeDayList)
    {
        // Replaces the reference, so later changes to the caller's list show after refreshView.
        mRouteDayList = routeDayList;
    }

    public void setSelDateTime(long selDateTime)
    {
        mSelDateTime = selDateTime;
    }

    @Override
    public HashMap<String, Object> getCaldroidData()
    {
        HashMap<String, Object> data = super.getCaldroidData();
        // The grid reads the same list object under "hasDates"; it is not a copy.
        data.put("hasDates", mRouteDayList);
        return data;
    }

    @Override
    public BaseAdapter getNewDatesGridAdapter(int month, int year)
    {
        // A new adapter is built for each month page, and all of them share mRouteDayList.
        CaldroidGridAdapter_ adapter = new CaldroidGridAdapter_(getActivity(), month, year, getCaldroidData(), new HashMap<String, Object>(), mRouteDayList);
        if (mSelDateTime > 0)
        {
            // The selected day takes the place of today in the adapter, which is how it gets
            // highlighted.
            adapter.setToday(new DateTime(mSelDateTime));
        }
        return adapter;
    }
}
