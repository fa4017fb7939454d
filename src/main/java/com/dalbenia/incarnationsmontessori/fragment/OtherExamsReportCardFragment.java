/*
 * Fragment screen for picking exams for a report card. Once the activity exists, it reads the
 * enrollment id and wires a select-all checkbox, list item clicks and a report button to listener
 * classes. Each listener receives this fragment, so they share its package-private fields, such as
 * items, selectedValue and builder, through that reference. If a network is up it also runs an
 * OtherExamsLoadTask once. The main layout starts hidden and the no-data text starts visible.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ExamSummary;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class OtherExamsReportCardFragment extends Fragment {

    @SuppressWarnings("unused")
    static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.fragment.OtherExamsReportCardFragment";

    Activity activity;
    SharedPreferences prefs;

    TextView noDataText;
    ListView examsList;
    SharedPreferences.Editor prefsEditor;
    ArrayList<ExamSummary> items = new ArrayList<>();
    Button reportButton;
    CheckBox selectAllCheckBox;

    @SuppressWarnings("FieldCanBeLocal")
    boolean selectAll = false;
    LinearLayout mainLayout;
    String selectedValue = "";
    Context context;

    private ConnectivityManager connectivityManager;

    LoadingDialog appHelper;
    String studentEnrollmentId;

    StringBuilder builder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The fallback is the field itself, which is still null here, so a missing key yields
        // null.
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);

        appHelper = new LoadingDialog(activity);

        noDataText = (TextView) getView().findViewById(R.id.nodata_available);
        examsList = (ListView) getView().findViewById(R.id.lst_exams);
        mainLayout = (LinearLayout) getView().findViewById(R.id.main_layout);
        // Initial state: the content layout is hidden and the no-data message is shown, so the
        // screen reads as empty until something swaps the two.
        mainLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);

        // A divider height of zero removes the separator lines between exam rows.
        examsList.setDividerHeight(0);

        reportButton = (Button) getView().findViewById(R.id.get_report_bt);

        selectAllCheckBox = (CheckBox) getView().findViewById(R.id.all_cb);

        // Each listener is given the fragment itself, rather than a view, so it can reach the
        // fragment's views, prefs and lists.
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));

        examsList.setOnItemClickListener(new ListItemClickListener(this));

        reportButton.setOnClickListener(new ViewReportClickListener(this));

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The load runs only here, once per onActivityCreated, and not on resume, so returning to
        // the screen does not reload. When offline it shows a toast and starts no task.
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            OtherExamsLoadTask examsLoadTask = new OtherExamsLoadTask(this);
            examsLoadTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater); // call super class

        MenuItem menuItem = menu.findItem(R.id.action_search);
        // findItem returns null when the menu has no action_search item, so this assumes the host
        // menu defines it.
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_exams_report, container, false);
        return rootView;
    }
}
