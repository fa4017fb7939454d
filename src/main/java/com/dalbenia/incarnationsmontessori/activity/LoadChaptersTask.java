/*
 * Loads a subject's chapters for LearningSubjectChaptersActivity. onPreExecute shows the
 * activity's progress dialog. doInBackground calls SchoolWebService.getSubjectChapters with the
 * subject GUID and the numeric user id, and keeps the reply in request. onPostExecute runs on the
 * main thread, parses the reply into chapterList, binds a ChapterAdapter and switches between the
 * list and the no-data view.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.ChapterAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.lang.reflect.Type;

public final class LoadChaptersTask extends AsyncTask {

   final  LearningSubjectChaptersActivity activity;

    public LoadChaptersTask(LearningSubjectChaptersActivity learningSubjectChaptersActivity) {
        this.activity = learningSubjectChaptersActivity;
    }
    /**
     * Written by the background call and read in onPostExecute; it stays null when the call or the
     * parseInt of userId throws, which leads to the network error dialog.
     */
    j request;

    private String loadChapters() {

        try {

            request = SchoolWebService.getSubjectChapters(this.activity.context,
                    this.activity.subjectGuid, Integer.parseInt(this.activity.userId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null; the result travels through request instead.
        return null;
    }


    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadChapters();
    }

    @Override
    protected final void onPostExecute(Object result) {

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (request != null) {
            try {
                // A reply with no value for the result name is handled like a failed call.
                if (request.b("Get_SubjectChapters_NewResult") != null) {
                    String chaptersStr = request.b(
                            "Get_SubjectChapters_NewResult").toString();
                    // The raw JSON string is also kept on the activity as chaptersJson.
                    activity.chaptersJson = chaptersStr;
                    activity.chapterList.clear();

                    Gson gson = new Gson();
                    Type type = new ChapterListTypeToken2(this).getType();
                    // Gson's result replaces the list object rather than refilling the cleared
                    // one, so any earlier reference to the old chapterList stays empty.
                    activity.chapterList = gson
                            .fromJson(chaptersStr, type);

                    ChapterAdapter adapter = new ChapterAdapter(
                            activity.context, LearningSubjectChaptersActivity.instance,
                            activity.chapterList, activity.subjectName);
                    activity.chapterListView.setAdapter(adapter);

                    // An empty JSON array gives size 0, which shows the no-data view instead of
                    // the list.
                    if (activity.chapterList.size() > 0) {
                        activity.noDataView.setVisibility(View.GONE);
                        activity.chapterListView.setVisibility(View.VISIBLE);
                    } else {
                        activity.noDataView.setVisibility(View.VISIBLE);
                        activity.chapterListView.setVisibility(View.GONE);
                    }

                } else {
                    AppUtils.showNetworkErrorDialog(LearningSubjectChaptersActivity.instance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showNetworkErrorDialog(LearningSubjectChaptersActivity.instance);
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog.show();
    }

}
