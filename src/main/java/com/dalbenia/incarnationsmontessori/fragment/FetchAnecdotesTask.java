/*
 * Fetches anecdotal records for the fragment's enrollment, section and academic year in the
 * background, keeping the web result in the response field because doInBackground returns null.
 * onPostExecute dismisses the progress dialog, parses the result string as a JSON array into
 * AnecdotalRecord objects in fragment.anecdotes, binds a new AnecdoteAdapter to anecdotesList, and
 * toggles between the list and the no-data text. Each record requires every key, since getString
 * and getInt throw JSONException when one is absent. A null response or a null result shows the
 * network-error dialog from AppUtils. onPreExecute shows the progress dialog with no null check,
 * so the fragment must create it before executing the task.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.AnecdoteAdapter;
import com.dalbenia.incarnationsmontessori.model.AnecdotalRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAnecdotesTask extends AsyncTask {
    /**
     * Set in the background, read in onPostExecute; stays null when any id fails to parse or the
     * call throws.
     */
    org.c.a.j response;
    final AnecdotesFragment fragment;

    public FetchAnecdotesTask(AnecdotesFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Method to fetch Anecdotes
     */
    private String fetchAnecdotes() {
        try {

            // enrollmentId, sectionId and academicYearId must all hold integers; a parse failure
            // is caught below and leaves response null.
            response = SchoolWebService.getStudentAnecdotes(fragment.context, Integer.parseInt(fragment.enrollmentId), Integer.parseInt(fragment.sectionId),Integer.parseInt(fragment.academicYearId));
            Log.v(AnecdotesFragment.TAG, "soapObject ::" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchAnecdotes();

    }

    @Override
    protected void onPostExecute(Object o) {
        // o is always null here, so the cast to String succeeds.
        super.onPostExecute((String) o);
        if(fragment.progressDialog != null){
            if (fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }

        if (response != null) {

            if (response.b("Get_StudentAnecdotesResult") != null) {
                String resultString = response.b("Get_StudentAnecdotesResult").toString();
                Log.e(AnecdotesFragment.TAG, "Get_StudentAnecdotesResult ::" + resultString);

                try {
                    JSONArray resultArray = new JSONArray(resultString);

                    // Cleared first so each run replaces the old records.
                    fragment.anecdotes.clear();
                    if (resultArray.length() > 0) {
                        for (int j = 0; j < resultArray.length(); j++) {
                            JSONObject jsonObject = resultArray.getJSONObject(j);

                            // Unlike the academic-years task, missing keys are not defaulted: the
                            // first absent one throws, the catch below logs it, and records parsed
                            // before it stay in anecdotes with no adapter set for this run.
                            String anecdotesName = jsonObject.getString("AnecdotesName");
                            int studentEnrollmentId = jsonObject.getInt("StudentEnrollmentID");
                            int ID = jsonObject.getInt("ID");
                            String remarks = jsonObject.getString("Remarks");
                            String userName = jsonObject.getString("UserName");
                            String fullName = jsonObject.getString("FullName");
                            String date = jsonObject.getString("Date");
                            String imageURL = jsonObject.getString("ImageURL");


                            // An empty FullName is shown as "whole class".
                            if (fullName.length() == 0) {
                                fullName = "whole class";
                            }
                            AnecdotalRecord anecdotalRecord = new AnecdotalRecord();
                            anecdotalRecord.anecdotesId = ID;
                            anecdotalRecord.anecdotesName = anecdotesName;
                            anecdotalRecord.appliedBy = userName;
                            anecdotalRecord.date = date;
                            anecdotalRecord.imageUrl = imageURL;
                            anecdotalRecord.remarks = remarks;
                            anecdotalRecord.studentEnrollmentId = studentEnrollmentId;
                            anecdotalRecord.studentName = fullName;

                            fragment.anecdotes.add(anecdotalRecord);
                        }
                    }
                    // A fresh adapter is created on every run rather than updating the old one.
                    fragment.adapter = new AnecdoteAdapter(fragment.context, fragment.activity, fragment.anecdotes);
                    // anecdotesList is the list view here, and messageText the no-data text.
                    fragment.anecdotesList.setAdapter(fragment.adapter);
                    // Exactly one of the list and the no-data text is visible after a successful
                    // parse, including for an empty array.
                    if (fragment.anecdotes.size() > 0) {
                        fragment.messageText.setVisibility(View.GONE);
                        fragment.anecdotesList.setVisibility(View.VISIBLE);
                    } else {
                        fragment.messageText.setVisibility(View.VISIBLE);
                        fragment.anecdotesList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A response without the result key is treated the same as no response.
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } else {
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Unlike the other tasks, progressDialog must already be non-null here.
        fragment.progressDialog.show();
    }
}
