/*
 * Click listener that calls SynopsisFragment.fetchData every time the attached view is clicked.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;

final class SynopsisReloadClickListener implements View.OnClickListener {
    final SynopsisFragment fragment;
    SynopsisReloadClickListener(SynopsisFragment parent) {
        this.fragment = parent;
    }
    @Override
    public void onClick(View v) {
        fragment.fetchData();
    }
}
