/*
 * Form screen for one delivery address, opened with an addressId extra: a positive id fills the
 * fields from the extras and edits that address, and any other value starts an empty form. The
 * location field is an AutoCompleteTextView fed by PlacesAutocompleteAdapter through a Places
 * client that connects in onStart and disconnects in onStop. The flags isAddressSelected and
 * locationVerified are set here in edit mode, and locationVerified is also set by updateLocation.
 * onClick starts SaveDeliveryAddressTask only when the required fields are filled, both flags are
 * set and a network is available.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.PlacesAutocompleteAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;

/**
 * Adds a delivery address (address id -1) or edits one: names, mobile, house and landmark, pin
 * code, and the location, chosen from the place suggestions for what is typed.
 */
public class AddDeliveryAddressActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this screen and kept after the screen closes;
     * this same list object is given to the autocomplete adapter.
     */
    static ArrayList<String> placeIds = new ArrayList<>();
    /**
     * Static, and reset in every onCreate to the edited address or to empty, so a value from an
     * earlier visit does not carry into a new form.
     */
    static String selectedAddress = "";
    /**
     * Static; onCreate resets both to 0 and, in edit mode, takes them from the lat and lang
     * extras.
     */
    static double latitude, longitude;
    ArrayList<String> placeDescriptions = new ArrayList<>();
    AutoCompleteTextView addressField;
    EditText titleEdit, firstNameEdit, lastNameEdit, mobileEdit, address1Edit, address2Edit, pincodeEdit;
    boolean isAddressSelected, locationVerified;
    int addressId;
    /**
     * Stays "0" when the preference key is absent.
     */
    String studentEnrollmentId = "0";
    GoogleApiClient googleApiClient;
    PlaceResultCallback placeDetailsCallback = new PlaceResultCallback(this);
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences preferences = AppUtils.getPreferences(getApplicationContext());
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        loadingDialog = new LoadingDialog(this);

        titleEdit = (EditText) findViewById(R.id.edt_title);
        firstNameEdit = (EditText) findViewById(R.id.edt_first_name);
        lastNameEdit = (EditText) findViewById(R.id.edt_last_name);
        mobileEdit = (EditText) findViewById(R.id.edt_mobile);
        address1Edit = (EditText) findViewById(R.id.edt_address1);
        address2Edit = (EditText) findViewById(R.id.edt_address2);
        pincodeEdit = (EditText) findViewById(R.id.edt_pincode);
        addressField = (AutoCompleteTextView) findViewById(R.id.actv_location);
        findViewById(R.id.txv_save_address).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // Callers must pass extras: getExtras is null for an intent that has none, and this line
        // would then throw.
        addressId = extras.getInt("addressId", -1);
        latitude = 0;
        longitude = 0;
        // Only a positive id means edit, so 0 is treated like the -1 default for a new address.
        if (addressId > 0) {
            getSupportActionBar().setTitle("Edit Address");
            titleEdit.setText(extras.getString("title"));
            firstNameEdit.setText(extras.getString("firstName"));
            lastNameEdit.setText(extras.getString("lastName"));
            mobileEdit.setText(extras.getString("mobileNo"));
            address1Edit.setText(extras.getString("address1"));
            address2Edit.setText(extras.getString("address2"));
            pincodeEdit.setText(extras.getString("pincode"));
            selectedAddress = extras.getString("selectedLocation");
            addressField.setText(selectedAddress);
            latitude = extras.getDouble("lat");
            longitude = extras.getDouble("lang");
            // An existing address already has a chosen, located place, so it can be saved without
            // picking the place again.
            isAddressSelected = true;
            locationVerified = true;
        } else {
            getSupportActionBar().setTitle("Add Address");
            selectedAddress = "";
        }

        // The client is built with only the Places geo data API, which the autocomplete adapter
        // uses.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        addressField.setAdapter(new PlacesAutocompleteAdapter(getApplicationContext(), googleApiClient, placeIds, placeDescriptions));
        addressField.setOnItemClickListener(new AddressSuggestionClickListener(this));
        addressField.addTextChangedListener(new AddressTextWatcher(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * The chosen place's position has arrived: the location is verified.
     */
    void updateLocation(double latitude, double longitude) {
        locationVerified = true;
    }

    static String text(EditText edit) {
        // Trimmed, so a field holding only spaces counts as empty.
        return edit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        String missing = text(firstNameEdit).isEmpty() ? "first name"
                : text(mobileEdit).isEmpty() ? "mobile number"
                : text(address1Edit).isEmpty() ? "address"
                : text(pincodeEdit).isEmpty() ? "pin code" : null;
        if (missing != null) {
            Toast.makeText(getApplicationContext(), "Please enter " + missing, Toast.LENGTH_SHORT).show();
        } else if (!isAddressSelected || !locationVerified) {
            Toast.makeText(getApplicationContext(), "Please choose your location from the suggestions", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            new SaveDeliveryAddressTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
