/*
 * Shows a student's father and mother details (names, phones, emails) and the parent address from
 * cached shared preferences, and opens editors for them. onActivityCreated binds the views of
 * fragment_parent and fills them, masking phones and emails when the MaskMobile or MaskEmail flags
 * are set, then starts StudentEditSettingsLoadTask if the device is online. onClick routes each
 * edit icon either to EditProfileDetailsActivity with a Father or Mother group type, or to a small
 * input dialog whose OK and Cancel buttons get separate listener objects holding this fragment.
 * refreshParentDetails is a static entry point that starts UpdateParentDetailsTask behind the same
 * connectivity check.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.EditProfileDetailsActivity;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class ParentFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-private working values for the contact fields; the methods in this class never
     * assign them, but the listener and task classes that receive this fragment can reach them.
     */
    String fatherPhoneValue = "";
    String fatherEmailValue = "";
    String motherPhoneValue = "";
    String motherEmailValue = "";
    LoadingDialog progressHelper;
    private SharedPreferences preferences;
    /**
     * Identifiers read from preferences in onActivityCreated; the string "0" stays whenever the
     * matching key is missing.
     */
    String UserId = "0";
    String Organization_id = "0";
    String Enrollment_id = "0";
    SharedPreferences.Editor editor;
    Activity activity;
    ConnectivityManager conMgr;
    private static final String TAG =
            ParentFragment.class.getName();
    Context context;
    Typeface tf;
    SchoolDatabaseHelper db = null;
    TextView al;

    TextView fatherName, motherName, add;
    TextView motherEmailIdText;
    TextView fatherDetails;
    TextView fatherPhoneText,
            motherPhoneText,
            fatherEmailIdText, motherDetails;
    ImageView fatherPhoneEditImage, fatherEmailEditImage, motherPhoneEditImage,
            motherEmailEditImage, fatherDetailsEditImage, motherDetailsEditImage;

    /**
     * Loaded from the MaskMobile and MaskEmail preferences; maskEmail also controls whether the
     * address is hidden.
     */
    boolean maskMobile;
    boolean maskEmail;
    int count;

    // Starts the parent details task when a network connection is available.
    static void refreshParentDetails(ParentFragment fragment) {
        // Reads fragment.context, which onActivityCreated sets, so this must run only after that
        // callback; the looked-up manager is stored back on the fragment.
        fragment.conMgr = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass: an active network exists, is available and is connected.
        // Otherwise only a short toast appears and no task starts.
        if (fragment.conMgr.getActiveNetworkInfo() != null
                && fragment.conMgr.getActiveNetworkInfo().isAvailable()
                && fragment.conMgr.getActiveNetworkInfo().isConnected()) {
            new UpdateParentDetailsTask(fragment).execute();

        } else {
            Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Empty public constructor so the framework can re-create the fragment after a configuration
     * change or process restart.
     */
    public ParentFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_parent, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below uses getView(), so it relies on onCreateView having returned the
        // inflated layout. The application context serves preferences, assets and services; the
        // activity is kept for dialogs and the loading helper.
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        // Loads assets/Calibri.ttf; createFromAsset throws if the asset is not present.
        tf = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        db = new SchoolDatabaseHelper(context);

        // Every later read in this method uses this preferences instance; the editor is created
        // here but nothing is written through it in this class.
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        Organization_id = preferences.getString("orgnizationIdKey", Organization_id);
        UserId = preferences.getString("UseridKey", UserId);
        Enrollment_id = preferences.getString("studentEnrollmentIdKey", Enrollment_id);
        maskEmail = preferences.getBoolean("MaskEmail", false);
        maskMobile = preferences.getBoolean("MaskMobile", false);
        progressHelper = new LoadingDialog(activity);
        // al is the address label and add holds the address text; the label is made visible only
        // when an address exists.
        al = (TextView) getView().findViewById(R.id.profile_address);
        add = (TextView) getView().findViewById(R.id.profile_address_text);
        fatherPhoneEditImage = (ImageView) getView().findViewById(R.id.edit_father_phone_img);
        fatherEmailEditImage = (ImageView) getView().findViewById(R.id.edit_father_email_img);
        motherPhoneEditImage = (ImageView) getView().findViewById(R.id.edit_mother_phone_img);
        motherEmailEditImage = (ImageView) getView().findViewById(R.id.edit_mother_email_img);

        fatherDetails = (TextView) getView().findViewById(R.id.profile_fatherdetails);
        fatherName = (TextView) getView().findViewById(R.id.profile_fathername_text);
        fatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
        fatherEmailIdText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);

        motherDetails = (TextView) getView().findViewById(R.id.profile_motherdetails);
        motherName = (TextView) getView().findViewById(R.id.profile_mothername_text);
        motherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
        motherEmailIdText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);
        fatherDetailsEditImage = (ImageView) getView().findViewById(R.id.img_edit_father_details);
        motherDetailsEditImage = (ImageView) getView().findViewById(R.id.img_edit_mother_details);
        // All six icons share this fragment as listener; onClick tells them apart by reference.
        fatherDetailsEditImage.setOnClickListener(this);
        motherDetailsEditImage.setOnClickListener(this);
        fatherPhoneEditImage.setOnClickListener(this);
        fatherEmailEditImage.setOnClickListener(this);
        motherPhoneEditImage.setOnClickListener(this);
        motherEmailEditImage.setOnClickListener(this);
        al.setTypeface(tf);
        add.setTypeface(tf);
        al.setTypeface(tf);
        add.setTypeface(tf);
        fatherDetails.setTypeface(tf);
        fatherName.setTypeface(tf);
        fatherPhoneText.setTypeface(tf);
        fatherEmailIdText.setTypeface(tf);
        motherDetails.setTypeface(tf);
        motherName.setTypeface(tf);
        motherPhoneText.setTypeface(tf);
        motherEmailIdText.setTypeface(tf);

        // Cached values, each defaulting to empty; below, an empty value and the literal text
        // "null" are both treated as missing.
        String Father_name = preferences.getString("Father_name", "");
        String Mother_name = preferences.getString("Mother_name", "");
        String Father_ph_no = preferences.getString("Father_phone", "");
        String Father_email_id = preferences.getString("Father_email_id", "");
        String Mother_ph_no = preferences.getString("Mother_phone", "");
        String Mother_email_id = preferences.getString("Mother_email_id", "");
        String parentAddress = preferences.getString("Parent_address", "");
        fatherName.setText(Father_name);
        motherName.setText(Mother_name);


        // The number shows only when non-empty and not the word "null" in any case, so "NULL"
        // gives "-NA-". With MaskMobile set, the text comes from AppUtils.maskAllButLastThree. In
        // the missing case visibility is left as the layout declares it.
        if (Father_ph_no.length() > 0 && Father_ph_no != null && !Father_ph_no.equalsIgnoreCase("null")) {
            fatherPhoneText.setVisibility(View.VISIBLE);
            if (!maskMobile) {
                fatherPhoneText.setText(Father_ph_no);
            } else {
                fatherPhoneText.setText(AppUtils.maskAllButLastThree(Father_ph_no));
            }
        } else {
            fatherPhoneText.setText("-NA-");
        }

        // Same missing-value rule for email, with AppUtils.maskEmailLocalPart supplying the text
        // when MaskEmail is set.
        if (Father_email_id.length() > 0 && Father_email_id != null && !Father_email_id.equalsIgnoreCase("null")) {
            fatherEmailIdText.setVisibility(View.VISIBLE);
            if (!maskEmail) {
                fatherEmailIdText.setText(Father_email_id);
            } else {
                fatherEmailIdText.setText(AppUtils.maskEmailLocalPart(Father_email_id));
            }

        } else {
            fatherEmailIdText.setText("-NA-");
        }
        // The mother's phone and email follow the same missing-value and masking rules as the
        // father's.
        if (Mother_ph_no.length() > 0 && Mother_ph_no != null && !Mother_ph_no.equalsIgnoreCase("null")) {
            motherPhoneText.setVisibility(View.VISIBLE);
            if (!maskMobile) {
                motherPhoneText.setText(Mother_ph_no);
            } else {
                motherPhoneText.setText(AppUtils.maskAllButLastThree(Mother_ph_no));
            }

        } else {
            motherPhoneText.setText("-NA-");
        }
        if (Mother_email_id.length() > 0 && Mother_email_id != null && !Mother_email_id.equalsIgnoreCase("null")) {
            motherEmailIdText.setVisibility(View.VISIBLE);
            if (!maskEmail) {
                motherEmailIdText.setText(Mother_email_id);
            } else {
                motherEmailIdText.setText(AppUtils.maskEmailLocalPart(Mother_email_id));
            }

        } else {
            motherEmailIdText.setText("-NA-");
        }
        // The address uses the same missing-value rule but, unlike the other fields, leaves both
        // views untouched when missing; with MaskEmail set, a fixed run of X characters replaces
        // it.
        if (parentAddress.length() > 0 && parentAddress != null && !parentAddress.equalsIgnoreCase("null")) {
            al.setVisibility(View.VISIBLE);
            if (maskEmail) {
                add.setText("XXXXXX");
            } else {
                add.setText(parentAddress);
            }

        }

        // Cached values are already on screen before this refresh starts; offline, they stay and
        // only a toast is shown.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // StudentEditSettingsLoadTask receives this fragment, so it can reach the
            // package-private fields and views above.
            new StudentEditSettingsLoadTask(ParentFragment.this).execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity with the stored icons; a click on any other view does
        // nothing.
        if (v == fatherDetailsEditImage) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            // EntryGroupType tells EditProfileDetailsActivity which parent's details to edit; the
            // values used here are Father and Mother.
            i.putExtra("EntryGroupType", "Father");
            startActivity(i);

        } else if (v == motherDetailsEditImage) {
            Intent i = new Intent(context, EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType", "Mother");
            startActivity(i);

        } else if (v == fatherPhoneEditImage) {
            // A new Dialog is built on every click, using the activity rather than the application
            // context because a dialog window needs an activity token.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Enter Father Mobile Number");
            final EditText editText = (EditText) dialog.findViewById(R.id.userInput);
            editText.setHint("Enter Mobile Number");
            editText.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_SIGNED |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL
            );
            // Replacing the key listener limits typed characters to the digits 0 to 9.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // LengthFilter caps the text at 10 characters. It also applies to setText, so a
            // 12-digit stored value such as "919876543210" is pre-filled as "9198765432".
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            // Pre-fills from the label's current text, which can be "-NA-" or a masked form rather
            // than the stored number.
            editText.setText(fatherPhoneText.getText());
            // Puts the cursor after the pre-filled text; the length is read after filtering, so it
            // never exceeds the text.
            editText.setSelection(editText.getText().length());
            TextView dialogButton =
                    (TextView) dialog.findViewById(R.id.dialogOkButton);
            // OK and Cancel each get their own listener holding this fragment and the dialog;
            // nothing in this method dismisses the dialog.
            dialogButton.setOnClickListener(new PrimaryMobileConfirmListener(this, editText, dialog));
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new DismissMobileDialogListener(this, dialog));
            dialog.show();
        } else if (v == fatherEmailEditImage) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Enter Father Email Id");
            final EditText editText = (EditText) dialog.findViewById(R.id.userInput);
            editText.setHint("Enter Email Number");
            editText.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            editText.setText(fatherEmailIdText.getText());
            // Email dialogs set no length filter or digit listener, so any text can be typed.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setSelection(editText.getText().length());
            TextView dialogButton =
                    (TextView) dialog.findViewById(R.id.dialogOkButton);
            dialogButton.setOnClickListener(new PrimaryEmailConfirmListener(this, editText, dialog));
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new DismissEmailDialogListener(this, dialog));
            dialog.show();

        } else if (v == motherPhoneEditImage) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Enter Mother Mobile Number");
            final EditText editText = (EditText) dialog.findViewById(R.id.userInput);
            editText.setHint("Enter Mobile Number");
            editText.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_SIGNED |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL
            );
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            editText.setText(motherPhoneText.getText());
            editText.setSelection(editText.getText().length());
            TextView dialogButton =
                    (TextView) dialog.findViewById(R.id.dialogOkButton);
            // The mother's phone uses the Alternate listener classes, while the father's uses the
            // Primary ones; emails follow the same split.
            dialogButton.setOnClickListener(new AlternateMobileConfirmListener(this, editText, dialog));
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new DismissMobileDialogListenerAlt(this, dialog));
            dialog.show();
        } else if (v == motherEmailEditImage) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Enter Mother Email Id");
            final EditText editText = (EditText) dialog.findViewById(R.id.userInput);
            editText.setHint("Enter Email Number");
            editText.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            editText.setText(motherEmailIdText.getText());
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setSelection(editText.getText().length());
            TextView dialogButton =
                    (TextView) dialog.findViewById(R.id.dialogOkButton);
            dialogButton.setOnClickListener(new AlternateEmailConfirmListener(this, editText, dialog));
            TextView dialogCancelButton = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            dialogCancelButton.setOnClickListener(new DismissEmailDialogListenerAlt(this, dialog));
            dialog.show();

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
        // Logged on every resume, including each return from an edit screen or dialog.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PARENT_DETAILS", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
