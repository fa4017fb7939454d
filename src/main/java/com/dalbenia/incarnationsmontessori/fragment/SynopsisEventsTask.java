/*
 * Runs one fetch of monthly events off the UI thread, then on the UI thread rebuilds the shared
 * static lists, stores each fetched row in the local Synopsis table and updates the fragment's
 * list and view visibility. doInBackground only stores the web-service reply in the response
 * field, and onPostExecute reads that field rather than the returned value. The ends of the sorted
 * merged list set the fragment's maxId and, on a first load, minId. pendingRefresh controls both
 * the progress dialog in onPreExecute and the minId update, and is handed back to the fragment at
 * the end of onPostExecute.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.EventsAdapter;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the monthly events list for the fragment's student, adding only events newer than the
 * fragment's maxId, and merges them with the synopses already held in
 * SynopsisFragment.allSynopses.
 */
public final class SynopsisEventsTask extends AsyncTask
{
    /**
     * Written by fetchEvents in the background and read by onPostExecute, which AsyncTask runs on
     * the UI thread after doInBackground returns; it stays null if the call threw.
     */
    org.c.a.j response;
    final SynopsisFragment fragment;

    @Override
    protected final void onPostExecute (final Object obj)
    {
        JSONArray results;
        SQLiteDatabase database;
        ContentValues cV;
        EventModelClass eventModelClass;
        EventModelClass model;
        int counter;
        // The dialog is dismissed before any result handling, so it closes on success, on a parse
        // failure and on a network error alike.
        if (fragment.dialogHelper != null && fragment.dialogHelper.isShowing ())
        {
            fragment.dialogHelper.dismiss ();
        }
        if (response != null)
        {
            try
            {
                fragment.pullToRefreshList.j ();
                if (response.b ("get_MonthlyEventsListResult") != null)
                {
                    // The reply value is turned into text and must be a JSON array; anything else
                    // raises JSONException and switches to the database fallback.
                    final String JsonResponce = response.b ("get_MonthlyEventsListResult").toString ();
                    try
                    {
                        results = new JSONArray (JsonResponce);
                        // synopsisList is rebuilt as field-by-field copies of allSynopses, so
                        // fetched events are appended after the known ones: held ids 5 and 3 plus
                        // fetched 8 and 7 give 5, 3, 8, 7 before sorting.
                        SynopsisFragment.synopsisList = null;
                        SynopsisFragment.synopsisList = new ArrayList<EventModelClass> ();
                        counter = 0;
                        while (counter < SynopsisFragment.allSynopses.size ())
                        {
                            model = new EventModelClass ();
                            model.eventId = SynopsisFragment.allSynopses.get (counter).eventId;
                            model.eventName = SynopsisFragment.allSynopses.get (counter).eventName;
                            model.classNames = SynopsisFragment.allSynopses.get (counter).classNames;
                            model.createdDate = SynopsisFragment.allSynopses.get (counter).createdDate;
                            model.filePath = SynopsisFragment.allSynopses.get (counter).filePath;
                            SynopsisFragment.synopsisList.add (model);
                            counter += 1;
                        }
                        // An empty result array skips the merge entirely; allSynopses and
                        // maxId keep their values, and only the visibility check below
                        // runs.
                        if (results.length () > 0)
                        {
                            for (counter = 0; counter < results.length (); counter += 1)
                            {
                                final JSONObject event = results.getJSONObject (counter);
                                // An absent key leaves an empty string and the row is still added
                                // and stored; an empty MonthlyEventID later fails Integer.parseInt
                                // during the sort, and that NumberFormatException reaches the
                                // outer catch.
                                String classNames = "";
                                String syn_ID = "";
                                String heading = "";
                                String date = "";
                                String synAttach = "";
                                if (event.has ("ClassNames"))
                                {
                                    classNames = event.getString ("ClassNames");
                                }
                                if (event.has ("MonthlyEventID"))
                                {
                                    syn_ID = event.getString ("MonthlyEventID");
                                }
                                if (event.has ("EventName"))
                                {
                                    heading = event.getString ("EventName");
                                }
                                if (event.has ("CreatedDate"))
                                {
                                    date = event.getString ("CreatedDate");
                                }
                                if (event.has ("FilePath"))
                                {
                                    if (event.getString ("FilePath") != null)
                                    {
                                        synAttach = event.getString ("FilePath");
                                    }
                                }
                                eventModelClass = new EventModelClass ();
                                eventModelClass.eventId = syn_ID;
                                eventModelClass.eventName = heading;
                                eventModelClass.classNames = classNames;
                                eventModelClass.createdDate = date;
                                eventModelClass.filePath = synAttach;
                                SynopsisFragment.synopsisList.add (eventModelClass);
                                final SchoolDatabaseHelper schoolDatabaseHelper = this.fragment.dbHelper;
                                final String userId = this.fragment.userId;
                                final String studentId = this.fragment.studentEnrollmentId;
                                // The writable database is opened and closed once per event, and
                                // each row is tagged with the fragment's userId and
                                // studentEnrollmentId.
                                database = schoolDatabaseHelper.getWritableDatabase ();
                                cV = new ContentValues ();
                                cV.put ("id", syn_ID);
                                cV.put ("Heading", heading);
                                cV.put ("classname", classNames);
                                cV.put ("Date", date);
                                cV.put ("Filepath", synAttach);
                                cV.put ("User_id", userId);
                                cV.put ("Student_enrolment_id", studentId);
                                // SQLiteDatabase.insert returns -1 on failure without throwing, so
                                // the event stays in the in-memory list either way.
                                database.insert ("Synopsis", null, cV);
                                database.close ();
                            }
                            if (SynopsisFragment.synopsisList.size () > 0)
                            {
                                // allSynopses is refilled before the sort, so it keeps the
                                // appended order while synopsisList is reordered; both lists hold
                                // the same model objects.
                                SynopsisFragment.allSynopses.clear ();
                                SynopsisFragment.allSynopses.addAll (SynopsisFragment.synopsisList);
                                // After the descending sort, 5, 3, 8, 7 becomes 8, 7, 5, 3, giving
                                // maxId 8 and, on a first load, minId 3.
                                Collections.sort (SynopsisFragment.synopsisList, new EventIdComparator2 (this));
                                // The next fetch passes maxId to the server, so this value
                                // limits what the following refresh asks for.
                                this.fragment.maxId = Integer.parseInt (SynopsisFragment.synopsisList.get (0).eventId);
                                // minId is set only on the first load; later refreshes add
                                // only newer events and leave the oldest unchanged.
                                if (this.fragment.pendingRefresh)
                                {
                                    this.fragment.minId = Integer.parseInt (SynopsisFragment.synopsisList.get (SynopsisFragment.synopsisList.size () - 1).eventId);
                                }
                                // Every successful merge builds a new adapter over the sorted list
                                // and attaches it to listView in place of any earlier one.
                                this.fragment.adapter = new EventsAdapter (this.fragment.context, SynopsisFragment.synopsisList);
                                this.fragment.adapter.notifyDataSetChanged ();
                                this.fragment.listView.setAdapter (this.fragment.adapter);
                                this.fragment.emptyMessage.setVisibility (View.GONE);
                                this.fragment.pullToRefreshList.setVisibility (View.VISIBLE);
                                this.fragment.loadMoreLayout.setVisibility (View.VISIBLE);
                            }
                            else
                            {
                                this.fragment.emptyMessage.setVisibility (View.VISIBLE);
                                this.fragment.pullToRefreshList.setVisibility (View.GONE);
                                this.fragment.loadMoreLayout.setVisibility (View.GONE);
                            }
                        }
                        // Runs for empty and non-empty result arrays alike: when the list holds
                        // any events, including those copied from allSynopses, it shows them
                        // scrolled to the top; otherwise it shows the empty message.
                        if (SynopsisFragment.synopsisList != null && SynopsisFragment.synopsisList.size () > 0)
                        {
                            this.fragment.listView.setSelection (0);
                            this.fragment.emptyMessage.setVisibility (View.GONE);
                            this.fragment.pullToRefreshList.setVisibility (View.VISIBLE);
                            this.fragment.loadMoreLayout.setVisibility (View.VISIBLE);
                        }
                        else
                        {
                            this.fragment.emptyMessage.setVisibility (View.VISIBLE);
                            this.fragment.pullToRefreshList.setVisibility (View.GONE);
                            this.fragment.loadMoreLayout.setVisibility (View.GONE);
                        }
                    }
                    catch (final JSONException e)
                    {
                        e.printStackTrace ();
                        // On malformed JSON the stored Synopsis rows are shown instead; rows
                        // inserted before the failing event stay in the table.
                        this.fragment.loadFromDatabase ();
                    }
                }
            }
            catch (final Exception e2)
            {
                // Other exceptions, such as a failed number parse, are only logged, and any view
                // changes made before them remain.
                e2.printStackTrace ();
            }
        }
        else
        {
            // A null response means the background call threw or returned null, so the user is
            // asked to retry.
            SynopsisFragment.showAlertDialog (
                    this.fragment,
                    "A network error occurred while communicating with the server. Please try again!");
        }
        // Reached on every path, including after logged exceptions, so a first load always ends
        // with resetPendingRefresh.
        if (this.fragment.pendingRefresh)
        {
            SynopsisFragment.resetPendingRefresh (this.fragment);
        }
    }

    @Override
    protected final void onPreExecute ()
    {
        // The progress dialog is shown only on the first load; later refreshes rely on
        // pullToRefreshList.
        if (this.fragment.pendingRefresh)
        {
            this.fragment.dialogHelper.show ();
        }
    }

    public SynopsisEventsTask (final SynopsisFragment fragment)
    {
        super ();
        this.fragment = fragment;
    }

    private String fetchEvents ()
    {
        try
        {
            // The server is asked only for events newer than maxId. A non-numeric
            // studentEnrolmentId throws here and is caught, so response stays null.
            response = WebServiceClient.getMonthlyEventsList (fragment.context, Integer.parseInt (fragment.studentEnrollmentId), 0L, fragment.maxId, 2, -1);
        }
        catch (final Exception e)
        {
            e.printStackTrace ();
        }
        // Always returns null; the reply travels through the response field instead.
        return null;
    }

    @Override
    protected final Object doInBackground (final Object[] arg)
    {
        return fetchEvents ();
    }
}
