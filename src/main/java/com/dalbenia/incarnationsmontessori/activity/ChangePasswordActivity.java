/*
 * Collects the current, new and confirmed passwords, checks them in order and, when a network is
 * connected, runs ChangePasswordTask with this activity. The task works from the activity's
 * username and password fields, its loader and prefsEditor, so onCreate and onClick must set these
 * before it starts. finishChange closes the screen. Before closing, it opens the child list for
 * the saved login when no ProfileActivity is recorded as open.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

/**
 * Changes the saved login's password (ChangepasswordRequest). Opened with no extras when the
 * password has expired (after login, the splash screen's saved login or the OTP) and from the
 * drawer and Settings.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LoadingDialog loader;
    private ShowHidePasswordEditText currentPasswordEdit;
    private ShowHidePasswordEditText newPasswordEdit;
    private ShowHidePasswordEditText confirmPasswordEdit;
    private Button changeButton;
    /**
     * Package-private so ChangePasswordTask can read them; onClick fills the three password fields
     * just before the task starts.
     */
    String username = "";
    String currentPassword = "";
    String newPassword = "";
    String confirmPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        username = prefs.getString("usernamekey", "");
        loader = new LoadingDialog(this);
        currentPasswordEdit = (ShowHidePasswordEditText) findViewById(R.id.edt_current_password);
        newPasswordEdit = (ShowHidePasswordEditText) findViewById(R.id.edt_new_password);
        confirmPasswordEdit = (ShowHidePasswordEditText) findViewById(R.id.edt_confirm_password);
        changeButton = (Button) findViewById(R.id.btn_change_password);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on the change button; any other view returns at once.
        if (view != changeButton) {
            return;
        }
        currentPassword = currentPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        // The checks run in this order, and the first failure shows a toast and stops. A blank or
        // whitespace-only current or new password is rejected. The match test, however, compares
        // the untrimmed strings, so "abc" and "abc " differ.
        if (currentPassword.trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Enter Current Password", Toast.LENGTH_SHORT).show();
        } else if (newPassword.trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Enter New Password", Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(getApplicationContext(), "New Password and Confirm Password do not match", Toast.LENGTH_SHORT).show();
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // The network must be active, available and connected. With no network
            // getActiveNetworkInfo returns null, and the first test catches that before the other
            // two calls dereference it.
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                new ChangePasswordTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After a change the screen closes. When it was opened for an expired password no app screen
     * is left under it, so the child list of the saved login opens.
     */
    final void finishChange() {
        // A null ProfileActivity.currentActivity is taken to mean that no child list is open
        // beneath this screen, so one is opened.
        if (ProfileActivity.currentActivity == null) {
            Intent intent = new Intent(this, ProfileActivity.class);
            // The user id is saved as a string and parsed here, with "0" as the default; the
            // enrollment id is saved as an int and defaults to 0.
            intent.putExtra("UserId", Integer.parseInt(prefs.getString("UseridKey", "0")));
            intent.putExtra("StudentEnrollmentId", prefs.getInt("MainStudentEnrollmentId", 0));
            startActivity(intent);
        }
        finish();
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
        // The loader is dismissed when the screen leaves the foreground, so the dialog does not
        // stay on a window that is going away.
        if (loader.isShowing()) {
            loader.dismiss();
        }
        super.onPause();
    }
}
