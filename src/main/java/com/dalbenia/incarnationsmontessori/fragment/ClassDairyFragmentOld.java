/*
 * Shows class diary entries for one month in a searchable list. onActivityCreated reads the user's
 * identifiers from shared preferences, binds the views and starts AcademicMonthsTask when online.
 * loadFromDatabase fills displayedEntries and allEntries from SchoolDatabaseHelper and falls back
 * to StaffDairyLoadTask through fetchEntries when nothing is stored. The day, month and text
 * filters read allEntries and replace displayedEntries, and refreshList rebuilds the adapter from
 * displayedEntries. A tapped row opens DetailDairyActivityOld with that row's text.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.DetailDairyActivityOld;
import com.dalbenia.incarnationsmontessori.adapter.DairyAdapter;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.model.ReportEntry;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class ClassDairyFragmentOld extends Fragment implements
        SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    public static final String className = ClassDairyFragmentOld.class.getName();
    /**
     * Public and static, so both lists outlive this instance and are shared with other classes.
     * displayedEntries backs the adapter and the click positions. allEntries is the unfiltered
     * source that every filter starts from.
     */
    public static ArrayList<MessagesModelClass> displayedEntries = new ArrayList<>();
    public static ArrayList<MessagesModelClass> allEntries = new ArrayList<>();
    public static ArrayList<ReportEntry> subjects = new ArrayList<>();

    int fromMonth;
    int fromYear;
    int currentYear2;
    int monthOfYear;
    Spinner monthSpinner;
    TextView noDataText;
    ListView listView;

    DairyAdapter adapter;

    Activity hostActivity;

    private Typeface typeface;

    String academicYearId;

    LoadingDialog loadingDialog;
    int dayOfMonth;
    private ConnectivityManager connectivityManager;


    Context appContext;


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String userId;
    String organizationId;
    String enrollmentId;
    SearchView searchView;
    String currentYearText;
    String monthValue;
    Calendar calendar = Calendar.getInstance();
    Calendar selectedCalendar = Calendar.getInstance();
    DatePickerDialog datePicker;
    ArrayList<String> headingList = new ArrayList<>();
    ArrayList<String> descriptionList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    SchoolDatabaseHelper dairyDb = null;
    String branchId = "";

    String monthFilterValue = "";

    String spinnerMonthName;
    String startMonthF;
    String extraText, extraTextTwo, extraTextThree;
    String endMonthF;
    String monthDalariString;
    int mMonthStr;
    String spinnerDateText;
    String currentMonthName;
    boolean loadFromServer = false;
    private boolean dataLoaded = false;
    DatePickerDialog.OnDateSetListener dateSetListener = new DiaryDateSetListener(this);


    public ClassDairyFragmentOld() {
    }

    /**
     * Starts at 1, and loadFromDatabase sets it to 2 once stored rows are shown.
     */
    int loadState = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);  // enable SearchView callbacks
        hostActivity = getActivity();
        appContext = hostActivity.getApplicationContext();
        typeface = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        // Each getString below falls back to the field's current value, so a missing key leaves
        // that field as it was; for most of these fields that is null.
        prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        userId = prefs.getString("UseridKey", userId);
        academicYearId = prefs.getString("AcademicyearIdKey",
                academicYearId);
        Log.v("mAcademicYearId", academicYearId + " ");

        organizationId = prefs.getString("orgnizationIdKey",
                organizationId);
        Log.v("mOrganizationId", organizationId + " ");

        branchId = prefs.getString("BranchIdKey", branchId);
        Log.v("mBranchID", branchId);

        enrollmentId = prefs.getString("studentEnrollmentIdKey",
                enrollmentId);

        // initViews must run before the visibility calls below, because it is what binds
        // noDataText and listView.
        initViews();
        noDataText.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A task starts only when an active network exists and reports both available and
        // connected; otherwise a toast is the only result.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new AcademicMonthsTask(this).execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

        // dairyDb is created only here, so loadFromDatabase needs onActivityCreated to have run
        // first; a null helper throws inside its try and ends in the no-data view.
        dairyDb = new SchoolDatabaseHelper(appContext);


    }

    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.listview_dairy);
        listView.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(hostActivity);
        noDataText = (TextView) getView().findViewById(R.id.alert_message_text);
        noDataText.setText("No Data Available");
        noDataText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        noDataText.setTypeface(typeface);

        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM", Locale.US);
        currentMonthName = sdfMonth.format(calendar.getTime());

        SimpleDateFormat sdfMonth2 = new SimpleDateFormat("MM", Locale.US);
        monthDalariString = sdfMonth2.format(calendar.getTime());
        // "MM" gives a two-digit month, so "03" parses to 3. mMonthStr runs 1 to 12, while
        // monthOfYear below comes from Calendar.MONTH and runs 0 to 11.
        mMonthStr = Integer.parseInt(monthDalariString);

        final Calendar cal = Calendar.getInstance();
        currentYear2 = cal.get(Calendar.YEAR);
        monthOfYear = cal.get(Calendar.MONTH);


        Log.v("mMonthStr", String.valueOf(mMonthStr));

        currentYearText = String.valueOf(Calendar.getInstance().get(
                Calendar.YEAR));
        Log.v("dayofmonth", String.valueOf(Calendar.getInstance().get(
                Calendar.DAY_OF_MONTH)));

        Log.v("monthDb", monthDalariString);
        Log.v("CurrentMonth", currentMonthName);
        Log.v("CurrentYear", currentYearText);

        // collect the months up to the current one
        final String[] list = getResources().getStringArray(
                R.array.brew_array);
        // Copies names up to and including the first one equal to currentMonthName, ignoring case;
        // if none matches, the whole array is copied.
        ArrayList<String> allDates = new ArrayList<>();
        for (int z = 0; z < list.length; z++) {
            allDates.add(list[z]);
            if (list[z].equalsIgnoreCase(currentMonthName)) {
                break;
            }
        }

        monthSpinner = (Spinner) getView().findViewById(R.id.static_spinner);

        monthSpinner
                .setOnItemSelectedListener(new MonthSpinnerListener(this));

    }


    /**
     * Shows the list view, then starts StaffDairyLoadTask under the same network test used in
     * onActivityCreated.
     */
    final void fetchEntries() {
        noDataText.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new StaffDairyLoadTask(this).execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Non-cancelable dialog over the host activity with MyDialogTheme; its only button, OK, is
     * handled by CancelDialogListener.
     */
    static void showAlert(ClassDairyFragmentOld fragment, String message) {
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.hostActivity,
                R.style.MyDialogTheme)).setMessage(message).setCancelable(false).setPositiveButton(R.string.ok, new CancelDialogListener(fragment)).show();
    }

    /**
     * Queries stored rows for the user, the enrollment, the month number and fromYear. When rows
     * exist, they are sorted with DateDescComparator and shown, and the method returns before any
     * server call. When there are none, it sets loadFromServer and calls fetchEntries. Any
     * exception shows the no-data text.
     */
    static void loadFromDatabase(ClassDairyFragmentOld fragment) {
        try {
            Cursor cursor = fragment.dairyDb.getClassDiary(fragment.userId, fragment.enrollmentId,
                    String.valueOf(fragment.mMonthStr), String.valueOf(fragment.fromYear));
            if (cursor.getCount() != 0) {
                displayedEntries = null;
                displayedEntries = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        MessagesModelClass modelClass = new MessagesModelClass();
                        // Columns are read by position as id, heading, description, duration,
                        // month and year, so this depends on the column order getClassDiary
                        // returns.
                        modelClass.id = cursor.getString(0);
                        modelClass.heading = cursor.getString(1);
                        modelClass.description = cursor.getString(2);
                        modelClass.duration = cursor.getString(3);
                        modelClass.month = cursor.getString(4);
                        modelClass.year = cursor.getString(5);
                        displayedEntries.add(modelClass);
                    } while (cursor.moveToNext());
                    fragment.noDataText.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
            // The cursor and the helper are closed before the list is used, so every value must
            // already be copied into model objects above.
            cursor.close();
            fragment.dairyDb.close();
            displayedEntries.size();
            if (displayedEntries.size() > 0) {
                fragment.loadState = 2;
                // allEntries now is the same list object as displayedEntries, so sorting
                // displayedEntries while it is unfiltered also reorders allEntries.
                allEntries = displayedEntries;
                Collections.sort(displayedEntries, new DateDescComparator(fragment));
                fragment.adapter = new DairyAdapter(fragment.appContext, displayedEntries);
                fragment.listView.setAdapter(fragment.adapter);
                return;
            }
            // nothing stored locally for this month, ask the server
            fragment.loadFromServer = true;
            fragment.fetchEntries();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.noDataText.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps entries whose first space-separated duration token equals day. For example, day "5"
     * matches a duration starting "5 " but not one starting "15 ". An empty day leaves
     * displayedEntries as it is and only refreshes.
     */
    static void filterByDay(ClassDairyFragmentOld fragment, String day) {
        if (day.length() > 0) {
            ArrayList<MessagesModelClass> filteredList = new ArrayList<>();
            for (int n = 0; n < allEntries.size(); n++) {
                MessagesModelClass modelClass = allEntries.get(n);
                // the duration text starts with the day of the month
                String[] parts = modelClass.duration.split(" ", 3);
                Log.v("dayOfTheMonth", parts[0]);
                if (parts[0].equals(day)) {
                    filteredList.add(modelClass);
                }
            }
            displayedEntries = filteredList;
        }
        fragment.refreshList();
    }

    /**
     * Sorts with DateDescComparator2, then builds a new DairyAdapter and shows the list. An empty
     * list hides the list and shows the no-data text instead. Since displayedEntries may be
     * allEntries itself, this sort can reorder the full list too.
     */
    final void refreshList() {
        if (displayedEntries.size() > 0) {
            Collections.sort(displayedEntries, new DateDescComparator2(this));


            listView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            adapter = new DairyAdapter(appContext, displayedEntries);

            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);


        } else {
            listView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Keeps entries whose duration contains monthFilterValue anywhere; an empty value restores
     * allEntries. spinnerDateText is only logged.
     */
    static void filterByDate(ClassDairyFragmentOld fragment) {
        ArrayList<MessagesModelClass> filteredList;
        if (fragment.monthFilterValue.length() > 0) {
            filteredList = new ArrayList<>();
            for (int n = 0; n < allEntries.size(); n++) {
                MessagesModelClass modelClass = allEntries.get(n);
                String duration = modelClass.duration;
                Log.v("Duration", duration);
                Log.v("SpinnerdateStr", fragment.spinnerDateText);
                if (duration.contains(fragment.monthFilterValue)) {
                    filteredList.add(modelClass);
                }
            }
        } else {
            filteredList = allEntries;
        }
        displayedEntries = filteredList;
        fragment.refreshList();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        if (query.length() > 0) {
            final ArrayList<MessagesModelClass> filteredModelList = new ArrayList<MessagesModelClass>();

            for (int n = 0; n < allEntries.size(); n++) {
                MessagesModelClass modelClass2 = allEntries.get(n);
                final String subName = modelClass2.heading;
                final String classWk = modelClass2.description;
                final String homeWk = modelClass2.duration;

                if (subName.toLowerCase().contains(query.toLowerCase()) || classWk.toLowerCase().contains(query.toString().toLowerCase()) || homeWk.toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(modelClass2);
                }

            }
            displayedEntries = filteredModelList;
        } else {
            displayedEntries = allEntries;
        }
        refreshList();
        return false;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_classdairy_old, container, false);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) item.getActionView();
        EditText txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        // i indexes displayedEntries, which matches the visible rows while the adapter was built
        // from that same list; duration travels under the "date" extra.
        MessagesModelClass modelClass = displayedEntries.get(i);
        String mHeading = modelClass.heading;
        String mDescription = modelClass.description;
        String mDate = modelClass.duration;


        Intent intent = new Intent(hostActivity, DetailDairyActivityOld.class);
        intent.putExtra("heading", mHeading);
        intent.putExtra("description", mDescription);
        intent.putExtra("date", mDate);
        startActivity(intent);


    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from outliving the paused screen; loadingDialog is set
        // only in initViews, so this needs onActivityCreated to have run.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();

        }
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
