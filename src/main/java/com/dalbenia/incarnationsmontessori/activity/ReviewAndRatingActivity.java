/*
 * Lets a parent rate the school and sends the review. onCreate reads the organisation and branch
 * ids and pre-fills the contact fields from shared preferences. onClick validates the form, then
 * starts SaveReviewRatingTask, which reads the fields and ids straight from this activity. The
 * order of the checks decides which single message the user sees first.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

/**
 * Lets the parent rate the school (1 to 5 stars) with a comment; name, phone and e-mail start from
 * the father's details saved with the profile, and the review is sent to the school's server.
 */
public class ReviewAndRatingActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    SharedPreferences preferences;
    LoadingDialog progressDialog;
    EditText nameEdit, phoneEdit, emailEdit, commentsEdit;
    RatingBar ratingBar;
    Button submitButton;
    /**
     * Default to "0" so SaveReviewRatingTask can parse them even when the preference keys are
     * missing.
     */
    String organizationId = "0", branchId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_and_rating);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setTitle("Review and Rating");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        preferences = context.getSharedPreferences("", MODE_PRIVATE);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        progressDialog = new LoadingDialog(this);

        nameEdit = (EditText) findViewById(R.id.edt_name);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        commentsEdit = (EditText) findViewById(R.id.edt_comments);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // These are only starting values. The user can edit them, and the edited text is what gets
        // sent.
        nameEdit.setText(preferences.getString("Father_name", ""));
        phoneEdit.setText(preferences.getString("Father_phone", ""));
        emailEdit.setText(preferences.getString("Father_email_id", ""));
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getRating is a float that Math.round turns into a whole star count. For example, 2.5
        // becomes 3 and 0.4 becomes 0, which is then refused.
        int rating = Math.round(ratingBar.getRating());
        if (rating <= 0) {
            Toast.makeText(context, "Please give a rating", Toast.LENGTH_SHORT).show();
        } else if (nameEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Enter Name", Toast.LENGTH_SHORT).show();
        } else if (emailEdit.getText().toString().trim().length() > 0
                && !AppUtils2.isValidEmail(emailEdit.getText().toString().trim())) {
            Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isNetworkAvailable(context)) {
            // Only the rating is passed in. The task takes the text fields from this activity when
            // it runs.
            new SaveReviewRatingTask(this, rating).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen without going through the back-key path.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
