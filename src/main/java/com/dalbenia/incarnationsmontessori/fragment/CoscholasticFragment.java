/*
 * Builds a coscholastic report on screen from rows in a local Coscholastic table. It draws one
 * title and one table per distinct pair of part name and skill name, with a row per sub-skill and
 * a grade column per term. onActivityCreated reads the student ids from preferences, opens
 * SchoolDatabaseHelper, prepares empty lists and, when a network is connected, starts
 * CoscholasticLoadTask with this fragment. displayCoscholasticData and showAlert are static and
 * package-private and take the fragment as an argument. Cell styling comes from createHeaderCell
 * and createDataCell, which share the Calibri typeface held in a static field, and onResume logs a
 * page event to Firebase Analytics.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Marks the class for API 16 (Jelly Bean), which tells lint to accept calls up to that level here.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CoscholasticFragment extends Fragment {
    public String tag = CoscholasticFragment.class.getName();
    Activity activity;
    Context context;
    int version;
    /**
     * Static, so every instance shares one Typeface; each onActivityCreated reloads it from the
     * asset before the cell helpers use it.
     */
    public static Typeface typeface;
    private ConnectivityManager connectivityManager = null;
    TextView alertMessageText;
    LinearLayout coscholasticLayout;

    /**
     * schoolPartNames and skillNames are index-aligned, so get(i) from each forms the i-th
     * part-skill pair; subSkillNames and descriptors are replaced for each pair while the tables
     * are built.
     */
    ArrayList<String> schoolPartNames = null,
            skillNames = null,
            subSkillNames = null,
            descriptors = null;

    String userId, userName, classId, branchSectionId, academicYearId, studentEnrollmentId;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LoadingDialog progressDialog;

    SchoolDatabaseHelper dbHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        preferences = context.getSharedPreferences("", context.MODE_PRIVATE);
        editor = preferences.edit();

        // Each read falls back to the field's current value, which is null before first
        // assignment, so a missing key leaves that id null.
        userId = preferences.getString("UseridKey", userId);
        classId = preferences.getString("ClassidKey", classId);
        branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        int sdkVersion = Build.VERSION.SDK_INT;

        // Must be loaded before any table is drawn, since both cell helpers pass this typeface to
        // setTypeface.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        dbHelper = new SchoolDatabaseHelper(context);

        schoolPartNames = new ArrayList<>();
        skillNames = new ArrayList<>();
        subSkillNames = new ArrayList<>();
        descriptors = new ArrayList<>();

        progressDialog = new LoadingDialog(activity);
        coscholasticLayout = (LinearLayout) getView().findViewById(R.id.tl_coscholastic);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text_coscholastic);
        alertMessageText.setText("No Data Available");
        alertMessageText.setVisibility(View.GONE);

        // check for network connectivity
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // The load runs only when the active network reports both available and connected;
            // otherwise only a toast is shown and no table is drawn.
            new CoscholasticLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coscholastic, container, false);
    }

    static void showAlert(CoscholasticFragment fragment, String message) {
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so it
        // ends only through the OK button, whose click goes to CoscholasticExitDialogListener
        // built with this fragment.
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new CoscholasticExitDialogListener(fragment)).show();
    }

    // builds one table of sub skills and grades per part/skill stored in the local database
    static void displayCoscholasticData(CoscholasticFragment fragment) {
        // DISTINCT collapses repeated rows so each part-skill pair is listed once; for example
        // rows (A, Art), (A, Art), (A, Music) yield two pairs and therefore two tables.
        Cursor cursor = fragment.dbHelper.getReadableDatabase()
                .rawQuery("SELECT DISTINCT CCEPartName, CoScholasticSkillName from Coscholastic", null);
        // An empty result leaves both lists empty, and the loop below then adds no views.
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                fragment.schoolPartNames.add(cursor.getString(0));
                fragment.skillNames.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        for (int index = 0; index < fragment.schoolPartNames.size(); index++) {
            SchoolDatabaseHelper helper = fragment.dbHelper;
            String partName = fragment.schoolPartNames.get(index);
            String skillName = fragment.skillNames.get(index);
            // Part and skill names are bound as selection arguments rather than pasted into the
            // SQL text, so quotes inside a name do not alter the query.
            Cursor subSkillCursor = helper.getReadableDatabase()
                    .rawQuery("SELECT CoScholasticSubSkillName from Coscholastic where CCEPartName =? and CoScholasticSkillName =?",
                            new String[]{partName, skillName});
            ArrayList<String> subSkills = new ArrayList<>();
            if (subSkillCursor.getCount() != 0 && subSkillCursor.moveToFirst()) {
                do {
                    subSkills.add(subSkillCursor.getString(0));
                } while (subSkillCursor.moveToNext());
            }
            fragment.subSkillNames = subSkills;
            // Term names are fetched again for every pair; the header and grade code below reads
            // descriptors.get(0) without a size check, so at least one term name must exist.
            fragment.descriptors = fragment.dbHelper.getTermNames();

            TextView titleText = new TextView(fragment.activity);
            // The title joins part and skill with a hyphen, e.g. part "A" and skill "Art" give
            // "A-Art".
            titleText.setText(fragment.schoolPartNames.get(index) + "-" + fragment.skillNames.get(index));
            titleText.setTextSize(16);
            titleText.setTypeface(typeface);
            titleText.setGravity(Gravity.CENTER);
            titleText.setPadding(0, 20, 0, 5);
            fragment.coscholasticLayout.addView(titleText);

            TableLayout tableLayout = new TableLayout(fragment.activity);
            TableRow headerRow = new TableRow(fragment.activity);
            TextView serialHeader = fragment.createHeaderCell("S.No");
            TextView descriptorHeader = fragment.createHeaderCell("Descriptors");
            TextView firstTermHeader = fragment.createHeaderCell(fragment.descriptors.get(0));
            headerRow.addView(serialHeader);
            headerRow.addView(descriptorHeader);
            headerRow.addView(firstTermHeader);
            // At most the first two term names ever become columns: with one term the table has
            // three columns, and with two or more it has four.
            if (fragment.descriptors.size() > 1) {
                headerRow.addView(fragment.createHeaderCell(fragment.descriptors.get(1)));
            }
            headerRow.setBackgroundColor(fragment.getResources().getColor(R.color.ColorPrimary));
            tableLayout.addView(headerRow);

            for (int row = 0; row < fragment.subSkillNames.size(); row++) {
                TableRow dataRow = new TableRow(fragment.activity);
                TextView serialText = fragment.createDataCell("" + (row + 1));
                TextView subSkillText = fragment.createDataCell(fragment.subSkillNames.get(row));
                // Each grade is looked up separately by part, skill, sub-skill and term name, so a
                // table of 5 sub-skills and 2 terms makes 10 calls to getCoscholasticGrade.
                TextView firstTermText = fragment.createDataCell(fragment.dbHelper.getCoscholasticGrade(fragment.schoolPartNames.get(index),
                        fragment.skillNames.get(index), fragment.subSkillNames.get(row), fragment.descriptors.get(0)));
                dataRow.addView(serialText);
                dataRow.addView(subSkillText);
                dataRow.addView(firstTermText);
                if (fragment.descriptors.size() > 1) {
                    dataRow.addView(fragment.createDataCell(fragment.dbHelper.getCoscholasticGrade(fragment.schoolPartNames.get(index),
                            fragment.skillNames.get(index), fragment.subSkillNames.get(row), fragment.descriptors.get(1))));
                }
                // Rows alternate starting with white: row 0 is white, row 1 the primary colour,
                // row 2 white again.
                dataRow.setBackgroundColor(row % 2 == 0 ? Color.WHITE : fragment.getResources().getColor(R.color.ColorPrimary));
                tableLayout.addView(dataRow);
            }
            fragment.coscholasticLayout.addView(tableLayout);
        }
    }

    /**
     * Width 0 with weight 1 gives every column an equal share of the row, e.g. a quarter each in a
     * four-column table.
     */
    final TextView createHeaderCell(String label) {

        TextView text = new TextView(activity);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, 1);

        text.setLayoutParams(layoutParams);
        text.setText(label);
        text.setTextSize(16);
        text.setTextColor(Color.WHITE);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(R.drawable.border);
        text.setPadding(5, 7, 5, 7);

        return text;
    }

    /**
     * Uses the same equal-width rule as the header, but with MATCH_PARENT height so each cell
     * fills the row's height and the bordered cells line up.
     */
    final TextView createDataCell(String label) {

        TextView text = new TextView(activity);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT, 1);

        text.setLayoutParams(layoutParams);
        text.setText(label);
        text.setTextSize(16);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER);
        text.setPadding(5, 10, 5, 10);
        text.setBackgroundResource(R.drawable.border);

        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value stored under usernamekey, or an empty string when the key is absent, is sent
        // as the user_name parameter.
        String developerId = context.getSharedPreferences("", context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", developerId);
        // send event
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // Logged on every resume, so each return to this screen is counted as another page view.
        analytics.logEvent("PAGE_COSCHOLASTIC_REPORT_CARD", params);
    }
}
