/*
 * Shows the details of one discipline record for the selected student. onCreate reads the record
 * keys and the main category name from the launching intent, and the student and academic year
 * from preferences. It then starts DisciplineDetailsLoadTask if a network connection is available,
 * otherwise it only shows a toast. The list starts hidden with the no data text visible.
 * showMessageDialog shows a message that closes the screen through CancelAndFinishListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.DisciplineAdapter;
import com.dalbenia.incarnationsmontessori.model.DisciplineRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class DisciplineDetailActivity extends AppCompatActivity {
    Intent intent;
    RecyclerView detailsRecyclerView;
    TextView noDataText, mainCategoryText;
    DisciplineRecord disciplineModel;
    DisciplineAdapter disciplineAdapter;
    /**
     * Both ids default to 0 when the intent or preferences lack them.
     */
    int cocMainId, academicYearId;
    String dateOfIncidence, transactionId, studentEnrollmentId, mainCategoryName;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    LoadingDialog loadingDialog;

    void showMessageDialog(String message) {
        // The dialog cannot be cancelled, so the only way out is its positive button, handled by
        // CancelAndFinishListener.
        new AlertDialog.Builder(new ContextThemeWrapper(DisciplineDetailActivity.this, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false).setPositiveButton(R.string.ok, new CancelAndFinishListener(DisciplineDetailActivity.this)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discipline_detail);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        detailsRecyclerView = (RecyclerView) findViewById(R.id.discipline_details_rv);
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        noDataText = (TextView) findViewById(R.id.no_data_tv);
        mainCategoryText = (TextView) findViewById(R.id.main_cat_name_tv);
        detailsRecyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);

        intent = getIntent();
        // These extras identify the record to load; missing string extras are null and a missing
        // id is 0.
        cocMainId = intent.getIntExtra("CocMainID", 0);
        dateOfIncidence = intent.getStringExtra("DateofIncidence");
        transactionId = intent.getStringExtra("TransactionID");
        mainCategoryName = intent.getStringExtra("main_cat_name");
        mainCategoryText.setText(mainCategoryName);


        setTitle("Disciplinary");

        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        loadingDialog = new LoadingDialog(DisciplineDetailActivity.this);
        // The fallback is the field itself, still null here, so a missing key leaves it null.
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // Stored as an int under this key, unlike the string value other screens parse.
        academicYearId = preferences.getInt("Sel_Acedmic_Year_Id", 0);

        detailsRecyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active, available and connected network, nothing is loaded and the no data text
        // stays visible.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new DisciplineDetailsLoadTask(DisciplineDetailActivity.this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
