/*
 * Shows a date picker that writes the picked date into a TextView as yyyy-MM-dd. Calls chain as
 * getInstence().from(activity).TimePicker(textView).show(). Both setters must run before show,
 * which uses the activity for the dialog and the view in its callback.
 */
package com.work.zhuangfangke.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 日期选择：选中的日期以 yyyy-MM-dd 写入控件
 */
public class PickerSelectUtils {
    private Activity activity;
    private TextView textView;

    public static PickerSelectUtils getInstence() {
        return new PickerSelectUtils();
    }

    public PickerSelectUtils from(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PickerSelectUtils TimePicker(TextView textView) {
        this.textView = textView;
        return this;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, like Calendar's, so it passes through
                // unchanged: month 0 is formatted as 01. The calendar keeps today's time of day,
                // but the pattern drops it.
                calendar.set(year, month, dayOfMonth);
                textView.setText(DateUtils.format_yyyy_MM_dd(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
