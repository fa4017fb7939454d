/*
 * Repeats the parent login in the background with the credentials saved in the activity's
 * preferences, then reads the reply's Status on the UI thread. Status 0 shows the activity's alert
 * with the message, -1 forces an upgrade prompt, and any other value means Message holds a JSON
 * array of profiles. Those profiles replace the activity's list, are written to the Profile table
 * under the saved username, have their count saved as SiblingCount and are bound to the list view.
 * The task reads and writes many ProfileActivity fields, so the activity must have set them up
 * before execute.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.SiblingsAdapter;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in again with the saved username and password (CHK_Parentlogin_New) to fetch the profiles
 * of the logged-in child and its linked siblings, keeps them on the device and lists them.
 */
public final class LoadProfilesTask extends AsyncTask {
    /**
     * Set in the background step and read in onPostExecute; it stays null when the call throws,
     * which the post step reports as a network error.
     */
    org.c.a.j result;
    final ProfileActivity activity;
    /**
     * Kept from the background step for saveAccounts, which deletes and re-inserts the stored rows
     * under this username.
     */
    String username;
    String password;

    public LoadProfilesTask(ProfileActivity activity) {
        this.activity = activity;
    }

    /** A text value of the profile, or "" when the key is absent or null. */
    private static String text(JSONObject profile, String key) throws JSONException {
        // has and isNull together turn both a missing key and a JSON null into "", e.g.
        // {"Gender":null} gives "" rather than the text "null".
        return profile.has(key) && !profile.isNull(key) ? profile.getString(key) : "";
    }

    /**
     * One server profile (the shape of CHK_Parentlogin_New and Get_Student_SiblingsToAdd rows) as
     * an account; studentId is the student's enrollment id.
     */
    static AccountInfo readAccount(JSONObject profile) throws JSONException {
        AccountInfo account = new AccountInfo();
        account.studentEnrollmentId = text(profile, "StudentEnrollmentId");
        // studentId and code are copies of other fields here, not separate server values.
        account.studentId = account.studentEnrollmentId;
        account.userId = text(profile, "UserID");
        account.userTypeId = text(profile, "UserTypeID");
        account.name = text(profile, "FullName");
        account.enrollmentCode = text(profile, "StudentEnrollmentCode");
        account.code = account.enrollmentCode;
        account.studentReferencesCode = text(profile, "StudentReferencesCode");
        account.studentGuid = text(profile, "StudentGUID");
        account.dob = text(profile, "DateOfBirth");
        account.doj = text(profile, "DOJ");
        account.gender = text(profile, "Gender");
        account.bloodGroup = text(profile, "BloodGroup");
        account.aadharNo = text(profile, "AadhaarNumber");
        // The same picture path serves the list rows, the drawer and the stored profile.
        account.photoUrl = text(profile, "PhotoUpload").replace("\\", "/").replace(" ", "%20");
        account.profilePicUrl = account.photoUrl;
        account.profilePicPath = account.photoUrl;
        account.classId = text(profile, "ClassID");
        account.className = text(profile, "ClassName");
        account.classGroupName = text(profile, "ClassGroupName");
        account.classTeacherName = text(profile, "ClassTeacherName");
        account.branchSectionId = text(profile, "BranchSectionID");
        account.sectionName = text(profile, "Section");
        account.academicYearId = text(profile, "AcademicYearID");
        account.academicYear = text(profile, "AcademicYear");
        account.courseId = text(profile, "CourseID");
        account.courseTypeId = text(profile, "CourseTypeID");
        account.courseYearId = text(profile, "CourseYearID");
        account.branchId = text(profile, "BranchID");
        account.branchName = text(profile, "BranchName");
        account.branchAddress = text(profile, "BranchAddress");
        account.branchGuid = text(profile, "BranchGUID");
        account.branchWebsiteUrl = text(profile, "BranchWebsiteUrl");
        account.locId = text(profile, "LocationID");
        account.locationName = text(profile, "LocationName");
        account.organisationId = text(profile, "OrganisationID");
        account.organisationName = text(profile, "OrganisationName");
        account.orgGuid = text(profile, "OrgGUID");
        account.fatherName = text(profile, "FatherName");
        account.fatherPhone = text(profile, "FatherPhone");
        account.fatherEmail = text(profile, "FatherEmailID");
        account.motherName = text(profile, "MotherName");
        account.motherPhone = text(profile, "MotherPhone");
        account.motherEmail = text(profile, "MotherEmailID");
        account.address = text(profile, "Address");
        account.facebookUrl = text(profile, "FacebookURL");
        account.linkedInUrl = text(profile, "LinkedInURL");
        account.instagramUrl = text(profile, "InstagramURL");
        account.tumblrUrl = text(profile, "TumblrURL");
        account.twitterUrl = text(profile, "TwitterURL");
        account.youTubeUrl = text(profile, "YouTubeURL");
        // Only a profile the server marks as fee-only lacks the full menus.
        account.isAllMenus = !profile.has("IsAllMenus") || profile.getBoolean("IsAllMenus");
        return account;
    }

