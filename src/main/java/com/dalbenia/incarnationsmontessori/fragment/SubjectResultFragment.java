/*
 * Shows one student's per-subject results for a single objective, as a bar chart and as a table.
 * onActivityCreated reads stored IDs, copies the objective details from the host
 * ObjectiveDetailActivity and hides the main layout. It then starts StudentMarksTask2, but only
 * when a network connection is active. populateChart and populateTable both read the static
 * results list and take the fragment as an argument, so they need the views and chart lists that
 * onActivityCreated creates. onResume logs a page-view analytics event.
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ObjectiveDetailActivity;
import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SubjectResultFragment extends Fragment {

    static final String className = SubjectResultFragment.class.getName();
    /**
     * Static, so every instance shares it; each entry supplies one bar in populateChart and one
     * table row in populateTable, in the same order.
     */
    public static ArrayList<ObjectiveResult> results = new ArrayList<ObjectiveResult>();
    TableLayout marksTable;
    Activity activity;
    Context context;
    Typeface typeface;
    LoadingDialog dialogHelper;
    private SharedPreferences prefs;
    private android.net.ConnectivityManager connectivityManager;
    int objectiveId;
    String objectiveCode, studentEnrollmentId, branchSectionId, objectiveName;
    SharedPreferences.Editor prefsEditor;
    LinearLayout mainLayout;
    TextView alertMessage;
    /**
     * Created empty in onActivityCreated; populateChart only appends, so index i in barLabels and
     * barEntries describes the same result.
     */
    ArrayList<String> barLabels;
    ArrayList<BarEntry> barEntries;
    com.github.mikephil.charting.data.BarDataSet barDataSet;
    com.github.mikephil.charting.data.BarData barData;
    int termId;
    BarChart barChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_marks_result, container, false);
    }

    /**
     * Reads the stored user name, or an empty string if none is stored, and logs it with
     * PAGE_SUBJECT_RESULT on each resume; it relies on context, which onActivityCreated has
     * already set.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String usernamestr = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", usernamestr);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SUBJECT_RESULT", params);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, assets and system services, while activity
        // is kept for building views and dialogs.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);

        int currentapiVersion = Build.VERSION.SDK_INT;

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
// Logic for Preferences
        prefsEditor = prefs.edit();
        // A stored value wins; the field's current value, null on first use, is only the fallback
        // when the key is missing.
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchSectionId = prefs.getString("BranchSectionIDKey", branchSectionId);

        Log.e("MARKS DETAILS IDS:", branchSectionId + ":" + objectiveCode + ":" + Integer.toString(termId) + ":" + Integer.toString(objectiveId));

// Get objective details from ObjectiveDetailActivity
        objectiveId = ((ObjectiveDetailActivity)activity).typeId;
        objectiveCode = ((ObjectiveDetailActivity)activity).examName;
        termId = ((ObjectiveDetailActivity)activity).examinationId;
        objectiveName = ((ObjectiveDetailActivity)activity).examDate;

        dialogHelper = new LoadingDialog(activity);

// View Initialization
        mainLayout = (LinearLayout) getView().findViewById(R.id.ll_main);
        barChart = (BarChart) getView().findViewById(R.id.objResultBarChart);
        marksTable = (TableLayout) getView().findViewById(R.id.marks_table);

        alertMessage = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
        alertMessage.setText("No Data Available");
        alertMessage.setTypeface(typeface);
        alertMessage.setVisibility(View.GONE);

        // The main layout starts hidden, and the no-network branch below never shows it, so
        // without a connection the screen stays empty apart from the toast.
        mainLayout.setVisibility(View.GONE);
        barLabels = new ArrayList<String>();
        barEntries = new ArrayList<BarEntry>();

// Calling MarksResultAsyncTask

        connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // The task starts only when an active network exists and reports itself both available and
        // connected; in every other case only a toast appears and nothing is loaded.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new StudentMarksTask2(this).execute();
        } else {

            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Width 0 plus a weight makes the TableRow split its width in proportion to the weights, so
     * columns built with equal weights line up across rows; header cells use white text and 7px
     * vertical padding.
     */
    final TextView createHeaderCell(String colVal, int weight) {
        TextView tvCol = new TextView(activity);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        tvCol.setLayoutParams(params1);
        tvCol.setText(colVal);
        tvCol.setTextSize(12);
        tvCol.setTextColor(Color.WHITE);
        tvCol.setTypeface(typeface);
        tvCol.setGravity(Gravity.CENTER);
        tvCol.setBackgroundResource(R.drawable.border);
        tvCol.setPadding(5, 7, 5, 7);
        return tvCol;
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; its only exit is the OK button,
     * handled by SubjectResultDialogFinishListener with this fragment, and it needs
     * fragment.activity already set.
     */
    static void showAlertDialog(SubjectResultFragment fragment, String message) {
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new SubjectResultDialogFinishListener(fragment)).show();
    }

    /**
     * Same sizing rule as createHeaderCell, but with black text and taller vertical padding (10
     * instead of 7), so data rows sit higher than the header.
     */
    final TextView createDataCell(String colVal, int weight) {
        TextView tvCol = new TextView(activity);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        tvCol.setLayoutParams(params1);
        tvCol.setText(colVal);
        tvCol.setTextSize(12);
        tvCol.setTextColor(Color.BLACK);
        tvCol.setTypeface(typeface);
        tvCol.setGravity(Gravity.CENTER);
        tvCol.setPadding(5, 10, 5, 10);
        tvCol.setBackgroundResource(R.drawable.border);
        return tvCol;
    }

    static void populateChart(SubjectResultFragment fragment) {
        // Each bar shows the marks as a percentage of the total marks
        for (int index = 0; index < results.size(); index++) {
            // Both values are parsed from strings, so marks "45" with maxMarks "60" gives 45 * 100
            // / 60 = 75.0; non-numeric text throws NumberFormatException, and maxMarks "0" yields
            // infinity or NaN rather than an exception.
            float percentage = Float.parseFloat(results.get(index).marks) * 100.0F / Float.parseFloat(results.get(index).maxMarks);
            // The x index is the list position, which keeps bar i aligned with label i added
            // below.
            fragment.barEntries.add(new BarEntry(percentage, index));
        }
        for (int i = 0; i < results.size(); i++) {
            // Inserting at i while the list grows by one per pass acts as an append, so this only
            // keeps result order if barLabels starts empty.
            fragment.barLabels.add(i, results.get(i).subjectName);
        }
        fragment.barChart.setDescription("");
        com.github.mikephil.charting.components.YAxis firstAxis = fragment.barChart.r();
        firstAxis.i();
        firstAxis.h();
        com.github.mikephil.charting.components.YAxis secondAxis = fragment.barChart.s();
        secondAxis.i();
        secondAxis.h();
        fragment.barDataSet = new com.github.mikephil.charting.data.BarDataSet(fragment.barEntries, "Result");
        fragment.barData = new com.github.mikephil.charting.data.BarData(fragment.barLabels, fragment.barDataSet);
        fragment.barDataSet.a(com.github.mikephil.charting.h.a_2.d);
        // Data is attached only after every entry and label is in place, so the chart never sees a
        // partial set.
        fragment.barChart.setData(fragment.barData);
        fragment.barChart.a(3000);
    }

    static void populateTable(SubjectResultFragment fragment) {
        // Clearing first makes each call replace the table rather than stack a second copy beneath
        // the first.
        fragment.marksTable.removeAllViews();
        TableLayout table = new TableLayout(fragment.activity);
        TableRow headerRow = new TableRow(fragment.activity);
        // Weights total 12: subject, marks and both ranks take 2 each and the four single-letter
        // columns take 1 each, so the subject column gets 2/12 of the row; data cells use the same
        // weights.
        TextView subjectHeader = fragment.createHeaderCell("Subject Name", 2);
        TextView cHeader = fragment.createHeaderCell("C", 1);
        TextView wHeader = fragment.createHeaderCell("W", 1);
        TextView uHeader = fragment.createHeaderCell("U", 1);
        TextView dHeader = fragment.createHeaderCell("D", 1);
        TextView marksHeader = fragment.createHeaderCell("Marks", 2);
        TextView classRankHeader = fragment.createHeaderCell("Class Rank", 2);
        TextView overallRankHeader = fragment.createHeaderCell("Overall Rank", 2);
        headerRow.addView(subjectHeader);
        headerRow.addView(cHeader);
        headerRow.addView(wHeader);
        headerRow.addView(uHeader);
        headerRow.addView(dHeader);
        headerRow.addView(marksHeader);
        headerRow.addView(classRankHeader);
        headerRow.addView(overallRankHeader);
        headerRow.setBackgroundColor(fragment.getResources().getColor(R.color.ColorPrimary));
        table.addView(headerRow);
        for (int i = 0; i < results.size(); i++) {
            TableRow dataRow = new TableRow(fragment.activity);
            TextView subjectCell = fragment.createDataCell(results.get(i).subjectName, 2);
            TextView cCell = fragment.createDataCell(results.get(i).correct, 1);
            TextView wCell = fragment.createDataCell(results.get(i).incorrect, 1);
            TextView uCell = fragment.createDataCell(results.get(i).unattempted, 1);
            TextView dCell = fragment.createDataCell(results.get(i).wrongQuestions, 1);
            // DecimalFormat "##.##" keeps at most two decimals, drops trailing zeros and rounds
            // half-even: "87.456" becomes "87.46", "90.0" becomes "90", and "123.4" stays "123.4";
            // non-numeric marks throw.
            TextView marksCell = fragment.createDataCell(new DecimalFormat("##.##").format(Double.parseDouble(results.get(i).marks)), 2);
            TextView classRankCell = fragment.createDataCell(results.get(i).rank, 2);
            TextView overallRankCell = fragment.createDataCell(results.get(i).overallRank, 2);
            dataRow.addView(subjectCell);
            dataRow.addView(cCell);
            dataRow.addView(wCell);
            dataRow.addView(uCell);
            dataRow.addView(dCell);
            dataRow.addView(marksCell);
            dataRow.addView(classRankCell);
            dataRow.addView(overallRankCell);
            // Alternate row background colors
            dataRow.setBackgroundColor(i % 2 == 0 ? Color.WHITE : fragment.getResources().getColor(R.color.gray_accentlite));
            table.addView(dataRow);
        }
        fragment.marksTable.addView(table);
    }
}
