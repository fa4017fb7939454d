/*
 * Fills the about screen's text views once, in onCreate. It shows the app name resource and the
 * installed version name from the package manager. It also shows the organisation, branch name,
 * branch address and web site read from shared preferences, each defaulting to an empty string.
 * Nothing is refreshed later, so values saved while the screen is open appear only on a later
 * visit.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * About the app: its name and version, and the school and branch the logged-in student belongs
 * to, with the branch's address and web site.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        getSupportActionBar().setTitle("Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        String version = "";
        try {
            // Any exception here leaves version empty, so the line reads just "Version ".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.txv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txv_version)).setText("Version " + (version == null ? "" : version));
        ((TextView) findViewById(R.id.txv_org_name)).setText(prefs.getString("OrganisationNameKey", ""));
        ((TextView) findViewById(R.id.txv_branch_name)).setText(prefs.getString("branchnameKey", ""));
        ((TextView) findViewById(R.id.txv_branch_address)).setText(prefs.getString("BranchAddressKey", ""));
        String website = prefs.getString("BranchWebsiteUrl", "");
        ((TextView) findViewById(R.id.txv_website)).setText(website.equalsIgnoreCase("null") ? "" : website);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
