/*
 * Opens ImageZoomInAndOutActivity for the item shown in the detail activity, passing the
 * activity's imagePath under the extra key ImagePath.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.view.View;

// Referenced classes of package com.dalbenia.incarnationsmontessori.activity:
//            SchoolStoreCatItemDetailActivity

final class ItemImageClickListener implements View.OnClickListener
{

    final SchoolStoreCatItemDetailActivity activity;

    ItemImageClickListener(SchoolStoreCatItemDetailActivity schoolstorecatitemdetailactivity)
    {
        super();
        activity = schoolstorecatitemdetailactivity;
    }

    public final void onClick(View view)
    {
        Intent imageIntent = new Intent(activity.context, ImageZoomInAndOutActivity.class);
        // imagePath is read at click time, not when the listener is created, so the zoom screen
        // gets whatever path the activity holds when tapped.
        imageIntent.putExtra("ImagePath", activity.imagePath);
        activity.startActivity(imageIntent);
    }
}
