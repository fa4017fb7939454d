// Part of the Places API stand-in: the suggestions for a typed text.
package com.google.android.gms.location.places;

import java.util.List;

public final class AutocompletePredictionBuffer extends LocalDataBuffer<AutocompletePrediction> {
    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        super(predictions);
    }
}
