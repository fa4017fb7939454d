/*
 * Opens FeeDueDetailsActivity for the fee account stored on the tapped pay button, passing only
 * its feeAccountId.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.FeeDueDetailsActivity;
import com.dalbenia.incarnationsmontessori.model.FeeAccount;

final class FeeAccountClickListener implements View.OnClickListener {
    final FeeAccountAdapter adapter;

    FeeAccountClickListener(FeeAccountAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // The tag is the FeeAccount object set by FeeAccountAdapter.getView; a view tagged with
        // anything else fails this cast.
        FeeAccount feeAccount = (FeeAccount) v.getTag();
        Intent feeDueDetailIntent = new Intent(adapter.context, FeeDueDetailsActivity.class);
        feeDueDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        feeDueDetailIntent.putExtra("FeeAccountId", feeAccount.feeAccountId);
        adapter.context.startActivity(feeDueDetailIntent);
    }
}
