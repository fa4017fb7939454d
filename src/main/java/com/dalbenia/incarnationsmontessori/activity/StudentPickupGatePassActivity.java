/*
 * Collects a student pickup request and sends it once the form is complete. onCreate reads the
 * school and student ids from shared preferences, binds every view, and attaches the relation
 * spinner and two radio-group listeners; each listener is given this activity, so it can reach the
 * fields and views. On submit, onClick copies the inputs into the string fields and checks them in
 * a fixed order: the main visitor, then each shown extra visitor, then the remarks. It stops at
 * the first gap with a toast, and starts PickupRequestTask only when a network is connected.
 * sessionId and pendingCount decide which inputs onClick reads and checks.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * Request to pick the student up: the main visitor (a parent's stored details or typed ones), up to
 * three more visitors, and remarks.
 */
public class StudentPickupGatePassActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle to the most recently created instance, replaced on every onCreate.
     */
    static AppCompatActivity activity;
    final String logTag = StudentPickupGatePassActivity.class.getSimpleName();
    Context context;
    SharedPreferences prefs;
    LoadingDialog loadingDialog;
    /**
     * Parsed from preference strings with "0" as the default, so a missing key yields 0; a stored
     * value that is not a plain integer makes Integer.parseInt throw NumberFormatException in
     * onCreate.
     */
    int organizationId, branchId, academicYearId, studentEnrollmentId, userId;
    /**
     * Relations offered in the spinner; Father and Mother fill in the stored parent details.
     */
    final String[] relationships = {"Father", "Mother", "Guardian", "Other"};
    /**
     * These start as empty strings, so the length checks in onClick work even before any input;
     * visitorName and visitorMobile are overwritten from the edit boxes only when pendingCount is
     * 0.
     */
    String visitorName = "", visitorExtra = "", visitorMobile = "", reason = "", photoBase64 = "";
    /**
     * Filled from all three extra-visitor rows on every submit, whether or not a row is shown;
     * only the first sessionId of them are checked.
     */
    String visitor1Name = "", visitor1Mobile = "", visitor2Name = "", visitor2Mobile = "",
            visitor3Name = "", visitor3Mobile = "";
    /**
     * Number of extra visitors shown (0 when the parent answers no).
     */
    int sessionId;
    /**
     * 1 when the main visitor's name and mobile are known from the profile, else 0.
     */
    int pendingCount;
    Spinner relationSpinner;
    View visitorDetailsLayout, visitorNameLayout, visitorMobileLayout, visitorsLayout,
            visitor1Layout, visitor2Layout, visitor3Layout;
    TextView visitorNameText, visitorMobileText;
    EditText visitorNameEdit, visitorMobileEdit, reasonEdit,
            visitor1NameEdit, visitor1MobileEdit, visitor2NameEdit, visitor2MobileEdit,
            visitor3NameEdit, visitor3MobileEdit;
    ImageView visitorPicView;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pickup_gate_pass);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Student Pickup");

        activity = this;
        context = getApplicationContext();
        loadingDialog = new LoadingDialog(this);
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationId = Integer.parseInt(prefs.getString("orgnizationIdKey", "0"));
        branchId = Integer.parseInt(prefs.getString("BranchIdKey", "0"));
        academicYearId = Integer.parseInt(prefs.getString("AcademicyearIdKey", "0"));
        studentEnrollmentId = Integer.parseInt(prefs.getString("studentEnrollmentIdKey", "0"));
        userId = Integer.parseInt(prefs.getString("UseridKey", "0"));

        relationSpinner = (Spinner) findViewById(R.id.spn_relation);
        visitorDetailsLayout = findViewById(R.id.ll_visitor_details);
        visitorNameLayout = findViewById(R.id.ll_visitor_name);
        visitorMobileLayout = findViewById(R.id.ll_visitor_mobile);
        visitorNameText = (TextView) findViewById(R.id.txv_visitor_name);
        visitorMobileText = (TextView) findViewById(R.id.txv_visitor_mobile);
        visitorNameEdit = (EditText) findViewById(R.id.edt_visitor_name);
        visitorMobileEdit = (EditText) findViewById(R.id.edt_visitor_mobile);
        visitorPicView = (ImageView) findViewById(R.id.img_visitor_pic);
        reasonEdit = (EditText) findViewById(R.id.edt_reason);
        visitorsLayout = findViewById(R.id.ll_visitors);
        visitor1Layout = findViewById(R.id.ll_visitor1);
        visitor2Layout = findViewById(R.id.ll_visitor2);
        visitor3Layout = findViewById(R.id.ll_visitor3);
        visitor1NameEdit = (EditText) findViewById(R.id.edt_visitor1_name);
        visitor1MobileEdit = (EditText) findViewById(R.id.edt_visitor1_mobile);
        visitor2NameEdit = (EditText) findViewById(R.id.edt_visitor2_name);
        visitor2MobileEdit = (EditText) findViewById(R.id.edt_visitor2_mobile);
        visitor3NameEdit = (EditText) findViewById(R.id.edt_visitor3_name);
        visitor3MobileEdit = (EditText) findViewById(R.id.edt_visitor3_mobile);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // Rows use the customlayout item layout, and the spinner position indexes relationships,
        // so the array order is the order shown.
        relationSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.customlayout, relationships));
        relationSpinner.setOnItemSelectedListener(new RelationSpinnerListener(this));
        ((RadioGroup) findViewById(R.id.rgp_yes_no)).setOnCheckedChangeListener(new PickupYesNoListener(this));
        ((RadioGroup) findViewById(R.id.rgp_visitor_count)).setOnCheckedChangeListener(new PickupOptionListener(this));
        visitorsLayout.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != submitButton) {
            return;
        }
        // Typed details are used when the profile has none for the chosen relation.
        if (pendingCount == 0) {
            // When pendingCount is not 0, these two fields keep the values already in them, so the
            // edit boxes are ignored.
            visitorName = visitorNameEdit.getText().toString().trim();
            visitorMobile = visitorMobileEdit.getText().toString().trim();
        }
        reason = reasonEdit.getText().toString().trim();
        visitor1Name = visitor1NameEdit.getText().toString().trim();
        visitor1Mobile = visitor1MobileEdit.getText().toString().trim();
        visitor2Name = visitor2NameEdit.getText().toString().trim();
        visitor2Mobile = visitor2MobileEdit.getText().toString().trim();
        visitor3Name = visitor3NameEdit.getText().toString().trim();
        visitor3Mobile = visitor3MobileEdit.getText().toString().trim();
        // The checks run in order and the first failure returns, so the user sees one message at a
        // time; for example, blank remarks together with a blank visitor mobile shows only the
        // visitor message.
        if (visitorName.length() == 0 || visitorMobile.length() == 0) {
            Toast.makeText(context, "Please enter visitor name and mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every extra visitor row that is shown must be complete.
        String[][] extras = {{visitor1Name, visitor1Mobile}, {visitor2Name, visitor2Mobile}, {visitor3Name, visitor3Mobile}};
        // sessionId must stay between 0 and 3, the length of extras; with sessionId 2, rows 1 and
        // 2 are checked and row 3 may be blank, and with 0 none are checked.
        for (int i = 0; i < sessionId; i++) {
            if (extras[i][0].length() == 0 || extras[i][1].length() == 0) {
                Toast.makeText(context, "Please enter details of visitor " + (i + 1), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (reason.length() == 0) {
            Toast.makeText(context, "Please enter remarks", Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come first; the network must be both available and connected before the request starts.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected()) {
            // Started only after every check above has passed, when the fields hold complete,
            // trimmed values.
            new PickupRequestTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves like the back key.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
