/*
 * Shows one library book record taken from six string extras, each written into its own TextView
 * behind a fixed label and drawn in a custom asset font. The status line is coloured with
 * ColorPrimary when the status equals returned, ignoring case, and red otherwise. The Up arrow
 * goes back, and each resume logs a PAGE_DETAIL_LIBRARY analytics event with the stored username.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

public class DetailLibraryActivity extends AppCompatActivity {

    private Typeface typeface;
    private AppCompatActivity activity;
    private TextView bookTitleView, authorView, statusView, issueDateView, returnDateView, accessNumberView;
    private String bookTitle = "";
    private String author = "";
    private String status = "";
    private String issueDate = "";
    private String returnDate = "";
    private String accessNumber = "";
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.activity.DetailLibraryActivity";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_details);
        AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());
        context = getApplicationContext();

        // The preferences are kept in a field so that onResume can read the username from them
        // later.
        preferences = context.getSharedPreferences("", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        activity = this;

        // getStringExtra returns null for a missing key, which replaces the empty defaults; the
        // concatenation below then prints it as null, for example Author: null.
        bookTitle = getIntent().getStringExtra("BookTitle");
        author = getIntent().getStringExtra("Author");
        status = getIntent().getStringExtra("BookStatus");
        issueDate = getIntent().getStringExtra("IssueDate");
        returnDate = getIntent().getStringExtra("ReturnDate");
        accessNumber = getIntent().getStringExtra("AccessNumber");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The book title also becomes the action bar title.
        getSupportActionBar().setTitle(bookTitle);

        typeface = Typeface.createFromAsset(getAssets(),"Calibri.ttf");
        bookTitleView = findViewById(R.id.book_title);
        authorView = findViewById(R.id.author_name);
        statusView = findViewById(R.id.book_status);
        issueDateView = findViewById(R.id.reserved_date);
        returnDateView = findViewById(R.id.returned_date);
        accessNumberView = findViewById(R.id.access_num);
        bookTitleView.setTypeface(typeface);
        authorView.setTypeface(typeface);
        statusView.setTypeface(typeface);
        issueDateView.setTypeface(typeface);
        returnDateView.setTypeface(typeface);
        accessNumberView.setTypeface(typeface);

        bookTitleView.setText("Book Title: " + bookTitle);
        authorView.setText("Author: " + author);
        // For example, Returned or RETURNED gives the primary colour, while Issued or Overdue
        // gives red; the label text is the same in both branches.
        if(status.equalsIgnoreCase("returned")) {
            statusView.setText("Status: " + status );
            statusView.setTextColor(context.getResources().getColor(R.color.ColorPrimary));
        }
        else {
            statusView.setText("Status: " + status );
            statusView.setTextColor(context.getResources().getColor(R.color.red));
        }
        issueDateView.setText("Issue Date: " + issueDate);
        returnDateView.setText("Return Date: " + returnDate);
        accessNumberView.setText("Access Number: " + accessNumber);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Up calls onBackPressed directly, so it behaves like the system Back key here.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the username saved under usernamekey, or an empty value if none is stored, and
        // sends it as user_name with the event.
        String currentUser = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", currentUser);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_LIBRARY", bundle);
    }
}
