/*
 * Shows one student's exam marks for a chosen month as a bar chart with a coloured legend.
 * onActivityCreated reads the student's IDs from shared preferences and the month, year and exam
 * type from the launching intent. It then hides the chart, marks table and alert text, wires the
 * subject spinner, styles the chart, and starts SubjectDetailsTask if a network is connected.
 * loadSubjectMarks does the same network check before starting SubjectWiseExamsTask. The tasks,
 * spinner listener and dialog listener are each built with this fragment, so its package-visible
 * fields are their shared state, while setChartData and showAlertDialog draw results and show
 * messages.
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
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
import com.dalbenia.incarnationsmontessori.model.ExamMarks;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Show SubjectWise Barchart graph for Exam Marks  for Particular Exam and Particular month
 *
 */
public class MonthSubjectWiseExamsAnalysisFragment extends Fragment {
    private  static  final String className = "com.dalbenia.incarnationsmontessori.fragment.MonthSubjectWiseExamsAnalysisFragment";
    Context context;
    SharedPreferences preferences;
    TableLayout marksTable;
    BarChart barChart;
    Activity activity;
    Typeface tf;
    LoadingDialog activityHelper;
    String  monthName="", placeholder="";
    /**
     * Intent extras are read with these fields as defaults, so a missing Month, Year, ExamType or
     * TypeId extra leaves 0 on first use.
     */
    int month , year, typeId = 0, examType = 0;
    ArrayList<String> subjectList= new ArrayList<>();
    Spinner spinner;
    TextView alertMessageText;
    /**
     * Filled from preferences in onActivityCreated; branchId alone has a literal "0" fallback, the
     * others default to their current value, which is null the first time.
     */
    String userId, studentEnrollmentId, classId, locationId, branchId, organizationId, academicYearId,
            courseYearId, courseTypeId;
    ConnectivityManager connectivityManager;

    // Check Internet Connection before executing subjectwise exams analysis task
    void loadSubjectMarks() {
        // The network must be active, available and connected; getActiveNetworkInfo is called
        // again for each test, and any failing test only shows a short toast, so no task starts.
        connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new SubjectWiseExamsTask(this).execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    void showAlertDialog(String message) {
        // The dialog can't be dismissed by back or an outside touch, so the OK button's
        // SubjectDialogCancelListener is the only way out; the ContextThemeWrapper applies
        // MyDialogTheme over the activity, which a dialog window needs, unlike the application
        // context used for toasts.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new SubjectDialogCancelListener(this)).show();
    }

    // Fill the bar chart and its legend with one coloured bar per entry
    void setChartData(ArrayList list) {
        // Every element must be an ExamMarks or the cast throws ClassCastException; an empty list
        // yields empty arrays and a chart with no bars.
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        String[] labels = new String[list.size()];
        int colorIndex = 0;
        // Bar i gets height marks and x position i, its axis label is the index as text, and its
        // legend label is the exam name; e.g. marks 72, 85, 60 give bars at 0, 1, 2 with axis
        // labels "0", "1", "2".
        for (int index = 0; index < list.size(); index++) {
            entries.add(new BarEntry((float) ((ExamMarks) list.get(index)).marks, index));
            xValues.add(String.valueOf(index));
            labels[index] = ((ExamMarks) list.get(index)).examName;
        }
        int[] colors = {Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
                Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(53, 194, 209), Color.rgb(148, 212, 212),
                Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162), Color.rgb(191, 134, 134),
                Color.rgb(179, 48, 80), Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
                Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
                Color.rgb(255, 208, 140), Color.rgb(118, 174, 175), Color.rgb(140, 234, 255), Color.rgb(207, 248, 246),
                Color.rgb(255, 140, 157)};
        // One slot per bar, which Java fills with 0 before any colour is copied in.
        int[] barColors = new int[labels.length];
        // With fewer than 25 bars, bar i takes palette colour i, so three bars get the first three
        // colours; the same array is handed to the legend below, so each legend swatch matches its
        // bar.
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
        // setData is called only after the data set and legend have been configured.
        barChart.setData(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity =  getActivity();
        context = activity.getApplicationContext();
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Loads Calibri.ttf from the app's assets; the same typeface is passed to the axis objects
        // here and to the chart data in setChartData.
        tf = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
        // Get Student prefernces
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
        // Get intent extras
        month = activity.getIntent().getExtras().getInt("Month", month);
        year = activity.getIntent().getExtras().getInt("Year", year);
        examType = activity.getIntent().getExtras().getInt("ExamType", examType);
        monthName = activity.getIntent().getExtras().getString("MonthName", "");
        typeId = activity.getIntent().getExtras().getInt("TypeId", typeId);
        // initialze Activity Helper
        activityHelper = new LoadingDialog(activity);
        // getView() is usable here because onCreateView has already returned the inflated layout
        // by the time onActivityCreated runs.
        spinner = (Spinner) getView().findViewById(R.id.static_spinner);
        marksTable = (TableLayout) getView().findViewById(R.id.marks_table);
        barChart = (BarChart) getView().findViewById(R.id.chart_month_exam_marks);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);

        // All three views start hidden, and no method in this class makes them visible again.
        barChart.setVisibility(View.GONE);
        marksTable.setVisibility(View.GONE);
        alertMessageText.setVisibility(View.GONE);

        //Spiner Listener to select SubJects
        spinner.setOnItemSelectedListener(new SubjectSelectedListener(this));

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
        l.b(); l.a(false);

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
        // This is the same three-part network test as in loadSubjectMarks; without a connection
        // only a toast appears and the chart stays hidden with no data.
        connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // check Internet Connection before executing task for subjects
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The task is given this fragment, so every field it can reach has already been
            // assigned above this line.
            new SubjectDetailsTask(MonthSubjectWiseExamsAnalysisFragment.this).execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_month_sub_wise_exam_analysis, container, false);

    }

}
