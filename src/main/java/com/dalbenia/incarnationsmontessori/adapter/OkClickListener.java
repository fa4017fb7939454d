/*
 * Closes the fee-type adapter's installments dialog when OK is tapped, and does nothing if it is
 * already hidden.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final FeeTypeAdapter adapter;

    OkClickListener(FeeTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
    }
}
