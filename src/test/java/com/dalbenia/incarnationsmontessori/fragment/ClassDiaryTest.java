/*
 * Walks the class diary from the login to a single entry under Robolectric. diary() logs in, picks
 * the first child and opens Daily Diary from the home screen; day() jumps to a date through the
 * calendar dialog; tapRow and cards touch and read the diary's RecyclerView. The first test checks
 * the moves between days and the refusal of future days against the recorded Get_StudentDairy
 * calls. The second checks the content of one day's card, and the third the detail screen it
 * opens, with its file list and the text it shares.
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
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailDairyActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Jobs of the class diary, from the login on: one day's diary and the moves between days, the
 * entries with their HTML and attachments, and an entry's details and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassDiaryTest {
    /**
     * Each test owns its rule instance, so call counts such as the single first Get_StudentDairy
     * call start from zero.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Maya's diary, opened from the home menu, showing today. */
    static NavigationActivity diary() {
        // The login helpers chain: the child list comes from the login, entry 0 of it is picked,
        // and the Daily Diary entry on the resulting Home screen leads to the classdiary screen.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Daily Diary").performClick();
        return home(next(home), "classdiary");
    }

    /** Picks the day in the calendar that the diary's calendar icon opens; returns the entries' list. */
    static RecyclerView day(NavigationActivity screen, int year, int month, int dayOfMonth) {
        screen.findViewById(R.id.img_calendar).performClick();
        // The calendar click shows the dialog fragment through work posted to the main looper. The
        // looper is drained first, so the fragment can then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based, as in java.util.Calendar, so 0 is January. Clicking OK then
        // applies the choice as a user would, and draining the looper again lets the diary start
        // loading the new day.
        picker.onDayOfMonthSelected(year, month, dayOfMonth);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the same list view the screen keeps, so callers can wait on its cards while the
        // new day loads.
        return screen.findViewById(R.id.listview_dairy);
    }

    /** Taps the row of a recycler list as a finger would: down and up over the row. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch point is the row's centre in the list's own coordinates, since getLeft and
        // getTop are relative to the parent RecyclerView.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the list rather than the row lets any touch listener on the
        // RecyclerView see a whole down-and-up gesture. The up comes 50 ms after the down, well
        // short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling afterwards delivers whatever the tap posted, such as the start of the detail
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the diary's cards, one card a line. */
    static String cards(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // getChildCount counts only the cards currently laid out, not every adapter item, which is
        // enough for the few entries of a test day.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Line breaks inside a card become spaces, so each card fits one line and startsWith
            // checks can match a card's first words.
            out.append(text(list.getChildAt(i)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    // ------------------------------------------------------------------ one day

    @Test
    public void oneDayAtATimeAndNoFutureDays() {
        NavigationActivity screen = diary();
        // The screen asks for today's diary on opening. Waiting for that one call first gives the
        // later count of one its meaning.
        until(() -> school.server.calls("Get_StudentDairy").size() == 1);
        screen.findViewById(R.id.img_right_arrow).performClick();
        // A right-arrow tap from today is refused with a toast. The count staying at one proves no
        // request for a future day was sent.
        assertEquals("Future dates are not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, school.server.calls("Get_StudentDairy").size());

        RecyclerView list = day(screen, 2025, 0, 15);
        until(() -> cards(list).contains("Maths"));
        List<Map<String, String>> asked = school.server.calls("Get_StudentDairy");
        // The last recorded call holds the chosen day as MM/dd/yyyy, so month index 0 and day 15
        // arrive as 01/15.
        assertEquals("01/15/2025", asked.get(asked.size() - 1).get("Date"));
        String shown = text(screen.findViewById(R.id.content_navigation));
        // The header shows the day before, then the chosen day with its weekday, then the day
        // after, in that text order.
        assertTrue(shown, shown.startsWith("14th Jan, 2025\n15th Jan, 2025\nWednesday\n16th Jan, 2025\n"));
        assertTrue(shown, cards(list).startsWith("English Class Work Home Work\nMaths Class Work Assignment"));

        // Tapping the next-day label moves forward one day. The two left-arrow taps then step back
        // to the chosen day and on to the day before it, which has no entries and shows the empty
        // message.
        screen.findViewById(R.id.txv_next_date).performClick();
        until(() -> cards(list).startsWith("EVS"));
        screen.findViewById(R.id.img_left_arrow).performClick();
        until(() -> cards(list).startsWith("English"));
        screen.findViewById(R.id.img_left_arrow).performClick();
        until(() -> screen.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No Diary Data", ((TextView) screen.findViewById(R.id.txv_no_data)).getText().toString());
    }

    // ------------------------------------------------------------------ the entries

    @Test
    public void entriesShowTheirHtmlAndAttachments() {
        // The first card of that day has class work and project work but no home work, plus
        // attachments and a note for parents.
        RecyclerView list = day(diary(), 2025, 0, 16);
        until(() -> cards(list).startsWith("EVS"));
        View card = list.getChildAt(0);
        assertEquals("EVS Class Work Project Work Attachments Note for parents Our family story\n", cards(list));
        // The class work HTML goes into a WebView as markup. The shadow records the last
        // loadDataWithBaseURL call, whose data is compared raw.
        assertEquals("<p>We talked about our families.</p>",
                shadowOf((WebView) card.findViewById(R.id.classwork_wv)).getLastLoadDataWithBaseURL().data);
        assertEquals("<p>Bring a photo of your family on Monday.</p>",
                shadowOf((WebView) card.findViewById(R.id.projectwork_wv)).getLastLoadDataWithBaseURL().data);
        // An entry without home work hides that whole section, so GONE is expected.
        assertEquals(View.GONE, card.findViewById(R.id.ll_home_work).getVisibility());
    }

    // ------------------------------------------------------------------ an entry

    @Test
    public void anEntryShowsItsFilesAndIsShared() {
        NavigationActivity screen = diary();
        RecyclerView list = day(screen, 2025, 0, 16);
        until(() -> cards(list).startsWith("EVS"));
        tapRow(list, 0);
        Intent opened = next(screen);
        // The tapped card's entry id travels as the DairyId extra; the default of 0 would mean the
        // extra was missing.
        assertEquals(303, opened.getIntExtra("DairyId", 0));
        DetailDairyActivity detail = Robolectric.buildActivity(DetailDairyActivity.class, opened).setup().get();
        ListView files = detail.findViewById(R.id.lst_dairy_attachments);
        // The detail screen fetches its files after setup, so the test waits for the list's
        // adapter before counting. The request carries the same id as a string.
        until(() -> files.getAdapter() != null);
        assertEquals("303", school.server.calls("get_StaffDiaryFilesByID").get(0).get("StaffDairyID"));
        assertEquals(2, files.getAdapter().getCount());
        assertEquals(View.VISIBLE, files.getChildAt(0).findViewById(R.id.download_image).getVisibility());
        // The time stamp and the subject are the only text in the detail window.
        assertEquals("16-Jan-2025 02:50 PM\nEVS\n", text(detail.getWindow().getDecorView()));

        // The share item starts a chooser, and the text to share sits in the Intent wrapped under
        // EXTRA_INTENT.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        String body = next(detail).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared body carries the subject, the time stamp and each work section with its HTML
        // tags stripped, so the paragraphs arrive as plain text.
        assertTrue(body, body.contains("\nEVS \n16-Jan-2025 02:50 PM \n\nClass Work:\n\nWe talked about our families."));
        assertTrue(body, body.contains("Project Work:\n\nBring a photo of your family on Monday."));
    }
}
