/*
 * Shows one student's baseline measurements. onCreate binds the views and, when a network is up,
 * starts BaseLineLoadTask with this activity. fillUniformMeasurement switches between the table
 * and its no-data text and adds a row for each measure that has a value. fillShoeMeasurement
 * writes a single line of text. The views and the preferences are package-private fields, so the
 * load task can reach them through the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ShoeMeasurement;
import com.dalbenia.incarnationsmontessori.model.UniformMeasurement;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * The student's baseline measurements: the uniform measures in centimetres and inches, and the
 * shoe size.
 */
public class BaseLineMeasurementsActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one activity instance; each onCreate sets it to the application
     * context.
     */
    static Context appContext;
    Activity parentActivity;
    SharedPreferences preferences;
    LoadingDialog loadingDialog;
    TableLayout uniformTable;
    TextView noUniformText, shoeSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_measurements);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Baseline Measurements");
        appContext = getApplicationContext();
        parentActivity = this;
        preferences = AppUtils.getPreferences(appContext);
        loadingDialog = new LoadingDialog(this);
        uniformTable = (TableLayout) findViewById(R.id.tl_uniform);
        noUniformText = (TextView) findViewById(R.id.txv_no_uniform);
        shoeSizeText = (TextView) findViewById(R.id.txv_shoe_size);
        // Without a network only a toast is shown. The table and the shoe text keep their layout
        // defaults, and nothing retries later.
        if (AppUtils.isNetworkAvailable(appContext)) {
            new BaseLineLoadTask(this).execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One row a measure that has a value: its name, centimetres and inches.
     */
    void addRow(String name, String cm, String inches) {
        // A measure with neither value adds no row. A null value gives an empty cell rather than
        // "null cm"; for example ("Waist", "60", null) gives the cells Waist, 60 cm and an empty
        // one.
        if ((cm == null || cm.isEmpty()) && (inches == null || inches.isEmpty())) {
            return;
        }
        TableRow row = new TableRow(this);
        for (String text : new String[]{name, cm == null ? "" : cm + " cm", inches == null ? "" : inches + " in"}) {
            TextView cell = new TextView(this);
            cell.setPadding(8, 8, 8, 8);
            cell.setText(text);
            row.addView(cell);
        }
        // Rows are appended after any already in the table, so every call adds to the rows from
        // earlier calls.
        uniformTable.addView(row);
    }

    void fillUniformMeasurement(UniformMeasurement m) {
        // Both visibilities come from m.checkData: "data" for the table and "nodata" for its
        // placeholder text.
        uniformTable.setVisibility(m.checkData("data"));
        noUniformText.setVisibility(m.checkData("nodata"));
        // Rows appear in the order of these calls, and a measure with no values is skipped without
        // leaving a gap.
        addRow("Chest", m.chestCm, m.chestInches);
        addRow("Back length", m.backLengthCm, m.backLengthInches);
        addRow("Half sleeve", m.halfSleeveCm, m.halfSleeveInches);
        addRow("Full sleeve", m.fullSleeveCm, m.fullSleeveInches);
        addRow("Waist", m.waistCm, m.waistInches);
        addRow("Knee length", m.kneeLengthCm, m.kneeLengthInches);
        addRow("Trouser length", m.trouserLengthCm, m.trouserLengthInches);
        addRow("Pinafore length", m.pinaforeLengthCm, m.pinaforeLengthInches);
        addRow("Bottom size", m.actualBottomSizeCm, m.actualBottomSizeInches);
        addRow("Top size", m.actualTopSizeCm, m.actualTopSizeInches);
        addRow("Muscle", m.muscleCm, m.muscleInches);
        addRow("Skirt", m.skirtCm, m.skirtInches);
        addRow("Kurthi", m.kurthiCm, m.kurthiInches);
        addRow("Total length", m.totalLengthCm, m.totalLengthInches);
    }

    void fillShoeMeasurement(ShoeMeasurement m) {
        // Sizes and date are joined exactly as stored, with no unit conversion or formatting.
        shoeSizeText.setText("Shoe size: " + m.shoeSizeCm + " cm / " + m.shoeSizeInches + " in (" + m.createdDate + ")");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button acts like Back and returns to whichever screen opened this one.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
