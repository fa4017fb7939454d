/*
 * Covers the event calendar, monthly events and event detail screens under Robolectric against the
 * test school server. Three helpers act as the user: choose picks a spinner value by its text,
 * rows reads every row the list's adapter can build, and search types into the toolbar's search
 * view. Each helper drains the main looper, so the screen has reacted before the test reads it.
 * The tests check the request parameters the server recorded, the rows after each filter, and the
 * detail screen with its attachment and share text.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailEventActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Jobs of the events, from the login on: the event calendar by month and year, the monthly events
 * by type with their search, and an event's details with its attachment and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Picks a spinner entry (and not as Robolectric's setSelection(int), which tells the listener twice). */
    static void choose(Spinner spinner, String value) {
        // Matching uses each item's toString, so the value must be the text the spinner shows; the
        // first match wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i).toString())) {
                // Passing false skips the selection animation. Draining the looper then delivers
                // onItemSelected, so the screen has reacted before this method returns.
                spinner.setSelection(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing value fails the test here, rather than leaving the old selection in place
        // unnoticed.
        throw new AssertionError("no " + value);
    }

    /** The texts of every row the list's adapter holds (the pull header has none), one row a line. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Asking the adapter rather than the ListView's children also reads rows not yet on
        // screen. A null convertView makes every row freshly built.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = text(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim();
            // Rows with no text are dropped, so a blank row adds no empty line.
            out.append(row.isEmpty() ? "" : row + "\n");
        }
        return out.toString();
    }

    /** Types into the toolbar's search field, as the user does. */
    static void search(NavigationActivity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the calendar

    @Test
    public void theCalendarShowsTheEventsOfTheChosenMonthAndYear() {
        NavigationActivity screen = module(1, "Event Calendar", "eventcalendar");
        View page = screen.findViewById(R.id.content_navigation);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.listview_eventcalender)).getRefreshableView();
        // The first Get_EventsList call is made on opening, for the child's enrolment id. Both
        // that call and a filled adapter are awaited before the spinners are touched.
        until(() -> school.server.calls("Get_EventsList").size() == 1 && list.getAdapter() != null);
        assertEquals("1002", school.server.calls("Get_EventsList").get(0).get("StudentEnrollmentID"));

        // Month and year are chosen one after the other, and the rows are read only after both are
        // set.
        choose(page.findViewById(R.id.static_spinner), "Dec");
        choose(page.findViewById(R.id.date_spinner), "2024");
        String december = rows(list);
        // Each row gives title, description, date and type, in date order. Only the event that has
        // an attachment also shows View Attachment.
        assertEquals("Science Fair Grade 1 to 3 projects on display. 06 Dec 2024 Academic View Attachment\n"
                + "Grade 3 PTM Parent-teacher meeting for Grade 3. 14 Dec 2024 Academic\n"
                + "Christmas School closed. 25 Dec 2024 Cultural\n", december);

        choose(page.findViewById(R.id.static_spinner), "Jan");
        choose(page.findViewById(R.id.date_spinner), "2025");
        // The same list object now holds only the events of the newly chosen month and year.
        assertEquals("Republic Day Flag hoisting at 8 am. 26 Jan 2025 Cultural\n", rows(list));
    }

    // ------------------------------------------------------------------ monthly events

    @Test
    public void monthlyEventsByTypeAndSearch() {
        NavigationActivity screen = module(1, "Monthly Events", "monthlyevents");
        View page = screen.findViewById(R.id.content_navigation);
        ListView list = page.findViewById(R.id.listview_newsletter);
        until(() -> list.getAdapter() != null);
        // The screen first asks for event type 1, and its list comes back newest first.
        assertEquals("1", school.server.calls("get_MonthlyEventsList").get(0).get("EventTypeID"));
        assertEquals("Grade 3 Spelling Bee 18 Jan 2025\nScience Fair 06 Dec 2024\n", rows(list));

        // Choosing Sports sends a new request with type 3. It is read from the last recorded call,
        // since earlier calls stay in the log.
        choose(page.findViewById(R.id.spn_event_types), "Sports");
        until(() -> rows(list).startsWith("Inter"));
        List<Map<String, String>> asked = school.server.calls("get_MonthlyEventsList");
        assertEquals("3", asked.get(asked.size() - 1).get("EventTypeID"));
        assertEquals("Inter-house Football 30 Nov 2024\n", rows(list));

        choose(page.findViewById(R.id.spn_event_types), "Academic");
        until(() -> rows(list).startsWith("Grade 3"));
        // Search narrows the Academic rows already shown, and rows are checked right after the
        // looper drains, without waiting on the server. Only titles containing the query remain,
        // and the lower-case spell matching Spelling shows case is ignored.
        search(screen, "spell");
        assertEquals("Grade 3 Spelling Bee 18 Jan 2025\n", rows(list));
        search(screen, "picnic");
        // A query with no match hides the list itself.
        assertEquals(View.GONE, list.getVisibility());
    }

    // ------------------------------------------------------------------ an event

    @Test
    public void anEventShowsItsDetailsAndAttachmentAndIsShared() {
        NavigationActivity screen = module(1, "Event Calendar", "eventcalendar");
        View page = screen.findViewById(R.id.content_navigation);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.listview_eventcalender)).getRefreshableView();
        until(() -> list.getAdapter() != null);
        choose(page.findViewById(R.id.static_spinner), "Dec");
        choose(page.findViewById(R.id.date_spinner), "2024");
        // Only the Science Fair row shows View Attachment, so tapping it opens that event's
        // details.
        tappable(list, "View Attachment").performClick();

        Intent opened = next(screen);
        // Robolectric does not launch the started activity, so it is built here from the intent
        // the tap fired.
        DetailEventActivity detail = Robolectric.buildActivity(DetailEventActivity.class, opened).setup().get();
        String shown = text(detail.findViewById(android.R.id.content));
        assertTrue(shown, shown.startsWith("Science Fair\nGrade 1 to 3 projects on display.\n"));
        ListView files = detail.findViewById(R.id.listview_event_filepath);
        View image = files.getAdapter().getView(0, null, files);
        // The first attachment is an image, so its image card is visible.
        assertEquals(View.VISIBLE, image.findViewById(R.id.cv_images).getVisibility());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = next(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String body = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Sharing goes through a chooser whose wrapped intent holds the text: the date, then the
        // title, each on its own line.
        assertTrue(body, body.contains("06 Dec 2024\nScience Fair\n"));
    }
}
