/*
 * Runs username recovery in two network steps, both driven by onClick. checkDetailsButton
 * validates the mobile number and date of birth, then starts FetchUserEmailTask;
 * sendUsernameButton starts SendUserEmailTask. Both tasks receive this activity, so state travels
 * through its fields: fatherMotherMobile and studentDob are filled before the first task runs, and
 * mode and pendingText are read for the second. Clicking the date field opens a DatePickerDialog,
 * and onDateSet writes the chosen date back as text. As on the password screen, one dialog that
 * can't be cancelled is built once, and its okButton can finish the activity through finishOnOk.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Username recovery: the parent's mobile number and the child's date of birth find the parent
 * email registered with the school (father's first, else mother's); the username is then mailed
 * there.
 */
public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    EditText mobileEdit;
    EditText dobEdit;
    EditText fatherMotherEmailEdit;
    View emailLayout;
    Button checkDetailsButton;
    Button sendUsernameButton;
    String fatherMotherMobile = "";
    /** The date of birth as shown ("14 Jun 2019"), which FetchUserEmailTask parses. */
    String studentDob = "";
    /** The user id found for the details, sent back with the email. */
    int mode;
    /** The email the username is sent to. */
    String pendingText = "";
    boolean finishOnOk = false;
    ProgressHelper progressHelper;
    Dialog alertDialog;
    TextView alertText;
    private TextView okButton;

    /** Shows a message whose OK closes the screen. */
    static void showErrorMessage(ForgotUsernameActivity activity, String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new ForgotUsernameCancelListener(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");
        progressHelper = new ProgressHelper(this);

        mobileEdit = (EditText) findViewById(R.id.edt_mobile);
        dobEdit = (EditText) findViewById(R.id.edt_dob);
        fatherMotherEmailEdit = (EditText) findViewById(R.id.edt_email);
        emailLayout = findViewById(R.id.email_layout);
        checkDetailsButton = (Button) findViewById(R.id.btn_check_details);
        sendUsernameButton = (Button) findViewById(R.id.btn_send_username);
        // The email row and the send button start hidden, so on a fresh screen the only visible
        // request is the details check.
        emailLayout.setVisibility(View.GONE);
        sendUsernameButton.setVisibility(View.GONE);
        dobEdit.setOnClickListener(this);
        checkDetailsButton.setOnClickListener(this);
        sendUsernameButton.setOnClickListener(this);

        alertDialog = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCancelable(false);
        alertText = (TextView) alertDialog.findViewById(R.id.alert_text);
        okButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // Month is zero-based in both DatePicker and Calendar, so (2019, 5, 14) becomes "14 Jun
        // 2019". Locale.US gives English month abbreviations whatever the device language is, so
        // the text always has the same form. The time of day Calendar keeps is not formatted.
        date.set(year, month, dayOfMonth);
        dobEdit.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date.getTime()));
    }

    private boolean isConnected() {
        // True only when an active network exists and reports itself both available and connected.
        // A null from getActiveNetworkInfo (no network) short-circuits to false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onClick(View view) {
        if (view == dobEdit) {
            Calendar today = Calendar.getInstance();
            // The picker opens on the same day five years ago. setMaxDate(today) blocks future
            // birth dates, while any earlier date stays selectable.
            DatePickerDialog picker = new DatePickerDialog(this, this, today.get(Calendar.YEAR) - 5, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            picker.getDatePicker().setMaxDate(today.getTimeInMillis());
            picker.show();
        } else if (view == checkDetailsButton) {
            fatherMotherMobile = mobileEdit.getText().toString().trim();
            studentDob = dobEdit.getText().toString().trim();
            // Validation order: first the mobile length, then whether a date has been picked.
            // "98765" fails the first check, and any value of 10 or more characters passes it.
            if (fatherMotherMobile.length() < 10) {
                Toast.makeText(getApplicationContext(), "Enter a valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (studentDob.length() == 0) {
                Toast.makeText(getApplicationContext(), "Select Date of Birth", Toast.LENGTH_SHORT).show();
            } else if (isConnected()) {
                new FetchUserEmailTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (view == sendUsernameButton) {
            // Nothing is validated at this step. The task finds mode and pendingText as they
            // stand, which on a fresh screen is 0 and an empty string.
            if (isConnected()) {
                new SendUserEmailTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (view == okButton) {
            // Only this dialog's OK reaches this branch. finishOnOk decides whether the user stays
            // to retry or leaves the screen.
            alertDialog.dismiss();
            if (finishOnOk) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Dismissing before the screen leaves the foreground keeps the progress dialog from
        // outliving its window.
        if (progressHelper.isShowing()) {
            progressHelper.dismiss();
        }
        super.onPause();
    }
}
