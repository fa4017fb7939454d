package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.TopicsAdapter;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.TopicAccess;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * The topics of a course pack: in demo mode ("IsDemo") the pack's demo topics, otherwise the live
 * topics of one subject ("SubjectName") of the student's licence. TopicsCallback fills the list.
 */
public class DesignMateTopicsActivity extends AppCompatActivity {
    DesignMateTopicsActivity context;
    LoadingDialog progressDialog;
    ListView topicListView;
    TextView noDataView;
    ArrayList<TopicAccess> topicList = new ArrayList<>();
    ArrayList<TopicAccess> filteredTopicList = new ArrayList<>();

    /** Shows the topics of filteredTopicList, or the no-data text when there are none. */
    final void showTopics() {
        topicListView.setAdapter(new TopicsAdapter(getApplicationContext(), filteredTopicList));
        topicListView.setVisibility(filteredTopicList.size() > 0 ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(filteredTopicList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_topics);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        boolean isDemo = getIntent().getBooleanExtra("IsDemo", false);
        String subjectName = getIntent().getStringExtra("SubjectName");
        getSupportActionBar().setTitle(isDemo ? "Demo" : subjectName);
        progressDialog = new LoadingDialog(this);
        topicListView = (ListView) findViewById(R.id.lst_topics);
        noDataView = (TextView) findViewById(R.id.txv_no_data);
        noDataView.setVisibility(View.GONE);

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            ApiService service = ApiClient.getClient().create(ApiService.class);
            if (isDemo) {
                service.getDesignMateDemo(getIntent().getIntExtra("CoursePackId", 0)).enqueue(new TopicsCallback(this));
            } else {
                service.getStudentLiveTopics(getIntent().getIntExtra("DesignmateLicenseId", 0), subjectName)
                        .enqueue(new TopicsCallback(this));
            }
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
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
