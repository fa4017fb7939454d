/*
 * Shows a student's exam marks for one month as a bar chart with a coloured legend, one bar per
 * exam. onActivityCreated reads the student's IDs from shared preferences and the month, year,
 * exam type and type ID from the launching intent. It then styles the chart and, only if a network
 * is connected, starts MonthWiseExamsTask with this fragment. The task and the dialog listener
 * share the fragment's package-visible fields, while setChartData and showAlertDialog draw results
 * and show messages.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ExamMarksEntry;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Load Barchart according to the Exams held in a specific month
 *
 */
public class MonthWiseExamsAnalysisFragment extends Fragment {
    Context context;
    SharedPreferences preferences;
    private ConnectivityManager connectivityManager;
    BarChart barChart;
    final static  String className ="com.dalbenia.incarnationsmontessori.fragment.MonthWiseExamsAnalysisFragment";
    Activity activity;
    Typeface tf;
    LoadingDialog activityHelper;
    String monthName="";
    /**
     * Used as defaults when reading intent extras, so a missing Month, Year or TypeId extra gives
     * 0 on the first run.
     */
    int month , year, typeId = 0;
    /**
     * Likewise the default for the ExamType extra, so it stays 0 when that extra is absent.
     */
    int  examType = 0;
    String userId ;
    String studentEnrollmentId ;
    String classId ;
    String locationId ;
    String branchId ;
    String organizationId;
    String academicYearId ;
    String courseYearId;
    /**
     * Read from preferences in onActivityCreated with each field as its own default, so a missing
     * key gives null the first time; only branchId falls back to the literal "0".
     */
    String courseTypeId;

    void showAlertDialog(String message) {
        // The dialog is non-cancelable, so OK through MonthWiseExamsDialogListener is the only
        // exit; the themed wrapper around the activity supplies the window context a dialog needs.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new MonthWiseExamsDialogListener(this)).show();
    }

    // Fill the bar chart and its legend with one coloured bar per entry
    void setChartData(ArrayList list) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        String[] labels = new String[list.size()];
        int colorIndex = 0;
        for (int index = 0; index < list.size(); index++) {
            // Elements must be ExamMarksEntry objects or the cast throws; bar i uses its marks as
            // height and i as x position, labelled with the index on the axis and by exam name in
            // the legend, e.g. marks 72 and 85 become bars 0 and 1.
            entries.add(new BarEntry((float) ((ExamMarksEntry) list.get(index)).marks, index));
            xValues.add(String.valueOf(index));
            labels[index] = ((ExamMarksEntry) list.get(index)).examName;
        }
        int[] colors = {Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
                Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(53, 194, 209), Color.rgb(148, 212, 212),
                Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162), Color.rgb(191, 134, 134),
                Color.rgb(179, 48, 80), Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
                Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
                Color.rgb(255, 208, 140), Color.rgb(118, 174, 175), Color.rgb(140, 234, 255), Color.rgb(207, 248, 246),
                Color.rgb(255, 140, 157)};
        // One colour slot per bar, zero-filled by Java; an empty list leaves every array empty and
        // the chart with no bars.
        int[] barColors = new int[labels.length];
        // With fewer than 25 bars, bar i copies palette colour i; the same barColors array goes to
        // the legend, so each swatch matches its bar.
        if (labels.length < 25) {
            for (; colorIndex < labels.length; colorIndex++) {
                barColors[colorIndex] = colors[colorIndex];
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, "DataSet 1");
        dataSet.a(barColors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(xValues, dataSets);
        data.a(10.0F);
        data.a(tf);
        Legend legend = barChart.K();
        legend.f = com.github.mikephil.charting.components.f_2.g;
        legend.a(barColors, labels);
        legend.a();
        legend.b();
        legend.h = com.github.mikephil.charting.components.e_2.b;
        legend.y = true;
        // Applied only after the data set and legend have been configured.
        barChart.setData(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity =  getActivity();
        context = activity.getApplicationContext();
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The asset typeface is shared by the axes configured below and the chart data built in
        // setChartData, and it is loaded before the task starts.
        tf = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
        // Get Student Preferences
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey",userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",studentEnrollmentId);
        classId = preferences.getString("ClassidKey",classId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        courseYearId = preferences.getString("CourseYearIDKey",courseYearId);
        courseTypeId = preferences.getString("CourseTypeIDKey",courseTypeId);
        organizationId = preferences.getString("orgnizationIdKey",organizationId);
        locationId = preferences.getString("LocIdKey",locationId);
        branchId = preferences.getString("BranchIdKey","0");
        // Get intent Extras
        month = activity.getIntent().getExtras().getInt("Month", month);
        year = activity.getIntent().getExtras().getInt("Year", year);
        examType = activity.getIntent().getExtras().getInt("ExamType", examType);
        monthName = activity.getIntent().getExtras().getString("MonthName", "");
        typeId = activity.getIntent().getExtras().getInt("TypeId", typeId);

        activityHelper = new LoadingDialog(activity);
        // getView() returns the layout from onCreateView, which the lifecycle runs before
        // onActivityCreated.
        barChart = (BarChart) getView().findViewById(R.id.chart_month_exam_marks);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        XAxis l = barChart.E();
        l.G = XAxis.XAxisPosition.b;
        l.a(tf);
        l.b();
        l.a(false);

        YAxis xAxis = barChart.r();
        xAxis.a(tf);
        xAxis.b();
        xAxis.a(true);
        xAxis.h();

        YAxis leftAxis = barChart.s();
        leftAxis.a(tf);
        leftAxis.b();
        leftAxis.a(false);
        leftAxis.h();
        barChart.setFitsSystemWindows( false );
        barChart.a(2500);
        // The network must be non-null, available and connected; getActiveNetworkInfo is queried
        // once per test.
        connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check Internet Connection  before executing MonthWiseExamsTask
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The task is started last, so every field above is set before it runs; without a
            // connection only a toast appears and the chart stays empty.
            new MonthWiseExamsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_month_wise_exam_analysis, container, false);

    }

}
