/*
 * Opens ViewDynamicFormActivity for the form whose list position is in the clicked view's tag. It
 * passes the form's id, name and entry date. DynamicFormsAdapter shows the view text only when
 * isFilled is 1.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.ViewDynamicFormActivity;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;

final class ViewFormClickListener implements View.OnClickListener {
    final DynamicFormsAdapter adapter;

    ViewFormClickListener(DynamicFormsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The Integer tag is set by DynamicFormsAdapter.getView on each bind and unboxed here.
        int pos = (Integer) view.getTag();
        DynamicForm form = adapter.forms.get(pos);
        Intent intent = new Intent(adapter.context, ViewDynamicFormActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FormId", form.formId);
        intent.putExtra("FormName",  form.formName);
        // Passed even when empty or null, since the adapter checks the entry date only for
        // display.
        intent.putExtra("EntryDate", form.entryDate);
        adapter.context.startActivity(intent);
    }
}
