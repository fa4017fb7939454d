// Part of the Places API stand-in: the places found by their ids (PlaceBuffer, called f_2 by the app).
package com.google.android.gms.location.places;

import java.util.List;

public final class f_2 extends LocalDataBuffer<Place> {
    f_2(List<Place> places) {
        super(places);
    }
}
