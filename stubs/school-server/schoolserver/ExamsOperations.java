// Local stand-in for the school's backend: attendance, report cards (CCE term and evaluation report
// cards, other exams), objective and IPE exam marks and analysis, and online exams; answers computed
// from the tables below and the request, plus the report card web pages under /ReportCard/ and
// their downloads.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Tables (ids as in the other tables; dates yyyy-MM-dd, times yyyy-MM-ddTHH:mm:ss):
 * <ul>
 * <li>AttendanceDays: StudentEnrollmentID, AcademicYearID, Date and one column a session of the day
 * (e.g. Morning, Afternoon) holding Present, Absent or another status;
 * AttendanceMonthTotals: StudentEnrollmentID, AcademicYearID, Month, Year, PresentDays, WorkingDays
 * for months kept as totals only.</li>
 * <li>StudentYearHistory: StudentEnrollmentID, AcademicYearID, ClassID of the years before the
 * student's current section.</li>
 * <li>ReportCardTerms: AcademicPlaningTermID, BranchID, AcademicYearID, TermName; CCEvaluations:
 * CCEvaluationID, AcademicPlaningTermID, CCEvaluationName; TermResults: StudentEnrollmentID,
 * AcademicPlaningTermID, CCEvaluationID, SubjectName, Marks, MaxMarks.</li>
 * <li>OtherExams: ExaminationID, ClassGroupName, AcademicYearID, ExamName; OtherExamResults:
 * ExaminationID, StudentEnrollmentID, SubjectName, Marks, MaxMarks.</li>
 * <li>ObjectiveExams: ExaminationID, BranchID, ClassID, AcademicYearID, Type (0 objective, 1 IPE),
 * ObjectiveExamTypeID, ExamType, ExamName, ExamDate, MarksPerQuestion, NegativeMarks;
 * ObjectiveExamQuestions: ExaminationID, QNo, SubjectID, SubjectName, Answer, Deleted;
 * ObjectiveExamAnswers: ExaminationID, StudentEnrollmentID, QNo, ChooseOption.</li>
 * <li>OnlineExams: OnlineExaminationID, BranchID, ClassID, AcademicYearID, ExamName, StartDate,
 * EndDate ("" = open until answered), ResultPublishedOn ("" = at once); OnlineExamSubjects:
 * OnlineExaminationID, SubjectName, SubjectExamDate, ExamDurationInMinutes, ExamTimings, MinMarks,
 * MaxMarks; OnlineExamSyllabus: OnlineExaminationID, SubjectName, Chapter, Topic;
 * OnlineExamQuestions: OnlineExaminationQuestionID, OnlineExaminationID,
 * OnlineExaminationSegementID, QuestionBankQuestionID, SubjectName, QuestionText, QuestionImage,
 * NoOfOptions, AnswerNo, CorrectAnsCarries, WrongAnsCarries, DifficultyLevel; OnlineExamAnswers
 * (written by Save_OnlineExaminationAnswers): OnlineExaminationID, OnlineExaminationQuestionID,
 * StudentEnrollmentID, GivenAnswer, UserID, SavedOn.</li>
 * </ul>
 */
