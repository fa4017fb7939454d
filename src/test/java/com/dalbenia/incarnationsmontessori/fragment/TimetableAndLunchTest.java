/*
 * Drives the school app's timetable and lunch-menu modules under Robolectric against the test
 * school server held by the rule. Each module is opened through the shared module helper, and
 * every check polls with until, because the screens fill from background calls. The timetable test
 * checks the header, the five day tabs and one day's rows. The lunch test switches months through
 * the spinner and reads, through lastMenuCall, which GetStudentLunchDetails_App calls reached the
 * server.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The timetable's day tabs and the lunch menu of a chosen month, from the login on. */
@RunWith(RobolectricTestRunner.class)
public class TimetableAndLunchTest {
    /**
     * JUnit makes a new test object, and so a new rule object, for each test method.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void theWeekInDayTabsWithTheClassTeacher() {
        NavigationActivity module = module(0, "Timetable", "timetable");
        TabLayout tabs = module.findViewById(R.id.tabs);
        ViewPager pager = module.findViewById(R.id.pager);
        // Waits for the pager's adapter, since the tab and page checks below read what it
        // supplies.
        until(() -> pager.getAdapter() != null);
        assertEquals("Class Teacher  : Anita Rao", ((TextView) module.findViewById(R.id.cls_teacher)).getText().toString());
        // There are five day tabs and index 1 is Tuesday, so selecting it must move the pager to
        // page 1.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Tuesday", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        // Asks the adapter for the item at the current position to reach that day's fragment;
        // getCurrentItem is read after select, so it should already be 1.
        Fragment tuesday = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // The day's rows go into the tl_attendance table, so the wait is for the fragment's view
        // to exist and for that table to hold at least one child.
        until(() -> tuesday.getView() != null && ((android.view.ViewGroup) tuesday.getView().findViewById(R.id.tl_attendance)).getChildCount() > 0);
        assertEquals(1, pager.getCurrentItem());
        // text joins the visible texts with line breaks, so each row reads time, subject, teacher,
        // and the break row shows -- as its teacher.
        String shown = text(tuesday.getView());
        assertTrue(shown, shown.startsWith("Time\nSubject\nTeacher\n08:30 - 09:15\nPractical Life\nAnita Rao\n"));
        assertTrue(shown, shown.contains("10:00 - 10:20\nBreak\n--\n10:20 - 11:05\nArt\nAnita Rao\n"));
    }

    @Test
    public void theMenuOfAChosenMonthIsKeptOnThePhone() {
        NavigationActivity module = module(0, "Lunch Menu", "lunchmenu");
        Spinner months = module.findViewById(R.id.static_spinner);
        ListView menu = module.findViewById(R.id.listview_lunch);
        // Waits for both the month list and at least one menu request, since the first load asks
        // the server for the selected month.
        until(() -> months.getAdapter() != null && !school.server.calls("GetStudentLunchDetails_App").isEmpty());
        // The list opens on May 2025, and its menu has three rows.
        assertEquals("May 2025", months.getSelectedItem().toString());
        until(() -> menu.getAdapter() != null && menu.getChildCount() == 3);
        assertTrue(text(menu), text(menu).startsWith("02 May 2025\nLemon rice, curd and papaya\n05 May 2025\n"));

        String april = "07 April 2025\nVegetable pulao, raita and banana\n08 April 2025\nChapati, dal and carrot salad\n";
        // setSelection(int) under Robolectric tells the listener twice; a pick from the list tells it once.
        months.setSelection(10, false);
        until(() -> april.equals(text(menu)));
        assertEquals("4", lastMenuCall().get("Month"));

        // Going back to May must not reach the server again: the call count taken before the
        // selection must still match afterwards, because that month's menu was already fetched.
        int calls = school.server.calls("GetStudentLunchDetails_App").size();
        months.setSelection(11, false);
        until(() -> menu.getChildCount() == 3);
        assertEquals(calls, school.server.calls("GetStudentLunchDetails_App").size());

        months.setSelection(0, false);
        // June has no menu, so the list is hidden and the alert text takes its place.
        until(() -> "6".equals(lastMenuCall().get("Month")) && menu.getVisibility() == View.GONE);
        assertEquals("No Data Available", ((TextView) module.findViewById(R.id.alert_message_text)).getText().toString());
    }

    /**
     * Returns the parameter map of the most recent menu request; with no calls yet, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private Map<String, String> lastMenuCall() {
        List<Map<String, String>> calls = school.server.calls("GetStudentLunchDetails_App");
        return calls.get(calls.size() - 1);
    }
}
