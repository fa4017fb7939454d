package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.FeesTest.feeScreen;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Jobs of the fee history, from the login on: the past fee transactions and their receipts (as a
 * page, a PDF and an e-mail), the status of the online payments and the impress account.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeHistoryTest {
    /**
     * A fresh server for each test, so the Outbox row the mail test creates is not seen by the
     * others.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    // ------------------------------------------------------------------ past transactions

    /** The fee transactions of the child's fee screen, once listed. */
    static FeeTransactionDetailsActivity transactions(int child) {
        // feeScreen opens the fee screen of the child at that index in the child list.
        FeeActivity fees = feeScreen(child);
        fees.findViewById(R.id.txv_view_transactions).performClick();
        // setup() takes the activity through create, start and resume, so it starts loading the
        // transactions.
        FeeTransactionDetailsActivity screen = Robolectric.buildActivity(FeeTransactionDetailsActivity.class, next(fees))
                .setup().get();
        // Waits until the list has more than one child view, not just until the adapter is set.
        until(() -> screen.transactionListView.getAdapter() != null && screen.transactionListView.getChildCount() > 1);
        return screen;
    }

    @Test
    public void thePastTransactionsOpenTheirReceipts() {
        FeeTransactionDetailsActivity screen = transactions(0);
        assertEquals("Receipt No: R56/24-25/001\n05 Jun 2024\nTransaction No: 56000101\nRs.17000\nOnline\n"
                + "Tuition Fee-15000\nActivity Fee-2000\nReceipt\n", text(screen.transactionListView));

        tappable(screen.transactionListView, "Receipt").performClick();
        Intent receipt = next(screen);
        assertEquals(FeeTransactionReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("56000101", receipt.getStringExtra("TransactionId"));
        // The transaction number, 56000101, appears both as the TransactionId extra and as
        // mcbtransactionid in the receipt address.
        assertEquals(screen.getString(R.string.payonline_url) + "/Receipt/PrintReceipt_NewWeb?bid=b7d1e000-0056-4a00-8000-000000000056"
                + "&mcbtransactionid=56000101&sid=5a000000-1001-4000-8000-000000001001&receipttype=1&aid=12&iscancel=false"
                + "&PaymentModeID=6&MainReceiptType=1&ismapp=1", receipt.getStringExtra("PaymentReceiptDownloadUrl"));
    }

    // ------------------------------------------------------------------ the receipt

    /** What the web view would get for the address: the page or file the school's server answers. */
    static byte[] fetch(String address) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theReceiptAsAPageAPdfAndAnEmail() throws Exception {
        FeeTransactionDetailsActivity list = transactions(0);
        tappable(list.transactionListView, "Receipt").performClick();
        FeeTransactionReceiptActivity screen = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, next(list)).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        // The address the screen loaded; the test fetches the page itself, since Robolectric's web
        // view loads nothing.
        String address = shadowOf(web).getLastLoadedUrl();
        String page = new String(fetch(address), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Receipt No: R56/24-25/001") && page.contains("Student: Maya Fernandes"));
        // The download icon stays hidden until the page is reported finished.
        assertEquals(View.GONE, screen.findViewById(R.id.img_download).getVisibility());
        // Robolectric never calls onPageFinished, so the test reports the loaded page by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, address);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_download).getVisibility());

        // Asked to mail the receipt before the PDF has been read, the school answers that it is not ready.
        screen.findViewById(R.id.img_email).performClick();
        // Waits for the alert, since the school's answer comes back from a background task.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The receipt is not ready yet. Please open it again and retry.", message(latestAlert()));
        // Dismissing it means the next wait can only succeed once a new alert is showing.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The page's PDF link: the web view hands the download to the app, whose script reads the
        // file and passes it back through the "app" bridge.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">Download PDF").matcher(page);
        // The receipt page is expected to hold a Download PDF link; find() fails if it does not.
        assertTrue(link.find());
        // The href is relative and HTML-escaped, so &amp; is turned back into & and the link is
        // resolved against the receipt's address.
        String pdf = new URL(new URL(address), link.group(1).replace("&amp;", "&")).toString();
        // The arguments are the URL, an empty user agent, the content disposition, the MIME type
        // and a length of zero.
        shadowOf(web).getDownloadListener().onDownloadStart(pdf, "", "attachment", "application/pdf", 0);
        // The app answers the download by loading a javascript: URL naming the PDF; the test then
        // plays that script's part and hands the fetched bytes to the app bridge as a base64 data
        // URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:") && shadowOf(web).getLastLoadedUrl().contains(pdf));
        ((ReceiptJsBridge) shadowOf(web).getJavascriptInterface("app"))
                .getBase64FromBlobData("data:application/pdf;base64," + Base64.getEncoder().encodeToString(fetch(pdf)));

        // As on a phone, the public Download folder lies on the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // With the bridge's PDF in hand, tapping download saves it under the transaction number
        // and opens a viewer.
        screen.findViewById(R.id.img_download).performClick();
        Intent viewer = next(screen);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets a FileProvider content URI under external_files, not a file path.
        assertEquals("content://com.dalbenia.incarnationsmontessori.fileprovider/external_files/Download/56000101.pdf", viewer.getDataString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "56000101.pdf");
        // ISO_8859_1 maps each byte to one character, so the binary PDF can be searched as text
        // without decoding errors.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("(Fee Receipt R56/24-25/001)"));

        // Now that the PDF has been read, the school mails it instead of answering that it is not
        // ready.
        screen.findViewById(R.id.img_email).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The alert lists both parents' addresses, separated by a comma.
        assertEquals("The receipt has been sent to daniel.fernandes@mail.example, sheila.fernandes@mail.example.", message(latestAlert()));
        // The mail is found in the server's Outbox by its attachment name, which is the
        // transaction number.
        JsonObject mail = school.row("Outbox", "Attachment", "56000101.pdf");
        assertEquals("Fee receipt R56/24-25/001", mail.get("Subject").getAsString());
        // Dismissed so that the later wait sees the second screen's alert, not this one.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Another receipt's screen mails its own PDF, not the one read before: it waits for it.
        FeeTransactionDetailsActivity other = transactions(1);
        tappable(other.transactionListView, "Receipt").performClick();
        // transactions(1) opened the second child's receipts, so this screen shows a different
        // receipt from the first.
        FeeTransactionReceiptActivity second = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, next(other)).setup().get();
        // This screen has read no PDF, so the mail is answered as not ready.
        second.findViewById(R.id.img_email).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The receipt is not ready yet. Please open it again and retry.", message(latestAlert()));
    }

    // ------------------------------------------------------------------ online payments

    @Test
    public void theStatusOfTheOnlinePayments() {
        FeeActivity fees = feeScreen(0);
        fees.findViewById(R.id.txv_online_transactions_status).performClick();
        // The status list opens from the fee screen's online transactions link.
        FeeTransactionStatusActivity screen = Robolectric.buildActivity(FeeTransactionStatusActivity.class, next(fees)).setup().get();
        until(() -> screen.transactionListView.getAdapter() != null && screen.transactionListView.getChildCount() > 1);
        // The failed online payment shows its date, status, amount and online id.
        assertEquals("20/09/2024 06:42 PM\nFailed\nAmount: Rs.3000\nOnline Transaction Id: OP56000001\n",
                text(screen.transactionListView));
    }

    // ------------------------------------------------------------------ the impress account

    @Test
    public void theImpressAccountsDepositsAndTransactions() {
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Impress Account").performClick();
        // The home menu tap opens the impressaccount module in a new NavigationActivity, not in
        // the same one.
        NavigationActivity module = home(next(home), "impressaccount");
        View account = module.findViewById(R.id.content_navigation);
        // The details block is shown only once the account has loaded.
        until(() -> account.findViewById(R.id.ll_details).getVisibility() == View.VISIBLE);
        ViewPager pages = account.findViewById(R.id.pager);
        // Two pages, deposits and transactions, must both exist before their text is read.
        until(() -> pages.getChildCount() == 2);
        // The balance is the deposits less the spending: 7000 - 1800 - 650 = 4550.
        assertTrue(text(account), text(account).startsWith("Total Deposits\nRs.7000\nBalance\nRs.4550\nDeposits\nTransactions\n"));
        assertEquals("03/06/2024\nRs.5000\nExcursion\nImpress Account\nIMP/56/0007\n02/11/2024\nRs.2000\nStationery\n"
                + "Impress Account\nIMP/56/0031\n", text(pages.getChildAt(0)));
        assertEquals("19/07/2024\nRs.1800\nExcursion\nZoo trip\nIT-56-0012\n15/11/2024\nRs.650\nStationery\n"
                + "Art supplies\nIT-56-0020\n", text(pages.getChildAt(1)));

        ((TabLayout) account.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, pages.getCurrentItem());
    }
}
