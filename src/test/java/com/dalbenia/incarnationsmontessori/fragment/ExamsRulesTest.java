/*
 * Checks plain rules that the exam, report card and attendance chart screens depend on, without
 * opening any screen. It covers the numeric ordering of subject results, whole-number pie values
 * and axis labels, Gson mapping of server JSON onto the models, and how AppJsInterface saves a
 * report from a data URL into the public downloads folder. Each test builds its inputs directly
 * and compares the outputs, with no test school server involved.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.util.Base64;

import com.dalbenia.incarnationsmontessori.activity.AppJsInterface;
import com.dalbenia.incarnationsmontessori.model.AcademicTermEvaluation;
import com.dalbenia.incarnationsmontessori.model.ExamMonth;
import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;
import com.dalbenia.incarnationsmontessori.model.OnlineExamResult;
import com.dalbenia.incarnationsmontessori.utils.ChartUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the attendance, report card and exam screens that their screens rest on: subject
 * order, whole-number chart values, and the server's JSON read into the models.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamsRulesTest {

    @Test
    public void subjectResultsSortByNumericSubjectId() {
        List<ObjectiveResult> results = new ArrayList<>();
        for (String id : new String[] {"10", "2", "0", "7"}) {
            ObjectiveResult r = new ObjectiveResult();
            r.subjectId = id;
            results.add(r);
        }
        // The comparator orders by the numeric value of subjectId; compared as strings, 10 would
        // sort before 2 and 7.
        Collections.sort(results, new StudentMarksComparator(null));
        List<String> order = new ArrayList<>();
        for (ObjectiveResult r : results) {
            order.add(r.subjectId);
        }
        assertEquals(Arrays.asList("0", "2", "7", "10"), order);
    }

    @Test
    public void chartsShowWholeDayCounts() {
        // Fractional day counts are cut, not rounded: 17.5 present becomes 17 and 2.9 absent
        // becomes 2, in both the category labels and the values.
        org.achartengine.b.a_2 series = ChartUtils.buildPieData(17.5, 2.9);
        assertEquals(Arrays.asList("Present(17)", "Absent(2)"), series.categories);
        assertEquals(Arrays.asList(17.0, 2.0), series.values);
        // The pie data and the renderer are built separately, and their a() results must be equal.
        assertEquals(series.a(), ChartUtils.buildPieRenderer().a());
        // The axis formatter truncates as well, so 3.9 shows as 3.
        assertEquals("3", new IntegerAxisFormatter(null).a_(3.9f));
    }

    @Test
    public void serverJsonFillsTheExamModels() {
        Gson gson = new Gson();

        // DepositListType is used here only for the list type it gives Gson. The exam date stays
        // the server's string.
        ArrayList<ExamMonth> months = gson.fromJson("[{\"MonthName\":\"August 2024\",\"Month\":8,\"Year\":2024,"
                + "\"Exams\":[{\"ExaminationID\":703,\"ExamName\":\"IPE Mock 1\",\"ExamType\":\"IPE Mock\",\"ExamDate\":\"09/08/2024\"}]}]",
                new DepositListType(null).getType());
        assertEquals(8, months.get(0).month);
        assertEquals(703, months.get(0).exams.get(0).examinationId);
        assertEquals("09/08/2024", months.get(0).exams.get(0).examDate);

        ArrayList<AcademicTermEvaluation> terms = gson.fromJson("[{\"AcademicPlaningTermID\":1201,\"BindValues\":\"Term I\","
                + "\"evaldata\":[{\"CCEvaluationID\":\"2\",\"CCEvaluationName\":\"Half Yearly\"}]}]",
                new ReportCardTermsTypeToken(null).getType());
        assertEquals(1201, terms.get(0).academicPlanningTermId);
        assertEquals("Term I", terms.get(0).toString());
        assertEquals("2", terms.get(0).evalData.get(0).evaluationId);
        assertEquals("Half Yearly", terms.get(0).evalData.get(0).toString());

        // The server's own spellings (ToalMax, SubjectToalMax, IsCurrecrAnswer) carry the values.
        OnlineExamResult result = gson.fromJson("{\"TotalMarks\":3.5,\"ToalMax\":6.0,\"TotalPercentage\":58.33,\"StdRank\":2,"
                + "\"onlineSubjectResults\":[{\"SubjectName\":\"Mathematics\",\"SubjectTotalMarks\":3.5,\"SubjectToalMax\":6.0,"
                + "\"SubjectPercentage\":58.33,\"SubjectRank\":2}],"
                + "\"onlineQuestionResults\":[{\"IsCurrecrAnswer\":1,\"GivenAnswer\":2,\"AnswerNo\":2}]}", OnlineExamResult.class);
        assertEquals(6.0, result.totalMax, 0);
        assertEquals(6.0, result.subjectResults.get(0).totalMax, 0);
        assertEquals(1, result.questionResults.get(0).isCorrectAnswer);
        assertEquals(2, result.stdRank);
    }

    @Test
    public void aDownloadedReportIsSavedFromItsDataUrlOnly() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Files already in the downloads folder are noted first, so only files saved by these
        // calls are counted.
        List<File> before = downloads.exists() ? Arrays.asList(downloads.listFiles()) : new ArrayList<>();
        AppJsInterface bridge = new AppJsInterface();
        // Of the four inputs, the http URL and the data URL with no comma are expected to save
        // nothing. The text data URL is saved as its raw text, and the base64 PDF is decoded to
        // its bytes.
        bridge.saveReport("http://127.0.0.1/report.pdf");
        bridge.saveReport("data:application/pdf;base64");
        bridge.saveReport("data:text/plain,Term I");
        bridge.saveReport("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4".getBytes(), Base64.NO_WRAP));

        List<String> saved = new ArrayList<>();
        for (File f : downloads.listFiles()) {
            if (!before.contains(f)) {
                // Runs of digits in a file name become N, so the check does not depend on the
                // number each saved name carries.
                saved.add(f.getName().replaceAll("\\d+", "N") + "=" + new String(Files.readAllBytes(f.toPath())));
            }
        }
        // listFiles has no fixed order, so the results are sorted before comparing. The extension
        // follows the MIME subtype, so text/plain gives plain.
        Collections.sort(saved);
        assertEquals(Arrays.asList("ReportCard_N.pdf=%PDF-1.4", "ReportCard_N.plain=Term I"), saved);
    }
}
