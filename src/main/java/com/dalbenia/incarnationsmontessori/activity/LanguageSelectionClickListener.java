/*
 * Collects the subject picked in each language spinner into one string, closes the language dialog
 * and passes the string to the activity's static updateLanguages.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.FilterSpinnerItem;
import com.dalbenia.incarnationsmontessori.model.LanguageSubject;

import java.util.Iterator;

final class LanguageSelectionClickListener implements View.OnClickListener {
    final SchoolStoreKitCatWiseItemsActivity activity;

    LanguageSelectionClickListener(SchoolStoreKitCatWiseItemsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // builds "languageTypeId,subjectId" pairs separated by "/"
        String str = "";
        Iterator iterator = this.activity.subItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // The dialog is dismissed before the update runs, whatever the selections are.
                if ((this.activity.languageDialog != null) && (this.activity.languageDialog.isShowing())) {
                    this.activity.languageDialog.dismiss();
                }
                SchoolStoreKitCatWiseItemsActivity.updateLanguages(this.activity, str);
                return;
            }
            FilterSpinnerItem filterSpinnerItem = (FilterSpinnerItem) iterator.next();
            LanguageSubject selectedSubject = (LanguageSubject) filterSpinnerItem.spinner.getSelectedItem();
            String langSubId = filterSpinnerItem.languageTypeId + ","
                    + selectedSubject.subjectId;
            // The separator goes only between pairs, never at the start.
            if (str.length() == 0) {
                str = langSubId;
            } else {
                str = str + "/" + langSubId;
            }
        }
    }
}
