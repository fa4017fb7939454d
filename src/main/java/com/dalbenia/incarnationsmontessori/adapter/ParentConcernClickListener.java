/*
 * Opens the details screen for a parent concern when its "view details" view is clicked. The row
 * index is read from the clicked view's tag, which ParentConcernsAdapter refreshes on every bind,
 * and the fields of the ticket at that index are copied into intent extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.ParentConcernsDetailsActivity;

final class ParentConcernClickListener implements View.OnClickListener {

    ParentConcernClickListener(ParentConcernsAdapter parentconcernsadapter) {
        adapter = parentconcernsadapter;
    }

    public final void onClick(View view) {
        // The tag holds an Integer, so toString and parseInt give back the index; the lookups use
        // the adapter's current list, which must still contain that index.
        int i = Integer.parseInt(view.getTag().toString().trim());
        Intent intent = new Intent(adapter.context, ParentConcernsDetailsActivity.class);
        intent.addFlags(0x10000000);
        intent.putExtra("CreatedDate", adapter.items.get(i).createdDate);
        intent.putExtra("TicketNumber", adapter.items.get(i).ticketNumber);
        intent.putExtra("ServiceName", adapter.items.get(i).serviceName);
        intent.putExtra("Message", adapter.items.get(i).message);
        intent.putExtra("FileName", adapter.items.get(i).fileName);
        intent.putExtra("Remarks", adapter.items.get(i).remarks);
        intent.putExtra("IsSatisfied", adapter.items.get(i).isSatisfied);
        intent.putExtra("IsZonal", adapter.items.get(i).isZonal);
        intent.putExtra("Status", adapter.items.get(i).status);
        intent.putExtra("ServiceRequestTicketId", adapter.items.get(i).ticketId);
        adapter.context.startActivity(intent);
    }

    final ParentConcernsAdapter adapter;
}
