/*
 * Shows the student's attendance as a table and a pie chart. onActivityCreated reads the user,
 * class, enrollment and academic-year ids from shared preferences and finds the table, graph and
 * chart views. It records the current month and day names and starts AttendanceLoadTask only when
 * a network is connected. The fields are package-visible, so the task, which is given this
 * fragment, can reach them. The three cell builders create table cells whose widths are shared out
 * by layout weight.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AttendanceFragment extends Fragment  {
    /**
     * Holds the fully qualified class name and belongs to each instance, not the class.
     */
    public String TAG = AttendanceFragment.class.getName();
    String userId;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Static, so every instance shares one typeface. Each onActivityCreated reloads it from the
     * Calibri.ttf asset.
     */
    public static Typeface typeface;
    String currentMonthName;
    String dayOfMonth;
    String enrollmentId;
    String classId;
    double presentPercent;
    double absentPercent;
    String currentDayName;
    String currentYear;
    Calendar calendar = Calendar.getInstance();
    com.dalbenia.incarnationsmontessori.utils.ChartUtils appUtils;
    String academicYearId;
    LinearLayout graphFrame, mainLayout, graphLayout;
    double latePercent;
    double excusedPercent;
    double holidayPercent;
    double leavePercent;
    String totalDays;
    String presentDays;
    String absentDays;
    Context context;
    Activity activity;

    ArrayList<String> monthNames = new ArrayList<String>();
    TableLayout attendanceTable;
    /**
     * A static list, so its contents outlive a single fragment instance.
     */
    public static ArrayList<com.dalbenia.incarnationsmontessori.model.AttendanceRecord> attendanceRecords = new ArrayList<com.dalbenia.incarnationsmontessori.model.AttendanceRecord>();
    TextView monthNameText;

    PieChart pieChart;
    private ConnectivityManager connectivityManager;
    com.dalbenia.incarnationsmontessori.utils.LoadingDialog loadingDialog;
    TextView alertMessageText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity =getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        preferences = context.getSharedPreferences("",
                Context.MODE_PRIVATE);


        preferencesEditor = preferences.edit();
        userId = preferences.getString("UseridKey", userId);
        // Fields still null on a new fragment act as defaults, so missing keys leave them null.
        classId = preferences.getString("ClassidKey", classId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId  = preferences.getString("AcademicyearIdKey",academicYearId);
        typeface = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");

        loadingDialog = new com.dalbenia.incarnationsmontessori.utils.LoadingDialog(activity);

        attendanceTable = (TableLayout)getView().findViewById(R.id.tl_attendance);
        graphFrame = (LinearLayout)getView().findViewById(R.id.frmGraph);

        mainLayout = (LinearLayout)getView().findViewById(R.id.ll_main);
        graphLayout = (LinearLayout)getView().findViewById(R.id.ll_graph);
        mainLayout.setVisibility(View.VISIBLE);
        pieChart = (PieChart)getView().findViewById(R.id.piechart);

        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        monthNameText = (TextView) getView().findViewById(R.id.month_name);
        monthNameText.setTypeface(Typeface.SERIF);
        alertMessageText.setText("Attendance not Available");
        alertMessageText.setTypeface(typeface);
        alertMessageText.setVisibility(View.GONE);




        // This local shadows the calendar field, so the names below come from a fresh instance
        // taken at this moment.
        Calendar calendar = Calendar.getInstance();
        // The month name is in the default locale, for example "March" in English. dayOfMonth is
        // the plain number, such as "7".
        currentMonthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        dayOfMonth = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        currentDayName = calendar.getDisplayName(Calendar.DAY_OF_MONTH, Calendar.LONG, Locale.getDefault());

        appUtils = new com.dalbenia.incarnationsmontessori.utils.ChartUtils(context);

        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike the assignments page there is no pull-to-refresh here. Without a network the user
        // only gets a toast, and nothing loads until the fragment is created again.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            AttendanceLoadTask attendanceLoadTask = new AttendanceLoadTask(this);
            attendanceLoadTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * A width of 0 with a weight makes each row share its width by weight. A row with one label
     * cell (1.5) and two plain cells (1 each) gives the label 1.5 of 3.5 parts, about 43%.
     */
    final TextView createCell(String value) {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        tv.setText(value);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 10, 0, 20);
        tv.setBackgroundResource(R.drawable.border);
        return tv;
    }
    /**
     * Header cells take their weight from the caller, so header columns can be sized to line up
     * with the body cells below.
     */
    final TextView createHeaderCell(String value, float weight) {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight));
        tv.setText(value);
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(Typeface.SERIF);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.border);
        tv.setPadding(5,7,5,7);
        return tv;
    }
    /**
     * Label cells have a fixed weight of 1.5, wider than plain cells at 1. Every index other than
     * 0 gets black text.
     */
    final TextView createLabelCell(String value, int index) {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, (float)1.5));
        tv.setText(value);
        tv.setTextSize(16);
        if (index == 0) {
            // the first cell is shown as an underlined link
            tv.setPaintFlags(tv.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            tv.setTextColor(Color.BLUE);
        }else {
            tv.setTextColor(Color.BLACK);
        }

        tv.setTypeface(typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 10, 0, 20);
        tv.setBackgroundResource(R.drawable.border);
        return tv;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item is hidden because this page has nothing to filter.
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        // The open loading dialog is dismissed when the page is paused.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

        String user_name;
        // On each resume this logs a PAGE_ATTENDANCE event with the stored user name, or an empty
        // string if none is saved.
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        user_name = settings.getString("usernamekey", "");

        // Sets the user name for tracking
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
        //Logs an app event.
        mFirebaseAnalytics.logEvent("PAGE_ATTENDANCE", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
