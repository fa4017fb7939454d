/*
 * Hosts DeliveryAddressListFragment and passes it this activity's intent extras as its arguments.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.DeliveryAddressListFragment;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * Holds the delivery address list; opened from the bill summary to choose the address (the
 * chosen one comes back as the result, code 200).
 */
public class DeliveryAddressListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Delivery Address");
        // After recreation the fragment manager restores the fragment on its own, so adding it
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            DeliveryAddressListFragment fragment = new DeliveryAddressListFragment();
            // An intent without extras still gives the fragment a non-null, empty arguments
            // bundle.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_address_list, fragment, DeliveryAddressListFragment.tag).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
