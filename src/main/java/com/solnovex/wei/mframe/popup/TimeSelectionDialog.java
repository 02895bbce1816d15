/*
 * Static helpers that build a date or time picker seeded with the current moment and write the
 * picked value as text into a TextView. showTimeSelectionDialog passes the id to onCreateDialog
 * and shows the result. onCreateDialog refreshes the shared static calendar, then creates a
 * DatePickerDialog for DATE_DIALOG or a TimePickerDialog for TIME_DIALOG.
 */
package com.solnovex.wei.mframe.popup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期或时间弹窗选择
 */
public class TimeSelectionDialog {
    public static final int DATE_DIALOG = 0;
    public static final int TIME_DIALOG = 1;

    /**
     * Shared by all callers and replaced on each onCreateDialog call. It only supplies the
     * pickers' starting values.
     */
    public static Calendar calendar = null;

    /**
     * Callers must pass DATE_DIALOG or TIME_DIALOG. Any other id returns null, and
     * showTimeSelectionDialog calls show on the result.
     */
    public static Dialog onCreateDialog(int id, Context mContext, final TextView textView) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month,
                                          int dayOfMonth) {
                        String strYear = year + "";
                        String strMonth = month + 1 + "";
                        String strDay = dayOfMonth + "";

                        // DatePicker months start at zero, so month 2 becomes "03". Day 7 becomes
                        // "07", which gives "03/07". The year is not written to the TextView.
                        if ((month + 1) < 10) {
                            strMonth = "0" + strMonth;
                        }
                        if (dayOfMonth < 10) {
                            strDay = "0" + strDay;
                        }
                        textView.setText(strMonth + "/" + strDay);
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case TIME_DIALOG:
                calendar = Calendar.getInstance();
                dialog = new TimePickerDialog(mContext,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                                // hourOfDay runs from 0 to 23 even though the picker below is set
                                // to 12-hour mode. Neither part is zero-padded, so 9:05 appears as
                                // "9:5".
                                textView.setText(hourOfDay + ":" + minute);
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar
                        .get(Calendar.MINUTE), false);
                break;
        }
        return dialog;
    }

    public static void showTimeSelectionDialog(int dialogId, Context mContext, TextView textView){
        onCreateDialog(dialogId, mContext, textView).show();
    }
}
