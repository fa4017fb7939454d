/*
 * Reads the organisation, branch, academic year and main enrollment ids from preferences, then
 * loads the suggested siblings once in onCreate with SiblingsToAddLoadTask. The list reports the
 * picked sibling through the PageListener callback, which here carries an enrollment id, not a
 * page number. The add button sends that id with AddSiblingTask, while the add-by-login text opens
 * AddAccountActivity instead. Both network tasks start only after the connectivity check, and a
 * loading dialog still showing is dismissed in onPause.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.PageListener;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Lists the siblings the school suggests for the logged-in child (Get_Student_SiblingsToAdd);
 * one of them is picked and linked to the login (Add_Student_SiblingAccount). A child the school
 * does not suggest is added with that child's own login on the add-account screen.
 */
public class AddSiblingsActivity extends AppCompatActivity implements PageListener, View.OnClickListener {

    Context context;
    Activity currentActivity;
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    ListView siblingsListView;
    TextView noSiblingsText;
    Button addButton;
    TextView addByLoginText;
    ArrayList<AccountInfo> siblings = new ArrayList<>();
    int orgId;
    int branchId;
    int academicYearId;
    int mainEnrollmentId;
    /** Enrollment id of the picked sibling; 0 while none is picked. */
    int siblingId = 0;

    /**
     * Parses a stored text id; anything that is not a whole number gives 0, so " 12 " gives 12 and
     * "abc" gives 0.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_siblings);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Sibling");
        context = getApplicationContext();
        currentActivity = this;
        prefs = getSharedPreferences("", MODE_PRIVATE);
        // The main ids are stored as ints, while the branch and academic year ids are stored as
        // text and parsed with number.
        orgId = prefs.getInt("MainOrganisationId", 0);
        mainEnrollmentId = prefs.getInt("MainStudentEnrollmentId", 0);
        branchId = number(prefs.getString("BranchIdKey", ""));
        academicYearId = number(prefs.getString("AcademicyearIdKey", ""));
        loadingDialog = new LoadingDialog(this);
        siblingsListView = (ListView) findViewById(R.id.ltv_siblings);
        noSiblingsText = (TextView) findViewById(R.id.txv_no_data);
        addButton = (Button) findViewById(R.id.btn_add_sibling);
        addButton.setOnClickListener(this);
        addByLoginText = (TextView) findViewById(R.id.txv_add_by_login);
        addByLoginText.setOnClickListener(this);
        // Without a connection the list is never loaded; the user must reopen the screen to try
        // again.
        if (isConnected()) {
            new SiblingsToAddLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each check calls getActiveNetworkInfo again; null means there is no active network and
        // counts as offline.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /** Called by the list with the picked sibling's enrollment id, or 0 when the pick is undone. */
    @Override
    public void onPageChanged(int pageNumber) {
        siblingId = pageNumber;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity, and clicks on any other view are ignored.
        if (view == addByLoginText) {
            Intent intent = new Intent(this, AddAccountActivity.class);
            // Passes From with the value FromProfile to AddAccountActivity.
            intent.putExtra("From", "FromProfile");
            startActivity(intent);
            return;
        }
        if (view != addButton) {
            return;
        }
        // 0 means no sibling is picked, either yet or after the pick was undone.
        if (siblingId == 0) {
            Toast.makeText(context, "Select a sibling to add", Toast.LENGTH_SHORT).show();
        } else if (isConnected()) {
            new AddSiblingTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // A dialog still showing when the screen pauses is closed here.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }
}
