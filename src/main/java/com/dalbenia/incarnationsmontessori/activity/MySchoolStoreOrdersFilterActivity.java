/*
 * Lets the user pick the academic year and status that filter the order list. The field
 * initialisers copy the list screen's static filters when the activity is created, so the current
 * choices appear preselected. The radio listeners record new choices in selectedAcademicYearId and
 * selectedStatus. Apply writes them back to the statics and closes the screen, and the list
 * reloads in its onResume. Leaving with Up or Back discards the choices, because the statics are
 * only written in onClick.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * Chooses the academic year and the status the order list is filtered by.
 */
public class MySchoolStoreOrdersFilterActivity extends AppCompatActivity implements View.OnClickListener {

    Activity hostActivity;
    Context context;
    LoadingDialog progressDialog;
    String schoolId = "0", studentId = "0";
    /**
     * Read once, when the activity object is built; later changes to the static do not reach it.
     */
    int selectedAcademicYearId = MySchoolStoreOrdersActivity.academicYearFilter;
    String selectedAcademicYear = "";
    /**
     * Same snapshot rule as the year: 0 means all statuses.
     */
    int selectedStatus = MySchoolStoreOrdersActivity.statusFilter;
    View academicYearLayout;
    RadioGroup academicYearGroup, statusGroup;
    Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders_filter);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Filter Orders");

        hostActivity = this;
        context = getApplicationContext();
        progressDialog = new LoadingDialog(this);
        // Read from preferences for AcademicYearsTask; "0" when missing.
        schoolId = AppUtils.getPreferences(context).getString("orgnizationIdKey", schoolId);
        studentId = AppUtils.getPreferences(context).getString("studentEnrollmentIdKey", studentId);

        academicYearLayout = findViewById(R.id.ll_academic_year);
        academicYearGroup = (RadioGroup) findViewById(R.id.rgp_academic_year);
        statusGroup = (RadioGroup) findViewById(R.id.rgp_status);
        applyButton = (Button) findViewById(R.id.btn_apply);
        academicYearGroup.setOnCheckedChangeListener(new AcademicYearRadioListener(this));
        statusGroup.setOnCheckedChangeListener(new OrderStatusRadioListener(this));
        applyButton.setOnClickListener(this);

        // The status buttons carry their filter value as the tag.
        for (int i = 0; i < statusGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) statusGroup.getChildAt(i);
            if (Integer.parseInt(button.getTag().toString()) == selectedStatus) {
                button.setChecked(true);
            }
        }
        // The year section is hidden until the academic years have been fetched.
        academicYearLayout.setVisibility(View.GONE);
        if (AppUtils.isNetworkAvailable(context)) {
            // With no network, only the status can be chosen, since the year section stays hidden.
            new AcademicYearsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The list screen reads both statics in its next onResume, which happens after finish
        // returns to it.
        MySchoolStoreOrdersActivity.academicYearFilter = selectedAcademicYearId;
        MySchoolStoreOrdersActivity.statusFilter = selectedStatus;
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaves without writing the filters, so the previous choices stand.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
