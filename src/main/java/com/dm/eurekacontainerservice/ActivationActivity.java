/*
 * Runs the licence activation screen. It builds a device identifier, starts a root check, and then
 * either registers a new licence key with the licence server or checks and renews the course-pack
 * licences already stored in the local licence_detail table. Server calls are plain HTTP GET URLs
 * whose parameters are packed into one query value as key=value pairs ended by ';'. Separate task
 * and listener classes run these calls, and the static methods here take the activity as a
 * parameter so those classes can reach its fields. The local table is the shared state: every
 * check compares its activation and expiry dates, and a stored last-launch date, against the
 * device clock. Most paths end in a dialog, a toast, or finishWithResult.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.eurekacontainerservice.drm.DrmService;
import com.dm.eurekacontainerservice.drm.DrmMonitorService;

import unnamed.EpubDatabaseHelper;
import unnamed.LicenceInfo;
import unnamed.LicenceRecord;
import unnamed.LicenceUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

/**
 * Static fields are shared by every instance and live as long as the process. Instance fields hold
 * the form views and the state of the current activation attempt.
 */
public class ActivationActivity extends Activity {

    private static String messageShowAction = "messageshow";
    public static int localPort = 4343;
    public static int secondaryLocalPort = 4444;
    public static boolean serviceFlag = false;
    public static String lastMessage = "";
    public static int pendingCountA = 0;
    public static int pendingCountB = 0;
    public static int pendingCountC = 0;
    public static String unusedTextA = null;
    public static String unusedTextB = null;
    public static String unusedTextC = null;
    public static String localUrl = "http://localhost:" + localPort + "/";
    public static String secondaryLocalUrl = "http://localhost:" + secondaryLocalPort + "/";
    /**
     * The no-argument Handler binds to the looper of whichever thread first initialises this
     * class, and it throws if that thread has no looper.
     */
    public static Handler mainHandler = new Handler();
    public static Runnable refreshRunnable = new ClockTickRunnable();
    EditText confirmPasswordField;
    EditText answerField;
    private LinearLayout firstNameLayout;
    private LinearLayout lastNameLayout;
    private LinearLayout displayNameLayout;
    private LinearLayout mobileLayout;
    private LinearLayout emailLayout;
    private LinearLayout birthDateLayout;
    private LinearLayout newPasswordLayout;
    private LinearLayout confirmPasswordLayout;
    private LinearLayout securityQuestionLayout;
    private LinearLayout answerLayout;
    Spinner securityQuestionSpinner;
    Button activateButton;
    EpubDatabaseHelper licenceDatabase;
    int currentYear;
    int currentMonth;
    int currentDay;
    private TextView versionText;
    EditText licenceIdField;
    EditText firstNameField;
    EditText lastNameField;
    EditText displayNameField;
    EditText mobileField;
    EditText emailField;
    EditText birthDateField;
    EditText newPasswordField;
    String pendingText = "";
    /**
     * Filled from the server's coursepackinfo list in processRenewalResponse. Both
     * saveLicenceRecords and the storing step in processRenewalResponse skip all packs while it is
     * null.
     */
    String[] coursePacks = null;
    private ArrayList<String> ownedCoursePacks = new ArrayList<String>();
    String selectedPack = null;
    /**
     * Set in initViews from the build serial and the Wi-Fi MAC address. It is sent as both macId
     * and pnpDeviceId, and the queries match it with LIKE '%id%' against device_id, so any stored
     * id that contains this one also matches.
     */
    String deviceId = "";
    boolean upgradeAccepted = false;
    private boolean expiringSoon = false;
    /**
     * Set by showExpiryStatus when it marks a pack expired, and cleared by processRenewalResponse
     * before its final checkActivationStatus call.
     */
    boolean needsRefresh = false;
    /**
     * Comes from the "coursepack" intent extra and is the pack that showExpiryStatus and
     * isNewCoursePack look up. It stays empty when the intent has no extras.
     */
    String coursePackName = "";
    String extraText = "";
    /**
     * Entry 0 is only a prompt: when the spinner is left there, activateNewLicence sends "no
     * Question" instead of this text.
     */
    String[] securityQuestions = {"Security Question",
            "What is your nick name?",
            "Who is your favorite player?",
            "Who is  your favorite teacher?",
            "Who is your best friend?",
            "Name of your favorite book?"};

    /**
     * onRequestPermissionsResult checks each of these again one by one, and any that is not
     * granted closes the screen.
     */
    String[] requiredPermissions = {android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.RECEIVE_BOOT_COMPLETED,};

    private boolean activateService = true;
    /**
     * Set when an invalid-date dialog from processRenewalResponse or an info dialog is shown.
     */
    boolean alertShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays, so
        // the form fields are never captured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        try {

