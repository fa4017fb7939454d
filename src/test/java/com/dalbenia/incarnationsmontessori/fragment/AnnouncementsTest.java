/*
 * Tests the announcements module end to end: it logs in, opens Announcements from the home menu
 * and drives the list fragment through its fields (adapter, progress dialog, year spinner, search
 * view, swipe layout). The browse test changes a server row, then loads more or refreshes, and
 * checks both the list text and the id bounds the recorded calls sent. The last test opens one
 * announcement in its detail activity, shows a full-screen video view, then downloads and opens an
 * attachment. Real spinner selection is switched on for the whole class and cleared after it.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailAnnouncementActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Jobs of the announcements, from the login on: browse the year's announcements (refresh, load
 * more), search them, and open one with its text and attachments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: the whole first page of the list is laid out
public class AnnouncementsTest {
    /**
     * JUnit builds a new test object per test method, so each test gets its own rule instance.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Set by announcements() so a test can read the intent the module starts next.
     */
    NavigationActivity module;

    /** The year list selects as a device's does: once, when laid out (not again at once as well). */
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void defaultSpinnerSelection() {
        // Cleared so later test classes in the same JVM get the default selection again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Maya's announcements, opened from the home menu, once the first page is shown. */
    AlertsFragment announcements() {
        // Logs in, takes the first child from the list and opens its home screen.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Announcements").performClick();
        module = home(next(home), "announcements");
        AlertsFragment shown = (AlertsFragment) module.getSupportFragmentManager().findFragmentById(R.id.content_navigation);
        // Waits for an adapter, the loading dialog gone and at least one row laid out; checking
        // rows before that would see an empty list.
        until(() -> shown.adapter != null && !shown.progressDialog.isShowing() && shown.announcementsList.getChildCount() > 0);
        return shown;
    }

    /** Drags the list down from its top, as a finger pulling to refresh. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // All events share the down time t and advance in time, so the layout reads them as one
        // gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves go from y=20 to y=780 in 40-pixel steps, twenty in all, then the finger lifts at
        // 800; the assert checks that this drag started a refresh.
        for (int y = 20; y <= 800; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        assertTrue(layout.isRefreshing());
        // The layout calls its listener when the spinner's settle animation ends, and Robolectric
        // plays no animation: the test calls it at that point.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, hence setAccessible before it is read.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Fails with the whole shown text as the message if the title is missing; otherwise its index
     * lets two titles' order be compared.
     */
    static int at(String shown, String title) {
        assertTrue(shown, shown.contains(title));
        return shown.indexOf(title);
    }

    // ------------------------------------------------------------------ browse

    @Test
    public void browsingNewestFirstWithRefreshAndLoadMore() throws Exception {
        AlertsFragment list = announcements();
        String shown = text(list.announcementsList);
        // The list opens with the newest announcement and its time.
        assertTrue(shown, shown.startsWith("Science exhibition\n03-Feb-2025 10:30 AM\n"));
        // A smaller index means higher in the list.
        assertTrue(shown, at(shown, "Republic Day celebration") < at(shown, "Fee reminder for the last term"));
        assertEquals("2024-2025", list.yearSpinner.getSelectedItem().toString());

        // Load more makes a second server call, which carries MinAnnouncementID 2 and brings back
        // the older Winter break.
        list.loadMoreText.performClick();
        until(() -> text(list.announcementsList).contains("Winter break"));
        assertEquals("2", school.server.calls("Get_StudentAnnouncements").get(1).get("MinAnnouncementID"));

        // Moves announcement 8 into year 12 with a later creation time, so after a refresh it
        // should lead the list.
        JsonObject late = school.row("Announcements", "AnnouncementID", "8");
        late.addProperty("AcademicYearID", 12);
        late.addProperty("CreatedOn", "2025-02-10T09:00:00");
        pull(list.swipeRefresh);
        until(() -> text(list.announcementsList).startsWith("Summer camp\n10-Feb-2025 09:00 AM\n"));
        // The refresh is the third call and sends MaxAnnouncementID 7; row 8 is above that bound
        // and comes back first.
        assertEquals("7", school.server.calls("Get_StudentAnnouncements").get(2).get("MaxAnnouncementID"));
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchingTheLoadedAnnouncements() {
        AlertsFragment list = announcements();
        // Matching ignores case: upper-case REHEARSAL finds the one row.
        list.searchView.setQuery("REHEARSAL", false);
        until(() -> list.announcementsList.getChildCount() == 1);
        assertTrue(text(list.announcementsList).startsWith("Annual day rehearsal\n"));

        list.searchView.setQuery("swimming", false);
        // A query matching nothing shows the message text.
        assertTrue(list.messageText.isShown());
        assertEquals("No Data Available", list.messageText.getText().toString());
        // An empty query brings back more than one row again.
        list.searchView.setQuery("", false);
        until(() -> list.announcementsList.getChildCount() > 1);
    }

    // ------------------------------------------------------------------ open one

    @Test
    public void openingAnAnnouncementShowsItsMessageAndAttachments() {
        AlertsFragment list = announcements();
        tappable(list.announcementsList, "Annual day rehearsal").performClick();
        Intent intent = next(module);
        // Robolectric records the started intent without launching it, so the detail activity is
        // built from that intent.
        DetailAnnouncementActivity detail = Robolectric.buildActivity(DetailAnnouncementActivity.class, intent).setup().get();
        View attachments = detail.findViewById(R.id.ll_attachments);
        // The wait is on the attachment area being shown before anything is read.
        until(attachments::isShown);

        assertEquals("Annual day rehearsal\n08-Jan-2025 09:15 AM\n", text(detail.findViewById(R.id.txv_subject)) + text(detail.findViewById(R.id.txv_date)));
        WebView message = detail.findViewById(R.id.wv_message);
        // The message is loaded as HTML data, so the check looks for its text within it.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Rehearsals for the annual day run every afternoon"));
        assertTrue(text(attachments), text(attachments).contains("Rehearsal schedule"));

        // A video of the message that the page plays full screen covers the screen until back.
        shadowOf(message).getWebChromeClient().onShowCustomView(new FrameLayout(detail), () -> { });
        assertTrue(detail.findViewById(R.id.videoLayout).isShown());
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back is taken by the video first: it restores ll_main and does not finish the activity.
        detail.onBackPressed();
        assertTrue(detail.findViewById(R.id.ll_main).isShown() && !detail.isFinishing());

        // The attachment is downloaded on the first tap and opened in a viewer on the next.
        ListView files = detail.findViewById(R.id.lst_files);
        // The first tap downloads to ClassFolder/Announcements on external storage; the wait is on
        // the file existing.
        files.getChildAt(0).findViewById(R.id.cv_files).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "ClassFolder/Announcements/rehearsal-schedule.pdf");
        until(saved::exists);
        // The same tap, now that the file exists, starts a VIEW intent typed as PDF.
        files.getChildAt(0).findViewById(R.id.cv_files).performClick();
        Intent viewer = next(detail);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }
}
