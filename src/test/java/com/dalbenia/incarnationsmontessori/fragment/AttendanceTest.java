/*
 * Drives the attendance screen end to end under Robolectric against the test school server.
 * attendance() reaches the screen through the profile tests' shared helpers and waits for its
 * month table. One test reads the table's month rows, totals and pie chart. The other taps a month
 * row, follows the intent it fires into the day-wise screen, and checks the month sent to the
 * server and each day's morning and afternoon icons.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailAttendanceActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.n;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Attendance: the month table and pie chart, and a month's day-wise detail, from the login on. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * JUnit makes a fresh test object for each test method, so every test runs with its own rule
     * and its own record of server calls. That is why the call lists below can be read from index
     * 0.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Rohan's attendance screen, opened from the home menu, with its table shown. */
    static NavigationActivity attendance() {
        NavigationActivity module = module(1, "Attendance", "attendance");
        TableLayout table = module.findViewById(R.id.tl_attendance);
        // The table fills only once the server's reply is handled, so callers wait for its first
        // row rather than read an empty layout.
        until(() -> table.getChildCount() > 0);
        return module;
    }

    @Test
    public void theMonthTableAndThePieChart() {
        View screen = attendance().findViewById(R.id.content_navigation);
        String shown = text(screen);
        assertTrue(shown, shown.contains("Attendance for All Months"));
        // Each month reads name, attended over working days, then the percentage: 2.5/4 is 62.5,
        // 2/3 is 66.67 to two places, and 20/22 is 90.91. The Total row adds the months, so
        // 24.5/29 gives 84.48, and half days show as the .5.
        assertTrue(shown, shown.contains("June\n2.5/4\n62.5\nJuly\n2/3\n66.67\nAugust\n20/22\n90.91\nTotal\n24.5/29\n84.48"));
        // Child 0 is the header row, so June, July and August sit at 1, 2 and 3. The August row
        // must carry no click listener, while June below opens its days.
        TableRow august = (TableRow) ((TableLayout) screen.findViewById(R.id.tl_attendance)).getChildAt(3);
        assertFalse(august.getChildAt(0).hasOnClickListeners());
        n data = ((PieChart) screen.findViewById(R.id.piechart)).getData();
        Entry present = data.getDataSets().get(0).getEntries().get(0);
        // The first entry of the first data set is the present share. The int cast keeps only its
        // whole part, so the 24.5 present days of the total are met as 24.
        assertEquals(24, (int) present.getVal());
    }

    @Test
    public void aMonthOpensItsDaysWithTheirStatus() {
        NavigationActivity module = attendance();
        // The view that tappable finds for June in the table is clicked. next() then gives the
        // intent that click started, and the detail screen is built from it by hand, because
        // Robolectric does not launch started activities itself.
        tappable(module.findViewById(R.id.tl_attendance), "June").performClick();
        Intent intent = next(module);
        assertEquals(DetailAttendanceActivity.class.getName(), intent.getComponent().getClassName());
        DetailAttendanceActivity days = Robolectric.buildActivity(DetailAttendanceActivity.class, intent).setup().get();
        TableLayout table = days.findViewById(R.id.tl_daily_attendance);
        until(() -> table.getChildCount() > 0);
        assertEquals("June", days.getSupportActionBar().getTitle().toString());
        // June travels to the server as month number 6.
        assertEquals("6", school.server.calls("GetStudentAttendanceByMonth_New").get(0).get("month"));
        String shown = text(table);
        // The header cells Date, Morning and Afternoon come first, then the days in dd/MM/yyyy
        // form, earliest first.
        assertTrue(shown, shown.startsWith("Date\nMorning\nAfternoon\n03/06/2024\n04/06/2024\n"));
        // The daily rows sit inside a nested TableLayout at child 0. Its row 2 is the second day
        // after the header: a half day with a present morning and an absent afternoon.
        TableRow halfDay = (TableRow) ((TableLayout) table.getChildAt(0)).getChildAt(2);
        assertEquals(R.drawable.ic_action_right, icon(halfDay, 1));
        assertEquals(R.drawable.ic_action_wrong, icon(halfDay, 2));
    }

    private static int icon(TableRow row, int column) {
        // Each status cell is a layout holding one image view, whose background is the status
        // drawable.
        View image = ((ViewGroup) row.getChildAt(column)).getChildAt(0);
        // Robolectric's shadow of the drawable keeps the resource id it was created from, which
        // lets the test tell the right and wrong icons apart.
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }
}
