/*
 * Orders SortableItem objects by startTime, largest first. For start times 200 and 100, compare
 * returns -1, so 200 sorts ahead; equal times return 0.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.SortableItem;

import java.util.Comparator;

/**
 * Comparator ordering two items descendingly by their dates
 *
 *
 */
final class FileEntryComparator implements Comparator {
    final FilePickerActivity activity;

    /**
     * Constructor
     *
     * @param filePickerActivity
     */
    FileEntryComparator(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        long cmpDate1 = ((SortableItem) object1).startTime;
        long cmpDate2 = ((SortableItem) object2).startTime;
        // Comparing with > and < keeps the sign correct for any pair of long values, with no
        // overflow from subtracting them.
        return cmpDate1 > cmpDate2 ? -1 : cmpDate1 < cmpDate2 ? 1 : 0;
    }
}
