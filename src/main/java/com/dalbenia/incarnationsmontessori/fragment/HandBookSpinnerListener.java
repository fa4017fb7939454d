/*
 * When a spinner position is chosen, the value of the KeyValue at that index in fragment.records
 * becomes the fragment's query, and the handbook list is reloaded through loadHandBook. The
 * spinner's items must therefore line up with records. StudentHandbooksTask parses query as an
 * integer.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbenia.incarnationsmontessori.model.KeyValue;

final class HandBookSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final HandBookFragment fragment;

    HandBookSpinnerListener(HandBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        fragment.query = fragment.records.get(i).value;
        HandBookFragment.loadHandBook(fragment);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
