/*
 * Shows the lunch menu entries for a month as a list, with a month spinner, a toolbar search over
 * the entries and a local database read ahead of the network. onActivityCreated reads the session
 * ids from shared preferences, works out the current month, wires the spinner to a
 * MonthSelectionListener, starts an AcademicMonthsTask2 when connected and creates the database
 * helper. loadMenuFromDatabase reads the stored entries for monthNumber and selectedYear; when
 * none are stored it calls fetchMenu, which starts a LunchMenuSyncTask. showMenu sorts menuItems
 * and shows them or the no-data message. menuItems and allMenuItems are static and shared by every
 * instance.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.ClassDiaryAdapter;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.model.ReportEntry;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class LunchMenuFragment extends Fragment implements SearchView.OnQueryTextListener {
    public static final String TAG = LunchMenuFragment.class.getName();
    /**
     * The list on screen; the search and the database load point it at new lists, while showMenu
     * and the load sort it in place.
     */
    public static ArrayList<MessagesModelClass> menuItems = new ArrayList<>();
    /**
     * Full set the search filters from; after a database load it is the same object as menuItems,
     * so sorting either one reorders both.
     */
    public static ArrayList<MessagesModelClass> allMenuItems = new ArrayList<>();
    public static ArrayList<ReportEntry> menuDays = new ArrayList<>();
    ArrayList<String> monthNames = new ArrayList<>();
    SearchView searchView;
    LoadingDialog progressDialog;
    ArrayList<String> menuTitles = new ArrayList<>();
    ArrayList<String> menuSections = new ArrayList<>();
    TextView alertMessageView;
    Activity activity;
    Context context;
    Spinner monthSpinner;
    String organizationId, userId, studentEnrollmentId, academicYearId, branchId = "";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SchoolDatabaseHelper dbHelper = null;
    private Typeface calibriTypeface;
    ClassDiaryAdapter adapter;
    String menuDate, menuTime, menuType, searchQuery, searchText = "";
    ListView listView;
    String monthName, monthNumberText;
    /**
     * loadStep starts at 1 and becomes 2 once a database load yields at least one entry.
     */
    int monthNumber, loadStep = 1;
    /**
     * selectedYear, together with monthNumber, picks which stored month loadMenuFromDatabase
     * reads.
     */
    int currentYear, currentMonth, selectedYear, selectedIndex, selectedPosition;
    String selectedFilter, currentYearText, selectedOption;
    Calendar calendar = Calendar.getInstance();
    /**
     * Set when the database held no entries for the month and the network fetch was started
     * instead.
     */
    boolean isEmpty = false;
    private ConnectivityManager connectivityManager;
    private boolean hasLoaded = false;

    /**
     * Shows the list and hides the message before starting the task, so an earlier no-data state
     * is cleared; without a connection only a toast appears and the list keeps its current
     * adapter.
     */
    final void fetchMenu() {
        alertMessageView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LunchMenuSyncTask(this).execute();
        } else
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Sorts menuItems in place with MenuDateSorter and builds a new adapter over it; an empty list
     * hides the list and shows the no-data message instead.
     */
    final void showMenu() {
        if (menuItems.size() > 0) {
            Collections.sort(menuItems, new MenuDateSorter(this));
            listView.setVisibility(View.VISIBLE);
            alertMessageView.setVisibility(View.GONE);
            adapter = new ClassDiaryAdapter(context, menuItems);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            alertMessageView.setVisibility(View.VISIBLE);
        }
    }

    // Shows the menu stored in the local database; falls back to the network when nothing is stored
    static void loadMenuFromDatabase(LunchMenuFragment fragment) {
        try {
            // Month and year are passed as plain numbers, so March goes in as 3, not 03.
            Cursor cursor = fragment.dbHelper.getLunchMenu(fragment.userId, fragment.studentEnrollmentId,
                    String.valueOf(fragment.monthNumber), String.valueOf(fragment.selectedYear));
            if (cursor.getCount() != 0) {
                // Replaces the static list with a new one, so the old list object, which may still
                // be allMenuItems, is left unchanged.
                menuItems = null;
                menuItems = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        MessagesModelClass message = new MessagesModelClass();
                        // Column indexes 0 to 5 map in order to id, heading, description,
                        // duration, month and year, so the query's column order must match.
                        message.id = cursor.getString(0);
                        message.heading = cursor.getString(1);
                        message.description = cursor.getString(2);
                        message.duration = cursor.getString(3);
                        message.month = cursor.getString(4);
                        message.year = cursor.getString(5);
                        menuItems.add(message);
                    } while (cursor.moveToNext());
                    fragment.alertMessageView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.alertMessageView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
            // The cursor and the database are both closed before the list is shown.
            cursor.close();
            fragment.dbHelper.close();
            menuItems.size();
            // When there are entries, allMenuItems is pointed at the same list for the search, and
            // the method returns before the network fallback.
            if (menuItems.size() > 0) {
                fragment.loadStep = 2;
                allMenuItems = menuItems;
                Collections.sort(menuItems, new MenuDateComparator(fragment));
                fragment.adapter = new ClassDiaryAdapter(fragment.context, menuItems);
                fragment.listView.setAdapter(fragment.adapter);
                return;
            }
            // No stored entries: the month is marked empty and fetched from the network.
            fragment.isEmpty = true;
            fragment.fetchMenu();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.alertMessageView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
    }

    // Filters the menu entries as the search text changes
    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; filtering already runs in onQueryTextChange on every
        // change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // An entry is kept when its heading, description or duration contains the text, ignoring
        // case; typing rice keeps an entry whose description is Rice and dal, even if its heading
        // does not match.
        if (newText.length() > 0) {
            ArrayList<MessagesModelClass> temp = new ArrayList<>();
            for (int i = 0; i < allMenuItems.size(); i++) {
                MessagesModelClass message = allMenuItems.get(i);
                String subject = message.heading;
                String content = message.description;
                String requiredDate = message.duration;
                if (subject.toLowerCase().contains(newText.toLowerCase())
                        || content.toLowerCase().contains(newText.toString().toLowerCase())
                        || requiredDate.toLowerCase().contains(newText.toLowerCase())) {

                    temp.add(message);
                }
            }
            // The filtered list replaces menuItems while allMenuItems stays whole; empty text
            // points menuItems back at the full list.
            menuItems = temp;
        } else
            menuItems = allMenuItems;
        // showMenu sorts the shown list in place, so after an empty query the full list itself
        // gets sorted.
        showMenu();
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        int sdkVersion = Build.VERSION.SDK_INT;
        calibriTypeface = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userId = prefs.getString("UseridKey", userId);
        academicYearId = prefs.getString("AcademicyearIdKey",
                academicYearId);
        organizationId = prefs.getString("orgnizationIdKey",
                organizationId);
        // Only branchId has a field default, the empty string; the other ids stay null when their
        // key is absent.
        branchId = prefs.getString("BranchIdKey", branchId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey",
                studentEnrollmentId);
        listView = (ListView) getView().findViewById(
                R.id.listview_lunch);
        progressDialog = new LoadingDialog(getActivity());
        alertMessageView = (TextView) getView().findViewById(
                R.id.alert_message_text);
        alertMessageView.setText("No Data Available");
        alertMessageView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        alertMessageView.setTypeface(calibriTypeface);
        //months loading
        monthName = new SimpleDateFormat("MMMM").format(calendar.getTime());
        monthNumberText = new SimpleDateFormat("MM").format(calendar.getTime());
        monthNumber = Integer.parseInt(monthNumberText);

        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so in March currentMonth is 2 while monthNumber is 3.
        currentMonth = cal.get(Calendar.MONTH);
        currentYearText = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Calendar calendarL = Calendar.getInstance();
        int currentDay = calendarL.get(Calendar.DATE);
        // Copies month names from the array up to and including the current month, matched
        // ignoring case; if no name matches, every entry is copied.
        String[] someArray = getResources().getStringArray(R.array.brew_array);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < someArray.length; i++) {
            list.add(someArray[i]);
            if (someArray[i].equalsIgnoreCase(monthName)) {
                break;
            }
        }

        monthSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
        // Choosing a month in the spinner is handled by a MonthSelectionListener holding this
        // fragment.
        monthSpinner.setOnItemSelectedListener(new MonthSelectionListener(this));
        alertMessageView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The months task starts only when a network is connected; otherwise a toast is shown.
            new AcademicMonthsTask2(this).execute();
        } else
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        // The helper is created after the months task is started; loadMenuFromDatabase reads it
        // through the fragment.
        dbHelper = new SchoolDatabaseHelper(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater menuinflater) {
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        // Assumes the menu holds an action_search item whose action view is a support SearchView;
        // that view is kept in searchView.
        searchView = (SearchView) search.getActionView();
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(AppUtils.getWhiteColorValue(context));
        editText.setHintTextColor(AppUtils.getWhiteColorValue(context));
        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(editText);

        // Each change of the search text reaches onQueryTextChange in this fragment.
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View V = inflater.inflate(R.layout.fragment_lunchmenu, container, false);
        return V;
    }

    @Override
    public void onPause() {
        // progressDialog is null until onActivityCreated runs, so it is checked before being
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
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
        firebaseAnalytics.logEvent("PAGE_LUNCH_MENU", params);


    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
