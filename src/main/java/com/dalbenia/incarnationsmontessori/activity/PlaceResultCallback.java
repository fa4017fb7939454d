package com.dalbenia.incarnationsmontessori.activity;

import com.google.android.gms.maps.model.LatLng;

/**
 * Receives the place lookup result and moves the delivery address location to the first returned
 * place.
 */
final class PlaceResultCallback
    implements com.google.android.gms.common.api.ae
{

    final AddDeliveryAddressActivity activity;

    PlaceResultCallback(AddDeliveryAddressActivity adddeliveryaddressactivity)
    {
        activity = adddeliveryaddressactivity;
    }

    public final void a(com.google.android.gms.common.api.ad ad)
    {
        com.google.android.gms.location.places.f_2 places = (com.google.android.gms.location.places.f_2)ad;
        // Only a successful status is handled; on failure nothing happens and the previous
        // coordinates remain.
        if(places.v_().c())
        {
            LatLng latlng = places.b(0).c();
            // Stored in static fields, so the value is shared by every instance of the activity.
            AddDeliveryAddressActivity.latitude = latlng.a;
            AddDeliveryAddressActivity.longitude = latlng.b;
            activity.updateLocation(AddDeliveryAddressActivity.latitude, AddDeliveryAddressActivity.longitude);
        }
    }
}
