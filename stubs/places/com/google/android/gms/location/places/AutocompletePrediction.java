// Part of the Places API stand-in: one suggested place.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/** a(): the whole text; a(style): the place's name; b(style): its region; c(): its id. */
public final class AutocompletePrediction implements Freezable<AutocompletePrediction> {
    private final GeoDataApi.Entry entry;

    AutocompletePrediction(GeoDataApi.Entry entry) {
        this.entry = entry;
    }

    public CharSequence a() {
        return entry.name + ", " + entry.region;
    }

    public CharSequence a(CharacterStyle style) {
        // The style is ignored; the Places API applies it to the parts of the name that match the
        // query.
        return entry.name;
    }

    public CharSequence b(CharacterStyle style) {
        return entry.region;
    }

    public String c() {
        return entry.placeId;
    }

    @Override
    public AutocompletePrediction freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }
}
