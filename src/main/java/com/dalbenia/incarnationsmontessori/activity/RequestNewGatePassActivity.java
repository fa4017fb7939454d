/*
 * Collects a gate pass request: a from date and an optional to date picked from dialogs, the
 * relation and name of the person collecting, and a reason. Separate listener classes handle the
 * spinner, the two date fields and the submit button, all sharing this activity's fields. The two
 * picking flags route the single onDateSet callback to the correct field. submitIfConnected checks
 * the form in a fixed order, then hands the reason and the current time to GatePassRequestTask.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Request a gate pass for a date range: who takes the student (a parent or another person) and
 * why.
 */
public class RequestNewGatePassActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Used both to format the chosen dates and to parse them back in submitIfConnected. The from
     * and to strings compare correctly only because both were written in this same pattern.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    final String[] relationOptions = {"Father", "Mother", "Other"};
    /**
     * relation is read from the text box only when the third option is selected. Otherwise it
     * keeps whatever value it already holds, and an empty value fails validation.
     */
    String relation = "", personName = "", photoBase64 = "";
    /**
     * 1 father, 2 mother, 3 someone else; sent as the going-with id.
     */
    int selectedRelationIndex = 1;
    /**
     * Tell onDateSet which field the picked date belongs to. Both are cleared after every pick.
     */
    boolean pickingFromDate, pickingToDate;
    String fromDate = "", toDate = "";
    View relationLayout;
    TextView relationInput, nameInput, fromDateText, toDateText;
    EditText reasonInput;
    Spinner relationSpinner;
    Button submitButton;

    /**
     * Opens a date picker for the from or to date, whichever flag is set, starting today.
     */
    void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // This activity acts as both context and listener, and the picker opens on today's date.
        DatePickerDialog dialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // No gate pass for a day already gone.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        // The minimum date is set one second before now, so today itself can still be chosen.
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based: month 2, day 5 formats as 03/05/ followed by the year.
        // The time of day carried over from now is dropped by the pattern.
        calendar.set(year, month, dayOfMonth);
        String date = DATE_FORMAT.format(calendar.getTime());
        if (pickingFromDate) {
            fromDate = date;
            fromDateText.setText(date);
        } else if (pickingToDate) {
            toDate = date;
            toDateText.setText(date);
        }
        // Clearing both flags means the next pick needs a fresh tap to choose its field.
        pickingFromDate = false;
        pickingToDate = false;
    }

    /**
     * Checks the form and sends the request when a network is connected.
     */
    void submitIfConnected() {
        if (selectedRelationIndex == 3) {
            relation = relationInput.getText().toString().trim();
        }
        personName = nameInput.getText().toString().trim();
        if (fromDate.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please select from date", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no to date, the pass covers the from date alone. Only the field is set; the to-date
        // label stays blank.
        if (toDate.length() == 0) {
            toDate = fromDate;
        }
        try {
            // before is strict, so equal dates pass. For example, from 03/10 and to 03/08 of the
            // same year is rejected.
            if (DATE_FORMAT.parse(toDate).before(DATE_FORMAT.parse(fromDate))) {
                Toast.makeText(getApplicationContext(), "To date must not be before from date", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Checked only after the dates, so a missing date is reported first even if name and
        // relation are also empty.
        if (relation.length() == 0 || personName.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter relation and name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (reasonInput.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter reason", Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network must exist, be available and be connected. Any missing condition shows the
        // toast instead.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected()) {
            // The request time is the current clock time in 12-hour form, such as "02:30 PM", in
            // US locale.
            new GatePassRequestTask(this, reasonInput.getText().toString().trim(),
                    new SimpleDateFormat("hh:mm a", Locale.US).format(new Date())).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_new_gate_pass);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Request Gate Pass");

        prefs = getSharedPreferences("", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);

        fromDateText = (TextView) findViewById(R.id.txv_from_date);
        toDateText = (TextView) findViewById(R.id.txv_to_date);
        relationSpinner = (Spinner) findViewById(R.id.spn_relation);
        relationLayout = findViewById(R.id.ll_relation);
        relationInput = (TextView) findViewById(R.id.edt_relation);
        nameInput = (TextView) findViewById(R.id.edt_name);
        reasonInput = (EditText) findViewById(R.id.edt_reason);
        submitButton = (Button) findViewById(R.id.btn_submit);

        relationSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.customlayout, relationOptions));
        relationSpinner.setOnItemSelectedListener(new GatePassRelationSpinnerListener(this));
        fromDateText.setOnClickListener(new GatePassFromDateClickListener(this));
        toDateText.setOnClickListener(new GatePassToDateClickListener(this));
        submitButton.setOnClickListener(new GatePassSubmitClickListener(this));
        // Hidden at start, since the default choice is index 1, which takes no typed relation.
        relationLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
