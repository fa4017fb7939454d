/*
 * Lists a user's linked student profiles and, when one is tapped, copies every field of that
 * profile into the app's shared preferences before opening the next screen. onResume checks
 * connectivity and starts a background load each time the screen is shown. onCountChanged,
 * received through the CountListener interface, starts a sibling-removal task with the given
 * count. The chosen profile's isAllMenus flag and an optional "Type" extra from the launching
 * intent decide whether the user lands on the navigation screen, a specific section, transport
 * notifications or the fee screen. Back shows a confirm-close dialog instead of leaving, and the
 * alert dialog's OK button returns to login.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.CountListener;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CountListener {
    public static final String className = ProfileActivity.class.getCanonicalName();
    public static Typeface calibriTypeface;
    public static String deviceId;
    /**
     * Points at the live instance from onCreate until onDestroy, so other code can reach it
     * without a reference; it is null whenever no instance is alive.
     */
    public static Activity currentActivity;
    int studentEnrollmentId;
    ListView profileListView;
    ImageView appLogo;
    CountListener profileSelectListener;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    SchoolDatabaseHelper profileHelper = null;
    String organisationName;
    int userId;
    int selectedPosition = 0;
    boolean isActive = true;
    String deviceModel = "";
    String deviceManufacturer = "";
    String deviceInfo = "";
    String registerId;
    String branchLogoUrl = "";
    Dialog closeAppDialog = null;
    String appVersion = "";
    String packageName = "";
    String playStoreUrl = "";
    String placeholderText = "";
    TextView alertText;
    Dialog alertDialog;
    private TextView okButton;
    LoadingDialog loadingDialog;
    String locationId;
    /**
     * Backs the list rows by position; onItemClick indexes it directly, so each visible row
     * position needs a matching entry here.
     */
    ArrayList<AccountInfo> profiles = new ArrayList<>();
    /**
     * Section name taken from the launching intent's "Type" extra; saveProfile uses it once and
     * then resets it to null.
     */
    String menuTarget = null;
    /**
     * Builds a device identifier by preferring the telephony device id, then the secure Android
     * id, then the hardware serial, and tags the chosen value with "01", "02" or "03" so its
     * source stays known; e.g. no telephony id and an Android id "abc" yields "02abc". It returns
     * null when none is available, and if a lookup throws it returns whatever telephony value was
     * read so far, without a prefix.
     */
    @SuppressLint("NewApi")
    private static String getDeviceId3(Context context) {
        String deviceId1 = null, deviceId2 = null, deviceId3 = null;
        try {
            deviceId1 = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            deviceId2 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Build.SERIAL is only read on API levels above 8, so on older devices the third
            // fallback stays null.
            if (Build.VERSION.SDK_INT > 8) {
                deviceId3 = Build.SERIAL;
            }
            if (deviceId1 != null)
                return "01" + deviceId1;
            else if (deviceId2 != null)
                return "02" + deviceId2;
            else if (deviceId3 != null)
                return "03" + deviceId3;
            else
                return deviceId1;
        } catch (Exception ex) {
            return deviceId1;
        }
    }

    /**
     * Writes the chosen profile into preferences, then picks the next screen. Several values are
     * stored under two keys (dob under both "DobKey" and "Date_of_birth", address under
     * "AddressKey" and "Parent_address") so they can be read back under either name.
     */
    void saveProfile(AccountInfo currentProfile) {
        preferencesEditor.putString("Name", currentProfile.name);
        preferencesEditor.putString("LocIdKey", currentProfile.locId);
        preferencesEditor.putString("OrganisationNameKey", currentProfile.organisationName);
        preferencesEditor.putString("orgnizationIdKey", currentProfile.organisationId);
        preferencesEditor.putString("branchnameKey", currentProfile.branchName);
        preferencesEditor.putString("BranchIdKey", currentProfile.branchId);
        preferencesEditor.putString("SectionNameKey", currentProfile.sectionName);
        preferencesEditor.putString("Class", currentProfile.className);
        preferencesEditor.putString("AcademicYearKey", currentProfile.academicYear);
        preferencesEditor.putString("EnrollmentCode", currentProfile.enrollmentCode);
        preferencesEditor.putString("StudentReferencesCode", currentProfile.studentReferencesCode);
        preferencesEditor.putString("ClassGroupNameKey", currentProfile.classGroupName);
        preferencesEditor.putString("ProfilePicPath", currentProfile.profilePicPath);
        preferencesEditor.putString("AcademicyearIdKey", currentProfile.academicYearId);
        preferencesEditor.putString("ClassidKey", currentProfile.classId);
        preferencesEditor.putString("BranchSectionIDKey", currentProfile.branchSectionId);
        preferencesEditor.putString("studentEnrollmentIdKey", currentProfile.studentEnrollmentId);
        preferencesEditor.putString("UseridKey", currentProfile.userId);
        preferencesEditor.putString("ClassTeacherNameKey", currentProfile.classTeacherName);
        preferencesEditor.putString("UserTypeIdKey", currentProfile.userTypeId);
        preferencesEditor.putString("CourseIDKey", currentProfile.courseId);
        preferencesEditor.putString("CourseTypeIDKey", currentProfile.courseTypeId);
        preferencesEditor.putString("CourseYearIDKey", currentProfile.courseYearId);
        preferencesEditor.putString("StudentGUID", currentProfile.studentGuid);
        preferencesEditor.putString("BranchGUID", currentProfile.branchGuid);
        preferencesEditor.putString("LocationNameKey", currentProfile.locationName);
        preferencesEditor.putString("BranchAddressKey", currentProfile.branchAddress);

        preferencesEditor.putString("DobKey", currentProfile.dob);
        preferencesEditor.putString("GenderKey", currentProfile.gender);
        preferencesEditor.putString("Father_name", currentProfile.fatherName);
        preferencesEditor.putString("MotherNameKey", currentProfile.motherName);
        preferencesEditor.putString("FatherPhoneKey", currentProfile.fatherPhone);
        preferencesEditor.putString("MotherPhoneKey", currentProfile.motherPhone);
        preferencesEditor.putString("FatherEmailKey", currentProfile.fatherEmail);
        preferencesEditor.putString("MotherEmailKey", currentProfile.motherEmail);
        preferencesEditor.putString("AddressKey", currentProfile.address);
        preferencesEditor.putString("BloodGroupKey", currentProfile.bloodGroup);
        preferencesEditor.putString("AadharNoKey", currentProfile.aadharNo);
        preferencesEditor.putBoolean("IsAllMenusKey", currentProfile.isAllMenus);
        preferencesEditor.putString("OrgGUID", currentProfile.orgGuid);
        preferencesEditor.putString("FacebookURL", currentProfile.facebookUrl);
        preferencesEditor.putString("LikedInURL", currentProfile.linkedInUrl);
        preferencesEditor.putString("InstagramURL", currentProfile.instagramUrl);
        preferencesEditor.putString("tumblrUrl", currentProfile.tumblrUrl);
        preferencesEditor.putString("TwitterURL", currentProfile.twitterUrl);
        preferencesEditor.putString("YouTubeURL", currentProfile.youTubeUrl);
        preferencesEditor.putString("BranchWebsiteUrl", currentProfile.branchWebsiteUrl);
        preferencesEditor.putString("DOJ", currentProfile.doj);
        preferencesEditor.putString("Parent_address", currentProfile.address);
        preferencesEditor.putString("Father_name", currentProfile.fatherName);
        preferencesEditor.putString("Mother_name", currentProfile.motherName);
        preferencesEditor.putString("Father_phone", currentProfile.fatherPhone);
        preferencesEditor.putString("Mother_phone", currentProfile.motherPhone);
        preferencesEditor.putString("Branch_name", currentProfile.branchName);
        preferencesEditor.putString("Father_email_id", currentProfile.fatherEmail);
        preferencesEditor.putString("Mother_email_id", currentProfile.motherEmail);
        preferencesEditor.putString("Admission_number", currentProfile.studentReferencesCode);
        preferencesEditor.putString("Aadhar_Number", currentProfile.aadharNo);
        preferencesEditor.putString("Date_of_birth", currentProfile.dob);
        preferencesEditor.putString("Class_group", currentProfile.classGroupName);
        preferencesEditor.putString("Blood_Group", currentProfile.bloodGroup);

        // branch-specific theme colors
        if (Integer.parseInt(currentProfile.branchId) == 106) {
            preferencesEditor.putInt("primary_color", getResources().getColor(R.color.IncarnationsFoundationColor));
            preferencesEditor.putInt("dark_color", getResources().getColor(R.color.IncarnationsFoundationDarkColor));
        } else if (Integer.parseInt(currentProfile.branchId) == 56) {
            preferencesEditor.putInt("primary_color", getResources().getColor(R.color.IncarnationMontessoryColor));
            preferencesEditor.putInt("dark_color", getResources().getColor(R.color.IncarnationMontessoryDarkColor));
        }

        // commit writes synchronously, so every value is stored before the next activity is
        // started below.
        preferencesEditor.commit();

        // Profiles with isAllMenus go to the navigation screen, optionally deep-linked to a
        // section; all others go straight to FeeActivity.
        if (currentProfile.isAllMenus) {

            // A non-blank "Type" extra selects a section. Singular and plural names match
            // case-insensitively, e.g. "events" sets ToActivity to "gallery". An unknown name
            // opens NavigationActivity with no target extra.
            if (menuTarget != null && menuTarget.trim().length() > 0) {
                Intent intent = null;

                if (menuTarget.equalsIgnoreCase("Announcement")
                        || menuTarget.equalsIgnoreCase("Announcements")) {

                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "announcements");
                    intent.putExtra("MenuTitle", "");
                } else if (menuTarget.equalsIgnoreCase("Diary")
                        || menuTarget.equalsIgnoreCase("Class Diary")) {

                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "classdiary");
                    intent.putExtra("MenuTitle", "");
                } else if (menuTarget.equalsIgnoreCase("Event")
                        || menuTarget.equalsIgnoreCase("Events")) {

                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "gallery");
                    intent.putExtra("MenuTitle", "");
                } else if (menuTarget.equalsIgnoreCase("Message") || menuTarget.equalsIgnoreCase("Messages")) {

                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "messages");
                    intent.putExtra("MenuTitle", "");
                } else if (menuTarget.equalsIgnoreCase("Assignments") || menuTarget.equalsIgnoreCase("Assignment")) {

                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "assignments");
                    intent.putExtra("MenuTitle", "");
                } else if (menuTarget.equalsIgnoreCase("health")) {

                    // The health branch sets no MenuTitle extra, unlike the other
                    // NavigationActivity targets.
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "health");
                } else if (menuTarget.equalsIgnoreCase("Transport")) {

                    // Transport opens its own activity rather than a NavigationActivity section.
                    intent = new Intent(getApplicationContext(), TransportNotificationsActivity.class);
                } else
                    intent = new Intent(ProfileActivity.this, NavigationActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                // Cleared so that picking a profile again later takes the default route instead of
                // repeating the deep link.
                menuTarget = null;
            } else {
                Intent intent = new Intent(ProfileActivity.this, NavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(ProfileActivity.this, FeeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);

        currentActivity = this;

        profileSelectListener = this;
        // Opens the preference file named by the empty string, the same one ProfileTabsActivity
        // reads; saveProfile writes through the editor created on the next line.
        preferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        int currentapiVersion = Build.VERSION.SDK_INT;
        calibriTypeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        organisationName = preferences.getString("OrganisationNameKey", organisationName);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with at least one extra.
        userId = extras.getInt("UserId", 0);

        studentEnrollmentId = extras.getInt("StudentEnrollmentId", 0);
        if (getIntent().hasExtra("Type"))
            menuTarget = extras.getString("Type");
        // Kept in a static field so the identifier is reachable without this instance.
        deviceId = getDeviceId3(this);
        registerId = preferences.getString("RegisterId", registerId);
        branchLogoUrl = preferences.getString("BranchLogo", branchLogoUrl);
        deviceModel = Build.MODEL;
        deviceManufacturer = Build.MANUFACTURER;

        try {
            packageName = getApplicationContext().getPackageName();
            appVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
            // The store link is only built when the package lookup succeeds; on
            // NameNotFoundException it stays empty.
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, manufacturer "Maker" and model "M1" give "Android,Maker,M1".
        deviceInfo = "Android," + deviceManufacturer + "," + deviceModel;

        locationId = preferences.getString("LocationIDKey", locationId);

        // The alert dialog is built once here; its OK button is wired to this activity's onClick,
        // which sends the user to login.
        alertDialog = new Dialog(ProfileActivity.this, R.style.Theme_Dialog);

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCanceledOnTouchOutside(true);
        alertText = (TextView) alertDialog.findViewById(R.id.alert_text);
        okButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
        okButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(ProfileActivity.this);
        profileListView = (ListView) findViewById(R.id.ltv_profiles);
        appLogo = (ImageView) findViewById(R.id.app_logo);

        profileListView.setOnItemClickListener(this);

        closeAppDialog = new Dialog(this);
        closeAppDialog.setContentView(R.layout.dialog_close_app);
        closeAppDialog.setCancelable(false);
        // A literal "null" string is treated like an empty URL, so the bundled login image is
        // shown instead.
        if (branchLogoUrl != null && branchLogoUrl.length() > 0 && !branchLogoUrl.equalsIgnoreCase("null")) {
            Picasso.get()
                    .load(branchLogoUrl)
                    .into(appLogo, null);
        } else
            appLogo.setImageResource(R.drawable.ifs_loginimage);

        final ImageView alertBranchLogo = (ImageView) closeAppDialog.findViewById(R.id.alert_branch_logo);
        closeAppDialog.findViewById(R.id.txv_text);
        Button dismissButton = (Button) closeAppDialog.findViewById(R.id.btn_no);
        Button closeButton = (Button) closeAppDialog.findViewById(R.id.btn_yes);

        // The same URL check is repeated for the close dialog's logo, with the same fallback
        // image.
        if (branchLogoUrl != null && branchLogoUrl.length() > 0 && !branchLogoUrl.equalsIgnoreCase("null"))
            Picasso.get()
                    .load(branchLogoUrl)
                    .into(alertBranchLogo, null);
        else
            alertBranchLogo.setImageResource(R.drawable.ifs_loginimage);

        // The close dialog was made non-cancelable above, so these two buttons are its only exits.
        dismissButton.setOnClickListener(new ProfileDismissClickListener(this));
        closeButton.setOnClickListener(new ProfileCloseClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_account, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static reference does not keep a destroyed activity reachable.
        currentActivity = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row saves that profile and navigates away. The position indexes profiles
        // directly, so the list must hold an entry for every row.
        saveProfile(profiles.get(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the add-sibling screen; on return, onResume reloads the profile list.
        if (id == R.id.action_addaccount) {
            Intent openAddStudent = new Intent(getApplicationContext(), AddSiblingsActivity.class);
            startActivity(openAddStudent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the profile load only when an active network exists and is available and connected;
     * otherwise it shows a toast and leaves the list unchanged.
     */
    final void fetchProfiles() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            LoadProfilesTask loadProfilesTask = new LoadProfilesTask(ProfileActivity.this);
            loadProfilesTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCountChanged(int count) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            RemoveSiblingTask removeSiblingTask = new RemoveSiblingTask(ProfileActivity.this,count);
            removeSiblingTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String username = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        // Logs a page view tagged with the saved user name, which is empty if none was saved.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SIBLING_LIST", params);
        // Reloading here rather than only in onCreate refreshes the list each time the screen is
        // shown again.
        fetchProfiles();

    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it shows the close-app dialog, and a further
        // press while the dialog is open does nothing.
        if (closeAppDialog != null && !closeAppDialog.isShowing())
            closeAppDialog.show();
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the loading dialog from outliving the paused window.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the alert's OK button is handled here. It acts only while the alert is showing, and
        // then replaces this screen with login.
        if (v == okButton) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                Intent i = new Intent(this, LoginActivity.class);
                i.putExtra("From", "FromSplash");
                startActivity(i);
                finish();
            }
        }

    }
}
