/*
 * Lists school announcements for a chosen academic year, with search, pull-to-refresh and a
 * load-more link. onActivityCreated reads the user and year from shared preferences and hands the
 * spinner, refresh, scroll and load-more events to helper classes built with this fragment. If a
 * network is connected, it then starts fetching academic years. loadAlerts and loadMoreAlerts
 * start the announcement tasks. allAnnouncements is the full set that search reads, and
 * announcements is the displayed list, rebuilt from it on each search change.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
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
import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter4;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * TargetApi only silences lint checks for Jelly Bean calls; it adds no runtime version guard.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AlertsFragment extends Fragment
        implements SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener, View.OnClickListener {
    private static final String TAG = AlertsFragment.class.getCanonicalName();
    /**
     * The layout of the announcement
     */
    RelativeLayout dataLayout;
    /**
     * Selected Academic Year
     */
    Spinner yearSpinner;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu is built.
     */
    SearchView searchView;
    /**
     * Initialization of the Context.
     */
    Context context;
    /**
     * Initialization of the Activity.
     */
    Activity activity;
    /**
     * A default user Identification Number.
     */
    String userId;
    /**
     * A default user Enrollment Identification Number.
     */
    String enrollmentId;
    SwipeRefreshLayout swipeRefresh = null;
    /**
     * Shared Preferences reference.
     */
    SharedPreferences preferences;
    /**
     * Shared Preferences Editor.
     */
    SharedPreferences.Editor editor;

    /**
     * Calibri font loaded from assets in onActivityCreated and applied to the empty-state text.
     */
    private Typeface typeface;
    /**
     * The component to display all the Announcements in a list one below the other.
     */
    RecyclerView announcementsList;

    /**
     * The adapter to feed the data to the Announcement Recycler View.
     */
    AnnouncementAdapter4 adapter;

    /**
     * An ArrayList bean to hold the list of Announcements from the server.
     */
    ArrayList<MessagesModelClass> announcements = new ArrayList<>();
    /**
     * Unfiltered set searched by onQueryTextChange; announcements holds the filtered, sorted
     * subset the adapter displays.
     */
    ArrayList<MessagesModelClass> allAnnouncements = new ArrayList<>();
    /**
     * Paging state; these fields are package-private, so the task and listener classes built with
     * this fragment can read and update them.
     */
    long firstItemId = 0;
    long lastItemId = 0;
    int pageNumber;
    /**
     * Set true in onActivityCreated before the first fetch starts.
     */
    boolean loading = false;
    /**
     * Entries are matched against the selected year through each ProductDetail's quantity value in
     * getAcademicYearPosition.
     */
    List<ProductDetail> academicYears = new ArrayList<>();
    Calendar calendar;
    /**
     * An integer to hold the academic year identification number.
     */
    int academicYearId;
    /**
     * Network Connection
     */
    ConnectivityManager connectivityManager;
    /**
     * A dialog to display progress
     */
    LoadingDialog progressDialog;
    /**
     * A Text Line to prompt Information when no Announcements are available.
     */
    TextView messageText;
    /**
     * A Link to load more Information.
     */
    TextView loadMoreText;
    /**
     * Event name logged to Firebase Analytics on each resume, with the user name as a parameter.
     */
    public static final String FIREBASE_CHILD_PAGE_ANNOUNCEMENTS = "PAGE_ANNOUNCEMENTS";
    public static final String FIREBASE_CHILD_USER_NAME = "user_name";

    /**
     * Position of the selected academic year in the given list, or 0 when it is not there.
     */
    int getAcademicYearPosition(List<ProductDetail> years) {
        // Linear search: for example, academicYearId 7 and quantities 5, 7 return 1. An empty list
        // or no match gives 0, the first entry, and a null quantity throws NullPointerException.
        for (int i = 0; i < years.size(); i++) {
            if (academicYearId == years.get(i).quantity.intValue()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Stops each attachment player in the displayed list and swaps the thumbnail and preview back
     * in place of the video views. Files with no player view, or no player in it, are skipped.
     */
    final void resetAttachmentViews() {
        // Walks only the displayed announcements, so items hidden by the current search are not
        // touched.
        for (MessagesModelClass announcement : announcements) {
            if (announcement.files != null) {
                ArrayList<FilePathModelClass> filePaths = announcement.files;
                for (FilePathModelClass file : filePaths) {
                    if (file.playerView != null && file.playerView.getPlayer() != null) {
                        file.playerView.getPlayer().stop();
                        file.thumbnailView.setVisibility(View.VISIBLE);
                        file.previewView.setVisibility(View.VISIBLE);
                        file.videoView.setVisibility(View.GONE);
                        file.playerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides the empty-state text and shows the list before checking the network, so when offline
     * only a toast appears over the current list.
     */
    void loadAlerts() {
        messageText.setVisibility(View.GONE);
        announcementsList.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network short-circuits before the other two calls; an existing network
        // must then be both available and connected.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LoadAnnouncementsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same guard and view setup as loadAlerts, but starts LoadMoreAnnouncementsTask.
     */
    void loadMoreAlerts() {
        messageText.setVisibility(View.GONE);
        announcementsList.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LoadMoreAnnouncementsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        ArrayList<MessagesModelClass> results;
        // A non-empty query filters allAnnouncements by case-insensitive substring on heading or
        // description; an empty query restores the full set.
        if (s.length() > 0) {
            results = new ArrayList<>();
            for (int i = 0; i < allAnnouncements.size(); i++) {
                MessagesModelClass message = allAnnouncements.get(i);
                // heading must be non-null, since toLowerCase is called on it.
                String head = message.heading;
                // The list rows carry no description; only the heading is matched then.
                String body = message.description == null ? "" : message.description;
                // For example, the query "fee" matches a heading "School Fee Notice" because both
                // sides are lower-cased first.
                if (head.toLowerCase().contains(s.toLowerCase()) || body.toLowerCase().contains(s.toLowerCase())) {
                    results.add(message);
                }
            }
            announcements.clear();
        } else {
            announcements.clear();
            // With an empty query, results is allAnnouncements itself, and addAll copies it into
            // the cleared display list.
            results = allAnnouncements;
        }
        announcements.addAll(results);
        if (announcements.size() > 0) {
            // Each change re-sorts with AlertsDateComparator and installs a fresh adapter rather
            // than notifying the old one.
            Collections.sort(announcements, new AlertsDateComparator(this));
            adapter = new AnnouncementAdapter4(context, activity, announcements);
            announcementsList.setAdapter(adapter);
            dataLayout.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        } else {
            // When nothing matches, the data layout is hidden and the No Data Available text is
            // shown.
            dataLayout.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        }

        // Returning false lets the SearchView also run its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the Fragment
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        setHasOptionsMenu(true);

        calendar = Calendar.getInstance();

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        // The year ID is stored as a string; it must parse as an integer, or NumberFormatException
        // is thrown.
        academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));

        progressDialog = new LoadingDialog(activity);

        announcementsList = (RecyclerView) getView().findViewById(R.id.listview_announcements);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        announcementsList.setLayoutManager(mLayoutManager);

        yearSpinner = (Spinner) getView().findViewById(R.id.spn_academic_years);
        dataLayout = (RelativeLayout) getView().findViewById(R.id.rl_data);
        loadMoreText = (TextView) getView().findViewById(R.id.txv_load_more);

        yearSpinner.setOnItemSelectedListener(new AlertsItemSelectedListener(this));
        loadMoreText.setOnClickListener(new SearchClearListener(this));
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new AlertsRefreshListener(this));

        messageText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        messageText.setText("No Data Available");
        messageText.setVisibility(View.GONE);
        messageText.setTypeface(typeface);

        // Scroll events go to AlertsScrollListener, which receives this fragment and so its paging
        // fields.
        announcementsList.setOnScrollListener(new AlertsScrollListener(this));

        // loading is raised and both lists are emptied before the year fetch, so a re-created view
        // starts from empty lists.
        loading = true;
        announcements.clear();
        allAnnouncements.clear();

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Only academic years are fetched here; this method requests no announcements itself.
            new FetchAcademicYearsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must contain action_search. This fragment makes it visible, while the anecdotes
        // screen hides the same item.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);


        searchView = (SearchView) searchItem.getActionView();
        // Reaches the SearchView's inner text field by its ID to turn its text and hint white.
        EditText textSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        textSearch.setTextColor(getResources().getColor(R.color.white));
        textSearch.setHintTextColor(getResources().getColor(R.color.white));

        // Registers this fragment, so each edit calls onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        // Relies on progressDialog having been created in onActivityCreated; dismissing it here
        // keeps the dialog from staying up while the fragment is paused.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops any playing attachment video before the fragment is destroyed.
        resetAttachmentViews();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the same preferences file as onActivityCreated; the user name is empty if it was
        // never stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString(FIREBASE_CHILD_USER_NAME, userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent(FIREBASE_CHILD_PAGE_ANNOUNCEMENTS, bundle);
    }
}
