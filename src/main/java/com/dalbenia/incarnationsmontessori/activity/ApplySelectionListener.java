/*
 * Click handler that joins the selected items of a pick list into the given text field and then
 * closes the activity's options dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

final class ApplySelectionListener implements View.OnClickListener {
    final FillDynamicFormActivity activity;
    final ArrayList items;
    final EditText textField;
    
    ApplySelectionListener(FillDynamicFormActivity activity, ArrayList items, EditText textField) {
        this.activity = activity;
        this.items = items;
        this.textField = textField;
    }

    @Override
    public final void onClick(View v) {
        // The text is built from the flags in this list; ItemCheckToggleListener flips those flags
        // when it is given the same list.
        String selectedItems = FillDynamicFormActivity.joinSelectedItems(items);
        this.textField.setText(selectedItems);
        // The dialog is dismissed only if it exists and is showing; otherwise only the text is
        // set.
        if (this.activity.optionsDialog != null && this.activity.optionsDialog.isShowing()) {
            this.activity.optionsDialog.dismiss();
        }
    }
}
