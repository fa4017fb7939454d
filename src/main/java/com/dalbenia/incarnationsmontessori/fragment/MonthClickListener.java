/*
 * Opens DetailAttendanceActivity when a month's label cell is tapped, passing the record's month
 * name, month number and year as the extras MonthName, MonthID and YearId. The record is fixed
 * when the listener is built, so each row always opens its own month.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DetailAttendanceActivity;
import com.dalbenia.incarnationsmontessori.model.AttendanceRecord;

final class MonthClickListener implements android.view.View.OnClickListener {


    final AttendanceLoadTask task;
    final AttendanceRecord record;

    MonthClickListener(AttendanceLoadTask attendanceload, AttendanceRecord attendancemodel) {
        task = attendanceload;
        record = attendancemodel;
    }

    public final void onClick(View view) {
        String monthName = record.monthName;
        int monthId = record.month;
        int yearId = record.year;

        Intent intent = new Intent(task.fragment.activity, DetailAttendanceActivity.class);
        intent.putExtra("MonthName", monthName);
        intent.putExtra("MonthID", monthId);
        intent.putExtra("YearId", yearId);
        task.fragment.startActivity(intent);
    }
}
