/*
 * Shows delivery tracking for a store order identified by a transaction id and a sale id taken
 * from the launching intent. The shipment, status and description views start hidden, and a
 * TrackOrderLoader is started only when a connected network exists. Without a network, a toast
 * appears and the screen stays empty.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;

public class TrackOrderActivity extends AppCompatActivity {

    private ConnectivityManager connectivityManager;
    ProgressHelper progressHelper;
    TextView shipmentIdText,statusText,descText;
    private String transactionId="";
    int schoolStoreSaleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressHelper = new ProgressHelper(this);

        // The extras bundle must be present, since a null bundle throws here.
        Bundle bundle = getIntent().getExtras();
        // A missing transaction id falls back to "", and a missing sale id falls back to 0.
        transactionId = bundle.getString("TransactionId","");
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId",0);

        shipmentIdText = (TextView)findViewById(R.id.txv_shipment_id);
        statusText = (TextView)findViewById(R.id.txv_status);
        descText = (TextView)findViewById(R.id.txv_desc);

        // All three fields start hidden, and this method never makes them visible again.
        shipmentIdText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);

        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network check looks for an active network that is both available and connected
        // before the loader is started.
        if((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()){
            TrackOrderLoader trackOrderLoader = new TrackOrderLoader(TrackOrderActivity.this);
            trackOrderLoader.execute();
        }else{
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back button, and returning true keeps the superclass handler
            // from running.
            onBackPressed(); // close this activity and return to previous activity (if there is any)
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
