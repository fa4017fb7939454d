/*
 * Drives the objective exams and IPE exams modules under Robolectric against the rule's school
 * server. page() finds a fragment's view in a detail screen's pager, and bars() reads the values
 * of a chart. The tests choose months and subjects, wait for lists and charts to fill, then check
 * tables, chart values and the requests sent. The figures cross-check: question-wise answers add
 * up to the subject table's counts, and an IPE exam's marks reappear as its bar in the month
 * analysis.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.activity.ReportCardsTest.choose;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.MonthSubjectWiseExamsAnalysisFragment;
import com.dalbenia.incarnationsmontessori.fragment.MonthWiseExamsAnalysisFragment;
import com.dalbenia.incarnationsmontessori.fragment.QuestionResultFragment;
import com.dalbenia.incarnationsmontessori.fragment.SubjectResultFragment;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Jobs of the objective and IPE exams, from the login: the month's objective exams, an exam's
 * subject-wise and question-wise result, the IPE months with their analysis, and an IPE exam card.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectiveExamsTest {
    /**
     * A new school server for each test, so a test's change to an exam's type stays within that
     * test.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** The view of the pager page of that class, once the screen has built it. */
    static View page(AppCompatActivity screen, Class<? extends Fragment> kind) {
        // Searches only the activity's top-level fragments and takes the first of the class. The
        // view is null if that page is not built yet, and if no fragment of the class exists the
        // test fails.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " page");
    }

    /** The values of the chart's first data set. */
    static List<Float> bars(View chart) {
        // Reads only data set 0 and returns its entries' values in entry order. A chart whose data
        // is still null throws here, so callers wait for the data first.
        List<Float> values = new ArrayList<>();
        Object data = ((Chart<?>) chart).getData();
        for (Object e : ((DataSet<?>) ((ChartData<?>) data).getDataSets().get(0)).getEntries()) {
            values.add(((Entry) e).getVal());
        }
        return values;
    }

    // ------------------------------------------------------------------ the month's objective exams

    @Test
    public void theObjectiveExamsOfTheChosenMonth() throws Exception {
        // The month spinner starts on August, with one exam listed.
        NavigationActivity screen = module(1, "Objective Exams", "objectiveexams");
        Spinner months = screen.findViewById(R.id.static_months);
        ListView exams = screen.findViewById(R.id.exams_list);
        until(() -> exams.getAdapter() != null && exams.getChildCount() == 1);
        assertEquals("August 2024", months.getSelectedItem());
        assertEquals("Weekly Test 2\n", text(exams));

        // Each choice sends a new get_Exams request, so the last recorded call is checked. Its
        // Month is the month's number, 7 for July.
        choose(months, "July 2024");
        until(() -> text(exams).equals("Weekly Test 1\n"));
        List<Map<String, String>> asked = school.server.calls("get_Exams");
        assertEquals("7", asked.get(asked.size() - 1).get("Month"));

        // A month whose exams are all IPE exams has no objective exam to list.
        school.row("ObjectiveExams", "ExaminationID", "702").addProperty("Type", 1);
        choose(months, "August 2024");
        until(() -> screen.findViewById(R.id.alert_message_text).getVisibility() == View.VISIBLE);
        assertEquals("No Data Available", ((TextView) screen.findViewById(R.id.alert_message_text)).getText().toString());
        assertEquals(View.GONE, exams.getVisibility());
    }

    // ------------------------------------------------------------------ an objective exam's result

    @Test
    public void anObjectiveExamsSubjectAndQuestionResults() {
        NavigationActivity screen = module(1, "Objective Exams", "objectiveexams");
        Spinner months = screen.findViewById(R.id.static_months);
        ListView exams = screen.findViewById(R.id.exams_list);
        // Waits for both months in the spinner before July can be chosen.
        until(() -> months.getCount() == 2 && exams.getChildCount() == 1);
        choose(months, "July 2024");
        until(() -> text(exams).equals("Weekly Test 1\n"));
        // A click on the only exam starts ObjectiveDetailActivity.
        exams.performItemClick(exams.getChildAt(0), 0, 0);
        Intent opened = next(screen);
        assertEquals(ObjectiveDetailActivity.class.getName(), opened.getComponent().getClassName());

        ObjectiveDetailActivity detail = Robolectric.buildActivity(ObjectiveDetailActivity.class, opened).setup().get();
        // The subject result is the first pager page; its main layout becomes visible once the
        // result has loaded.
        View subjects = page(detail, SubjectResultFragment.class);
        until(() -> subjects.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // TOTAL adds the subject columns: C 1+1=2, W 1+0=1, U 0+1=1, Marks 1+1=2. The rank cells
        // are not sums.
        assertEquals("Subject Name\nC\nW\nU\nD\nMarks\nClass Rank\nOverall Rank\n"
                + "Mathematics\n1\n1\n0\n0\n1\n2\n2\n"
                + "Science\n1\n0\n1\n0\n1\n1\n1\n"
                + "TOTAL\n2\n1\n1\n0\n2\n2\n2\n", text(subjects.findViewById(R.id.marks_table)));
        // The bar chart holds one value per subject, in table order.
        assertEquals(List.of(50f, 50f), bars(subjects.findViewById(R.id.objResultBarChart)));

        // The Question Wise Result tab shows the second page; the wait lasts until its subject
        // spinner is set and the table header is drawn.
        tappable(detail.findViewById(R.id.tabs), "Question Wise Result").performClick();
        View questions = page(detail, QuestionResultFragment.class);
        Spinner subject = questions.findViewById(R.id.static_spinner);
        until(() -> subject.getAdapter() != null && text(questions).contains("Q.KEY"));
        // The question rows match the subject table: Mathematics Q1 is answered B for key B and Q2
        // is answered A for key C, giving C 1 and W 1.
        assertEquals("Weekly Test 1\nDate Of Exam : 12/07/2024\nMathematics\nQ.NO\nQ.KEY\nANS\nC/W/U\n1\nB\nB\n2\nC\nA\n",
                text(questions));
        choose(subject, "Science");
        // Science Q3 is right, and Q4, shown as -, was left unanswered, which matches Science's C
        // 1 and U 1.
        assertTrue(text(questions), text(questions).endsWith("3\nA\nA\n4\nD\n-\n"));
    }

    // ------------------------------------------------------------------ jobs 7 and 8: the IPE exams

    /** The IPE exams screen with its months shown. */
    static ListView ipeMonths(NavigationActivity screen) {
        // The IPE screen reuses the exams_list id. Its one child is a month row holding all that
        // month's exam cards.
        ListView months = screen.findViewById(R.id.exams_list);
        until(() -> months.getAdapter() != null && months.getChildCount() == 1);
        return months;
    }

    @Test
    public void theIpeMonthsAndTheMonthsAnalysis() {
        NavigationActivity screen = module(1, "IPE Exams", "ipeexams");
        ListView months = ipeMonths(screen);
        // A month row reads the month, then each exam's name, type and date.
        assertEquals("August 2024\nIPE Mock 1\nIPE Mock\n09/08/2024\nIPE Mock 2\nIPE Mock\n23/08/2024\n", text(months));

        // The chart icon on the month row opens that month's analysis.
        months.getChildAt(0).findViewById(R.id.img_chart).performClick();
        Intent opened = next(screen);
        assertEquals(ExamAnalysisActivity.class.getName(), opened.getComponent().getClassName());
        ExamAnalysisActivity analysis = Robolectric.buildActivity(ExamAnalysisActivity.class, opened).setup().get();
        assertEquals("August 2024", analysis.getSupportActionBar().getSubtitle().toString());
        View overall = page(analysis, MonthWiseExamsAnalysisFragment.class);
        View chart = overall.findViewById(R.id.chart_month_exam_marks);
        until(() -> ((Chart<?>) chart).getData() != null);
        // One bar per exam. The first exam's bar is 7, the same as the TOTAL marks on its result
        // card; the second exam's is 8.
        assertEquals(List.of(7f, 8f), bars(chart));
        // The chart's custom labels name the exams in bar order.
        assertEquals(List.of("IPE Mock 1", "IPE Mock 2"), List.of(((Chart<?>) chart).K().customLabels));

        tappable(analysis.findViewById(R.id.tabs), "Subject Wise").performClick();
        View bySubject = page(analysis, MonthSubjectWiseExamsAnalysisFragment.class);
        Spinner subject = bySubject.findViewById(R.id.static_spinner);
        View subjectChart = bySubject.findViewById(R.id.chart_month_exam_marks);
        // The subject chart becomes visible once its data has come, with the spinner on
        // Mathematics.
        until(() -> subjectChart.getVisibility() == View.VISIBLE);
        assertEquals("Mathematics", subject.getSelectedItem().toString());
        // Mathematics scored 3 and 4 in the two exams; the 3 matches the first exam's Mathematics
        // marks on its card.
        assertEquals(List.of(3f, 4f), bars(subjectChart));
        choose(subject, "Science");
        // Choosing Science reloads the chart, so the test waits for the new values.
        until(() -> bars(subjectChart).equals(List.of(4f, 4f)));
    }

    @Test
    public void anIpeExamCardOpensItsResult() {
        NavigationActivity screen = module(1, "IPE Exams", "ipeexams");
        ListView months = ipeMonths(screen);
        tappable(months, "IPE Mock 1").performClick();
        Intent opened = next(screen);
        assertEquals(IPEDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The card passes its exam id, 703, to the result screen.
        assertEquals(703, opened.getIntExtra("ExaminationID", 0));

        IPEDetailActivity detail = Robolectric.buildActivity(IPEDetailActivity.class, opened).setup().get();
        assertEquals("IPE Result", detail.getSupportActionBar().getTitle().toString());
        // The IPE result reuses the subject result page of the objective exams.
        View subjects = page(detail, SubjectResultFragment.class);
        until(() -> subjects.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // Here marks differ from the correct count: one correct Mathematics answer carries 3
        // marks. TOTAL marks are 3+4=7, the bar the month analysis shows for this exam.
        assertEquals("Subject Name\nC\nW\nU\nD\nMarks\nClass Rank\nOverall Rank\n"
                + "Mathematics\n1\n1\n0\n0\n3\n2\n2\n"
                + "Science\n1\n0\n0\n1\n4\n1\n1\n"
                + "TOTAL\n2\n1\n0\n1\n7\n1\n1\n", text(subjects.findViewById(R.id.marks_table)));
        // One value per subject, in the same order as the table.
        assertEquals(List.of(37.5f, 100f), bars(subjects.findViewById(R.id.objResultBarChart)));
    }
}
