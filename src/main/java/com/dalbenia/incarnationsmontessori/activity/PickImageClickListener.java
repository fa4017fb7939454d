/*
 * Opens the system gallery picker for an image field of the dynamic form. The column of the
 * clicked view is stored as currentField before the picker starts, and the activity's result comes
 * back under imageRequestCode.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.DynamicFormColumn;

final class PickImageClickListener implements View.OnClickListener {
    final FillDynamicFormActivity activity;
    
    PickImageClickListener(FillDynamicFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This reads the tag stored under the key R.id.glide_tag, not the plain tag that
        // ColumnEditClickListener reads.
        activity.currentField = (DynamicFormColumn) v.getTag(R.id.glide_tag);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.activity.startActivityForResult(galleryIntent, activity.imageRequestCode);
    }
}
