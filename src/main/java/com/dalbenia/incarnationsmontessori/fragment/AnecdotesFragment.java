/*
 * Shows the student's anecdotal records in a list. onActivityCreated reads the user, enrollment,
 * year and section IDs from shared preferences and sets up the list and the No Data Available
 * text, both hidden. It then creates a SchoolDatabaseHelper and, if a network is connected, starts
 * FetchAnecdotesTask with this fragment; otherwise it shows a toast. The search menu item is
 * hidden here, and each resume logs an analytics event with the stored user name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.AnecdoteAdapter;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.model.AnecdotalRecord;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class AnecdotesFragment extends Fragment {

    public static final String TAG = AnecdotesFragment.class.getCanonicalName();

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    Activity activity;
    ListView anecdotesList;
    SchoolDatabaseHelper database = null;
    TextView messageText;
    /**
     * Defaults kept when the matching preference key is missing.
     */
    String userId = "0";
    String enrollmentId = "0";
    String sectionId = "0";
    String academicYearId = "0";
    /**
     * The record list and adapter are package-private, so the fetch task built with this fragment
     * can reach them.
     */
    ArrayList<AnecdotalRecord> anecdotes = new ArrayList<>();
    AnecdoteAdapter adapter = null;
    private Typeface typeface;
    LoadingDialog progressDialog;
    private ConnectivityManager connectivityManager;
    public static final String FIREBASE_CHILD_PAGE_ANECDOTES = "PAGE_ANECDOTES";
    public static final String FIREBASE_CHILD_USER_NAME = "user_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the Fragment
        return inflater.inflate(R.layout.fragment_anecdotes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        context = getActivity().getApplicationContext();

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        sectionId = preferences.getString("BranchSectionIDKey", sectionId);

        // Verbose log of the user ID; no other code here depends on it.
        Log.v(TAG, "UserID ::" + userId);

        progressDialog = new LoadingDialog(getActivity());

        anecdotesList = (ListView) getView().findViewById(R.id.lst_anecdotal_details);

        // Zero divider height removes the gaps between rows.
        anecdotesList.setDividerHeight(0);

        messageText = (TextView) getView().findViewById(R.id.alert_message_text);
        messageText.setText("No Data Available");
        messageText.setTypeface(typeface);
        messageText.setVisibility(View.GONE);

        // The list starts hidden, and no method of this class shows it again.
        anecdotesList.setVisibility(View.GONE);

        // Created before the fetch task starts.
        database = new SchoolDatabaseHelper(context);

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connected network nothing is fetched, and the user sees only a toast.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new FetchAnecdotesTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu must contain action_search, or findItem returns null; the alerts screen shows
        // this same item.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public void onPause() {
        // progressDialog is set in onActivityCreated, which must have run before any pause.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user name defaults to empty when it was never stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString(FIREBASE_CHILD_USER_NAME, userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logged on every resume, not only on first display.
        firebaseAnalytics.logEvent(FIREBASE_CHILD_PAGE_ANECDOTES, bundle);
    }
}
