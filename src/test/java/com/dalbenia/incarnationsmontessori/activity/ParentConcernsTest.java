/*
 * Robolectric tests that drive the parent-concern screens end to end against a stub school server.
 * Each test logs in, picks the first child, opens the concern module from the home menu, and then
 * follows each started intent into the next screen. The helpers build on one another: concernForm
 * feeds concernTabs, open checks each intent's target before building the activity, and answer and
 * ok wait for and confirm the alert that ends a submission. Assertions read both the UI and the
 * server's stored rows and recorded calls, so the stub's seed data fixes the expected texts and
 * row indexes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.latestAlert;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.turned;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

/**
 * Jobs of the parent concerns, from the login on: raise a concern with an attachment, see the
 * latest ticket, follow the concerns in their status tabs, and reopen or close one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: every concern of a tab is laid out
public class ParentConcernsTest {
    /**
     * A fresh stub server for each test, whose ServiceTickets table and call log the tests inspect
     * after a submission.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();
    /**
     * Holds the attachment files a test creates; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Maya's concern form, opened from the home menu. */
    static NavigationActivity concernForm() {
        // Logs in, picks the child at index 0 and waits for the screen titled Home before using
        // its menu.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Parent Concerns").performClick();
        // The menu click starts a new intent, so next(home) gets that intent, and the module
        // screen must carry the parentconcernform title.
        NavigationActivity module = home(next(home), "parentconcernform");
        // Category rows load after the screen opens, so callers may only touch the list once this
        // container shows.
        until(() -> module.findViewById(R.id.ll_concern_categories).isShown());
        return module;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the last started intent targets another screen, instead of building the
        // wrong activity from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and first
        // loads are in place when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static AlertDialog answer() {
        // Requires both an AlertDialog and isShowing, so an earlier dialog that was already
        // dismissed cannot satisfy the wait.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return latestAlert();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posts, such as finishing the
        // screen, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the file as the file chooser the form opens would. */
    static void attach(SubmitParentConcernFormActivity form, File file) {
        // The attach link must start an ACTION_GET_CONTENT intent; the file's Uri is then handed
        // back as if the chooser returned it with RESULT_OK.
        form.findViewById(R.id.txv_attach_file).performClick();
        Intent chooser = next(form);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    // ------------------------------------------------------------------ raise a concern

    @Test
    public void raisingAConcernWithAnAttachmentOfAnAllowedTypeAndSize() throws Exception {
        NavigationActivity module = concernForm();
        ListView categories = module.findViewById(R.id.lst_concern_categories);
        // Seed data gives three categories in this order, so the item at position 1 below is
        // Transport.
        assertEquals("Academics\nTransport\nFees & Accounts\n", text(categories));
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        // The row click starts the submit form with the chosen category, which becomes the toolbar
        // title checked next.
        SubmitParentConcernFormActivity form = open(SubmitParentConcernFormActivity.class, next(module));
        assertEquals("Transport", form.getSupportActionBar().getTitle().toString());
        Spinner types = form.findViewById(R.id.spn_concern_categories);
        // The concern types load after the form opens; selecting before all three are in would
        // pick from an empty spinner.
        until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        ((TextView) form.findViewById(R.id.edt_details_of_concern)).setText("The bus skipped our stop today.");
        form.findViewById(R.id.btn_submit).performClick();
        // The details are filled but no type is chosen yet, so the form rejects the submit with
        // this toast and sends nothing.
        assertEquals("Please select concern type", ShadowToast.getTextOfLatestToast());

        types.setSelection(1);
        // Idling lets the spinner's selection callback run before the first attachment is picked.
        shadowOf(Looper.getMainLooper()).idle();
        attach(form, folder.newFile("notes.txt"));
        // An empty .txt file is refused on its extension alone, before its size is read.
        assertEquals("Only files with extension .doc,.pdf,.jpg,.png are allowed", ShadowToast.getTextOfLatestToast());
        File big = folder.newFile("scan.pdf");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 2049 * 1024 = 2,098,176 bytes, which is one KiB over 2 MB (2048 * 1024 = 2,097,152),
            // so the allowed .pdf type still fails on size.
            f.setLength(2049 * 1024);
        }
        attach(form, big);
        assertEquals("File size exceeds allowed limit of 2MB", ShadowToast.getTextOfLatestToast());
        File photo = folder.newFile("stop.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // A small .jpg passes both checks, and its name is then shown under the attach link.
        attach(form, photo);
        TextView attached = form.findViewById(R.id.txv_attached_file_name);
        assertTrue(attached.isShown());
        assertEquals("stop.jpg", attached.getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        // Three tickets are seeded, so the new one gets suffix 0004; its year part comes from the
        // current date, not from the seed rows.
        String ticket = "TKT-" + LocalDate.now().getYear() + "-0004";
        assertEquals("Your concern has been registered. Ticket number " + ticket + ".", message(answer()));
        // Index 3 is the fourth row, the one this submission adds after the three seeded rows.
        JsonObject saved = school.server.table("ServiceTickets").get(3).getAsJsonObject();
        assertEquals(21, saved.get("ServiceRequestID").getAsInt());
        assertEquals("The bus skipped our stop today.", saved.get("Message").getAsString());
        // The server stores the upload under this folder with the returned FileName path, so the
        // bytes can be compared with the picked file.
        File stored = new File("stubs/school-server" + saved.get("FileName").getAsString());
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored.toPath())));
        // Removes the uploaded copy so later runs do not find leftovers in the stub folder.
        stored.delete();
        ok(latestAlert());
        // Confirming the success alert closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aFileOfAnotherTypeIsNotSentWithTheConcern() throws Exception {
        NavigationActivity module = concernForm();
        ListView categories = module.findViewById(R.id.lst_concern_categories);
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        SubmitParentConcernFormActivity form = open(SubmitParentConcernFormActivity.class, next(module));
        Spinner types = form.findViewById(R.id.spn_concern_categories);
        until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) form.findViewById(R.id.edt_details_of_concern)).setText("The bus skipped our stop today.");
        File notes = folder.newFile("notes.txt");
        // The file has content this time, so only its .txt extension keeps it from being sent.
        Files.write(notes.toPath(), "stop list".getBytes());
        attach(form, notes);
        form.findViewById(R.id.btn_submit).performClick();
        // Waiting for the alert makes sure the save call has reached the server before its record
        // is read.
        answer();
        // The first recorded save call carries an empty FileName, so the refused file was not
        // uploaded with the concern.
        assertEquals("", school.server.calls("Save_ServiceTicket_New").get(0).get("FileName"));
    }

    // ------------------------------------------------------------------ the latest ticket

    @Test
    public void theLatestTicketOnTheConcernForm() {
        NavigationActivity module = concernForm();
        TextView recent = module.findViewById(R.id.txv_recent_concern);
        // The form shows the newest seeded ticket's message as the recent concern.
        assertEquals("Request a meeting with the class teacher about reading progress.", recent.getText().toString());

        recent.performClick();
        ParentConcernsDetailsActivity details = open(ParentConcernsDetailsActivity.class, next(module));
        // The details toolbar shows the ticket's date as title and its number as subtitle.
        assertEquals("02/12/2026", details.getSupportActionBar().getTitle().toString());
        assertEquals("TKT-2026-0002", details.getSupportActionBar().getSubtitle().toString());
        assertEquals("Class teacher meeting", ((TextView) details.findViewById(R.id.txv_concern_category)).getText().toString());
        // This ticket is not in the Closed tab in the seed data, so the satisfaction block stays
        // hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_satisfactory).getVisibility());
    }

    // ------------------------------------------------------------------ the status tabs

    /** The list of the concern tab at this position, once it is loaded. */
    static ListView statusTab(ParentConcernRequestsActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(position).select();
        // Pages live in fragments; instantiateItem is used here only to reach the fragment already
        // created for this position.
        ViewPager pager = screen.findViewById(R.id.pager);
        // A one-slot array lets the lambda hand the found list back, since captured locals must be
        // effectively final.
        ListView[] shown = new ListView[1];
        until(() -> {
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
            shown[0] = page == null ? null : page.findViewById(R.id.lst_concerns);
            // The page is ready once the list has an adapter and lays out one child per row, or
            // none while hidden; the tall screen qualifier lets every row get a child view.
            return shown[0] != null && shown[0].getAdapter() != null
                    && shown[0].getChildCount() == (shown[0].isShown() ? shown[0].getAdapter().getCount() : 0);
        });
        return shown[0];
    }

    static ParentConcernRequestsActivity concernTabs() {
        NavigationActivity module = concernForm();
        // The all-concerns link starts the tabbed requests screen.
        module.findViewById(R.id.txv_all_concerns).performClick();
        ParentConcernRequestsActivity screen = open(ParentConcernRequestsActivity.class, next(module));
        // Tabs are added after the statuses load, so tests wait for all five before selecting one.
        until(() -> ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount() == 5);
        return screen;
    }

    @Test
    public void followingTheConcernsInTheirStatusTabs() {
        ParentConcernRequestsActivity screen = concernTabs();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        // The trailing separator after each title makes the expected string exact about both order
        // and count.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append('|');
        }
        assertEquals("All|Open|In Progress|Closed|Reopened|", titles.toString());

        String all = text(statusTab(screen, 0));
        // The All tab lists the newest ticket first, and each row shows date, number, category and
        // message in that order.
        assertTrue(all, all.startsWith("02/12/2026\nTKT-2026-0002\nClass teacher meeting\n")
                && all.contains("20/11/2026\nTKT-2026-0001\nBus timing\nThe bus reaches Lake View stop 15 minutes late"));
        String closed = text(statusTab(screen, 3));
        assertTrue(closed, closed.contains("TKT-2026-0001") && !closed.contains("TKT-2026-0002"));
        // Position 4 is Reopened, and no seeded ticket is in it.
        assertEquals(0, statusTab(screen, 4).getAdapter().getCount());

        // The same Closed tab contents must hold on the screen that turned returns.
        closed = text(statusTab(turned(screen), 3));
        assertTrue(closed, closed.contains("TKT-2026-0001") && !closed.contains("TKT-2026-0002"));
    }

    // ------------------------------------------------------------------ reopen or close

    @Test
    public void reopeningOneClosedConcernAndClosingAnother() throws Exception {
        JsonObject bus = school.row("ServiceTickets", "ServiceRequestTicketID", "1");
        // Gives the bus ticket an attachment path; the details screen should list it by its last
        // path segment.
        bus.addProperty("FileName", "/files/announcements/meeting-venue.png");
        // Status 3 puts ticket 2 in the Closed tab as well, so that tab lists two rows: child 0 is
        // ticket 2 and child 1 is the bus ticket.
        school.row("ServiceTickets", "ServiceRequestTicketID", "2").addProperty("StatusID", 3);
        ParentConcernRequestsActivity screen = concernTabs();
        ListView closed = statusTab(screen, 3);

        tappable(closed.getChildAt(1), "View Details").performClick();
        ParentConcernsDetailsActivity details = open(ParentConcernsDetailsActivity.class, next(screen));
        // The text of the whole content view shows category, message, staff remarks and then the
        // satisfaction question, in that order.
        String shown = text(details.findViewById(android.R.id.content));
        assertTrue(shown, shown.startsWith("Bus timing\nThe bus reaches Lake View stop 15 minutes late in the mornings.\n"
                + "Remarks:\nRoute timings revised from 23 Nov.\nAre you satisfied with the resolution?"));
        ListView attachments = details.findViewById(R.id.listview_event_filepath);
        assertEquals(1, attachments.getAdapter().getCount());
        // The attachment list is a static field of the details screen, so it reflects the screen
        // opened last.
        assertEquals("meeting-venue.png", ParentConcernsDetailsActivity.attachments.get(0).fileName);
        Spinner reasons = details.findViewById(R.id.spn_reasons);
        until(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);

        details.findViewById(R.id.rbtn_no).performClick();
        // Answering No shows the reasons; the entry at index 2 is stored below as Issue occurred
        // again.
        reasons.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.btn_submit).performClick();
        // A reason alone is not enough, because No also requires remarks.
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        ((TextView) details.findViewById(R.id.edt_remarks)).setText("Late again on Monday.");
        details.findViewById(R.id.btn_submit).performClick();
        assertEquals("Your concern TKT-2026-0001 has been reopened.", message(answer()));
        JsonObject reopened = school.server.table("ServiceTickets").get(0).getAsJsonObject();
        // Reopening changes the status of the first seeded row (the bus ticket) to 4 and stores
        // the chosen reason text.
        assertEquals(4, reopened.get("StatusID").getAsInt());
        assertEquals("Issue occurred again", reopened.get("NotSatisfiedReason").getAsString());
        ok(latestAlert());
        assertTrue(details.isFinishing());
        // After finishing, the details screen starts the requests list again.
        assertEquals(ParentConcernRequestsActivity.class.getName(), next(details).getComponent().getClassName());

        // The closed list was read before the reopen, so child 0 still leads to ticket 2.
        tappable(closed.getChildAt(0), "View Details").performClick();
        ParentConcernsDetailsActivity other = open(ParentConcernsDetailsActivity.class, next(screen));
        // Closing marks the ticket satisfied; no reason or remarks are needed.
        other.findViewById(R.id.btn_close_concern).performClick();
        assertEquals("Thank you. Your concern TKT-2026-0002 is closed.", message(answer()));
        assertTrue(school.server.table("ServiceTickets").get(1).getAsJsonObject().get("IsSatisfied").getAsBoolean());
    }

    @Test
    public void reopeningOfflineAsksForTheReasonThatDidNotLoad() {
        ParentConcernRequestsActivity screen = concernTabs();
        ListView closed = statusTab(screen, 3);
        // The network goes away only after the tab has loaded, so the details screen cannot fetch
        // its reasons.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tappable(closed.getChildAt(0), "View Details").performClick();
        ParentConcernsDetailsActivity details = open(ParentConcernsDetailsActivity.class, next(screen));
        details.findViewById(R.id.rbtn_no).performClick();
        ((TextView) details.findViewById(R.id.edt_remarks)).setText("Late again on Monday.");
        details.findViewById(R.id.btn_submit).performClick();
        // Without loaded reasons nothing can be selected, so the submit stops at the reason check
        // even with remarks filled.
        assertEquals("Please select reason", ShadowToast.getTextOfLatestToast());
    }
}
