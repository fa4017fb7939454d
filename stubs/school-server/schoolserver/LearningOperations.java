// Local stand-in for the school's backend: the timetable, lunch menu, library, handbook, health,
// discipline, anecdotes, student profile (edit form, parent contacts, ID card, settings, review),
// learning subjects and chapters, and the DesignMate course pack pages under /api/Communication/.
// Every answer is computed from the tables below and the request; saves write the tables.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tables (dates yyyy-MM-dd):
 * <ul>
 * <li>Timetable: BranchSectionID, AcademicYearID, WeekDayNo (1 = Monday), WeekDayName, PeriodNo,
 * Duration, SubjectName, StaffUserID (0 = no teacher; names from Staff).</li>
 * <li>LunchMenus: RNo, BranchID, MenuDate, Menu.</li>
 * <li>LibraryLoans: StudentEnrollmentID, AcademicYearID, AccessNo, BookTitle, Author, IssueDate,
 * DueDate, ReturnDate (empty while the book is out).</li>
 * <li>StudentHandBooks: StudentHandBookID, BranchID, AcademicYearID, StudentHandBookName,
 * Description, CreatedDate, Files (comma-separated /files/ paths).</li>
 * <li>HealthCheckups: StudentEnrollmentID, AcademicYearID, TermName, HeightCm, WeightKg, VisionL,
 * VisionR, DentalHygiene, ChestMeasurement (BMI is computed).</li>
 * <li>MedicalHistory: StudentEnrollmentID, AcademicYearID, Type, Description, ObservedAt,
 * MedicineGiven, WhatMedicine, DoctorName, Date.</li>
 * <li>ConductIncidents: CocMainID, TransactionID, StudentEnrollmentID, AcademicYearID,
 * MainCategoryName, DateOfIncidence, IssueDetails, CreatedDate; ConductRemarks: CocMainID,
 * TransactionID, SubCategoryName, Remarks, CreatedDate.</li>
 * <li>Anecdotes: ID, BranchSectionID, AcademicYearID, StudentEnrollmentID (0 = whole class),
 * AnecdotesName, Remarks, StaffUserID, Date, ImageURL.</li>
 * <li>ProfileEditSettings: OrganisationID, EntryGroupType (Student/Father/Mother), TableName
 * (Students or Families), ColumnName, ColumnDisplayText, DataType, MaxLength; MasterData: Type
 * (Religion/Nationality/MotherTongue/Caste/BloodGroup), ID, Name; ProfileUploads (written).</li>
 * <li>ParentAppSettings: BranchID, ReviewAndRatingVisible; StudentIdentifications:
 * StudentEnrollmentID, GRNO, GovernmentID, SmartCardNo, RollNo, ScreteNumber; StudentReviews
 * (written).</li>
 * <li>LearningSubjects: SubjectID, SubjectGUID, ClassID, AcademicYearID, SubjectName, IsLanguage;
 * LearningChapters: SubjectSyllabusID, SubjectGUID, Chapters, SyllabusContent, TopicsCount,
 * QuestionsCount; LearningChapterViews: StudentEnrollmentID, SubjectSyllabusID.</li>
 * <li>LearningTopics: TopicID, SubjectSyllabusID, TopicName, Description (HTML); LearningSubTopics:
 * SessionWiseTopicID, TopicID, TopicPart (its name), SessionName (its HTML content);
 * LearningContent: FileID, TopicID, TypeName (File/Link/Video), TopicFileName, TopicFilePath;
 * LearningQuestions: QuestionBankQuestionID, TopicID, TopicExerciseID, ExerciseNo, QuestionText,
 * QuestionImage, NoOfOptions, AnswerNo, DifficultyLevel, Marks, AnswerExplanation; written:
 * LearningTopicViews, LearningContentViews, LearningNotes, LearningAnswers.</li>
 * <li>DesignMateGrades: ClassID, MasterClassID, DBName; DesignMateCoursePacks: CoursepackID,
 * Coursepack, MasterClassID, Grade, Subjects (comma-separated), Amount, GST, LicDays;
 * DesignMateTopics: CoursepackID, SubjectName, TopicName, IsDemo; DesignMateLicenses:
 * DesignmateLicenseID, StudentEnrollmentID, CoursepackID, ActivationDate, MCBTransactionID,
 * PaidAmount, PaidDate; DesignMatePayments (written: a purchase started in the app, which the
 * gateway stand-in always leaves unpaid).</li>
 * </ul>
 */
