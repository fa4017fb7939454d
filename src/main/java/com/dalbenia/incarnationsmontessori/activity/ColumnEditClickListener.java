/*
 * Click handler for editable form fields that opens the activity's editor for the tapped field's
 * column.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.EditText;

import com.dalbenia.incarnationsmontessori.model.DynamicFormColumn;

final class ColumnEditClickListener implements View.OnClickListener {
    final FillDynamicFormActivity activity;
    
    ColumnEditClickListener(FillDynamicFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view must be an EditText tagged with a DynamicFormColumn, or the casts throw
        // ClassCastException. currentField is set before the editor opens.
        activity.currentField = (DynamicFormColumn) view.getTag();
        FillDynamicFormActivity.openColumnEditor(activity, activity.currentField, (EditText) view);
    }
}
