/*
 * Wraps a platform DatePickerDialog so callers work with java.util.Date. setDate stores a date and
 * pushes it into the dialog. On confirmation the callback rebuilds a Date from the picked fields,
 * stores it for getDate, then notifies the optional listener.
 */
package com.prirevan.gooddrivernew.ui.view.picker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogView {

    private DatePickerDialog mDatePickerDialog;
    private OnDateSetClickListener mListener;

    public final Date getDate() {
        return mDate;
    }

    private Date mDate;

    public DatePickerDialogView(Context context) {
        this.mDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is zero-based like Calendar.MONTH, so it is set unchanged; starting
                // from Calendar.getInstance keeps the current time of day in the result.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mDate = calendar.getTime();
                if (mListener != null)
                    mListener.onDateSetClick(DatePickerDialogView.this, mDate);
            }
        }, 2000, 0, 1);
        // Replaces the fixed 2000-01-01 seed, so the dialog opens on today.
        setDate(new Date());
    }

    @SuppressLint("WrongConstant")
    public void setDate(Date date) {
        this.mDate = date;
        // A null date is stored, so getDate returns null, but the dialog keeps its previous date.
        if (mDate == null)
            return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        try{
            mDatePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }catch(Exception e){
            // Errors are logged and swallowed, and mDate keeps the new date even if the dialog
            // does not show it.
            LogHelper.write("DatePickerDialogView"+e.getMessage() + TimeUtils.date2String(mDate,"yyyy-MM-dd HH:mm:ss.SSS"));
        }
    }

    public void showDialog() {
        mDatePickerDialog.show();
    }

    public void setOnDateSetClickListener(OnDateSetClickListener listener) {
        this.mListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDatePickerDialog.setOnDismissListener(dismissListener);
    }

    public interface OnDateSetClickListener {

        void onDateSetClick(DatePickerDialogView pickView, Date pickDate);
    }
}
