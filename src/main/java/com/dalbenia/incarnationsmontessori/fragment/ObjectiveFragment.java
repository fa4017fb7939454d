/*
 * Lists objective exams for a month chosen from a spinner and opens a detail screen for a tapped
 * exam. onActivityCreated reads student and school ids from shared preferences and wires the
 * views. When online it also starts an AcademicMonthsLoadTask. Month selection goes through
 * MonthSelectionListener2, and loadMonthExams starts an ExamsLoadTask after its own connectivity
 * check. onItemClick indexes into the static examList, so that list has to stay in step with the
 * list view's adapter.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ObjectiveDetailActivity;
import com.dalbenia.incarnationsmontessori.adapter.ExamListAdapter;
import com.dalbenia.incarnationsmontessori.model.StudentDetails;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ObjectiveFragment extends Fragment implements AdapterView.OnItemClickListener {

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    public static final String TAG = ObjectiveFragment.class.getName();
    private Typeface typeface;
    SchoolDatabaseHelper examsAdapterHolder = null;
    Calendar calendar = Calendar.getInstance();
    ArrayList < String > monthNames = new ArrayList < String > ();
    ArrayList<String> monthValues = new ArrayList<String>();
    String  monthDb;
    String monthName;
    String studentEnrollmentId, classId, userId, organizationId, branchId, subjectId, sectionId, examTypeId, academicYearId;
    Activity activity;
    Context context;
    /**
     * Both lists are static, so every instance of this fragment shares them and they outlive it.
     * Nothing in this class adds to them.
     */
    public static ArrayList < StudentDetails > allExams = new ArrayList < StudentDetails > ();
    public static ArrayList < StudentDetails > examList = new ArrayList < StudentDetails > ();
    String userName = "";
    /**
     * Starts at 0 and is forwarded as TypeId to the detail screen on every item tap.
     */
    int typeId = 0;
    int currentMonth, selectedPosition, spinnerPosition, currentYear, monthNumber;
    String currentYearStr;

    TextView alertMessage;
    ListView listView;

    LoadingDialog loadingDialog;

    Spinner  monthSpinner;

    ExamListAdapter examAdapter;

    ConnectivityManager connectivityManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        setHasOptionsMenu(true);
        final int sdkVersion = Build.VERSION.SDK_INT;

        // Has to be loaded before setupViews runs, because setupViews applies it to the alert
        // text.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");



        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Each default is the field's current value, which is still null on first creation, so an
        // absent key leaves that id null.
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        classId = preferences.getString("ClassidKey", classId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);

        Log.v(TAG, "UserID ::" + userId);

        // Calls getView(), which is available because this callback follows onCreateView.
        setupViews();

        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as online only when the active network is non-null, available and connected.
        // Otherwise only a toast is shown and no months are loaded.
        if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()){
            new AcademicMonthsLoadTask(this).execute();
        }else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hides the search action while this fragment is shown. The item must exist in the
        // inflated menu for setVisible to be reached.
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exams, container, false);
    }

    private void setupViews() {

        loadingDialog = new LoadingDialog(activity);

        alertMessage = (TextView)getView().findViewById(R.id.alert_message_text);

        alertMessage.setText("No Data Available");

        alertMessage.setTypeface(typeface);
        alertMessage.setVisibility(View.GONE);

        listView = (ListView)getView().findViewById(R.id.exams_list);
         monthSpinner=(Spinner)getView().findViewById(R.id.static_months);

        // Both strings come from the calendar captured when the fragment was constructed. The
        // month name follows the default locale.
        monthName = new SimpleDateFormat("MMMM").format(calendar.getTime());
        monthDb = new SimpleDateFormat("MM").format(calendar.getTime());
         // MM is one-based and zero-padded, so March gives "03" and monthNumber 3. Calendar.MONTH
         // below is zero-based and gives 2 for the same month.
         monthNumber=Integer.parseInt(monthDb);
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        Log.e("mMonthStr", String.valueOf(monthNumber));
        currentYearStr =String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Log.v("dayofmonth", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        Log.v("monthDb", monthDb);
        Log.v("CurrentMonth", monthName);
        Log.v("CurrentYear", currentYearStr);
        String[] spinnerItems;
        spinnerItems=getResources().getStringArray(R.array.brew_array);
        ArrayList<String> listt = new ArrayList<>();

        // Copies spinner entries up to and including the one that matches the current month name,
        // ignoring case. If the third entry matches, listt ends with three items; with no match it
        // gets every entry.
        for(int i=0; i<spinnerItems.length; i++){
            listt.add(spinnerItems[i]);
            if (spinnerItems[i].equalsIgnoreCase(monthName)){
                break;
            }

        }
        // Month selection is handled by MonthSelectionListener2, which receives this fragment.
        monthSpinner.setOnItemSelectedListener(new MonthSelectionListener2(this));

        listView.setOnItemClickListener(this);

    }

    // Loads the exams of the selected month when a network connection is available.
    static void loadMonthExams(ObjectiveFragment fragment) {
        // Takes the fragment explicitly and reads fragment.context, so it must not run before
        // onActivityCreated has set that field.
        fragment.connectivityManager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (fragment.connectivityManager.getActiveNetworkInfo() != null && fragment.connectivityManager.getActiveNetworkInfo().isAvailable()
                && fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
            new ExamsLoadTask(fragment).execute();
            // Returning right after starting the task means the toast below appears only when
            // there is no usable connection.
            return;
        }
        Toast.makeText(fragment.activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the static examList, so that list must hold the same items in the
        // same order as the adapter. The exam date is read from the address field.
        StudentDetails studentDetails = examList.get(position);
        int ExamId = studentDetails.id;
        String ExamDate = studentDetails.address;
        String ExamName = studentDetails.name;
        Intent intent = new Intent(activity, ObjectiveDetailActivity.class);
        intent.putExtra("ExaminationID", ExamId);
        intent.putExtra("ExamName", ExamName);
        intent.putExtra("Date", ExamDate);
        intent.putExtra("TypeId", typeId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Logs PAGE_OBJECTIVE_EXAMS on every resume with the stored user name, which is empty when
        // usernamekey is missing. It uses context from onActivityCreated.
        super.onResume();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String  mUserName = preferences.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",mUserName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("PAGE_OBJECTIVE_EXAMS", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
