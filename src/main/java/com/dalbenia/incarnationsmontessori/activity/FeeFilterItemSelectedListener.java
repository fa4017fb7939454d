package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeeFilterItemSelectedListener 
implements android.widget.AdapterView.OnItemSelectedListener
{
final FeeDetailsActivity activity;

FeeFilterItemSelectedListener(FeeDetailsActivity feedetailsactivity)
{
super();
activity = feedetailsactivity;
}

/**
 * Both the list and the message are hidden before loading, so the previous filter's results do not
 * linger. Filter ids 0, 1 and 2 each start a different load; any other id leaves both views
 * hidden.
 */
public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
{
activity.selectedFilter = activity.filterOptions.get(i).id;
activity.feeDetailsList.setVisibility(8);
activity.alertMessageText.setVisibility(8);
if(activity.selectedFilter == 0)
{
FeeDetailsActivity.access$500(activity);
return;
}
if(activity.selectedFilter == 1)
{
FeeDetailsActivity.access$600(activity);
return;
}
if(activity.selectedFilter == 2)
{
FeeDetailsActivity.access$700(activity);
}
}

public final void onNothingSelected(AdapterView adapterview)
{
}
}
