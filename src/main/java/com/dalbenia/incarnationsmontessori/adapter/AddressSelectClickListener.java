/*
 * Handles a tap on an address row. It looks up the StudentAddress at the row's tag position in the
 * adapter's list and copies its fields into a result Intent. It then hands that Intent back to the
 * adapter's activity, which finishes. The adapter's lastItemId field is shared state that this
 * listener reads and writes as the time of the last accepted tap.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.dalbenia.incarnationsmontessori.model.StudentAddress;

final class AddressSelectClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;

    AddressSelectClickListener(AddressListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - adapter.lastItemId < 1000) {
            return;
        }
        adapter.lastItemId = SystemClock.elapsedRealtime();
        // The view's tag holds the row position; a tag of "3" selects the fourth address, and a
        // missing or non-numeric tag throws here.
        int position = Integer.parseInt(v.getTag().toString().trim());
        StudentAddress address = adapter.addresses.get(position);
        int addressId = address.studentAddressDetailId;
        String title = address.addressTitle;
        String name = address.firstName + " " + address.lastName;
        String mobile = address.mobile;
        String address1 = address.address1;
        String address2 = address.address2;
        String city = address.cityName;
        String state = address.stateName;
        String pinCode = address.pinCode;
        // Latitude and longitude are turned into strings here and parsed back to doubles below, so
        // the extras carry plain double values.
        String latitude = ""+address.latitude;
        String langitude = ""+address.longitude;

        Intent addressIntent = new Intent();
        addressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addressIntent.putExtra("addressId", addressId);
        addressIntent.putExtra("title", title);
        addressIntent.putExtra("name", name);
        addressIntent.putExtra("mobileNo", mobile);
        addressIntent.putExtra("address1", address1);
        addressIntent.putExtra("address2", address2);
        addressIntent.putExtra("city", city);
        addressIntent.putExtra("state", state);
        addressIntent.putExtra("pincode", pinCode);
        addressIntent.putExtra("latitude", Double.parseDouble(latitude));
        addressIntent.putExtra("langitude", Double.parseDouble(langitude));
        addressIntent.putExtra("SelectedLocality", address.selectedLocation);
        // The Intent has no target: it is the result delivered, with result code 200, to the
        // screen that started this activity for a result. finish() then closes this activity.
        adapter.activity.setResult(200, addressIntent);
        adapter.activity.finish();
    }
}
