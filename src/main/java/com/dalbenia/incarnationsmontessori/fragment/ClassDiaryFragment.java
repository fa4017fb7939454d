/*
 * Shows the class diary one day at a time, with the previous and next dates as tappable labels.
 * currentCalendar holds the selected day. The arrows, the labels and the date picker change it and
 * call loadDiaryForDate, which redraws the header and starts ClassDiaryLoadTask for that date when
 * online. Search narrows allEntries into displayedEntries, updateList rebuilds the RecyclerView
 * adapter from it, and a tapped row opens DetailDairyActivity. Each resume logs a Firebase
 * Analytics page event.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.DetailDairyActivity;
import com.dalbenia.incarnationsmontessori.adapter.DiaryListAdapter;
import com.dalbenia.incarnationsmontessori.model.StaffDiary;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.RecyclerItemClickListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ClassDiaryFragment extends Fragment implements
        SearchView.OnQueryTextListener, View.OnClickListener, AdapterView.OnItemClickListener,
        DatePickerDialog.OnDateSetListener {
    public static final String className = ClassDiaryFragment.class.getName();
    /**
     * Public and static, so shared across instances. Search reads allEntries and writes
     * displayedEntries, and both updateList and onItemClick read displayedEntries, so row
     * positions line up.
     */
    public static ArrayList<StaffDiary> displayedEntries = new ArrayList<>();
    public static ArrayList<StaffDiary> allEntries = new ArrayList<>();

    private Typeface typeface;


    private TextView noDataText;
    private TextView prevDateText;

    private TextView currentDateText;
    private TextView currentDayText;


    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView calendarIcon;

    /**
     * Set in onActivityCreated, after currentCalendar was built at construction, so stepping
     * forward onto today's date gives an instant no later than today and is allowed.
     */
    Calendar today;


    private SearchView searchView;


    Calendar currentCalendar = Calendar.getInstance();

    SchoolDatabaseHelper dairyDb = null;


    String userId;
    String enrollmentId;

    String academicYearId;
    String organizationId;
    String branchId = "";

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context appContext;

    DatePickerDialog datePicker;

    Activity hostActivity;

    private RecyclerView recyclerView;

    LoadingDialog loadingDialog;


    private ConnectivityManager connectivityManager;



    public ClassDiaryFragment() {
    }

    /**
     * Picks the ordinal suffix from the day's last digits: 21 ends in 1 but not 11, giving "21st";
     * 22 gives "22nd"; 11, 12 and 13 fall through to "th". The month abbreviation and year follow
     * in the default locale.
     */
    private static String formatDate(Calendar calendar) {
        String dateSuffix = new SimpleDateFormat("d").format(calendar.getTime());
        SimpleDateFormat adapterFormatter;
        if (dateSuffix.endsWith("1") && (!dateSuffix.endsWith("11"))) {
            adapterFormatter = new SimpleDateFormat("d'st' MMM, yyyy");
        } else if (dateSuffix.endsWith("2") && (!dateSuffix.endsWith("12"))) {
            adapterFormatter = new SimpleDateFormat("d'nd' MMM, yyyy");
        } else if (dateSuffix.endsWith("3") && (!dateSuffix.endsWith("13"))) {
            adapterFormatter = new SimpleDateFormat("d'rd' MMM, yyyy");
        } else {
            adapterFormatter = new SimpleDateFormat("d'th' MMM, yyyy");
        }
        return adapterFormatter.format(calendar.getTime());
    }

    private void loadDiaryForDate() {
        String dayValue = new SimpleDateFormat("EEEE").format(currentCalendar.getTime());
        String formattedDate = formatDate(currentCalendar);
        currentDateText.setText(formattedDate);
        currentDayText.setText(dayValue);

        Calendar prevCalendar = Calendar.getInstance();
        // The neighbours are copies made through setTimeInMillis, so adding days leaves
        // currentCalendar unchanged. Calendar.add rolls across months, so the day before the 1st
        // is the previous month's last day.
        prevCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
        prevCalendar.add(Calendar.DAY_OF_MONTH, -1);
        nextCalendar.add(Calendar.DAY_OF_MONTH, 1);

        prevDateText.setText(formatDate(prevCalendar));
        nextDateText.setText(formatDate(nextCalendar));

        // Locale.US fixes the request date to MM/dd/yyyy with ASCII digits, whatever the device
        // language.
        String appDateString = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(currentCalendar.getTime());

        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Offline, no task starts and only the header changes, so the list from the previous date
        // stays on screen.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new ClassDiaryLoadTask(this, appDateString).execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the picker through the host activity's platform FragmentManager, not the support one,
     * in the light theme with ColorPrimary as the accent.
     */
    static void showDatePicker(ClassDiaryFragment fragment) {
        fragment.datePicker.setThemeDark(false);
        fragment.datePicker.setAccentColor(android.support.v4.content.ContextCompat.getColor(fragment.appContext, R.color.ColorPrimary));
        fragment.datePicker.show(fragment.hostActivity.getFragmentManager(), "Datepickerdialog");
    }

    static void showAlert(ClassDiaryFragment fragment, String message) {
        new android.support.v7.app.AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(fragment.hostActivity,
                R.style.MyDialogTheme)).setMessage(message).setCancelable(false).setPositiveButton(R.string.ok, new DiaryExitDialogListener(fragment)).show();
    }

    /**
     * Builds a new adapter on each call, so the list follows whichever object displayedEntries
     * refers to now; an empty list shows the no-data text instead.
     */
    final void updateList() {
        DiaryListAdapter adapter = new DiaryListAdapter(appContext, hostActivity, displayedEntries);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (displayedEntries.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        currentCalendar.set(Calendar.YEAR, year);
        currentCalendar.set(Calendar.MONTH, monthOfYear);
        currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        loadDiaryForDate();
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        if (query.length() > 0) {
            final ArrayList<StaffDiary> filteredModelList = new ArrayList<>();

            for (int n = 0; n < allEntries.size(); n++) {
                StaffDiary modelClass2 = allEntries.get(n);
                final String subName = modelClass2.subjectName;
                final String classWk = modelClass2.classWork;
                final String homeWk = modelClass2.homeWork;
                final String project = modelClass2.projectWork;
                final String assignment = modelClass2.assignment;


                if (subName.toLowerCase().contains(query.toLowerCase()) || classWk.toLowerCase().contains(query.toLowerCase()) || homeWk.toLowerCase().contains(query.toLowerCase()) || project.toLowerCase().contains(query.toLowerCase()) || assignment.toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(modelClass2);
                }

            }
            displayedEntries = filteredModelList;
        } else {
            displayedEntries = allEntries;
        }

        updateList();

        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);  // enable SearchView callbacks
        hostActivity = getActivity();
        appContext = hostActivity.getApplicationContext();
        today = Calendar.getInstance();

        typeface = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        userId = prefs.getString("UseridKey", userId);
        enrollmentId = prefs.getString("studentEnrollmentIdKey",
                enrollmentId);

        academicYearId = prefs.getString("AcademicyearIdKey",
                academicYearId);
        organizationId = prefs.getString("orgnizationIdKey",
                organizationId);
        branchId = prefs.getString("BranchIdKey", branchId);


        dairyDb = new SchoolDatabaseHelper(appContext);


        // The picker opens on currentCalendar's date, which here is still the creation day, and
        // setMaxDate receives that same Calendar.
        datePicker = DatePickerDialog.newInstance(this, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setMaxDate(currentCalendar);


        recyclerView = (RecyclerView) getView().findViewById(R.id.listview_dairy);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Taps arrive here with nulls for the adapter view and the view, and the position as both
        // index and id; onItemClick reads only the position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(hostActivity, recyclerView,
                position -> onItemClick(null, null, position, position)));
        noDataText = (TextView) getView().findViewById(R.id.txv_no_data);
        noDataText.setTypeface(typeface);
        noDataText.setText("No Diary Data");
        prevDateText = (TextView) getView().findViewById(R.id.txv_prev_date);
        currentDateText = (TextView) getView().findViewById(R.id.txv_current_date);
        currentDayText = (TextView) getView().findViewById(R.id.txv_current_day);
        nextDateText = (TextView) getView().findViewById(R.id.txv_next_date);

        leftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        rightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);
        calendarIcon = (ImageView) getView().findViewById(R.id.img_calendar);

        prevDateText.setTypeface(typeface);
        currentDateText.setTypeface(typeface);
        currentDayText.setTypeface(typeface);
        nextDateText.setTypeface(typeface);

        prevDateText.setOnClickListener(this);
        nextDateText.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        calendarIcon.setOnClickListener(new ClassDiaryClickListener(this));

        loadingDialog = new LoadingDialog(hostActivity);

        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The first load runs only after every view it writes to is bound.
        loadDiaryForDate();

    }

    @Override
    public void onClick(View v) {
        if (v == leftArrow || v == prevDateText) {
            currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (v == rightArrow || v == nextDateText) {
            currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
            if (currentCalendar.getTime().after(today.getTime())) {
                currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
                Toast.makeText(appContext, "Future dates are not allowed", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            return;
        }
        loadDiaryForDate();
    }

    /**
     * Bound in onActivityCreated with the other date labels and compared by identity in onClick.
     */
    private TextView nextDateText;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) item.getActionView();
        EditText txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        // Text and hint colours come from AppUtils, and query changes are routed to
        // onQueryTextChange.
        txtSearch.setTextColor(AppUtils.getWhiteColorValue(appContext));
        txtSearch.setHintTextColor(AppUtils.getWhiteColorValue(appContext));
        int color = getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(txtSearch);
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classdairy, container, false);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position indexes displayedEntries; every field of the entry goes out as a separate
        // extra.
        StaffDiary modelClass = displayedEntries.get(i);
        Intent intent = new Intent(hostActivity, DetailDairyActivity.class);
        intent.putExtra("Assignment", modelClass.assignment);
        intent.putExtra("ClassWork", modelClass.classWork);
        intent.putExtra("HomeWork", modelClass.homeWork);
        intent.putExtra("ProjectWork", modelClass.projectWork);
        intent.putExtra("SubjectName", modelClass.subjectName);
        intent.putExtra("Title", modelClass.title);
        intent.putExtra("Description", modelClass.description);
        intent.putExtra("CreatedDate", modelClass.createdDate);
        intent.putExtra("DairyId", modelClass.staffDiaryId);
        startActivity(intent);
    }


    @Override
    public void onPause() {
        // The null check covers a pause before onActivityCreated has created the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs PAGE_CLASS_DIARY with the stored user name, or an empty string when none is stored.
        // This happens on every resume, and it needs appContext from onActivityCreated.
        SharedPreferences preferences = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFireBaseInstance = FirebaseAnalytics.getInstance(hostActivity);
        mFireBaseInstance.logEvent("PAGE_CLASS_DIARY", params);
    }
}
