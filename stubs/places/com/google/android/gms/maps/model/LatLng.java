// Stand-in for the maps library's LatLng (not served by any registry): a point, with the field
// names the app reads (a latitude, b longitude).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }
}