            getActionBar().setTitle("License Activation");
            getActionBar().setIcon(R.drawable.eureka_service_icon);
            licenceDatabase = new EpubDatabaseHelper(this);
            // The host and port go into the LicenceUtils statics before initViews runs, because
            // every URL builder below reads them.
            LicenceUtils.serverHost = getString(R.string.eureka_licence_host);
            LicenceUtils.serverPort = getString(R.string.eureka_licence_port);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getString returns null for a missing key, so coursePackName can become
                // null here rather than staying empty.
                coursePackName = bundle.getString("coursepack");
            }

            // Any exception during setup is only printed, which can leave the screen partly set
            // up.
            this.initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system only calls this overload for activities declared with persistableMode; it adds
     * nothing, so the one-argument onCreate is what builds the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {

        super.onCreate(savedInstanceState, persistentState);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {
                boolean allGranted = true;
                // Each permission is re-read with checkSelfPermission instead of trusting
                // grantResults, so one that is still missing counts as a denial even if it was not
                // part of this request.
                for (int i = 0; i < requiredPermissions.length; i++) {
                    allGranted = allGranted
                            && (checkSelfPermission(requiredPermissions[i]) == PackageManager.PERMISSION_GRANTED);
                }
                if (allGranted) {
                    // initViews runs again here, on top of the call made in onCreate.
                    initViews();
                } else {
                    showToast(getString(R.string.req_permission_denied));
                    // A single denied permission closes the activity after the toast.
                    finish();
                }


            }

        }

    }

    /**
     * Goes online only when there are active licences and a network. For example, two active
     * licences with no network lead straight to showUpgradeDialog, and so does an empty list,
     * whatever the network state.
     */
    static void checkLicencesOnline(ActivationActivity activity) {
        try {
            ArrayList<LicenceRecord> activeLicences = activity.licenceDatabase.getActiveLicences();
            if (activeLicences != null && activeLicences.size() > 0) {
                if (LicenceUtils.isNetworkAvailable(activity)) {
                    // Returns straight away so that the local upgrade check is not also started
                    // while the status task runs.
                    new LicenceStatusTask(activity, activeLicences).execute();
                    return;
                }
                activity.showUpgradeDialog();
                return;
            }
            activity.showUpgradeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the user profile first, then one licence row for each pack whose dates pass the
     * window check. Returns the id from the last insert, or -1 when nothing was inserted, when
     * either pack array is null, or when parsing throws. days[i] is parsed as the end date and
     * activationDates[i] as the start date.
     */
    final long saveLicenceRecords(LicenceInfo licenceInfo, String[] coursePacks, String[] days, String[] activationDates, String[] timeUsed) {

        long result = -1;

        try {
            licenceDatabase.insertProfile(licenceInfo);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            // Formatting and then parsing again drops the time of day, so every comparison below
            // is by whole days.
            Date currentDate = dateFormatter.parse(dateFormatter.format(new Date()));
            // This date, two days before today, is the value passed in the last-launch slot of
            // insertLicence.
            String dateString2 = dateFormatter.format(minusTwoDays(currentDate));


            // Both the server-supplied field and the parameter must be non-null. activationDates,
            // days and timeUsed must have at least as many entries as coursePacks, or the loop
            // throws and is caught below.
            if (this.coursePacks != null && coursePacks != null) {

                result = -1;
                String skippedDates = "";
                for (int i = 0; i < coursePacks.length; i++) {

                    Date startDate = dateFormatter.parse(activationDates[i]);
                    Date endDate = dateFormatter.parse(days[i]);
                    Date minusTwoDate = minusTwoDays(endDate);
                    dateFormatter.format(minusTwoDate);
                    // A pack is skipped when its end date minus two days is strictly after today
                    // while today is not past end plus two, or when today is strictly after its
                    // start date. Example: with end day 20 and today day 10, day 18 is after day
                    // 10 and day 10 is within day 22, so the pack is skipped; with today day 19
                    // and start day 19, the pack is stored.
                    if ((!minusTwoDate.before(currentDate) && minusTwoDate.compareTo(currentDate) != 0
                            && !currentDate.after(plusTwoDays(endDate)))
                            || (!currentDate.before(startDate) && currentDate.compareTo(startDate) != 0)) {

                        if (skippedDates.endsWith("")) {
                            skippedDates = activationDates[i];
                        } else {
                            skippedDates += ", " + activationDates[i];
                        }

                    } else {

                        // Only the text before the first space is kept, which drops any time part
                        // that follows the date.
                        String[] tempArr = activationDates[i].split(" ");
                        result = licenceDatabase
                                .insertLicence(coursePacks[i], days[i],
                                        licenceInfo.licenceId,
                                        tempArr[0],
                                        "",
                                        "", deviceId, dateString2, timeUsed[i]);

                    }


                }
                return result;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Created while the fields are initialised and holds this instance; initViews hands it to the
     * birth-date picker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new ActivationDateSetListener(this);

    /**
     * Pads to at least two digits: 7 becomes "07", while 12 stays "12".
     */
    static String twoDigits(int value) {
        return String.format("%02d", value);
    }

    /**
     * Lines are joined with no separator, so a body of several lines comes back as one line. If an
     * IOException occurs, the text read so far is returned and the stream is left open.
     */
    private static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        String str = "";
        try {
            while ((line = reader.readLine()) != null) {
                str += line;
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Gives code outside this class access to the private minusTwoDays helper.
     */
    static Date twoDaysBefore(Date date) {
        return minusTwoDays(date);
    }

    /**
     * Starts RenewLicenceTask when a network is available. Offline, it finishes the screen at once
     * and shows the internet-error toast. A daysText that is not a number throws
     * NumberFormatException, which is only printed, so nothing at all happens in that case.
     */
    static void requestRenewal(ActivationActivity activity, String licenceId, String daysText, boolean reactivate) {
        try {
            int days;
            if (daysText.contains(",")) {
                String[] dayParts = daysText.split(",");
                days = 0;
                // Each pass replaces days, so the last comma-separated value is the one used:
                // "5,-2" gives -2.
                for (int i = 0; i < dayParts.length; i++) {
                    days = Integer.parseInt(dayParts[i]);
                }
            } else {
                days = Integer.parseInt(daysText);
            }
            if (LicenceUtils.isNetworkAvailable(activity)) {
                new RenewLicenceTask(activity, licenceId, reactivate).execute();
                return;
            }
            // Offline, a non-negative day count returns RESULT_OK through finishWithResult, while
            // a negative one just closes the screen without a result.
            if (days >= 0) {
                activity.finishWithResult();
            } else {
                activity.finish();
            }
            activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects response to have at least five parts: [0] the server date, [1] the user fields, [2]
     * the action word, [3] the pack lists, [4] summary fields. Nothing happens unless [2] reads
     * "reactivation". index and total place this response within a batch.
     */
    static void processRenewalResponse(ActivationActivity activity, String[] response, int index, int total, boolean insertNew) {
        try {
            if (response[2].trim().toLowerCase().equals("reactivation")) {
                // The MMM pattern uses month names for the default locale, so the server date in
                // response[0] only parses when it uses the same language.
                SimpleDateFormat serverFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                Date currentDate = serverFormatter.parse(serverFormatter.format(new Date()));
                Date serverDate = serverFormatter.parse(response[0]);
                Date minusTwoDate = minusTwoDays(serverDate);
                Date plusTwoDate = plusTwoDays(serverDate);
                // the device date has to be within two days of the server date
                if ((!minusTwoDate.before(currentDate) && minusTwoDate.compareTo(currentDate) != 0
                        || !currentDate.before(plusTwoDate) && plusTwoDate.compareTo(currentDate) != 0)
                        && serverDate.compareTo(currentDate) != 0) {
                    // Example: with server day 10 the window is day 8 to day 12. A device on day 7
                    // is rejected because day 8 is after it; devices on day 8 or day 12 pass.
                    activity.alertShown = true;
                    activity.showMessageDialog(activity, activity.getString(R.string.invalid_date));
                    return;
                }

                // response[1] is a ';'-separated list of key=value pairs.
                String[] userFields = response[1].split(";");
                String securityAnswer = "";
                String birthday = "";
                String securityQuestion = "";
                String mobileNo = "";
                String userType = "";
                String lastName = "";
                String firstName = "";
                String displayName = "";
                String password = "";
                String emailId = "";
                String licenceId = "";
                // Each pair is matched by whether it contains its key, and its value is the text
                // after the last '='. If a key repeats, the later pair wins.
                for (int i = 0; i < userFields.length; i++) {
                    if (userFields[i].contains("u_licenseid=")) {
                        licenceId = extractValue(userFields[i]);
                        // Once the server has returned a licence id, the licence field is locked
                        // so it cannot be edited.
                        activity.licenceIdField.setEnabled(false);
                    } else if (userFields[i].contains("u_emailid=")) {
                        emailId = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_password=")) {
                        password = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_displayname=")) {
                        displayName = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_firstname=")) {
                        firstName = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_lastname=")) {
                        lastName = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_usertype=")) {
                        userType = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_mobileno=")) {
                        mobileNo = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_securityquestion=")) {
                        securityQuestion = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_securityanswer=")) {
                        securityAnswer = extractValue(userFields[i]);
                    } else if (userFields[i].contains("u_birthday=")) {
                        birthday = extractValue(userFields[i]);
                    }
                }

                // response[3] carries parallel lists, with entries separated by "###", and entry i
                // of each list belongs to the same pack.
                String[] packFields = response[3].split(";");
                String[] packNames = null;
                String[] activationDates = null;
                String[] expiryDates = null;
                String[] totalDays = null;
                for (int i = 0; i < packFields.length; i++) {
                    if (packFields[i].contains("coursepackinfo=")) {
                        String value = extractValue(packFields[i]);
                        if (value.contains("###")) {
                            // packNames keeps the split list, and coursePacks is filled from the
                            // same values joined with commas and split again.
                            packNames = value.split("###");
                            String[] packs = value.split("###");
                            if (packs != null) {
                                String joined = null;
                                for (int j = 0; j < packs.length; j++) {
                                    joined = joined == null ? packs[j] : joined + "," + packs[j];
                                }
                                if (joined != null) {
                                    if (joined.contains(",")) {
                                        activity.coursePacks = joined.split(",");
                                    } else {
                                        activity.coursePacks = new String[1];
                                        activity.coursePacks[0] = joined;
                                    }
                                }
                            }
                        } else {
                            // With no "###" separator the single value becomes a one-entry list in
                            // both arrays.
                            activity.coursePacks = new String[1];
                            activity.coursePacks[0] = value;
                            packNames = new String[]{value};
                        }
                    } else if (packFields[i].contains("coursepackdetail=")) {
                        // course pack details are read but not used
                        extractValue(packFields[i]);
                    } else if (packFields[i].contains("coursepackactivationdate=")) {
                        String value = extractValue(packFields[i]);
                        if (value.contains("###")) {
                            activationDates = value.split("###");
                        } else {
                            activationDates = new String[]{value};
                        }
                    } else if (packFields[i].contains("coursepackexpirydate=")) {
                        String value = extractValue(packFields[i]);
                        if (value.contains("###")) {
                            expiryDates = value.split("###");
                        } else {
                            expiryDates = new String[]{value};
                        }
                    } else if (packFields[i].contains("totaldays=")) {
                        String value = extractValue(packFields[i]);
                        if (value.contains("###")) {
                            totalDays = value.split("###");
                        } else {
                            totalDays = new String[]{value};
                        }
                    }
                }

                // licence summary fields are read but not used
                String[] summaryFields = response[4].split(";");
                for (int i = 0; i < summaryFields.length; i++) {
                    String field;
                    if (summaryFields[i].contains("lm_licensedays=")) {
                        field = summaryFields[i];
                    } else if (summaryFields[i].contains("currentdate=")) {
                        field = summaryFields[i];
                    } else if (summaryFields[i].contains("activationdate=")) {
                        field = summaryFields[i];
                    } else if (summaryFields[i].contains("expiryDate=")) {
                        field = summaryFields[i];
                    } else {
                        if (!summaryFields[i].contains("lm_isclient=")) {
                            continue;
                        }
                        field = summaryFields[i];
                    }
                    extractValue(field);
                }

                LicenceInfo licenceInfo = new LicenceInfo();
                licenceInfo.licenceId = licenceId;
                licenceInfo.userType = userType;
                licenceInfo.firstName = firstName;
                licenceInfo.lastName = lastName;
                licenceInfo.displayName = displayName;
                licenceInfo.emailId = emailId;
                licenceInfo.password = password;
                licenceInfo.mobileNo = mobileNo;
                licenceInfo.securityQuestion = securityQuestion;
                licenceInfo.securityAnswer = securityAnswer;
                licenceInfo.birthday = birthday;
                // The profile is stored before any pack is checked, so it stays saved even when
                // every pack is rejected below.
                activity.licenceDatabase.insertProfile(licenceInfo);
                activity.licenceDatabase.getGradeUpgrade();

                // todayText is passed in the last-launch slot of each insert.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                String todayText = dateFormatter.format(new Date());
                Date today = dateFormatter.parse(todayText);
                long result;
                if (activity.coursePacks != null) {
                    String skippedDates = "";
                    result = -1L;
                    // expiryDates, activationDates and totalDays must each have at least
                    // packNames.length entries. If any is shorter or missing, an exception reaches
                    // the outer catch, and rows already written stay in place.
                    for (int i = 0; i < packNames.length; i++) {
                        Date expiryDate = dateFormatter.parse(expiryDates[i]);
                        Date activationDate = dateFormatter.parse(activationDates[i]);
                        String activationText = dateFormatter.format(activationDate);
                        Date activationMinusTwo = minusTwoDays(activationDate);
                        // A pack is skipped when its activation date minus two days is strictly
                        // after today while today is within activation plus two, or when today is
                        // strictly after its expiry. Example: with activation on day 10, today day
                        // 5 is skipped; today day 8 is stored, because day 8 is not strictly after
                        // day 8, unless expiry is already past.
                        if (!activationMinusTwo.before(today) && activationMinusTwo.compareTo(today) != 0
                                && !today.after(plusTwoDays(activationDate))
                                || !today.before(expiryDate) && today.compareTo(expiryDate) != 0) {
                            if (skippedDates.equals("")) {
                                skippedDates = activationDates[i];
                            } else {
                                skippedDates = skippedDates + ", " + activationDates[i];
                            }
                        } else {
                            String[] expiryParts = expiryDates[i].split(" ");
                            // insertNew decides between adding new rows and rewriting rows that
                            // already exist.
                            if (insertNew) {
                                result = activity.licenceDatabase.insertLicence(packNames[i], activationDates[i],
                                        licenceId, expiryParts[0], "", "", activity.deviceId, todayText, totalDays[i]);
                            } else {
                                EpubDatabaseHelper helper = activity.licenceDatabase;
                                try {
                                    // The update matches on coursepack only, so every row of that
                                    // pack gets this device, the new dates and is_expiry 0.
                                    // lastlaunchdate is set to the activation date in dd-MM-yyyy
                                    // form.
                                    helper.database = helper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("device_id", activity.deviceId);
                                    values.put("date_time", activationDates[i]);
                                    values.put("exp_date_time", expiryParts[0]);
                                    values.put("ex_sdcard_id", "");
                                    values.put("standard_name", "");
                                    values.put("lastlaunchdate", activationText);
                                    values.put("is_expiry", Integer.valueOf(0));
                                    values.put("totaldays", totalDays[i]);
                                    helper.database.update("licence_detail", values, "coursepack = ?",
                                            new String[]{packNames[i]});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // result becomes 1 even when the update above threw and wrote
                                // nothing.
                                result = 1L;
                            }
                        }
                    }
                } else {
                    result = -1L;
                }

                if (activity.coursePacks != null) {
                    // -1 here means no pack passed the date checks, so the screen closes with the
                    // expired message.
                    if (result == -1L) {
                        activity.showToast(activity.getString(R.string.lic_expired));
                        activity.finish();
                        return;
                    }
                    activity.showToast(activity.getString(R.string.lic_renew_success));
                    // Only the last response of a batch (index equal to total) runs the status
                    // check again; earlier ones only show the success toast.
                    if (index == total) {
                        activity.needsRefresh = false;
                        activity.checkActivationStatus();
                    }
                } else {
                    // Shown when no coursepackinfo field ever filled coursePacks.
                    activity.showToast(activity.getString(R.string.configuration_missing));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the warning for a licence that will expire soon. daysText is the ready-made message,
     * licence_id the key, days the number of days left, and expDate the expiry text. The last four
     * parameters describe an already expired pack and are passed on to the Cancel listener.
     */
    private void showExpiredLicencesDialog(String daysText, String licence_id, String days, String expDate, String coursePack, String licenceId, String extraDays, int code) {


        String[] days_a = null;
        String[] coursePacks_a = null;
        String[] licences_a = null;
        String[] licenceIds_a = null;

        // The multi-entry layout is only used when both the key and the expiry text contain
        // commas; otherwise all four inputs are shown as single values.
        if (licence_id.contains(",") && expDate.contains(",")) {

            days_a = daysText.split(",");
            coursePacks_a = licence_id.split(",");
            licences_a = expDate.split(",");
            licenceIds_a = days.split(",");

        }


        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.aletdialog_retry_lms);
        alertDialog.setCancelable(false);
        TextView textViewTitle = (TextView) alertDialog
                .findViewById(R.id.txt_alert_eurekaTitle);
        textViewTitle.setText(getResources().getString(
                R.string.service_app_name));
        textViewTitle.setTextAppearance(this,
                R.style.largeText);
        ((ImageView) alertDialog
                .findViewById(R.id.img_alert_eurekaImage))
                .setBackgroundResource(R.drawable.eureka_service_icon);
        TextView textViewMessage = (TextView) alertDialog
                .findViewById(R.id.txt_alert_eurekaMessage);
        textViewMessage.setTextAppearance(this,
                R.style.normalText);

        int daysForReactivation;

        // Each entry adds a block of message, key and expiry date, and daysForReactivation ends up
        // holding the last entry's day count.
        if (days_a != null && days_a.length > 1) {

            String actualText = "";
            daysForReactivation = 0;

            for (int i = 0; i < days_a.length; i++) {

                if (i == 0) {

                    actualText = days_a[0] + "\n License key: " + coursePacks_a[0] + "\n Expiry Date:" + licences_a[0];

                    // Only the first entry is allowed to be empty. A later empty or non-numeric
                    // entry throws NumberFormatException, and this method does not catch it.
                    if (licenceIds_a[0] != null && !licenceIds_a[0].equals("")) {
                        daysForReactivation = Integer.parseInt(licenceIds_a[0]);
                    }


                } else {

                    actualText += "\n\n" + days_a[i] + "\n License key: " + coursePacks_a[i] + "\n Expiry Date:" + licences_a[i];

                    daysForReactivation = Integer.parseInt(licenceIds_a[i]);

                }


            }

            textViewMessage.setText(actualText);

        } else {
            textViewMessage.setText(daysText + "\n License key: " + licence_id + "\n Expiry Date:" + expDate);

            // A days value that is not a number throws here, before the dialog is shown.
            daysForReactivation = Integer.parseInt(days);
        }


        Button btnOk = (Button) alertDialog
                .findViewById(R.id.btnRate);
        // The button with id btnRate is reused as Cancel. The dialog cannot be cancelled, so only
        // these two buttons close it.
        btnOk.setText("Cancel");
        btnOk.setTextAppearance(this,
                R.style.normalText);

        // The Cancel listener gets the expired pack's course pack, licence id, expiry text and the
        // count code from showExpiryStatus.
        btnOk.setOnClickListener(new ActivationRetryListener2(this, alertDialog, daysForReactivation, coursePack, licenceId, extraDays, code));

        btnOk = (Button) alertDialog
                .findViewById(R.id.btn_Ok);
        btnOk.setText("Renew");
        btnOk.setTextAppearance(this,
                R.style.normalText);
        // The Renew listener gets the key and the days-left text.
        btnOk.setOnClickListener(new ConfirmActionListener(this, alertDialog, licence_id, days));
        alertDialog.show();

    }

    /**
     * Trimmed field text, used when building request parameters.
     */
    static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Gives code outside this class access to the private plusTwoDays helper.
     */
    static Date twoDaysAfter(Date date) {
        return plusTwoDays(date);
    }

    /**
     * Sends the date-validation request through DateValidationTask. Offline, it only shows a
     * toast, so the activation flow stops there. startActivation passes the email field as
     * licenceKey and the password field as payload.
     */
    static void setServerCurrentDate(ActivationActivity activity, String licenceKey, String payload, boolean reactivate) {
        try {
            String url = "http://" + LicenceUtils.serverHost + ":" + LicenceUtils.serverPort + "/api/LicenceDetails/setCurrentDate";
            if (LicenceUtils.isNetworkAvailable(activity)) {
                new DateValidationTask(activity, url, licenceKey, payload, reactivate).execute();
                return;
            }
            activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calendar.add carries across month and year boundaries, so the first of a month becomes the
     * second-to-last day of the previous month. A null date makes setTime throw, and the method
     * then returns null.
     */
    private static Date minusTwoDays(Date tempDateString) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tempDateString);
            calendar.add(Calendar.DAY_OF_YEAR, -2);
            return calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns true when any row for the licence id has an expiry date on or after today, comparing
     * whole days in dd-MM-yyyy form. When the id has no rows, it instead returns true unless the
     * clock is earlier than the stored last launch date.
     */
    private boolean isLicenceValid(String licence_id) {


        boolean gotLicence = false;
        try {

            String query = "select * from licence_detail where licence_id=?";
            try {


                Cursor c = queryLicences(query, licence_id);

                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();

                    for (int j = 0; j < c.getCount(); j++) {

                        LicenceRecord tempProfileInfo = new LicenceRecord();
                        tempProfileInfo.coursePack = c.getString(c
                                .getColumnIndex("coursepack"));
                        tempProfileInfo.deviceId = c.getString(c
                                .getColumnIndex("device_id"));
                        tempProfileInfo.dateTime = c.getString(c
                                .getColumnIndex("date_time"));
                        tempProfileInfo.licenceId = c.getString(c
                                .getColumnIndex("licence_id"));
                        tempProfileInfo.expDateTime = c.getString(c
                                .getColumnIndex("exp_date_time"));
                        tempProfileInfo.exSdcardId = c.getString(c
                                .getColumnIndex("ex_sdcard_id"));
                        tempProfileInfo.standardName = c.getString(c
                                .getColumnIndex("standard_name"));
                        SimpleDateFormat df = new SimpleDateFormat(
                                "dd-MM-yyyy");
                        String todayDate = df.format(new Date(System
                                .currentTimeMillis()));
                        // The parsed value is not kept, but a date_time that does not parse throws
                        // here, which ends the scan with whatever gotLicence holds so far.
                        df.parse(tempProfileInfo.dateTime);
                        Date expDate = df
                                .parse(tempProfileInfo.expDateTime);
                        Date systemDate = df.parse(todayDate);
                        // compareTo only gives -1, 0 or 1, not a duration, so the expiry day
                        // itself still counts as valid.
                        long diffMilliSec = systemDate.compareTo(expDate);


                        // licence is valid while today is not after its expiry date
                        if (diffMilliSec <= 0) {
                            gotLicence = true;
                            break;
                        }

                        c.moveToNext();
                    }


                    c.close();
                    SQLiteDatabase.releaseMemory();
                } else {

                    // With no row for this id, the only check left is that the device clock has
                    // not gone back before the last recorded launch.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                    String todayDate = df.format(new Date(System
                            .currentTimeMillis()));


                    // Removing the dashes from yyyy-MM-dd gives an eight-digit number whose
                    // numeric order matches calendar order, so a plain less-than comparison works.
                    Long today = Long.parseLong(todayDate.replaceAll("-", ""));

                    String lastLaunch = df.format(licenceDatabase
                            .getLastLaunchDate());
                    Long lastLaunchDate = Long.parseLong(lastLaunch.replaceAll("-", ""));
                    if (today < lastLaunchDate) {
                        showMessageDialog(this, getString(R.string.invalid_date));
                    } else {

                        // An id with no stored rows counts as valid while the clock check passes.
                        gotLicence = true;
                    }


                    c.close();
                    SQLiteDatabase.releaseMemory();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return gotLicence;
    }


    /**
     * Same as minusTwoDays but two days forward; for example, the last day of a month becomes the
     * second day of the next month.
     */
    private static Date plusTwoDays(Date tempDateString) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tempDateString);
            calendar.add(Calendar.DAY_OF_YEAR, 2);
            return calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds the form views, sets up the question spinner, and builds deviceId. It then starts the
     * root check and the listeners, hides the registration fields when licences already exist, and
     * prepares the birth-date picker. Any failure is only printed.
     */
    private void initViews() {

        try {
            versionText = (TextView) findViewById(R.id.activity_licence_txtVersion);
            licenceIdField = (EditText) findViewById(R.id.activity_licence_edtLicenceID);
            firstNameField = (EditText) findViewById(R.id.activity_licence_edtFirstname);
            lastNameField = (EditText) findViewById(R.id.activity_licence_edtLastname);
            displayNameField = (EditText) findViewById(R.id.activity_licence_edtDisplayname);
            mobileField = (EditText) findViewById(R.id.activity_licence_edtMobileNo);
            emailField = (EditText) findViewById(R.id.activity_licence_edtEmailid);
            birthDateField = (EditText) findViewById(R.id.activity_licence_edtBirthDate);
            newPasswordField = (EditText) findViewById(R.id.activity_licence_edtNewpassword);
            confirmPasswordField = (EditText) findViewById(R.id.activity_licence_edtConfirmpassword);
            answerField = (EditText) findViewById(R.id.activity_licence_edtAnswer);

            firstNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llFirstname);
            lastNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llLastname);
            displayNameLayout = (LinearLayout) findViewById(R.id.activity_licence_llDisplayname);
            mobileLayout = (LinearLayout) findViewById(R.id.activity_licence_llMobileNo);
            emailLayout = (LinearLayout) findViewById(R.id.activity_licence_llEmail);
            birthDateLayout = (LinearLayout) findViewById(R.id.activity_licence_llBirthDate);
            newPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llNewPassword);
            confirmPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llConfirmPassword);
            securityQuestionLayout = (LinearLayout) findViewById(R.id.activity_licence_llSecurityQue);
            answerLayout = (LinearLayout) findViewById(R.id.activity_licence_llAnswer);

            securityQuestionSpinner = (Spinner) findViewById(R.id.activity_licence_spquestion);
            /* create instance for ArrayAdapter and define the
             * list of questions using setDropDownViewResource
             * set adapter to the spinner
             * */
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, securityQuestions);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            securityQuestionSpinner.setAdapter(spinnerArrayAdapter);

            versionText.setText("1.1");

            activateButton = (Button) findViewById(R.id.activity_licence_btnActivate);
            // The Activate button stays disabled until onDeviceVerified enables it.
            activateButton.setEnabled(false);

            // read the Wi-Fi MAC address
            String macAddress = "";
            try {
                WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();
                // If getMacAddress returns null, the equals call below throws, and the catch sets
                // macAddress to empty.
                macAddress = info.getMacAddress();
                if (macAddress.equals(null))
                    macAddress = "";
            } catch (Exception e) {
                macAddress = "";
            }


            deviceId = Build.SERIAL;
            String deviceSerial = Build.SERIAL;
            // pad the serial with zeros to 16 characters
            int deviceIdLength = deviceSerial.length();
            if (deviceIdLength < 16) {
                String dummyTxt = "";
                for (int c = deviceIdLength; c < 16; c++) {
                    dummyTxt += "0";
                }

                deviceSerial = deviceSerial + dummyTxt;
            }


            // The MAC address is only appended when it is non-empty, not all zeros, and not
            // "unavailable" or "unknown"; otherwise the id is the unpadded serial.
            if (!macAddress.equals("") && !macAddress.equalsIgnoreCase("00:00:00:00:00:00")) {

                // combine the padded serial and the MAC address into the device id

                if (macAddress.equalsIgnoreCase("unavailable") || macAddress.equalsIgnoreCase("unknown") || macAddress.equals(null)) {
                    deviceId = Build.SERIAL;
                } else {

                    // For example, a padded 16-character serial followed by a 17-character
                    // colon-separated MAC gives a 33-character id.
                    deviceId = deviceSerial + macAddress;
                }


            } else {

                deviceId = Build.SERIAL;
            }


            // RootCheckTask runs in the background with this activity and a zero byte argument.
            new RootCheckTask(this, (byte) 0).execute();


            try {

                activateButton.setOnClickListener(new ActivateClickListener(ActivationActivity.this));


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                licenceIdField.addTextChangedListener(new LicenseKeyWatcher(ActivationActivity.this));


            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // An existing licence row means the user is already registered, so only the licence
            // key stays visible.
            Cursor licenceCursor = licenceDatabase.queryFirst("select * from licence_detail");
            int rowCount = licenceCursor.getCount();

            if (rowCount > 0) {
                firstNameLayout.setVisibility(View.GONE);
                lastNameLayout.setVisibility(View.GONE);
                displayNameLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                birthDateLayout.setVisibility(View.GONE);
                newPasswordLayout.setVisibility(View.GONE);
                confirmPasswordLayout.setVisibility(View.GONE);
                securityQuestionLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);


            }
            // The birth-date picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            currentYear = c.get(Calendar.YEAR);
            currentMonth = c.get(Calendar.MONTH);
            currentDay = c.get(Calendar.DAY_OF_MONTH);
            final DatePickerDialog dialog = new DatePickerDialog(
                    ActivationActivity.this, dateSetListener,
                    currentYear, currentMonth, currentDay);
            // Tapping the birth-date field opens the picker, whose result goes to dateSetListener.
            birthDateField.setOnClickListener(new DialogShowListener(ActivationActivity.this, dialog));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives code outside this class access to the private isLicenceValid.
     */
    static boolean isLicenceValidFor(ActivationActivity activity, String licenceId) {
        return activity.isLicenceValid(licenceId);
    }

    /**
     * Returns true when an active licence already uses this id, and shows the consumed toast in
     * that case. Every active licence is scanned, even after a match.
     */
    private boolean isLicenceConsumed(String licence_id) {


        boolean gotLicence = false;
        ArrayList<LicenceRecord> activeLicences;

        activeLicences = licenceDatabase.getActiveLicences();
        if (activeLicences != null && activeLicences.size() > 0) {

            for (int i = 0; i < activeLicences.size(); i++) {

                if (activeLicences.get(i).licenceId.equals(licence_id)) {
                    gotLicence = true;
                }

            }


            if (gotLicence) {
                showToast(getString(R.string.lic_consumed));
            }


        }

        return gotLicence;

    }

    /**
     * Returns the text after the last '=': "u_emailid=x=y" gives "y". Text with no '=' is returned
     * whole, and null input gives "".
     */
    static String extractValue(String text) {

        try {
            int indexOfEqual = text.lastIndexOf('=');
            text = text.substring(indexOfEqual + 1);
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";


    }


    /**
     * Returns true only when this device has rows and at least one name in ownedCoursePacks is
     * missing from them. No rows, or an empty ownedCoursePacks, give false.
     */
    private boolean hasMissingCoursePacks() {


        ArrayList<String> availableCoursePacks = new ArrayList<String>();
        ArrayList<String> availableLicenceIds = new ArrayList<String>();


        String query = "select coursepack, ex_sdcard_id from licence_detail where device_id  like ?";
        // Any '%' or '_' in deviceId works as a LIKE wildcard.
        Cursor cursor = queryLicences(query, "%" + deviceId + "%");

        if (cursor != null && cursor.getCount() > 0) {
            try {

                cursor.moveToFirst();

                do {

                    availableCoursePacks.add(cursor.getString(cursor
                            .getColumnIndex("coursepack")));
                    availableLicenceIds
                            .add(cursor.getString(cursor
                                    .getColumnIndex("ex_sdcard_id")));
                } while (cursor.moveToNext());


                cursor.close();
                SQLiteDatabase.releaseMemory();
            } catch (Exception ex) {

                ex.printStackTrace();
            }


            if (!availableCoursePacks.containsAll(ownedCoursePacks)) {

                return true;

            }


        }

        return false;

    }

    static boolean isLicenceConsumedFor(ActivationActivity activity, String licenceId) {
        return activity.isLicenceConsumed(licenceId);
    }

    // days left until the course pack expires, negative once it has expired
    private int daysRemaining(String coursePack) {

        // Looks up the last row stored for this device and pack and compares its expiry date with
        // today.
        try {
            LicenceRecord record = findLicence(coursePack);
            if (record != null) {


                SimpleDateFormat df = new SimpleDateFormat(
                        "dd-MM-yyyy");
                String todayDate = df.format(new Date(System
                        .currentTimeMillis()));
                df.parse(record.dateTime);
                Date expDate = df
                        .parse(record.expDateTime);
                Date systemDate = df.parse(todayDate);
                // Both dates are parsed from day-only strings, so each sits at local midnight and
                // the difference is close to a whole number of days.
                long diffMilliSec = expDate.getTime() - systemDate.getTime();

                // Integer division truncates toward zero: an expiry three days ahead gives 3,
                // today gives 0, and yesterday gives -1. A daylight-saving change of 23 hours
                // inside the span drops one day.
                return (int) (diffMilliSec / (1000 * 60 * 60 * 24));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A missing record or an unparseable date also returns 0, which looks the same as "expires
        // today".
        return 0;

    }

    /**
     * True only when the count query succeeds and finds no rows; an exception gives false.
     */
    private boolean isLicenceTableEmpty() {

        try {
            Cursor cursor = licenceDatabase.queryAll("select * from licence_detail");
            int count = cursor.getCount();
            cursor.close();
            SQLiteDatabase.releaseMemory();
            if (count <= 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the last row for this device and pack, or null when there is none. Only deviceId,
     * dateTime, licenceId, expDateTime and exSdcardId are filled.
     */
    private LicenceRecord findLicence(String coursePack) {
        String query = "select * from licence_detail where device_id like ? AND coursepack =?";
        LicenceRecord record = null;

        try {
            Cursor cursor = queryLicences(query, "%" + deviceId + "%", coursePack);
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {


                record = new LicenceRecord();

                record.deviceId = cursor.getString(cursor
                        .getColumnIndex("device_id"));
                record.dateTime = cursor.getString(cursor
                        .getColumnIndex("date_time"));
                record.licenceId = cursor.getString(cursor
                        .getColumnIndex("licence_id"));
                record.expDateTime = cursor.getString(cursor
                        .getColumnIndex("exp_date_time"));
                record.exSdcardId = cursor.getString(cursor
                        .getColumnIndex("ex_sdcard_id"));
                cursor.moveToNext();
            }
            cursor.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }


    /**
     * Stops with the invalid-date dialog if the device clock is earlier than the stored last
     * launch date. Otherwise it shows the expiry status, provided the licence table has rows. All
     * exceptions are printed.
     */
    final void checkActivationStatus() {

        try {

            lastCoursePackName();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            String todayDate = df.format(new Date(System
                    .currentTimeMillis()));

            Long today = Long.parseLong(todayDate.replaceAll("-", ""));

            String lastLaunch = df.format(licenceDatabase
                    .getLastLaunchDate());
            Long lastLaunchDate = Long.parseLong(lastLaunch.replaceAll("-", ""));

            if (today < lastLaunchDate) {
                showMessageDialog(this, getString(R.string.invalid_date));
            } else {

                if (!isLicenceTableEmpty()) {
                    showExpiryStatus();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Walks this device's rows for coursePackName, marks expired ones, and keeps the first pack
     * that is expiring soon and the first one that has expired. It then shows a warning, a renew
     * dialog, or finishes with a result. No rows for the pack gives the not-found message.
     */
    private void showExpiryStatus() {

        String query = "select * from licence_detail where device_id like ? AND coursepack=?";

        Cursor cursor = queryLicences(query, "%" + deviceId + "%", coursePackName);

        if (cursor != null && cursor.getCount() > 0) {

            String daysLeft = "";
            int tempValue = 0;
            String licence_id = "";
            String licenceId = "";
            String expDate = "";
            String expiringExpDate = "";
            String tempExpDate = "";
            String coursePack = "";
            String tempCoursePack = "";
            String tempLicenceId = "";

            ArrayList<String> tempLicences = new ArrayList<String>();

            // The seed entry keeps the size checks true. The list then records licence ids already
            // handled, so a licence id that appears again is not counted a second time.
            tempLicences.add("test");
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                coursePack = cursor.getString(cursor
                        .getColumnIndex("coursepack"));
                cursor.getString(cursor
                        .getColumnIndex("standard_name"));
                licenceId = cursor.getString(cursor
                        .getColumnIndex("licence_id"));
                expDate = cursor.getString(cursor
                        .getColumnIndex("exp_date_time"));
                boolean isExpired = isCoursePackExpired(coursePack);

                if (isExpired) {

                    if (tempLicences.size() > 0) {
                        // Only the first expired pack whose licence id has not been seen yet is
                        // kept for the renew dialog.
                        if (!tempLicences.contains(licenceId) && tempCoursePack.equals("")) {
                            tempCoursePack = coursePack;
                            tempLicenceId = licenceId;
                            tempExpDate = expDate;
                        }

                    }

                    // set is_expiry = 1
                    licenceDatabase.markExpired(coursePack);
                    // tempValue is a running count: minus one for each expired row and plus one
                    // for each unexpired row with a new licence id. One expired and one valid row
                    // with different ids give 0.
                    tempValue = tempValue - 1;

                    try {

                        // The UPDATE has no WHERE clause, so every row gets today as
                        // lastlaunchdate. The clock-rollback checks then compare against this
                        // date.
                        String updateQuery = "UPDATE licence_detail set lastlaunchdate='" +
                                new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()))
                                + "'";
                        licenceDatabase.execSql(updateQuery);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    needsRefresh = true;

                } else {

                    int days = daysRemaining(coursePack);
                    if (tempLicences.size() > 0) {

                        // A licence id that was already seen, or a negative day count, adds
                        // nothing to tempValue.
                        if (!(tempLicences.contains(licenceId)) && days >= 0) {
                            tempValue = tempValue + 1;
                            try {

                                String updateQuery = "UPDATE licence_detail set lastlaunchdate='" +
                                        new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()))
                                        + "'";
                                licenceDatabase.execSql(updateQuery);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Packs within ten days of expiry set expiringSoon, but only the first
                            // one found supplies the warning's days, key and expiry.
                            if (days <= 10) {


                                if (licence_id.equals("") && expiringExpDate.equals("")) {
                                    daysLeft = String.valueOf(days);
                                    licence_id = licenceId;
                                    expiringExpDate = expDate;
                                }
                                expiringSoon = true;
                            }
                        }
                    }

                }
                tempLicences.add(licenceId);
                cursor.moveToNext();
            }

            // A pack that is about to expire takes priority here over any expired pack, which is
            // only passed along to the warning dialog.
            if (licence_id != null && !licence_id.equals("") && !daysLeft.equals("")) {

                String actualText = "";

                if (daysLeft.contains(",")) {

                    String days[] = daysLeft.split(",");


                    for (int j = 0; j < days.length; j++) {

                        if (days[j].contains("0")) {

                            if (actualText.equals("")) {

                                actualText = "license will expire today";

                            } else {

                                actualText += ",license will expire today";

                            }

                        } else {

                            if (actualText.equals("")) {

                                actualText = days[j] + " days remaining to expire license";

                            } else {

                                actualText += "," + days[j] + " days remaining to expire license";

                            }

                        }

                    }

                } else if (daysLeft.equals("0")) {


                    // "0" gives the expires-today text.
                    actualText = "license will expire today";

                } else {

                    // For example, 3 gives "3 days remaining to expire license".
                    actualText = daysLeft + " days remaining to expire license";
                }


                // The expired pack's data and the tempValue count go along so the warning's Cancel
                // button can act on them.
                showExpiredLicencesDialog(actualText, licence_id, daysLeft, expiringExpDate, tempCoursePack, tempLicenceId, tempExpDate, tempValue);

            } else {

                if (!tempCoursePack.equals("")) {

                    // The licence id goes into the daysText slot and the expiry text into
                    // licence_id, which match the key and date lines the dialog shows.
                    showRenewDialog(tempLicenceId, tempExpDate, tempValue, false);

                } else if (!coursePack.equals("")) {

                    // A count of -1 leads to the renew dialog; any other count returns RESULT_OK
                    // through finishWithResult.
                    if (tempValue == -1 || cursor == null) {

                        showRenewDialog(tempLicenceId, tempExpDate, tempValue, false);

                    } else {

                        finishWithResult();
                    }
                } else {

                    showMessageDialog(this, getString(R.string.configuration_missing));

                }

            }
        } else {
            // No row matches both this device and coursePackName.
            showMessageDialog(this, "Activated product not found from the Server..!");
        }
    }

    /**
     * Starts as true, so a pack with no rows, or a query that fails, counts as expired. With
     * several rows, each row overwrites the result, so the last one decides.
     */
    private boolean isCoursePackExpired(String coursePack) {

        boolean gotLicence = true;
        try {

            String query = "select * from licence_detail where coursepack=?";
            try {


                Cursor c = queryLicences(query, coursePack);

                if (c != null && c.getCount() > 0) {


                    for (int j = 0; j < c.getCount(); j++) {

                        LicenceRecord tempProfileInfo = new LicenceRecord();
                        // A new cursor sits before the first row, so moving first and then reading
                        // starts at row 0.
                        c.moveToNext();
                        tempProfileInfo.coursePack = c.getString(c
                                .getColumnIndex("coursepack"));
                        tempProfileInfo.deviceId = c.getString(c
                                .getColumnIndex("device_id"));
                        tempProfileInfo.dateTime = c.getString(c
                                .getColumnIndex("date_time"));
                        tempProfileInfo.licenceId = c.getString(c
                                .getColumnIndex("licence_id"));
                        tempProfileInfo.expDateTime = c.getString(c
                                .getColumnIndex("exp_date_time"));
                        tempProfileInfo.exSdcardId = c.getString(c
                                .getColumnIndex("ex_sdcard_id"));
                        tempProfileInfo.standardName = c.getString(c
                                .getColumnIndex("standard_name"));

                        // An is_expiry flag of 1 marks the row expired whatever its dates say.
                        if (c.getInt(c
                                .getColumnIndex("is_expiry")) == 1) {
                            gotLicence = true;
                        } else {

                            SimpleDateFormat df = new SimpleDateFormat(
                                    "dd-MM-yyyy");
                            String todayDate = df.format(new Date(System
                                    .currentTimeMillis()));
                            df.parse(tempProfileInfo.dateTime);
                            Date expDate = df
                                    .parse(tempProfileInfo.expDateTime);
                            Date systemDate = df.parse(todayDate);

                            // Today on or before the expiry date means not expired, so the expiry
                            // day itself still counts as valid.
                            if (systemDate.before(expDate) || systemDate.compareTo(expDate) == 0) {
                                gotLicence = false;
                            } else {
                                gotLicence = true;

                            }
                        }


                    }


                    c.close();
                    SQLiteDatabase.releaseMemory();
                } else {

                    c.close();
                    SQLiteDatabase.releaseMemory();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return gotLicence;

    }

    /**
     * Each argument binds to the next '?' in the SQL, in order. The caller owns the returned
     * cursor and must close it.
     */
    private Cursor queryLicences(String sql, String... args) {
        return licenceDatabase.getWritableDatabase().rawQuery(sql, args);
    }

    /**
     * Returns the coursepack of the last row in the table, or "" when the table is empty.
     */
    private String lastCoursePackName() {
        String coursePackName = "";
        Cursor cursor = licenceDatabase.queryAll("SELECT coursepack, standard_name FROM licence_detail");
        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();

                coursePackName = cursor.getString(cursor
                        .getColumnIndex("coursepack"));
            }
        }

        return coursePackName;
    }

    final void showToast(String message) {
        // Uses the base context with the short duration, so the toast can still appear after the
        // activity has called finish.
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes a plain GET request and returns the body as a single line. On any failure it returns
     * the exception's message instead, which can be null, so callers cannot tell an error text
     * from a response.
     */
    static String fetchUrlContent(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            return readStream(new BufferedInputStream(connection.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * The two services are started only when activateService is false. -1 is Activity.RESULT_OK,
     * so the caller sees a successful result.
     */
    final void finishWithResult() {
        if (!activateService) {
            startService(new Intent(ActivationActivity.this, DrmService.class));
            startService(new Intent(ActivationActivity.this, DrmMonitorService.class));
        }

        setResult(-1);
        finish();
    }

    /**
     * Gives today as yyyy-MM-dd, the form sent as activationDate in the server requests.
     */
    static String getTodayDate() {


        try {

            Date date = new Date();
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String dateText = dt.format(date);

            return dateText;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true whenever an "su" command can be started at all; the process is destroyed
     * straight away. Failing to start it, usually because it is not found, gives false.
     */
    static boolean isDeviceRooted() {
        try {
            Runtime.getRuntime().exec("su").destroy();
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Checks whether a fixed file exists at the filesystem root. If that check is refused with a
     * SecurityException, it lists the root and looks for the name in the output instead.
     */
    static boolean hasMarkerFile() throws IOException {
        try {
            return new File("/abc.txt").exists();
        } catch (SecurityException e) {
            Process ps = Runtime.getRuntime().exec("ls /");
            Scanner scanner = new Scanner(ps.getInputStream());

            boolean retVal = false;
            while (scanner.hasNextLine()) {
                if (scanner.nextLine().contains("abc.txt")) {
                    retVal = true;
                    break;
                }
            }

            scanner.close();
            return retVal;
        }

    }


    /**
     * Returns true only when the table has rows, none of them is an expired row for
     * coursePackName, and coursePackName has no row at all. An empty table or any exception gives
     * false.
     */
    private boolean isNewCoursePack() {

        try {

            Cursor cursor = licenceDatabase.queryAll("select coursepack from licence_detail");

            if (cursor.getCount() == 0) {

                return false;

            } else {


                String query = "select coursepack from licence_detail where is_expiry = 1 and coursepack=?";
                cursor = queryLicences(query, coursePackName);
                if (cursor.getCount() > 0) {

                    return false;

                } else {


                    query = "select coursepack from licence_detail where coursepack=?";
                    cursor = queryLicences(query, coursePackName);
                    if (cursor.getCount() <= 0) {

                        return true;

                    }

                }


            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Stops quietly when the licence is already in use, since isLicenceConsumed has already shown
     * the toast. Otherwise it sends the grade, today's date and the device id to the upgrade-check
     * endpoint through ClientMatchTask.
     */
    static void checkCoursePackUpgrade(ActivationActivity activity) {
        try {
            String licenceId = activity.licenceIdField.getText().toString().trim();
            if (activity.isLicenceConsumed(licenceId)) {
                return;
            }
            String grade = activity.licenceDatabase.getGradeUpgrade();
            String activationDate = getTodayDate();
            String macPart = "macId=" + activity.deviceId + ";";
            String pnpPart = "pnpDeviceId=" + activity.deviceId + ";";
            String licencePart = "licenceId=" + licenceId + ";";
            String gradePart = "gradeUpgrade=" + grade + ";";
            String datePart = "activationDate=" + activationDate + ";";
            // All parameters travel inside the single licenceId query value, separated by ';'.
            // Spaces become %20, and no other characters are encoded.
            String url = new StringBuilder("http://").append(LicenceUtils.serverHost).append(":").append(LicenceUtils.serverPort)
                    .append("/api/LicenceDetails/coursepackUpgradecheckclient/?licenceId=")
                    .append(macPart + pnpPart + "HardDiskId=;" + licencePart + gradePart + datePart).toString()
                    .replace(" ", "%20");
            if (LicenceUtils.isNetworkAvailable(activity)) {
                new ClientMatchTask(activity, url, grade, licenceId).execute();
                return;
            }
            activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void checkLicenceStatus(ActivationActivity activity) {
        try {
            String macPart = "macId=" + activity.deviceId + ";";
            String pnpPart = "pnpDeviceId=" + activity.deviceId + ";";
            String licencePart = "licenceId=" + activity.licenceIdField.getText().toString().trim() + ";";
            // Same packing as the other requests, but spaces are not replaced in this URL.
            String url = new StringBuilder("http://").append(LicenceUtils.serverHost).append(":").append(LicenceUtils.serverPort)
                    .append("/api/LicenceDetails/licenceStatus/?licenceId=")
                    .append(macPart + pnpPart + "HardDiskId=;" + licencePart).toString();
            if (LicenceUtils.isNetworkAvailable(activity)) {
                new ActivationTask(activity, url).execute();
                return;
            }
            activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void upgradeCoursePack(ActivationActivity activity) {
        try {
            String grade = activity.licenceDatabase.getGradeUpgrade();
            String activationDate = getTodayDate();
            String licenceId = activity.licenceIdField.getText().toString().trim();
            String macPart = "macId=" + activity.deviceId + ";";
            String pnpPart = "pnpDeviceId=" + activity.deviceId + ";";
            String licencePart = "licenceId=" + licenceId + ";";
            String gradePart = "gradeUpgrade=" + grade + ";";
            String datePart = "activationDate=" + activationDate + ";";
            // Sends an empty coursepackinfo and osname=ANDROID along with the grade, and the
            // answer is handled by CoursePackActivationTask.
            String url = new StringBuilder("http://").append(LicenceUtils.serverHost).append(":").append(LicenceUtils.serverPort)
                    .append("/api/LicenceDetails/coursepackUpgrade/?licenceId=")
                    .append(macPart + pnpPart + "HardDiskId=;" + licencePart + gradePart + datePart
                            + "coursepackinfo=;osname=ANDROID;").toString()
                    .replace(" ", "%20");
            if (LicenceUtils.isNetworkAvailable(activity)) {
                new CoursePackActivationTask(activity, url, grade).execute();
                return;
            }
            activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the form in a fixed order and shows the first failing message: required fields, then
     * matching passwords, password length, mobile length, email format and a birth date not in the
     * future. Only then does it send the activation URL. Display name, birth date and answer are
     * optional.
     */
    static void activateNewLicence(ActivationActivity activity) {
        try {
            String activationDate = getTodayDate();
            String birthday = "09-11-1977";
            String defaultAnswer = "eureka;";
            // Each of these six fields must contain more than whitespace.
            if (activity.firstNameField.getText().toString().trim().length() != 0
                    && activity.lastNameField.getText().toString().trim().length() != 0
                    && activity.emailField.getText().toString().trim().length() != 0
                    && activity.newPasswordField.getText().toString().trim().length() != 0
                    && activity.confirmPasswordField.getText().toString().trim().length() != 0
                    && activity.mobileField.getText().toString().trim().length() != 0) {
                if (!activity.newPasswordField.getText().toString().trim()
                        .equals(activity.confirmPasswordField.getText().toString().trim())) {
                    activity.showToast(activity.getString(R.string.password_not_match));
                    return;
                }
                // The length checks count the untrimmed text, so leading or trailing spaces count
                // toward the six characters.
                if (activity.newPasswordField.getText().toString().length() < 6) {
                    activity.showToast(activity.getString(R.string.password_length));
                    return;
                }
                if (activity.mobileField.getText().toString().length() < 6) {
                    activity.showToast(activity.getString(R.string.mobile_length));
                    return;
                }
                if (!LicenceUtils.isEmailValid(activity.emailField.getText().toString().trim())) {
                    activity.showToast(activity.getString(R.string.valid_email_id));
                    return;
                }
                if (activity.birthDateField.getText().toString().trim().length() > 0) {
                    birthday = activity.birthDateField.getText().toString();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    // A birth date after today is rejected; a birth date of today is accepted.
                    // Text that does not parse as dd-MM-yyyy throws, and the catch below only
                    // prints it.
                    if (df.parse(df.format(new Date())).compareTo(df.parse(birthday)) < 0) {
                        activity.showToast(activity.getString(R.string.birthdate_invalid));
                        return;
                    }
                }
                // Position 0 is the prompt entry, so "no Question" is sent in its place.
                String question = activity.securityQuestionSpinner.getSelectedItemPosition() == 0 ? "no Question"
                        : activity.securityQuestions[activity.securityQuestionSpinner.getSelectedItemPosition()];
                // A blank answer is replaced by defaultAnswer.
                String answer = activity.answerField.getText().toString().trim().length() > 0
                        ? activity.answerField.getText().toString() : defaultAnswer;
                String macPart = "macId=" + activity.deviceId + ";";
                String pnpPart = "pnpDeviceId=" + activity.deviceId + ";";
                String licencePart = "licenceId=" + getTrimmedText(activity.licenceIdField) + ";";
                String emailPart = "emailId=" + getTrimmedText(activity.emailField) + ";";
                String passwordPart = "password=" + getTrimmedText(activity.newPasswordField) + ";";
                String displayNamePart = "displayName=" + getTrimmedText(activity.displayNameField) + ";";
                String firstNamePart = "firstName=" + getTrimmedText(activity.firstNameField) + ";";
                String lastNamePart = "lastName=" + getTrimmedText(activity.lastNameField) + ";";
                String birthdayPart = "birthday=" + birthday + ";";
                String mobilePart = new StringBuilder("mobileNo=").append(getTrimmedText(activity.mobileField)).append(";").toString();
                String questionPart = "securityQuestion=" + question + ";";
                String answerPart = "securityAnswer=" + answer + ";";
                String datePart = "activationDate=" + activationDate + ";";
                // Registration values such as country, state and address go out empty, and
                // userType is fixed.
                String url = new StringBuilder("http://").append(LicenceUtils.serverHost).append(":").append(LicenceUtils.serverPort)
                        .append("/api/LicenceDetails/activateNewLicence/?licenceId=")
                        .append(macPart + pnpPart + "HardDiskId=;" + licencePart + emailPart + passwordPart
                                + displayNamePart + firstNamePart + lastNamePart + "address=;" + birthdayPart + mobilePart
                                + "country=;state=;userType=studentOrAdmin;" + questionPart + answerPart + datePart)
                        .toString().replace(" ", "%20");
                if (LicenceUtils.isNetworkAvailable(activity)) {
                    new ActivationTask2(activity, url).execute();
                    return;
                }
                activity.showToast(activity.getResources().getString(R.string.internet_error_lic));
                return;
            }
            activity.showToast(activity.getString(R.string.field_require));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // the device passed the root check: the licence ID can be entered and activated
    final void onDeviceVerified() {
        activateButton.setEnabled(true);
        // Once the Activate button is enabled, the stored licences are checked as well.
        checkLicencesOnline(this);
    }

    // the device date is checked against the licence server's before a new licence is activated
    final void startActivation() {
        // The email and password fill the licenceKey and payload slots, and reactivate is false.
        setServerCurrentDate(this, getTrimmedText(emailField), getTrimmedText(newPasswordField), false);
    }

    /**
     * The arguments are ignored; activateNewLicence reads the form fields again itself.
     */
    static void continueActivation(ActivationActivity activity, String emailId, String password, boolean reactivate) {
        activateNewLicence(activity);
    }

    final void completeActivation() {
        finishWithResult();
    }

    /**
     * Always returns true.
     */
    static boolean markUpgradeAccepted(ActivationActivity activity) {
        activity.upgradeAccepted = true;
        return true;
    }

    /**
     * Shows a message that cannot be cancelled and has one Ok button, whose click goes to
     * FinishDialogListener. The second button is hidden. Text styles are applied with this
     * activity even when pContext is a different context.
     */
    public final void showMessageDialog(Context pContext, String pMessage) {
        final Dialog tempAlertDialog = new Dialog(pContext);
        tempAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tempAlertDialog.setContentView(R.layout.aletdialog_lms);
        tempAlertDialog.setCancelable(false);
        TextView textViewTitle = (TextView) tempAlertDialog
                .findViewById(R.id.txt_alert_eurekaTitle);
        textViewTitle.setText(getResources().getString(
                R.string.service_app_name));
        textViewTitle.setTextAppearance(this,
                R.style.largeText);
        TextView textViewMessage = (TextView) tempAlertDialog
                .findViewById(R.id.txt_alert_eurekaMessage);
        textViewMessage.setText(pMessage);
        textViewMessage.setTextAppearance(this,
                R.style.normalText);
        ((ImageView) tempAlertDialog
                .findViewById(R.id.img_alert_eurekaImage))
                .setBackgroundResource(R.drawable.eureka_service_icon);
        Button btnRate = (Button) tempAlertDialog
                .findViewById(R.id.btnRate);
        btnRate.setVisibility(View.GONE);
        Button btnOk = (Button) tempAlertDialog
                .findViewById(R.id.btn_Ok);
        btnOk.setText("Ok");
        btnOk.setTextAppearance(this,
                R.style.normalText);
        btnOk.setOnClickListener(new FinishDialogListener(ActivationActivity.this, tempAlertDialog));
        tempAlertDialog.show();
    }

    /**
     * daysText is shown as the licence key and licence_id as the expiry date. Both are split into
     * lists only when both contain commas. fullLicence is passed to both buttons and sets the
     * label of the first.
     */
    public final void showRenewDialog(String daysText, String licence_id, final int fullLicence, boolean reactivate) {


        String[] days = null;
        String[] coursePacks = null;

        if (daysText.contains(",") && licence_id.contains(",")) {

            days = daysText.split(",");
            coursePacks = licence_id.split(",");

        }


        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.aletdialog_retry_lms);
        alertDialog.setCancelable(false);
        TextView textViewTitle = (TextView) alertDialog
                .findViewById(R.id.txt_alert_eurekaTitle);
        textViewTitle.setText(getResources().getString(
                R.string.service_app_name));
        textViewTitle.setTextAppearance(this,
                R.style.largeText);
        ((ImageView) alertDialog
                .findViewById(R.id.img_alert_eurekaImage))
                .setBackgroundResource(R.drawable.eureka_service_icon);
        TextView textViewMessage = (TextView) alertDialog
                .findViewById(R.id.txt_alert_eurekaMessage);
        textViewMessage.setTextAppearance(this,
                R.style.normalText);
        if (days != null && days.length > 1) {

            String actualText = "";

            for (int i = 0; i < days.length; i++) {

                if (actualText.equals("")) {

                    actualText = "your license key is expired.\nDo you want to renew license key?\n License key: " + days[0] + "\n Expiry Date:" + coursePacks[0];
                } else {
                    actualText += "\n\n License key: " + days[i] + "\n Expiry Date:" + coursePacks[i];
                }


            }

            textViewMessage.setText(actualText);
        } else {
            textViewMessage.setText("your license key is expired.\nDo you want to renew license key?\n License key: " + daysText + "\n Expiry Date:" + licence_id);
        }


        Button btnOk = (Button) alertDialog
                .findViewById(R.id.btnRate);
        // Counts of -1, -2 and -3 label the button Close and any other count Continue. Both the -1
        // path and the expired-pack path of showExpiryStatus pass their count here.
        btnOk.setText(fullLicence == -1 || fullLicence == -2 || fullLicence == -3 ? "Close" : "Continue");
        btnOk.setTextAppearance(this,
                R.style.normalText);
        btnOk.setOnClickListener(new DialogButtonListener(ActivationActivity.this, alertDialog, fullLicence));

        btnOk = (Button) alertDialog
                .findViewById(R.id.btn_Ok);
        btnOk.setText("Renew");
        btnOk.setTextAppearance(this,
                R.style.normalText);
        // Renew gets the key text, the count and the reactivate flag.
        btnOk.setOnClickListener(new ActivationRetryListener(ActivationActivity.this, alertDialog, daysText, fullLicence, reactivate));
        alertDialog.show();

    }

    /**
     * Shows a message with one Ok button. i goes to ExitDialogListener, alertShown is set, and the
     * method always returns true.
     */
    public final boolean showInfoDialog(String pMessage, int i) {
        final Dialog tempAlertDialog = new Dialog(this);
        tempAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tempAlertDialog.setContentView(R.layout.aletdialog_lms);
        tempAlertDialog.setCancelable(false);
        TextView textViewTitle = (TextView) tempAlertDialog
                .findViewById(R.id.txt_alert_eurekaTitle);
        textViewTitle.setText(getResources().getString(
                R.string.service_app_name));
        textViewTitle.setTextAppearance(ActivationActivity.this,
                R.style.largeText);
        ((ImageView) tempAlertDialog
                .findViewById(R.id.img_alert_eurekaImage))
                .setBackgroundResource(R.drawable.eureka_service_icon);
        TextView textViewMessage = (TextView) tempAlertDialog
                .findViewById(R.id.txt_alert_eurekaMessage);
        textViewMessage.setText(pMessage);
        textViewMessage.setTextAppearance(ActivationActivity.this,
                R.style.normalText);
        Button btnRate = (Button) tempAlertDialog
                .findViewById(R.id.btnRate);
        btnRate.setVisibility(View.GONE);
        Button btnOk = (Button) tempAlertDialog
                .findViewById(R.id.btn_Ok);
        btnOk.setText("Ok");
        btnOk.setTextAppearance(ActivationActivity.this,
                R.style.normalText);

        btnOk.setOnClickListener(new ExitDialogListener(this, tempAlertDialog, i));
        tempAlertDialog.show();
        alertShown = true;

        return true;
    }

    /**
     * Runs only after checkLicenceExpiry passes. A course pack not stored yet leads to the
     * grade-upgrade question; otherwise the normal expiry status check runs.
     */
    public final void showUpgradeDialog() {
        try {
            boolean valid = checkLicenceExpiry();
            if (valid) {
                hasMissingCoursePacks();  // result is not used
                if (isNewCoursePack()) {
                    final Dialog tempAlertDialog = new Dialog(
                            ActivationActivity.this);
                    tempAlertDialog
                            .requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tempAlertDialog.setContentView(R.layout.aletdialog_retry_lms);
                    tempAlertDialog.setCancelable(false);
                    TextView textViewTitle = (TextView) tempAlertDialog
                            .findViewById(R.id.txt_alert_eurekaTitle);
                    textViewTitle.setText(getResources().getString(
                            R.string.service_app_name));
                    textViewTitle.setTextAppearance(ActivationActivity.this,
                            R.style.largeText);
                    ((ImageView) tempAlertDialog
                            .findViewById(R.id.img_alert_eurekaImage))
                            .setBackgroundResource(R.drawable.eureka_service_icon);
                    TextView textViewMessage = (TextView) tempAlertDialog
                            .findViewById(R.id.txt_alert_eurekaMessage);
                    textViewMessage.setText(Html
                            .fromHtml("Do you want to upgrade the Grade ?"));
                    textViewMessage.setTextAppearance(ActivationActivity.this,
                            R.style.normalText);
                    Button btnOk = (Button) tempAlertDialog
                            .findViewById(R.id.btnRate);
                    btnOk.setText("No");
                    btnOk.setTextAppearance(ActivationActivity.this,
                            R.style.normalText);
                    btnOk.setOnClickListener(new DialogDismissListener(this, tempAlertDialog));

                    btnOk = (Button) tempAlertDialog.findViewById(R.id.btn_Ok);
                    btnOk.setText("Yes");
                    btnOk.setTextAppearance(ActivationActivity.this,
                            R.style.normalText);
                    // Yes goes to DisableActionListener and No only to DialogDismissListener.
                    btnOk.setOnClickListener(new DisableActionListener(this, tempAlertDialog));

                    tempAlertDialog.show();
                } else {
                    checkActivationStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false, after showing the invalid-date dialog, when the device clock is earlier than
     * the stored last launch date. The row scan below only shows the expired dialog when
     * gotLicence ends up false.
     */
    private boolean checkLicenceExpiry() {
        boolean valid = true;
        try {
            String packName = lastCoursePackName();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            String todayDate = df.format(new Date(System
                    .currentTimeMillis()));
            Long today = Long.parseLong(todayDate.replaceAll("-", ""));
            String lastLaunch = df.format(licenceDatabase
                    .getLastLaunchDate());
            Long lastLaunchDate = Long.parseLong(lastLaunch.replaceAll("-", ""));
            findLicence(packName);
            // The same eight-digit date comparison as in isLicenceValid.
            if (today < lastLaunchDate) {
                valid = false;

                showMessageDialog(ActivationActivity.this, getString(R.string.invalid_date));
            } else {
                valid = true;

            }


        } catch (Exception e) {
            e.printStackTrace();
            return valid;
        }

        try {

            Cursor cursor = licenceDatabase.queryAll("select * from licence_detail");
            boolean gotLicence = true;

            if (cursor != null && cursor.getCount() > 0 && valid) {

                for (int j = 0; j < cursor.getCount(); j++) {

                    LicenceRecord tempProfileInfo = new LicenceRecord();
                    cursor.moveToNext();
                    tempProfileInfo.coursePack = cursor.getString(cursor
                            .getColumnIndex("coursepack"));
                    tempProfileInfo.deviceId = cursor.getString(cursor
                            .getColumnIndex("device_id"));
                    tempProfileInfo.dateTime = cursor.getString(cursor
                            .getColumnIndex("date_time"));
                    tempProfileInfo.licenceId = cursor.getString(cursor
                            .getColumnIndex("licence_id"));
                    tempProfileInfo.expDateTime = cursor.getString(cursor
                            .getColumnIndex("exp_date_time"));
                    tempProfileInfo.exSdcardId = cursor.getString(cursor
                            .getColumnIndex("ex_sdcard_id"));
                    tempProfileInfo.standardName = cursor.getString(cursor
                            .getColumnIndex("standard_name"));
                    SimpleDateFormat df = new SimpleDateFormat(
                            "dd-MM-yyyy");
                    String todayDate = df.format(new Date(System
                            .currentTimeMillis()));
                    df.parse(tempProfileInfo.dateTime);
                    Date expDate = df
                            .parse(tempProfileInfo.expDateTime);
                    Date systemDate = df.parse(todayDate);
                    long diffMilliSec = systemDate.compareTo(expDate);
                    if (diffMilliSec > 0 && !(systemDate.after(expDate))) {
                        gotLicence = false;
                        valid = false;
                    } else if (diffMilliSec <= 0) {
                        gotLicence = true;
                        valid = true;
                    }

                }


            }
            if (!gotLicence) {

                final Dialog tempAlertDialog = new Dialog(this);
                tempAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tempAlertDialog.setContentView(R.layout.aletdialog_lms);

                TextView textViewTitle = (TextView) tempAlertDialog
                        .findViewById(R.id.txt_alert_eurekaTitle);
                textViewTitle.setText(getResources().getString(
                        R.string.service_app_name));
                textViewTitle.setTextAppearance(this,
                        R.style.largeText);

                TextView textViewMessage = (TextView) tempAlertDialog
                        .findViewById(R.id.txt_alert_eurekaMessage);
                textViewMessage.setText("licence key expired");
                textViewMessage.setTextAppearance(this,
                        R.style.normalText);


                Button btnRate = (Button) tempAlertDialog
                        .findViewById(R.id.btnRate);
                btnRate.setVisibility(View.GONE);
                Button btnAction = (Button) tempAlertDialog
                        .findViewById(R.id.btn_Ok);
                btnAction.setText("Ok");
                btnAction.setTextAppearance(this,
                        R.style.normalText);
                btnAction.setOnClickListener(new CancelDialogListener(ActivationActivity.this, tempAlertDialog));
                tempAlertDialog.show();
            }
            // A null cursor makes this close throw; the exception is only printed, and valid is
            // returned unchanged.
            cursor.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return valid;
    }


}
