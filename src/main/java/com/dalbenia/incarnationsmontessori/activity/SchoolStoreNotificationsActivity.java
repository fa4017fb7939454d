/*
 * Lists the school store's messages about the student's orders. The view is inflated by hand and
 * wrapped in NotificationsBinding, so the load task can reach the views through binding. The
 * enrolment id comes from the saved preferences, and the list is loaded once, when the screen is
 * created.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.databinding.NotificationsBinding;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * The messages the school store sent about the student's orders.
 */
public class SchoolStoreNotificationsActivity extends AppCompatActivity {

    Activity activity;
    Context context;
    LoadingDialog dataHelper;
    String enrollmentId = "0";
    NotificationsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_school_store_notifications, null);
        setContentView(root);
        // Wraps the view that was already inflated instead of inflating it through the binding, so
        // the binding's views are the ones on screen.
        binding = new NotificationsBinding(null, root);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Store Notifications");
        activity = this;
        context = getApplicationContext();
        dataHelper = new LoadingDialog(this);
        // Kept as "0" when no student is saved; the load task sends whatever this holds.
        enrollmentId = AppUtils.getPreferences(context).getString("studentEnrollmentIdKey", enrollmentId);
        // Hidden until the load task finds the list empty.
        binding.txvNoData.setVisibility(View.GONE);
        // Without a network the screen stays empty, and the load is not retried until the screen
        // is opened again.
        if (AppUtils.isNetworkAvailable(context)) {
            new LoadNotificationsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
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
