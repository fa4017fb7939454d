/*
 * Draws one weekday's timetable as a three-column table of time, subject and teacher from a JSON
 * list kept in shared preferences under TimeTableKey. The day comes from the WeekDay passed to the
 * constructor, stored as its weekDayNo in text form. onActivityCreated parses the whole list with
 * Gson, keeps the entries for that day and builds rows through createHeaderCell and
 * createDataCell. A no-data message appears when no row for the day is drawn, and onResume logs a
 * page event to Firebase Analytics.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.TimeTableEntry;
import com.dalbenia.incarnationsmontessori.model.WeekDay;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 *
 */
@SuppressLint("ValidFragment")
public class DayFragment extends Fragment {

    private Context context;
    private Typeface typeface;
    private TableLayout timetableLayout;
    private TextView noDataText;

    private String dayId;
    /**
     * Replaced by the Gson result whenever stored JSON exists; otherwise the cleared empty list
     * remains and only the no-data text appears.
     */
    private ArrayList<TimeTableEntry> timetableEntries = new ArrayList<>();
    public static final String tag = "com.dalbenia.incarnationsmontessori.fragment.DayFragment";


    /**
     * The system recreates the fragment with the no-argument constructor, which knows no day.
     */
    public DayFragment() {
    }

    /**
     * The day number is stored as text and later compared with each entry's weekDayNo through
     * equals.
     */
    public DayFragment(WeekDay day) {
        dayId = String.valueOf(day.weekDayNo);
    }

    /**
     * Header cells are upper-cased, bold and red, and each takes an equal share of the row width
     * through weight 1.
     */
    private TextView createHeaderCell(String label) {

        TextView text = new TextView(context);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, 1);

        text.setLayoutParams(layoutParams);
        text.setText(label);
        text.setAllCaps(true);
        text.setTextSize(16);
        text.setTextColor(Color.RED);
        text.setTypeface(typeface, Typeface.BOLD);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(R.drawable.border);
        text.setPadding(5, 7, 5, 7);

        return text;
    }

    /**
     * The caller chooses the text colour, passing red for breaks and unknown subjects and black
     * otherwise.
     */
    private TextView createDataCell(String label, int color) {

        TextView text = new TextView(context);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT, 1);

        text.setLayoutParams(layoutParams);
        text.setText(label);
        text.setAllCaps(true);
        text.setTextSize(16);
        text.setTextColor(color);
        text.setTypeface(typeface);
        text.setBackgroundResource(R.drawable.border);
        text.setGravity(Gravity.CENTER);
        text.setPadding(5, 10, 5, 10);

        return text;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        timetableLayout = (TableLayout) getView().findViewById(R.id.tl_attendance);
        noDataText = (TextView) getView().findViewById(R.id.nodata_text);
        noDataText.setVisibility(View.GONE);
        noDataText.setTypeface(typeface);

        timetableEntries.clear();
        Gson gson = new Gson();
        String timetableKey = context.getSharedPreferences("", context.MODE_PRIVATE).getString("TimeTableKey", null);
        // The Type from DayListTypeToken tells Gson the element type of the list it builds from
        // the stored JSON.
        Type type = new DayListTypeToken(this).getType();

        if (timetableKey != null) {
            timetableEntries = gson.fromJson(timetableKey, type);
        }

        // Clearing first means that running onActivityCreated again does not stack a second copy
        // of the rows.
        timetableLayout.removeAllViews();
        TableRow tableRow;
        boolean hasEntries = false;

        for (int index = 0; index < timetableEntries.size(); index++) {

            TimeTableEntry timeTableEntry = timetableEntries.get(index);
            tableRow = new TableRow(context);

            // The entry at index 0 only triggers the header row; its own time, subject and teacher
            // are never drawn, and it is not checked against the day. So the header appears
            // whenever the list has at least one entry.
            if (0 == index) {
                TextView timeText = createHeaderCell("Time");
                TextView subjectText = createHeaderCell("Subject");
                TextView teacherText = createHeaderCell("Teacher");

                tableRow.addView(timeText);
                tableRow.addView(subjectText);
                tableRow.addView(teacherText);

                tableRow.setBackgroundColor(getResources().getColor(R.color.yellow));
                timetableLayout.addView(tableRow);
            } else {
                // Calls equals on the entry's weekDayNo, so that field must not be null; when the
                // no-argument constructor was used, dayId is null and no entry matches.
                if (timeTableEntry.weekDayNo.equals(dayId)) {
                    String duration = timeTableEntry.duration;
                    // An entry whose duration is null, empty or the literal text "null" in any
                    // case is skipped altogether, even if its subject and teacher are set.
                    if (duration != null && duration.length() > 0 && !duration.equalsIgnoreCase("null")) {
                        String subject = "--";
                        // Missing, empty or literal "null" subject and teacher values are shown as
                        // "--".
                        if (timeTableEntry.subject != null && timeTableEntry.subject.length() > 0 && !timeTableEntry.subject.equalsIgnoreCase("null")) {
                            subject = timeTableEntry.subject;
                        }

                        String teacher = "--";
                        if (timeTableEntry.teacherName != null && timeTableEntry.teacherName.length() > 0 && !timeTableEntry.teacherName.equalsIgnoreCase("null")) {
                            teacher = timeTableEntry.teacherName;
                        }

                        int color = Color.BLACK;

                        // Red marks a break or an unknown subject: "Break" or "--" gives red,
                        // while "Maths" stays black.
                        if (subject != null && subject.equalsIgnoreCase("break") || subject.equalsIgnoreCase("--")) {
                            color = Color.RED;
                        }

                        TextView timeText = createDataCell(duration, color);
                        TextView subjectText = createDataCell(subject, color);
                        TextView teacherText = createDataCell(teacher, color);

                        tableRow.addView(timeText);
                        tableRow.addView(subjectText);
                        tableRow.addView(teacherText);

                        timetableLayout.addView(tableRow);
                        // Set only for rows drawn for this day, so the header row alone does not
                        // count as data.
                        hasEntries = true;
                    }
                }
            }
        }

        // If the list has entries but none for this day, the header row and the no-data text are
        // both visible.
        if (hasEntries) {
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        String developerId = context.getSharedPreferences("", context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", developerId);
        // send event
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.logEvent("PAGE_TIME_TABLE_DAY", params);
    }
}
