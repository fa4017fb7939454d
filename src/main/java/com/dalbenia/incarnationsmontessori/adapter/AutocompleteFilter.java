/*
 * Runs a place-prediction query for the typed text on the filter's worker thread and hands the
 * results to the adapter it was built with. performFiltering blocks until the query returns and
 * keeps only predictions whose b(boldStyle) text contains "India" or "INDIA". It packs the full
 * prediction list, the kept display strings and the kept c() values into a three-element array.
 * publishResults runs afterwards on the UI thread and copies that array into the adapter's
 * predictions, descriptions and placeIds fields, then refreshes or invalidates the list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.Filter;

import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

final class AutocompleteFilter extends Filter {
    final PlacesAutocompleteAdapter adapter;


    AutocompleteFilter(PlacesAutocompleteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Predictions convert through a(); anything else, such as the description strings the
        // adapter hands out, falls back to the default conversion.
        if (resultValue instanceof AutocompletePrediction)
            return  ((AutocompletePrediction) resultValue).a();
        else
            return super.convertResultToString(resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();

        // A null constraint leaves values null and count zero, so publishResults only invalidates
        // the list.
        if (constraint != null) {
            ArrayList<AutocompletePrediction> filterData = null;

            // When the client is not connected no query runs and filterData stays null.
            if (adapter.apiClient.isConnected()) {
                // built but not passed to the query
                ArrayList<Integer> types = new ArrayList();
                types.add(1007);
                types.add(1005);

                // await blocks this worker thread for up to 60 seconds.
                AutocompletePredictionBuffer results =
                        Places.c.a(adapter.apiClient, constraint.toString())
                                .await(60, TimeUnit.SECONDS);

                // On success the buffer is frozen into a list and closed; otherwise it is released
                // and filterData stays null.
                if (results.getStatus().isSuccess())
                    filterData = DataBufferUtils.freezeAndClose(results);
                else
                    results.release();
            }

            ArrayList descriptions = new ArrayList();
            ArrayList placeIds = new ArrayList();

            // predictions are null when the client is not connected or the query failed
            int predSize = filterData != null ? filterData.size() : 0;

            for (int i = 0; i < predSize; i++) {

                // The match is case-sensitive on these two spellings only, so "Pune, India" is
                // kept but "india" is not. Both lists grow together, so the same index in
                // descriptions and placeIds refers to the same prediction.
                if (filterData.get(i).b(adapter.boldStyle).toString().contains("India") ||
                        filterData.get(i).b(adapter.boldStyle).toString().contains("INDIA")) {
                    descriptions.add(filterData.get(i).a(adapter.boldStyle) + ", " +
                            filterData.get(i).b(adapter.boldStyle));

                    placeIds.add(filterData.get(i).c());
                }
            }

            // values[0] holds every prediction, not only the kept ones, so its indexes need not
            // line up with descriptions and placeIds; count follows the kept entries.
            filterResults.values = new Object[]{filterData, descriptions, placeIds};
            filterResults.count = descriptions.size();
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter's lists are cleared and refilled in place, so any list passed to the
        // adapter's constructor sees the new entries.
        if (results != null && results.values != null) {
            Object[] data = (Object[]) results.values;
            adapter.predictions = (ArrayList<AutocompletePrediction>) data[0];
            adapter.descriptions.clear();
            adapter.descriptions.addAll((ArrayList) data[1]);
            adapter.placeIds.clear();
            adapter.placeIds.addAll((ArrayList) data[2]);
        }
        // A zero count, including a query with no kept matches, invalidates the view instead of
        // reporting a change.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
