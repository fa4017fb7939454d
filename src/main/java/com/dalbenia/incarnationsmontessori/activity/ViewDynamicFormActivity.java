/*
 * Displays a saved dynamic form read-only. onCreate reads the student, branch and year ids from
 * preferences and takes the form id, name and entry date from the launching intent. It sets the
 * title and the date line, and starts DynamicFormLoader with this activity only when a network is
 * connected; with no network it shows a toast and the list stays empty.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * Shows a dynamic form the student has already filled, one row per column with its saved value.
 */
public class ViewDynamicFormActivity extends AppCompatActivity {

    Activity hostActivity;
    Context appContext;
    LoadingDialog loadingDialog;
    ListView formListView;
    TextView entryDateText;
    /**
     * Kept as strings, with "0" as the fallback when the preference key is missing.
     */
    String studentEnrollmentId = "0";
    String branchId = "0";
    String academicYearId = "0";
    /**
     * Taken from the FormId extra; getInt gives 0 when the extra is absent.
     */
    int formId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dynamic_form);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        hostActivity = this;
        appContext = getApplicationContext();
        loadingDialog = new LoadingDialog(this);
        // The Calibri typeface is applied only to the entry date line here.
        Typeface typeface = AppUtils.loadCalibriTypeface(appContext);

        SharedPreferences preferences = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = preferences.getString("BranchIdKey", branchId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with them.
        Bundle extras = getIntent().getExtras();
        formId = extras.getInt("FormId");
        String formName = extras.getString("FormName");
        String entryDate = extras.getString("EntryDate");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);

        formListView = (ListView) findViewById(R.id.lst_dynamic_form);
        entryDateText = (TextView) findViewById(R.id.txv_entry_date);
        entryDateText.setTypeface(typeface);
        // The entry date line only shows when the list row carried a real date.
        if (entryDate != null && entryDate.length() > 0 && !entryDate.equalsIgnoreCase("null")) {
            // Joining the fromHtml result to a String turns it into plain text, so entities are
            // decoded but any styling is lost.
            entryDateText.setText("Form filled on " + AppUtils.fromHtml(entryDate));
        } else {
            entryDateText.setText("");
        }

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected()) {
            // The loader receives this activity, through which it can reach formId, the ids and
            // formListView.
            new DynamicFormLoader(this).execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as the back key.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
