/*
 * Drives the gate pass screens through Robolectric against the SchoolServerRule's server.
 * gatePasses() logs in and opens the tabbed screen. tab() selects a page and returns it only once
 * its RecyclerView has one laid-out child per adapter item, so the tests can read all rows as
 * text, tap them with synthetic touches, decode the QR bitmap with ZXing and fill the request
 * forms. Tests that depend on today's date first rewrite rows' Date and EndDate relative to
 * LocalDate.now(), so the assertions about which tab shows a pass hold on any run date.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.latestAlert;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.toolbarItem;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.PendingGatePassFragment;
import com.dalbenia.incarnationsmontessori.fragment.PreApprovedGatePassFragment;
import com.dalbenia.incarnationsmontessori.fragment.PreviousGatePassesFragment;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Jobs of the gate pass, from the login on: the pass tabs and their search, a pass's QR code, the
 * student pickup request and the new gate pass request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: every row of a tab is laid out
public class GatePassTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Maya's gate passes, opened from the toolbar of her home screen. */
    static GatePassTabbedActivity gatePasses() {
        // Logs in, takes the child at index 0 and opens its home screen; the gate pass entry is an
        // item of that screen's toolbar menu.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The item can be missing before the menu is inflated, or present but hidden, so the
        // condition checks both before toolbarItem is used.
        until(() -> toolbar.getMenu().findItem(R.id.gate_pass) != null && toolbar.getMenu().findItem(R.id.gate_pass).isVisible());
        // toolbarItem's result is the Intent the screen is built from; setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(GatePassTabbedActivity.class, toolbarItem(home, R.id.gate_pass)).setup().get();
    }

    /** Selects the tab and returns its page once its list is shown. */
    static View tab(GatePassTabbedActivity screen, int position, Class<? extends Fragment> page) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(position).select();
        // A one-element array because the lambda may only capture effectively final locals; the
        // condition stores the page's view here and the method returns it afterwards.
        View[] shown = new View[1];
        until(() -> {
            // The fragment manager can hold other tabs' pages as well, so only a fragment of the
            // wanted class whose view is on screen counts.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                    shown[0] = f.getView();
                }
            }
            // The pre-approved page keeps its rows in a different RecyclerView id from the pending
            // and previous pages.
            RecyclerView list = shown[0] == null ? null : shown[0].findViewById(
                    page == PreApprovedGatePassFragment.class ? R.id.date_range_gate_pass_rv : R.id.gate_pas_rv);
            // Ready only when every adapter item has a child view: for example three passes need
            // three children. This depends on the h1200dp screen, since on a short screen the
            // child count would stay below the item count.
            return list != null && list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount();
        });
        return shown[0];
    }

    /** The menu of the screen's action bar. */
    static Menu actionBarMenu(GatePassTabbedActivity screen) {
        // Runs pending main-thread work first, so the menu is read after any queued update to it.
        shadowOf(Looper.getMainLooper()).idle();
        // The search and request items live in appcompat's own action bar Toolbar under the decor
        // view, not in the layout's R.id.toolbar.
        Toolbar bar = screen.getWindow().getDecorView().findViewById(android.support.v7.appcompat.R.id.action_bar);
        return bar.getMenu();
    }

    /** A tap on the list row at this position. */
    static void tapRow(RecyclerView list, int position) {
        // getChildAt indexes laid-out children, which matches the adapter position only while the
        // list is unscrolled; the tall screen keeps the rows unscrolled.
        View row = list.getChildAt(position);
        // The centre of the row in the list's own coordinates, which is what dispatchTouchEvent on
        // the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap that the list's item handling
        // takes as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the QR code on the screen reads. */
    static String qrText(GatePassQrcodeActivity qr) throws Exception {
        // The image must hold a BitmapDrawable, otherwise the cast throws.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row after row, with the width as the row stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white and QRCodeReader decodes it;
        // ZXing throws when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    // ------------------------------------------------------------------ the tabs and the search

    @Test
    public void theGatePassTabsAndTheirSearch() throws Exception {
        // Two days ahead puts the edited pass wholly in the future.
        LocalDate from = LocalDate.now().plusDays(2);
        // The row with GatePassID "2" is rewritten to span two days starting from that date before
        // the screen is opened.
        JsonObject wedding = school.row("GatePasses", "GatePassID", "2");
        wedding.addProperty("Date", from.toString());
        wedding.addProperty("EndDate", from.plusDays(1).toString());
        GatePassTabbedActivity screen = gatePasses();

        String preApproved = text(tab(screen, 0, PreApprovedGatePassFragment.class));
        assertTrue(preApproved, preApproved.contains("2\n9876500012\nFamily wedding"));
        // This test dates no PickupVisits row today, so the pickup area shows its empty message.
        assertTrue(preApproved, preApproved.contains("No pickups today"));
        String pending = text(tab(screen, 1, PendingGatePassFragment.class));
        assertTrue(pending, pending.contains("Maya Fernandes\n12 Dec 2026 04:20 PM\n3\nPeter Fernandes (Uncle)\n9876500077\nSports trial"));
        View previous = tab(screen, 2, PreviousGatePassesFragment.class);
        String both = text(previous);
        // Checks the order of rows in the previous tab, not only that both passes are present.
        assertTrue(both, both.indexOf("Music exam") < both.indexOf("Dentist appointment"));
        assertTrue(both, both.contains("Rejected By :\nAnita Rao") && both.contains("Approved By :\nAnita Rao\nExit Time : 11:30 AM"));

        MenuItem search = actionBarMenu(screen).findItem(R.id.action_search);
        // The search is expanded before a query is set, as a user would open the field first.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("19 nov", false);
        // Lets the filter's result reach the adapter before the same page view is read again.
        shadowOf(Looper.getMainLooper()).idle();
        String found = text(previous);
        // The lower-case query still finds its row, so the filter ignores case.
        assertTrue(found, found.contains("Dentist appointment") && !found.contains("Music exam"));
        ((SearchView) search.getActionView()).setQuery("", false);
        // An empty query brings the full list back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(previous).contains("Music exam"));
    }

    // ------------------------------------------------------------------ the QR codes

    @Test
    public void theQrCodesOfAPreApprovedPassAndOfTodaysPickup() throws Exception {
        JsonObject wedding = school.row("GatePasses", "GatePassID", "2");
        // Pass 2 now ends tomorrow, so it is listed as row 0 of the pre-approved tab below.
        wedding.addProperty("EndDate", LocalDate.now().plusDays(1).toString());
        // A pickup visit dated today makes the pickup card (top_rl) appear above the list.
        school.row("PickupVisits", "EntryTokenID", "PK00001").addProperty("VisitDate", LocalDate.now().toString());
        // Pass 1 moves 40 days ahead, so it is also pre-approved and its date can be searched.
        LocalDate dentist = LocalDate.now().plusDays(40);
        school.row("GatePasses", "GatePassID", "1").addProperty("Date", dentist.toString());
        school.row("GatePasses", "GatePassID", "1").addProperty("EndDate", dentist.toString());
        GatePassTabbedActivity screen = gatePasses();
        View page = tab(screen, 0, PreApprovedGatePassFragment.class);
        until(() -> page.findViewById(R.id.top_rl).isShown());
        assertTrue(text(page.findViewById(R.id.top_rl)).contains("PK00001\n9876500012\nEarly pickup for a family function"));

        tapRow(page.findViewById(R.id.date_range_gate_pass_rv), 0);
        // next(screen) supplies the Intent the tap started, which carries the pass to the QR
        // screen.
        Intent passIntent = next(screen);
        GatePassQrcodeActivity pass = Robolectric.buildActivity(GatePassQrcodeActivity.class, passIntent).setup().get();
        assertEquals("Gate Pass ID: 2", ((TextView) pass.findViewById(R.id.txv_gate_pass_id)).getText().toString());
        assertEquals("Maya Fernandes", ((TextView) pass.findViewById(R.id.txv_name)).getText().toString());
        // The QR text joins the pass id and a date with "@".
        assertEquals("2@12/10/2026", qrText(pass));

        // A tap on the one pass that the search finds opens that pass.
        MenuItem search = actionBarMenu(screen).findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(dentist.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), false);
        // Advancing the main looper's clock a full second puts this tap outside the time window of
        // the earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no double tap
        tapRow(page.findViewById(R.id.date_range_gate_pass_rv), 0);
        // The search leaves pass 1 alone in the list, so row 0 now opens it.
        assertEquals("1@11/18/2026", next(screen).getStringExtra("gate_pass_id"));

        // The pickup card opens the QR screen too, but its code holds the entry token alone.
        page.findViewById(R.id.top_rl).performClick();
        GatePassQrcodeActivity pickup = Robolectric.buildActivity(GatePassQrcodeActivity.class, next(screen)).setup().get();
        assertEquals("Sheila Fernandes", ((TextView) pickup.findViewById(R.id.txv_name)).getText().toString());
        assertEquals("PK00001", qrText(pickup));
    }

    // ------------------------------------------------------------------ a student pickup

    @Test
    public void requestingAStudentPickupWithAnotherVisitor() {
        GatePassTabbedActivity screen = gatePasses();
        // The pre-approved page's create button opens the pickup form.
        tab(screen, 0, PreApprovedGatePassFragment.class).findViewById(R.id.create_new_bt).performClick();
        StudentPickupGatePassActivity form = Robolectric.buildActivity(StudentPickupGatePassActivity.class, next(screen))
                .setup().get();
        Spinner relation = form.findViewById(R.id.spn_relation);
        // With option 2 of the relation spinner chosen and the visitor fields empty, submitting is
        // refused with a toast.
        relation.setSelection(2);
        // Spinner selection callbacks are posted to the main looper, so idling delivers the choice
        // before submit.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter visitor name and mobile number", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.edt_visitor_name)).setText("Clara Mendes");
        ((TextView) form.findViewById(R.id.edt_visitor_mobile)).setText("9876500099");
        // Choosing "yes" brings in the second visitor, whose name and mobile are stored as
        // OtherVisitors[0].
        form.findViewById(R.id.rbtn_yes).performClick();
        ((TextView) form.findViewById(R.id.edt_visitor1_name)).setText("Joe Mendes");
        ((TextView) form.findViewById(R.id.edt_visitor1_mobile)).setText("9876500098");
        ((TextView) form.findViewById(R.id.edt_reason)).setText("Dentist at noon");
        form.findViewById(R.id.btn_submit).performClick();

        // Checking the type keeps any other dialog shown while the request runs from ending the
        // wait.
        until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // The fixture already holds PK00001, so the new visit's token is PK00002.
        assertEquals("Pickup request submitted. Entry token PK00002.", message(latestAlert()));
        // Index 1 is the row this request added after the fixture's visit; relation option 2 is
        // stored as "Guardian".
        JsonObject visit = school.server.table("PickupVisits").get(1).getAsJsonObject();
        assertEquals("Clara Mendes", visit.get("FullName").getAsString());
        assertEquals("Guardian", visit.get("Relationship").getAsString());
        assertEquals("Joe Mendes", visit.getAsJsonArray("OtherVisitors").get(0).getAsJsonObject().get("Name").getAsString());
        // Pressing OK on the result finishes the form.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    // ------------------------------------------------------------------ a new gate pass

    @Test
    public void requestingANewGatePassForTwoDays() {
        GatePassTabbedActivity screen = gatePasses();
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(actionBarMenu(screen).performIdentifierAction(R.id.action_request_gate_pass, 0));
        RequestNewGatePassActivity form = Robolectric.buildActivity(RequestNewGatePassActivity.class, next(screen))
                .setup().get();
        // From tomorrow to the day after: a two-day pass entirely in the future.
        LocalDate from = LocalDate.now().plusDays(1);
        // Each date field opens a DatePickerDialog; updateDate takes a zero-based month, hence the
        // minus one, and the positive button applies the date.
        for (int id : new int[] {R.id.txv_from_date, R.id.txv_to_date}) {
            form.findViewById(id).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            LocalDate day = id == R.id.txv_from_date ? from : from.plusDays(1);
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((Spinner) form.findViewById(R.id.spn_relation)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) form.findViewById(R.id.edt_relation)).setText("Uncle");
        ((TextView) form.findViewById(R.id.edt_name)).setText("Peter Fernandes");
        ((TextView) form.findViewById(R.id.edt_reason)).setText("Football camp");
        form.findViewById(R.id.btn_submit).performClick();

        until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // The id 6 in the message and index 5 below both refer to the sixth row of GatePasses, the
        // one this request added.
        assertEquals("Gate pass request 6 has been sent for approval.", message(latestAlert()));
        JsonObject pass = school.server.table("GatePasses").get(5).getAsJsonObject();
        assertEquals(from.toString(), pass.get("Date").getAsString());
        assertEquals(from.plusDays(1).toString(), pass.get("EndDate").getAsString());
        assertEquals("Uncle", pass.get("Relation").getAsString());
        assertEquals(3, pass.get("GoingWith").getAsInt());
        // Pressing OK on the confirmation finishes the form.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }
}
