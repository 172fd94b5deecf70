/*
 * Follows the same store-and-push pattern as the date picker, built on
 * CustomYearMonthPickerDialog. Each showDialog call records an integer code that the callback
 * returns with the chosen date, so a caller can tell which request a result answers.
 */
package com.prirevan.gooddrivernew.ui.view.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.view.CustomYearMonthPickerDialog;

import java.util.Calendar;
import java.util.Date;

public class YearMonthPickerDialogView {

    private DatePickerDialog mDatePickerDialog;
    private OnYearMonthSetClickListener mListener;
    /**
     * Holds the code from the latest showDialog call; it is 0 until the first call.
     */
    private int requesCode = 0;

    public final Date getDate() {
        return mDate;
    }

    private Date mDate;

    public YearMonthPickerDialogView(Context context) {
        mDatePickerDialog = new CustomYearMonthPickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,int dayOfMonth) {
                // Built from Calendar.getInstance, so the Date keeps the current time of day and
                // takes whatever day the dialog reports.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mDate = calendar.getTime();
                if (mListener != null)
                    mListener.onYearMonthSetClick(YearMonthPickerDialogView.this, requesCode, mDate);
            }
        }, 2000, 0, 1);
        // Replaces the fixed 2000-01-01 seed with today.
        setDate(new Date());
    }

    public void setDate(Date date) {
        this.mDate = date;
        // A null date is stored and getDate returns it, but the dialog is left unchanged.
        if (mDate == null)
            return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        try{
            mDatePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }catch(Exception e){
            // Errors are logged and swallowed, while mDate still holds the new date.
            LogHelper.write("YearMonthPickerDialogView"+e.getMessage() + TimeUtils.date2String(mDate,"yyyy-MM-dd HH:mm:ss.SSS"));
        }
    }

    public void showDialog(int requesCode) {
        // The code is stored before showing, so a later call made before confirmation replaces it.
        this.requesCode = requesCode;
        mDatePickerDialog.show();
    }

    public void setOnYearMonthSetClickListener(OnYearMonthSetClickListener listener) {
        this.mListener = listener;
    }

    public interface OnYearMonthSetClickListener {
        void onYearMonthSetClick(YearMonthPickerDialogView pickView, int requesCode,
                                 Date pickDate);
    }
}
