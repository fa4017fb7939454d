// Stand-in for the Places API's place lookups: suggestions and place details come from the short
// list of places in stubs/places/places.json (read from the working directory), not from Google.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The place lookups: a(client, text) suggests places, a(client, ids) gives their details. */
public final class GeoDataApi {
    static final String DATA_FILE = "stubs/places/places.json";

    GeoDataApi() {
    }

    /** One place of the data file. */
    static final class Entry {
        String placeId;
        String name;
        String region;
        double latitude;
        double longitude;
    }

    private static List<Entry> entries() {
        try (Reader reader = new FileReader(DATA_FILE)) {
            return Arrays.asList(new Gson().fromJson(reader, Entry[].class));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** The places whose name or region contains the typed text, ignoring case. */
    public PendingResult<AutocompletePredictionBuffer> a(GoogleApiClient client, String text) {
        String typed = text.trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Entry e : entries()) {
            if (!typed.isEmpty() && (e.name + ", " + e.region).toLowerCase(Locale.ROOT).contains(typed)) {
                found.add(new AutocompletePrediction(e));
            }
        }
        // Complete at once and the client is never used; the Places API answers only after a round
        // trip to Google's servers.
        return PendingResults.immediatePendingResult(new AutocompletePredictionBuffer(found));
    }

    /** The places with the given ids. */
    public PendingResult<f_2> a(GoogleApiClient client, String[] placeIds) {
        List<Place> found = new ArrayList<>();
        for (Entry e : entries()) {
            if (Arrays.asList(placeIds).contains(e.placeId)) {
                found.add(new Place(e));
            }
        }
        return PendingResults.immediatePendingResult(new f_2(found));
    }
}
