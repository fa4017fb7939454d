/*
 * Exercises the learning module end to end for the second child on the child list. The helpers
 * chain: learning() opens the module from the home menu and waits for the subject grid, chapters()
 * taps Mathematics and waits for the chapter list, and topics() taps the first chapter and waits
 * for its two topic cards. Each helper returns its screen, so a test starts from the deepest
 * screen it needs. Screens with no opener here are built straight from rohan()'s Intent, after the
 * login that stores the child's preferences. Assertions then read the server's recorded calls and
 * tables to check what each screen sent, such as the view logs, test answers and notes.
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.MimeTypeMap;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.LearningTopicsFragment;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/**
 * Jobs of the learning module, from the login on (Rohan, whose class has the subjects): the
 * subjects, a subject's chapters, a chapter's topics, a topic's description and content, its test
 * and the student's notes. The screen is tall enough for a chapter's topic cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LearningTest {
    /**
     * A new rule per test method, as in GatePassTest, so the table counts asserted below start
     * from the fixture each time.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** The learning screen, opened from Rohan's home menu, with the subjects shown. */
    static NavigationActivity learning() {
        // Index 1 picks the second child, whose class the subject list is fetched for (ClassID 303
        // in theSubjectsOfTheChildsClass).
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 1), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Learning").performClick();
        // The menu tap starts another NavigationActivity, built from next(home) and showing the
        // learning module.
        NavigationActivity screen = home(next(home), "learning");
        GridView grid = screen.findViewById(R.id.grd_subjects);
        // Ready once each subject in the adapter has a cell in the grid.
        until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return screen;
    }

    /**
     * Checks that the Intent targets the expected activity before building it, so a wrong
     * navigation fails as a class-name mismatch instead of further on.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The chapters of Mathematics, tapped on the learning screen. */
    static LearningSubjectChaptersActivity chapters() {
        NavigationActivity screen = learning();
        // The label keeps its trailing space because the grid shows names that way, as the
        // assertions with "Mathematics \n" also show.
        tappable(screen.findViewById(R.id.grd_subjects), "Mathematics ").performClick();
        LearningSubjectChaptersActivity chapters = open(LearningSubjectChaptersActivity.class, next(screen));
        ListView list = chapters.findViewById(R.id.lst_chapters);
        until(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return chapters;
    }

    /** The topics of the first chapter, tapped in the chapter list. */
    static LearningTopicsActivity topics() {
        LearningSubjectChaptersActivity chapters = chapters();
        ListView list = chapters.findViewById(R.id.lst_chapters);
        // performItemClick with position 0 fires the list's item click listener as a tap on the
        // first chapter would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        LearningTopicsActivity topics = open(LearningTopicsActivity.class, next(chapters));
        // The grid is looked up again on each check, because it can be null until the topics page
        // is attached; two cards is the first chapter's full count.
        until(() -> topics.findViewById(R.id.grid_topics) != null
                && ((GridView) topics.findViewById(R.id.grid_topics)).getChildCount() == 2);
        return topics;
    }

    /**
     * Finds a topic's card in the grid by its title.
     */
    static View topicCard(Activity topics, String topic) {
        GridView grid = topics.findViewById(R.id.grid_topics);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matching the title plus a line break keeps a topic from matching a longer title that
            // merely starts with it, for example "Place value" against "Place values".
            if (text(grid.getChildAt(i)).startsWith(topic + "\n")) {
                return grid.getChildAt(i);
            }
        }
        // Fails the test with the missing topic's name.
        throw new AssertionError("no topic " + topic);
    }

    /**
     * Finds a row by its label in the newest dialog.
     */
    static View dialogRow(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog may be one already dismissed, so the test first asserts it is still
        // showing.
        assertTrue(dialog.isShowing());
        return tappable(dialog.getWindow().getDecorView(), label);
    }

    /**
     * Returns the parameters of the newest recorded call of an operation.
     */
    static Map<String, String> lastCall(SchoolServerRule school, String op) {
        // Takes the last entry of the recorded calls; an operation never called gives index -1,
        // which makes get throw.
        return school.server.calls(op).get(school.server.calls(op).size() - 1);
    }

    // ------------------------------------------------------------------ subjects

    @Test
    public void theSubjectsOfTheChildsClass() {
        NavigationActivity screen = learning();
        // The subjects request carries the second child's class.
        assertEquals("303", lastCall(school, "Get_ClassSubjects").get("ClassID"));
        String shown = text(screen.findViewById(R.id.grd_subjects));
        assertTrue(shown, shown.contains("Mathematics \n2 Chapters\n35 Questions") && shown.contains("English \n1 Chapters")
                && shown.contains("Environmental Science \n0 Chapters"));

        // A subject without chapters stays where it is.
        tappable(screen.findViewById(R.id.grd_subjects), "Environmental Science ").performClick();
        // Idling runs anything the tap posted, so a null from started means no screen was
        // launched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ProfilesAndHomeTest.started(screen));
    }

    // ------------------------------------------------------------------ chapters

    @Test
    public void aSubjectsChapters() {
        LearningSubjectChaptersActivity chapters = chapters();
        // The title drops the trailing space that the grid label carries.
        assertEquals("Mathematics", chapters.getSupportActionBar().getTitle());
        // The chapters request is keyed by the tapped subject's GUID.
        assertEquals("d1a10000-0501-4000-8000-000000000501", lastCall(school, "Get_SubjectChapters_New").get("SubjectGUID"));
        String shown = text(chapters.findViewById(R.id.lst_chapters));
        assertTrue(shown, shown.contains("Numbers Up To 1000 \n4 Topics\n20 Questions\nPlace value, comparing")
                && shown.contains("Addition And Subtraction \n3 Topics"));
    }

    // ------------------------------------------------------------------ topics

    @Test
    public void aChaptersTopicsWithTheirSubTopics() {
        LearningTopicsActivity topics = topics();
        // The tapped chapter's page, then the next one's.
        assertEquals("9001", school.server.calls("Get_ChapterTopics_New").get(0).get("SubjectSyllabusID"));
        assertEquals("9002", school.server.calls("Get_ChapterTopics_New").get(1).get("SubjectSyllabusID"));
        assertEquals("1002", school.server.calls("Get_ChapterTopics_New").get(0).get("StudentEnrollmentID"));
        String placeValue = text(topicCard(topics, "Place value"));
        // The card shows a count under each action label: two sub topics, no notes, two test
        // questions and one file, link and video.
        assertTrue(placeValue, placeValue.contains("Sub Topics\n2\nNotes\n0\nTake Test\n2\nFiles\n1\nLinks\n1\nVideos\n1"));

        tappable(topicCard(topics, "Place value"), "Sub Topics").performClick();
        String rows = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The Sub Topics action opens a dialog listing the topic's sub topics.
        assertTrue(rows, rows.contains("Sub Topics\nHundreds, tens and ones\nExpanded form"));

        tappable(topicCard(topics, "Comparing numbers"), "Files").performClick();
        // A topic with no files gives a toast instead of a dialog.
        assertEquals("Files not available", ShadowToast.getTextOfLatestToast());

        // The toolbar's search narrows the page's topics by name; clearing it brings all back.
        LearningTopicsFragment page = (LearningTopicsFragment) topics.getSupportFragmentManager().getFragments().get(0);
        GridView grid = topics.findViewById(R.id.grid_topics);
        // Calls the page's query listener directly, skipping the toolbar SearchView; the
        // upper-case "COMP" still matches "Comparing numbers".
        page.onQueryTextChange("COMP");
        until(() -> grid.getChildCount() == 1);
        assertTrue(text(grid).startsWith("Comparing numbers\n"));
        // An empty query restores both cards.
        page.onQueryTextChange("");
        until(() -> grid.getChildCount() == 2);

        // The screen returned by turned must show the Place value card again once its content
        // loads.
        View again = turned(topics).findViewById(android.R.id.content);
        until(() -> text(again).contains("Place value\n"));
    }

    // ------------------------------------------------------------------ a topic's description

    @Test
    public void readingATopicAndASubTopicIsLogged() {
        LearningTopicsActivity topics = topics();
        tappable(topicCard(topics, "Comparing numbers"), "Start Reading").performClick();
        // A topic without a description gives a toast and opens nothing.
        assertEquals("Topic description not available", ShadowToast.getTextOfLatestToast());

        tappable(topicCard(topics, "Place value"), "Start Reading").performClick();
        LearningTopicDescriptionActivity page = open(LearningTopicDescriptionActivity.class, next(topics));
        assertEquals("Place value", page.getSupportActionBar().getTitle());
        // The description is handed to the WebView as HTML data with a base URL, not as a URL to
        // load.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("hundreds, tens and ones"));
        // Opening the description records a view log with the child's enrollment, the chapter and
        // the topic.
        until(() -> school.server.calls("Save_SubjectTopicsViewLog").size() == 1);
        Map<String, String> log = lastCall(school, "Save_SubjectTopicsViewLog");
        assertEquals("1002", log.get("StudentEnrollmentID"));
        assertEquals("9001", log.get("SubjectSyllabusID"));
        assertEquals("9101", log.get("TopicID"));

        tappable(topicCard(topics, "Place value"), "Sub Topics").performClick();
        dialogRow("Expanded form").performClick();
        // The sub topic page is the same description activity; the sub topic's name becomes its
        // subtitle.
        LearningTopicDescriptionActivity part = open(LearningTopicDescriptionActivity.class, next(page));
        assertEquals("Expanded form", part.getSupportActionBar().getSubtitle());
        assertTrue(shadowOf(part.webView).getLastLoadDataWithBaseURL().data.contains("325 = 300 + 20 + 5"));
        // The topic view and the sub topic view make two rows in LearningTopicViews.
        until(() -> school.server.table("LearningTopicViews").size() == 2);
    }

    /** Rohan's preferences, as picking him on the child list stores them; for the screens no other screen opens. */
    static Intent rohan(Class<?> screen) {
        // Only the login and pick are needed; their side effect is the stored child preferences,
        // and the returned screen is not kept.
        pick(childList(login("maya.f", "Maya@123")), 1);
        // The extras are the ones the topic screens read; their values match the topic, chapter
        // and subject ids asserted in the logs.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TopicId", 9101)
                .putExtra("TopicName", "Place value").putExtra("SubjectName", "Mathematics")
                .putExtra("SubjectGUID", "d1a10000-0501-4000-8000-000000000501").putExtra("ChapterId", 9001);
    }

    @Test
    public void aTopicsDetailsPageLogsWhatIsOpened() {
        LearningTopicDetailsActivity page = Robolectric.buildActivity(LearningTopicDetailsActivity.class,
                rohan(LearningTopicDetailsActivity.class)).setup().get();
        View content = page.findViewById(R.id.ll_topic_content);
        // The content section stays hidden until the topic's details arrive.
        until(() -> content.getVisibility() == View.VISIBLE);
        String shown = text(content);
        assertTrue(shown, shown.startsWith("Not read yet\nSub Topics\nHundreds, tens and ones\nExpanded form\nFiles\n"
                + "Place value chart\nLinks\nPlace value game\nVideos\nPlace value song\nTake Test"));

        tappable(page.findViewById(R.id.ll_links), "Place value game").performClick();
        // A link opens the link screen on a URL under the test server's base URL.
        assertEquals(school.server.baseUrl() + "/files/learning/place-value-game.html",
                open(LearningLinkActivity.class, next(page)).webView.getUrl());
        until(() -> school.server.calls("Save_LinkViewLog").size() == 1);
        Map<String, String> log = lastCall(school, "Save_LinkViewLog");
        assertEquals("9122", log.get("SubjectLinkID"));
        assertEquals("1002", log.get("StudentEnrollmentID"));
        // ChapterID and SubjectGUID in the log come from the Intent's extras.
        assertEquals("9001", log.get("ChapterID"));
        assertEquals("d1a10000-0501-4000-8000-000000000501", log.get("SubjectGUID"));

        // A sub topic row starts a screen with the same TopicId plus the sub topic's name.
        tappable(page.findViewById(R.id.ll_sub_topics), "Expanded form").performClick();
        Intent part = next(page);
        assertEquals(9101, part.getIntExtra("TopicId", 0));
        assertEquals("Expanded form", part.getStringExtra("SubTopic"));
    }

    // ------------------------------------------------------------------ open content

    @Test
    public void openingAFileALinkAndAVideoIsLogged() {
        // Registers pdf in Robolectric's MimeTypeMap so the app can resolve the file's type; the
        // viewer Intent below carries application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        LearningTopicsActivity topics = topics();
        tappable(topicCard(topics, "Place value"), "Files").performClick();
        dialogRow("Place value chart").performClick();
        // The first tap downloads the file to this path in external storage; the wait ends when
        // its size equals the server's copy.
        File stored = new File(Environment.getExternalStorageDirectory(), "MyClassboard/Learning/Place value chart.pdf");
        until(() -> stored.length() == new File("stubs/school-server/files/learning/place-value-chart.pdf").length());
        // Downloading alone records no file view.
        assertEquals(0, school.server.calls("Save_FileViewLog").size());

        // With the file present, the second tap opens it through the app's FileProvider and logs
        // the view.
        tappable(topicCard(topics, "Place value"), "Files").performClick();
        dialogRow("Place value chart").performClick();
        Intent document = next(topics);
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("application/pdf", document.getType());
        assertEquals("com.dalbenia.incarnationsmontessori.fileprovider", document.getData().getAuthority());
        until(() -> school.server.calls("Save_FileViewLog").size() == 1);
        Map<String, String> log = lastCall(school, "Save_FileViewLog");
        assertEquals("9121", log.get("SubjectFileID"));
        assertEquals("9101", log.get("TopicID"));
        assertEquals("1002", log.get("StudentEnrollmentID"));

        tappable(topicCard(topics, "Place value"), "Links").performClick();
        dialogRow("Place value game").performClick();
        LearningLinkActivity link = open(LearningLinkActivity.class, next(topics));
        assertEquals(school.server.baseUrl() + "/files/learning/place-value-game.html", link.webView.getUrl());
        until(() -> school.server.calls("Save_LinkViewLog").size() == 1);

        tappable(topicCard(topics, "Place value"), "Videos").performClick();
        dialogRow("Place value song").performClick();
        Intent video = next(topics);
        assertEquals(LearningVideoWebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(school.server.baseUrl() + "/files/learning/place-value-song.html", video.getStringExtra("URL"));
        until(() -> school.server.calls("Save_VideoViewLog").size() == 1);
        assertEquals("9123", lastCall(school, "Save_VideoViewLog").get("VideoLinkID"));
        // The file, the link and the video each add one row to LearningContentViews.
        assertEquals(3, school.server.table("LearningContentViews").size());
    }

    // ------------------------------------------------------------------ content topic by topic

    @Test
    public void aTopicsContentListOnItsOwnScreen() {
        LearningTopicWiseContentActivity screen = Robolectric.buildActivity(LearningTopicWiseContentActivity.class,
                rohan(LearningTopicWiseContentActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lst_content);
        // Three content rows, one each for the topic's file, link and video.
        until(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // The screen's whole text is the topic name as a heading followed by the three items.
        assertEquals("Place value\nPlace value chart\nPlace value game\nPlace value song\n", text(screen.getWindow().getDecorView()));

        tappable(list, "Place value song").performClick();
        assertEquals(LearningVideoWebViewActivity.class.getName(), next(screen).getComponent().getClassName());
        screen.findViewById(R.id.img_profile).performClick();
        assertEquals(ProfileTabsActivity.class.getName(), next(screen).getComponent().getClassName());
        // The back image finishes the screen instead of opening another.
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ a topic's test

    @Test
    public void takingATopicsTestShowsTheScore() {
        LearningTopicsActivity topics = topics();
        tappable(topicCard(topics, "Comparing numbers"), "Take Test").performClick();
        // A topic with no questions gives a toast and opens no test.
        assertEquals("Questions not available", ShadowToast.getTextOfLatestToast());
        tappable(topicCard(topics, "Place value"), "Take Test").performClick();
        LearningAssessmentQuestionsActivity test = open(LearningAssessmentQuestionsActivity.class, next(topics));
        TextView question = test.findViewById(R.id.txv_question);
        RadioGroup options = test.findViewById(R.id.rg_options);
        until(() -> question.getText().toString().startsWith("Which place does 5 hold in 352?"));
        assertEquals("Question 1 of 2", ((TextView) test.findViewById(R.id.txv_question_no)).getText().toString());
        // Index 1 is the second option; the result later shows it as answer 2, correct.
        options.getChildAt(1).performClick();
        test.findViewById(R.id.btn_next).performClick();
        until(() -> question.getText().toString().startsWith("What is 300 + 40 + 7?"));
        // On the last question the next button reads Submit.
        assertEquals("Submit", ((TextView) test.findViewById(R.id.btn_next)).getText().toString());
        // Index 2 is answer 3, which the result marks wrong with 1 as the right answer.
        options.getChildAt(2).performClick();
        test.findViewById(R.id.btn_next).performClick();

        // Submitting opens the result screen and finishes the question screen.
        LearningAssessmentResultActivity result = open(LearningAssessmentResultActivity.class, next(test));
        assertTrue(test.isFinishing());
        TextView score = result.findViewById(R.id.txv_score);
        until(() -> score.getText().length() > 0);
        assertEquals("Your Score: 1/2", score.getText().toString());
        // One of two equal questions gives 1/2, shown as 50%.
        assertEquals("Percentage: 50%", ((TextView) result.findViewById(R.id.txv_percentage)).getText().toString());
        String answers = text(result.findViewById(R.id.ll_answers));
        assertTrue(answers, answers.contains("Your answer: 2 (correct)") && answers.contains("Your answer: 3 (wrong)\nCorrect answer: 1"));
        Map<String, String> saved = lastCall(school, "Save_TopicExerciseAnswers");
        assertEquals("1002", saved.get("StudentEnrollmentID"));
        assertEquals("40", saved.get("OrganisationID"));
        assertEquals("303", saved.get("ClassID"));
        // The newest saved answer is the one given to the second question.
        assertEquals("3", saved.get("GivenAnswer"));
        // One stored answer per question.
        assertEquals(2, school.server.table("LearningAnswers").size());
    }

    @Test
    public void aQuestionWorthTwoMarksCountsTwiceInTheScore() throws Exception {
        // Question 9131 is worth two marks. With the same answers the score is 2/3, so 9131 must
        // be the correct first question (2 of 2 + 1 marks).
        school.row("LearningQuestions", "QuestionBankQuestionID", "9131").addProperty("Marks", 2);
        LearningTopicsActivity topics = topics();
        tappable(topicCard(topics, "Place value"), "Take Test").performClick();
        LearningAssessmentQuestionsActivity test = open(LearningAssessmentQuestionsActivity.class, next(topics));
        TextView question = test.findViewById(R.id.txv_question);
        RadioGroup options = test.findViewById(R.id.rg_options);
        until(() -> question.getText().toString().startsWith("Which place does 5 hold in 352?"));
        options.getChildAt(1).performClick();
        test.findViewById(R.id.btn_next).performClick();
        until(() -> question.getText().toString().startsWith("What is 300 + 40 + 7?"));
        options.getChildAt(2).performClick();
        test.findViewById(R.id.btn_next).performClick();

        LearningAssessmentResultActivity result = open(LearningAssessmentResultActivity.class, next(test));
        TextView score = result.findViewById(R.id.txv_score);
        until(() -> score.getText().length() > 0);
        assertEquals("Your Score: 2/3", score.getText().toString());
        // 2/3 is 66.666…%, shown rounded to two decimals, while 1/2 earlier showed as 50% with
        // none.
        assertEquals("Percentage: 66.67%", ((TextView) result.findViewById(R.id.txv_percentage)).getText().toString());
    }

    // ------------------------------------------------------------------ notes

    /** Waits for the server's message and acknowledges it. */
    static void acknowledge(String text) {
        // Waits for a showing AlertDialog with exactly this message, so an earlier dialog does not
        // end the wait.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(message((AlertDialog) ShadowDialog.getLatestDialog())));
        // Presses OK to dismiss it, which lets the screen go on.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void writingEditingAndDeletingANote() {
        LearningTopicsActivity topics = topics();
        tappable(topicCard(topics, "Place value"), "Notes").performClick();
        LearningTopicNoteActivity notes = open(LearningTopicNoteActivity.class, next(topics));
        // With no notes yet the screen opens as the note form, titled "Save Note".
        until(() -> "Save Note".contentEquals(notes.getSupportActionBar().getTitle()));
        notes.findViewById(R.id.btn_save).performClick();
        // An empty note is refused locally and nothing is sent.
        assertEquals("Please enter note", ShadowToast.getTextOfLatestToast());
        assertEquals(0, school.server.calls("Save_LearningNotes").size());

        ((TextView) notes.findViewById(R.id.edt_note)).setText("Revise the hundreds");
        notes.findViewById(R.id.btn_save).performClick();
        acknowledge("Note saved successfully.");
        ListView list = notes.findViewById(R.id.lst_notes);
        // After saving, the list shows the new note and the title changes to "Notes".
        until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("Notes", notes.getSupportActionBar().getTitle());
        // The stored note is tied to the child's enrollment, the topic and the chapter.
        JsonObject row = school.server.table("LearningNotes").get(0).getAsJsonObject();
        assertEquals(1002, row.get("StudentEnrollmentID").getAsInt());
        assertEquals(9101, row.get("TopicID").getAsInt());
        assertEquals(9001, row.get("SubjectSyllabusID").getAsInt());

        list.getChildAt(0).findViewById(R.id.img_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView field = edit.findViewById(R.id.edt_note);
        // The edit dialog opens with the note's current text.
        assertEquals("Revise the hundreds", field.getText().toString());
        field.setText("Revise hundreds and tens");
        edit.findViewById(R.id.btn_save).performClick();
        acknowledge("Note updated successfully.");
        // The list is refreshed with the edited text.
        until(() -> text(list).equals("Revise hundreds and tens\n"));

        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        AlertDialog confirm = latestAlert();
        assertEquals("Are you sure, you want delete", message(confirm));
        // Confirming the delete sends it; the acknowledge step waits for the server's answer.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        acknowledge("Note deleted successfully.");
        // With the last note gone, the screen returns to the empty form.
        until(() -> "Save Note".contentEquals(notes.getSupportActionBar().getTitle()));
        assertEquals(0, school.server.table("LearningNotes").size());
    }
}
