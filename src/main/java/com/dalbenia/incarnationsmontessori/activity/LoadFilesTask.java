/*
 * Loads the file picker's documents and images off the UI thread, merges them into one sorted
 * list, and then refreshes the list view. displayedFiles and allFiles on the activity are both
 * rebuilt with the same contents, in the same order.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

public final class LoadFilesTask extends AsyncTask {
    final FilePickerActivity activity;

    public LoadFilesTask(FilePickerActivity activity) {
        this.activity = activity;
    }
    
    private String loadFiles() {
        try {
            ArrayList documents = activity.loadDocuments();
            ArrayList images = activity.loadImages();
            activity.displayedFiles.clear();
            activity.displayedFiles.addAll(documents);
            activity.displayedFiles.addAll(images);

            // Collections.sort uses the elements' natural ordering, so they must be Comparable.
            // The sort runs before the copy so that allFiles gets the sorted order too.
            Collections.sort(activity.displayedFiles);
            activity.allFiles.clear();
            activity.allFiles.addAll(activity.displayedFiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadFiles();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (activity.activityHelper != null && activity.activityHelper.isShowing()) {
            activity.activityHelper.dismiss();
        }
        // Runs whether or not loading succeeded, after the loading dialog is closed.
        activity.updateListView();
    }

    @Override
    protected final void onPreExecute() {
        activity.activityHelper.show();
    }
}