final class ExamsOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Dates and times as the online exam screens parse them. */
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    private ExamsOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("GetStudentAttendance_DayStatus", p -> attendanceDayStatus(s, p));
        s.operation("GetStudentAttendanceByMonth_New", p -> attendanceByMonth(s, p));
        s.operation("get_AcademicYears", p -> academicYears(s));
        s.operation("Get_Student_AcademicYears", p -> studentAcademicYears(s, p));
        s.operation("Get_StudentCCEReportCardTerms", p -> cceReportCardTerms(s, p));
        s.operation("get_EvaluationReportCardTerms", p -> evaluationReportCardTerms(s, p));
        s.operation("Get_OtherExamsByClassGroup", p -> otherExams(s, p));
        s.operation("get_AcademicMonthsExam", p -> academicMonthsExam(s, p));
        s.operation("get_Exams", p -> exams(s, p));
        s.operation("get_StudentMarks", p -> studentMarks(s, p));
        s.operation("GetObjectiveExamDetailsByExamType", p -> objectiveExamMonths(s, p));
        s.operation("GetStudentObjectiveExamMarksDetailsByExamType", p -> monthMarks(s, p));
        s.operation("GetSubjectDetails", p -> subjectDetails(s, p));
        s.operation("GetStudentObjectiveExamMarksDetailsBySubjectWise", p -> subjectMarks(s, p));
        s.operation("GET_StudentOnlineExaminations", p -> onlineExams(s, p));
        s.operation("GET_OnlineExaminationSyllabus", p -> onlineSyllabus(s, p));
        s.operation("GET_StudentOnlineExaminations_Questions", p -> onlineQuestions(s, p));
        s.operation("Save_OnlineExaminationAnswers", p -> saveOnlineAnswers(s, p));
        s.operation("GET_StudentOnlineExaminations_Answers", p -> onlineResult(s, p));
        s.route("/ReportCard/", ex -> {
            Map<String, String> q = query(ex);
            String page;
            synchronized (s) {
                page = reportPage(s, ex.getRequestURI().getPath(), q);
            }
            // The page links its own download: the same report sent as an attachment.
            if (page != null && q.containsKey("Download")) {
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"ReportCard.html\"");
            } else if (page != null) {
                page = page.replace("</body>", "<p><a href=\"?" + html(ex.getRequestURI().getRawQuery())
                        + "&amp;Download=1\">Download</a></p></body>");
            }
            SchoolServer.send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                    (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8));
        });
    }

    // ---------------------------------------------------------------- attendance

    private static final Set<String> DAY_KEYS = Set.of("StudentEnrollmentID", "AcademicYearID", "Date");

    /** GetStudentAttendance_DayStatus: one row a month: present (pwp) out of counted (twp) days. */
    static String attendanceDayStatus(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        int yearId = SchoolServer.pInt(p, "AcademicYearID");
        TreeMap<YearMonth, double[]> months = new TreeMap<>();
        for (JsonObject day : s.where("AttendanceDays", "StudentEnrollmentID", seid)) {
            LocalDate date = SchoolServer.parseDate(SchoolServer.str(day, "Date"));
            if (date == null || SchoolServer.num(day, "AcademicYearID") != yearId) {
                continue;
            }
            double[] counts = months.computeIfAbsent(YearMonth.from(date), k -> new double[3]);
            counts[0] += presentShare(day);
            counts[1] += 1;
        }
        for (JsonObject total : s.where("AttendanceMonthTotals", "StudentEnrollmentID", seid)) {
            if (SchoolServer.num(total, "AcademicYearID") == yearId) {
                YearMonth ym = YearMonth.of(SchoolServer.num(total, "Year"), SchoolServer.num(total, "Month"));
                months.put(ym, new double[] {number(total, "PresentDays"), number(total, "WorkingDays"), 1});
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<YearMonth, double[]> e : months.entrySet()) {
            YearMonth ym = e.getKey();
            JsonObject o = new JsonObject();
            o.addProperty("IsMonthlyAtt", (int) e.getValue()[2]);
            o.addProperty("Month", ym.getMonthValue());
            o.addProperty("MonthName", ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            o.addProperty("MonthYear", ym.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + "-" + ym.getYear());
            o.addProperty("Year", ym.getYear());
            o.addProperty("pwp", e.getValue()[0]);
            o.addProperty("twp", e.getValue()[1]);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** The share of the day's sessions marked Present (a half day present gives 0.5). */
    static double presentShare(JsonObject day) {
        int sessions = 0;
        int present = 0;
        for (String key : day.keySet()) {
            if (!DAY_KEYS.contains(key)) {
                sessions++;
                if (SchoolServer.str(day, key).equalsIgnoreCase("Present")) {
                    present++;
                }
            }
        }
        return sessions == 0 ? 0 : (double) present / sessions;
    }

    /**
     * GetStudentAttendanceByMonth_New: {Columns: "Date,&lt;sessions&gt;", Attendance: one row a day}. The
     * app sends its class id as AcademicYearID, so the month and year pick the days.
     */
    static String attendanceByMonth(SchoolServer s, Map<String, String> p) {
        int month = SchoolServer.pInt(p, "month");
        int year = SchoolServer.pInt(p, "year");
        List<JsonObject> days = new ArrayList<>();
        Set<String> columns = new LinkedHashSet<>();
        columns.add("Date");
        for (JsonObject day : s.where("AttendanceDays", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            LocalDate date = SchoolServer.parseDate(SchoolServer.str(day, "Date"));
            if (date != null && date.getMonthValue() == month && date.getYear() == year) {
                days.add(day);
                for (String key : day.keySet()) {
                    if (!DAY_KEYS.contains(key)) {
                        columns.add(key);
                    }
                }
            }
        }
        days.sort(Comparator.comparing(d -> SchoolServer.parseDate(SchoolServer.str(d, "Date"))));
        JsonArray rows = new JsonArray();
        for (JsonObject day : days) {
            JsonObject row = new JsonObject();
            for (String column : columns) {
                row.addProperty(column, column.equals("Date") ? SchoolServer.shownDate(SchoolServer.str(day, "Date"))
                        : SchoolServer.str(day, column));
            }
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("Columns", String.join(",", columns));
        out.add("Attendance", rows);
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- academic years

    /** get_AcademicYears: every academic year, oldest first. */
    static String academicYears(SchoolServer s) {
        List<JsonObject> years = s.rows("AcademicYears");
        years.sort(Comparator.comparingInt(y -> SchoolServer.num(y, "AcademicYearID")));
        JsonArray out = new JsonArray();
        for (JsonObject y : years) {
            JsonObject o = new JsonObject();
            o.addProperty("AcademicYearID", SchoolServer.num(y, "AcademicYearID"));
            o.addProperty("AcademicYear", SchoolServer.str(y, "AcademicYear"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Get_Student_AcademicYears: the years the student studied here (history, then the current section), oldest first. */
    static String studentAcademicYears(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        TreeMap<Integer, Integer> classByYear = new TreeMap<>();
        for (JsonObject h : s.where("StudentYearHistory", "StudentEnrollmentID", seid)) {
            classByYear.put(SchoolServer.num(h, "AcademicYearID"), SchoolServer.num(h, "ClassID"));
        }
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        if (section != null) {
            classByYear.put(SchoolServer.num(section, "AcademicYearID"), SchoolServer.num(section, "ClassID"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Integer> e : classByYear.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("AcademicYearID", e.getKey());
            o.addProperty("AcademicYearName", SchoolServer.str(s.first("AcademicYears", "AcademicYearID", String.valueOf(e.getKey())), "AcademicYear"));
            o.addProperty("ClassID", e.getValue());
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- report cards

    /** Get_StudentCCEReportCardTerms: {Status 1, Message: [terms]}; TermStatus 1 once the student has results in the term. */
    static String cceReportCardTerms(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject out = new JsonObject();
        if (s.first("Students", "StudentEnrollmentID", seid) == null) {
            out.addProperty("Status", 0);
            out.addProperty("Message", "Student not found.");
            return GSON.toJson(out);
        }
        JsonArray terms = new JsonArray();
        for (JsonObject term : terms(s, SchoolServer.pInt(p, "BranchID"), SchoolServer.pInt(p, "AcademicYearID"))) {
            String termId = SchoolServer.str(term, "AcademicPlaningTermID");
            JsonObject o = new JsonObject();
            o.addProperty("AcademicPlaningTermID", SchoolServer.num(term, "AcademicPlaningTermID"));
            o.addProperty("TermName", SchoolServer.str(term, "TermName"));
            o.addProperty("TermStatus", termResults(s, seid, termId, null).isEmpty() ? 0 : 1);
            terms.add(o);
        }
        out.addProperty("Status", 1);
        out.addProperty("Message", GSON.toJson(terms));
        return GSON.toJson(out);
    }

    /** get_EvaluationReportCardTerms: the terms of the student's branch in the year, each with its evaluations. */
    static String evaluationReportCardTerms(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        int branchId = SchoolServer.num(s.branchOf(student), "BranchID");
        for (JsonObject term : terms(s, branchId, SchoolServer.pInt(p, "AcademicYearID"))) {
            String termId = SchoolServer.str(term, "AcademicPlaningTermID");
            JsonArray evaluations = new JsonArray();
            for (JsonObject e : s.where("CCEvaluations", "AcademicPlaningTermID", termId)) {
                JsonObject o = new JsonObject();
                o.addProperty("CCEvaluationID", SchoolServer.str(e, "CCEvaluationID"));
                o.addProperty("CCEvaluationName", SchoolServer.str(e, "CCEvaluationName"));
                evaluations.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("AcademicPlaningTermID", SchoolServer.num(term, "AcademicPlaningTermID"));
            o.addProperty("BindValues", SchoolServer.str(term, "TermName"));
            o.add("evaldata", evaluations);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    static List<JsonObject> terms(SchoolServer s, int branchId, int yearId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject term : s.where("ReportCardTerms", "BranchID", String.valueOf(branchId))) {
            if (SchoolServer.num(term, "AcademicYearID") == yearId) {
                out.add(term);
            }
        }
        out.sort(Comparator.comparingInt(t -> SchoolServer.num(t, "AcademicPlaningTermID")));
        return out;
    }

    /** The student's results in a term, of one evaluation when evaluationId is given. */
    static List<JsonObject> termResults(SchoolServer s, String seid, String termId, String evaluationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where("TermResults", "StudentEnrollmentID", seid)) {
            if (SchoolServer.str(r, "AcademicPlaningTermID").equals(termId)
                    && (evaluationId == null || SchoolServer.str(r, "CCEvaluationID").equals(evaluationId))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Get_OtherExamsByClassGroup: the other exams of the student's class group in the current year. */
    static String otherExams(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        JsonObject cls = s.first("Classes", "ClassID", SchoolServer.str(section, "ClassID"));
        JsonArray out = new JsonArray();
        for (JsonObject exam : s.where("OtherExams", "ClassGroupName", SchoolServer.str(cls, "ClassGroupName"))) {
            if (SchoolServer.num(exam, "AcademicYearID") == SchoolServer.num(section, "AcademicYearID")) {
                JsonObject o = new JsonObject();
                o.addProperty("ExaminationID", SchoolServer.num(exam, "ExaminationID"));
                o.addProperty("ExamName", SchoolServer.str(exam, "ExamName"));
                out.add(o);
            }
        }
        return GSON.toJson(out);
    }

    /** CCE grade of a percentage. */
    static String grade(double percentage) {
        double[] from = {91, 81, 71, 61, 51, 41, 33};
        String[] grades = {"A1", "A2", "B1", "B2", "C1", "C2", "D"};
        for (int i = 0; i < from.length; i++) {
            if (percentage >= from[i]) {
                return grades[i];
            }
        }
        return "E";
    }

    /** The pages under /ReportCard/: a term's or an evaluation's report card and the other exams' report. */
    static String reportPage(SchoolServer s, String path, Map<String, String> q) {
        String seid = SchoolServer.p(q, "StudentEnrollmentID");
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        if (student == null) {
            return page("Report Card", "<p>Student not found.</p>");
        }
        StringBuilder body = new StringBuilder(header(s, student));
        if (path.endsWith("/CCE/CCEReportCard_App") || path.endsWith("/CCE/CCEEvaluationReportCard_App")) {
            boolean oneEvaluation = path.endsWith("/CCE/CCEEvaluationReportCard_App");
            String termId = SchoolServer.p(q, "TermID");
            JsonObject term = s.first("ReportCardTerms", "AcademicPlaningTermID", termId);
            JsonObject year = s.first("AcademicYears", "AcademicYearID", SchoolServer.p(q, "AcademicYearID"));
            String evaluationId = oneEvaluation ? SchoolServer.p(q, "EvaluationID") : null;
            JsonObject evaluation = oneEvaluation ? s.first("CCEvaluations", "CCEvaluationID", evaluationId) : null;
            body.append("<h3>").append(html(SchoolServer.str(year, "AcademicYear"))).append(" &middot; ")
                    .append(html(SchoolServer.str(term, "TermName")))
                    .append(evaluation == null ? "" : " &middot; " + html(SchoolServer.str(evaluation, "CCEvaluationName")))
                    .append("</h3>");
            body.append(marksTable(termResults(s, seid, termId, evaluationId)));
            return page("Report Card", body.toString());
        }
        if (path.endsWith("/Signin/OtherExamReportcard_App")) {
            for (String id : SchoolServer.p(q, "ExamNameIDs").split(",")) {
                JsonObject exam = s.first("OtherExams", "ExaminationID", id.trim());
                if (exam == null) {
                    continue;
                }
                List<JsonObject> results = new ArrayList<>();
                for (JsonObject r : s.where("OtherExamResults", "ExaminationID", id.trim())) {
                    if (SchoolServer.str(r, "StudentEnrollmentID").equals(seid)) {
                        results.add(r);
                    }
                }
                body.append("<h3>").append(html(SchoolServer.str(exam, "ExamName"))).append("</h3>").append(marksTable(results));
            }
            return page("Exam Report", body.toString());
        }
        return null;
    }

    /** Subject, marks (summed over the rows of the subject), maximum, percentage and grade. */
    static String marksTable(List<JsonObject> results) {
        if (results.isEmpty()) {
            return "<p>Results are not available yet.</p>";
        }
        Map<String, double[]> bySubject = new LinkedHashMap<>();
        for (JsonObject r : results) {
            double[] m = bySubject.computeIfAbsent(SchoolServer.str(r, "SubjectName"), k -> new double[2]);
            m[0] += number(r, "Marks");
            m[1] += number(r, "MaxMarks");
        }
        StringBuilder t = new StringBuilder("<table border=\"1\" cellpadding=\"4\"><tr><th>Subject</th><th>Marks</th>"
                + "<th>Max. Marks</th><th>%</th><th>Grade</th></tr>");
        double marks = 0;
        double max = 0;
        for (Map.Entry<String, double[]> e : bySubject.entrySet()) {
            double pct = e.getValue()[1] == 0 ? 0 : e.getValue()[0] * 100 / e.getValue()[1];
            t.append(row(e.getKey(), e.getValue()[0], e.getValue()[1], pct));
            marks += e.getValue()[0];
            max += e.getValue()[1];
        }
        t.append(row("Total", marks, max, max == 0 ? 0 : marks * 100 / max));
        return t.append("</table>").toString();
    }

    private static String row(String subject, double marks, double max, double pct) {
        return "<tr><td>" + html(subject) + "</td><td>" + plain(marks) + "</td><td>" + plain(max) + "</td><td>"
                + plain(Math.round(pct * 100) / 100.0) + "</td><td>" + grade(pct) + "</td></tr>";
    }

    private static String header(SchoolServer s, JsonObject student) {
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        JsonObject cls = s.first("Classes", "ClassID", SchoolServer.str(section, "ClassID"));
        return "<h2>" + html(SchoolServer.str(s.branchOf(student), "BranchName")) + "</h2><p>"
                + html(SchoolServer.str(student, "FullName")) + " &middot; " + html(SchoolServer.str(cls, "ClassName"))
                + " " + html(SchoolServer.str(section, "Section")) + " &middot; "
                + html(SchoolServer.str(student, "StudentEnrollmentCode")) + "</p>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- objective and IPE exams

    /** The exams of a class and year of one type (and exam type, when above 0). */
    static List<JsonObject> objectiveExams(SchoolServer s, int classId, int yearId, int type, int examTypeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : s.where("ObjectiveExams", "ClassID", String.valueOf(classId))) {
            if (SchoolServer.num(e, "AcademicYearID") == yearId && (type < 0 || SchoolServer.num(e, "Type") == type)
                    && (examTypeId <= 0 || SchoolServer.num(e, "ObjectiveExamTypeID") == examTypeId)) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing(e -> SchoolServer.parseDate(SchoolServer.str(e, "ExamDate"))));
        return out;
    }

    static YearMonth monthOf(JsonObject exam) {
        return YearMonth.from(SchoolServer.parseDate(SchoolServer.str(exam, "ExamDate")));
    }

    /** get_AcademicMonthsExam: the months in which the class has exams in the year, in order. */
    static String academicMonthsExam(SchoolServer s, Map<String, String> p) {
        Set<YearMonth> months = new java.util.TreeSet<>();
        for (JsonObject e : objectiveExams(s, SchoolServer.pInt(p, "ClassID"), SchoolServer.pInt(p, "AcademicYearID"), -1, 0)) {
            months.add(monthOf(e));
        }
        JsonArray out = new JsonArray();
        for (YearMonth ym : months) {
            JsonObject o = new JsonObject();
            o.addProperty("Month", ym.getMonthValue());
            o.addProperty("MonthName", ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            o.addProperty("Year", String.valueOf(ym.getYear()));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** get_Exams: the class's exams of the type held in the month. */
    static String exams(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject e : objectiveExams(s, SchoolServer.pInt(p, "ClassID"), SchoolServer.pInt(p, "AcademicYearID"),
                SchoolServer.pInt(p, "Type"), 0)) {
            if (SchoolServer.num(e, "BranchID") == SchoolServer.pInt(p, "BranchID")
                    && monthOf(e).getMonthValue() == SchoolServer.pInt(p, "Month")) {
                JsonObject o = new JsonObject();
                o.addProperty("ExaminationID", SchoolServer.num(e, "ExaminationID"));
                o.addProperty("ExamName", SchoolServer.str(e, "ExamName"));
                o.addProperty("Date", SchoolServer.shownDate(SchoolServer.str(e, "ExamDate")));
                out.add(o);
            }
        }
        return GSON.toJson(out);
    }

    /** One student's marks in an exam: per subject name, {correct, incorrect, unattempted, deleted, marks, max}. */
    static Map<String, double[]> scoreObjective(SchoolServer s, JsonObject exam, String seid) {
        String examId = SchoolServer.str(exam, "ExaminationID");
        Map<String, String> chosen = new LinkedHashMap<>();
        for (JsonObject a : s.where("ObjectiveExamAnswers", "ExaminationID", examId)) {
            if (SchoolServer.str(a, "StudentEnrollmentID").equals(seid)) {
                chosen.put(SchoolServer.str(a, "QNo"), SchoolServer.str(a, "ChooseOption"));
            }
        }
        Map<String, double[]> out = new LinkedHashMap<>();
        if (chosen.isEmpty()) {
            return out;
        }
        for (JsonObject q : questions(s, examId)) {
            double[] m = out.computeIfAbsent(SchoolServer.str(q, "SubjectName"), k -> new double[6]);
            switch (status(q, chosen.get(SchoolServer.str(q, "QNo")))) {
                case "D":
                    m[3]++;
                    continue;
                case "C":
                    m[0]++;
                    m[4] += number(exam, "MarksPerQuestion");
                    break;
                case "W":
                    m[1]++;
                    m[4] -= number(exam, "NegativeMarks");
                    break;
                default:
                    m[2]++;
            }
            m[5] += number(exam, "MarksPerQuestion");
        }
        return out;
    }

    static List<JsonObject> questions(SchoolServer s, String examId) {
        List<JsonObject> out = s.where("ObjectiveExamQuestions", "ExaminationID", examId);
        out.sort(Comparator.comparingInt(q -> SchoolServer.num(q, "QNo")));
        return out;
    }

    /** C(orrect), W(rong), U(nattempted) or D(eleted question). */
    static String status(JsonObject question, String chosen) {
        if (SchoolServer.flag(question, "Deleted")) {
            return "D";
        }
        if (chosen == null || chosen.isEmpty()) {
            return "U";
        }
        return chosen.equalsIgnoreCase(SchoolServer.str(question, "Answer")) ? "C" : "W";
    }

    /** Standard competition rank: 1 + the number of scores above this one. */
    static int rank(double score, List<Double> all) {
        int above = 0;
        for (double other : all) {
            if (other > score) {
                above++;
            }
        }
        return above + 1;
    }

    /**
     * get_StudentMarks: {OverallexamResult: the student's subjects with counts, marks and class
     * (section) and overall ranks, SubjectResult: each question, Subjects: the subject list}.
     */
    static String studentMarks(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        String sectionId = SchoolServer.p(p, "BranchSectionID");
        JsonObject exam = s.first("ObjectiveExams", "ExaminationID", SchoolServer.p(p, "ExaminationID"));
        JsonArray overall = new JsonArray();
        JsonArray questionRows = new JsonArray();
        JsonArray subjects = new JsonArray();
        JsonObject out = new JsonObject();
        out.add("OverallexamResult", overall);
        out.add("SubjectResult", questionRows);
        out.add("Subjects", subjects);
        if (exam == null || SchoolServer.num(exam, "Type") != SchoolServer.pInt(p, "Type")) {
            return GSON.toJson(out);
        }
        Map<String, double[]> mine = scoreObjective(s, exam, seid);
        if (mine.isEmpty()) {
            return GSON.toJson(out);
        }
        // Everyone's scores, for the ranks: per subject, and the totals, in the section and overall.
        Map<String, List<Double>> sectionScores = new LinkedHashMap<>();
        Map<String, List<Double>> allScores = new LinkedHashMap<>();
        Set<String> takers = new LinkedHashSet<>();
        for (JsonObject a : s.where("ObjectiveExamAnswers", "ExaminationID", SchoolServer.str(exam, "ExaminationID"))) {
            takers.add(SchoolServer.str(a, "StudentEnrollmentID"));
        }
        for (String taker : takers) {
            boolean sameSection = SchoolServer.str(s.first("Students", "StudentEnrollmentID", taker), "BranchSectionID").equals(sectionId);
            double total = 0;
            for (Map.Entry<String, double[]> e : scoreObjective(s, exam, taker).entrySet()) {
                allScores.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue()[4]);
                if (sameSection) {
                    sectionScores.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue()[4]);
                }
                total += e.getValue()[4];
            }
            allScores.computeIfAbsent("", k -> new ArrayList<>()).add(total);
            if (sameSection) {
                sectionScores.computeIfAbsent("", k -> new ArrayList<>()).add(total);
            }
        }
        double myTotal = 0;
        for (double[] m : mine.values()) {
            myTotal += m[4];
        }
        Map<String, String> subjectIds = new LinkedHashMap<>();
        Map<String, String> chosen = new LinkedHashMap<>();
        for (JsonObject a : s.where("ObjectiveExamAnswers", "ExaminationID", SchoolServer.str(exam, "ExaminationID"))) {
            if (SchoolServer.str(a, "StudentEnrollmentID").equals(seid)) {
                chosen.put(SchoolServer.str(a, "QNo"), SchoolServer.str(a, "ChooseOption"));
            }
        }
        for (JsonObject q : questions(s, SchoolServer.str(exam, "ExaminationID"))) {
            subjectIds.put(SchoolServer.str(q, "SubjectName"), SchoolServer.str(q, "SubjectID"));
            String choice = chosen.get(SchoolServer.str(q, "QNo"));
            JsonObject o = new JsonObject();
            o.addProperty("QNo", SchoolServer.str(q, "QNo"));
            o.addProperty("Answer", SchoolServer.str(q, "Answer"));
            o.addProperty("ChooseOption", choice == null || choice.isEmpty() ? "-" : choice);
            o.addProperty("Result1", status(q, choice));
            o.addProperty("SubjectName", SchoolServer.str(q, "SubjectName"));
            o.addProperty("SubjectID", SchoolServer.str(q, "SubjectID"));
            questionRows.add(o);
        }
        for (Map.Entry<String, double[]> e : mine.entrySet()) {
            double[] m = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("SubjectID", subjectIds.get(e.getKey()));
            o.addProperty("SubjectName", e.getKey());
            o.addProperty("SubCorrect", String.valueOf((int) m[0]));
            o.addProperty("SubInCorrect", String.valueOf((int) m[1]));
            o.addProperty("SubUnAttempted", String.valueOf((int) m[2]));
            o.addProperty("WrongQns", String.valueOf((int) m[3]));
            o.addProperty("SubMarks", plain(m[4]));
            o.addProperty("SubMaxMarks", plain(m[5]));
            o.addProperty("SubRank", String.valueOf(rank(m[4], sectionScores.get(e.getKey()))));
            o.addProperty("SubORank", String.valueOf(rank(m[4], allScores.get(e.getKey()))));
            o.addProperty("TotalRank", String.valueOf(rank(myTotal, sectionScores.get(""))));
            o.addProperty("TotalORank", String.valueOf(rank(myTotal, allScores.get(""))));
            overall.add(o);
            JsonObject subject = new JsonObject();
            subject.addProperty("SubjectName", e.getKey());
            subject.addProperty("SubjectID", subjectIds.get(e.getKey()));
            subjects.add(subject);
        }
        return GSON.toJson(out);
    }

    /** GetObjectiveExamDetailsByExamType: {ObjectiveExamMonths: [{MonthName, Month, Year, Exams}]} of the type. */
    static String objectiveExamMonths(SchoolServer s, Map<String, String> p) {
        int month = SchoolServer.pInt(p, "Month");
        Map<YearMonth, JsonArray> byMonth = new TreeMap<>();
        for (JsonObject e : objectiveExams(s, SchoolServer.pInt(p, "ClassID"), SchoolServer.pInt(p, "AcademicYearID"),
                SchoolServer.pInt(p, "Type"), SchoolServer.pInt(p, "ObjectiveExamTypeID"))) {
            if (SchoolServer.num(e, "BranchID") != SchoolServer.pInt(p, "BranchID")
                    || (month > 0 && monthOf(e).getMonthValue() != month)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ExaminationID", SchoolServer.num(e, "ExaminationID"));
            o.addProperty("ExamName", SchoolServer.str(e, "ExamName"));
            o.addProperty("ExamType", SchoolServer.str(e, "ExamType"));
            o.addProperty("ExamDate", SchoolServer.shownDate(SchoolServer.str(e, "ExamDate")));
            byMonth.computeIfAbsent(monthOf(e), k -> new JsonArray()).add(o);
        }
        JsonArray months = new JsonArray();
        for (Map.Entry<YearMonth, JsonArray> m : byMonth.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("MonthName", m.getKey().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + m.getKey().getYear());
            o.addProperty("Month", m.getKey().getMonthValue());
            o.addProperty("Year", m.getKey().getYear());
            o.add("Exams", m.getValue());
            months.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ObjectiveExamMonths", months);
        return GSON.toJson(out);
    }

    /** The class's exams of the type in the month (of the request) that the student took. */
    static List<JsonObject> takenInMonth(SchoolServer s, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : objectiveExams(s, SchoolServer.pInt(p, "ClassID"), SchoolServer.pInt(p, "AcademicYearID"),
                SchoolServer.pInt(p, "Type"), SchoolServer.pInt(p, "ObjectiveExamTypeID"))) {
            if (SchoolServer.num(e, "BranchID") == SchoolServer.pInt(p, "BranchID")
                    && monthOf(e).equals(YearMonth.of(SchoolServer.pInt(p, "Year"), Math.max(1, SchoolServer.pInt(p, "Month"))))
                    && !scoreObjective(s, e, SchoolServer.p(p, "StudentEnrollmentID")).isEmpty()) {
                out.add(e);
            }
        }
        return out;
    }

    /** GetStudentObjectiveExamMarksDetailsByExamType: [{ExamName, Marks}] of the month's exams. */
    static String monthMarks(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject e : takenInMonth(s, p)) {
            double total = 0;
            for (double[] m : scoreObjective(s, e, SchoolServer.p(p, "StudentEnrollmentID")).values()) {
                total += m[4];
            }
            out.add(examMarks(e, total));
        }
        return GSON.toJson(out);
    }

    /** GetSubjectDetails: the subjects of the class's exams of the type in the year. */
    static String subjectDetails(SchoolServer s, Map<String, String> p) {
        TreeMap<Integer, String> subjects = new TreeMap<>();
        for (JsonObject e : objectiveExams(s, SchoolServer.pInt(p, "ClassID"), SchoolServer.pInt(p, "AcademicYearID"),
                SchoolServer.pInt(p, "Type"), 0)) {
            for (JsonObject q : questions(s, SchoolServer.str(e, "ExaminationID"))) {
                subjects.put(SchoolServer.num(q, "SubjectID"), SchoolServer.str(q, "SubjectName"));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, String> e : subjects.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("SubjectID", e.getKey());
            o.addProperty("SubjectName", e.getValue());
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GetStudentObjectiveExamMarksDetailsBySubjectWise: {ObjectiveExamSubjects: [{SubjectName, Exams: [{ExamName, Marks}]}]}. */
    static String subjectMarks(SchoolServer s, Map<String, String> p) {
        String subject = SchoolServer.p(p, "SubjectName");
        JsonArray exams = new JsonArray();
        for (JsonObject e : takenInMonth(s, p)) {
            double[] m = scoreObjective(s, e, SchoolServer.p(p, "StudentEnrollmentID")).get(subject);
            if (m != null) {
                exams.add(examMarks(e, m[4]));
            }
        }
        JsonArray subjects = new JsonArray();
        if (exams.size() > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("SubjectName", subject);
            o.add("Exams", exams);
            subjects.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ObjectiveExamSubjects", subjects);
        return GSON.toJson(out);
    }

    private static JsonObject examMarks(JsonObject exam, double marks) {
        JsonObject o = new JsonObject();
        o.addProperty("ExamName", SchoolServer.str(exam, "ExamName"));
        o.addProperty("Marks", marks);
        return o;
    }

    // ---------------------------------------------------------------- online exams

    static LocalDateTime time(JsonObject row, String key) {
        String t = SchoolServer.str(row, key).trim();
        return t.isEmpty() ? null : LocalDateTime.parse(t);
    }

    /** The answers the student saved for an online exam, by question id. */
    static Map<String, Integer> onlineAnswers(SchoolServer s, String examId, String seid) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonObject a : s.where("OnlineExamAnswers", "OnlineExaminationID", examId)) {
            if (SchoolServer.str(a, "StudentEnrollmentID").equals(seid)) {
                out.put(SchoolServer.str(a, "OnlineExaminationQuestionID"), SchoolServer.num(a, "GivenAnswer"));
            }
        }
        return out;
    }

    /**
     * IsValidExamDate: 1 open to take, -1 not started, 0 closed unanswered, -2 answered with the
     * result out, -3 answered with the result due on ResultPublishedOn.
     */
    static int examState(SchoolServer s, JsonObject exam, String seid, LocalDateTime now) {
        if (!onlineAnswers(s, SchoolServer.str(exam, "OnlineExaminationID"), seid).isEmpty()) {
            LocalDate published = SchoolServer.parseDate(SchoolServer.str(exam, "ResultPublishedOn"));
            return published == null || !now.toLocalDate().isBefore(published) ? -2 : -3;
        }
        LocalDateTime start = time(exam, "StartDate");
        LocalDateTime end = time(exam, "EndDate");
        if (start != null && now.isBefore(start)) {
            return -1;
        }
        return end != null && now.isAfter(end) ? 0 : 1;
    }

    static List<JsonObject> onlineQuestionRows(SchoolServer s, String examId) {
        List<JsonObject> out = s.where("OnlineExamQuestions", "OnlineExaminationID", examId);
        out.sort(Comparator.comparingInt(q -> SchoolServer.num(q, "OnlineExaminationQuestionID")));
        return out;
    }

    /** The online exam, when it is one of the student's class in the year (any year when yearId is 0). */
    static JsonObject studentsOnlineExam(SchoolServer s, String examId, JsonObject student, int yearId) {
        JsonObject exam = s.first("OnlineExams", "OnlineExaminationID", examId);
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        if (exam == null || section == null || SchoolServer.num(exam, "ClassID") != SchoolServer.num(section, "ClassID")
                || SchoolServer.num(exam, "BranchID") != SchoolServer.num(section, "BranchID")
                || (yearId != 0 && SchoolServer.num(exam, "AcademicYearID") != yearId)) {
            return null;
        }
        return exam;
    }

    /** GET_StudentOnlineExaminations: the exams of the student's class in the year, with their state and subjects. */
    static String onlineExams(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject e : s.rows("OnlineExams")) {
            if (studentsOnlineExam(s, SchoolServer.str(e, "OnlineExaminationID"), student, SchoolServer.pInt(p, "AcademicYearID")) != null) {
                exams.add(e);
            }
        }
        exams.sort(Comparator.comparing(e -> time(e, "StartDate")));
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject e : exams) {
            String examId = SchoolServer.str(e, "OnlineExaminationID");
            List<JsonObject> questions = onlineQuestionRows(s, examId);
            JsonArray subjects = new JsonArray();
            for (JsonObject sub : s.where("OnlineExamSubjects", "OnlineExaminationID", examId)) {
                int count = 0;
                for (JsonObject q : questions) {
                    count += SchoolServer.str(q, "SubjectName").equals(SchoolServer.str(sub, "SubjectName")) ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("SubjectName", SchoolServer.str(sub, "SubjectName"));
                o.addProperty("SubjectExamDate", time(sub, "SubjectExamDate").format(APP_TIME));
                o.addProperty("ExamDurationInMinutes", SchoolServer.num(sub, "ExamDurationInMinutes"));
                o.addProperty("ExamTimings", SchoolServer.str(sub, "ExamTimings"));
                o.addProperty("MinMarks", number(sub, "MinMarks"));
                o.addProperty("MaxMarks", number(sub, "MaxMarks"));
                o.addProperty("NumberOfQuestions", count);
                subjects.add(o);
            }
            int state = examState(s, e, seid, now);
            JsonObject o = new JsonObject();
            o.addProperty("OnlineExaminationID", SchoolServer.num(e, "OnlineExaminationID"));
            o.addProperty("ExamName", SchoolServer.str(e, "ExamName"));
            o.addProperty("ExamDate", time(e, "StartDate").format(APP_TIME));
            o.addProperty("IsExamDone", state <= -2 ? 1 : 0);
            o.addProperty("IsValidExamDate", state);
            o.addProperty("PublishedDate", SchoolServer.shownDate(SchoolServer.str(e, "ResultPublishedOn")));
            o.add("onlineExamSubjects", subjects);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_OnlineExaminationSyllabus: [{SubjectName, onlineSyllabusChapters: [{Chapters, onlineSyllabusTopics: [{TopicName}]}]}]. */
    static String onlineSyllabus(SchoolServer s, Map<String, String> p) {
        Map<String, Map<String, JsonArray>> subjects = new LinkedHashMap<>();
        for (JsonObject row : s.where("OnlineExamSyllabus", "OnlineExaminationID", SchoolServer.p(p, "OnlineExaminationID"))) {
            JsonObject topic = new JsonObject();
            topic.addProperty("TopicName", SchoolServer.str(row, "Topic"));
            subjects.computeIfAbsent(SchoolServer.str(row, "SubjectName"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(SchoolServer.str(row, "Chapter"), k -> new JsonArray()).add(topic);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> subject : subjects.entrySet()) {
            JsonArray chapters = new JsonArray();
            for (Map.Entry<String, JsonArray> chapter : subject.getValue().entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("Chapters", chapter.getKey());
                c.add("onlineSyllabusTopics", chapter.getValue());
                chapters.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("SubjectName", subject.getKey());
            o.add("onlineSyllabusChapters", chapters);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_StudentOnlineExaminations_Questions: the exam's questions, when it is one of the student's. */
    static String onlineQuestions(SchoolServer s, Map<String, String> p) {
        String examId = SchoolServer.p(p, "OnlineExaminationID");
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (student == null || studentsOnlineExam(s, examId, student, 0) == null) {
            return GSON.toJson(out);
        }
        for (JsonObject q : onlineQuestionRows(s, examId)) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"OnlineExaminationID", "OnlineExaminationSegementID", "OnlineExaminationQuestionID",
                    "QuestionBankQuestionID", "DifficultyLevel", "AnswerNo", "NoOfOptions"}) {
                o.addProperty(key, SchoolServer.num(q, key));
            }
            o.addProperty("CorrectAnsCarries", number(q, "CorrectAnsCarries"));
            o.addProperty("WrongAnsCarries", number(q, "WrongAnsCarries"));
            o.addProperty("QuestionText", SchoolServer.str(q, "QuestionText"));
            o.addProperty("QuestionImage", s.url(SchoolServer.str(q, "QuestionImage")));
            o.addProperty("SubjectName", SchoolServer.str(q, "SubjectName"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Save_OnlineExaminationAnswers: writes the user's answers to an open exam once; answers a message. */
    static String saveOnlineAnswers(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject user = s.first("Users", "UserID", SchoolServer.p(p, "UserID"));
        JsonArray answers = GSON.fromJson(SchoolServer.p(p, "answersjson"), JsonArray.class);
        if (user == null || answers == null || answers.size() == 0) {
            return "No answers were received. Please try again.";
        }
        JsonObject first = answers.get(0).getAsJsonObject();
        String seid = SchoolServer.str(first, "StudentEnrollmentID");
        String examId = SchoolServer.str(first, "OnlineExaminationID");
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        JsonObject exam = student == null ? null : studentsOnlineExam(s, examId, student, 0);
        if (!seid.equals(SchoolServer.str(user, "StudentEnrollmentID")) || exam == null) {
            return "This exam is not available for the student.";
        }
        int state = examState(s, exam, seid, LocalDateTime.now());
        if (state != 1) {
            return state <= -2 ? "The answers of this exam have already been submitted." : "This exam is not open.";
        }
        Set<String> questionIds = new LinkedHashSet<>();
        for (JsonObject q : onlineQuestionRows(s, examId)) {
            questionIds.add(SchoolServer.str(q, "OnlineExaminationQuestionID"));
        }
        int saved = 0;
        String now = SchoolServer.now();
        for (JsonElement element : answers) {
            JsonObject a = element.getAsJsonObject();
            if (!SchoolServer.str(a, "OnlineExaminationID").equals(examId)
                    || !questionIds.contains(SchoolServer.str(a, "OnlineExaminationQuestionID"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("OnlineExaminationID", SchoolServer.num(a, "OnlineExaminationID"));
            row.addProperty("OnlineExaminationQuestionID", SchoolServer.num(a, "OnlineExaminationQuestionID"));
            row.addProperty("StudentEnrollmentID", SchoolServer.num(a, "StudentEnrollmentID"));
            row.addProperty("GivenAnswer", SchoolServer.num(a, "GivenAnswer"));
            row.addProperty("UserID", SchoolServer.num(user, "UserID"));
            row.addProperty("SavedOn", now);
            s.rowsOf("OnlineExamAnswers").add(row);
            saved++;
        }
        s.save();
        return saved + " of " + questionIds.size() + " answers of " + SchoolServer.str(exam, "ExamName")
                + " have been submitted.";
    }

    /** The student's score in an online exam: per subject {marks, max}; empty when not taken. */
    static Map<String, double[]> scoreOnline(SchoolServer s, String examId, String seid) {
        Map<String, Integer> given = onlineAnswers(s, examId, seid);
        Map<String, double[]> out = new LinkedHashMap<>();
        if (given.isEmpty()) {
            return out;
        }
        for (JsonObject q : onlineQuestionRows(s, examId)) {
            double[] m = out.computeIfAbsent(SchoolServer.str(q, "SubjectName"), k -> new double[2]);
            Integer answer = given.get(SchoolServer.str(q, "OnlineExaminationQuestionID"));
            if (answer != null && answer == SchoolServer.num(q, "AnswerNo")) {
                m[0] += number(q, "CorrectAnsCarries");
            } else if (answer != null && answer != 0) {
                m[0] -= number(q, "WrongAnsCarries");
            }
            m[1] += number(q, "CorrectAnsCarries");
        }
        return out;
    }

    /** GET_StudentOnlineExaminations_Answers: the student's result with subject results, ranks and each answer; "0" when not taken. */
    static String onlineResult(SchoolServer s, Map<String, String> p) {
        String examId = SchoolServer.p(p, "OnlineExaminationID");
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        Map<String, double[]> mine = scoreOnline(s, examId, seid);
        if (mine.isEmpty()) {
            return "0";
        }
        Set<String> takers = new LinkedHashSet<>();
        for (JsonObject a : s.where("OnlineExamAnswers", "OnlineExaminationID", examId)) {
            takers.add(SchoolServer.str(a, "StudentEnrollmentID"));
        }
        Map<String, List<Double>> scores = new LinkedHashMap<>();
        for (String taker : takers) {
            double total = 0;
            for (Map.Entry<String, double[]> e : scoreOnline(s, examId, taker).entrySet()) {
                scores.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue()[0]);
                total += e.getValue()[0];
            }
            scores.computeIfAbsent("", k -> new ArrayList<>()).add(total);
        }
        double marks = 0;
        double max = 0;
        JsonArray subjects = new JsonArray();
        for (Map.Entry<String, double[]> e : mine.entrySet()) {
            double[] m = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("SubjectName", e.getKey());
            o.addProperty("SubjectTotalMarks", m[0]);
            o.addProperty("SubjectToalMax", m[1]);
            o.addProperty("SubjectPercentage", m[1] == 0 ? 0 : Math.round(m[0] * 10000 / m[1]) / 100.0);
            o.addProperty("SubjectRank", rank(m[0], scores.get(e.getKey())));
            subjects.add(o);
            marks += m[0];
            max += m[1];
        }
        Map<String, Integer> given = onlineAnswers(s, examId, seid);
        JsonArray answers = new JsonArray();
        for (JsonObject q : onlineQuestionRows(s, examId)) {
            Integer answer = given.get(SchoolServer.str(q, "OnlineExaminationQuestionID"));
            JsonObject o = new JsonObject();
            o.addProperty("IsCurrecrAnswer", answer != null && answer == SchoolServer.num(q, "AnswerNo") ? 1 : 0);
            o.addProperty("GivenAnswer", answer == null ? 0 : answer);
            o.addProperty("AnswerNo", SchoolServer.num(q, "AnswerNo"));
            answers.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("TotalMarks", marks);
        out.addProperty("ToalMax", max);
        out.addProperty("TotalPercentage", max == 0 ? 0 : Math.round(marks * 10000 / max) / 100.0);
        out.addProperty("StdRank", rank(marks, scores.get("")));
        out.add("onlineSubjectResults", subjects);
        out.add("onlineQuestionResults", answers);
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- helpers

    static double number(JsonObject row, String key) {
        try {
            return Double.parseDouble(SchoolServer.str(row, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 2.0 as "2", 2.5 as "2.5". */
    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
