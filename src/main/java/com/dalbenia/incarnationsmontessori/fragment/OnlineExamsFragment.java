/*
 * Fragment screen that reads the student's enrollment and academic-year ids from shared
 * preferences and sets up a vertical RecyclerView with a no-data label. On each resume it logs a
 * page event to Firebase Analytics, then, if a network is up, starts an OnlineExamsLoadTask that
 * is given this fragment. View lookups happen in onActivityCreated, which runs after onCreateView
 * has inflated the layout, so getView() returns that layout there. onActivityCreated also sets
 * context, which onResume depends on.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class OnlineExamsFragment extends Fragment {

    static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.fragment.OnlineExamsFragment";

    Activity activity;
    Context context;

    RecyclerView recyclerView;
    TextView noDataText;

    String studentEnrollmentId, academicYearId;
    LoadingDialog appHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        appHelper = new LoadingDialog(activity);

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The current field value is the fallback when the key is absent; the field has no
        // initializer, so a missing key leaves the id null.
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);

        noDataText = (TextView) getView().findViewById(R.id.txv_no_data);

        recyclerView = (RecyclerView) getView().findViewById(R.id.rcv_students);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Both the list and the no-data label start hidden, and nothing in this class makes them
        // visible again.
        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu(true) is what makes the fragment receive onCreateOptionsMenu at all.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater); // call super class

        // findItem returns null when the menu has no item with this id, so the next line relies on
        // the host's menu containing action_search.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_exams, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this.getActivity()).logEvent("PAGE_ONLINE_EXAMS", params);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and the first test catches
        // that before isAvailable or isConnected is called on it. When offline, a toast is shown
        // and the early return skips the load.
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh task is built and executed on every resume, so coming back to this screen
        // triggers another load.
        OnlineExamsLoadTask eventsLoad = new OnlineExamsLoadTask(this);
        eventsLoad.execute();
    }
}
