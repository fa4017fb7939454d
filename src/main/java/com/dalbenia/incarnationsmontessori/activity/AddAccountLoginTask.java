/*
 * Logs a parent in against the school web service and saves each student in the reply as a local
 * profile for the calling AddAccountActivity. onPreExecute shows the activity's loader.
 * doInBackground calls WebServiceClient.checkParentLogin with the credentials and device details
 * read from the activity. It keeps the reply in the result field instead of returning it, so
 * onPostExecute reads that field on the UI thread. The reply holds JSON with a Status: 0 shows the
 * server's message, -1 asks the user to upgrade, and any other value is parsed as an array of
 * students that are inserted through accountStore before the activity finishes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Run once per login attempt, because an AsyncTask instance can be executed only once. The raw
 * AsyncTask type means params and the return value are plain Objects, and neither is used.
 */
public final class AddAccountLoginTask extends AsyncTask {

    /**
     * Supplies every input (username, password, registerId, deviceInfo, versionName, packageName,
     * fromScreen) and every view this task drives (loader, alertText, alertDialog). It also holds
     * accountStore, prefsEditor and analytics.
     */
    final AddAccountActivity activity;
    /**
     * Written on the background thread and read in onPostExecute. It stays null when
     * checkParentLogin throws, and the user is then shown the network-error alert.
     */
    org.c.a.j result;

