/*
 * A date picker dialog that shows year and month only. After showing, it searches its window for
 * the DatePicker and hides the platform "day" field. Each date change sets the title to the year
 * and month.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class CustomYearMonthPickerDialog extends DatePickerDialog {

    public CustomYearMonthPickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    public CustomYearMonthPickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);

        // The month arrives 0-based, so 1 is added for display.
        this.setTitle(year + "年" + (month + 1) + "月");
    }

    @Override
    public void show() {
        super.show();

        // The search can only run once the dialog is shown and its decor view exists.
        DatePicker datePicker = findDatePicker((ViewGroup) getWindow().getDecorView());
        if (datePicker != null) {
            // The day field is looked up by its platform id name; if that id or view is absent,
            // nothing is hidden.
            View dayView = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Depth-first search that returns the first DatePicker found, or null if there is none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;

                }
            }
        }
        return null;
    }

}
