package com.dalbenia.incarnationsmontessori.activity;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;

/**
 * Purpose: Activity to show the transport notifications to the user
 */
public class TransportNotificationsActivity extends AppCompatActivity {

    SharedPreferences preferences;
    // managing network
    private ConnectivityManager connectivityManager;

    // List view object to list the
    // transport notification for the user
    ListView notificationList;
    /**
     * "0" is the fallback when no enrollment id is stored; the loader receives it unchanged.
     */
    String enrollmentId = "0";

    /**
     * typeface to set the font for
     * the different views.
     */
    private Typeface typeface;

    ProgressHelper progressHelper;

    TextView noDataText;

    @Override
    public void onBackPressed() {
        // finish() replaces the default back handling, so this screen always closes on back.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_notifications);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());


        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        // Set the title.
        getSupportActionBar().setTitle( "Transport Notifications");
        // show the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the shared preferences.
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        // The field's initial "0" doubles as the default for a missing key.
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);

        progressHelper = new ProgressHelper(TransportNotificationsActivity.this);
        // Initialize the list object.
        notificationList = (ListView) findViewById(R.id.lst_notification);
        noDataText = (TextView)findViewById(R.id.txv_no_data);
        // Zero divider height lets each notification row draw its own spacing.
        notificationList.setDividerHeight(0);
        noDataText.setTypeface(typeface);

        // check for network connection
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connection nothing loads and noDataText keeps whatever the layout gives it.
        if ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            TransportNotificationsLoader transportNotificationsTask = new TransportNotificationsLoader(TransportNotificationsActivity.this);
            transportNotificationsTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // close this activity and return to previous activity (if there is any)
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences globalPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = globalPreferences.getString("usernamekey", "");

        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        // log an event
        firebaseAnalytics.logEvent("PAGE_TRANSPORT_NOTIFICATIONS", bundle);
    }
}
