/*
 * Shows a sibling admission enquiry form and drives three server calls through ApiService. When
 * the activity is created, it reads stored IDs from shared preferences, binds the views, defaults
 * the birth date to today and requests the academic years for the organisation and branch.
 * Choosing a date requests the classes for that birth date, and submitEnquiry posts the collected
 * fields. Each call first rebuilds the shared Retrofit client from the payonline_url resource and
 * passes its response to a separate callback object built with this fragment, so the
 * package-private fields are state shared with those callbacks and the view listeners.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.AcademicYear;
import com.dalbenia.incarnationsmontessori.model.ClassInfo;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnDateSetListener so that the date picker reports straight back to onDateSet.
 */
public class AdmissionEnquiryFormFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    Context context;
    Activity activity;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LoadingDialog progressDialog;
    DatePickerDialog datePickerDialog;
    EditText firstNameField;
    EditText middleNameField;
    EditText lastNameField;
    EditText dobField;
    EditText contactField;
    Spinner academicYearSpinner;
    Spinner genderSpinner;
    Spinner gradeSpinner;
    Button submitButton;
    String gender;
    /**
     * Holds the birth date as displayed, in dd MMM yyyy form; it starts empty and is set to today
     * in onActivityCreated.
     */
    String dob = "";
    List<AcademicYear> items;
    /**
     * Backs the date picker; it starts at the current time and keeps the last chosen date, so the
     * picker reopens on it.
     */
    Calendar calendar = Calendar.getInstance();
    List<ClassInfo> gradeItems;
    /**
     * These ID defaults are kept when the matching preference key is missing.
     */
    String userId = "0";
    String enrollmentId = "0";
    String sectionId = "0";
    String academicYearId = "0";
    /**
     * branchId and organisationId default to empty strings, so if their keys are missing the
     * Integer.parseInt calls on them throw NumberFormatException.
     */
    String branchId = "";
    String organisationId = "";
    String classId = "";
    /**
     * Sent as AcademicYearID in both the class lookup and the enquiry; it starts at 0 and no
     * method of this class changes it.
     */
    int selectedIndex = 0;
    String branchName = "";

    void showDatePicker() {
        datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        // Caps the picker at the current day, so no future birth date can be chosen.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.setThemeDark(false);
        datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    void submitEnquiry() {
        // Turns the displayed dd MMM yyyy into dd/MMM/yyyy, the form that both requests send.
        String studentDob = dob.replace(" ", "/");
        HashMap<String, String> params = new HashMap<>();
        params.put("OrganisationID", organisationId);
        params.put("BranchID", branchId);
        params.put("AcademicYearID", "" + selectedIndex);
        // Joins the name parts in the order first, last, middle with single spaces, so an empty
        // middle name leaves a trailing space.
        params.put("StudentName", firstNameField.getText() + " " + lastNameField.getText() + " " + middleNameField.getText());
        params.put("ClassID", classId);
        // No method of this class assigns gender or classId; they hold whatever the listener
        // objects set, and gender is null until then.
        params.put("Gender", gender);
        params.put("DOB", studentDob);
        params.put("ResidentialNo", contactField.getText().toString());

        if (progressDialog != null) {
            progressDialog.show();
        }

        // createClient replaces the shared Retrofit instance on every call, and the callback
        // receives this fragment.
        ApiClient.createClient(getResources().getString(R.string.payonline_url))
                .create(ApiService.class).saveEnquiryDetails(params).enqueue(new AdmissionEnquirySubmitCallback(this));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Locale.US keeps the month abbreviations in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        dobField.setText(sdf.format(calendar.getTime()));
        // Reads dob back from the field so that it matches exactly what the user sees.
        dob = dobField.getText().toString().trim();

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        ApiService apiService = ApiClient.createClient(getResources().getString(R.string.payonline_url)).create(ApiService.class);
        String studentDob = dob.replace(" ", "/");

        // Sent as the BranchID query parameter, which requires BranchIdKey to hold an integer
        // string.
        int orgId = Integer.parseInt(branchId);
        int acdemicYearId = selectedIndex;

        apiService.getBranchClassesByDob(studentDob, orgId, acdemicYearId).enqueue(new GradesLoadCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = getActivity().getApplicationContext();

        // Opens the same preferences file, and reads the same keys, as the alerts and anecdotes
        // fragments.
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        sectionId = preferences.getString("BranchSectionIDKey", sectionId);
        branchName = preferences.getString("branchnameKey", branchName);
        organisationId = preferences.getString("orgnizationIdKey", organisationId);
        branchId = preferences.getString("BranchIdKey", branchId);

        progressDialog = new LoadingDialog(getActivity());

        dobField = (EditText) getView().findViewById(R.id.et_date_of_birth);
        firstNameField = (EditText) getView().findViewById(R.id.et_first_name);
        middleNameField = (EditText) getView().findViewById(R.id.et_middle_name);
        lastNameField = (EditText) getView().findViewById(R.id.et_last_name);
        contactField = (EditText) getView().findViewById(R.id.et_point_of_contact);
        // Prefills the point of contact from the Father_phone preference, or leaves it empty.
        contactField.setText(preferences.getString("Father_phone",""));
        gradeSpinner = (Spinner) getView().findViewById(R.id.sp_grade);
        genderSpinner = (Spinner) getView().findViewById(R.id.sp_gender);
        academicYearSpinner = (Spinner) getView().findViewById(R.id.sp_academic_year);

        TextView branchNameTV = (TextView) getView().findViewById(R.id.branch_name_tv);

        // Replaces the heading only when a branch name was stored; otherwise the layout's text
        // stays.
        if(branchName.length() > 0){
            branchNameTV.setText("Siblings Enquiry In " + branchName);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        dob = sdf.format(new Date().getTime());
        dobField.setText(dob);
        // Touch no longer focuses the field for typing, so a tap reaches the click listener set
        // next instead of opening the keyboard.
        dobField.setFocusableInTouchMode(false);

        dobField.setOnClickListener(new AdmissionEnquiryClickListener(this));
        submitButton = (Button) getView().findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new EnquirySubmitListener(this));
        academicYearSpinner.setOnItemSelectedListener(new AdmissionSpinnerSelectListener(this));
        genderSpinner.setOnItemSelectedListener(new AdmissionSelectionListener(this));
        gradeSpinner.setOnItemSelectedListener(new ClassSpinnerListener(this));

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiService apiService = ApiClient.createClient(getResources().getString(R.string.payonline_url)).create(ApiService.class);
        String studentDob = dob.replace(" ", "/");

        // Both IDs must parse as integers, or parseInt throws before the academic-year request is
        // made.
        int orgId = Integer.parseInt(organisationId);
        int brId = Integer.parseInt(branchId);

        apiService.getAcademicYearsForPreAdmission(orgId, brId).enqueue(new AdmissionOptionsCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets this fragment take part in building the options menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.admission_enquiry_form, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
