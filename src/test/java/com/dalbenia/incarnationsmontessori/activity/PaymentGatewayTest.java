/*
 * Drives the online fee payment from start to finish on Robolectric against the rule's local
 * school server. gateway() carries a fee screen through the dues list and the terms dialog into
 * the gateway picker. open() plays the browser's part: it fetches the page the web view was asked
 * to load, follows its url= redirect and reports the final address to the app's WebViewClient.
 * Each test then checks both the screens and the server's recorded requests and table rows, so a
 * change in either the UI or the data sent makes it fail.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.FeesTest.dues;
import static com.dalbenia.incarnationsmontessori.activity.FeesTest.feeScreen;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.latestAlert;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.started;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Jobs of the online payment, reached by paying fee dues from the login on: the amount and the
 * choice of gateway, the gateway's page (whose stand-in always ends the payment unpaid) and the
 * "transaction cancelled" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for every test method. The tests read
     * the requests it recorded through server.calls and its rows through row. Some tests edit rows
     * before any screen opens.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Pays the account's dues with the given installment ticked (-1: none) and opens the gateway screen. */
    static SelectPaymentGateWayActivity gateway(FeeActivity fees, int account, int installment) {
        FeeDueDetailsActivity screen = dues(fees, account);
        // getChildAt counts only the rows currently laid out, so the installment index must point
        // at a visible row of the dues list.
        if (installment >= 0) {
            ((ListView) screen.findViewById(R.id.list_feepaiddetails)).getChildAt(installment)
                    .findViewById(R.id.feeDueCheck_cb).performClick();
        }
        // Proceed only brings up the terms dialog. The gateway screen is started only after the
        // accept box is ticked and Continue is pressed, so these clicks must stay in this order.
        // The wait lets the dialog show before its views are clicked.
        screen.findViewById(R.id.proceed_pay_tv).performClick();
        until(() -> screen.termsDialog.isShowing());
        screen.termsDialog.findViewById(R.id.chk_accept_terms_conditions).performClick();
        screen.termsDialog.findViewById(R.id.btn_continue).performClick();
        // Robolectric records started intents instead of launching them, so the gateway screen is
        // built here from the intent the dues screen started.
        SelectPaymentGateWayActivity gateway = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, next(screen))
                .setup().get();
        RadioGroup gateways = gateway.findViewById(R.id.paymenttype);
        // Either outcome ends the wait: radio buttons for the gateways the server returned, or the
        // visible alert text used when the account has none, as for the transport account below.
        until(() -> gateways.getChildCount() > 0 || gateway.findViewById(R.id.alert_message_text).getVisibility() == View.VISIBLE);
        return gateway;
    }

    // ------------------------------------------------------------------ amount and gateway

    @Test
    public void theAmountItsInstallmentsAndTheGatewaysOrPayAtSchool() {
        FeeActivity fees = feeScreen(1);
        // Ticking installment 1 alone gives the Amount of Rs.20000, the same figure as that one
        // installment line.
        SelectPaymentGateWayActivity schoolFees = gateway(fees, 0, 1);
        assertEquals("Greenfield Foundation School\nStudent Name\n: Rohan Fernandes\nClass\n: Grade 3\nEnrollment Code\n: 19-GF-102\n"
                + "Term 2-Tuition Fee :20000\nAmount\n: Rs.20000\nCredit / Debit Card\nProceed\n",
                text(schoolFees.findViewById(android.R.id.content)));
        // The radio button with view id 3 starts checked, so the only gateway offered is already
        // selected before any tap.
        assertTrue(((RadioButton) schoolFees.findViewById(3)).isChecked());

        // The transport account of Rohan's branch has no gateway.
        SelectPaymentGateWayActivity transport = gateway(fees, 1, 0);
        // With no gateway, Proceed is hidden, and the screen ends with the pay-at-school text
        // after the Rs.3500 amount.
        assertEquals(View.GONE, transport.findViewById(R.id.proceed_pay_tv).getVisibility());
        assertTrue(text(transport.findViewById(android.R.id.content)).endsWith("Term 2-Bus Fee :3500\nAmount\n: Rs.3500\n"
                + "Currently Online payment facility is not available.Please pay at school.\n"));
        // The second GetPaymentGateWays request belongs to the transport screen, so the gateway
        // lookup is keyed by that account's FeeAccountID, 4.
        assertEquals("4", school.server.calls("GetPaymentGateWays").get(1).get("FeeAccountID"));
    }

    // ------------------------------------------------------------------ the gateway's page

    /** The gateway's page as the web view shows it: the page loaded, then the address it goes on to. */
    static String open(OnlinePaymentActivity screen) throws Exception {
        WebView web = screen.findViewById(R.id.webview);
        // The shadow web view loads nothing; it only records the last URL the app asked for, which
        // is the payment page address.
        String address = shadowOf(web).getLastLoadedUrl();
        String page = new String(FeeHistoryTest.fetch(address), StandardCharsets.UTF_8);
        // Finds a url= value that runs up to the next double quote, the redirect that the payment
        // page carries toward its receipt.
        Matcher redirect = Pattern.compile("url=([^\"]+)\"").matcher(page);
        // A relative target is resolved against the page's own address. For example,
        // url=OnlinePaymentReceipt_app.aspx?postData=5eed on
        // .../OnlinePayment_App.aspx?postData=5eed becomes the receipt in the same directory. With
        // no redirect, the loaded address is kept.
        String shown = redirect.find() ? new URL(new URL(address), redirect.group(1)).toString() : address;
        // Calling the app's WebViewClient directly lets the screen react to the final page, as it
        // would after a real WebView followed the redirect.
        shadowOf(web).getWebViewClient().onPageFinished(web, shown);
        return shown;
    }

    @Test
    public void paymentOnTheGatewaysPageEndsUnpaid() throws Exception {
        FeeActivity fees = feeScreen(0);
        // An installment of -1 leaves every checkbox on the dues list as the screen sets it before
        // Proceed.
        SelectPaymentGateWayActivity gateway = gateway(fees, 0, -1);
        // This account offers two gateways. The Amount reads Rs.16110, the same figure that is
        // later stored on the payment row.
        assertTrue(text(gateway.findViewById(android.R.id.content)).contains(
                "Term 2-Tuition Fee :13750\nTerm 2-Activity Fee :2000\nAmount\n: Rs.16110\nCredit / Debit Card\nNet Banking\n"));
        // Picks the radio button with id 2. The payment row below records PaymentGatewayID 2, so
        // the buttons' view ids carry the gateway ids.
        gateway.findViewById(2).performClick();
        gateway.findViewById(R.id.proceed_pay_tv).performClick();

        // Proceed starts the web payment screen, handing it the PayOnlineUrl extra it loads.
        Intent page = next(gateway);
        assertEquals(OnlinePaymentActivity.class.getName(), page.getComponent().getClassName());
        OnlinePaymentActivity screen = Robolectric.buildActivity(OnlinePaymentActivity.class, page).setup().get();
        // split("=")[1] takes the text between the first and second equals signs, so
        // ...?postData=abc yields abc. The cancel receipt must carry the same postData token as
        // the URL the gateway screen passed.
        assertTrue(open(screen).endsWith("/OnlinePaymentReceipt_AppCancel.aspx?postData=" + page.getStringExtra("PayOnlineUrl").split("=")[1]));
        // The result dialog appears only after the app has handled onPageFinished, so the test
        // waits for an AlertDialog that is showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Payment Cancelled", message(latestAlert()));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(TransactionCancelActivity.class.getName(), next(screen).getComponent().getClassName());
        // Acknowledging the cancellation closes the web screen and also the gateway picker that
        // started it.
        assertTrue(screen.isFinishing() && gateway.isFinishing());

        // The server keeps the attempt as a row keyed by its transaction id, holding the chosen
        // gateway and the amount shown on the gateway screen.
        JsonObject payment = school.row("OnlinePayments", "OPTransactionID", "OP56000002");
        assertEquals(2, payment.get("PaymentGatewayID").getAsInt());
        assertEquals(16110, payment.get("Amount").getAsInt());
        // A cancelled attempt marks nothing paid on the student's fee row.
        assertEquals(0, school.row("StudentFees", "FeeInstallmentStudentID", "50003").get("Paid").getAsInt());
        fees.findViewById(R.id.txv_online_transactions_status).performClick();
        FeeTransactionStatusActivity status = Robolectric.buildActivity(FeeTransactionStatusActivity.class, next(fees)).setup().get();
        // Waits for the adapter and for more than two laid-out rows, so the history has been
        // fetched and drawn before its text is read.
        until(() -> status.transactionListView.getAdapter() != null && status.transactionListView.getChildCount() > 2);
        String shown = text(status.transactionListView);
        // (?s) lets .* run across line breaks. Only the first entry must match: a timestamp,
        // Failed, Rs.16110 and the attempt's id. Any later entries are ignored.
        assertTrue(shown, shown.matches("(?s)[0-9/]+ [0-9:]+ [AP]M\nFailed\nAmount: Rs.16110\nOnline Transaction Id: OP56000002\n.*"));
    }

    // ------------------------------------------------------------------ transaction cancelled

    @Test
    public void leavingTheGatewaysPageShowsTheCancellationAndOkayGoesBack() throws Exception {
        SelectPaymentGateWayActivity gateway = gateway(feeScreen(1), 0, 1);
        gateway.findViewById(R.id.proceed_pay_tv).performClick();
        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, next(gateway)).setup().get();
        // Back on the payment page finishes it, and below it leads to the cancellation screen.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // The cancellation text comes from the transaction string resource followed by the fixed
        // no-charge line and the Okay button.
        TransactionCancelActivity cancelled = Robolectric.buildActivity(TransactionCancelActivity.class, next(page)).setup().get();
        assertEquals(cancelled.getString(R.string.transaction) + "\nNo amount has been charged.\nOkay\n",
                text(cancelled.findViewById(android.R.id.content)));
        cancelled.onBackPressed();
        // Back is swallowed on the cancellation screen, so Okay is the way out.
        assertFalse(cancelled.isFinishing());
        cancelled.findViewById(R.id.cancel).performClick();
        // Okay finishes this screen and the gateway picker too.
        assertTrue(cancelled.isFinishing() && gateway.isFinishing());
        // Leaving through back does not change the server's record: the attempt stays Initiated.
        assertEquals("Initiated", school.row("OnlinePayments", "OPTransactionID", "OP106000002").get("TransactionStatus").getAsString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aPaymentThatTheTestRecordsAsPaidIsAcknowledged() throws Exception {
        // Gives an existing payment row a token and a Success status before any screen opens, so
        // the page forwards to the success receipt for that token.
        JsonObject payment = school.row("OnlinePayments", "OPTransactionID", "OP56000001");
        payment.addProperty("Token", "5eed");
        payment.addProperty("TransactionStatus", "Success");
        Context app = RuntimeEnvironment.getApplication();
        // The screen is built straight from an intent without the gateway picker; only the
        // PayOnlineUrl extra is needed.
        OnlinePaymentActivity screen = Robolectric.buildActivity(OnlinePaymentActivity.class, new Intent(app, OnlinePaymentActivity.class)
                .putExtra("PayOnlineUrl", app.getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=5eed")).setup().get();
        // For a successful record the page forwards to the normal receipt, not the AppCancel one.
        assertTrue(open(screen).endsWith("/OnlinePaymentReceipt_app.aspx?postData=5eed"));
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Dear Parent your payment is successful", message(latestAlert()));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the button before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Success starts no further screen, unlike the cancel path, which opens
        // TransactionCancelActivity.
        assertNull(started(screen));
    }
}
