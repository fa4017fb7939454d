/*
 * Settings screen that wires six text entries to actions: the system notification settings for
 * this app, the privacy policy page, a feedback email, the notification help page, password
 * change, and review and rating. onCreate binds the entries, shows the app version and starts
 * LoadSettingsTask when the network is available, or shows an alert otherwise. The feedback email
 * is built from stored student details and device data. onResume logs a settings page view to
 * Firebase Analytics.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.List;

/**
 * Settings screen: notification settings, privacy policy, feedback, notification help,
 * password change and review and rating.
 */
public class SettingsActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Opened in onCreate and read later by onClick for the feedback details and by onResume for
     * the user name.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AppCompatActivity activity;
    Context context;
    LinearLayout reviewRatingLayout;
    LoadingDialog utilsHelper;
    private TextView notificationSettingsText;
    private TextView privacyPolicyText;
    private TextView feedbackText;
    private TextView appVersionText;
    private TextView notificationHelpText;
    private TextView changePasswordText;
    private TextView reviewRatingText;
    /**
     * Holds "V " plus the version name; it is shown on screen and reused in the feedback body.
     */
    private String appVersion;

    /**
     * This method used to get the version name of the application
     * <p>
     *
     * @param context Context will get a variable to access application-specific resources
     * @return String will return the version name of the application, or null if it cannot be found
     */
    private static String getAppVersionName(Context context) {
        String appVersion = null;
        try {
            String packagename = context.getPackageName();
            // Flag 0 asks for no extra package data; only versionName is used.
            appVersion = context.getPackageManager().getPackageInfo(packagename, 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Function to handle settings on opening it.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AppUtils2.applyStatusBarColor(this.getApplicationContext(), this.getWindow(), this.getSupportActionBar());
        activity = this;
        context = getApplicationContext();
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        utilsHelper = new LoadingDialog(activity);
        prefs = context.getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        notificationSettingsText = (TextView) findViewById(R.id.txv_notification_settings);
        privacyPolicyText = (TextView) findViewById(R.id.txv_privacy_policy);
        feedbackText = (TextView) findViewById(R.id.txv_send_feedback);
        appVersionText = (TextView) findViewById(R.id.txv_app_version);
        notificationHelpText = (TextView) findViewById(R.id.txv_notification_help);
        changePasswordText = (TextView) findViewById(R.id.txv_change_password);
        reviewRatingText = (TextView) findViewById(R.id.txv_review_and_rating);
        reviewRatingLayout = (LinearLayout) findViewById(R.id.ll_review_rating);

        notificationSettingsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        notificationHelpText.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        reviewRatingText.setOnClickListener(this);

        // setPaintFlags replaces the whole flag set, so only the underline flag stays set on this
        // view.
        notificationHelpText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Built once here and reused by onClick, so the feedback mail carries the same text shown
        // on screen.
        appVersion = "V " + getAppVersionName(getApplicationContext());
        appVersionText.setText(appVersion);
        // Without a network only the alert is shown; the entries stay clickable either way.
        if (AppUtils.isNetworkAvailable(context)) {
            new LoadSettingsTask(this).execute();
        } else {
            AppUtils.showAlertDialog(activity, "Please check your internet connection");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method used to send the feedback, preferring Gmail when it is installed
     *
     * @param recipients e-mail addresses the feedback is sent to
     * @param subject    subject of the feedback mail
     * @param message    body of the feedback mail
     */
    private void sendFeedbackEmail(String[] recipients, String subject, String message) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_TEXT, message);
        PackageManager pm = getApplicationContext().getPackageManager();
        // Lists every activity that can send a plain-text ACTION_SEND intent.
        List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
        ResolveInfo best = null;
        // Keeps the last match that looks like Gmail, judged by a package ending in ".gm" or a
        // class name containing "gmail".
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With no Gmail match the intent stays implicit, and the system resolves it, which may
        // show a chooser.
        if (best != null)
            email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(email);
    }

    /**
     * This method used to navigate from the selected settings entry to the specific activities
     *
     * @param view is a handler to respond the user selected event on which to operate
     */
    @Override
    public void onClick(View view) {
        if (view == notificationSettingsText) {
            Intent intent = new Intent();
            // Supplies both the older app_package and app_uid extras and the provider package
            // extra, so the system notification screen can find this app under either key style.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            startActivity(intent);
        } else if (view == privacyPolicyText) {
            final String url = getResources().getString(R.string.mcb_privacy_url);
            // Opened by whichever installed app handles ACTION_VIEW for the URL.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } else if (view == feedbackText) {
            SharedPreferences sharedPreference = getSharedPreferences("", MODE_PRIVATE);
            String OrganisationName = sharedPreference.getString("OrganisationNameKey", "");
            String Branch = sharedPreference.getString("branchnameKey", "");
            // These details come from the prefs field opened in onCreate; the branch above is read
            // through a second handle to the same preferences.
            String studentEnrollmentCode = prefs.getString("EnrollmentCode", "");
            String classDetails = prefs.getString("Class", "");
            String section = prefs.getString("SectionNameKey", "");
            String defaultOrg = context.getResources().getString(R.string.app_name);
            String subject = defaultOrg + " App Feedback";
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            // The body starts with blank lines and a separator so the user writes above it. Below
            // it come branch, enrollment code, class, section, app version, model and
            // manufacturer, for example "Class 2 - A".
            String feedBack = "\n\n -------------------------------------\nBranch : " + Branch
                    + "\n" + studentEnrollmentCode + "\n" + classDetails + " - " + section + "\nAndroid App Version : " + appVersion + "\n Model : " + model + "\n Manufacturer : " + manufacturer;
            String[] emailid = {"admin@support.example"};
            sendFeedbackEmail(emailid, subject, feedBack);
        } else if (view == notificationHelpText) {
            Intent intent = new Intent(getApplicationContext(), NotificationHelpActivity.class);
            // The help page address is passed under the "URL" extra for NotificationHelpActivity
            // to load.
            intent.putExtra("URL", getResources().getString(R.string.notification_help_url));
            startActivity(intent);
        } else if (view == changePasswordText) {
            Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
            startActivity(intent);
        } else if (view == reviewRatingText) {
            Intent intent = new Intent(getApplicationContext(), ReviewAndRatingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on each return to the foreground, so one event is logged per visit. The
        // user name defaults to an empty string when it is not stored.
        String userName = prefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SETTINGS", bundle);
    }
}
