/*
 * Opens FillDynamicFormActivity for the form whose list position is in the clicked view's tag. It
 * passes the form's id, name and disclaimer as extras.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.FillDynamicFormActivity;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;

final class FillFormClickListener implements View.OnClickListener {
    final DynamicFormsAdapter adapter;

    FillFormClickListener(DynamicFormsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The Integer tag is set by DynamicFormsAdapter.getView on each bind and unboxed here.
        int pos = (Integer) view.getTag();
        DynamicForm form = adapter.forms.get(pos);
        Intent intent = new Intent(adapter.context, FillDynamicFormActivity.class);
        // NEW_TASK lets the adapter's context, which need not be an Activity, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FormId", form.formId);
        intent.putExtra("FormName",  form.formName);
        intent.putExtra("Disclaimer", form.disclaimer);
        adapter.context.startActivity(intent);
    }
}
