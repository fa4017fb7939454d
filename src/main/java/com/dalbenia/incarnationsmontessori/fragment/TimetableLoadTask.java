/*
 * Fetches a student's timetable for one academic year in the background, then on the UI thread
 * turns the reply into a header row plus one entry per period. It saves that list as JSON in the
 * fragment's preferences and rebuilds the day tabs and pager with today's day selected. The reply
 * object's WeekDayNames string is decoded by Gson through TimetableTypeToken, and its data array
 * holds the periods. doInBackground returns null, and the reply reaches onPostExecute through the
 * response field.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.DayPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.TimeTableEntry;
import com.dalbenia.incarnationsmontessori.model.WeekDay;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimetableLoadTask extends AsyncTask
{
    /**
     * Set in the background by fetchTimetable and read in onPostExecute; it stays null when the
     * call threw.
     */
    org.c.a.j response;
    final TimetableFragment fragment;

    @Override
    protected final void onPostExecute (final Object result)
    {
        Activity activity;
        JSONObject object;
        final String WeekDayNames;
        final com.google.gson.Gson json;
        final ArrayList<WeekDay> weekDays;
        final ArrayList<TimeTableEntry> timetableList;
        TimeTableEntry tableHead;
        TimeTableEntry tableEntry;
        int counter;
        JSONObject timetableObject;
        String subjectName;
        String time;
        String weekDayNo;
        // Defaults to the first tab when no week-day name matches today.
        int indexOfToday = 0;
        String dateFormatted;
        DayPagerAdapter adapter;
        try
        {
            if (this.response != null)
            {
                if (this.response.b ("Get_StudentTimeTable_NewResult") != null)
                {
                    final String jsonResponse = this.response.b ("Get_StudentTimeTable_NewResult")
                            .toString ();
                    try
                    {
                        object = new JSONObject (jsonResponse);
                        // WeekDayNames holds JSON text of its own, so it is read as a string and
                        // handed to Gson rather than walked with org.json.
                        WeekDayNames = object.getString ("WeekDayNames");
                        json = new com.google.gson.Gson ();
                        weekDays = (ArrayList<WeekDay>) json.fromJson (WeekDayNames,
                                new TimetableTypeToken (this).getType ());
                        final JSONArray days = object.getJSONArray ("data");
                        timetableList = new ArrayList<TimeTableEntry> ();
                        // The header row is always element 0 of the saved list, with an empty
                        // weekDayNo, ahead of the data rows.
                        tableHead = new TimeTableEntry ();
                        tableHead.subject = "Subject";
                        tableHead.duration = "Time";
                        tableHead.weekDayNo = "";
                        tableHead.teacherName = "Teacher";

                        timetableList.add (tableHead);
                        counter = 0;
                        while (counter < days.length ())
                        {
                            timetableObject = days.getJSONObject (counter);
                            // SubjectName, Duration and WeekDayNo are required: a missing one
                            // throws JSONException, which shows a toast and finishes the activity;
                            // only StaffName defaults to an empty string.
                            subjectName = timetableObject.getString ("SubjectName");
                            time = timetableObject.getString ("Duration");
                            String staffName = "";
                            weekDayNo = timetableObject.getString ("WeekDayNo");
                            if (timetableObject.has ("StaffName"))
                            {
                                staffName = timetableObject.getString ("StaffName");
                            }
                            tableEntry = new TimeTableEntry ();
                            tableEntry.subject = subjectName;
                            tableEntry.duration = time;
                            tableEntry.weekDayNo = weekDayNo;
                            tableEntry.teacherName = staffName;
                            timetableList.add (tableEntry);
                            counter++;
                        }
                        final String json2 = json.toJson (timetableList,
                                timetableList.getClass ());
                        // commit writes the preference synchronously, before the tabs and pager
                        // are rebuilt below.
                        fragment.prefsEditor.putString ("TimeTableKey", json2);
                        fragment.prefsEditor.commit ();
                        // I got the name of the day, now I have to find this
                        // day's position in the week days.
                        final SimpleDateFormat dateFormat = new SimpleDateFormat (
                                "EEEE", Locale.US);
                        // EEEE with Locale.US yields the full English day name, such as Monday,
                        // whatever the device language; it is compared case-insensitively with
                        // each weekDayName.
                        final Date dt = new Date ();
                        dateFormatted = dateFormat.format (dt);
                        // Old tabs are removed first, so a reload does not append a second set;
                        // tabs follow weekDays order, the same list DayPagerAdapter receives.
                        fragment.tabLayout.removeAllTabs ();
                        final Iterator iterator = weekDays.iterator ();
                        while (iterator.hasNext ())
                        {
                            final WeekDay weekDay = (WeekDay) iterator.next ();
                            final String weekDayAbbrev = weekDay.weekDayName;
                            if (dateFormatted.equalsIgnoreCase (weekDayAbbrev))
                            {
                                indexOfToday = weekDays.indexOf (weekDay);
                            }
                            fragment.tabLayout.addTab (fragment.tabLayout.newTab ().setText (
                                    weekDayAbbrev));
                        }
                        // 0 is TabLayout.MODE_SCROLLABLE, so the day tabs scroll instead of being
                        // squeezed to fit.
                        fragment.tabLayout.setTabMode (0);
                        // An empty list hides the pager and shows noDataText instead.
                        if (weekDays != null && weekDays.size () > 0)
                        {
                            adapter = new DayPagerAdapter (
                                this.fragment.getChildFragmentManager (), weekDays);
                            fragment.viewPager.setAdapter (adapter);
                            fragment.viewPager.setCurrentItem (indexOfToday);
                            fragment.viewPager.setVisibility (View.VISIBLE);
                            fragment.noDataText
                                    .setVisibility (View.GONE);
                        }
                        else
                        {
                            fragment.viewPager.setVisibility (View.GONE);
                            fragment.noDataText
                                    .setVisibility (View.VISIBLE);
                        }
                    }
                    catch (final JSONException error)
                    {
                        error.printStackTrace ();
                        // After the toast and finish, execution continues to the progress-dialog
                        // dismissal below.
                        Toast.makeText (fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT)
                                .show ();
                        fragment.activity.finish ();
                    }
                }
                else
                {
                    // A reply with no Get_StudentTimeTable_NewResult value gets the same
                    // network-error dialog as a null reply.
                    activity = fragment.activity;
                    AppUtils.showNetworkErrorDialog (activity);
                }
            }
            else
            {
                activity = fragment.activity;
                AppUtils.showNetworkErrorDialog (activity);
            }
            // Reached after the network-error and JSONException paths, but not when an exception
            // reaches the outer catch, which finishes the activity instead.
            if (fragment.progressDialog.isShowing ())
            {
                fragment.progressDialog.dismiss ();
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace ();
            Toast.makeText (fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT)
                    .show ();
            fragment.activity.finish ();
        }
    }

    @Override
    protected final void onPreExecute ()
    {
        // Shown on every run, unlike SynopsisEventsTask, which shows its dialog only on a first
        // load.
        fragment.progressDialog.show ();
    }

    public TimetableLoadTask (final TimetableFragment fragment)
    {
        super ();
        this.fragment = fragment;
    }

    private String fetchTimetable ()
    {
        try
        {
            // Both ids are parsed here, so a non-numeric value throws, is logged, and leaves
            // response null for the network-error branch.
            response = WebServiceClient.getStudentTimeTable (fragment.context,
                    Integer.parseInt (fragment.studentEnrollmentId),
                    Integer.parseInt (fragment.academicYearId));
        }
        catch (final Exception e)
        {
            e.printStackTrace ();
        }
        return null;
    }

    @Override
    protected final Object doInBackground (final Object[] arg)
    {
        return fetchTimetable ();
    }
}
