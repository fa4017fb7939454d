/*
 * Lets a parent file a concern within a category passed in the launching intent. A concern type is
 * chosen from a spinner, details are typed in, and one file may be attached through the system
 * content picker. On creation, user, enrollment, organization and branch ids are read from shared
 * preferences, and a ServiceRequestLoader is started when the network is connected.
 * onActivityResult checks the picked file by extension and by a 2048 KB size limit, and stores its
 * path and name in fields. onClick submits through a ServiceTicketSaveTask only after a concern
 * type above zero, non-empty details, and a connected network have all been confirmed, in that
 * order.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ServiceRequestType;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;

import java.io.File;
import java.util.ArrayList;

public class SubmitParentConcernFormActivity extends AppCompatActivity implements View.OnClickListener {

    Activity activity;
    FirebaseAnalytics analytics;
    ProgressHelper progressHelper;
    SharedPreferences preferences;
    String userId, enrollmentId, organizationId, branchId;
    /**
     * selectedConcernType defaults to 0, and this class never assigns it, so submit is refused
     * until it is set to a positive value. submitAttempted becomes 1 on every press of the submit
     * button.
     */
    int categoryId, selectedConcernType, submitAttempted;
    /**
     * Empty strings mean no attachment; a rejected file (too large, or of a type not allowed)
     * resets the path and name back to "".
     */
    String attachmentPath = "", attachmentName = "", attachmentExtension = "";
    TextView categoriesText, concernDetailsText, attachFileText, attachedFileNameText;
    CheckBox notifyUserCheckBox;
    EditText concernDetailsEdit;
    Button submitButton;
    String concernDetails, categoryName;
    Spinner categorySpinner;
    /**
     * typeface to set font for the views.
     */
    private Typeface typeface;
    
    ArrayList<ServiceRequestType> categoryList = new ArrayList<>();
    String selectedCategoryName = "";
    private ConnectivityManager connectivityManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one passed to startActivityForResult when the attach link is
        // tapped.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();

                    if (uri != null) {
                        try {
                            attachmentPath = AppUtils2.getFilePathFromUri(this, uri);
                            // The name is everything after the last slash, and the extension is
                            // everything after the last dot, in lower case. For example,
                            // "/sdcard/Download/report.PDF" gives the name "report.PDF" and the
                            // extension "pdf". If the path has no dot, lastIndexOf returns -1 and
                            // the extension becomes the whole path.
                            int lastIndexOfSlash = attachmentPath.lastIndexOf("/");
                            int lastIndexOfDot = attachmentPath.lastIndexOf(".");
                            attachmentName = attachmentPath.substring(lastIndexOfSlash + 1);
                            attachmentExtension = attachmentPath.substring(lastIndexOfDot + 1).toLowerCase();

                            // The file name is written into the view before validation, and the
                            // checks below then decide whether that view is shown.
                            attachedFileNameText.setText(attachmentName);
                            // The checks use contains rather than equality, so extensions such as
                            // "docx" also pass through the "doc" test.
                            if (attachmentExtension.contains("doc") || attachmentExtension.contains("pdf")
                                    || attachmentExtension.contains("png") || attachmentExtension.contains("jpg") || attachmentExtension.contains("jpeg")) {
                                // File.length() returns 0 for a path that does not exist, which
                                // passes the size test. The size in KB uses integer division, so
                                // any remainder is dropped.
                                long fileSizeInBytes = new File(attachmentPath).length();
                                long fileSizeinKb = fileSizeInBytes / 1024;

                                // A kilobyte count above the int range makes parseInt throw, and
                                // the catch below then reports the file as not supported.
                                int fileSizeInkInt = Integer.parseInt(String.valueOf(fileSizeinKb));

                                if (attachmentName != null) {
                                    // The limit is 2048 KB, and it is exceeded only when the count
                                    // is strictly greater. For example, 2,098,175 bytes divided by
                                    // 1024 gives 2048 and is accepted, while 2,098,176 bytes gives
                                    // 2049 and is rejected.
                                    if (fileSizeInkInt > 2048) {
                                        attachedFileNameText.setVisibility(View.GONE);
                                        attachmentPath = "";
                                        attachmentName = "";
                                        Toast.makeText(getApplicationContext(), "File size exceeds allowed limit of 2MB", Toast.LENGTH_SHORT).show();
                                    } else {
                                        attachedFileNameText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    attachedFileNameText.setVisibility(View.GONE);
                                }
                            } else {
                                // The path and name are cleared, but attachmentExtension keeps the
                                // rejected value.
                                Toast.makeText(getApplicationContext(), "Only files with extension .doc,.pdf," +
                                        ".jpg,.png are allowed", Toast.LENGTH_SHORT).show();
                                attachedFileNameText.setVisibility(View.GONE);
                                attachmentPath = "";
                                attachmentName = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "File not supported!!", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == attachFileText) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // The picker accepts any MIME type, because filtering happens only when the result
            // comes back.
            intent.setType("*/*");
            startActivityForResult(intent, 1);
        } else if (v == submitButton) {
            // The details are trimmed, so text made only of whitespace counts as empty and is
            // refused.
            concernDetails = concernDetailsEdit.getText().toString().trim();
            submitAttempted = 1;
            // The checks run in a fixed order: concern type, then details, then network. Only the
            // first one that fails shows a toast.
            if (selectedConcernType > 0) {
                if (concernDetails.length() > 0) {
                    // Check for internet connection and trigger the AsyncTask to submit the concern
                    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                        // A fresh task is created for each press that passes all three checks.
                        ServiceTicketSaveTask serviceTicketSaveTask = new ServiceTicketSaveTask(SubmitParentConcernFormActivity.this);
                        serviceTicketSaveTask.execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter details of concern", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please select concern type", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_parent_concern_form);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        activity = this;
        analytics = FirebaseAnalytics.getInstance(this);

        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        // Each getString uses the field's current value as its default. Those fields are still
        // null at this point, so a missing key leaves the field null.
        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        progressHelper = new ProgressHelper(this);

        // The extras must be present: a null bundle would throw on the next line. getInt returns 0
        // when the category id is missing.
        Bundle bundle = getIntent().getExtras();
        categoryId = bundle.getInt("ConcernTypeCategoryId");
        categoryName = bundle.getString("ConcernTypeCategory");
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();
        getSupportActionBar().setTitle(categoryName);
        
        categoriesText = (TextView) findViewById(R.id.txv_concern_categories);
        concernDetailsText = (TextView) findViewById(R.id.txv_details_of_concern);
        attachFileText = (TextView) findViewById(R.id.txv_attach_file);
        attachedFileNameText = (TextView) findViewById(R.id.txv_attached_file_name);
        notifyUserCheckBox = (CheckBox) findViewById(R.id.chk_notify_user);
        concernDetailsEdit = (EditText) findViewById(R.id.edt_details_of_concern);
        submitButton = (Button) findViewById(R.id.btn_submit);
        categorySpinner = (Spinner)findViewById(R.id.spn_concern_categories);

        // set fonts for the views.
        categoriesText.setTypeface(typeface);
        concernDetailsText.setTypeface(typeface);
        attachFileText.setTypeface(typeface, Typeface.BOLD);
        attachedFileNameText.setTypeface(typeface);
        notifyUserCheckBox.setTypeface(typeface);
        concernDetailsEdit.setTypeface(typeface);
        submitButton.setTypeface(typeface);

        // Set event listeners
        attachFileText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The attached-file name stays hidden until onActivityResult accepts a file. The notify
        // checkbox is hidden, and this class never shows it.
        attachedFileNameText.setVisibility(View.GONE);
        notifyUserCheckBox.setVisibility(View.GONE);
        categorySpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));

        // Check for internet connection and trigger the AsyncTask to load the data
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The concern categories are requested only with a connected network. Otherwise a toast
        // appears and no loader is started.
        if ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            ServiceRequestLoader serviceRequestLoader = new ServiceRequestLoader(SubmitParentConcernFormActivity.this);
            serviceRequestLoader.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed(); // close this activity and return to previous activity (if there is any)
            // Returning true marks the Up press as handled, so the superclass handler is not
            // called.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences globalPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = globalPreferences.getString("usernamekey", "");

        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        // log an event
        firebaseAnalytics.logEvent("PAGE_SUBMIT_PARENT_CONCERN_FORM", bundle);
    }
}
