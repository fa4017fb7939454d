/*
 * Handles a place lookup result. On success, it puts the two values of the first entry's LatLng
 * into AddDeliveryAddressActivity's static latitude and longitude fields and passes them to
 * updateLocation. On any other status nothing changes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.google.android.gms.maps.model.LatLng;

final class PlaceResultCallback
    implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.f_2>
{

    final AddDeliveryAddressActivity activity;

    PlaceResultCallback(AddDeliveryAddressActivity adddeliveryaddressactivity)
    {
        activity = adddeliveryaddressactivity;
    }

    @Override
    public final void onResult(com.google.android.gms.location.places.f_2 places)
    {
        if(places.getStatus().isSuccess())
        {
            LatLng latlng = places.get(0).c();
            // These fields are static, so the stored values are shared across instances and
            // outlive this callback.
            AddDeliveryAddressActivity.latitude = latlng.a;
            AddDeliveryAddressActivity.longitude = latlng.b;
            activity.updateLocation(AddDeliveryAddressActivity.latitude, AddDeliveryAddressActivity.longitude);
        }
    }
}
