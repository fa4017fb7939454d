/*
 * Reacts to a spinner choice on FeeDetailsActivity. It stores the chosen option's count as the
 * selected type, hides the fee list and message, then reloads fees for that mode.
 */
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

public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
{
activity.selectedType = activity.typeOptions.get(i).count;
activity.feeDetailsList.setVisibility(View.GONE);
activity.alertMessageText.setVisibility(View.GONE);
// Codes 0, 1 and 2 pick type-wise, installment-wise and due-month-wise loading; any other code
// leaves both views hidden.
if(activity.selectedType == 0)
{
FeeDetailsActivity.loadFeeTypeWise(activity);
return;
}
if(activity.selectedType == 1)
{
FeeDetailsActivity.loadInstallmentWise(activity);
return;
}
if(activity.selectedType == 2)
{
FeeDetailsActivity.loadDueMonthWise(activity);
}
}

public final void onNothingSelected(AdapterView adapterview)
{
}
}
