/*
 * Shows the selected student's profile header and two tabs, reading the values that
 * ProfileActivity stored in the shared preferences file. onCreate fills the header through
 * updateHeader and links the tab strip to the pager: page swipes move the selected tab, and tab
 * taps go to ProfileTabSelectedListener. Each onResume logs a page view and, when online, starts a
 * background profile load. The options menu opens settings or the QR and barcode screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.squareup.picasso.Picasso;

public class ProfileTabsActivity extends AppCompatActivity {
    private static final String className = ProfileTabsActivity.class.getCanonicalName();
    TabLayout tabLayout;
    ViewPager viewPager;
    String profilePicPath = "";
    String studentName = "";
    String organisationName = "";
    String classLabel = "";
    String branchName = "";
    ImageView profileImage;
    Context appContext;
    LoadingDialog loadingDialog;
    SchoolDatabaseHelper profileDataCache = null;
    TextView titleText, classNameText, branchNameText;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    String userId = "";
    String enrollmentId = "";
    private ConnectivityManager connectivityManager;
    private Typeface typeface;
    private AppCompatActivity activity;
    /**
     * Tab labels in display order; indexes 0 and 1 become the first and second tab.
     */
    private String [] tabTitles = new String[]{"Personal Details", "Parent Details"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_details);
		AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());
        appContext = getApplicationContext();
        activity = this;
        int currentapiVersion = Build.VERSION.SDK_INT;

        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        loadingDialog = new LoadingDialog(ProfileTabsActivity.this);

        profileImage = (ImageView) findViewById(R.id.icon);

        profileDataCache = new SchoolDatabaseHelper(appContext);
        // The same unnamed preference file that ProfileActivity writes when a profile is picked.
        preferences = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);

        titleText = (TextView) findViewById(R.id.title);
        classNameText = (TextView) findViewById(R.id.profile_classname_text);
        branchNameText = (TextView) findViewById(R.id.branchname);
        titleText.setTypeface(Typeface.SERIF);
        classNameText.setTypeface(typeface);
        branchNameText.setTypeface(typeface);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps the selected tab in step with the visible page as the pager moves.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new ProfileTabSelectedListener(this));
        // The header is filled from preferences once, at creation.
        updateHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_menu, menu);

        return true;
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        String username = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_PROFILE", params);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A load starts each time the screen resumes with a connection; offline, only a short
        // toast is shown.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            ProfileLoadTask profileLoadTask = new ProfileLoadTask(ProfileTabsActivity.this);
            profileLoadTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Turns the stored picture path into one that can be loaded. The "~" is removed, and a path
     * naming the "NoPicture" image gets the payonline_url prefix if it lacks it, e.g.
     * "~/img/NoPicture.png" becomes the prefix plus "/img/NoPicture.png". An empty or "null" path
     * loads the bundled nopicture drawable instead. Either image is cut to a circle and cropped to
     * 100 by 100.
     */
    final void updateHeader() {
        profilePicPath = preferences.getString("ProfilePicPath", "");
        profilePicPath = profilePicPath.replace("~", "");
        if (profilePicPath.contains("NoPicture")) {
            if (!profilePicPath.contains(getResources().getString(R.string.payonline_url)))
            {
                profilePicPath=getResources().getString(R.string.payonline_url)+profilePicPath;
            }
        }
        if (profilePicPath.equalsIgnoreCase("null") || profilePicPath.length() <= 0) {

            Picasso.get()
                    .load(R.drawable.nopicture)
                    .transform(new CircleTransform(100))
                    .resize(100,100)
                    .centerCrop()
                    .into(profileImage, null);
        } else {
            Picasso.get()
                    .load(profilePicPath)
                    .transform(new CircleTransform(100))
                    .resize(100,100)
                    .centerCrop()
                    .into(profileImage, null);
        }
        studentName = preferences.getString("Name", "");
        titleText.setText(studentName);
        branchName = preferences.getString("branchnameKey", "");

        branchNameText.setText(branchName);

        // Shows class and section joined by " - ", e.g. "5" and "B" give "5 - B"; if both are
        // missing, only " - " is shown.
        classNameText.setText(preferences.getString("Class", "") + " - " + preferences.getString("SectionNameKey", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow acts like back and consumes the event.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.settings: {
                Intent settingsIntent = new Intent(ProfileTabsActivity.this, SettingsActivity.class);
                startActivity(settingsIntent);
            }
                // After starting settings, the event falls through to the superclass, while the QR
                // entry returns true instead.
                break;

            case R.id.qr_code: {
                Intent qrCodeIntent = new Intent(getApplicationContext(), StudentQRAndBarCodeActivity.class);
                startActivity(qrCodeIntent);
            }
            return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