    private String loadProfiles() {
        try {
            // Read when the task runs, so the credentials saved at that moment are used.
            username = activity.preferences.getString("usernamekey", "");
            password = activity.preferences.getString("passwordkey", "");
            result = WebServiceClient.checkParentLogin(activity.getApplicationContext(), username, password, ProfileActivity.deviceId, activity.registerId, activity.deviceInfo, activity.appVersion, activity.packageName);
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving result null for onPostExecute to
            // report.
            e.printStackTrace();
        }
        // The return value is not used; onPostExecute works from the result field instead.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadProfiles();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Dismissed before any branch, so the dialog never stays up after a failure, an alert or a
        // success.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // One message covers both a failed call and a reply that lacks the expected result field.
        if (result == null || result.b("CHK_Parentlogin_NewResult") == null) {
            Toast.makeText(activity, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jObject = new JSONObject(result.b("CHK_Parentlogin_NewResult").toString());
            int status = jObject.getInt("Status");
            String message = jObject.getString("Message");
            if (status == 0) {
                // The saved login no longer works: OK on this alert leads back to the login screen.
                activity.alertText.setText(message);
                activity.alertDialog.show();
            } else if (status == -1) {
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                        .setMessage("There is newer version of this application available, click OK to upgrade now?")
                        .setPositiveButton("OK", new ProfileUpgradeClickListener(this))
                        .setCancelable(false).create().show();
            } else {
                // Any status other than 0 and -1 counts as success and Message must then be a JSON
                // array string; anything else lands in the catch below.
                JSONArray profileArray = new JSONArray(message);
                // Cleared only once Message has parsed as an array, so an error or alert reply
                // leaves the profiles already shown untouched.
                activity.profiles.clear();
                for (int i = 0; i < profileArray.length(); i++) {
                    activity.profiles.add(readAccount(profileArray.getJSONObject(i)));
                }
                // Saved before the count and the adapter, so the stored rows match the list about
                // to be shown.
                saveAccounts();
                // The main screen offers Manage Accounts when more than one profile is linked.
                activity.preferencesEditor.putInt("SiblingCount", activity.profiles.size()).commit();
                // A new adapter is built on every successful load, so the rows always reflect the
                // list just rebuilt.
                activity.profileListView.setAdapter(new SiblingsAdapter(activity, activity, activity.profiles, activity.profileSelectListener, activity.studentEnrollmentId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the device's stored accounts of this login with the profiles just loaded; accounts
     * added with other logins stay.
     */
    private void saveAccounts() {
        // Created on first use and kept on the activity, so later loads reuse the same helper.
        if (activity.profileHelper == null) {
            activity.profileHelper = new SchoolDatabaseHelper(activity);
        }
        // COLLATE NOCASE makes the delete ignore letter case, e.g. rows stored under "Parent1" go
        // for "parent1", so a login typed with other casing leaves no duplicates.
        activity.profileHelper.getWritableDatabase().delete("Profile", "Username = ? COLLATE NOCASE", new String[]{username});
        for (AccountInfo a : activity.profiles) {
            // Every row carries this login's username and password; empty strings fill the columns
            // this reply does not supply, and studentReferencesCode fills two columns.
            activity.profileHelper.insertProfile(a.name, a.locationName, a.organisationName, a.branchName, a.branchAddress, a.sectionName, a.className, a.academicYear, a.enrollmentCode, a.dob, a.gender, "", a.fatherName, a.motherName, a.fatherPhone, a.fatherEmail, a.motherPhone, a.motherEmail, a.studentReferencesCode, a.classGroupName, a.address, a.photoUrl, a.userId, a.studentEnrollmentId, a.academicYearId, a.classId, a.branchSectionId, username, password, a.organisationId, a.locId, a.branchId, "", "", a.classTeacherName, a.studentReferencesCode, a.aadharNo, a.bloodGroup, a.userTypeId, a.studentGuid, a.branchGuid);
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before the background call; onPostExecute dismisses the dialog as
        // its first step.
        activity.loadingDialog.show();
    }
}
