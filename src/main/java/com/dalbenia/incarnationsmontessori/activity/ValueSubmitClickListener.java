/*
 * Submit button handler for a text entry. The button's tag names the column, which becomes
 * currentField, and the trimmed text of the paired field goes to submitValue.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.EditText;

import com.dalbenia.incarnationsmontessori.model.DynamicFormColumn;

final class ValueSubmitClickListener implements View.OnClickListener {
    final FillDynamicFormActivity activity;
    final EditText textField;
    
    ValueSubmitClickListener(FillDynamicFormActivity activity, EditText textField) {
        this.activity = activity;
        this.textField = textField;
    }

    @Override
    public final void onClick(View v) {
        // Here the button, not the text field, carries the DynamicFormColumn tag.
        activity.currentField = (DynamicFormColumn) v.getTag();
        // Input of only spaces becomes an empty string; for example, "  12 " is submitted as "12".
        String value = this.textField.getText().toString().trim();
        FillDynamicFormActivity.submitValue(this.activity, value);
    }
}
