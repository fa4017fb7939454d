/*
 * Exercises the assignments screen after login: the pull-to-refresh list with its refresh, search
 * and long-press copy to the clipboard, and an assignment's detail activity with its files, HTML
 * description and share chooser. The list test changes a server row, refreshes, and checks the
 * MaxAssignmentID the refresh sent. rows and search come from EventsTest, and list unwraps the
 * pull-to-refresh view to the ListView inside it.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.fragment.EventsTest.rows;
import static com.dalbenia.incarnationsmontessori.fragment.EventsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailAssignmentActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the assignments, from the login on: the list with its refresh, search, copy and share,
 * and an assignment's details with its description, attachments and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsTest {
    /**
     * JUnit builds a new test object per test method, so each test gets its own rule instance.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Maya's assignments, opened from the home menu, once the list shows. */
    static NavigationActivity assignments() {
        // Logs in, takes the first child and opens its home screen.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Assignments").performClick();
        NavigationActivity screen = home(next(home), "assignments");
        // Ready once the inner list has an adapter.
        until(() -> list(screen).getAdapter() != null);
        return screen;
    }

    static ListView list(NavigationActivity screen) {
        // The pull-to-refresh view wraps a ListView; adapter, listeners and child rows are on that
        // inner view.
        return ((PullToRefreshListView) screen.findViewById(R.id.listview_assignments)).getRefreshableView();
    }

    // ------------------------------------------------------------------ the list

    @Test
    public void theListRefreshesSearchesAndCopiesAnAssignment() throws Exception {
        NavigationActivity screen = assignments();
        ListView list = list(screen);
        String shown = rows(list);
        // rows gives one line per row: title, subject, date and the View details link.
        assertTrue(shown, shown.startsWith("Shapes around us Maths 14/02/2025 View details\nRhyme recitation English"));
        // Five assignments in the first load.
        assertEquals(5, shown.split("\n").length);

        // The science teacher gives Rohan's section's assignment to Maya's section too.
        school.row("Assignments", "AssignmentID", "207").addProperty("BranchSectionID", 5601);
        ((PullToRefreshListView) screen.findViewById(R.id.listview_assignments)).setRefreshing();
        // After the change, assignment 207 comes back at the top; the refresh is the second call
        // and sends MaxAssignmentID 206.
        until(() -> rows(list).startsWith("Parts of a plant Science"));
        assertEquals("206", school.server.calls("Parent_get_assignments").get(1).get("MaxAssignmentID"));

        // A query that matches nothing sets the list to GONE.
        search(screen, "poem");
        assertEquals(View.GONE, list.getVisibility());
        // Upper-case letters in the titles still match the lower-case query.
        search(screen, "rhyme");
        assertEquals("Rhyme recitation English 07/02/2025 View details\n", rows(list));

        // The long press is fired through the listener itself at position and child 1, which
        // starts the fragment's action mode.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        AssignmentsFragment fragment = (AssignmentsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.content_navigation);
        // Copy runs from the action-mode menu; idling the main looper lets its toast show.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.item_copy, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Assignment Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds title, date and description on separate lines; its date differs from the
        // one the list row shows.
        assertEquals("Rhyme recitation\n03/02/2025\nLearn the rhyme Twinkle, twinkle to recite in class.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
    }

    // ------------------------------------------------------------------ an assignment

    @Test
    public void anAssignmentShowsItsDetailsAndFilesAndIsShared() {
        NavigationActivity screen = assignments();
        search(screen, "counting");
        // Opens the details of the single assignment the search left.
        tappable(list(screen), "View details").performClick();
        DetailAssignmentActivity detail = Robolectric.buildActivity(DetailAssignmentActivity.class, next(screen))
                .setup().get();
        ListView files = detail.findViewById(R.id.listview_assignments_filepath);
        until(() -> files.getAdapter() != null);
        // The files come from a separate call keyed on the assignment id, 202 for this one.
        assertEquals("202", school.server.calls("get_assignmentFilesByID").get(0).get("AssignmentID"));

        String shown = text(detail.findViewById(android.R.id.content));
        for (String expected : new String[] {"Counting 1 to 20", "Subject : Maths", "Assignment Date : 13/01/2025",
                "Submission Last Date : 17/01/2025", "Status : Evaluated", "MaxMarks : 10", "Counting worksheet"}) {
            assertTrue(shown, shown.contains(expected));
        }
        WebView description = detail.findViewById(R.id.assignment_description_detail);
        // The description is loaded as raw HTML data.
        assertEquals("<p>Complete the attached counting worksheet.</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);

        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = next(detail);
        // Share starts a chooser, which wraps the actual intent in EXTRA_INTENT; its text begins
        // with subject, title and description on separate lines.
        String body = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Maths\nCounting 1 to 20\nComplete the attached counting worksheet."));
    }
}
