/*
 * Shows a school's events in a list, with a type spinner above it and an action-bar search box
 * that filters what has been loaded. On activity creation it reads the user's ids from shared
 * preferences, binds the views and, if a network is connected, starts EventTypesLoadTask.
 * MonthlyEventsLoadTask, EventTypeSelectListener and EventIdDescComparator are each handed this
 * fragment, so they can reach its package-private fields such as allEvents, filteredEvents,
 * adapter and eventType. Typing in the search box rebuilds filteredEvents from allEvents, and a
 * tap on a row reads from filteredEvents to open DetailEventActivity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.DetailEventActivity;
import com.dalbenia.incarnationsmontessori.adapter.ListEventsAdapter;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;
import com.dalbenia.incarnationsmontessori.model.SpinnerItem;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EventsFragment extends android.support.v4.app.Fragment implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    // ********BASIC********//
    public static final String CLASS_NAME = EventsFragment.class.getName();
    static int noSelection = -1;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Context context;
    Activity activity;
    private Typeface typeface;
    ConnectivityManager connectivityManager;

    // ********VISIBLE_VIEW********//
    ListView eventsListView;
    TextView alertText;
    LoadingDialog loadingDialog;
    SearchView searchView;
    Spinner eventTypeSpinner;

    // ********USER_DATA********//
    String userId;
    String organizationId;
    String studentEnrollmentId;

    // ********DATA********//
    ArrayList<EventModelClass> filteredEvents = new ArrayList<>();
    ArrayList<EventModelClass> allEvents = new ArrayList<>();
    ListEventsAdapter adapter;
    ArrayList<SpinnerItem> eventTypes = new ArrayList<SpinnerItem>();
    SchoolDatabaseHelper localDatabase = null;
    String eventType = "";
    long lastUpdateTime = 0;
    static int defaultTabIndex = 3;

    /**
     * The list is shown and the alert hidden before the network check, so with no connection the
     * user only sees a toast and whatever the list held before stays on screen.
     */
    void fetchMonthlyEvents() {
        alertText.setVisibility(View.GONE);
        eventsListView.setVisibility(View.VISIBLE);

        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null test has to
        // come first; the task starts only when the network is both available and connected.
        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new MonthlyEventsLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        int sdkVersion = Build.VERSION.SDK_INT;

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        // Ids are read once here: organizationId falls back to "0", while userId and
        // studentEnrollmentId pass their own field as the default, so a missing key leaves them
        // unchanged (null on first creation).
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        organizationId = preferences.getString("orgnizationIdKey", "0");
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

        loadingDialog = new LoadingDialog(activity);
        // getView() is usable here because onCreateView has already returned the inflated layout.
        eventTypeSpinner = (Spinner) getView().findViewById(R.id.spn_event_types);
        eventsListView = (ListView) getView().findViewById(R.id.listview_newsletter);
        eventsListView.setOnItemClickListener(this);

        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setVisibility(View.GONE);
        eventsListView.setVisibility(View.VISIBLE);
        alertText.setTypeface(typeface);

        // The listener gets this fragment so a selection can update the fragment's state and
        // trigger a load.
        eventTypeSpinner.setOnItemSelectedListener(new EventTypeSelectListener(this));
        localDatabase = new SchoolDatabaseHelper(context);

        alertText.setVisibility(View.GONE);
        eventsListView.setVisibility(View.VISIBLE);

        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The first load fetches the event types; picking a type (also the automatic first
            // pick) loads its events through fetchMonthlyEvents.
            new EventTypesLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without setHasOptionsMenu, onCreateOptionsMenu is never called and the search box would
        // not be wired.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here, so the host activity's menu must already hold an action_search
        // item; otherwise findItem returns null and the next line throws.
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        searchView = (SearchView) searchMenuItem.getActionView();
        // The SearchView's inner text field is looked up by id only to make its text and hint
        // white.
        EditText et2 = (EditText) searchView.findViewById(R.id.search_src_text);
        et2.setTextColor(getResources().getColor(R.color.white));
        et2.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into filteredEvents, so the adapter must be
        // showing filteredEvents in the same order, as onQueryTextChange sets up.
        EventModelClass event = filteredEvents.get(position);
        String id_ = event.eventId;
        String eventName = event.eventName;
        String className = event.classNames;
        String createdDate = event.createdDate;
        String filePath = event.filePath;

        Intent intent = new Intent(activity, DetailEventActivity.class);
        intent.putExtra("id", id_);
        intent.putExtra("className", className);
        intent.putExtra("eventName", eventName);
        // eventType comes from the fragment's current field, not from the clicked event.
        intent.putExtra("eventType", eventType);
        intent.putExtra("createdDate", createdDate);
        intent.putExtra("filepath", filePath);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action; filtering
        // happens only in onQueryTextChange.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String fragment) {

        // Matching is a case-insensitive substring test on name, class names or created date; for
        // example "sports" matches an event named "Annual Sports Day".
        if (fragment.length() > 0) {
            ArrayList<EventModelClass> searchResults = new ArrayList<>();

            for (int i = 0; i < allEvents.size(); i++) {
                EventModelClass per = allEvents.get(i);
                String name = per.eventName;
                String className = per.classNames;
                String eventDate = per.createdDate;
                if (name.toLowerCase().contains(fragment.toLowerCase()) || className.toLowerCase().contains(
                        fragment.toString().toLowerCase()) || eventDate.toLowerCase().contains(
                        fragment.toLowerCase())) {
                    searchResults.add(per);
                }
            }

            filteredEvents = searchResults;
        } else {
            // An empty query makes filteredEvents the same list object as allEvents, not a copy.
            filteredEvents = allEvents;
        }


        if (filteredEvents.size() > 0) {
            // Sorting is done in place, so after an empty query this also reorders allEvents
            // itself.
            Collections.sort(filteredEvents, new EventIdDescComparator(this));
            eventsListView.setVisibility(View.VISIBLE);
            // A new adapter is built on every keystroke so that it wraps the current
            // filteredEvents list.
            adapter = new ListEventsAdapter(context, filteredEvents);
            adapter.notifyDataSetChanged();
            eventsListView.setAdapter(adapter);
        } else {
            // When nothing matches, the list is hidden but alertText stays hidden too, so the
            // screen is left blank.
            eventsListView.setVisibility(View.GONE);
        }
        // Returning false leaves the SearchView free to run its own default handling of the
        // change.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pre;
        pre = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The stored user name, or an empty string if none is stored, is sent with the PAGE_EVENTS
        // analytics event each time the page resumes.
        String user_name = pre.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this.activity).logEvent("PAGE_EVENTS", params);

    }

}
