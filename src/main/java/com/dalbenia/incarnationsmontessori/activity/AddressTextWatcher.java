/*
 * Clears the delivery screen's stored location whenever the address text is edited. The latitude
 * and longitude it zeroes are static fields of AddDeliveryAddressActivity, so every instance
 * shares them.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AddressTextWatcher implements TextWatcher {
    final AddDeliveryAddressActivity activity;
    
    AddressTextWatcher(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changed text resets the stored coordinates unless an address id is set
        if (this.activity.addressId <= 0) {
            AddDeliveryAddressActivity.latitude = 0.0;
            AddDeliveryAddressActivity.longitude = 0.0;
        }
        // This runs even when an address id is set, so any edit makes the location need verifying
        // again.
        this.activity.locationVerified = false;
    }
}
