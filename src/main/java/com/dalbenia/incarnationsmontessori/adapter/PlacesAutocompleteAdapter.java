package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.dalbenia.incarnationsmontessori.R;

import java.util.ArrayList;

/**
 * Adapter class to load place auto complete adapter data
 */
public final class PlacesAutocompleteAdapter
        extends ArrayAdapter implements Filterable {
    private static final String TAG = null;
    final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
    ArrayList<AutocompletePrediction> predictions;
    ArrayList<String> descriptions = new ArrayList();
    ArrayList<String> placeIds = new ArrayList();
    Context context;
    GoogleApiClient apiClient;
    /**
     * Constructor method
     *
     * @param context context
     * @param apiClient client used for the place queries
     * @param placeIds list filled with the place ids of the matches
     * @param descriptions list filled with the texts of the matches
     */
    public PlacesAutocompleteAdapter(Context context, GoogleApiClient
            apiClient, ArrayList<String> placeIds, ArrayList<String> descriptions) {
        super(context, R.layout.item_textview);

        this.context = context;
        this.apiClient = apiClient;
        // The lists passed in are shared, not copied; the filter clears and refills them, so the
        // caller sees matches directly.
        this.placeIds = placeIds;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return descriptions.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields "" instead of throwing, but a position past the end of a non-empty
        // list still throws.
        if (descriptions.size() > 0)
            return descriptions.get(position);

        return "";
    }

    @Override
    public Filter getFilter() {
        // A fresh filter is returned on each call, all writing into this adapter's shared lists.
        return new AutocompleteFilter(PlacesAutocompleteAdapter.this);
    }
}
