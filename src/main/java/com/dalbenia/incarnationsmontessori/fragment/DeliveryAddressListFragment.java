/*
 * Shows a list of delivery addresses with an entry that opens AddDeliveryAddressActivity to add
 * one. onActivityCreated reads the IsAtDelivery argument and wires the views, and onResume starts
 * AddressLoadTask with this fragment whenever a network is connected. onPause dismisses the
 * loading dialog if it is still on screen. The Activity is kept in a static field that onDestroy
 * clears.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.AddDeliveryAddressActivity;
import com.dalbenia.incarnationsmontessori.adapter.AddressListAdapter;
import com.dalbenia.incarnationsmontessori.model.StudentAddress;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class DeliveryAddressListFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so a single value is shared by every instance and can be read without a fragment
     * reference until onDestroy sets it back to null.
     */
    public static Activity activity;
    ListView addressListView;
    Context context;
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    RelativeLayout noAddressesLayout;
    private RelativeLayout newAddressLayout;
    LoadingDialog progressDialog;
    ArrayList<StudentAddress> addresses = null;

    AddressListAdapter addressAdapter;

    private TextView newAddressText;
    private Typeface typeface;

    /**
     * Elapsed-realtime timestamp of the last accepted tap, which onClick uses to drop repeated
     * taps.
     */
    private long lastClickTime = 0;
    boolean atDelivery = false;
    public static final String tag = "com.dalbenia.incarnationsmontessori.fragment.DeliveryAddressListFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        typeface = AppUtils.loadCalibriTypeface(context);
        preferences = AppUtils.getPreferences(context);
        editor = preferences.edit();
        progressDialog = new LoadingDialog(activity);
        // getArguments() must return a bundle, so the fragment has to be created with arguments; a
        // missing IsAtDelivery key gives false.
        atDelivery = getArguments().getBoolean("IsAtDelivery",false);
        addressListView = (ListView) getView().findViewById(R.id.lst_address);
        noAddressesLayout = (RelativeLayout) getView().findViewById(R.id.rl_noaddresses);
        noAddressesLayout.setVisibility(View.GONE);

        addressListView.setVisibility(View.VISIBLE);
        addressListView.setDividerHeight(0);

        newAddressText = (TextView) getView().findViewById(R.id.txv_new_address);
        newAddressLayout = (RelativeLayout) getView().findViewById(R.id.rl_new_address);

        newAddressText.setTypeface(typeface, Typeface.BOLD);

        newAddressLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_delivery_address_list, container, false);
    }

    @Override
    public void onClick(View v) {
        // Taps less than 1000 ms after the last accepted one are dropped without updating
        // lastClickTime. For example, after a tap accepted at 5000 ms, a tap at 5600 is ignored
        // and one at 6100 is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        if (v == newAddressLayout) {
            Intent newAddressIntent = new Intent(context, AddDeliveryAddressActivity.class);
            // The addressId extra is sent as -1 when the new-address layout starts the activity.
            newAddressIntent.putExtra("addressId", -1);
            startActivity(newAddressIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // check for network connectivity
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Runs on every resume, so coming back from AddDeliveryAddressActivity loads the list
            // again.
            new AddressLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checking first means dismiss is only called on a dialog that is actually showing.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
        super.onDestroy();
    }

}
