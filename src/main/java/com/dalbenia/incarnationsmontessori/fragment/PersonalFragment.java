/*
 * Displays a student's personal details (admission number, aadhar number, enrollment code, date of
 * birth, blood group and class group) from cached shared preferences and offers an edit link.
 * onActivityCreated binds the label and value views of fragment_personal, applies the Calibri
 * font, and fills each value as ": " plus the text, or ": -NA-" when missing. It then starts
 * StudentEditSettingsTask if the device is online. onResume logs a page-view analytics event
 * carrying the stored user name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class PersonalFragment extends Fragment {
    LoadingDialog progressHelper;
    SharedPreferences preferences;
    /**
     * The default "0" stays when the matching preference key is missing.
     */
    String UserId = "0";
    String Organization_id = "0";
    String Enrollment_id = "0";
    SharedPreferences.Editor editor;
    Activity activity;
    SchoolDatabaseHelper db;
    Context context;
    Typeface tf;
    TextView dateOfBirth, enrollNo,
            bloodGroup,
            admissionNo, aadharNo,
            dateOfBirthText, enrollNoText,
            bloodGroupText,
            admissionNoText,
            aadharNoText,
            classGroupText;
    /**
     * editpage is the underlined edit link; classGroup, like the other names without a Text
     * suffix, is a label view.
     */
    TextView classGroup, editpage;

    /**
     * Empty public constructor so the framework can re-create the fragment.
     */
    public PersonalFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, the font asset and services; the activity is
        // kept for the loading dialog and analytics.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        tf = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        db = new SchoolDatabaseHelper(context);
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        Organization_id = preferences.getString("orgnizationIdKey", Organization_id);
        UserId = preferences.getString("UseridKey", UserId);
        Enrollment_id = preferences.getString("studentEnrollmentIdKey", Enrollment_id);
        progressHelper = new LoadingDialog(activity);
        // Every lookup uses getView(), so it depends on onCreateView having returned the inflated
        // layout.
        admissionNo = (TextView) getView().findViewById(R.id.profile_admission);
        admissionNoText = (TextView) getView().findViewById(R.id.profile_admission_text);
        aadharNo = (TextView) getView().findViewById(R.id.profile_aadhar);
        aadharNoText = (TextView) getView().findViewById(R.id.profile_aadhar_text);
        enrollNo = (TextView) getView().findViewById(R.id.profile_enrollmentid);
        enrollNoText = (TextView) getView().findViewById(R.id.profile_enrollmentid_text);
        classGroup = (TextView) getView().findViewById(R.id.profile_clsgroup);
        classGroupText = (TextView) getView().findViewById(R.id.profile_clsgroup_text);
        dateOfBirth = (TextView) getView().findViewById(R.id.profile_date_of_birth);
        dateOfBirthText = (TextView) getView().findViewById(R.id.profile_date_of_birth_text);
        bloodGroup = (TextView) getView().findViewById(R.id.profile_bloodgroup);
        bloodGroupText = (TextView) getView().findViewById(R.id.profile_bloodgroup_text);
        editpage = (TextView) getView().findViewById(R.id.txv_edit);

        admissionNo.setTypeface(tf);
        admissionNoText.setTypeface(tf);
        aadharNo.setTypeface(tf);
        aadharNoText.setTypeface(tf);
        enrollNo.setTypeface(tf);
        enrollNoText.setTypeface(tf);
        classGroup.setTypeface(tf);
        classGroupText.setTypeface(tf);
        dateOfBirth.setTypeface(tf);
        dateOfBirthText.setTypeface(tf);
        bloodGroup.setTypeface(tf);
        bloodGroupText.setTypeface(tf);
        // The edit link is bold and underlined; setPaintFlags replaces all existing paint flags
        // with just UNDERLINE_TEXT_FLAG.
        editpage.setTypeface(tf, Typeface.BOLD);
        editpage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Clicks go to PersonalEditClickListener, which receives this fragment.
        editpage.setOnClickListener(new PersonalEditClickListener(this));

        String admission = preferences.getString("Admission_number", "");
        // From here on, the local aadharNo and dateOfBirth strings shadow the TextView fields of
        // the same names.
        String aadharNo = preferences.getString("Aadhar_Number", "");
        String enrollID = preferences.getString("EnrollmentCode", "");
        String dateOfBirth = preferences.getString("Date_of_birth", "");
        String bloodgroup = preferences.getString("Blood_Group", "");
        String classgroup = preferences.getString("Class_group", "");

        // A value shows only when it is non-empty and not the word "null" in any case: "O+" shows
        // as ": O+", while "Null" or an empty value shows as ": -NA-".
        if (admission.length() > 0 && !admission.equalsIgnoreCase("")
                && !admission.equalsIgnoreCase("null") && admission != null) {
            admissionNoText.setText(": " + admission);
        } else {
            admissionNoText.setText(": -NA-");
        }
        if (aadharNo.length() > 0 && !aadharNo.equalsIgnoreCase("")
                && !aadharNo.equalsIgnoreCase("null") && aadharNo != null) {
            aadharNoText.setText(": " + aadharNo);
        } else {
            aadharNoText.setText(": -NA-");
        }
        // The enrollment code comes from the EnrollmentCode key, not from the enrollment id read
        // earlier.
        if (enrollID.length() > 0 && !enrollID.equalsIgnoreCase("")
                && !enrollID.equalsIgnoreCase("null") && enrollID != null) {
            enrollNoText.setText(": " + enrollID);
        } else {
            enrollNoText.setText(": -NA-");
        }
        if (dateOfBirth.length() > 0 && !dateOfBirth.equalsIgnoreCase("")
                && !dateOfBirth.equalsIgnoreCase("null") && dateOfBirth != null) {
            dateOfBirthText.setText(": " + dateOfBirth);
        } else {
            dateOfBirthText.setText(": -NA-");
        }
        if (bloodgroup.length() > 0 && !bloodgroup.equalsIgnoreCase("")
                && !bloodgroup.equalsIgnoreCase("null") && bloodgroup != null) {
            bloodGroupText.setText(": " + bloodgroup);
        } else {
            bloodGroupText.setText(": -NA-");
        }
        if (classgroup.length() > 0 && !classgroup.equalsIgnoreCase("")
                && !classgroup.equalsIgnoreCase("null") && classgroup != null) {
            classGroupText.setText(": " + classgroup);
        } else {
            classGroupText.setText(": -NA-");
        }
        // The cached values stay on screen whether or not the refresh starts; offline, only a
        // toast is shown.
        ConnectivityManager conMgr =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // StudentEditSettingsTask gets this fragment and can reach its package-private views
            // and ids.
            new StudentEditSettingsTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A local lookup that shadows the field; a missing user name is logged as an empty string.
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String usname = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", usname);
        // Logged on every resume, not only on first display.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PERSONAL_DETAILS", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
