// Part of the Places API stand-in: a place's details.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** c(): where the place is. */
public final class Place {
    private final GeoDataApi.Entry entry;

    Place(GeoDataApi.Entry entry) {
        this.entry = entry;
    }

    public LatLng c() {
        return new LatLng(entry.latitude, entry.longitude);
    }
}
