package com.prirevan.gooddriver.calendar;

import android.view.View;

import java.util.Date;

/**
 * Callbacks of CaldroidFragment.
 */
public abstract class CaldroidListener {

    /**
     * A day cell was tapped; the date is that day at 00:00 local time.
     */
    public abstract void onSelectDate(Date date, View view);

    /**
     * The calendar moved to another month (1-12).
     */
    public void onChangeMonth(int month, int year) {
    }
}
