/*
 * Builds the parent login screen, tints it with the stored branch colour, and collects what a
 * login request needs: device id, push registration id, device description, app version and
 * package name. A click on login checks the typed fields and the network, then starts a LoginTask.
 * That task reads username, password, the collected ids, fromScreen, the loader and the alert
 * dialog straight from this activity's fields. onCreate must therefore have finished before any
 * click. The forgot links open their own screens, and the alert's OK only closes it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

/**
 * Parent login with username and password (CHK_Parentlogin_Latest). Started with the extra
 * "From" after the branch choice on the splash screen, after logout, and when a saved login is
 * refused. The branch's colour chosen on the splash screen tints the screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared with LoginTask, which saves the successful login through this same editor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * LoginTask shows this before its request and dismisses it when the reply is handled; onPause
     * also dismisses it.
     */
    LoadingDialog loader;
    /**
     * One dialog serves every message, such as a server refusal or a network error; its text is
     * set through alertText before each show.
     */
    Dialog alertDialog;
    TextView alertText;
    private TextView okButton;
    private EditText usernameEdit;
    private ShowHidePasswordEditText passwordEdit;
    private Button loginButton;
    private TextView forgotPasswordView;
    private TextView forgotUsernameView;
    /**
     * Refilled with spaces removed on each login click; LoginTask sends and then saves these
     * values.
     */
    String username = "";
    String password = "";
    /**
     * Read once in onCreate and sent unchanged with every login attempt.
     */
    String deviceId;
    String registerId;
    String deviceInfo = "";
    /**
     * These stay empty if the package lookup in onCreate fails, and the store link for a forced
     * upgrade is then empty too.
     */
    String appVersion = "";
    String packageName = "";
    String playStoreUrl = "";
    /**
     * The "From" extra; LoginTask clears the stored accounts only when it equals FromSplash,
     * ignoring case.
     */
    String fromScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        fromScreen = getIntent().getStringExtra("From");
        // Falls back to the dark theme colour when no branch colour was stored; the same value
        // tints the action bar, the status bar and the login button.
        int loginColor = prefs.getInt("Main_login_Color", getResources().getColor(R.color.IncarnationMontessoryDarkColor));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Login");
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(loginColor));
        }
        // setStatusBarColor exists only from Lollipop on, and the system-bar-backgrounds flag must
        // be set for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(loginColor);
        }

        deviceId = AddAccountActivity.readDeviceId(this);
        registerId = prefs.getString("RegisterId", "");
        // A device reporting manufacturer X and model Y gives "Android,X,Y".
        deviceInfo = "Android," + Build.MANUFACTURER + "," + Build.MODEL;
        // If the lookup throws, appVersion, packageName and playStoreUrl keep their empty defaults
        // and login still works.
        try {
            packageName = getApplicationContext().getPackageName();
            appVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        usernameEdit = (EditText) findViewById(R.id.username_edit);
        passwordEdit = (ShowHidePasswordEditText) findViewById(R.id.password_edit);
        loginButton = (Button) findViewById(R.id.login_textview);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password_textview);
        forgotUsernameView = (TextView) findViewById(R.id.forgot_username_textview);
        loginButton.setBackgroundColor(loginColor);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        forgotUsernameView.setOnClickListener(this);
        // The last username is offered again; the password is always typed.
        usernameEdit.setText(prefs.getString("usernamekey", ""));

        loader = new LoadingDialog(this);
        alertDialog = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCanceledOnTouchOutside(true);
        // The text view and OK button belong to the dialog's layout, so they are looked up on the
        // dialog rather than on the activity.
        alertText = (TextView) alertDialog.findViewById(R.id.alert_text);
        okButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            // Spaces are dropped, as on the add-account screen.
            username = usernameEdit.getText().toString().replace(" ", "");
            password = passwordEdit.getText().toString().replace(" ", "");
            // The checks run in order, so an empty username is reported before an empty password;
            // a username typed as "  " becomes "" and gets the first toast.
            if (username.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_SHORT).show();
            } else if (password.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no network, and it is tested
                // first so the later calls on it cannot throw.
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    // A fresh task is made for each attempt, because an AsyncTask instance can
                    // execute only once.
                    new LoginTask(this).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view == forgotPasswordView) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (view == forgotUsernameView) {
            startActivity(new Intent(this, ForgotUsernameActivity.class));
        } else if (view == okButton) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        // Closing the loader before pausing keeps its window from staying attached once the screen
        // leaves the foreground, for example when LoginTask opens the next screen.
        if (loader.isShowing()) {
            loader.dismiss();
        }
        super.onPause();
    }
}
