/*
 * Reads the pack's licence, course pack, class and grade from the intent, asks the API for that
 * licence's subjects, and lists them. The activity is both the Retrofit callback and the list's
 * click listener. onResponse replaces subjects and builds the list's adapter from it. onItemClick
 * uses the same list, by position, to open DesignMateTopicsActivity with the pack's extras and the
 * chosen subject's name.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.SubjectsAdapter;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.DesignMateSubject;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The subjects of a subscribed course pack (extras from the pack's "watch" button); a subject opens
 * its topics.
 */
public class DesignMateSubjectsActivity extends AppCompatActivity
        implements Callback<ApiResponse<DesignMateSubject>>, AdapterView.OnItemClickListener {
    LoadingDialog progressDialog;
    ListView subjectListView;
    TextView noDataView;
    ArrayList<DesignMateSubject> subjects = new ArrayList<>();
    /**
     * Missing int extras default to 0. Only designmateLicenseId goes into the request; the other
     * two are passed on to the topics screen.
     */
    int designmateLicenseId, coursePackId, masterClassId;
    String grade = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_subjects);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        designmateLicenseId = getIntent().getIntExtra("DesignmateLicenseId", 0);
        coursePackId = getIntent().getIntExtra("CoursePackId", 0);
        masterClassId = getIntent().getIntExtra("MasterClassId", 0);
        grade = getIntent().getStringExtra("Grade");
        getSupportActionBar().setTitle(grade);
        progressDialog = new LoadingDialog(this);
        subjectListView = (ListView) findViewById(R.id.lst_subjects);
        noDataView = (TextView) findViewById(R.id.txv_no_data);
        noDataView.setVisibility(View.GONE);
        subjectListView.setOnItemClickListener(this);

        // Without a network only a toast is shown: no request is made, and the no-data text stays
        // hidden.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            ApiClient.getClient().create(ApiService.class).getCoursePackSubjects(designmateLicenseId).enqueue(this);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call<ApiResponse<DesignMateSubject>> call, Response<ApiResponse<DesignMateSubject>> response) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null body, which Retrofit gives for a non-2xx reply, is shown as a network error, and
        // the list is left as it was.
        if (response.body() == null) {
            AppUtils.showNetworkErrorDialog(this);
            return;
        }
        // A status other than 1, or a null result, gives an empty list. An empty list shows the
        // no-data text rather than an error.
        subjects = response.body().status == 1 && response.body().result != null
                ? response.body().result : new ArrayList<DesignMateSubject>();
        // subjects is reassigned before the adapter is built from it, so click positions index the
        // same list that is on screen.
        subjectListView.setAdapter(new SubjectsAdapter(getApplicationContext(), subjects));
        subjectListView.setVisibility(subjects.size() > 0 ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(subjects.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ApiResponse<DesignMateSubject>> call, Throwable throwable) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showNetworkErrorDialog(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // IsDemo is false because these subjects belong to a subscribed pack; the other extras
        // pass the pack and the subject on to the topics screen.
        Intent topics = new Intent(this, DesignMateTopicsActivity.class);
        topics.putExtra("MasterClassId", masterClassId);
        topics.putExtra("Grade", grade);
        topics.putExtra("SubjectName", subjects.get(position).subjectName);
        topics.putExtra("DesignmateLicenseId", designmateLicenseId);
        topics.putExtra("CoursePackId", coursePackId);
        topics.putExtra("IsDemo", false);
        startActivity(topics);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
