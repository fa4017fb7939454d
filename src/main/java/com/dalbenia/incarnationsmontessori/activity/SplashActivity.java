/*
 * Starts the app by making sure the phone-state permission is granted and then checking for a
 * saved login. A saved username and password, together with the isloggedin flag, start
 * SplashLoginTask, and loggedIn is set first so that the branch buttons stay idle meanwhile. A
 * refused permission offers Retry or Exit, and a missing network shows a message whose OK closes
 * the app. The alert dialog's OK clears the saved login flag, so the next start waits for a branch
 * to be picked. The device id, device info, app version and notification type are kept in fields
 * for the login task and the later screens.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * The launcher. Asks for the phone-state permission (used for the device id sent at login), then
 * logs in again with the saved login, or waits for the user to pick one of the two branches,
 * which opens the login screen.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties the permission answer to this request; answers with any other code
     * are ignored.
     */
    private static final int PHONE_STATE_REQUEST = 101;

    /** True while the saved login is being checked; the branch buttons do nothing meanwhile. */
    static boolean loggedIn = false;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LoadingDialog loader;
    Dialog dialog;
    TextView alertText;
    private TextView okButton;
    String username = "";
    String password = "";
    String deviceId;
    String registerId;
    String deviceInfo = "";
    String appVersion = "";
    String packageName = "";
    String playStoreUrl = "";
    String notificationType;

    /** Shows a message whose OK closes the splash screen. */
    static void showErrorMessage(SplashActivity activity, String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new ExitDialogClickListener(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Reset on every launch, so a flag left set by an earlier screen does not lock the branch
        // buttons.
        loggedIn = false;
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A push notification opens the app with the module it is about; it is passed on to the
        // child list, which opens that module after the child is picked.
        notificationType = getIntent().getStringExtra("Type");
        // Read from the same preferences as the saved login, and kept for the login request.
        registerId = prefs.getString("RegisterId", "");
        // Sent with the login, for example as "Android,Samsung,SM-A105F".
        deviceInfo = "Android," + Build.MANUFACTURER + "," + Build.MODEL;
        // If the package cannot be found, the version and store link keep their empty defaults,
        // and startup goes on.
        try {
            packageName = getApplicationContext().getPackageName();
            appVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        loader = new LoadingDialog(this);

        dialog = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCancelable(false);
        alertText = (TextView) dialog.findViewById(R.id.alert_text);
        okButton = (TextView) dialog.findViewById(R.id.ok_alert_dialog);
        okButton.setOnClickListener(this);

        // Each branch button has its own listener, which is what leads to the login screen.
        findViewById(R.id.btn_foundation_login).setOnClickListener(new BranchLoginClickListener(this));
        findViewById(R.id.btn_montessori_login).setOnClickListener(new MontessoryLoginClickListener(this));

        // The saved login is checked only once the permission is held, because the device id is
        // read in checkSavedLogin.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            checkSavedLogin();
        } else {
            requestPhonePermission();
        }
    }

    final void requestPhonePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PHONE_STATE_REQUEST) {
            return;
        }
        // An empty result means the request was interrupted, and it is handled the same as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkSavedLogin();
        } else {
            // Retry asks again and Exit closes the app, so the app never goes on without the
            // permission.
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                    .setMessage("The app needs the phone permission to identify this device. Please allow it to continue.")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new RetryDialogClickListener(this))
                    .setNegativeButton("Exit", new ExitDialogClickListener(this))
                    .show();
        }
    }

    /**
     * With a saved login (stored after a completed login and cleared by logout) the login is
     * checked again in the background; otherwise the branch buttons wait for the user.
     */
    private void checkSavedLogin() {
        // The device id is read before the login checks, so it is set even when the user logs in
        // through a branch button.
        deviceId = AddAccountActivity.readDeviceId(this);
        username = prefs.getString("usernamekey", "");
        password = prefs.getString("passwordkey", "");
        // All three are needed: the flag and a non-empty username and password. Any one missing
        // leaves the user on the branch buttons.
        if (!prefs.getBoolean("isloggedin", false) || username.length() == 0 || password.length() == 0) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network must exist, be available and be connected. Otherwise the error dialog's OK
        // closes the app instead of falling back to the buttons.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Set before the task starts, so a tap on a branch button during the check does
            // nothing.
            loggedIn = true;
            new SplashLoginTask(this).execute();
        } else {
            showErrorMessage(this, "Please check your internet connection and try again.");
        }
    }

    @Override
    public void onClick(View v) {
        // OK of a refused saved login: the login is forgotten and the branch buttons work again.
        if (v == okButton && dialog.isShowing()) {
            dialog.dismiss();
            loggedIn = false;
            // commit writes the flag at once, so a restart straight after this also skips the
            // saved login.
            prefsEditor.putBoolean("isloggedin", false);
            prefsEditor.commit();
        }
    }

    @Override
    protected void onPause() {
        // The loader is closed before the screen goes to the background, so it is not left showing
        // on a paused window.
        if (loader.isShowing()) {
            loader.dismiss();
        }
        super.onPause();
    }
}
