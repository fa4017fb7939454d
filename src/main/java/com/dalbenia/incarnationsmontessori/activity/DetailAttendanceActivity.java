/*
 * Shows a month's attendance. The month name, month id and year id arrive as Intent extras, and
 * the user, class, enrollment and academic-year ids come from saved preferences.
 * AttendanceLoadTask is started only when a network connection is up. The table container, the
 * initially hidden no-data text and createStatusIcon are prepared for its use, and each resume
 * logs an analytics event.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class DetailAttendanceActivity extends AppCompatActivity {

    Typeface typeface;
    String monthName;
    int monthId, yearId;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String userId, enrollmentId, classId, academicYearId;
    TextView noDataText;

    private AppCompatActivity activityRef;
    private ConnectivityManager connectivityManager;
    LoadingDialog progressDialog;
    TableLayout attendanceContainer;
    public String tag = DetailAttendanceActivity.class.getName();

    /**
     * Builds an image sized for a TableRow cell: wrap-content layout, capped at 10 pixels each
     * way, with 5 and 7 pixels of padding. The given drawable is set as the background, not as the
     * image source.
     */
    final ImageView createStatusIcon(int id){
        ImageView statusImage = new ImageView(this);
        statusImage.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        statusImage.setMaxHeight(10);
        statusImage.setMaxWidth(10);
        statusImage.setPadding(5, 7, 5, 7);
        statusImage.setBackgroundResource(id);
        return statusImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        activityRef = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        // Each id falls back to the field's current value, which is still null here, so a missing
        // key leaves that id null.
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userId = prefs.getString("UseridKey", userId);
        classId = prefs.getString("ClassidKey", classId);
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        monthName = getIntent().getExtras().getString("MonthName");
        // getInt returns 0 when MonthID or YearId is absent.
        monthId = getIntent().getExtras().getInt("MonthID");
        yearId = getIntent().getExtras().getInt("YearId");
        getSupportActionBar().setTitle(monthName);
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        progressDialog = new LoadingDialog(this);
        attendanceContainer = (TableLayout)findViewById(R.id.tl_daily_attendance);
        noDataText = (TextView)findViewById(R.id.nodata_text);
        // The no-data text starts hidden and is styled with the Calibri face.
        noDataText.setVisibility(View.GONE);
        noDataText.setTypeface(typeface);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Loading runs only when an active network is both available and connected. Otherwise only
        // a toast appears and the table stays empty.
        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            AttendanceLoadTask attendanceLoadTask = new AttendanceLoadTask(DetailAttendanceActivity.this);
            attendanceLoadTask.execute();
        }else{
            Toast.makeText(
                    getApplicationContext(),
                    "Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up calls super.onBackPressed directly and leaves without setting a result.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reads from the prefs opened in onCreate, which always runs before onResume.
        String userName = prefs.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        firebaseAnalytics.logEvent("PAGE_DETAIL_ATTENDANCE", bundle);

    }
}
