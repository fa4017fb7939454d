/*
 * Drives the parent app under Robolectric against the school server held by SchoolServerRule,
 * checking the messages tabs and the chat with teachers end to end. Shared helpers find a page
 * fragment, including one inside a tab's child fragment manager, and wait until a pull-to-refresh
 * list holds an exact number of rows. Others type into the toolbar search and click or long-press
 * shown rows. The tests pair these helpers with the server's recorded requests, so each check
 * covers both what a screen shows and what it sent. Each test opens its module afresh through
 * module() and then reads requests from school.server.calls.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.MessagesFragment;
import com.dalbenia.incarnationsmontessori.fragment.ParentChatFragment;
import com.dalbenia.incarnationsmontessori.fragment.SMSMessagesFragment;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.n;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Jobs of the messages tabs and of the chat with teachers, from the login on: the school's
 * messages and the SMS messages with their search, copy and share; the teachers, a thread with
 * one of them, a reply and a new message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndChatTest {
    /**
     * Each test gets its own server. Tests edit its tables with row(...) and read its requests
     * through server.calls(name), which gives one map of parameters per call.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Returns the first fragment of the type among the activity's fragments, also looking one
     * level down into each fragment's child manager. Deeper nesting is not searched, and if
     * nothing matches the test fails with an AssertionError naming the type.
     */
    static <T extends Fragment> T page(NavigationActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // The message tabs hold their pages in their own fragment manager.
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab)) {
                    return type.cast(tab);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits until the page's list shows the given number of messages, then returns the inner
     * ListView. The adapter counts one item more than the messages, so a size of 2 waits for a
     * count of 3. The child-count check makes sure the rows are laid out before their text is
     * read.
     */
    static ListView rows(View page, int size) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.listview_messages)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == size + 1 && list.getChildCount() >= size);
        return list;
    }

    /** Types into the toolbar's search field, which the shown list wires to itself. */
    static void search(NavigationActivity screen, String query) {
        // Fails if the toolbar hides the search item on the current page. The item is expanded as
        // a tap would expand it, and the query is typed without submitting, so the list filters on
        // the text change alone.
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        assertTrue(item.isVisible());
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        // Runs the main looper's pending work so the filtered rows are in place before the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list from its end, as the gesture would (the stand-in draws no pull footer). */
    static void pullUp(PullToRefreshListView list) throws Exception {
        // Reads the listener the list keeps in the private refreshListener field of
        // PullToRefreshBase. setAccessible lets the test read a field it could not reach
        // otherwise, and calling the listener directly runs what a drag would run.
        Field listener = PullToRefreshBase.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        ((n<?>) listener.get(list)).a();
    }

    /** The shown row whose text starts with the given text. */
    static View row(ListView list, String start) {
        // Only rows laid out as children are searched, so a row scrolled off screen is not found.
        // Matching is by prefix and the first match wins, so when two rows share a prefix the
        // upper one is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(start)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + start);
    }

    /**
     * Clicks through the list using the adapter position from getPositionForView, so the item
     * click listener gets the same position a real tap gives, with the list's extra item counted.
     */
    static void tap(ListView list, String label) {
        View row = row(list, label);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    // ------------------------------------------------------------------ school messages

    @Test
    public void theSchoolsMessagesNewestFirstWithSearchRefreshAndTheOfflineCopy() throws Exception {
        // Tab 1 of the messages module holds the school's own messages; tab 0 holds the SMS
        // messages.
        NavigationActivity screen = module(0, "Messages", "messages");
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Regular Messages", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        View page = page(screen, MessagesFragment.class).getView();
        // Two messages, the newer first, each row reading heading, then body, then date.
        String shown = text(rows(page, 2));
        assertTrue(shown, shown.startsWith("Fee Reminder\nThe second term fee is due by 30 November.\n20 Nov 2024\n"
                + "Casa Parent Orientation\n"));

        // The lower-case query still finds the capitalised heading, and only that message stays in
        // the list.
        search(screen, "orientation");
        assertEquals("Casa Parent Orientation", text(rows(page, 1)).split("\n")[0]);

        // A new message for the account; pulling down fetches it and stores it with the others.
        school.row("ParentMessages", "MessageID", "3").addProperty("UserID", 501);
        PullToRefreshListView pull = page.findViewById(R.id.listview_messages);
        // setRefreshing starts the same refresh as a pull down; afterwards the list holds three
        // messages with the new one on top.
        pull.setRefreshing();
        shown = text(rows(page, 3));
        assertTrue(shown, shown.startsWith("Science Fair\nGrade 3 science fair"));
        // DISTINCT on the heading counts each message once, so extra stored copies of a message do
        // not change the count. A count of 3 shows the new message joined the two already in the
        // local Messages table for user 501.
        Cursor stored = new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT DISTINCT Message_Heading FROM Messages WHERE User_id=?", new String[] {"501"});
        assertEquals(3, stored.getCount());
        stored.close();

        // Pulling up asks for the messages older than the oldest one held.
        ListView list = pull.getRefreshableView();
        // The old adapter object is kept because a different adapter object marks the end of the
        // pull-up load.
        ListAdapter before = list.getAdapter();
        pullUp(pull);
        until(() -> list.getAdapter() != before);
        // Index 2 is the third request: first the opening load, then the pull down, then the pull
        // up. The pull up sends 1 as MinMessageID.
        assertEquals("1", school.server.calls("Parent_get_messages").get(2).get("MinMessageID"));
        // Taking the extra item off leaves three messages, so the pull up added none.
        assertEquals(3, list.getAdapter().getCount() - 1);
    }

    // ------------------------------------------------------------------ copy and share

    /** A long press on a row, as the list reports it. */
    static void longPress(ListView list, int position) {
        // Calls the list's long-click listener directly with the child at that index, using the
        // same index as the adapter position. Position 1 is the first message because the extra
        // item sits at position 0, as the copy of the newest message below shows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressedMessageIsCopiedOrShared() {
        // Tab 1 is selected before the page is looked up, so the school's messages are the shown
        // list.
        NavigationActivity screen = module(0, "Messages", "messages");
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView list = rows(page(screen, MessagesFragment.class).getView(), 2);
        View decor = screen.getWindow().getDecorView();

        // Copy puts the message on the clipboard as heading, date, then body, an order unlike the
        // row's heading, body, date.
        longPress(list, 1);
        tappable(decor, "Copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Fee Reminder\n20 Nov 2024\nThe second term fee is due by 30 November.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Message Copied", ShadowToast.getTextOfLatestToast());

        // A tap on a message closes the actions.
        longPress(list, 2);
        // The actions show in the window's decor as views holding the word Share; a tap on any
        // message must remove them.
        assertTrue(text(decor).contains("Share"));
        tap(list, "Fee Reminder");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(decor).contains("Share"));

        longPress(list, 2);
        tappable(decor, "Share").performClick();
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND intent. Its text again reads
        // heading, date, then body.
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Casa Parent Orientation\n04 Nov 2024\nDear Parent"));
    }

    // ------------------------------------------------------------------ SMS messages

    @Test
    public void theSmsMessagesOfTheChildAndTheirSearch() {
        NavigationActivity screen = module(0, "Messages", "messages");
        // Tab 0 is the SMS tab, and its page is built without any tab being selected.
        assertEquals("SMS Messages", ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).getText());
        View page = page(screen, SMSMessagesFragment.class).getView();
        // The SMS request is made with the child's enrollment id, 1001.
        assertEquals("1001", school.server.calls("GET_SMSToStudent").get(0).get("StudentEnrollmentID"));
        // Two messages, the newest first, each row reading the text, then the date and time.
        String shown = text(rows(page, 2));
        assertTrue(shown, shown.startsWith("Casa pickup time changes to 12:30 pm from Monday.\n28 Nov 2024 04:20 PM\n"));
        assertTrue(shown, shown.contains("Maya was absent today."));

        // The upper-case query matches the lower-case word, so the filter ignores case.
        search(screen, "ABSENT");
        assertTrue(text(rows(page, 1)).startsWith("Maya was absent today."));
        // A query with no match hides the list and leaves the empty-state text as the page's only
        // text.
        search(screen, "holiday");
        assertEquals(View.GONE, page.findViewById(R.id.listview_messages).getVisibility());
        assertEquals("No Data Available", text(page).trim());
    }

    // ------------------------------------------------------------------ the teachers

    static ListView teachers(NavigationActivity screen, int size) {
        // The chat page uses the same list id and the same extra adapter item as the messages
        // pages, so rows() waits on it too.
        return rows(page(screen, ParentChatFragment.class).getView(), size);
    }

    @Test
    public void theTeachersOfTheChildWithTheirUnreadCountsAndAnEmptyThread() {
        // Module index 1 with this title and tag opens the chat with teachers.
        NavigationActivity screen = module(1, "Chat with Teachers", "chat");
        // Each teacher row reads name, role, then subjects. An unread count line follows only when
        // the teacher has unread messages, so the third teacher's row ends at the subjects.
        assertEquals("Priya Nair\nClass Teacher\nSubjects : Science\n1\nMeera Iyer\nSubject Teacher\n"
                + "Subjects : Mathematics\n1\nThomas Mathew\nSubject Teacher\nSubjects : Music\n", text(teachers(screen, 3)));
        // The teachers are requested with the child's user id, 502.
        assertEquals("502", school.server.calls("GeClassTeacherAndSubjectTeachers").get(0).get("StudentUserID"));

        // A teacher who has not written yet: an empty thread.
        tap(teachers(screen, 3), "Thomas Mathew");
        // The tap only records the started intent, so the thread screen is built from that intent
        // with Robolectric.
        DetailReplyMessageActivity chat = Robolectric.buildActivity(DetailReplyMessageActivity.class, next(screen)).setup().get();
        // The wait covers both the inbox request and its answer. An empty thread hides the list
        // and shows the alert text.
        until(() -> !school.server.calls("GetInBoxMessages").isEmpty() && chat.findViewById(R.id.listview_messages).getVisibility() == View.GONE);
        assertEquals("No Messages", text(chat.findViewById(R.id.alert_message_text)).trim());
        chat.onBackPressed();
    }

    // ------------------------------------------------------------------ a thread

    /** The thread once it holds the given number of messages, scrolled to the newest. */
    static ListView thread(DetailReplyMessageActivity chat, int size) {
        // The extra adapter item takes position 0, so the messages sit at positions 1 to size.
        // Selecting position size scrolls to the newest, and idling lays it out so row() can find
        // it.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.listview_messages)).getRefreshableView();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == size + 1 && list.getChildCount() > 0);
        list.setSelection(size); // scrolled to the newest
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void aThreadWithATeacherItsAttachmentAndAReply() {
        // The teacher tapped here has written once and been answered once, so her thread opens
        // with two messages.
        NavigationActivity screen = module(1, "Chat with Teachers", "chat");
        ListView teachers = teachers(screen, 3);
        tap(teachers, "Priya Nair");
        Intent opened = next(screen);
        // The thread intent carries the teacher's staff code. It comes back later as the reply's
        // ToID and as the new message's To.
        assertEquals("EMP-0803", opened.getStringExtra("StaffCode"));
        DetailReplyMessageActivity chat = Robolectric.buildActivity(DetailReplyMessageActivity.class, opened).setup().get();
        // The title is the teacher's name, and the subtitle joins the role and the subject with a
        // hyphen.
        assertEquals("Priya Nair", chat.getSupportActionBar().getTitle());
        assertEquals("Class Teacher-Science", chat.getSupportActionBar().getSubtitle());

        ListView list = thread(chat, 2);
        String outline = "Rohan's project outline looks good. Please help him finish the chart.";
        // A teacher's message fills the left bubble and hides the right one. The parent's answer
        // fills the right bubble: its own text first, then the quoted message, then the time.
        View teacher = row(list, outline);
        assertEquals(outline + "\n26 Nov 2024 15:10\n", text(teacher.findViewById(R.id.left)));
        assertEquals(View.GONE, teacher.findViewById(R.id.right).getVisibility());
        assertEquals("Thank you, we will finish the chart this weekend.\n" + outline + "\n26 Nov 2024 19:45\n",
                text(row(list, "Thank you").findViewById(R.id.right)));

        // The teacher's PDF: downloaded on the first tap, opened on the next.
        teacher.findViewById(R.id.download_image).performClick();
        // The attachment is saved under MyClassBoard/Announcements in external storage. The first
        // wait ends once bytes are written, the second once the row's progress bar is hidden; only
        // then does a tap on the image open the file.
        File pdf = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Announcements/science-fair-guidelines.pdf");
        until(() -> pdf.length() > 0);
        until(() -> row(list, outline).findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        row(list, outline).findViewById(R.id.detail_event_imageview_listitem).performClick();
        // The viewer intent is taken from the application's record of started activities. It must
        // be ACTION_VIEW with the PDF type for a PDF viewer to be chosen.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // The row's reply button opens a dialog, which the test takes from Robolectric's record of
        // the latest dialog.
        row(list, outline).findViewById(R.id.reply_chat).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.chat_edit_text_reply)).setText("The chart is done.");
        reply.findViewById(R.id.enter_chat_reply).performClick();
        // The reply names the quoted message by MessageID 1 and the teacher by staff code. The
        // thread then grows to three, with the reply quoting the teacher's message.
        until(() -> !school.server.calls("ReplyMessage").isEmpty());
        Map<String, String> sent = school.server.calls("ReplyMessage").get(0);
        assertEquals("1", sent.get("MessageID"));
        assertEquals("EMP-0803", sent.get("ToID"));
        assertEquals("The chart is done.", sent.get("Message"));
        row(thread(chat, 3), "The chart is done.\n" + outline);

        // A message typed under the thread goes to the teacher with her name as its subject.
        ((TextView) chat.findViewById(R.id.chat_edit_text)).setText("Can he bring it on Monday?");
        chat.findViewById(R.id.enter_chat).performClick();
        until(() -> !school.server.calls("ComposeMessage").isEmpty());
        // The subject sent is the teacher's name and the recipient is her staff code; afterwards
        // the thread holds four messages.
        assertEquals("Priya Nair", school.server.calls("ComposeMessage").get(0).get("Subject"));
        assertEquals("EMP-0803", school.server.calls("ComposeMessage").get(0).get("To"));
        row(thread(chat, 4), "Can he bring it on Monday?");

        // Back finishes the thread screen.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    // ------------------------------------------------------------------ a new message

    @Test
    public void aNewMessageToATeacherNeedsASubject() {
        NavigationActivity screen = module(1, "Chat with Teachers", "chat");
        // Waits until the teachers are listed before tapping the compose button.
        teachers(screen, 3);
        screen.findViewById(R.id.class_compose_fab).performClick();
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class, next(screen)).setup().get();
        Spinner staff = compose.findViewById(R.id.spinner_staff);
        // Spinner entries read the name with the subject in brackets; entry 1 is the teacher
        // chosen here.
        assertEquals("Meera Iyer (Mathematics)", staff.getAdapter().getItem(1));
        staff.setSelection(1);
        ((TextView) compose.findViewById(R.id.edt_message)).setText("Rohan will practise the 7 times table.");

        // Without a subject the send stops at a toast and no ComposeMessage request is made.
        compose.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter Subject", ShadowToast.getTextOfLatestToast());
        assertTrue(school.server.calls("ComposeMessage").isEmpty());

        ((TextView) compose.findViewById(R.id.edt_subject)).setText("Tables");
        compose.findViewById(R.id.btn_send).performClick();
        // A successful send closes the screen and shows the Message Sent toast.
        until(compose::isFinishing);
        assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = school.server.calls("ComposeMessage").get(0);
        // To is the chosen teacher's staff code, not the text shown in the spinner.
        assertEquals("EMP-0804", sent.get("To"));
        assertEquals("Tables", sent.get("Subject"));
        assertEquals("Rohan will practise the 7 times table.", sent.get("Message"));
        // After the send, the server's InboxMessages table holds five rows.
        assertEquals(5, school.server.table("InboxMessages").size());
    }
}
