/* Stand-in for MaterialDateTimePicker's DatePickerDialog: a DialogFragment that shows Android's
 * android.app.DatePickerDialog and reports the chosen date to its OnDateSetListener. */
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener mCallBack;
    private int mYear;
    private int mMonthOfYear;
    private int mDayOfMonth;
    private boolean mThemeDark;
    private Integer mAccentColor;
    private Integer mOkColor;
    private Integer mCancelColor;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = callBack;
        dialog.mYear = year;
        dialog.mMonthOfYear = monthOfYear;
        dialog.mDayOfMonth = dayOfMonth;
        return dialog;
    }

    /** The colour of the OK and Cancel buttons unless they have their own. */
    public void setAccentColor(int color) {
        mAccentColor = color;
    }

    public void setThemeDark(boolean themeDark) {
        mThemeDark = themeDark;
    }

    public void setOkColor(int color) {
        mOkColor = color;
    }

    public void setCancelColor(int color) {
        mCancelColor = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Shows the platform date picker with the device's default dark or light dialog theme,
        // where the library draws its own calendar view.
        int theme = mThemeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
            : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        return new android.app.DatePickerDialog(getActivity(), theme, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (mCallBack != null) {
                    mCallBack.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                }
            }
        }, mYear, mMonthOfYear, mDayOfMonth);
    }

    @Override
    public void onStart() {
        super.onStart();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) getDialog();
        // The accent colour here only tints the OK and Cancel text, while the library also uses it
        // for the header and the selected day.
        Integer ok = mOkColor != null ? mOkColor : mAccentColor;
        Integer cancel = mCancelColor != null ? mCancelColor : mAccentColor;
        if (ok != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ok);
        }
        if (cancel != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancel);
        }
    }
}
