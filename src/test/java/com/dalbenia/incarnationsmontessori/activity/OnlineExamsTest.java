/*
 * Drives the online exams module through Robolectric against the stub school server from
 * SchoolServerRule, starting each test from the login through the shared helpers of
 * ProfilesAndHomeTest. Each test opens the module, waits with exams until the three exam cards are
 * laid out, then taps a card action through open. Open returns the intent that the tap started,
 * and the test builds the target activity from that intent itself. Tests that change server rows
 * do so before the module opens, because the card list is fetched while the module loads. The
 * submit test checks the dialogs and then both the stub's call log and its stored answer table.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ObjectiveExamsTest.bars;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.latestAlert;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Jobs of the online exams, from the login: the exam list, an exam's syllabus, taking and
 * submitting an exam, and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamsTest {
    /**
     * Holds the stub server state that tests edit with row(...) before a screen loads, and read
     * back with server.calls and server.table afterwards.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** The online exams screen with its exam cards shown. */
    static RecyclerView exams(NavigationActivity screen) {
        // The cards arrive asynchronously, so this polls until the adapter is set and all three
        // are laid out; callers index cards 0 to 2 on that basis.
        RecyclerView cards = screen.findViewById(R.id.rcv_students);
        until(() -> cards.getAdapter() != null && cards.getChildCount() == 3);
        return cards;
    }

    /** The screen that the card's action with that label opens. */
    static Intent open(NavigationActivity screen, int card, String action) {
        // Tappable finds the view inside the card that carries the label. Next then returns the
        // intent that the click started, which the caller has to launch.
        tappable(exams(screen).getChildAt(card), action).performClick();
        return next(screen);
    }

    // ------------------------------------------------------------------ the exam list

    @Test
    public void theExamsWithTheirActionsAndSubjects() {
        NavigationActivity screen = module(1, "Online Exams", "onlineexam");
        RecyclerView cards = exams(screen);
        // The last line of each card carries the exam's state: an expired exam, one whose results
        // can be viewed, and one that can be started.
        assertEquals("English Quiz\n10 Jun 2024\nSyllabus\nDue Date Expired\n"
                + "Mathematics Unit Test\n15 Jul 2024\nSyllabus\nView Results\n"
                + "Science Unit Test\n20 Aug 2024\nSyllabus\nStart Exam\n", text(cards));

        // The arrow expands the third card's subject details; idling the main looper runs the
        // posted layout work before the text is read.
        cards.getChildAt(2).findViewById(R.id.txv_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Science Unit Test\n20 Aug 2024\nSyllabus\nStart Exam\nScience\n20 Aug 2024\n"
                + "Number Of Questions: 3\nMin Marks: 2.0\nMax Marks: 6.0\nExam Duration : 20 min\n", text(cards.getChildAt(2)));
        // A second tap on the same arrow collapses the card again, which hides the subject list.
        cards.getChildAt(2).findViewById(R.id.txv_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cards.getChildAt(2).findViewById(R.id.lst_subjects).getVisibility());
    }

    @Test
    public void anExamNotYetOpenAndAResultStillToBePublished() throws Exception {
        // Exam 801 is the Science card and 802 the Mathematics card. Moving 801's start into the
        // future turns its action into Exam Not Started and changes its date. A future
        // ResultPublishedOn on 802 replaces View Results with the publication date written as
        // dd/MM/yyyy.
        school.row("OnlineExams", "OnlineExaminationID", "801").addProperty("StartDate", "2099-08-20T09:00:00");
        school.row("OnlineExams", "OnlineExaminationID", "802").addProperty("ResultPublishedOn", "2099-07-20");
        RecyclerView cards = exams(module(1, "Online Exams", "onlineexam"));
        assertEquals("Mathematics Unit Test\n15 Jul 2024\nSyllabus\nResult Published as on 20/07/2099\n", text(cards.getChildAt(1)));
        assertEquals("Science Unit Test\n20 Aug 2099\nSyllabus\nExam Not Started\n", text(cards.getChildAt(2)));
    }

    // ------------------------------------------------------------------ the syllabus

    @Test
    public void anExamsSyllabus() {
        Intent opened = open(module(1, "Online Exams", "onlineexam"), 2, "Syllabus");
        assertEquals(OnlineExamSyllabusActivity.class.getName(), opened.getComponent().getClassName());
        OnlineExamSyllabusActivity syllabus = Robolectric.buildActivity(OnlineExamSyllabusActivity.class, opened).setup().get();
        View list = syllabus.findViewById(R.id.lst_syllabus);
        // The syllabus loads asynchronously, so the test waits for the list to be visible and to
        // hold text before it compares.
        until(() -> list.getVisibility() == View.VISIBLE && text(list).length() > 0);
        // Within Plants, the two subtopics are separated by a carriage return rather than a
        // newline in the rendered text.
        assertEquals("Science Unit Test\n20 Aug 2024\nScience\nPlants\nParts of a plant\rPhotosynthesis\nAnimals\nHabitats\n",
                text(syllabus.findViewById(android.R.id.content)));
    }

    // ------------------------------------------------------------------ take and submit

    static RadioButton option(ViewPager pager, int question, int option) {
        // Pages are zero-based and questions one-based. For example, question 2 option 4 selects
        // page 1 and looks up the tag "1_4". The idle lets the page be created before the lookup.
        pager.setCurrentItem(question - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return pager.findViewWithTag((question - 1) + "_" + option);
    }

    @Test
    public void takingAnExamSendsItsAnswers() {
        NavigationActivity screen = module(1, "Online Exams", "onlineexam");
        Intent opened = open(screen, 2, "Start Exam");
        assertEquals(OnlineExamQuestionsActivity.class.getName(), opened.getComponent().getClassName());
        OnlineExamQuestionsActivity exam = Robolectric.buildActivity(OnlineExamQuestionsActivity.class, opened).setup().get();
        ViewPager pager = exam.findViewById(R.id.pager);
        // All three question pages must exist before any option is looked up.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Three parent steps climb from the radio button to the whole question page, so this
        // depends on how deeply the layout nests the options.
        View first = (View) option(pager, 1, 1).getParent().getParent().getParent();
        // The question itself is rendered in a WebView, so the text shows only the subject, the
        // number and the option labels; its HTML is read on the next line.
        assertEquals("Science\n1.\n1\n2\n3\n4\n", text(first));
        assertEquals("<p>Which part of a plant makes its food?</p><p>1. Root 2. Stem 3. Leaf 4. Flower</p>",
                shadowOf((WebView) first.findViewById(R.id.txv_question)).getLastLoadDataWithBaseURL().data);

        // Picking option 4 and then option 1 on question 2 must leave only option 1 checked.
        // Returning to question 1 shows that answers survive page changes.
        option(pager, 1, 3).performClick();
        option(pager, 2, 4).performClick();
        option(pager, 2, 1).performClick();
        assertTrue(option(pager, 1, 3).isChecked());
        assertTrue(!option(pager, 2, 4).isChecked() && option(pager, 2, 1).isChecked());
        // With question 3 still unanswered, saving only warns. Dismissing the warning must send
        // nothing, as the zero call count proves.
        shadowOf(exam).clickMenuItem(R.id.action_save);
        AlertDialog incomplete = latestAlert();
        assertEquals("Please attempt all questions to finish the exam.", message(incomplete));
        incomplete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, school.server.calls("Save_OnlineExaminationAnswers").size());

        // Once every question is answered, saving first asks for verification, and only accepting
        // that dialog submits the answers.
        option(pager, 3, 1).performClick();
        shadowOf(exam).clickMenuItem(R.id.action_save);
        AlertDialog verify = latestAlert();
        assertEquals("Please verify all answers before submitting the exam.", message(verify));
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The verify dialog can remain the latest one while the request is in flight, so the test
        // waits for a different dialog to be showing.
        until(() -> latestAlertOrNull() != null && latestAlertOrNull() != verify);
        AlertDialog done = latestAlert();
        assertEquals("3 of 3 answers of Science Unit Test have been submitted.", message(done));
        assertEquals("502", school.server.calls("Save_OnlineExaminationAnswers").get(0).get("UserID"));
        JsonArray answers = school.server.table("OnlineExamAnswers");
        // Nine rows, with the new ones read at indexes 6 to 8, means six rows were stored before
        // this submission.
        assertEquals(9, answers.size());
        // Pairs of question ID and given answer that follow the clicks: question 1 option 3,
        // question 2 option 1 and question 3 option 1.
        int[][] sent = {{9001, 3}, {9002, 1}, {9003, 1}};
        for (int i = 0; i < 3; i++) {
            JsonObject row = answers.get(6 + i).getAsJsonObject();
            assertEquals(801, row.get("OnlineExaminationID").getAsInt());
            assertEquals(1002, row.get("StudentEnrollmentID").getAsInt());
            assertEquals(sent[i][0], row.get("OnlineExaminationQuestionID").getAsInt());
            assertEquals(sent[i][1], row.get("GivenAnswer").getAsInt());
        }

        // Accepting the confirmation opens the result screen and finishes the exam screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent result = next(exam);
        assertEquals(OnlineExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(exam.isFinishing());
    }

    /**
     * Returns null instead of failing when there is no dialog, or when the latest one is not a
     * showing AlertDialog, so that until can poll on it.
     */
    static AlertDialog latestAlertOrNull() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    // ------------------------------------------------------------------ the result

    @Test
    public void anExamsResult() {
        // Card 1 is the Mathematics exam, whose action is View Results.
        Intent opened = open(module(1, "Online Exams", "onlineexam"), 1, "View Results");
        assertEquals(OnlineExamResultActivity.class.getName(), opened.getComponent().getClassName());
        OnlineExamResultActivity result = Robolectric.buildActivity(OnlineExamResultActivity.class, opened).setup().get();
        View main = result.findViewById(R.id.ll_main);
        // The main layout becomes visible only after the result data has loaded.
        until(() -> main.getVisibility() == View.VISIBLE);
        // The percentage follows from the score: 3.5 / 6 = 0.58333, shown as 58.33%.
        assertEquals("Mathematics Unit Test\n15 Jul 2024\nYour Score: (3.5/6)\nPercentage: 58.33%\nRank: 2\n"
                + "Mathematics (3.5/6)\nPercentage: 58.33%\nRank: 2\nQ1. (2/2)\nQ2. (3/3)\nQ3. (4/1)\n", text(main));
        // The two bar values add up to the maximum of 6 marks.
        assertEquals(List.of(3.5f, 2.5f), bars(result.findViewById(R.id.chart)));
    }
}
