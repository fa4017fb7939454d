/*
 * Fetches a student's term-wise co-scholastic grades on a background thread and caches them in the
 * Coscholastic SQLite table. The fragment then displays them from that table. doInBackground
 * stores the reply in response. When the reply array has entries, onPostExecute deletes every row
 * of the table, inserts one row per entry tagged with the user and enrolment ids, and calls
 * displayCoscholasticData. An empty array hides the data layout and shows the alert message.
 * Missing replies show an alert, and parse failures show a toast.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CoscholasticLoadTask extends AsyncTask {
    org.c.a.j response;
    final CoscholasticFragment fragment;

    public CoscholasticLoadTask(CoscholasticFragment fragment) {
        this.fragment = fragment;
    }

    // ── private helpers ───────────────────────────────────────────────────────

    private String fetchCoscholasticResults() {
        try {
            // The enrolment and academic year ids are parsed to ints, and version is passed
            // unchanged. A parse failure leaves response null, which leads to the network alert.
            response = WebServiceClient.getCoscholasticResultsTermWise(
                    this.fragment.context,
                    Integer.parseInt(this.fragment.studentEnrollmentId),
                    Integer.parseInt(this.fragment.academicYearId),
                    this.fragment.version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── AsyncTask overrides ───────────────────────────────────────────────────

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchCoscholasticResults();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Called without a null check, so progressDialog must be set. The dialog is dismissed
        // before every outcome.
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        try {
            if (response == null) {
                CoscholasticFragment.showAlert(this.fragment,
                        "A network error occurred while communicating with the server. Please check your internet connection!");
                return;
            }
            if (response.b("GetStudentCoscholasticResultsTermWise_AppResult") != null) {
                String string = response.b("GetStudentCoscholasticResultsTermWise_AppResult").toString();
                try {
                    JSONArray jsonarray = new JSONArray(string);
                    if (jsonarray.length() > 0) {
                        // The where clause "1" matches every row, so the whole table is emptied,
                        // not just this student's rows. This happens only when the reply has
                        // entries, so an empty reply keeps the old cache.
                        this.fragment.dbHelper.getWritableDatabase().delete("Coscholastic", "1", null);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject                  = jsonarray.getJSONObject(i);
                            String CCEPartID                       = jsonobject.getString("CCEPartID");
                            String CCEPartName                     = jsonobject.getString("CCEPartName");
                            String CoScholasticSkillName           = jsonobject.getString("CoScholasticSkillName");
                            String CoScholasticSubSkillName        = jsonobject.getString("CoScholasticSubSkillName");
                            String TermName                        = jsonobject.getString("TermName");
                            String Grade                           = jsonobject.getString("Grade");
                            SchoolDatabaseHelper schooldatabasehelper = this.fragment.dbHelper;
                            String UserID                          = this.fragment.userId;
                            String Enrolmentid                     = this.fragment.studentEnrollmentId;
                            // Each row gets the writable database, inserts its values and closes
                            // the database again before the next row.
                            SQLiteDatabase sqlitedatabase          = schooldatabasehelper.getWritableDatabase();
                            ContentValues contentvalues            = new ContentValues();
                            contentvalues.put("CCEPartID",               CCEPartID);
                            contentvalues.put("CCEPartName",             CCEPartName);
                            contentvalues.put("CoScholasticSkillName",   CoScholasticSkillName);
                            contentvalues.put("CoScholasticSubSkillName", CoScholasticSubSkillName);
                            contentvalues.put("TermName",                TermName);
                            contentvalues.put("Grade",                   Grade);
                            // The user and enrolment ids are stored as strings with every row.
                            contentvalues.put("User_id",                 UserID);
                            contentvalues.put("Student_enrolment_id",    Enrolmentid);
                            sqlitedatabase.insert("Coscholastic", null, contentvalues);
                            sqlitedatabase.close();
                        }
                        // Runs only after all rows are inserted, so the display reads the complete
                        // new set.
                        CoscholasticFragment.displayCoscholasticData(this.fragment);
                    } else {
                        // An empty reply hides the grades layout and shows the alert text in its
                        // place.
                        this.fragment.coscholasticLayout.setVisibility(View.GONE);
                        this.fragment.alertMessageText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure partway through leaves the table holding only the rows inserted
                    // after the delete.
                    Toast.makeText(this.fragment.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                }
            } else {
                CoscholasticFragment.showAlert(this.fragment,
                        "A network error occurred while communicating with the server. Please check your internet connection!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.fragment.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before the background fetch, and dismissed at the start of
        // onPostExecute.
        this.fragment.progressDialog.show();
    }
}
