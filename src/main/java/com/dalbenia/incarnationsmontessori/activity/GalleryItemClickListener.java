/*
 * Opens a tapped gallery entry in a viewer chosen by its file. Videos whose path contains "vimeo"
 * go to a web view activity, and other videos play in a dialog fragment. .jpg, .jpeg and .png
 * images open the image pager at the stored position, and anything else is handed to the system
 * with ACTION_VIEW. The entry comes from the index stored on the clicked view under
 * R.id.glide_tag, while the pager gets the position given to the constructor.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.fragment.VideoPlayDialogFragment;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;

import java.util.ArrayList;

final class GalleryItemClickListener implements View.OnClickListener {
    GalleryItemClickListener(final DetailGalleryActivity activity, final ArrayList list, final int position) {
        super();
        this.activity = activity;
        this.items = list;
        this.position = position;
    }

    public final void onClick(final View view) {
        // The tag must be an Integer set under R.id.glide_tag: a missing tag makes the unboxing
        // throw, and an index outside items throws IndexOutOfBoundsException.
        final int index = (int)view.getTag(R.id.glide_tag);
        // Entries without a path are ignored.
        if (((FilePathModelClass) this.items.get(index)).filePath != null) {
            // file type 2 is a video
            if (((FilePathModelClass) this.items.get(index)).fileId == 2) {
                if (((FilePathModelClass) this.items.get(index)).filePath.contains("vimeo")) {
                    final Intent intent = new Intent(this.activity.context, LearningVideoWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Path", ((FilePathModelClass) this.items.get(index)).filePath);
                    this.activity.context.startActivity(intent);
                }
                else {
                    final FragmentTransaction beginTransaction = this.activity.getFragmentManager().beginTransaction();
                    // A fragment already registered under the "dialog" tag is queued for removal
                    // in this transaction before the new player is created.
                    final Fragment fragmentByTag = this.activity.getFragmentManager().findFragmentByTag("dialog");
                    if (fragmentByTag != null) {
                        beginTransaction.remove(fragmentByTag);
                    }
                    beginTransaction.addToBackStack(null);
                    final Bundle arguments = new Bundle();
                    arguments.putString("VIDEO_URL", ((FilePathModelClass) this.items.get(index)).filePath);
                    (this.activity.videoDialog = new VideoPlayDialogFragment()).setArguments(arguments);
                    this.activity.videoDialog.show(this.activity.getSupportFragmentManager(), "dialog");
                }
            }
            else if (((FilePathModelClass) this.items.get(index)).filePath.toLowerCase().endsWith(".jpg") || ((FilePathModelClass) this.items.get(index)).filePath.toLowerCase().endsWith(".jpeg") || ((FilePathModelClass) this.items.get(index)).filePath.toLowerCase().endsWith(".png")) {
                final Intent intent2 = new Intent(this.activity.getApplicationContext(), GalleryImageViewPagerActivity.class);
                // The whole list goes to the pager, so its entries must be Parcelable for
                // putParcelableArrayListExtra.
                intent2.putParcelableArrayListExtra("array", this.items);
                intent2.putExtra("position", this.position);
                intent2.putExtra("title", this.activity.heading);
                this.activity.startActivity(intent2);
            }
            else {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if activity.context is not an
                // Activity; with no app able to handle the URI, startActivity throws
                // ActivityNotFoundException.
                final Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(((FilePathModelClass) this.items.get(index)).filePath));
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.context.startActivity(intent3);
            }
        }
    }

    final DetailGalleryActivity activity;
    final ArrayList items;
    final int position;
}
