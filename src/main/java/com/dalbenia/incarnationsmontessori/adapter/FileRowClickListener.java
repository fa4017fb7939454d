/*
 * Reports a tapped file row's id to the adapter's listener, then redraws the list so the check
 * marks reflect whatever the listener now answers from isValid.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.SortableItem;

final class FileRowClickListener implements View.OnClickListener {
    final FileListAdapter3 adapter;

    FileRowClickListener(FileListAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int pos = (int) view.getTag();
        SortableItem item = adapter.files.get(pos);
        adapter.listener.showMessage(item.id);
        adapter.notifyDataSetChanged();
    }
}
