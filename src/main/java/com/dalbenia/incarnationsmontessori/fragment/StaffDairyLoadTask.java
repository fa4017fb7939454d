/*
 * Loads a student's diary messages for the fragment's user, month and year, caches them in the
 * Classdiary SQLite table and shows them in the fragment's list. onPreExecute shows the loading
 * dialog and hides the no-data text. doInBackground stores the reply in response. onPostExecute
 * rebuilds the static displayedEntries and allEntries lists and replaces the cached rows for that
 * user, enrolment, month and year. It then sets a DairyAdapter, toggles visibility and calls
 * filterByDate. The dialog is dismissed at the end of every path that does not throw.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.DairyAdapter;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StaffDairyLoadTask extends AsyncTask {
    /**
     * Filled on the background thread and read in onPostExecute. It stays null when the call
     * throws.
     */
    org.c.a.j response;
    final ClassDairyFragmentOld fragment;

    public StaffDairyLoadTask(ClassDairyFragmentOld fragment) {
        this.fragment = fragment;
    }

    // ── private helpers ───────────────────────────────────────────────────────

    private String fetchStaffDairy() {
        try {
            // userId is parsed to an int, while mMonthStr and fromYear are passed as they are. A
            // parse failure leaves response null, and the alert is shown later.
            response = WebServiceClient.getStudentDiaryByMonth(fragment.appContext,
                    Integer.parseInt(fragment.userId),
                    fragment.mMonthStr,
                    fragment.fromYear);
            Log.e(ClassDairyFragmentOld.className, "soapObject:: " + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── AsyncTask overrides ───────────────────────────────────────────────────

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchStaffDairy();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (response != null) {
            // Both lists are emptied as soon as a reply arrives, before its result is checked.
            ClassDairyFragmentOld.displayedEntries.clear();
            ClassDairyFragmentOld.allEntries.clear();
            if (response.b("GetStudentDairy_appNewResult") != null) {
                String entries = response.b("GetStudentDairy_appNewResult").toString();
                Log.e(ClassDairyFragmentOld.className, "GetStudentDairy_appNewResult:: " + entries);
                try {
                    JSONArray jsonArray = new JSONArray(entries);
                    // A new list object replaces displayedEntries, so the previous list object is
                    // no longer referenced through this field.
                    ClassDairyFragmentOld.displayedEntries = null;
                    ClassDairyFragmentOld.displayedEntries = new ArrayList<>();
                    // allEntries was emptied at the start of this method, so on reaching this loop
                    // it holds no entries. Each copied entry would carry id, heading, description
                    // and duration, but not month or year.
                    if (ClassDairyFragmentOld.allEntries != null) {
                        for (int i = 0; i < ClassDairyFragmentOld.allEntries.size(); i++) {
                            MessagesModelClass mDairy = new MessagesModelClass();
                            mDairy.id          = ClassDairyFragmentOld.allEntries.get(i).id;
                            mDairy.heading     = ClassDairyFragmentOld.allEntries.get(i).heading;
                            mDairy.description = ClassDairyFragmentOld.allEntries.get(i).description;
                            mDairy.duration    = ClassDairyFragmentOld.allEntries.get(i).duration;
                            ClassDairyFragmentOld.displayedEntries.add(mDairy);
                        }
                    }
                    if (jsonArray.length() > 0) {
                        SchoolDatabaseHelper dairyDb = fragment.dairyDb;
                        // drop the cached entries of this month before storing the fresh ones
                        SQLiteDatabase db_del = dairyDb.getWritableDatabase();
                        // Only rows that match all four values are deleted, so cached rows for
                        // other months, years or students remain. The delete runs only when the
                        // reply has entries.
                        db_del.delete("Classdiary",
                                "User_id=? and Student_enrolment_id=? and Class_Month=? and Class_Year=?",
                                new String[]{String.valueOf(fragment.userId),
                                        String.valueOf(fragment.enrollmentId),
                                        String.valueOf(fragment.mMonthStr),
                                        String.valueOf(fragment.fromYear)});
                        fragment.headingList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String class_Description = obj.getString("Message");
                            String class_id         = obj.getString("RNo");
                            fragment.extraText      = obj.getString("CreatedDate");
                            // extraTextTwo keeps the text after the first space of CreatedDate, so
                            // "part1 part2 part3" gives "part2 part3". With no space, indexOf
                            // returns -1 and substring(0) keeps the whole string.
                            fragment.extraTextTwo   = fragment.extraText.substring(fragment.extraText.indexOf(" ") + 1);
                            fragment.headingList.add(fragment.extraTextTwo);
                            SchoolDatabaseHelper dbHelper = fragment.dairyDb;
                            String class_Duration  = fragment.extraText;
                            String userId          = fragment.userId;
                            String enrolId         = fragment.enrollmentId;
                            String mon             = String.valueOf(fragment.mMonthStr);
                            String year            = String.valueOf(fragment.fromYear);
                            // Each row gets the writable database, inserts its values and closes
                            // the database again.
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("Class_id",           class_id);
                            // The heading is the fixed text "Staff Dairy" in both the cached row
                            // and the list model.
                            values.put("Class_Heading",      "Staff Dairy");
                            values.put("Class_Description",  class_Description);
                            values.put("Class_Duration",     class_Duration);
                            values.put("User_id",            userId);
                            values.put("Student_enrolment_id", enrolId);
                            values.put("Class_Month",        mon);
                            values.put("Class_Year",         year);
                            db.insert("Classdiary", null, values);
                            db.close();
                            MessagesModelClass mMessagesModelClass = new MessagesModelClass();
                            mMessagesModelClass.id          = class_id;
                            mMessagesModelClass.heading     = "Staff Dairy";
                            mMessagesModelClass.description = class_Description;
                            mMessagesModelClass.duration    = fragment.extraText;
                            mMessagesModelClass.month       = String.valueOf(fragment.mMonthStr);
                            // The year field gets the day of the month, not fromYear.
                            mMessagesModelClass.year        = String.valueOf(fragment.dayOfMonth);
                            ClassDairyFragmentOld.displayedEntries.add(mMessagesModelClass);
                            Log.v("mDairyList", ClassDairyFragmentOld.displayedEntries.toString());
                        }
                        // A new adapter is set only when there are entries. allEntries then
                        // mirrors displayedEntries.
                        if (ClassDairyFragmentOld.displayedEntries.size() > 0) {
                            ClassDairyFragmentOld.allEntries.clear();
                            ClassDairyFragmentOld.allEntries.addAll(ClassDairyFragmentOld.displayedEntries);
                            fragment.adapter = new DairyAdapter(fragment.appContext, ClassDairyFragmentOld.displayedEntries);
                            fragment.listView.setAdapter(fragment.adapter);
                        }
                    }
                    if (ClassDairyFragmentOld.displayedEntries != null && ClassDairyFragmentOld.displayedEntries.size() > 0) {
                        // At this point the list size equals the reply length. For four entries, 4
                        // minus 4 gives position 0, so the list scrolls to the first row.
                        fragment.listView.setSelection(ClassDairyFragmentOld.displayedEntries.size() - jsonArray.length());
                        fragment.noDataText.setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.noDataText.setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    }
                    // Called after the views are toggled, including when the reply array is empty.
                    ClassDairyFragmentOld.filterByDate(fragment);
                } catch (JSONException e) {
                    // JSON errors are only logged. Execution still reaches the dialog dismissal
                    // below.
                    e.printStackTrace();
                }
            } else {
                ClassDairyFragmentOld.showAlert(fragment,
                        "A network error occurred while communicating with the server. Please check your internet connection!");
            }
        } else {
            ClassDairyFragmentOld.showAlert(fragment,
                    "A network error occurred while communicating with the server. Please check your internet connection!");
        }
        // The dialog is dismissed last, after any alert has been shown, and without a null check.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
        // The no-data text is hidden while loading. onPostExecute shows it again only when no
        // entries result.
        fragment.noDataText.setVisibility(View.GONE);
    }
}