final class LearningOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("MMM dd yyyy", Locale.ENGLISH);
    /** The school year starts in June: "2024-2025" runs from June 2024 to May 2025. */
    private static final int FIRST_MONTH = 6;

    private LearningOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("Get_StudentTimeTable_New", p -> timetable(s, p));
        s.operation("get_AcademicMonths", p -> academicMonths(s, p));
        s.operation("GetStudentLunchDetails_App", p -> lunchMenu(s, p));
        s.operation("GetBooksLog_App", p -> booksLog(s, p));
        s.operation("get_AcademicYears_HandBooks", p -> handBookYears(s, p));
        s.operation("GetStudentHandBooks_App", p -> handBooks(s, p));
        s.operation("GET_StudentHealthDetails", p -> healthDetails(s, p));
        s.operation("GET_StudentHealthHistory", p -> healthHistory(s, p));
        s.operation("GET_StudentCodeOfConduct", p -> codeOfConduct(s, p));
        s.operation("GET_DiscipilineDetails", p -> disciplineDetails(s, p));
        s.operation("Get_StudentAnecdotes", p -> anecdotes(s, p));
        s.operation("Get_StudentEditSettings", p -> editSettings(s, p));
        s.operation("Get_MasterData_StudentEdit", p -> masterData(s));
        s.operation("Update_StudentData", p -> updateStudentData(s, p));
        s.operation("UpdateParentdetails_App", p -> updateParentDetails(s, p));
        s.operation("Get_ParentApp_Settings", p -> parentAppSettings(s, p));
        s.operation("GetStudentIdentifications", p -> identifications(s, p));
        s.operation("Save_StudentReviewsRatings", p -> saveReview(s, p));
        s.operation("Get_ClassSubjects", p -> classSubjects(s, p));
        s.operation("Get_SubjectChapters_New", p -> subjectChapters(s, p));
        s.operation("GetStudentDetails_Learning", p -> learningDetails(s, p));
        s.operation("Get_ChapterTopics_New", p -> chapterTopics(s, p));
        s.operation("Save_SubjectTopicsViewLog", p -> saveTopicView(s, p));
        s.operation("Save_FileViewLog", p -> saveContentView(s, p, "File", "SubjectFileID"));
        s.operation("Save_LinkViewLog", p -> saveContentView(s, p, "Link", "SubjectLinkID"));
        s.operation("Save_VideoViewLog", p -> saveContentView(s, p, "Video", "VideoLinkID"));
        s.operation("Get_TopicContentDetails", p -> topicContentDetails(s, p));
        s.operation("Get_LearningContentByTopic", p -> GSON.toJson(content(s, SchoolServer.p(p, "TopicID"), null, "")));
        s.operation("Get_LearningNotes", p -> learningNotes(s, p));
        s.operation("Save_LearningNotes", p -> saveLearningNote(s, p));
        s.operation("Delete_LearningNotes", p -> deleteLearningNote(s, p));
        s.operation("Get_TopicExerciseForLearning", p -> topicQuestions(s, p));
        s.operation("Save_TopicExerciseAnswers", p -> saveTopicAnswer(s, p));
        s.operation("GET_TopicExerciseAnswers", p -> topicAnswers(s, p));
        s.route("/api/Communication/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/api/Communication/".length());
            JsonObject body;
            synchronized (s) {
                body = communication(s, name, query(ex));
            }
            SchoolServer.send(ex, body == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(body == null ? new JsonObject() : body).getBytes(StandardCharsets.UTF_8));
        });
        s.route("/OnlinePayment_Web.aspx", ex -> {
            String token = query(ex).getOrDefault("postData", "");
            boolean known;
            synchronized (s) {
                known = endUnpaid(s, token);
            }
            SchoolServer.send(ex, known ? 200 : 404, "text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" "
                    + "content=\"0; url=/OnlinePaymentReceipt_AppCancel.aspx?postData=" + token + "\"></head><body><p>"
                    + (known ? "The payment was not completed." : "Unknown payment.") + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
    }

    // ---------------------------------------------------------------- timetable and lunch menu

    /** Get_StudentTimeTable_New: the week days that have periods, and every period of the student's section. */
    static String timetable(SchoolServer s, Map<String, String> p) {
        JsonObject section = section(s, SchoolServer.p(p, "StudentEnrollmentID"));
        List<JsonObject> periods = new ArrayList<>();
        for (JsonObject t : s.where("Timetable", "BranchSectionID", SchoolServer.str(section, "BranchSectionID"))) {
            if (SchoolServer.str(t, "AcademicYearID").equals(SchoolServer.p(p, "AcademicYearID"))) {
                periods.add(t);
            }
        }
        periods.sort(Comparator.comparingInt((JsonObject t) -> SchoolServer.num(t, "WeekDayNo"))
                .thenComparingInt(t -> SchoolServer.num(t, "PeriodNo")));
        TreeMap<Integer, String> days = new TreeMap<>();
        JsonArray data = new JsonArray();
        for (JsonObject t : periods) {
            days.put(SchoolServer.num(t, "WeekDayNo"), SchoolServer.str(t, "WeekDayName"));
            JsonObject o = new JsonObject();
            o.addProperty("WeekDayNo", SchoolServer.num(t, "WeekDayNo"));
            o.addProperty("Duration", SchoolServer.str(t, "Duration"));
            o.addProperty("SubjectName", SchoolServer.str(t, "SubjectName"));
            JsonObject staff = s.first("Staff", "StaffUserID", SchoolServer.str(t, "StaffUserID"));
            if (staff != null) {
                o.addProperty("StaffName", SchoolServer.str(staff, "StaffName"));
            }
            data.add(o);
        }
        JsonArray names = new JsonArray();
        for (Map.Entry<Integer, String> d : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("WeekDayNo", d.getKey());
            o.addProperty("WeekDayName", d.getValue());
            names.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("WeekDayNames", names);
        out.add("data", data);
        return GSON.toJson(out);
    }

    /** get_AcademicMonths: the twelve months of the academic year, June to May, in order. */
    static String academicMonths(SchoolServer s, Map<String, String> p) {
        JsonObject year = s.first("AcademicYears", "AcademicYearID", SchoolServer.p(p, "AcademicYearID"));
        JsonArray out = new JsonArray();
        int orgId = SchoolServer.pInt(p, "OrganisationID");
        if (year == null || (orgId != 0 && orgId != SchoolServer.num(year, "OrganisationID"))) {
            return GSON.toJson(out);
        }
        YearMonth month = YearMonth.of(Integer.parseInt(SchoolServer.str(year, "AcademicYear").split("-")[0].trim()), FIRST_MONTH);
        for (int i = 0; i < 12; i++, month = month.plusMonths(1)) {
            JsonObject o = new JsonObject();
            o.addProperty("MonthName", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            o.addProperty("Month", month.getMonthValue());
            o.addProperty("Year", String.valueOf(month.getYear()));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GetStudentLunchDetails_App: the menus of the student's branch in the month, by date ("dd MMMM yyyy"). */
    static String lunchMenu(SchoolServer s, Map<String, String> p) {
        JsonObject branch = s.branchOf(s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID")));
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject m : s.where("LunchMenus", "BranchID", SchoolServer.str(branch, "BranchID"))) {
            LocalDate date = SchoolServer.parseDate(SchoolServer.str(m, "MenuDate"));
            if (date != null && date.getMonthValue() == SchoolServer.pInt(p, "Month") && date.getYear() == SchoolServer.pInt(p, "Year")) {
                menus.add(m);
            }
        }
        menus.sort(Comparator.comparing(m -> SchoolServer.parseDate(SchoolServer.str(m, "MenuDate"))));
        JsonArray out = new JsonArray();
        for (JsonObject m : menus) {
            JsonObject o = new JsonObject();
            o.addProperty("RNo", SchoolServer.num(m, "RNo"));
            o.addProperty("Message", SchoolServer.str(m, "Menu"));
            o.addProperty("CreatedDate", SchoolServer.parseDate(SchoolServer.str(m, "MenuDate")).format(DAY_MONTH_YEAR));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- library and handbook

    /** GetBooksLog_App: the student's loans of the year, newest first; the status follows the return date. */
    static String booksLog(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        if (!inOrganisation(s, SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.pInt(p, "OrganisationID"))) {
            return GSON.toJson(out);
        }
        List<JsonObject> loans = yearRows(s, "LibraryLoans", p);
        loans.sort(Comparator.comparing((JsonObject l) -> SchoolServer.str(l, "IssueDate")).reversed());
        for (JsonObject l : loans) {
            boolean returned = !SchoolServer.str(l, "ReturnDate").isEmpty();
            JsonObject o = new JsonObject();
            o.addProperty("BookTitle", SchoolServer.str(l, "BookTitle"));
            o.addProperty("Author", SchoolServer.str(l, "Author"));
            o.addProperty("AccessNo", SchoolServer.str(l, "AccessNo"));
            o.addProperty("LibraryBookStatus", returned ? "Returned" : "Issued");
            o.addProperty("BooksReserveDate", SchoolServer.shownDate(SchoolServer.str(l, "IssueDate")));
            o.addProperty("DueDate", SchoolServer.shownDate(SchoolServer.str(l, "DueDate")));
            o.addProperty("DateOfreturn", returned ? SchoolServer.shownDate(SchoolServer.str(l, "ReturnDate")) : "-");
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** get_AcademicYears_HandBooks: the years the student studied at the school (history and current section), oldest first. */
    static String handBookYears(SchoolServer s, Map<String, String> p) {
        TreeMap<Integer, String> years = new TreeMap<>();
        List<JsonObject> studied = s.where("StudentYearHistory", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        studied.add(section(s, SchoolServer.p(p, "StudentEnrollmentID")));
        for (JsonObject y : studied) {
            JsonObject year = s.first("AcademicYears", "AcademicYearID", SchoolServer.str(y, "AcademicYearID"));
            if (year != null) {
                years.put(SchoolServer.num(year, "AcademicYearID"), SchoolServer.str(year, "AcademicYear"));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, String> y : years.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("AcademicYearID", y.getKey());
            o.addProperty("AcademicYearName", y.getValue());
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GetStudentHandBooks_App: the handbooks of the student's branch for the year, files as URLs. */
    static String handBooks(SchoolServer s, Map<String, String> p) {
        JsonObject branch = s.branchOf(s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID")));
        JsonArray out = new JsonArray();
        for (JsonObject h : s.where("StudentHandBooks", "BranchID", SchoolServer.str(branch, "BranchID"))) {
            if (!SchoolServer.str(h, "AcademicYearID").equals(SchoolServer.p(p, "AcademicYearID"))) {
                continue;
            }
            List<String> files = new ArrayList<>();
            for (String f : SchoolServer.str(h, "Files").split(",")) {
                if (!f.trim().isEmpty()) {
                    files.add(s.url(f.trim()));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("StudentHandBookID", SchoolServer.num(h, "StudentHandBookID"));
            o.addProperty("StudentHandBookName", SchoolServer.str(h, "StudentHandBookName"));
            o.addProperty("Description", SchoolServer.str(h, "Description"));
            o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(h, "CreatedDate")));
            o.addProperty("StudentHandBookImages", String.join(",", files));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- health, discipline, anecdotes

    /** GET_StudentHealthDetails: the year's check-ups by term, with the BMI worked out from height and weight. */
    static String healthDetails(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        if (!inOrganisation(s, SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.pInt(p, "OrganisationID"))) {
            return GSON.toJson(out);
        }
        for (JsonObject h : yearRows(s, "HealthCheckups", p)) {
            double heightM = Double.parseDouble(SchoolServer.str(h, "HeightCm")) / 100;
            double weight = Double.parseDouble(SchoolServer.str(h, "WeightKg"));
            JsonObject o = new JsonObject();
            o.addProperty("TermName", SchoolServer.str(h, "TermName"));
            o.addProperty("Height", SchoolServer.str(h, "HeightCm"));
            o.addProperty("Weight", SchoolServer.str(h, "WeightKg"));
            o.addProperty("VisionL", SchoolServer.str(h, "VisionL"));
            o.addProperty("VisionR", SchoolServer.str(h, "VisionR"));
            o.addProperty("DentalHygiene", SchoolServer.str(h, "DentalHygiene"));
            o.addProperty("ChestMeasurement", SchoolServer.str(h, "ChestMeasurement"));
            o.addProperty("BMI", String.format(Locale.ENGLISH, "%.1f", weight / (heightM * heightM)));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_StudentHealthHistory: the year's visits to the school's medical room, newest first. */
    static String healthHistory(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        if (!inOrganisation(s, SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.pInt(p, "OrganisationID"))) {
            return GSON.toJson(out);
        }
        List<JsonObject> visits = yearRows(s, "MedicalHistory", p);
        visits.sort(Comparator.comparing((JsonObject v) -> SchoolServer.str(v, "Date")).reversed());
        for (JsonObject v : visits) {
            JsonObject o = new JsonObject();
            o.addProperty("StudentMedicalHistoryType", SchoolServer.str(v, "Type"));
            o.addProperty("Description", SchoolServer.str(v, "Description"));
            o.addProperty("ObservedAt", SchoolServer.str(v, "ObservedAt"));
            o.addProperty("MedicineGiven", SchoolServer.str(v, "MedicineGiven"));
            o.addProperty("WhatMedicine", SchoolServer.str(v, "WhatMedicine"));
            o.addProperty("DoctorName", SchoolServer.str(v, "DoctorName"));
            o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(v, "Date")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_StudentCodeOfConduct: the student's incidents of the year, newest first. */
    static String codeOfConduct(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        if (!inOrganisation(s, SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.pInt(p, "OrganisationID"))) {
            return GSON.toJson(out);
        }
        List<JsonObject> incidents = yearRows(s, "ConductIncidents", p);
        incidents.sort(Comparator.comparing((JsonObject i) -> SchoolServer.str(i, "DateOfIncidence")).reversed());
        for (JsonObject i : incidents) {
            JsonObject o = new JsonObject();
            o.addProperty("CocMainID", SchoolServer.num(i, "CocMainID"));
            o.addProperty("MainCategoryName", SchoolServer.str(i, "MainCategoryName"));
            o.addProperty("TransactionID", SchoolServer.str(i, "TransactionID"));
            o.addProperty("DateofIncidence", SchoolServer.str(i, "DateOfIncidence"));
            o.addProperty("IssueDetails", SchoolServer.str(i, "IssueDetails"));
            o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(i, "CreatedDate")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_DiscipilineDetails: the remarks recorded for one incident of the student. */
    static String disciplineDetails(SchoolServer s, Map<String, String> p) {
        JsonArray remarks = new JsonArray();
        JsonObject incident = null;
        for (JsonObject i : s.where("ConductIncidents", "CocMainID", SchoolServer.p(p, "CocMainID"))) {
            if (SchoolServer.str(i, "StudentEnrollmentID").equals(SchoolServer.p(p, "StudentEnrollmentID"))
                    && SchoolServer.str(i, "TransactionID").equals(SchoolServer.p(p, "TransactionID"))) {
                incident = i;
            }
        }
        if (incident != null) {
            for (JsonObject r : s.where("ConductRemarks", "TransactionID", SchoolServer.str(incident, "TransactionID"))) {
                JsonObject o = new JsonObject();
                o.addProperty("SubCategoryName", SchoolServer.str(r, "SubCategoryName"));
                o.addProperty("Remarks", SchoolServer.str(r, "Remarks"));
                o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(r, "CreatedDate")));
                remarks.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("CodeOfConductData", remarks);
        return GSON.toJson(out);
    }

    /** Get_StudentAnecdotes: the section's records of the year about the student or the whole class. */
    static String anecdotes(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        JsonArray out = new JsonArray();
        for (JsonObject a : s.where("Anecdotes", "BranchSectionID", SchoolServer.p(p, "BranchSectionID"))) {
            boolean wholeClass = SchoolServer.num(a, "StudentEnrollmentID") == 0;
            if (!SchoolServer.str(a, "AcademicYearID").equals(SchoolServer.p(p, "AcademicYearID"))
                    || !(wholeClass || SchoolServer.str(a, "StudentEnrollmentID").equals(seid))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ID", SchoolServer.num(a, "ID"));
            o.addProperty("StudentEnrollmentID", wholeClass ? 0 : SchoolServer.num(a, "StudentEnrollmentID"));
            o.addProperty("AnecdotesName", SchoolServer.str(a, "AnecdotesName"));
            o.addProperty("Remarks", SchoolServer.str(a, "Remarks"));
            o.addProperty("UserName", SchoolServer.str(s.first("Staff", "StaffUserID", SchoolServer.str(a, "StaffUserID")), "StaffName"));
            o.addProperty("FullName", wholeClass ? "" : SchoolServer.str(student, "FullName"));
            o.addProperty("Date", SchoolServer.shownDate(SchoolServer.str(a, "Date")));
            o.addProperty("ImageURL", s.url(SchoolServer.str(a, "ImageURL")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- profile, edit form, settings

    /** Get_StudentEditSettings: the organisation's editable fields with the student's or family's current value. */
    static String editSettings(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        for (JsonObject f : s.where("ProfileEditSettings", "OrganisationID", SchoolServer.p(p, "OrganisationID"))) {
            JsonObject row = editedRow(s, student, SchoolServer.str(f, "TableName"));
            String value = SchoolServer.str(row, SchoolServer.str(f, "ColumnName"));
            LocalDate date = "smalldatetime".equals(SchoolServer.str(f, "DataType")) ? SchoolServer.parseDate(value) : null;
            JsonObject o = new JsonObject();
            o.addProperty("EntryGroupType", SchoolServer.str(f, "EntryGroupType"));
            o.addProperty("TableName", SchoolServer.str(f, "TableName"));
            o.addProperty("ColumnName", SchoolServer.str(f, "ColumnName"));
            o.addProperty("ColumnDisplayText", SchoolServer.str(f, "ColumnDisplayText"));
            o.addProperty("data_type", SchoolServer.str(f, "DataType"));
            o.addProperty("character_maximum_length", SchoolServer.str(f, "MaxLength"));
            o.addProperty("ActualData", date != null ? date.format(SERVER_DATE) : s.url(value));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Get_MasterData_StudentEdit: the choice lists of the edit form. */
    static String masterData(SchoolServer s) {
        String[][] lists = {{"Religion", "Religions", "Religion1", "ReligionID"},
                {"Nationality", "Nationalities", "Nationality1", "NationalityID"},
                {"MotherTongue", "MotherTongue", "MotherTongueName", "MotherTongueID"},
                {"Caste", "Caste", "CasteName", "CasteID"},
                {"BloodGroup", "BloodGroups", "BloodGroup1", "BloodGroupID"}};
        JsonObject out = new JsonObject();
        for (String[] l : lists) {
            JsonArray items = new JsonArray();
            for (JsonObject m : s.where("MasterData", "Type", l[0])) {
                JsonObject o = new JsonObject();
                o.addProperty(l[2], SchoolServer.str(m, "Name"));
                o.addProperty(l[3], SchoolServer.num(m, "ID"));
                items.add(o);
            }
            out.add(l[1], items);
        }
        return GSON.toJson(out);
    }

    /**
     * Update_StudentData: writes the edited fields ([{tablename, columnname, filename, columndata}])
     * into the student's or family's row; only fields the organisation lets parents edit are taken.
     * A new photo is recorded in ProfileUploads.
     */
    static String updateStudentData(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        if (student == null) {
            return "Student not found.";
        }
        String orgId = SchoolServer.str(s.branchOf(student), "OrganisationID");
        JsonArray fields;
        try {
            fields = GSON.fromJson(SchoolServer.p(p, "jsondata"), JsonArray.class);
        } catch (RuntimeException e) {
            return "The details could not be read.";
        }
        if (fields == null) {
            return "The details could not be read.";
        }
        int changed = 0;
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            String table = SchoolServer.str(f, "tablename");
            String column = SchoolServer.str(f, "columnname");
            JsonObject setting = null;
            for (JsonObject candidate : s.where("ProfileEditSettings", "OrganisationID", orgId)) {
                if (SchoolServer.str(candidate, "TableName").equals(table) && SchoolServer.str(candidate, "ColumnName").equals(column)) {
                    setting = candidate;
                }
            }
            JsonObject row = editedRow(s, student, table);
            if (setting == null || row == null) {
                continue;
            }
            String value = f.has("columndata") && !f.get("columndata").isJsonNull() ? f.get("columndata").getAsString() : "";
            if (column.contains("Photo") && SchoolServer.str(f, "filename").isEmpty()) {
                continue;
            }
            if (!SchoolServer.str(f, "filename").isEmpty()) {
                JsonObject upload = new JsonObject();
                upload.addProperty("StudentEnrollmentID", SchoolServer.num(student, "StudentEnrollmentID"));
                upload.addProperty("ColumnName", column);
                upload.addProperty("FileName", SchoolServer.str(f, "filename"));
                upload.addProperty("Bytes", value.length() * 3 / 4);
                upload.addProperty("CreatedOn", SchoolServer.now());
                s.rowsOf("ProfileUploads").add(upload);
                changed++;
                continue;
            }
            if ("smalldatetime".equals(SchoolServer.str(setting, "DataType")) && SchoolServer.parseDate(value) != null) {
                value = SchoolServer.parseDate(value).toString();
            }
            if (!value.equals(SchoolServer.str(row, column))) {
                row.addProperty(column, value);
                changed++;
            }
        }
        s.save();
        return changed > 0 ? "Details updated successfully." : "No changes to save.";
    }

    /** UpdateParentdetails_App: writes the family's phone numbers and e-mails. */
    static String updateParentDetails(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonObject family = s.first("Families", "FamilyID", SchoolServer.str(student, "FamilyID"));
        if (family == null) {
            return "0";
        }
        for (String key : new String[] {"FatherPhone", "FatherEmailID", "MotherPhone", "MotherEmailID"}) {
            String value = SchoolServer.p(p, key).trim();
            if (!value.isEmpty() && !value.equals("-NA-") && !value.contains("XXX")) {
                family.addProperty(key, value);
            }
        }
        s.save();
        return "1";
    }

    /** Get_ParentApp_Settings: whether the branch asks parents for a review ("0" when it has no settings). */
    static String parentAppSettings(SchoolServer s, Map<String, String> p) {
        JsonObject row = s.first("ParentAppSettings", "BranchID", SchoolServer.p(p, "BranchID"));
        if (row == null) {
            return "0";
        }
        JsonObject o = new JsonObject();
        o.addProperty("Visibility", SchoolServer.flag(row, "ReviewAndRatingVisible"));
        JsonArray out = new JsonArray();
        out.add(o);
        return GSON.toJson(out);
    }

    /** GetStudentIdentifications: the student's ID numbers ("0" when none are recorded). */
    static String identifications(SchoolServer s, Map<String, String> p) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonObject ids = s.first("StudentIdentifications", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        if (student == null || ids == null) {
            return "0";
        }
        JsonObject o = new JsonObject();
        for (String key : new String[] {"GRNO", "GovernmentID", "SmartCardNo", "RollNo", "ScreteNumber"}) {
            o.addProperty(key, SchoolServer.str(ids, key));
        }
        o.addProperty("AdmissionNo", SchoolServer.str(student, "StudentReferencesCode"));
        o.addProperty("EnrollmentCode", SchoolServer.str(student, "StudentEnrollmentCode"));
        JsonArray out = new JsonArray();
        out.add(o);
        return GSON.toJson(out);
    }

    /** Save_StudentReviewsRatings: keeps the review (rating 1 to 5) in StudentReviews. */
    static String saveReview(SchoolServer s, Map<String, String> p) throws IOException {
        int rating = SchoolServer.pInt(p, "rating");
        if (rating < 1 || rating > 5) {
            return "Please give a rating from 1 to 5.";
        }
        if (s.first("Branches", "BranchID", SchoolServer.p(p, "BranchID")) == null) {
            return "Unknown branch.";
        }
        JsonObject row = new JsonObject();
        row.addProperty("ReviewID", s.nextId("StudentReviews", "ReviewID"));
        row.addProperty("OrganisationID", SchoolServer.pInt(p, "OrganisationID"));
        row.addProperty("BranchID", SchoolServer.pInt(p, "BranchID"));
        row.addProperty("RatingGivenByName", SchoolServer.p(p, "RatingGivenByName"));
        row.addProperty("Phone", SchoolServer.p(p, "Phone"));
        row.addProperty("Email", SchoolServer.p(p, "Email"));
        row.addProperty("Comments", SchoolServer.p(p, "comments"));
        row.addProperty("Rating", rating);
        row.addProperty("CreatedOn", SchoolServer.now());
        s.rowsOf("StudentReviews").add(row);
        s.save();
        return "Thank you for rating us.";
    }

    // ---------------------------------------------------------------- learning

    /** Get_ClassSubjects: the class's subjects of the year with their chapter and question counts. */
    static String classSubjects(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject sub : s.where("LearningSubjects", "ClassID", SchoolServer.p(p, "ClassID"))) {
            if (!SchoolServer.str(sub, "AcademicYearID").equals(SchoolServer.p(p, "AcademicYearID"))) {
                continue;
            }
            List<JsonObject> chapters = s.where("LearningChapters", "SubjectGUID", SchoolServer.str(sub, "SubjectGUID"));
            int questions = 0;
            for (JsonObject c : chapters) {
                questions += SchoolServer.num(c, "QuestionsCount");
            }
            JsonObject o = new JsonObject();
            o.addProperty("SubjectID", SchoolServer.num(sub, "SubjectID"));
            o.addProperty("SubjectName", SchoolServer.str(sub, "SubjectName"));
            o.addProperty("SubjectGUID", SchoolServer.str(sub, "SubjectGUID"));
            o.addProperty("IsLanguage", SchoolServer.flag(sub, "IsLanguage"));
            o.addProperty("ChaptersCount", chapters.size());
            o.addProperty("QuestionsCount", questions);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Get_SubjectChapters_New: the subject's chapters with how often the student opened each (the GUID comes as StudentGUID). */
    static String subjectChapters(SchoolServer s, Map<String, String> p) {
        String guid = SchoolServer.p(p, "SubjectGUID").isEmpty() ? SchoolServer.p(p, "StudentGUID") : SchoolServer.p(p, "SubjectGUID");
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("LearningChapters", "SubjectGUID", guid)) {
            int views = 0;
            for (JsonObject v : s.where("LearningChapterViews", "SubjectSyllabusID", SchoolServer.str(c, "SubjectSyllabusID"))) {
                if (SchoolServer.str(v, "StudentEnrollmentID").equals(SchoolServer.p(p, "StudentEnrollmentID"))) {
                    views++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("SubjectSyllabusID", SchoolServer.num(c, "SubjectSyllabusID"));
            o.addProperty("Chapters", SchoolServer.str(c, "Chapters"));
            o.addProperty("SyllabusContent", SchoolServer.str(c, "SyllabusContent"));
            o.addProperty("TopicsCount", SchoolServer.num(c, "TopicsCount"));
            o.addProperty("QuestionsCount", SchoolServer.num(c, "QuestionsCount"));
            o.addProperty("ViewCount", views);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GetStudentDetails_Learning: the content grade (MasterClassID, DBName) of the student's class. */
    static String learningDetails(SchoolServer s, Map<String, String> p) {
        JsonObject grade = grade(s, SchoolServer.p(p, "StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (grade != null) {
            JsonObject o = new JsonObject();
            o.addProperty("MasterClassID", SchoolServer.num(grade, "MasterClassID"));
            o.addProperty("DBName", SchoolServer.str(grade, "DBName"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Get_ChapterTopics_New: the chapter's topics with their sub-topics and content and the student's counts. */
    static String chapterTopics(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("LearningTopics", "SubjectSyllabusID", SchoolServer.p(p, "SubjectSyllabusID"))) {
            String topicId = SchoolServer.str(t, "TopicID");
            JsonObject o = new JsonObject();
            o.addProperty("TopicID", SchoolServer.num(t, "TopicID"));
            o.addProperty("TopicName", SchoolServer.str(t, "TopicName"));
            o.addProperty("Description", SchoolServer.str(t, "Description"));
            o.addProperty("NotesCount", studentRows(s, "LearningNotes", seid, topicId).size());
            o.addProperty("QuestionsCount", s.where("LearningQuestions", "TopicID", topicId).size());
            o.addProperty("ReadCount", studentRows(s, "LearningTopicViews", seid, topicId).size());
            o.addProperty("ResultCount", studentRows(s, "LearningAnswers", seid, topicId).size());
            o.add("SubTopics", subTopics(s, topicId));
            o.add("Files", content(s, topicId, "File", seid));
            o.add("Links", content(s, topicId, "Link", seid));
            o.add("Videos", content(s, topicId, "Video", seid));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Save_SubjectTopicsViewLog: keeps that the student read a topic (its StartDate and endDate as sent). */
    static String saveTopicView(SchoolServer s, Map<String, String> p) throws IOException {
        if (s.first("LearningTopics", "TopicID", SchoolServer.p(p, "TopicID")) == null) {
            return "Unknown topic.";
        }
        JsonObject row = new JsonObject();
        row.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
        row.addProperty("SubjectSyllabusID", SchoolServer.pInt(p, "SubjectSyllabusID"));
        row.addProperty("TopicID", SchoolServer.pInt(p, "TopicID"));
        row.addProperty("StartDate", SchoolServer.p(p, "StartDate"));
        row.addProperty("EndDate", SchoolServer.p(p, "endDate"));
        row.addProperty("ViewedOn", SchoolServer.now());
        s.rowsOf("LearningTopicViews").add(row);
        s.save();
        return "1";
    }

    /** Save_FileViewLog, Save_LinkViewLog, Save_VideoViewLog: keeps that the student opened a topic's content item. */
    static String saveContentView(SchoolServer s, Map<String, String> p, String type, String idParam) throws IOException {
        JsonObject item = s.first("LearningContent", "FileID", SchoolServer.p(p, idParam));
        if (item == null || !SchoolServer.str(item, "TypeName").equals(type)) {
            return "Unknown " + type.toLowerCase() + ".";
        }
        JsonObject row = new JsonObject();
        row.addProperty("FileID", SchoolServer.num(item, "FileID"));
        row.addProperty("TypeName", type);
        row.addProperty("TopicID", SchoolServer.pInt(p, "TopicID"));
        row.addProperty("ChapterID", SchoolServer.pInt(p, "ChapterID"));
        row.addProperty("SubjectGUID", SchoolServer.p(p, "SubjectGUID"));
        row.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
        row.addProperty("OrganisationID", SchoolServer.pInt(p, "OrganisationID"));
        row.addProperty("ClassID", SchoolServer.pInt(p, "ClassID"));
        row.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
        row.addProperty("ViewedOn", SchoolServer.now());
        s.rowsOf("LearningContentViews").add(row);
        s.save();
        return "1";
    }

    /** Get_TopicContentDetails: one topic's sub-topics, files, links and videos, the student's last reading and answers. */
    static String topicContentDetails(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        String topicId = SchoolServer.p(p, "TopicID");
        JsonObject o = new JsonObject();
        String last = "";
        for (JsonObject v : studentRows(s, "LearningTopicViews", seid, topicId)) {
            last = SchoolServer.str(v, "ViewedOn").replace('T', ' ');
        }
        o.addProperty("LastTopicViewTime", last.isEmpty() ? "Not read yet" : "Last read on " + last);
        o.addProperty("TopicExerciseAnswerCount", studentRows(s, "LearningAnswers", seid, topicId).size());
        o.add("subtopics", subTopics(s, topicId));
        o.add("files", content(s, topicId, "File", seid));
        String[][] keys = {{"Link", "links", "LinkDescription", "Link", "LinkID"}, {"Video", "videos", "FileName", "FilePath", "FileID"}};
        for (String[] k : keys) {
            JsonArray items = new JsonArray();
            for (JsonElement e : content(s, topicId, k[0], seid)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty(k[2], SchoolServer.str(c, "TopicFileName"));
                item.addProperty(k[3], SchoolServer.str(c, "TopicFilePath"));
                item.addProperty(k[4], SchoolServer.num(c, "FileID"));
                item.addProperty("Viewcount", SchoolServer.num(c, "Viewcount"));
                items.add(item);
            }
            o.add(k[1], items);
        }
        return GSON.toJson(o);
    }

    /** Get_LearningNotes: the student's notes on the topic. */
    static String learningNotes(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject n : studentRows(s, "LearningNotes", SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.p(p, "TopicID"))) {
            JsonObject o = new JsonObject();
            o.addProperty("SubjectWiseStudentNoteID", SchoolServer.num(n, "SubjectWiseStudentNoteID"));
            o.addProperty("Notes", SchoolServer.str(n, "Notes"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Save_LearningNotes: a new note (noteID 0) or a changed text of the student's note. */
    static String saveLearningNote(SchoolServer s, Map<String, String> p) throws IOException {
        String text = SchoolServer.p(p, "Note").trim();
        if (text.isEmpty()) {
            return "Please enter note";
        }
        if (s.first("LearningTopics", "TopicID", SchoolServer.p(p, "TopicID")) == null
                || s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID")) == null) {
            return "Unknown topic or student.";
        }
        JsonObject note;
        if (SchoolServer.pInt(p, "noteID") == 0) {
            note = new JsonObject();
            note.addProperty("SubjectWiseStudentNoteID", s.nextId("LearningNotes", "SubjectWiseStudentNoteID"));
            note.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
            note.addProperty("SubjectGUID", SchoolServer.p(p, "SubjectGUID"));
            note.addProperty("SubjectSyllabusID", SchoolServer.pInt(p, "SubjectSyllabusID"));
            note.addProperty("TopicID", SchoolServer.pInt(p, "TopicID"));
            s.rowsOf("LearningNotes").add(note);
        } else {
            note = s.first("LearningNotes", "SubjectWiseStudentNoteID", SchoolServer.p(p, "noteID"));
            if (note == null || !SchoolServer.str(note, "StudentEnrollmentID").equals(SchoolServer.p(p, "StudentEnrollmentID"))) {
                return "Note not found.";
            }
        }
        boolean isNew = !note.has("Notes");
        note.addProperty("Notes", text);
        note.addProperty("UpdatedOn", SchoolServer.now());
        s.save();
        return isNew ? "Note saved successfully." : "Note updated successfully.";
    }

    /** Delete_LearningNotes: removes the note. */
    static String deleteLearningNote(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject note = s.first("LearningNotes", "SubjectWiseStudentNoteID", SchoolServer.p(p, "NoteID"));
        if (note == null) {
            return "Note not found.";
        }
        s.rowsOf("LearningNotes").remove(note);
        s.save();
        return "Note deleted successfully.";
    }

    /** Get_TopicExerciseForLearning: the topic's test questions, without their explanations. */
    static String topicQuestions(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject q : s.where("LearningQuestions", "TopicID", SchoolServer.p(p, "TopicID"))) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"QuestionBankQuestionID", "TopicExerciseID", "ExerciseNo", "NoOfOptions", "DifficultyLevel"}) {
                o.addProperty(key, SchoolServer.num(q, key));
            }
            for (String key : new String[] {"QuestionText", "QuestionImage", "AnswerNo"}) {
                o.addProperty(key, SchoolServer.str(q, key));
            }
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Save_TopicExerciseAnswers: keeps the student's answer to one question (a new answer replaces the old). */
    static String saveTopicAnswer(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject question = s.first("LearningQuestions", "QuestionBankQuestionID", SchoolServer.p(p, "QuestionBankQuestionID"));
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        if (question == null || !SchoolServer.str(question, "TopicID").equals(SchoolServer.p(p, "TopicID"))
                || s.first("Students", "StudentEnrollmentID", seid) == null) {
            return "0";
        }
        JsonObject answer = null;
        for (JsonObject a : studentRows(s, "LearningAnswers", seid, SchoolServer.p(p, "TopicID"))) {
            if (SchoolServer.str(a, "QuestionBankQuestionID").equals(SchoolServer.str(question, "QuestionBankQuestionID"))) {
                answer = a;
            }
        }
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
            answer.addProperty("TopicID", SchoolServer.num(question, "TopicID"));
            answer.addProperty("QuestionBankQuestionID", SchoolServer.num(question, "QuestionBankQuestionID"));
            s.rowsOf("LearningAnswers").add(answer);
        }
        answer.addProperty("GivenAnswer", SchoolServer.p(p, "GivenAnswer"));
        answer.addProperty("IsCorrect", SchoolServer.p(p, "GivenAnswer").equals(SchoolServer.str(question, "AnswerNo")));
        answer.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
        answer.addProperty("AnsweredOn", SchoolServer.now());
        s.save();
        return "1";
    }

    /** GET_TopicExerciseAnswers: the student's answers on the topic with the correct answers and each question's marks. */
    static String topicAnswers(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject a : studentRows(s, "LearningAnswers", SchoolServer.p(p, "StudentEnrollmentID"), SchoolServer.p(p, "TopicID"))) {
            JsonObject q = s.first("LearningQuestions", "QuestionBankQuestionID", SchoolServer.str(a, "QuestionBankQuestionID"));
            JsonObject o = new JsonObject();
            o.addProperty("QuestionText", SchoolServer.str(q, "QuestionText"));
            o.addProperty("QuestionImage", SchoolServer.str(q, "QuestionImage"));
            o.addProperty("CorrectAnswer", SchoolServer.str(q, "AnswerNo"));
            o.addProperty("SubmittedAnswer", SchoolServer.str(a, "GivenAnswer"));
            o.addProperty("AnswerExplanation", SchoolServer.str(q, "AnswerExplanation"));
            o.addProperty("Marks", Double.parseDouble(SchoolServer.str(q, "Marks")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    private static JsonArray subTopics(SchoolServer s, String topicId) {
        JsonArray out = new JsonArray();
        for (JsonObject st : s.where("LearningSubTopics", "TopicID", topicId)) {
            JsonObject o = new JsonObject();
            o.addProperty("SessionWiseTopicID", SchoolServer.num(st, "SessionWiseTopicID"));
            o.addProperty("TopicPart", SchoolServer.str(st, "TopicPart"));
            o.addProperty("SessionName", SchoolServer.str(st, "SessionName"));
            out.add(o);
        }
        return out;
    }

    /** The topic's content of one type (all types for null), with how often the student opened each. */
    private static JsonArray content(SchoolServer s, String topicId, String type, String seid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("LearningContent", "TopicID", topicId)) {
            if (type != null && !SchoolServer.str(c, "TypeName").equals(type)) {
                continue;
            }
            int views = 0;
            for (JsonObject v : s.where("LearningContentViews", "FileID", SchoolServer.str(c, "FileID"))) {
                if (SchoolServer.str(v, "StudentEnrollmentID").equals(seid)) {
                    views++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("FileID", SchoolServer.num(c, "FileID"));
            o.addProperty("TopicFileName", SchoolServer.str(c, "TopicFileName"));
            o.addProperty("TopicFilePath", s.url(SchoolServer.str(c, "TopicFilePath")));
            o.addProperty("TypeName", SchoolServer.str(c, "TypeName"));
            o.addProperty("Viewcount", views);
            out.add(o);
        }
        return out;
    }

    /** The student's rows of a per-topic table. */
    private static List<JsonObject> studentRows(SchoolServer s, String table, String seid, String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where(table, "TopicID", topicId)) {
            if (SchoolServer.str(r, "StudentEnrollmentID").equals(seid)) {
                out.add(r);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- DesignMate (/api/Communication/)

    /** The JSON answer of one /api/Communication/ page, or null for an unknown page. */
    static JsonObject communication(SchoolServer s, String name, Map<String, String> q) throws IOException {
        String seid = q.getOrDefault("StudentEnrollmentID", "");
        switch (name) {
            case "GetDesginmateSubscribedCoursePacks": {
                JsonArray packs = new JsonArray();
                for (JsonObject l : s.where("DesignMateLicenses", "StudentEnrollmentID", seid)) {
                    packs.add(licence(s, l));
                }
                return result(packs);
            }
            case "GetDesginmateNotSubscribedCoursePacks": {
                int masterClassId = q.containsKey("MasterClassID") ? Integer.parseInt(q.get("MasterClassID")) : 0;
                if (masterClassId == 0) {
                    masterClassId = SchoolServer.num(grade(s, seid), "MasterClassID");
                }
                JsonArray packs = new JsonArray();
                for (JsonObject pack : s.where("DesignMateCoursePacks", "MasterClassID", String.valueOf(masterClassId))) {
                    if (licenceOf(s, seid, SchoolServer.str(pack, "CoursepackID")) == null) {
                        packs.add(pack(pack));
                    }
                }
                return result(packs);
            }
            case "SaveOnlinePaymentDetails_Learning":
                return startPayment(s, q);
            case "GetDesginmateCoursePackSubjects": {
                JsonObject licence = s.first("DesignMateLicenses", "DesignmateLicenseID", q.getOrDefault("DesignmateLicenseID", ""));
                JsonObject pack = licence == null ? null : s.first("DesignMateCoursePacks", "CoursepackID", SchoolServer.str(licence, "CoursepackID"));
                JsonArray subjects = new JsonArray();
                if (pack != null) {
                    for (String subject : SchoolServer.str(pack, "Subjects").split(",")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("SubjectName", subject.trim());
                        o.addProperty("TopicCount", topics(s, SchoolServer.str(pack, "CoursepackID"), subject.trim(), false).size());
                        subjects.add(o);
                    }
                }
                return result(subjects);
            }
            case "GetDesignMateStudentLiveTopics": {
                JsonObject licence = s.first("DesignMateLicenses", "DesignmateLicenseID", q.getOrDefault("DesignmateLicenseID", ""));
                boolean valid = licence != null && !LocalDate.now().isAfter(expiry(s, licence));
                return result(valid ? topics(s, SchoolServer.str(licence, "CoursepackID"), q.getOrDefault("SubjectName", ""), false)
                        : new JsonArray());
            }
            case "GetDesignMateDemo":
                return result(topics(s, q.getOrDefault("CoursepackID", ""), null, true));
            default:
                return null;
        }
    }

    /** SaveOnlinePaymentDetails_Learning: records a pending purchase of the pack and answers its id for the gateway. */
    static JsonObject startPayment(SchoolServer s, Map<String, String> q) throws IOException {
        JsonObject out = new JsonObject();
        String seid = q.getOrDefault("StudentEnrollmentID", "");
        JsonObject pack = s.first("DesignMateCoursePacks", "CoursepackID", q.getOrDefault("CoursepackID", ""));
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        double price = pack == null ? 0 : Double.parseDouble(SchoolServer.str(pack, "Amount")) + Double.parseDouble(SchoolServer.str(pack, "GST"));
        double amount;
        try {
            amount = Double.parseDouble(q.getOrDefault("Amount", ""));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (pack == null || student == null || Math.abs(amount - price) > 0.005 || licenceOf(s, seid, SchoolServer.str(pack, "CoursepackID")) != null) {
            out.addProperty("Status", 0);
            out.addProperty("Result", 0);
            return out;
        }
        JsonObject row = new JsonObject();
        int id = s.nextId("DesignMatePayments", "PaymentID");
        row.addProperty("PaymentID", id);
        row.addProperty("StudentEnrollmentID", SchoolServer.num(student, "StudentEnrollmentID"));
        row.addProperty("CoursepackID", SchoolServer.num(pack, "CoursepackID"));
        row.addProperty("Amount", amount);
        row.addProperty("EmailID", q.getOrDefault("EmailID", ""));
        row.addProperty("Status", "Pending");
        row.addProperty("CreatedOn", SchoolServer.now());
        s.rowsOf("DesignMatePayments").add(row);
        s.save();
        out.addProperty("Status", 1);
        out.addProperty("Result", id);
        return out;
    }

    /** The gateway page: a pending DesignMate purchase ends unpaid, so no licence is made. */
    static boolean endUnpaid(SchoolServer s, String token) throws IOException {
        JsonObject payment = s.first("DesignMatePayments", "PaymentID", token);
        if (payment == null) {
            return false;
        }
        payment.addProperty("Status", "Unpaid");
        s.save();
        return true;
    }

    private static JsonObject result(JsonArray items) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", items.size() > 0 ? 1 : 0);
        out.add("Result", items);
        return out;
    }

    private static JsonObject pack(JsonObject pack) {
        JsonObject o = new JsonObject();
        o.addProperty("DesignmateLicenseID", 0);
        o.addProperty("CoursepackID", SchoolServer.num(pack, "CoursepackID"));
        o.addProperty("Coursepack", SchoolServer.str(pack, "Coursepack"));
        o.addProperty("MasterClassID", SchoolServer.num(pack, "MasterClassID"));
        o.addProperty("Grade", SchoolServer.str(pack, "Grade"));
        o.addProperty("Subjects", SchoolServer.str(pack, "Subjects"));
        o.addProperty("Amount", Double.parseDouble(SchoolServer.str(pack, "Amount")));
        o.addProperty("GST", Double.parseDouble(SchoolServer.str(pack, "GST")));
        o.addProperty("LicDays", SchoolServer.num(pack, "LicDays"));
        return o;
    }

    private static JsonObject licence(SchoolServer s, JsonObject licence) {
        JsonObject o = pack(s.first("DesignMateCoursePacks", "CoursepackID", SchoolServer.str(licence, "CoursepackID")));
        o.addProperty("DesignmateLicenseID", SchoolServer.num(licence, "DesignmateLicenseID"));
        o.addProperty("ActivationDate", SchoolServer.shownDate(SchoolServer.str(licence, "ActivationDate")));
        o.addProperty("ExpiryDate", expiry(s, licence).format(SchoolServer.SHOWN_DATE));
        o.addProperty("MCBTransactionID", SchoolServer.str(licence, "MCBTransactionID"));
        o.addProperty("PaidAmount", Double.parseDouble(SchoolServer.str(licence, "PaidAmount")));
        o.addProperty("PaidDate", SchoolServer.shownDate(SchoolServer.str(licence, "PaidDate")));
        return o;
    }

    /** A licence runs for the pack's licence days from its activation. */
    private static LocalDate expiry(SchoolServer s, JsonObject licence) {
        JsonObject pack = s.first("DesignMateCoursePacks", "CoursepackID", SchoolServer.str(licence, "CoursepackID"));
        return SchoolServer.parseDate(SchoolServer.str(licence, "ActivationDate")).plusDays(SchoolServer.num(pack, "LicDays"));
    }

    private static JsonObject licenceOf(SchoolServer s, String seid, String coursepackId) {
        for (JsonObject l : s.where("DesignMateLicenses", "StudentEnrollmentID", seid)) {
            if (SchoolServer.str(l, "CoursepackID").equals(coursepackId)) {
                return l;
            }
        }
        return null;
    }

    private static JsonArray topics(SchoolServer s, String coursepackId, String subject, boolean demoOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("DesignMateTopics", "CoursepackID", coursepackId)) {
            if ((subject == null || SchoolServer.str(t, "SubjectName").equalsIgnoreCase(subject))
                    && (!demoOnly || SchoolServer.flag(t, "IsDemo"))) {
                JsonObject o = new JsonObject();
                o.addProperty("TopicName", SchoolServer.str(t, "TopicName"));
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject section(SchoolServer s, String seid) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        return s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
    }

    private static JsonObject grade(SchoolServer s, String seid) {
        return s.first("DesignMateGrades", "ClassID", SchoolServer.str(section(s, seid), "ClassID"));
    }

    /** The rows of a per-student table for the student and academic year of the request. */
    private static List<JsonObject> yearRows(SchoolServer s, String table, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where(table, "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (SchoolServer.str(r, "AcademicYearID").equals(SchoolServer.p(p, "AcademicYearID"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** True when the student belongs to the organisation sent (0 or none: any). */
    private static boolean inOrganisation(SchoolServer s, String seid, int orgId) {
        JsonObject branch = s.branchOf(s.first("Students", "StudentEnrollmentID", seid));
        return branch != null && (orgId == 0 || orgId == SchoolServer.num(branch, "OrganisationID"));
    }

    /** The row an edit-form field lives in: the student's row or the student's family's row. */
    private static JsonObject editedRow(SchoolServer s, JsonObject student, String table) {
        if ("Students".equals(table)) {
            return student;
        }
        if ("Families".equals(table)) {
            return s.first("Families", "FamilyID", SchoolServer.str(student, "FamilyID"));
        }
        return null;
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
