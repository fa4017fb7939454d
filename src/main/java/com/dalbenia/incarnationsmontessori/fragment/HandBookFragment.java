/*
 * Shows a searchable list of handbook entries in a RecyclerView. onActivityCreated reads the user,
 * enrollment and academic year values from shared preferences, finds the views, and attaches a
 * year spinner listener, a scroll listener and a pull-to-refresh listener, each given this
 * fragment. If a network is connected it then starts AcademicYearsTask3. The static loadHandBook
 * starts StudentHandbooksTask for a given fragment. Two lists share the data: allItems is the full
 * set and items is what the adapter shows, so each change to the search text rebuilds items from
 * allItems. resetItemViews stops media playback when the fragment is destroyed.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter2;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.model.FolderModel;
import com.dalbenia.incarnationsmontessori.model.KeyValue;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class HandBookFragment extends Fragment implements SearchView.OnQueryTextListener,
        View.OnClickListener {
    private static final String TAG = "com.dalbenia.incarnationsmontessori.fragment.HandBookFragment";
    /**
     * items is the list given to the adapter and iterated by resetItemViews, while allItems is the
     * unfiltered source that searches read from; filtering only ever copies from allItems into
     * items.
     */
    ArrayList<FolderModel> items = new ArrayList<FolderModel>(),
            allItems = new ArrayList<FolderModel>();
    RecyclerView recyclerView;
    TextView noDataText;
    /**
     * The initial values are passed as defaults to getString in onActivityCreated, so they remain
     * when a key is missing; query, userId and enrollmentId start out null.
     */
    String query, userId, enrollmentId, academicYearId = "0",
            academicYear = "";
    Activity activity;
    Context context;
    RelativeLayout dataLayout;
    LoadingDialog progressDialog;
    Calendar calendar;
    SearchView searchView;
    int selectedYear, pastVisiblesItems;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    AnnouncementAdapter2 adapter;
    Spinner yearSpinner;
    ConnectivityManager connectivityManager;
    SwipeRefreshLayout swipeRefresh = null;
    ArrayList<KeyValue> records = new ArrayList<KeyValue>();
    private Typeface typeface;

    // Puts every file's media views back into their thumbnail state.
    void resetItemViews() {
        // Only entries currently in items are visited, so entries hidden by an active search
        // filter are not reset; a null subFiles list is skipped.
        for (FolderModel item : items) {
            if (item.subFiles != null)
                for (FilePathModelClass subFile : item.subFiles) {
                    // Files with no player view, or whose view has no player attached, are left
                    // untouched.
                    if (subFile.playerView != null
                            && subFile.playerView.getPlayer() != null) {
                        // The player is stopped before its view is hidden, so playback does not go
                        // on behind the restored thumbnail.
                        subFile.playerView.getPlayer().stop();

                        // This restores the thumbnail state: the thumbnail and preview are shown,
                        // and the video and player views are hidden.
                        subFile.thumbnailView.setVisibility(View.VISIBLE);
                        subFile.previewView.setVisibility(View.VISIBLE);
                        subFile.videoView.setVisibility(View.GONE);
                        subFile.playerView.setVisibility(View.GONE);
                    }
                }
        }
    }

    // Reloads the hand book when a network connection is available.
    static void loadHandBook(HandBookFragment fragment) {
        // This reads fragment.context, which is set only in onActivityCreated, so it must not be
        // called before that point.
        fragment.connectivityManager = (ConnectivityManager) fragment.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null check comes first, so the two later calls never run on a null NetworkInfo; the
        // task starts only when the network is both available and connected, and otherwise a short
        // toast is shown.
        if (fragment.connectivityManager.getActiveNetworkInfo() != null
                && fragment.connectivityManager.getActiveNetworkInfo().isAvailable()
                && fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
            new StudentHandbooksTask(fragment).execute();
        } else {
            Toast.makeText(fragment.context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context is used for preferences, assets and system services, and the
        // activity is kept for the LoadingDialog and for analytics.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        calendar = Calendar.getInstance();
        typeface = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
        preferences = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Each getString uses the field's current value as its fallback, so a missing key leaves
        // the field unchanged.
        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey",
                enrollmentId);

        academicYear = preferences.getString("AcademicYearKey", academicYear);
        academicYearId = preferences.getString("AcademicyearIdKey",
                academicYearId);
        progressDialog = new LoadingDialog(activity);
        // getView() returns the layout inflated in onCreateView, which runs before
        // onActivityCreated, so these lookups find the fragment_hand_book views.
        yearSpinner = (Spinner) getView().findViewById(
                R.id.year_spinner);

        recyclerView = (RecyclerView) getView().findViewById(
                R.id.listview_announcements);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        dataLayout = (RelativeLayout) getView().findViewById(R.id.rl_data);
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(
                R.id.swipeRefreshLayout);
        swipeRefresh
                .setOnRefreshListener(new SearchCloseListener(HandBookFragment.this));

        noDataText = (TextView) getView().findViewById(
                R.id.alert_message_text_alert);
        noDataText.setText("No Data Available");
        // The no-data text starts hidden; onQueryTextChange later switches between it and
        // dataLayout.
        noDataText.setVisibility(View.GONE);
        noDataText.setTypeface(typeface);
        yearSpinner
                .setOnItemSelectedListener(new HandBookSpinnerListener(this));
        recyclerView.setOnScrollListener(new HandBookScrollListener(this));

        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Only the academic years are requested here; StudentHandbooksTask is started only
            // through loadHandBook.
            new AcademicYearsTask3(HandBookFragment.this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // action_search is not inflated here, so the menu must already contain it; this fragment
        // makes it visible, while HealthTabsFragment hides it.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        searchView = (SearchView) menuItem.getActionView();

        // search_src_text is the SearchView's inner EditText; its text and hint colours are both
        // set from AppUtils.getWhiteColorValue.
        EditText searchEditText = (EditText) searchView
                .findViewById(R.id.search_src_text);
        searchEditText.setTextColor(AppUtils
                .getWhiteColorValue(context));
        searchEditText.setHintTextColor(AppUtils
                .getWhiteColorValue(context));

        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(searchEditText);

        // Every edit to the search text is routed to onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_hand_book, container,
                false);
    }

    @Override
    public void onDestroy() {
        // Players are stopped before super.onDestroy so playback does not outlive the fragment.
        resetItemViews();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // progressDialog is created in onActivityCreated and is dismissed here, so a showing
        // dialog is not left over the activity when the fragment pauses.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView handle the submit itself; filtering happens on each text
        // change instead.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ArrayList<FolderModel> filteredAgentList = new ArrayList<FolderModel>();

        // The match is a case-insensitive substring test on name, path or type. For example,
        // typing "pdf" keeps an entry whose type is "PDF" or whose path ends in ".pdf". Any
        // non-empty text filters the list, and empty text restores every entry.
        if (newText.length() > 0) {
            for (int i = 0; i < allItems.size(); i++) {

                FolderModel folderModel = allItems.get(i);
                String name = folderModel.name;
                String path = folderModel.path;
                String type = folderModel.type;

                if (name.toLowerCase().contains(newText.toLowerCase())
                        || path.toLowerCase().contains(
                        newText.toString().toLowerCase())
                        || type.toLowerCase().contains(newText.toLowerCase())) {
                    filteredAgentList.add(folderModel);
                }
            }

            // Clearing and refilling keeps the same items object, the one that resetItemViews
            // iterates.
            items.clear();
            items.addAll(filteredAgentList);
        } else {
            items.clear();
            items.addAll(allItems);
        }
        if (items.size() > 0) {
            // A new adapter is built on each change rather than notifying the old one; when
            // nothing matches, the previous adapter stays attached but dataLayout is hidden.
            adapter = new AnnouncementAdapter2(context, activity, items);
            recyclerView.setAdapter(adapter);
            dataLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pref = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        // Each resume logs PAGE_HAND_BOOK to Firebase Analytics with the stored user name under
        // user_name.
        String name = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_HAND_BOOK", bundle);
    }

}
