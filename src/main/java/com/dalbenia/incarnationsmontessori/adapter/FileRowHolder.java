/*
 * Caches one file row's check, icon, name and date-and-size views plus its clickable layout, kept
 * as the row's tag for reuse.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FileRowHolder {
    ImageView checkView, iconView;
    TextView fileNameView, dateTimeView;
    RelativeLayout rowLayout;
    final FileListAdapter3 adapter;

    FileRowHolder(FileListAdapter3 adapter) {
        this.adapter = adapter;
    }
}
