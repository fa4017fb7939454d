/*
 * Shows the student's library books in a pull-to-refresh list whose pull gesture is turned off,
 * and opens a detail screen for the tapped book. onActivityCreated reads the session ids from
 * shared preferences, loads the Calibri typeface and sets up the list and its item-click handling.
 * It then starts a LibraryBooksTask with this fragment only when a network is connected.
 * onItemClick reads the tapped book from the static books list, so that list must match the rows
 * shown. The search action is hidden, onPause dismisses the loading dialog, and onResume logs a
 * page-view event.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.DetailLibraryActivity;
import com.dalbenia.incarnationsmontessori.adapter.LearningLibraryAdapter;
import com.dalbenia.incarnationsmontessori.model.LibraryBook;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class LibraryClassFragment extends Fragment implements AdapterView.OnItemClickListener {
    static final String TAG = LibraryClassFragment.class.getName();
    /**
     * Static, so it is shared by every instance and outlives the fragment; onItemClick indexes
     * into it by list position.
     */
    public static ArrayList<LibraryBook> books = new ArrayList<>();
    public static Typeface calibriTypeface;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context;
    TextView alertMessageView;
    /**
     * Each id keeps its prior value, null on a new instance, when its preference key is absent.
     */
    String userId, studentEnrollmentId, classId, academicYearId,
            organizationId;
    ListView listView;
    LearningLibraryAdapter bookAdapter;
    LoadingDialog progressDialog;
    Activity activity;
    PullToRefreshListView pullToRefreshList;
    private ConnectivityManager connectivityManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userId = prefs.getString("UseridKey", userId);
        classId = prefs.getString("ClassidKey", classId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey",
                studentEnrollmentId);
        academicYearId = prefs.getString("AcademicyearIdKey",
                academicYearId);
        organizationId = prefs.getString("orgnizationIdKey",
                organizationId);
        Log.v(TAG, "StudentEnrollmentID ::" + studentEnrollmentId);
        calibriTypeface = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
        pullToRefreshList = (PullToRefreshListView) getView().findViewById(R.id.listview_library);
        progressDialog = new LoadingDialog(activity);
        alertMessageView = (TextView) getView().findViewById(R.id.alert_message_text);
        alertMessageView.setText("No Data Available");
        alertMessageView.setVisibility(View.GONE);
        // DISABLED turns off the pull gesture, so the list is never refreshed by pulling.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshList.d;
        registerForContextMenu(listView);
        pullToRefreshList.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);
        alertMessageView.setVisibility(View.GONE);
        connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isAvailable and isConnected are called.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Without a connection no task starts and only the toast below appears.
            new LibraryBooksTask(this).execute();
        } else
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        MenuItem search = menu.findItem(R.id.action_search);
        // This list has no filter, so the shared search action is hidden.
        search.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_library, container, false);
        return V;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        // The pull-to-refresh list puts a header row before the books
        LibraryBook book = books.get(position - 1);
        // For example, the first book arrives as position 1 and reads books index 0.
        Intent intent = new Intent(context, DetailLibraryActivity.class);
        // Each book field goes to the detail screen as an extra under its own key.
        intent.putExtra("BookTitle", book.title);
        intent.putExtra("Author", book.author);
        intent.putExtra("BookStatus", book.status);
        intent.putExtra("IssueDate", book.issueDate);

        intent.putExtra("ReturnDate", book.returnDate);
        intent.putExtra("AccessNumber", book.accessNumber);

        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Dismisses the dialog before the screen pauses so it is not left over a hidden activity;
        // progressDialog is created in onActivityCreated, which runs before any pause.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs one page-view event on each return to the foreground, with the stored user name or
        // an empty one.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_LIBRARY", params);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