    public AddAccountLoginTask(AddAccountActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Always returns null, because the outcome travels through the result field. Any exception
     * from the service call is printed and swallowed, which leaves result null.
     */
    private String requestLogin() {

        try {
            // deviceId is read from a static field of AddAccountActivity, while all the other
            // arguments are instance fields of the running activity.
            this.result = WebServiceClient.checkParentLogin(this.activity.getApplicationContext(), this.activity.username, this.activity.password, AddAccountActivity.deviceId, this.activity.registerId, this.activity.deviceInfo, this.activity.versionName, this.activity.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestLogin();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result means the call threw or returned nothing, so control drops to the
        // network-error alert at the bottom.
        if (this.result != null) {
            try {
                // If b returns null for the login key, the same network-error alert is shown as
                // for a missing result.
                if (this.result.b("CHK_Parentlogin_NewResult") != null) {

                    // When the screen was opened from the splash screen, the "1" where-clause
                    // deletes every Profile row, so only this login's students remain afterwards.
                    // This runs before Status is read, so the rows are also removed when the reply
                    // turns out to be status 0 or -1.
                    if (this.activity.fromScreen.equalsIgnoreCase("FromSplash")) {
                        this.activity.accountStore.getWritableDatabase().delete("Profile", "1", null);
                    }
                    String resultText = this.result.b("CHK_Parentlogin_NewResult").toString();
                    // The value under the login key is itself JSON text with Status and Message. A
                    // parse failure or a missing key jumps to the outer catch, which shows the
                    // "Something went wrong" toast.
                    JSONObject jObject = new JSONObject(resultText);
                    int status = jObject.getInt("Status");
                    String dataString = jObject.getString("Message");
                    // Status 0 means the login was refused. The server's Message text is put into
                    // the activity's alert dialog, and the activity stays open.
                    if (status == 0) {
                        this.activity.loader.dismiss();
                        this.activity.alertText.setText(dataString);
                        this.activity.alertDialog.show();
                    } else if (status == -1) {
                        this.activity.loader.dismiss();
                        android.support.v7.app.AlertDialog.Builder upgradeDialog = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.MyDialogTheme));
                        upgradeDialog.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new OpenTermsLinkListener(this)).setCancelable(false);
                        upgradeDialog.create().show();
                    } else {
                        try {
                            Bundle loginBundle = new Bundle();
                            loginBundle.putString("user_name", this.activity.username);
                            // The analytics event is logged before the array is parsed, so it is
                            // recorded even when parsing then fails.
                            this.activity.analytics.logEvent("EVENT_ADD_ACCOUNT", loginBundle);
                            JSONArray jArray = new JSONArray(dataString);
                            // Inserts one profile row per array element. An empty array inserts
                            // nothing but still navigates and finishes the activity.
                            int i = 0;
                            while (i < jArray.length()) {
                                JSONObject childObject = jArray.getJSONObject(i);
                                // Every field starts as an empty string, so a key missing from the
                                // student object is stored as "" and never as null.
                                String studentName = "";
                                String locationName = "";
                                String organizationName = "";
                                String branchName = "";
                                String branchAddress = "";
                                String branchSection = "";
                                String className = "";
                                String academicYear = "";
                                String enrollmentCode = "";
                                String dob = "";
                                String gender = "";
                                String transportInfo = "";
                                String fatherName = "";
                                String motherName = "";
                                String fatherPhone = "";
                                String fatherEmail = "";
                                String motherPhone = "";
                                String motherEmail = "";
                                String refCode = "";
                                String rollNumber = "";
                                String address = "";
                                String imagePath = "";
                                String enrollmentId = "";
                                String userId = "";
                                String studentRefCode = "";
                                String aadhaarNumber = "";
                                String classTeacherName = "";
                                String bloodGroup = "";
                                String academicId = "";
                                String classId = "";
                                String branchSectionId = "";
                                String orgId = "";
                                String locId = "";
                                String branchId = "";
                                String busnumber = "";
                                String drivername = "";
                                String userTypeID = "";
                                String guid = "";
                                String BranchGUID = "";
                                if (childObject.has("FullName")) {
                                    studentName = childObject.getString("FullName");
                                }
                                if (childObject.has("LocationName")) {
                                    locationName = childObject.getString("LocationName");
                                }
                                if (childObject.has("LocationID")) {
                                    locId = childObject.getString("LocationID");
                                }
                                if (childObject.has("OrganisationName")) {
                                    organizationName = childObject.getString("OrganisationName");
                                }
                                if (childObject.has("OrganisationID")) {
                                    orgId = childObject.getString("OrganisationID");
                                }
                                if (childObject.has("BranchName")) {
                                    branchName = childObject.getString("BranchName");
                                }
                                if (childObject.has("BranchID")) {
                                    branchId = childObject.getString("BranchID");
                                }
                                if (childObject.has("BranchAddress")) {
                                    branchAddress = childObject.getString("BranchAddress");
                                }
                                if (childObject.has("Section")) {
                                    branchSection = childObject.getString("Section");
                                }
                                if (childObject.has("ClassName")) {
                                    className = childObject.getString("ClassName");
                                }
                                if (childObject.has("AcademicYear")) {
                                    academicYear = childObject.getString("AcademicYear");
                                }
                                if (childObject.has("StudentEnrollmentCode")) {
                                    enrollmentCode = childObject.getString("StudentEnrollmentCode");
                                }
                                if (childObject.has("DateOfBirth")) {
                                    dob = childObject.getString("DateOfBirth");
                                }
                                if (childObject.has("Gender")) {
                                    gender = childObject.getString("Gender");
                                }
                                if (childObject.has("TransportInfo")) {
                                    transportInfo = childObject.getString("TransportInfo");
                                }
                                if (childObject.has("FatherName")) {
                                    fatherName = childObject.getString("FatherName");
                                }
                                if (childObject.has("MotherName")) {
                                    motherName = childObject.getString("MotherName");
                                }
                                if (childObject.has("FatherPhone")) {
                                    fatherPhone = childObject.getString("FatherPhone");
                                }
                                if (childObject.has("FatherEmailID")) {
                                    fatherEmail = childObject.getString("FatherEmailID");
                                }
                                if (childObject.has("MotherPhone")) {
                                    motherPhone = childObject.getString("MotherPhone");
                                }
                                if (childObject.has("MotherEmailID")) {
                                    motherEmail = childObject.getString("MotherEmailID");
                                }
                                if (childObject.has("StudentReferencesCode")) {
                                    refCode = childObject.getString("StudentReferencesCode");
                                }
                                // The ClassGroupName key is stored in the rollNumber variable and
                                // passed to insertProfile in that position.
                                if (childObject.has("ClassGroupName")) {
                                    rollNumber = childObject.getString("ClassGroupName");
                                }
                                if (childObject.has("Address")) {
                                    address = childObject.getString("Address");
                                }
                                if (childObject.has("PhotoUpload")) {
                                    imagePath = childObject.getString("PhotoUpload");
                                }
                                if (childObject.has("AcademicYearID")) {
                                    academicId = childObject.getString("AcademicYearID");
                                }
                                if (childObject.has("ClassID")) {
                                    classId = childObject.getString("ClassID");
                                }
                                if (childObject.has("BranchSectionID")) {
                                    branchSectionId = childObject.getString("BranchSectionID");
                                }
                                if (childObject.has("BusDriverContactNo")) {
                                    busnumber = childObject.getString("BusDriverContactNo");
                                }
                                if (childObject.has("BusDriverName")) {
                                    drivername = childObject.getString("BusDriverName");
                                }
                                // Normalises the photo path after it is read: backslashes become
                                // slashes and spaces become %20. For example, "Photos\a b.jpg"
                                // becomes "Photos/a%20b.jpg". The "" default passes through
                                // unchanged.
                                imagePath = imagePath.replace("\\", "/");
                                imagePath = imagePath.replace(" ", "%20");
                                if (childObject.has("StudentEnrollmentId")) {
                                    enrollmentId = childObject.getString("StudentEnrollmentId");
                                }
                                if (childObject.has("UserID")) {
                                    userId = childObject.getString("UserID");
                                }
                                // StudentReferencesCode is read a second time into studentRefCode,
                                // so refCode and studentRefCode always hold the same value when
                                // both are passed to insertProfile.
                                if (childObject.has("StudentReferencesCode")) {
                                    studentRefCode = childObject.getString("StudentReferencesCode");
                                }
                                if (childObject.has("ClassTeacherName")) {
                                    classTeacherName = childObject.getString("ClassTeacherName");
                                }
                                if (childObject.has("BloodGroup")) {
                                    bloodGroup = childObject.getString("BloodGroup");
                                }
                                if (childObject.has("AadhaarNumber")) {
                                    aadhaarNumber = childObject.getString("AadhaarNumber");
                                }
                                if (childObject.has("UserTypeID")) {
                                    userTypeID = childObject.getString("UserTypeID");
                                }
                                if (childObject.has("StudentGUID")) {
                                    guid = childObject.getString("StudentGUID");
                                }
                                if (childObject.has("BranchGUID")) {
                                    BranchGUID = childObject.getString("BranchGUID");
                                }

                                // Both keys are overwritten on every pass of the loop, so after
                                // several students the editor holds the last student's GUIDs.
                                this.activity.prefsEditor.putString("StudentGUID", guid);
                                this.activity.prefsEditor.putString("BranchGUID", BranchGUID);

                                // The argument order must match insertProfile's parameter list
                                // exactly. Every argument is a String, so swapped positions would
                                // still compile. The activity's username and password are stored
                                // with every student row.
                                this.activity.accountStore.insertProfile(studentName, locationName, organizationName, branchName, branchAddress, branchSection, className, academicYear, enrollmentCode, dob, gender, transportInfo, fatherName, motherName, fatherPhone, fatherEmail, motherPhone, motherEmail, refCode, rollNumber, address, imagePath, userId, enrollmentId, academicId, classId, branchSectionId, this.activity.username, this.activity.password, orgId, locId, branchId, busnumber, drivername, classTeacherName, studentRefCode, aadhaarNumber, bloodGroup, userTypeID, guid,BranchGUID);
                                i++;
                            }
                            // From the splash screen the task opens ProfileActivity. "FromProfile"
                            // and any other value add nothing, and in every case the activity is
                            // then finished.
                            if (this.activity.fromScreen.equalsIgnoreCase("FromSplash")) {
                                Intent intent = new Intent(this.activity, ProfileActivity.class);
                                this.activity.startActivity(intent);
                            } else if (this.activity.fromScreen.equalsIgnoreCase("FromProfile")) {
                            }
                            this.activity.finish();
                        } catch (JSONException e) {
                            Toast.makeText(this.activity, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                } else {
                    this.activity.showAlert("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } catch (Exception e4) {
                Toast.makeText(this.activity, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                e4.printStackTrace();
            }
        } else {
            this.activity.showAlert("A network error occurred while communicating with the server. Please check your internet connection!");
        }
        // Last step on every path, so the loader never stays on screen. The status 0 and -1
        // branches have already dismissed it, and the isShowing check skips a second dismiss.
        if (this.activity.loader.isShowing()) {
            this.activity.loader.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the loader is visible for the whole
        // network call; onPostExecute hides it.
        this.activity.loader.show();
    }
}
