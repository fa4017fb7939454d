/*
 * Robolectric tests of the library and student handbook screens against the fake school server.
 * The library test reads the issued books list and builds the book detail activity from the intent
 * that a row click records. The handbook test checks the year selected and the request sent,
 * searches the folders, and taps a document row that downloads on the first tap and opens on the
 * second.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailLibraryActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The library's loans and a book's details; the student handbook's folders, search, download and open. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndHandbookTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void theBooksIssuedAndABooksDetails() {
        NavigationActivity module = module(1, "Library", "library");
        // The ListView is the first child of the view with the id listview_library, not that view
        // itself.
        ListView list = (ListView) ((ViewGroup) module.findViewById(R.id.listview_library)).getChildAt(0);
        until(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Charlotte's Web\nE. B. White\nThe Wind in the Willows\nKenneth Grahame\n", text(list));

        // Position and id 1 select the row that shows the first book in the text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = next(module);
        DetailLibraryActivity book = Robolectric.buildActivity(DetailLibraryActivity.class, intent).setup().get();
        // The action bar title is the book's title.
        assertEquals("Charlotte's Web", book.getSupportActionBar().getTitle().toString());
        assertEquals("Book Title: Charlotte's Web\nAuthor: E. B. White\nStatus: Issued\nIssue Date: 13/01/2025\n"
                + "Return Date: -\nAccess Number: GF-LIB-0877\n", text(book.findViewById(android.R.id.content)));
    }

    @Test
    public void handbookFoldersSearchDownloadAndOpen() {
        NavigationActivity module = module(0, "Student Handbook", "hand_book");
        Spinner years = module.findViewById(R.id.year_spinner);
        RecyclerView folders = module.findViewById(R.id.listview_announcements);
        // Waits for both folders in the adapter and at least one laid-out row.
        until(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2 && folders.getChildCount() > 0);
        SchoolServerRule.settle(); // the year list's repeated selection loads the folders again
        assertEquals("2024-2025", years.getSelectedItem().toString());
        // The first handbook request carried academic year id 12.
        assertEquals("12", school.server.calls("GetStudentHandBooks_App").get(0).get("AcademicYearID"));
        String shown = text(folders.getChildAt(0));
        assertTrue(shown, shown.startsWith("School rules\n03/06/2024\nDescription\nArrival by 8:20, pick-up from the east gate.")
                && shown.endsWith("\nschool-rules.pdf\n"));

        SearchView search = (SearchView) ((Toolbar) module.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // "uniform" leaves one folder, the uniform guide.
        search.setQuery("uniform", false);
        until(() -> folders.getAdapter().getItemCount() == 1 && folders.getChildCount() == 1);
        assertTrue(text(folders), text(folders).startsWith("Uniform guide\n"));
        // With no match, the alert view shows the no-data message; this is checked at once,
        // without waiting.
        search.setQuery("timetable", false);
        assertEquals("No Data Available", text(module.findViewById(R.id.alert_message_text_alert)).trim());
        // An empty query brings back both folders.
        search.setQuery("", false);
        until(() -> folders.getAdapter().getItemCount() == 2 && folders.getChildCount() > 0);

        // cv_files is the file card inside the first folder row.
        View document = folders.getChildAt(0).findViewById(R.id.cv_files);
        // The first tap downloads the file to MyClassBoard/HandBook on external storage. The wait
        // needs a non-empty file and the row's progress bar hidden.
        document.performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/HandBook/school-rules.pdf");
        until(() -> saved.length() > 0 && folders.getChildAt(0).findViewById(R.id.pb_file).getVisibility() == View.GONE);
        // With the file present, the second tap opens it through ACTION_VIEW with a FileProvider
        // content URI.
        document.performClick();
        Intent open = next(module);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.dalbenia.incarnationsmontessori.fileprovider/external_files/MyClassBoard/HandBook/school-rules.pdf",
                open.getDataString());
    }
}
