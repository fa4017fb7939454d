/*
 * Drives the fee screens under Robolectric against the fake school server in SchoolServerRule,
 * starting each flow from a real login and child pick through the ProfilesAndHomeTest helpers.
 * feeScreen and shown bring up FeeActivity and wait until every account row is laid out.
 * yearPicker, details and dues build on that activity; each screen after it is built from the
 * intent the previous click started, which next() captures. Assertions check both the rendered
 * text and the requests that school.server recorded, such as the academic year sent after the
 * dropdown changes.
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
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Jobs of the fee screens, from the login on: the fee accounts, the fee details, paying the due
 * installments of an account or the offer's dues, and the logout of a fee-only profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Opens the child's fee screen from the home menu and waits until it shows the fee accounts. */
    public static FeeActivity feeScreen(int child) {
        // The argument is an index into the child list. The tests use 0 and 1, whose fee data
        // differ, so swapping them changes every expected amount.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), child), "Home");
        // The menu entry is found by its visible label, so changing the label text breaks this
        // lookup.
        tappable(home.findViewById(R.id.content_navigation), "Fee Details").performClick();
        // Building from next(home) gives FeeActivity the same intent and extras that the real menu
        // tap would start it with.
        return shown(Robolectric.buildActivity(FeeActivity.class, next(home)).setup().get());
    }

    /**
     * Also used on its own when FeeActivity is launched directly from the child pick, as for the
     * fee-only profile.
     */
    static FeeActivity shown(FeeActivity fees) {
        ListView accounts = fees.findViewById(R.id.lst_fee_accounts);
        // Requiring the child count to equal the adapter count means every account row is laid
        // out. Callers such as dues index rows with getChildAt, which would return null for a row
        // not yet laid out.
        until(() -> fees.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE && accounts.getAdapter() != null
                && accounts.getChildCount() == accounts.getAdapter().getCount());
        return fees;
    }

    // ------------------------------------------------------------------ the fee accounts

    /** The year and class dropdown of the action bar. */
    static Spinner yearPicker(FeeActivity fees) {
        // The spinner sits in the action bar rather than in the content view, so the search starts
        // at the decor view. find returns the first Spinner in depth-first order, so any Spinner
        // earlier in the tree would be picked instead.
        return find(fees.getWindow().getDecorView(), Spinner.class);
    }

    /**
     * Depth-first pre-order search: it returns the view itself if it matches, otherwise it
     * searches children in index order and returns the first hit. It returns null when nothing
     * matches, including for a leaf view of another type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFeeScreenShowsTheAccountsTheirInstallmentsAndTheOffer() {
        FeeActivity fees = feeScreen(0);
        Spinner years = yearPicker(fees);
        // Two year-and-class entries are offered, and the first one is selected on open.
        assertEquals(2, years.getCount());
        assertEquals("2024-2025 - Casa A", years.getSelectedItem().toString());
        String shown = text(fees.findViewById(R.id.rl_main));
        // Each chunk must appear contiguously in the screen text. The school account's Rs.30500
        // (tuition 28500 + activity 2000) plus transport's Rs.6000 gives the Rs.36500 total.
        for (String expected : new String[] {"Total Balance\nRs.36500", "School Fee Account\nRs.30500\nImmediate Due\nRs.30500",
                "Tuition Fee\nRs.28500\nActivity Fee\nRs.2000", "Transport Fee Account\nRs.6000",
                "Pay all remaining fees at once and get 5% off. Offer Expires on 31/03/2030"}) {
            assertTrue(shown, shown.contains(expected));
        }

        // Tapping the fee row opens its installments dialog: Term 2's 13500 + Term 3's 15000 = the
        // 28500 tuition balance, and Term 1 shows Rs.0.
        tappable(fees.findViewById(R.id.lst_fee_accounts), "Tuition Fee").performClick();
        Dialog installments = ShadowDialog.getLatestDialog();
        assertTrue(installments.isShowing());
        assertEquals("Term 1 - Rs.0\n\nTerm 2 - Rs.13500\n\nTerm 3 - Rs.15000", ((TextView) installments.findViewById(R.id.txv_installments))
                .getText().toString().trim());
        installments.findViewById(R.id.txv_ok).performClick();
        assertFalse(installments.isShowing());

        // Switching to the second year reloads the account. The test uses the total turning to
        // Rs.0 as its sign that the reload finished. Only then are the last recorded request and
        // the hidden offer card checked.
        years.setSelection(1);
        until(() -> ((TextView) fees.findViewById(R.id.txv_total_balance)).getText().toString().equals("Rs.0"));
        List<Map<String, String>> asked = school.server.calls("Get_StudentFee_MakePay");
        assertEquals("11", asked.get(asked.size() - 1).get("AcademicYearID"));
        assertEquals(View.GONE, fees.findViewById(R.id.cv_offer).getVisibility());
    }

    // ------------------------------------------------------------------ the fee details

    /** Picks a grouping of the fee details and returns the list once it shows. */
    static String details(FeeDetailsActivity screen, int grouping) {
        // The spinner reports a choice twice under Robolectric: the earlier grouping's second load
        // must show before this one starts, or it could be taken for this one.
        SchoolServerRule.settle();
        // Selecting the same position the spinner already holds may not report a new choice. In
        // that case the until below would rely on selectedType already matching.
        Spinner groupings = screen.findViewById(R.id.spn_fee_details_type);
        groupings.setSelection(grouping);
        ListView rows = screen.findViewById(R.id.list_fee_details);
        // Checking screen.selectedType as well keeps rows left over from the previous grouping
        // from satisfying the wait.
        until(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null && screen.selectedType == grouping
                && rows.getChildCount() > 0);
        return text(rows);
    }

    @Test
    public void theFeeDetailsFeeTypeInstallmentAndMonthWise() {
        FeeActivity fees = feeScreen(0);
        fees.findViewById(R.id.txv_view_fee_details).performClick();
        FeeDetailsActivity screen = Robolectric.buildActivity(FeeDetailsActivity.class, next(fees)).setup().get();
        String feeTypes = details(screen, 0);
        // Fee-type grouping: 43500 to pay − 15000 paid = Rs.28500 balance, the same tuition
        // balance the account dialog showed.
        assertTrue(feeTypes, feeTypes.startsWith("Tuition Fee\nAmount To Be Paid: Rs.43500\nPaid: Rs.15000\nBalance\nRs.28500\n"));
        assertTrue(feeTypes, feeTypes.contains("Bus Fee\nAmount To Be Paid: Rs.6000\nPaid: Rs.0\nBalance\nRs.6000"));
        String installments = details(screen, 1);
        // Installment grouping puts a term header with its totals first, then the term's fee rows
        // with their due dates.
        assertTrue(installments, installments.startsWith("Term 1\nAmount To Be Paid: Rs.17000\nPaid: Rs.17000\nBalance\nRs.0\n"
                + "Tuition Fee\n10/06/2024\nAmount To Be Paid: Rs.15000\n"));
        String months = details(screen, 2);
        assertTrue(months, months.startsWith("Jun 2024\nAmount To Be Paid: Rs.17000\n"));
        // The month-wise request is checked on the first recorded call, so an earlier call to the
        // same endpoint would change what is compared.
        assertEquals("5601", school.server.calls("FeeDetails_MonthWise_App").get(0).get("BranchSectionID"));
    }

    // ------------------------------------------------------------------ pay an account's dues

    /** The fee account's due installments, opened with its "Make Payment". */
    static FeeDueDetailsActivity dues(FeeActivity fees, int account) {
        ((ListView) fees.findViewById(R.id.lst_fee_accounts)).getChildAt(account).findViewById(R.id.txv_make_payment).performClick();
        // account is a row index into the accounts list. It is valid only because feeScreen's
        // shown() waited for all rows to be laid out.
        FeeDueDetailsActivity screen = Robolectric.buildActivity(FeeDueDetailsActivity.class, next(fees)).setup().get();
        ListView rows = screen.findViewById(R.id.list_feepaiddetails);
        // Unlike shown(), this waits only for at least one row. Callers that index further rows
        // assume the rest are laid out too.
        until(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 0);
        return screen;
    }

    @Test
    public void payingTickedInstallmentsAfterAcceptingTheTerms() {
        // The second child's first account has three unpaid tuition installments.
        FeeDueDetailsActivity screen = dues(feeScreen(1), 0);
        ListView rows = screen.findViewById(R.id.list_feepaiddetails);
        assertEquals("Term 1\nTuition Fee\n10000\nTerm 2\nTuition Fee\n20000\nTerm 3\nTuition Fee\n20000\n", text(rows));
        screen.findViewById(R.id.proceed_pay_tv).performClick();
        // Proceeding with nothing ticked stops at an alert, and no terms dialog opens.
        assertEquals("Please select installment to pay", message(latestAlert()));

        // Ticking row 1 (Term 2) alone makes the paying total 20000.
        rows.getChildAt(1).findViewById(R.id.feeDueCheck_cb).performClick();
        assertEquals("20000", ((TextView) screen.findViewById(R.id.payingTotalAmount_tv)).getText().toString());
        screen.findViewById(R.id.proceed_pay_tv).performClick();
        // termsDialog is a field of the activity, read directly once the proceed tap has shown it.
        until(() -> screen.termsDialog.isShowing());
        // Continuing before the acceptance box is ticked only shows a toast, and no intent is
        // started.
        screen.termsDialog.findViewById(R.id.btn_continue).performClick();
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());
        screen.termsDialog.findViewById(R.id.txv_accept_terms_conditions).performClick();
        // Tapping the terms text opens a view intent whose URL is payonline_url followed by the
        // branch's terms page.
        assertEquals(screen.getString(R.string.payonline_url) + "/files/terms/branch-106.html", next(screen).getDataString());
        screen.termsDialog.findViewById(R.id.chk_accept_terms_conditions).performClick();
        screen.termsDialog.findViewById(R.id.btn_continue).performClick();

        Intent gateway = next(screen);
        assertEquals(SelectPaymentGateWayActivity.class.getName(), gateway.getComponent().getClassName());
        // The amount is passed as a double's string, "20000.0", while the screen showed "20000".
        assertEquals("20000.0", gateway.getStringExtra("payingAmount"));
        assertEquals("12", gateway.getStringExtra("AcademicYearId"));
        // jsonarray must hold exactly one object in which FeeInstallmentID 50104 is directly
        // followed by PaidAmount 20000, so a change in key order fails this.
        assertTrue(gateway.getStringExtra("jsonarray"), gateway.getStringExtra("jsonarray").matches(
                "\\[\\{[^}]*\"FeeInstallmentID\":\"50104\",\"PaidAmount\":\"20000\"[^}]*}]"));
        assertTrue(gateway.getStringExtra("array"), gateway.getStringExtra("array").contains("\"InstallmentName\":\"Term 2\""));
    }

    // ------------------------------------------------------------------ the offer's dues

    @Test
    public void payingTheOfferDuesWithTheConcessions() {
        FeeActivity fees = feeScreen(0);
        fees.findViewById(R.id.txv_offer_proceed).performClick();
        OfferFeeDueDetailsActivity screen = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class, next(fees)).setup().get();
        ListView rows = screen.findViewById(R.id.list_feepaiddetails);
        until(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 0);
        // Each offer row shows the due amount and then the amount with 5% off: 13500 → 12825 and
        // 2000 → 1900.
        assertTrue(text(rows), text(rows).startsWith("Term 2-Tuition Fee\nRs.13500\nRs.12825\nTerm 2-Activity Fee\nRs.2000\nRs.1900\n"));
        // The whole Rs.36500 balance less 5% (1825) gives 34675.
        assertEquals("34675", ((TextView) screen.findViewById(R.id.payingTotalAmount_tv)).getText().toString());

        screen.findViewById(R.id.proceed_pay_tv).performClick();
        until(() -> screen.termsDialog.isShowing());
        screen.termsDialog.findViewById(R.id.chk_accept_terms_conditions).performClick();
        // Here the box is ticked first, so a single continue reaches the gateway.
        screen.termsDialog.findViewById(R.id.btn_continue).performClick();
        Intent gateway = next(screen);
        assertEquals(SelectPaymentGateWayActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals("34675.0", gateway.getStringExtra("payingAmount"));
        // The first row's Concession, 675, is 13500 − 12825, while Balance carries the discounted
        // amount as a double string.
        assertTrue(gateway.getStringExtra("array"), gateway.getStringExtra("array").startsWith(
                "[{\"FeeType\":\"Tuition Fee\",\"InstallmentName\":\"Term 2\",\"Balance\":\"12825.0\",\"FeeInstallmentID\":\"50003\",\"Concession\":\"675\""));
    }

    // ------------------------------------------------------------------ a fee-only profile

    @Test
    public void aFeeOnlyProfileLogsOutFromTheFees() throws Exception {
        // The flag is changed on the server before the login, so picking this child leads straight
        // to the fee screen instead of the home menu.
        school.row("Students", "StudentEnrollmentID", "1002").addProperty("IsAllMenus", false);
        FeeActivity fees = shown(Robolectric.buildActivity(FeeActivity.class, pick(childList(login("maya.f", "Maya@123")), 1))
                .setup().get());
        assertTrue(text(fees.findViewById(R.id.rl_main)).contains("Total Balance\nRs.53500"));

        // Logout is reached through the activity's options menu and asks for confirmation first.
        shadowOf(fees).clickMenuItem(R.id.action_logout);
        AlertDialog confirm = latestAlert();
        assertEquals("Are you sure you want logout?", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = next(fees);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of true makes this fail unless the preference was actually written as false.
        assertFalse(ProfilesAndHomeTest.prefs().getBoolean("isloggedin", true));
        assertTrue(fees.isFinishing());
    }
}
