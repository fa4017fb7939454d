/*
 * Handles the result of the location-settings check started by AppUtils.requestLocationSettings.
 * If the settings already satisfy the request, nothing happens. If the user can fix them, it
 * starts the system resolution dialog on the stored activity, and the outcome arrives in that
 * activity's onActivityResult with request code 1000. Any other status code is ignored.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

final class LocationSettingsCallback
        implements com.google.android.gms.common.api.ResultCallback<LocationSettingsResult> {

    final Activity activity;

    LocationSettingsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult settingsResult) {
        LocationSettingsResult result = settingsResult;
        final Status status = result.getStatus();
        final LocationSettingsStates states = result.getLocationSettingsStates();

        switch (status.getStatusCode()) {
            case 0:
                // All location settings are satisfied.
                break;

            case 6:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    status.startResolutionForResult(activity, 1000);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
        }
    }
}
