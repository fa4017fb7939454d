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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Jobs of the learning module, from the login on (Rohan, whose class has the subjects): the
 * subjects, a subject's chapters, a chapter's topics, a topic's description and content, its test
 * and the student's notes. The screen is tall enough for a chapter's topic cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LearningTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** The learning screen, opened from Rohan's home menu, with the subjects shown. */
    static NavigationActivity learning() {
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 1), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Learning").performClick();
        NavigationActivity screen = home(next(home), "learning");
        GridView grid = screen.findViewById(R.id.grd_subjects);
        until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return screen;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The chapters of Mathematics, tapped on the learning screen. */
    static LearningSubjectChaptersActivity chapters() {
        NavigationActivity screen = learning();
        tappable(screen.findViewById(R.id.grd_subjects), "Mathematics ").performClick();
        LearningSubjectChaptersActivity chapters = open(LearningSubjectChaptersActivity.class, next(screen));
        ListView list = chapters.findViewById(R.id.lst_chapters);
        until(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return chapters;
    }

    /** The topics page of the first chapter, tapped in the chapter list. */
    static GridView topics() {
        LearningSubjectChaptersActivity chapters = chapters();
        ListView list = chapters.findViewById(R.id.lst_chapters);
        list.performItemClick(list.getChildAt(0), 0, 0);
        LearningTopicsActivity topics = open(LearningTopicsActivity.class, next(chapters));
        until(() -> topics.findViewById(R.id.grid_topics) != null
                && ((GridView) topics.findViewById(R.id.grid_topics)).getChildCount() == 2);
        return topics.findViewById(R.id.grid_topics);
    }

    static View topicCard(GridView grid, String topic) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i)).startsWith(topic + "\n")) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no topic " + topic);
    }

    static View dialogRow(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return tappable(dialog.getWindow().getDecorView(), label);
    }

    static Map<String, String> lastCall(SchoolServerRule school, String op) {
        return school.server.calls(op).get(school.server.calls(op).size() - 1);
    }

    // ------------------------------------------------------------------ job 1: subjects

    @Test
    public void theSubjectsOfTheChildsClass() {
        NavigationActivity screen = learning();
        assertEquals("303", lastCall(school, "Get_ClassSubjects").get("ClassID"));
        String shown = text(screen.findViewById(R.id.grd_subjects));
        assertTrue(shown, shown.contains("Mathematics \n2 Chapters\n35 Questions") && shown.contains("English \n1 Chapters")
                && shown.contains("Environmental Science \n0 Chapters"));

        // A subject without chapters stays where it is.
        tappable(screen.findViewById(R.id.grd_subjects), "Environmental Science ").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ProfilesAndHomeTest.started(screen));
    }

    // ------------------------------------------------------------------ job 2: chapters

    @Test
    public void aSubjectsChapters() {
        LearningSubjectChaptersActivity chapters = chapters();
        assertEquals("Mathematics", chapters.getSupportActionBar().getTitle());
        assertEquals("d1a10000-0501-4000-8000-000000000501", lastCall(school, "Get_SubjectChapters_New").get("SubjectGUID"));
        String shown = text(chapters.findViewById(R.id.lst_chapters));
        assertTrue(shown, shown.contains("Numbers Up To 1000 \n4 Topics\n20 Questions\nPlace value, comparing")
                && shown.contains("Addition And Subtraction \n3 Topics"));
    }

    // ------------------------------------------------------------------ job 3: topics

    @Test
    public void aChaptersTopicsWithTheirSubTopics() {
        GridView grid = topics();
        // The tapped chapter's page, then the next one's.
        assertEquals("9001", school.server.calls("Get_ChapterTopics_New").get(0).get("SubjectSyllabusID"));
        assertEquals("9002", school.server.calls("Get_ChapterTopics_New").get(1).get("SubjectSyllabusID"));
        assertEquals("1002", school.server.calls("Get_ChapterTopics_New").get(0).get("StudentEnrollmentID"));
        String placeValue = text(topicCard(grid, "Place value"));
        assertTrue(placeValue, placeValue.contains("Sub Topics\n2\nNotes\n0\nTake Test\n2\nFiles\n1\nLinks\n1\nVideos\n1"));

        tappable(topicCard(grid, "Place value"), "Sub Topics").performClick();
        String rows = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rows, rows.contains("Sub Topics\nHundreds, tens and ones\nExpanded form"));

        tappable(topicCard(grid, "Comparing numbers"), "Files").performClick();
        assertEquals("Files not available", ShadowToast.getTextOfLatestToast());
    }
}
