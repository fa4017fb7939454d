package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.LearningTest.open;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.drawer;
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

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Jobs of the course packs, from the login on: opening them as the licences decide, buying a pack
 * (the gateway stand-in leaves it unpaid), the subscribed packs, the payments, and a pack's
 * subjects, topics and demo. Rohan holds a licence for "Grade 3 Complete"; Maya's class has no
 * course packs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CoursePacksTest {
    /**
     * A fresh server and data copy for each test, so the payment a buying test creates is not seen
     * by the other tests.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** The course packs, opened from Rohan's home menu. */
    static DesignMateContentActivity coursePacks() {
        // Index 1 in the parent's child list is Rohan, the child who holds a licence.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 1), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Course Packs").performClick();
        // open builds the activity from the intent that the menu tap started.
        return open(DesignMateContentActivity.class, next(home));
    }

    /** The list of the given tab once its rows are shown. */
    static ListView tab(DesignMateContentActivity screen, int position, Class<? extends Fragment> type, int list) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(position).select();
        // A one-element array, because the lambda below cannot assign a local variable.
        ListView[] rows = new ListView[1];
        until(() -> {
            // The fragment is found by type instead of by tag, and only once its view exists.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    rows[0] = f.getView().findViewById(list);
                }
            }
            // Rows count as shown only when every adapter item has a child view, so text() reads
            // complete rows.
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getChildCount() == rows[0].getAdapter().getCount();
        });
        return rows[0];
    }

    // ------------------------------------------------------------------ open the course packs

    @Test
    public void theLicencesDecideWhichPacksOpen() {
        DesignMateContentActivity rohans = coursePacks();
        // Rohan's licence makes the app open the screen with To set to Subscribed, which selects
        // tab 1.
        assertEquals("Subscribed", rohans.getIntent().getStringExtra("To"));
        // The learning details are asked for with Rohan's enrolment id, 1002.
        assertEquals("1002", school.server.calls("GetStudentDetails_Learning").get(0).get("StudentEnrollmentID"));
        assertEquals(1, ((TabLayout) rohans.findViewById(R.id.tabs)).getSelectedTabPosition());

        // Child 0 is Maya, who has no licence; her packs are opened from the drawer instead of the
        // home menu.
        NavigationActivity mayas = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(drawer(mayas), "Course Packs").performClick();
        DesignMateContentActivity all = open(DesignMateContentActivity.class, next(mayas));
        assertEquals("All", all.getIntent().getStringExtra("To"));
        assertEquals(0, ((TabLayout) all.findViewById(R.id.tabs)).getSelectedTabPosition());
        View empty = all.findViewById(R.id.alert_message_text);
        // The empty message appears only once the load has ended, so the test waits for it.
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No Data Available", text(empty).trim());
    }

    // ------------------------------------------------------------------ buy a pack

    @Test
    public void buyingAPackEndsUnpaidAtTheGateway() throws Exception {
        DesignMateContentActivity screen = coursePacks();
        ListView packs = tab(screen, 0, com.dalbenia.incarnationsmontessori.fragment.DesignMateCoursePacksFragment.class, R.id.lst_course_packs);
        assertEquals("Grade 3\nMathematics\nRs.708\nBuy Now\nView Demo\n", text(packs));

        // Buy Now creates the payment row on the server before the gateway opens, so the first row
        // of DesignMatePayments is this purchase.
        tappable(packs, "Buy Now").performClick();
        OnlinePaymentActivity pay = open(OnlinePaymentActivity.class, next(screen));
        JsonObject payment = school.server.table("DesignMatePayments").get(0).getAsJsonObject();
        assertEquals(32, payment.get("CoursepackID").getAsInt());
        assertEquals(708.0, payment.get("Amount").getAsDouble(), 0.001);
        // Only the domain of the e-mail is compared; the part before the @ is stripped.
        assertEquals("@students.example", payment.get("EmailID").getAsString().replaceAll("^[^@]*", ""));
        String gateway = pay.webView.getUrl();
        // The gateway is reached by payment id: for PaymentID 5 the address ends in postData=5.
        assertEquals(pay.getString(R.string.payonline_url) + "/OnlinePayment_Web.aspx?postData=" + payment.get("PaymentID").getAsInt(), gateway);

        // What the web view would do: load the gateway page, which sends it on to the cancel receipt.
        String page = new String(new URL(gateway).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page text is passed as the failure message, so a failing run shows what the gateway
        // answered.
        assertTrue(page, page.contains("The payment was not completed."));
        // Takes the url= target of the page's redirect, up to its closing quote; (?s) lets .*
        // cross line breaks, and without a match replaceAll would leave the whole page.
        String cancel = page.replaceAll("(?s).*url=([^\"]*)\".*", "$1");
        // Robolectric's web view follows no redirect, so the test reports the cancel page as
        // finished, with the relative path joined to payonline_url.
        shadowOf(pay.webView).getWebViewClient().onPageFinished(pay.webView, pay.getString(R.string.payonline_url) + cancel);
        // The cancel alert is shown after the page report, so the test waits until it is showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Payment Cancelled", message(latestAlert()));
        assertEquals("Unpaid", school.server.table("DesignMatePayments").get(0).getAsJsonObject().get("Status").getAsString());
        // The licence table still holds only Rohan's existing licence, so the unpaid purchase
        // added none.
        assertEquals(1, school.server.table("DesignMateLicenses").size());
    }

    // ------------------------------------------------------------------ the subscribed packs

    @Test
    public void theSubscribedPacksOpenTheirSubjects() {
        DesignMateContentActivity screen = coursePacks();
        ListView packs = tab(screen, 1, com.dalbenia.incarnationsmontessori.fragment.DesignMateSubscribedCoursePacksFragment.class,
                R.id.lst_course_packs);
        // Only the one licensed pack is listed, with its three subjects joined by commas.
        assertEquals("Grade 3\nMathematics,Science,English\nSubscription Date: 10/06/2026\nValid Till: 10/06/2027\nWatch Now\n",
                text(packs));

        tappable(packs, "Watch Now").performClick();
        Intent subjects = next(screen);
        assertEquals(DesignMateSubjectsActivity.class.getName(), subjects.getComponent().getClassName());
        // 7001 is the licence id of Rohan's sample-data licence.
        assertEquals(7001, subjects.getIntExtra("DesignmateLicenseId", 0));
        // The default is true, so false shows the app set IsDemo itself and did not leave it out.
        assertEquals(false, subjects.getBooleanExtra("IsDemo", true));
    }

    // ------------------------------------------------------------------ payment history

    @Test
    public void thePaymentsMadeForPacks() {
        DesignMateContentActivity screen = coursePacks();
        ListView payments = tab(screen, 2, com.dalbenia.incarnationsmontessori.fragment.DesignMatePaymentsFragment.class, R.id.lst_payments);
        // The payment that bought Rohan's licence, with its amount, date and receipt reference.
        assertEquals("Grade 3 Complete\nGrade 3\nMathematics,Science,English\nRs.1770\n10/06/2026\nMCB-DM-26061001\n", text(payments));
    }

    // ------------------------------------------------------------------ subjects, topics and demo

    @Test
    public void aPacksSubjectsTopicsAndDemo() {
        DesignMateContentActivity screen = coursePacks();
        ListView subscribed = tab(screen, 1, com.dalbenia.incarnationsmontessori.fragment.DesignMateSubscribedCoursePacksFragment.class,
                R.id.lst_course_packs);
        tappable(subscribed, "Watch Now").performClick();
        DesignMateSubjectsActivity subjects = open(DesignMateSubjectsActivity.class, next(screen));
        ListView list = subjects.findViewById(R.id.lst_subjects);
        // Waits for the three subjects of the pack to be laid out.
        until(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // Each row shows its topic count, so Mathematics reads 2 Topics.
        assertEquals("Mathematics\n2 Topics\nScience\n1 Topics\nEnglish\n1 Topics\n", text(list));

        // Opens Mathematics, the first subject.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DesignMateTopicsActivity topics = open(DesignMateTopicsActivity.class, next(subjects));
        ListView topicList = topics.findViewById(R.id.lst_topics);
        until(() -> topicList.getAdapter() != null && topicList.getChildCount() == 2);
        assertEquals("Place value\nAdding three-digit numbers\n", text(topicList));

        // The packs screen is still alive behind the topics, so its first tab can be used again
        // for the demo.
        ListView packs = tab(screen, 0, com.dalbenia.incarnationsmontessori.fragment.DesignMateCoursePacksFragment.class, R.id.lst_course_packs);
        tappable(packs, "View Demo").performClick();
        DesignMateTopicsActivity demo = open(DesignMateTopicsActivity.class, next(screen));
        // Opened as a demo, the topics screen is titled Demo and lists only the demo topic.
        assertEquals("Demo", demo.getSupportActionBar().getTitle());
        ListView demoTopics = demo.findViewById(R.id.lst_topics);
        until(() -> demoTopics.getAdapter() != null && demoTopics.getChildCount() == 1);
        assertEquals("Multiplication tables\n", text(demoTopics));
    }
}
