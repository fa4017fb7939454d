/*
 * Copies the id and name of the chosen service request type into the form's selection fields.
 * Position indexes categoryList directly, so choosing the "-Select-" placeholder at index 0 sets
 * type 0.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener
{

    final SubmitParentConcernFormActivity activity; 
    
    SpinnerItemSelectedListener(SubmitParentConcernFormActivity submitparentconcernformactivity)
    {
        super();
        activity = submitparentconcernformactivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long l)
    {
        activity.selectedConcernType = activity.categoryList.get(position).serviceRequestId;
        activity.selectedCategoryName = activity.categoryList.get(position).serviceName;
    }

    /**
     * Leaves the previous selection in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
