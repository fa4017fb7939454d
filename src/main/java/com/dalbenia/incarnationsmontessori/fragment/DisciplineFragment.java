/*
 * Shows a student's discipline incident reports in a RecyclerView, with a search box that filters
 * them. onActivityCreated loads the stored enrollment code and ids, derives the enrollment year
 * from the code's first two digits, wires the academic year spinner to AcademicYearSelectListener
 * and, when connected, starts AcademicYearsTask. loadDisciplineReports shows the list and starts
 * CodeOfConductTask. The filter in onQueryTextChange works on the items field and the adapter; no
 * method here assigns either, and filtering does nothing until both are non-null. showAlertDialog
 * displays a message whose only way out is an OK button handled by FinishOnCancelListener.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.DisciplineRecyclerAdapter;
import com.dalbenia.incarnationsmontessori.model.IncidentReport;
import com.dalbenia.incarnationsmontessori.model.KeyValue;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class DisciplineFragment extends Fragment implements SearchView.OnQueryTextListener {
    RecyclerView disciplineList;
    Context context;
    TextView noDataText;
    Activity activity;
    SearchView searchView;
    LoadingDialog progressDialog;
    /**
     * Four-digit year derived from the enrollment code prefix in onActivityCreated.
     */
    int enrollmentYear;
    /**
     * Calendar year from the device clock at the time the fragment's activity was created.
     */
    int currentYear;
    String enrollmentCode;
    Spinner academicYearSpinner;
    /**
     * Full, unfiltered report list. Filtering builds new lists and never changes this one, so
     * clearing the query can restore it.
     */
    ArrayList<IncidentReport> items;
    DisciplineRecyclerAdapter adapter;
    String studentEnrollmentId, academicYearId, organizationId;
    private Typeface typeface;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ArrayList<String> years = new ArrayList<>();
    ArrayList<KeyValue> subjects = new ArrayList<>();

    /**
     * The builder gets the activity wrapped in MyDialogTheme, not the application context. Because
     * setCancelable(false) is set, back presses and outside taps do not dismiss the dialog, so OK
     * is the only exit.
     */
    static void showAlertDialog(DisciplineFragment fragment, String message) {
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new FinishOnCancelListener(fragment)).show();
    }

    /**
     * Hides the no-data text and shows the list before loading. The load starts only when active
     * network info exists and reports both available and connected; otherwise only a toast
     * appears.
     */
    static void loadDisciplineReports(DisciplineFragment fragment) {
        fragment.noDataText.setVisibility(View.GONE);
        fragment.disciplineList.setVisibility(View.VISIBLE);
        ConnectivityManager manager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            CodeOfConductTask task = new CodeOfConductTask(fragment);
            task.execute();
        } else
            Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is never called for this fragment and the
        // search item stays as the activity left it.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The editor is kept in a field but not used by any method in this class.
        editor = preferences.edit();

        enrollmentCode = preferences.getString("EnrollmentCode", enrollmentCode);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);

        // Reads the first two characters of the enrollment code as a two-digit year and adds 2000.
        // For example, a code starting "17" gives 2017. The code must start with two digits, or
        // substring/parseInt throws here.
        enrollmentYear = Integer.parseInt(enrollmentCode.substring(0, 2)) + 2000;
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        academicYearSpinner = (Spinner) getView().findViewById(R.id.academic_year_sp);
        disciplineList = (RecyclerView) getView().findViewById(R.id.discipline_rv);
        disciplineList.setLayoutManager(new LinearLayoutManager(context));
        progressDialog = new LoadingDialog(activity);
        noDataText = (TextView) getView().findViewById(R.id.no_data_tv);
        // The listener is attached before AcademicYearsTask starts, so it is in place for any
        // selection that follows loading.
        academicYearSpinner.setOnItemSelectedListener(new AcademicYearSelectListener(this));

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            AcademicYearsTask task = new AcademicYearsTask(this);
            task.execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (items == null) return false;
        if (newText.length() > 0) {
            // The query is lowercased once; each report's category name, issue details and created
            // date are lowercased and matched by substring. For example, "late" matches the
            // category "Late Arrival". A report matching in several fields is still added only
            // once, because the three tests are joined with ||.
            newText = newText.toString().toLowerCase();
            ArrayList<IncidentReport> newList = new ArrayList<>();
            // items is loaded here; an unloaded list returns early above.
            for (IncidentReport item : items) {
                if (item.categoryName.toLowerCase().contains(newText) || item.issueDetails.toLowerCase().contains(newText) || item.createdDate.toLowerCase().contains(newText))
                    newList.add(item);
            }
            // The adapter is handed a new filtered list, so the stored items stay intact for later
            // queries.
            if (adapter != null) adapter.setItems(newList);
            else return false;
        } else {
            // An empty query restores the full stored list.
            if (adapter != null) adapter.setItems(items);
            else return false;
        }
        // Always false, so the SearchView's own default handling still runs.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        // Shows the shared search item for this page; DynamicFormsFragment and
        // EvaluationReportCardFragment hide the same item.
        item.setVisible(true);
        searchView = (SearchView) item.getActionView();
        // search_src_text is the SearchView's inner text field; its text and hint are set to the
        // app's white color value.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(AppUtils.getWhiteColorValue(context));
        editText.setHintTextColor(AppUtils.getWhiteColorValue(context));
        int color = getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(editText);
        // This fragment receives the text changes that drive the filter.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discipline, container, false);
    }
}
