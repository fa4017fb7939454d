/*
 * Opens DisciplineDetailActivity for the incident report bound to the clicked details button. The
 * report comes from the button's tag, set in DisciplineRecyclerAdapter.onBindViewHolder, and its
 * ids, date and category name travel as intent extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.DisciplineDetailActivity;
import com.dalbenia.incarnationsmontessori.model.IncidentReport;

final class DisciplineDetailClickListener implements View.OnClickListener {
    final DisciplineViewHolder2 holder;
    final DisciplineRecyclerAdapter adapter;

    DisciplineDetailClickListener(DisciplineViewHolder2 holder, DisciplineRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Relies on onBindViewHolder having tagged the button with the IncidentReport shown in
        // that card.
        IncidentReport incidentReport = (IncidentReport) view.getTag();

        // The context is reached through the holder's adapter; the adapter field stored here
        // points to the same adapter.
        Intent intent = new Intent(holder.adapter.context,
                DisciplineDetailActivity.class);

        intent.putExtra("CocMainID", incidentReport.cocMainId);
        intent.putExtra("DateofIncidence", incidentReport.incidenceDate);
        intent.putExtra("TransactionID", incidentReport.transactionId);
        intent.putExtra("main_cat_name", incidentReport.categoryName);
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        holder.adapter.context.startActivity(intent);
    }
}
