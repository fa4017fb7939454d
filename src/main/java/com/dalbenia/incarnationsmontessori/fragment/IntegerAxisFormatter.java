package com.dalbenia.incarnationsmontessori.fragment;

/**
 * Custom value formatter that formats the chart values to integers instead of floats.
 */
final class IntegerAxisFormatter implements com.github.mikephil.charting.c.f_2 {

    @Override
    public final String a_(float v) {
        return ""+(int) v;
    }

    final AttendanceLoadTask task;
    IntegerAxisFormatter(AttendanceLoadTask attendanceloadtask) {
        task = attendanceloadtask;
    }
}
