/*
 * Lists synopsis entries for the stored user and student, filterable from the action bar search,
 * and opens DetailEventActivity when one is tapped. onActivityCreated counts local database rows.
 * If there are any, loadFromDatabase fills the static synopsisList and allSynopses and binds an
 * EventsAdapter; if not, it sets pendingRefresh and fetchData starts SynopsisEventsTask when
 * online. refreshData starts MonthlyEventsTask instead. synopsisList is what the list shows and
 * what taps index into, while allSynopses is the full set that searches filter from.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.DetailEventActivity;
import com.dalbenia.incarnationsmontessori.adapter.EventsAdapter;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SynopsisFragment extends Fragment implements SearchView.OnQueryTextListener,
        MenuItem.OnMenuItemClickListener, AdapterView.OnItemClickListener {


    public static final String className = SynopsisFragment.class.getName();
    /**
     * Both lists are static, shared by every instance and kept across fragment recreation, which
     * is why onActivityCreated clears them before loading.
     */
    public static ArrayList<EventModelClass> synopsisList = new ArrayList<>();
    public static ArrayList<EventModelClass> allSynopses = new ArrayList<EventModelClass>();
    EventsAdapter adapter;
    Context context;
    Activity activity;
    SchoolDatabaseHelper dbHelper = null;
    SearchView searchView;
    SharedPreferences prefs;
    FirebaseAnalytics analytics;
    LoadingDialog dialogHelper;
    PullToRefreshListView pullToRefreshList;
    ListView listView;
    ConnectivityManager connectivityManager;
    /**
     * Set to the smallest and largest row id by loadFromDatabase; both stay 0 when nothing has
     * been loaded.
     */
    long minId = 0, maxId = 0;
    String userId, studentEnrollmentId;
    /**
     * Set true whenever the database yields nothing and a network fetch is started;
     * resetPendingRefresh clears it.
     */
    boolean pendingRefresh = false;
    TextView emptyMessage;
    RelativeLayout loadMoreLayout;
    private Typeface typeface;

    /**
     * Visibility is switched to the list before the connectivity check, so when offline the list
     * area stays visible but empty and only a toast explains it.
     */
    final void fetchData() {
        emptyMessage.setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.VISIBLE);
        loadMoreLayout.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new SynopsisEventsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same visibility and connectivity steps as fetchData, but static and starting
     * MonthlyEventsTask instead of SynopsisEventsTask.
     */
    static void refreshData(SynopsisFragment fragment) {
        fragment.emptyMessage.setVisibility(View.GONE);
        fragment.pullToRefreshList.setVisibility(View.VISIBLE);
        fragment.loadMoreLayout.setVisibility(View.VISIBLE);
        fragment.connectivityManager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (fragment.connectivityManager.getActiveNetworkInfo() != null && fragment.connectivityManager.getActiveNetworkInfo().isAvailable() && fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
            new MonthlyEventsTask(fragment).execute();
        } else {
            Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exceptions from building or showing the dialog are caught and printed, so a failure here
     * does not reach the caller; the OK button hands the fragment to SynopsisDialogFinishListener.
     */
    static void showAlertDialog(SynopsisFragment fragment, String message) {
        try {
            new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                    .setPositiveButton(R.string.ok, new SynopsisDialogFinishListener(fragment)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh list from the rows for userId and studentEnrollmentId, records the id range,
     * sorts with SynopsisDescendingIdComparator and binds the adapter. An empty cursor leaves
     * synopsisList as it was, cleared by the caller, so the size check falls through to fetchData,
     * which shows the list again. Any exception shows the empty message instead.
     */
    final void loadFromDatabase() {

        try {
            Cursor cursor = dbHelper.getSynopsis(userId, studentEnrollmentId);
            if (cursor.getCount() != 0) {
                synopsisList = null;
                synopsisList = new ArrayList<EventModelClass>();
                if (cursor.moveToFirst()) {
                    ArrayList<Long> ids = new ArrayList<>();
                    do {
                        // The id column is read as text and parsed to a long; a non-numeric id
                        // throws and ends in the catch block below.
                        ids.add(Long.parseLong(cursor.getString(cursor.getColumnIndex("id"))));
                        EventModelClass eventDetails = new EventModelClass();
                        eventDetails.eventId = cursor.getString(cursor.getColumnIndex("id"));
                        eventDetails.eventName = cursor.getString(cursor.getColumnIndex("Heading"));
                        eventDetails.classNames = cursor.getString(cursor.getColumnIndex("classname"));
                        eventDetails.createdDate = cursor.getString(cursor.getColumnIndex("Date"));
                        eventDetails.filePath = cursor.getString(cursor.getColumnIndex("Filepath"));
                        synopsisList.add(eventDetails);
                    } while (cursor.moveToNext());
                    // Ascending order puts the range at the ends: ids 12, 7 and 30 give minId 7
                    // and maxId 30.
                    Collections.sort(ids);
                    maxId = ids.get(ids.size() - 1);
                    minId = ids.get(0);

                    Collections.sort(synopsisList, new SynopsisDescendingIdComparator(this));
                }
            } else {
                emptyMessage.setVisibility(View.VISIBLE);
                pullToRefreshList.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
            }
            cursor.close();
            // The cursor is closed before the helper, and the helper is closed after each read
            // here.
            dbHelper.close();
            if (synopsisList.size() > 0) {
                // allSynopses gets its own copy of the loaded entries, so later searches filter
                // from the full set while the adapter holds synopsisList.
                allSynopses.clear();
                allSynopses.addAll(synopsisList);
                adapter = new EventsAdapter(context,
                        synopsisList);
                listView.setAdapter(adapter);

            } else {
                pendingRefresh = true;
                fetchData();
            }
        } catch (Exception e) {

            emptyMessage.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Clears the flag and returns false in every case, so the return value carries no state.
     */
    static boolean resetPendingRefresh(SynopsisFragment fragment) {
        fragment.pendingRefresh = false;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_synopsis, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);

        userId = prefs.getString("UseridKey", userId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);

        dialogHelper = new LoadingDialog(activity);
        pullToRefreshList = (PullToRefreshListView) getView().findViewById(R.id.listview_synopsis);
        loadMoreLayout = (RelativeLayout) getView().findViewById(R.id.load_more_ll);
        loadMoreLayout.setOnClickListener(new SynopsisReloadClickListener(this));
        pullToRefreshList.setOnRefreshListener(new SynopsisPullRefreshListener(this));
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.d;
        // Taps on this list reach onItemClick, which subtracts one from the reported position
        // before indexing synopsisList.
        listView.setOnItemClickListener(this);
        emptyMessage = (TextView) getView().findViewById(R.id.alert_message_text);
        emptyMessage.setText("No Data Available");
        emptyMessage.setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.VISIBLE);
        loadMoreLayout.setVisibility(View.VISIBLE);
        emptyMessage.setTypeface(typeface);
        dbHelper = new SchoolDatabaseHelper(context);


        // This cursor only counts rows; loadFromDatabase opens its own query.
        Cursor countCursor = dbHelper.getSynopsis(userId, studentEnrollmentId);
        int synopsisCount = countCursor.getCount();
        countCursor.close();
        // Both paths clear the static lists first, so entries from an earlier instance never show;
        // local rows are loaded directly, and otherwise the network fetch starts with
        // pendingRefresh set.
        if (synopsisCount > 0) {

            synopsisList.clear();
            allSynopses.clear();
            loadFromDatabase();
        } else {
            pendingRefresh = true;
            synopsisList.clear();
            allSynopses.clear();
            fetchData();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is shifted down by one, so position 1 opens the first entry; during a
        // search synopsisList is the filtered list, so taps map onto what is shown.
        EventModelClass fileDetails = synopsisList
                .get(position - 1);
        String eventId = fileDetails.eventId;
        String eventName = fileDetails.eventName;
        String classNames = fileDetails.classNames;
        String createdDate = fileDetails.createdDate;
        String filePath = fileDetails.filePath;
        Intent intent = new Intent(
                activity,
                DetailEventActivity.class);
        // Extras use the keys "id", "className", "eventName", "createdDate" and lowercase
        // "filepath", which the receiving activity must read under the same names.
        intent.putExtra("id", eventId);
        intent.putExtra("className", classNames);
        intent.putExtra("eventName", eventName);
        intent.putExtra("createdDate", createdDate);
        intent.putExtra("filepath", filePath);
        startActivity(intent);


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // No menu is inflated here, so action_search must already be in the host's menu; otherwise
        // findItem returns null and the next line throws.
        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchItem.setVisible(true);

        searchView = (SearchView) searchItem.getActionView();

        // modify the style
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(AppUtils.getWhiteColorValue(context));
        searchPlate.setHintTextColor(AppUtils.getWhiteColorValue(context));

        ContextCompat.getColor(context, R.color.white);
        AppUtils.setCursorDrawable(searchPlate);

        searchView.setOnQueryTextListener(this);
    }

    /**
     * The item id is ignored, and handling is passed to onOptionsItemSelected.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false leaves submit to the SearchView's default action; filtering already happens
     * on every keystroke in onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * A non-empty query keeps the entries whose eventName, classNames or createdDate contains it,
     * ignoring case, so "sci" matches "Science Fair"; a null field throws. An empty query points
     * synopsisList at allSynopses itself, so the sort below reorders the full list in place.
     */
    @Override
    public final boolean onQueryTextChange(String st) {
        if (st.length() > 0) {
            ArrayList<EventModelClass> eventList = new ArrayList<>();
            for (int i = 0; i < allSynopses.size(); i++) {
                EventModelClass item = allSynopses.get(i);
                String eventName = item.eventName;
                String classNames = item.classNames;
                String createdDate = item.createdDate;
                if (eventName.toLowerCase().contains(st.toLowerCase()) || classNames.toLowerCase().contains(st.toLowerCase()) || createdDate.toLowerCase().contains(st.toLowerCase())) {
                    eventList.add(item);
                }
            }
            synopsisList = eventList;

        } else {
            synopsisList = allSynopses;
        }

        // Whether the list is hidden depends on allSynopses, not on the filtered result, so a
        // query with no matches shows an empty list rather than hiding it.
        if (allSynopses.size() > 0) {
            Collections.sort(synopsisList, new SynopsisEventComparator(this));
            listView.setVisibility(View.VISIBLE);
            adapter = new EventsAdapter(context,
                    synopsisList);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
        }
        return false;
    }


    /**
     * Logs PAGE_SYNOPSIS with the stored user name, or an empty string, on every resume; it relies
     * on context set in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String usernamestr = sharedPreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", usernamestr);
        FirebaseAnalytics.getInstance(activity).logEvent(
                "PAGE_SYNOPSIS", params);

    }


}
