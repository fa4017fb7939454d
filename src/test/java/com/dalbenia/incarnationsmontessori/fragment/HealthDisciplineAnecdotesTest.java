/*
 * Robolectric tests of three record screens: the health details and history tabs, the discipline
 * incidents with year choice, search and a detail screen, and the anecdotal records with their
 * images. Each test waits with until() for the server's data to reach the lists and then compares
 * the text shown. The discipline test also checks the parameters that the fake school server
 * recorded.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DisciplineDetailActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Health details and history, discipline incidents and their details, anecdotal records. */
@RunWith(RobolectricTestRunner.class)
public class HealthDisciplineAnecdotesTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void theHealthDetailsAndHistoryTabs() {
        NavigationActivity module = module(0, "Health", "health");
        TabLayout tabs = module.findViewById(R.id.tabs);
        ViewPager pager = module.findViewById(R.id.pager);
        assertEquals("Health History", tabs.getTabAt(1).getText().toString());
        // instantiateItem returns the pager's fragment for page 0 without changing the current
        // page. Its view exists only once attached, hence the null check inside the wait.
        Fragment details = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        until(() -> details.getView() != null && ((ListView) details.getView().findViewById(R.id.lst_health_details)).getCount() == 2);
        String shown = text(details.getView());
        // Passing shown as the message prints the whole text when the prefix differs.
        assertTrue(shown, shown.startsWith("Term 1\nHeight(cms): 104\nWeight(kgs): 16.5\nVisionL: 6/6\nVisionR: 6/6\n"));

        // Selecting the tab must move the pager, which is checked before the history fragment is
        // fetched.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        Fragment history = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        until(() -> history.getView() != null && ((ListView) history.getView().findViewById(R.id.lst_health_history)).getCount() == 2);
        shown = text(history.getView());
        assertTrue(shown, shown.startsWith("Illness\n20/11/2024\nObserved At: Classroom\nMedicine Given: No\nDoctor/Nurse: Dr. Suresh Pai\nMild fever, parents called\n"));
    }

    @Test
    public void incidentsOfAYearSearchAndAnIncidentsDetails() {
        NavigationActivity module = module(1, "Discipline", "discipline");
        Spinner years = module.findViewById(R.id.academic_year_sp);
        RecyclerView incidents = module.findViewById(R.id.discipline_rv);
        // The incidents load for the year selected first, and two rows show.
        until(() -> incidents.getAdapter() != null && incidents.getChildCount() == 2);
        assertEquals("2024-2025", years.getSelectedItem().toString());
        assertTrue(text(incidents), text(incidents).startsWith("Classroom behaviour\n22/01/2025\nDisturbed the class during the reading hour\n"));

        // The search view is the action view of the toolbar menu's search item.
        SearchView search = (SearchView) ((Toolbar) module.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // A query that matches nothing empties the list. The next query filters the full list
        // again rather than the emptied one, leaving one row.
        search.setQuery("nothing like this", false);
        until(() -> incidents.getChildCount() == 0);
        search.setQuery("late", false);
        until(() -> incidents.getChildCount() == 1);
        // Each row's own details button opens DisciplineDetailActivity.
        incidents.getChildAt(0).findViewById(R.id.view_details_bt).performClick();
        Intent intent = next(module);
        DisciplineDetailActivity detail = Robolectric.buildActivity(DisciplineDetailActivity.class, intent).setup().get();
        RecyclerView remarks = detail.findViewById(R.id.discipline_details_rv);
        until(() -> remarks.getChildCount() == 2);
        // The detail request sends the transaction id of the row that was opened.
        assertEquals("COC-2024-0031", school.server.calls("GET_DiscipilineDetails").get(0).get("TransactionID"));
        assertEquals("Punctuality\nLate arrival\n16/09/2024\nSpoke to the student about reaching by 8:20\nParent informed\n"
                + "17/09/2024\nFather called; bus timing to be checked\n", text(detail.findViewById(android.R.id.content)));

        // setSelection(1, false) chooses the second year in the list, and the listener reloads the
        // incidents for it.
        years.setSelection(1, false);
        until(() -> text(incidents).startsWith("Punctuality\n06/11/2023\nCame without the school diary\n"));
        List<Map<String, String>> loads = school.server.calls("GET_StudentCodeOfConduct");
        // The last recorded load is checked, not the first, because the first one used the year
        // selected first.
        assertEquals("11", loads.get(loads.size() - 1).get("AcademicYearID"));
    }

    @Test
    public void theAnecdotalRecordsWithTheirImages() {
        NavigationActivity module = module(0, "Anecdotes", "anecdotes");
        ListView records = module.findViewById(R.id.lst_anecdotal_details);
        // Two records, each with its text and an image view.
        until(() -> records.getAdapter() != null && records.getChildCount() == 2);
        assertEquals("Helping a friend\nMaya helped a new classmate find the work shelves.\nBy Anita Rao at 09/07/2024\n"
                + "Nature table\nThe class set up a nature table with leaves from the garden.\nBy Anita Rao at 21/08/2024\n", text(records));
        // The wait below ends only when both rows' image views hold a drawable.
        ImageView picture = records.getChildAt(0).findViewById(R.id.student_pic);
        ImageView none = records.getChildAt(1).findViewById(R.id.student_pic);
        // Picasso hands finished images over in batches timed on the (paused) system clock.
        until(() -> {
            // Each pass advances the paused main looper by 250 ms so that delayed main-thread
            // tasks run. Without this the wait would spin with the clock frozen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return picture.getDrawable() != null && none.getDrawable() != null;
        });
    }
}
