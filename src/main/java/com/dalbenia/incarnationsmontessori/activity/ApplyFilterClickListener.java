/*
 * Collects the subject chosen in each filter spinner of the home activity into one filter string,
 * closes the language dialog if it is open, and asks the activity to reload the academic books
 * with that filter.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.FilterSpinnerItem;
import com.dalbenia.incarnationsmontessori.model.LanguageSubject;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreHomeActivity

final class ApplyFilterClickListener implements View.OnClickListener
{

    final SchoolStoreHomeActivity activity;

    ApplyFilterClickListener(SchoolStoreHomeActivity schoolstorehomeactivity)
    {
        super();
        activity = schoolstorehomeactivity;
    }

    public final void onClick(View view)
    {
        // Builds "languageTypeId,subjectId" pairs separated by "/"
        String filterString = "";
        for(FilterSpinnerItem filterItem : activity.academicYearKits)
        {
            LanguageSubject selectedSubject = (LanguageSubject)filterItem.spinner.getSelectedItem();
            String selection = filterItem.languageTypeId + "," + selectedSubject.subjectId;
            // The first pair goes in without a separator so the string never starts with a slash;
            // items with languageTypeId 3 and subject 7, then 4 and 9, give "3,7/4,9".
            if(filterString.length() == 0)
            {
                filterString = selection;
                continue;
            }
            filterString = filterString + "/" + selection;
        }

        if(activity.languageDialog != null && activity.languageDialog.isShowing())
            activity.languageDialog.dismiss();
        // An empty academicYearKits list still reaches this call, with an empty string as the
        // filter.
        activity.getStudentAcademicbooks(filterString);
    }
}
