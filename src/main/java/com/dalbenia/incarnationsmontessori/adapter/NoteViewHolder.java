/*
 * Caches a note row's text and its edit and delete icons so they can be reused when the row is
 * recycled.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NoteViewHolder {
ImageView editButton;
TextView noteText;
ImageView deleteButton;
}
