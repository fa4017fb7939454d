/*
 * Fetches the signed-in student's profile list from SchoolWebService, replaces the cached Profile
 * rows for that user, and mirrors each profile's fields into shared preferences before wiring the
 * tab pager. onPreExecute shows the loading dialog, doInBackground stores the raw reply in result,
 * and onPostExecute does all parsing and storage on the UI thread. Errors split three ways: a null
 * result shows the network error dialog, an Error flag or a parsing failure shows a toast and
 * finishes the activity, and a missing result entry leaves the screen without a pager adapter.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.PersonalParentPagerAdapter;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileLoadTask extends AsyncTask {
   /**
    * Filled by the background call; null when it throws, and read only in onPostExecute.
    */
   j result;
   final ProfileTabsActivity activity;

   public ProfileLoadTask(ProfileTabsActivity activity) {
      this.activity = activity;
   }

   private String loadProfile() {
      String response = null;

      try {
         // userId is held as text on the activity and parsed here, so a value such as 12a throws
         // NumberFormatException inside the try, the service is never called, and result stays
         // null.
         this.result = SchoolWebService.getStudentProfile(this.activity.getApplicationContext(), Integer.parseInt(this.activity.userId));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return response;
   }

   /**
    * Runs on a worker thread; the reply travels through the result field, and onPostExecute
    * ignores the returned value.
    */
   protected final Object doInBackground(Object[] params) {
      return this.loadProfile();
   }

   protected final void onPostExecute(Object unused) {
      // Dismissed before branching, so every outcome below starts with the dialog closed.
      if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
         this.activity.loadingDialog.dismiss();
      }

      if(this.result != null) {
         // A reply flagged with Error is treated as a failure even if it also carries a profile
         // result.
         if(!this.result.a("Error")) {
            try {
               if(this.result.b("Get_StudentProfileResult") != null) {
                  SchoolDatabaseHelper profileCache = this.activity.profileDataCache;
                  String userId = this.activity.userId;
                  // Old rows for this user are deleted before parsing, so a reload replaces rather
                  // than duplicates them; if the array text then fails to parse, the user is left
                  // with no cached rows.
                  profileCache.getWritableDatabase().delete("Profile", "User_id=" + userId, (String[])null);
                  // The result entry is converted with toString, so the JSON reaches the parser as
                  // text.
                  String response = this.result.b("Get_StudentProfileResult").toString();

                  try {
                     // Each element of the array becomes one Profile row and one round of
                     // preference writes.
                     JSONArray profiles = new JSONArray(response);
                     // The stored credentials are read once and copied into every inserted row.
                     String username = this.activity.preferences.getString("usernamekey", "");
                     String password = this.activity.preferences.getString("passwordkey", "");

                     // Each iteration commits its own preference writes, so with several profiles
                     // the last one wins: for profiles A then B where only A has BloodGroup,
                     // Blood_Group keeps A's value, while StudentGUID, BranchGUID and
                     // ProfilePicPath, written every time, end up as B's, or empty if B lacks
                     // them.
                     for(int index = 0; index < profiles.length(); ++index) {
                        JSONObject profile = profiles.getJSONObject(index);
                        // Every column starts empty, so a key absent from the JSON is stored as an
                        // empty string rather than null.
                        String fullName = "";
                        String locationName = "";
                        String organisationName = "";
                        String branchName = "";
                        String branchAddress = "";
                        String section = "";
                        String className = "";
                        String academicYear = "";
                        String enrollmentCode = "";
                        String dateOfBirth = "";
                        String gender = "";
                        String transportInfo = "";
                        String fatherName = "";
                        String motherName = "";
                        String fatherPhone = "";
                        String fatherEmail = "";
                        String motherPhone = "";
                        String motherEmail = "";
                        String admissionNumber = "";
                        String classGroup = "";
                        String address = "";
                        String photoUpload = "";
                        // Each block reads a key only when present, so a profile without FullName
                        // keeps the empty default and leaves fullnameKey holding whatever it held
                        // before.
                        if(profile.has("FullName")) {
                           fullName = profile.getString("FullName");
                           this.activity.preferencesEditor.putString("fullnameKey", profile.getString("FullName"));
                        }

                        // Only some fields are mirrored into preferences; LocationName,
                        // BranchAddress, Section, ClassName and Gender go only into the database
                        // row.
                        if(profile.has("LocationName")) {
                           locationName = profile.getString("LocationName");
                        }

                        if(profile.has("OrganisationName")) {
                           organisationName = profile.getString("OrganisationName");
                           this.activity.preferencesEditor.putString("OrganisationNameKey", organisationName);
                        }

                        if(profile.has("BranchName")) {
                           branchName = profile.getString("BranchName");
                           this.activity.preferencesEditor.putString("branchnameKey", branchName);
                        }

                        if(profile.has("BranchAddress")) {
                           branchAddress = profile.getString("BranchAddress");
                        }

                        if(profile.has("Section")) {
                           section = profile.getString("Section");
                        }

                        if(profile.has("ClassName")) {
                           className = profile.getString("ClassName");
                        }

                        if(profile.has("AcademicYear")) {
                           academicYear = profile.getString("AcademicYear");
                           this.activity.preferencesEditor.putString("AcademicYearKey", academicYear);
                        }

                        if(profile.has("StudentEnrollmentCode")) {
                           enrollmentCode = profile.getString("StudentEnrollmentCode");
                           this.activity.preferencesEditor.putString("EnrollmentCode", enrollmentCode);
                        }

                        // The date of birth is stored exactly as the server sends it; no parsing
                        // or formatting is done.
                        if(profile.has("DateOfBirth")) {
                           dateOfBirth = profile.getString("DateOfBirth");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Date_of_birth", dateOfBirth);
                        }

                        if(profile.has("Gender")) {
                           gender = profile.getString("Gender");
                        }

                        if(profile.has("TransportInfo")) {
                           transportInfo = profile.getString("TransportInfo");
                           this.activity.preferencesEditor.putString("TransportInfo", transportInfo);
                        }

                        if(profile.has("FatherName")) {
                           fatherName = profile.getString("FatherName");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Father_name", fatherName);
                        }

                        if(profile.has("MotherName")) {
                           motherName = profile.getString("MotherName");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Mother_name", motherName);
                        }

                        if(profile.has("FatherPhone")) {
                           fatherPhone = profile.getString("FatherPhone");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Father_phone", fatherPhone);
                        }

                        if(profile.has("FatherEmailID")) {
                           fatherEmail = profile.getString("FatherEmailID");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Father_email_id", fatherEmail);
                        }

                        if(profile.has("MotherPhone")) {
                           motherPhone = profile.getString("MotherPhone");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Mother_phone", motherPhone);
                        }

                        if(profile.has("MotherEmailID")) {
                           motherEmail = profile.getString("MotherEmailID");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Mother_email_id", motherEmail);
                        }

                        // StudentReferencesCode feeds two columns, the admission number here and
                        // referencesCode further down, so both hold the same text.
                        if(profile.has("StudentReferencesCode")) {
                           admissionNumber = profile.getString("StudentReferencesCode");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Admission_number", admissionNumber);
                        }

                        if(profile.has("ClassGroupName")) {
                           classGroup = profile.getString("ClassGroupName");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Class_group", classGroup);
                        }

                        if(profile.has("Address")) {
                           address = profile.getString("Address");
                           this.activity.preferencesEditor.putString("Parent_address", address);
                        }

                        // From here each field uses if and else, so its local is assigned either
                        // from the JSON or as an empty string.
                        String busDriverContactNo;
                        if(profile.has("BusDriverContactNo")) {
                           busDriverContactNo = profile.getString("BusDriverContactNo");
                           this.activity.preferencesEditor.putString("BusDriverContactNo", busDriverContactNo);
                        } else {
                           busDriverContactNo = "";
                        }

                        if(profile.has("PhotoUpload")) {
                           photoUpload = profile.getString("PhotoUpload");
                        }

                        String branchId;
                        if(profile.has("BranchID")) {
                           branchId = profile.getString("BranchID");
                           this.activity.preferencesEditor.putString("BranchIdKey", branchId);
                        } else {
                           branchId = "";
                        }

                        String busDriverName;
                        if(profile.has("BusDriverName")) {
                           busDriverName = profile.getString("BusDriverName");
                           this.activity.preferencesEditor.putString("BusDriverName", busDriverName);
                        } else {
                           busDriverName = "";
                        }

                        // Rewrites the server photo path: ~\Uploads\My Photo.jpg becomes
                        // ~/Uploads/My%20Photo.jpg, and the preference copy also drops every
                        // tilde, giving /Uploads/My%20Photo.jpg, while the row keeps the tilde;
                        // with no PhotoUpload both become empty.
                        String photoPath = photoUpload.replace("\\", "/").replace(" ", "%20");
                        this.activity.preferencesEditor.putString("ProfilePicPath", photoPath.replace("~", ""));
                        String studentEnrollmentId;
                        // Ids such as StudentEnrollmentId are kept as strings in preferences and
                        // in the row; nothing here checks that they are numeric.
                        if(profile.has("StudentEnrollmentId")) {
                           this.activity.preferencesEditor.putString("studentEnrollmentIdKey", profile.getString("StudentEnrollmentId"));
                           studentEnrollmentId = profile.getString("StudentEnrollmentId");
                        } else {
                           studentEnrollmentId = "";
                        }

                        String profileUserId;
                        if(profile.has("UserID")) {
                           // The profile's own UserID, not the activity's userId used for the
                           // request and the delete, is what goes into UseridKey and into the row.
                           this.activity.preferencesEditor.putString("UseridKey", profile.getString("UserID"));
                           profileUserId = profile.getString("UserID");
                        } else {
                           profileUserId = "";
                        }

                        String classId;
                        if(profile.has("ClassID")) {
                           this.activity.preferencesEditor.putString("ClassidKey", profile.getString("ClassID"));
                           classId = profile.getString("ClassID");
                        } else {
                           classId = "";
                        }

                        String branchSectionId;
                        if(profile.has("BranchSectionID")) {
                           this.activity.preferencesEditor.putString("BranchSectionIDKey", profile.getString("BranchSectionID"));
                           branchSectionId = profile.getString("BranchSectionID");
                        } else {
                           branchSectionId = "";
                        }

                        String academicYearId;
                        if(profile.has("AcademicYearID")) {
                           this.activity.preferencesEditor.putString("AcademicyearIdKey", profile.getString("AcademicYearID"));
                           academicYearId = profile.getString("AcademicYearID");
                        } else {
                           academicYearId = "";
                        }

                        String locationId;
                        if(profile.has("LocationID")) {
                           locationId = profile.getString("LocationID");
                           this.activity.preferencesEditor.putString("LocationIDKey", locationId);
                        } else {
                           locationId = "";
                        }

                        String organisationId;
                        if(profile.has("OrganisationID")) {
                           organisationId = profile.getString("OrganisationID");
                           this.activity.preferencesEditor.putString("orgnizationIdKey", organisationId);
                        } else {
                           organisationId = "";
                        }

                        String referencesCode;
                        if(profile.has("StudentReferencesCode")) {
                           referencesCode = profile.getString("StudentReferencesCode");
                        } else {
                           referencesCode = "";
                        }

                        String classTeacherName;
                        // ClassTeacherName goes only to the row, never to preferences.
                        if(profile.has("ClassTeacherName")) {
                           classTeacherName = profile.getString("ClassTeacherName");
                        } else {
                           classTeacherName = "";
                        }

                        String bloodGroup;
                        if(profile.has("BloodGroup")) {
                           bloodGroup = profile.getString("BloodGroup");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Blood_Group", bloodGroup);
                        } else {
                           bloodGroup = "";
                        }

                        String aadhaarNumber;
                        if(profile.has("AadhaarNumber")) {
                           aadhaarNumber = profile.getString("AadhaarNumber");
                           SharedPreferences.Editor editor = this.activity.preferencesEditor;
                           SchoolDatabaseHelper databaseHelper = this.activity.profileDataCache;
                           editor.putString("Aadhar_Number", aadhaarNumber);
                        } else {
                           aadhaarNumber = "";
                        }

                        if(profile.has("FacebookURL")) {
                           profile.getString("FacebookURL");
                        }

                        // UserTypeID goes only to the row, while the two GUIDs below are saved to
                        // preferences as well, even when empty.
                        String userTypeId = "";
                        if(profile.has("UserTypeID")) {
                           userTypeId = profile.getString("UserTypeID");
                        }

                        String studentGuid;
                        if(profile.has("StudentGUID")) {
                           studentGuid = profile.getString("StudentGUID");
                        } else {
                           studentGuid = "";
                        }

                        String branchGuid;
                        if(profile.has("BranchGUID")) {
                           branchGuid = profile.getString("BranchGUID");
                        } else {
                           branchGuid = "";
                        }

                        this.activity.preferencesEditor.putString("StudentGUID", studentGuid);
                        this.activity.preferencesEditor.putString("BranchGUID", branchGuid);
                        // commit writes synchronously, so each profile's preferences are stored
                        // before its row is inserted and before the next profile is read.
                        this.activity.preferencesEditor.commit();
                        // Every argument is a String, so the order must match insertProfile's
                        // parameters exactly; swapping two still compiles but stores values in the
                        // wrong columns.
                        this.activity.profileDataCache.insertProfile(fullName, locationName, organisationName, branchName, branchAddress, section, className, academicYear, enrollmentCode, dateOfBirth, gender, transportInfo, fatherName, motherName, fatherPhone, fatherEmail, motherPhone, motherEmail, admissionNumber, classGroup, address, photoPath, profileUserId, studentEnrollmentId, academicYearId, classId, branchSectionId, username, password, organisationId, locationId, branchId, busDriverContactNo, busDriverName, classTeacherName, referencesCode, aadhaarNumber, bloodGroup, userTypeId, studentGuid, branchGuid);
                     }

                     // The pager is attached only after every row is stored; it is sized from the
                     // tab count, moved to the currently selected tab, and then the header is
                     // refreshed.
                     PersonalParentPagerAdapter pagerAdapter = new PersonalParentPagerAdapter(this.activity.getSupportFragmentManager(), this.activity.tabLayout.getTabCount());
                     this.activity.viewPager.setAdapter(pagerAdapter);
                     this.activity.viewPager.setCurrentItem(this.activity.tabLayout.getSelectedTabPosition());
                     this.activity.updateHeader();
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Toast.makeText(this.activity, "Something went wrong, Try again!!", Toast.LENGTH_LONG).show();
                     this.activity.finish();
                  }
               }
            } catch (Exception e) {
               // Any other exception in the outer try, such as one from the database, gives a
               // short toast and also closes the screen.
               e.printStackTrace();
               Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
               this.activity.finish();
            }
         } else {
            // An Error flag ends the screen the same way as a parsing failure.
            Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            this.activity.finish();
         }
      } else {
         // A null result means the call failed or threw; the activity stays open behind the
         // network error dialog.
         AppUtils.showNetworkErrorDialog(this.activity);
      }

   }

   protected final void onPreExecute() {
      // Unlike the sibling tasks, this one tolerates a null dialog and does not show one that is
      // already visible.
      if(this.activity.loadingDialog != null && !this.activity.loadingDialog.isShowing()) {
         this.activity.loadingDialog.show();
      }

   }
}
