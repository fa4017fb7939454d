/*
 * Drives the report-card screens under Robolectric against the test school server that
 * SchoolServerRule supplies, checking both the pages shown and the files saved. Each test opens a
 * module through the ProfilesAndHomeTest helpers and waits with until for lists or spinners to
 * fill. It then acts on them and builds the launched report activity from the captured Intent. The
 * page helper fetches the web view's last loaded URL again so the HTML can be asserted as text.
 * The download helper replays the download listener and the "app" bridge and must end with exactly
 * one new file in the public Downloads directory.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.latestAlert;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Jobs of the report cards, from the login: the CCE term report card, the evaluation report card
 * and the other exams' report, each as the web page the school serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCardsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own rule; its server field
     * records the calls made, and the tests read request parameters from it.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Reads the whole response body; try-with-resources closes the stream even if reading throws,
     * and any I/O error reaches the test as a failure.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The page the web view shows, as the school's server serves it. */
    static String page(WebView view) throws Exception {
        // The server is asked for the page again rather than reading the view, and the bytes are
        // decoded as UTF-8 so the HTML can be matched as text.
        return new String(fetch(shadowOf(view).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }

    /**
     * Taps the page's Download link as the web view would (the link answers with an attachment),
     * lets the viewer script hand the file to the page's "app" bridge, and returns the saved file.
     */
    static File download(WebView view, View downloadIcon) throws Exception {
        String shown = shadowOf(view).getLastLoadedUrl();
        // The (?s) flag lets .* cross line breaks, so the whole page collapses to the captured
        // href; the greedy leading .* makes the last Download anchor win if there are several, and
        // &amp; is unescaped because the href is HTML text.
        String href = page(view).replaceFirst("(?s).*<a href=\"([^\"]*)\">Download</a>.*", "$1").replace("&amp;", "&");
        // Keeps the shown URL up to its first '?' and appends the href, so an href that is a query
        // string replaces the query, e.g. "/r?id=1" plus "?id=1&dl=1" gives "/r?id=1&dl=1"; the
        // shown URL must contain '?', otherwise substring throws.
        String link = shown.substring(0, shown.indexOf('?')) + href;
        // Fires the listener with URL, user agent, attachment disposition, MIME type and length,
        // as the web view would for a link that answers with an attachment.
        shadowOf(view).getDownloadListener().onDownloadStart(link, "", "attachment", "text/html", 0);
        assertEquals(View.VISIBLE, downloadIcon.getVisibility());
        // After the listener, the view's last load must be a javascript: URL that quotes the exact
        // link, which shows that the viewer script was handed this download.
        String script = shadowOf(view).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("'" + link + "'"));

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Takes a snapshot of Downloads before saving so that the new file can be found by
        // difference; the directory may not exist before the first save. saveReport is then called
        // directly with a data URL of the fetched bytes, base64 with NO_WRAP so it stays on one
        // line.
        List<File> before = downloads.exists() ? Arrays.asList(downloads.listFiles()) : List.of();
        ((AppJsInterface) shadowOf(view).getJavascriptInterface("app"))
                .saveReport("data:text/html;base64," + Base64.encodeToString(fetch(link), Base64.NO_WRAP));
        List<File> saved = new ArrayList<>(Arrays.asList(downloads.listFiles()));
        saved.removeAll(before);
        // Exactly one file must appear, named ReportCard_ followed by digits and .html.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getName(), saved.get(0).getName().matches("ReportCard_\\d+\\.html"));
        return saved.get(0);
    }

    // ------------------------------------------------------------------ jobs 1 and 2: the CCE report card

    @Test
    public void aTermsReportCardOpensOnceItIsOut() throws Exception {
        NavigationActivity screen = module(1, "Report Card", "reportcard");
        ListView terms = screen.findViewById(R.id.lst_terms);
        // Waits until both term rows are actually drawn as children, not just until the adapter is
        // set, because the clicks below use getChildAt.
        until(() -> terms.getAdapter() != null && terms.getChildCount() == 2);
        assertEquals("2024-2025", ((android.widget.Spinner) screen.findViewById(R.id.year_spinner)).getSelectedItem());
        String shown = text(terms);
        assertTrue(shown, shown.contains("Term I") && shown.contains("Term II"));

        // Position 1 is a term whose card is not out, so the tap must raise an alert instead of
        // opening a report.
        terms.performItemClick(terms.getChildAt(1), 1, 0);
        assertEquals("Report card not yet available.", message(latestAlert()));

        // Position 0 opens ReportCardActivity; the captured Intent is built into a real activity
        // so that its web view loads the report.
        terms.performItemClick(terms.getChildAt(0), 0, 0);
        Intent opened = next(screen);
        assertEquals(ReportCardActivity.class.getName(), opened.getComponent().getClassName());
        ReportCardActivity card = Robolectric.buildActivity(ReportCardActivity.class, opened).setup().get();
        assertEquals("Term I", card.getSupportActionBar().getTitle().toString());
        String report = page(card.findViewById(R.id.webview));
        assertTrue(report, report.contains("Rohan Fernandes") && report.contains("2024-2025 &middot; Term I")
                && report.contains("<td>Mathematics</td><td>94</td><td>100</td>"));

        // Reads back the saved file's contents, not only its name, so the download must carry the
        // report body.
        File saved = download(card.findViewById(R.id.webview), card.findViewById(R.id.img_download));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("<td>Science</td><td>74</td>"));
    }

    // ------------------------------------------------------------------ the evaluation report card

    /** Picks the item in the spinner once the screen's pending loads have shown their results. */
    static void choose(Spinner spinner, String item) {
        // A year spinner can report its selection twice, which loads the terms twice.
        SchoolServerRule.settle();
        // Matches items by String.valueOf, so non-String adapter items are compared through their
        // toString; a missing item throws AssertionError.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                // Idles the main looper after the selection so the spinner's listener and the
                // loads it posts run before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void anEvaluationsReportCardForTheChosenYearTermAndEvaluation() throws Exception {
        NavigationActivity screen = module(1, "Evaluation Report Card", "evaluationreportcard");
        Spinner years = screen.findViewById(R.id.spn_academic_years);
        Spinner terms = screen.findViewById(R.id.spn_terms);
        Spinner evaluations = screen.findViewById(R.id.spn_evaluations);
        until(() -> evaluations.getAdapter() != null);
        assertEquals("2024-2025", years.getSelectedItem().toString());
        // The first terms request must carry the default year's AcademicYearID, 12.
        assertEquals("12", school.server.calls("get_EvaluationReportCardTerms").get(0).get("AcademicYearID"));

        choose(terms, "Term I");
        choose(evaluations, "Half Yearly");
        screen.findViewById(R.id.btn_get_report).performClick();
        Intent opened = next(screen);
        assertEquals(EvaluationReportCardActivity.class.getName(), opened.getComponent().getClassName());
        EvaluationReportCardActivity card = Robolectric.buildActivity(EvaluationReportCardActivity.class, opened).setup().get();
        assertEquals("Half Yearly", card.getSupportActionBar().getSubtitle().toString());
        String report = page(card.findViewById(R.id.webview));
        assertTrue(report, report.contains("Term I &middot; Half Yearly") && report.contains("<td>English</td><td>72</td><td>80</td>")
                && !report.contains("<td>18</td>"));

        // An earlier year offers that year's terms.
        choose(years, "2023-2024");
        // Changing the year reloads the terms; it waits for the one-term list that the earlier
        // year offers.
        until(() -> terms.getAdapter() != null && terms.getCount() == 1);
        List<Map<String, String>> asked = school.server.calls("get_EvaluationReportCardTerms");
        // Loads for earlier years are recorded too, so only the last recorded call is checked, and
        // it must carry 11.
        assertEquals("11", asked.get(asked.size() - 1).get("AcademicYearID"));
    }

    // ------------------------------------------------------------------ the other exams

    @Test
    public void theTickedExamsReportAndItsDownload() throws Exception {
        NavigationActivity screen = module(1, "Other Exams", "siblingenquiry");
        ListView exams = screen.findViewById(R.id.lst_exams);
        until(() -> exams.getAdapter() != null && exams.getChildCount() == 2);
        // text joins the row texts, each followed by a newline, in list order.
        assertEquals("Mathematics Olympiad\nSpell Bee\n", text(exams));

        // With nothing ticked, the button only shows a toast, and no activity is started.
        screen.findViewById(R.id.get_report_bt).performClick();
        assertEquals("please select atleast one", ShadowToast.getTextOfLatestToast());
        assertNull(ProfilesAndHomeTest.started(screen));

        // Ticking row 1 alone sends its single ID, 502, in Examination_IDs.
        exams.performItemClick(exams.getChildAt(1), 1, 0);
        screen.findViewById(R.id.get_report_bt).performClick();
        Intent opened = next(screen);
        assertEquals("502", opened.getStringExtra("Examination_IDs"));
        OtherExamsReportActivity report = Robolectric.buildActivity(OtherExamsReportActivity.class, opened).setup().get();
        String page = page(report.findViewById(R.id.webview));
        assertTrue(page, page.contains("<h3>Spell Bee</h3>") && !page.contains("Olympiad"));

        ((CheckBox) screen.findViewById(R.id.all_cb)).setChecked(true);
        // With the all box checked, both IDs go comma-joined in list order, "501,502", and the
        // name becomes "All Exams".
        screen.findViewById(R.id.get_report_bt).performClick();
        opened = next(screen);
        assertEquals("501,502", opened.getStringExtra("Examination_IDs"));
        assertEquals("All Exams", opened.getStringExtra("ExamName"));
        report = Robolectric.buildActivity(OtherExamsReportActivity.class, opened).setup().get();
        File saved = download(report.findViewById(R.id.webview), report.findViewById(R.id.img_download));
        String file = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        assertTrue(file, file.contains("<h3>Mathematics Olympiad</h3>") && file.contains("<td>English</td><td>27</td>"));
    }
}
