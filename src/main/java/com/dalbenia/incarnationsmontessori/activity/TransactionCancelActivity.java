package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * Purpose: This Activity shows the cancellation of transaction to the user
 * and provides Okay button
 */
public class TransactionCancelActivity extends AppCompatActivity {

    /**
     * Reference variable to store the currently active activity instance.
     */
    public static Activity currentActivity;

    /**
     * typeface to set font for the views.
     */
    Typeface typeface;

    /**
     * Text view to show the transaction cancellation message.
     */
    TextView cancelText,cancelText2;

    /**
     * Button to leave the cancellation screen.
     */
    Button cancelButton;

    /**
     * Back is swallowed so the user must leave through the Okay button, which clears the stack of
     * activities.
     */
    @Override
    public void onBackPressed(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_cancel);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // get the current activity instance.
        currentActivity = this;
        // get typeface.
        typeface = AppUtils.loadCalibriTypeface(this);

        // Setting action bar properties.
        this.getSupportActionBar().setTitle("Payment Result");
        // The up arrow is disabled, matching the blocked back press.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // initialize the views.
        cancelText = (TextView)findViewById(R.id.txt_cancel);
        cancelText2 = (TextView)findViewById(R.id.txt_cancel2);
        cancelButton = (Button)findViewById(R.id.cancel);

        // set the transaction cancelled message.
        cancelText.setText(getString(R.string.transaction));

        // set font for the views.
        cancelText.setTypeface(typeface);
        cancelText2.setTypeface(typeface);
        cancelButton.setTypeface(typeface);

        // Set on click listener to Okay button.
        cancelButton.setOnClickListener(new ExitAllActivitiesClickListener(TransactionCancelActivity.this));
    }
}
