// Local stand-in for the school's backend: the operations of the announcements, assignments, class
// diary and photo gallery screens, answered from the data tables and the request's parameters.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Tables:
 * Announcements (AnnouncementID, OrganisationID, BranchID and ClassID (0 = all), AcademicYearID,
 * Title, AnnouncementMessage (HTML), CreatedOn yyyy-MM-ddTHH:mm:ss) with AnnouncementAttachments
 * (AnnouncementID, FilePath, FileName);
 * Assignments (AssignmentID, BranchSectionID, AcademicYearID, SubjectName, Title, Description
 * (HTML), AssignmentDate and DueDate yyyy-MM-dd, MaxMarks, AssignmentCategoryName) with
 * AssignmentFiles (AssignmentID, FilePath, FileName) and AssignmentSubmissions
 * (AssignmentID, StudentEnrollmentID, Status);
 * StaffDiaries (StaffDairyID, BranchSectionID, AcademicYearID, DiaryDate yyyy-MM-dd, SubjectName,
 * ClassWork, HomeWork, Assignment, ProjectWork, Title, Description, CreatedOn) with
 * StaffDiaryFiles (StaffDairyID, FilePath, FileName);
 * CoCurricularActivities (CoCurricularActivityId, OrganisationID, BranchID and ClassID (0 = all),
 * AcademicYearID, CoCurricularActivityName, Description, ActivityDate yyyy-MM-dd) with
 * CoCurricularActivityUploads (CoCurricularActivityUploadedImageID, CoCurricularActivityId,
 * AttachmentType 1 = image or file, 2 = video link, FilePath, FileName).
 * File paths starting with /files/ are answered as addresses on this server.
 */
final class FilesOperations {

    /** Rows answered per page by the announcement and assignment lists. */
    static final int PAGE_SIZE = 5;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter ACTIVITY_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final DateTimeFormatter DIARY_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);

    private FilesOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("Get_StudentAnnouncements", p -> announcements(s, SchoolServer.pInt(p, "UserId"),
                pLong(p, "MinAnnouncementID"), pLong(p, "MaxAnnouncementID"), SchoolServer.pInt(p, "AcademicYearID")));
        s.operation("Get_AnnouncementMessageByID", p -> announcementMessage(s, SchoolServer.pInt(p, "AnnouncementID"),
                SchoolServer.pInt(p, "StudentEnrollmentID")));
        s.operation("Parent_get_assignments", p -> assignments(s, SchoolServer.pInt(p, "StudentEnrollmentID"),
                pLong(p, "MinAssignmentID"), pLong(p, "MaxAssignmentID")));
        s.operation("get_assignmentFilesByID", p -> assignmentFiles(s, SchoolServer.pInt(p, "AssignmentID")));
        s.operation("Get_StudentDairy", p -> studentDiary(s, SchoolServer.pInt(p, "UserId"),
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.p(p, "Date")));
        s.operation("get_StaffDiaryFilesByID", p -> staffDiaryFiles(s, SchoolServer.pInt(p, "StaffDairyID")));
        s.operation("GET_StudentActivities", p -> studentActivities(s, SchoolServer.pInt(p, "OrganisationID"),
                SchoolServer.pInt(p, "BranchID"), SchoolServer.pInt(p, "ClassID"),
                SchoolServer.pInt(p, "StudentEnrollmentID"), SchoolServer.pInt(p, "AcademicYearID")));
    }

    /**
     * Get_StudentAnnouncements: the announcements for the user's student in the year, as
     * [{AnnouncementID, Title, sdate}]. With MaxAnnouncementID set, every one newer than it; else
     * with MinAnnouncementID set, the next page older than it; else the newest page.
     */
    static String announcements(SchoolServer s, int userId, long minId, long maxId, int yearId) {
        JsonObject student = s.studentOfUser(s.first("Users", "UserID", String.valueOf(userId)));
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject a : s.rows("Announcements")) {
            if (SchoolServer.num(a, "AcademicYearID") == yearId && reaches(s, student, a)) {
                seen.add(a);
            }
        }
        for (JsonObject a : page(seen, "AnnouncementID", minId, maxId)) {
            JsonObject o = new JsonObject();
            o.addProperty("AnnouncementID", SchoolServer.num(a, "AnnouncementID"));
            o.addProperty("Title", SchoolServer.str(a, "Title"));
            o.addProperty("sdate", LocalDateTime.parse(SchoolServer.str(a, "CreatedOn")).format(LIST_TIME));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Get_AnnouncementMessageByID: {AnnouncementMessage, attachments: [{FilePath, FileName}]}, or "0". */
    static String announcementMessage(SchoolServer s, int announcementId, int studentId) {
        JsonObject a = s.first("Announcements", "AnnouncementID", String.valueOf(announcementId));
        JsonObject student = s.first("Students", "StudentEnrollmentID", String.valueOf(studentId));
        if (a == null || student == null || !reaches(s, student, a)) {
            return "0";
        }
        JsonObject o = new JsonObject();
        o.addProperty("AnnouncementMessage", SchoolServer.str(a, "AnnouncementMessage"));
        o.add("attachments", files(s, "AnnouncementAttachments", "AnnouncementID", announcementId, "FilePath"));
        return GSON.toJson(o);
    }

    /**
     * Parent_get_assignments: the assignments of the student's section, paged like the
     * announcements, as [{AssignmentID, Title, Description, D, SubjectName, A, Status1, MaxMarks,
     * AssignmentCategoryName, FileStatus}].
     */
    static String assignments(SchoolServer s, int studentId, long minId, long maxId) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", String.valueOf(studentId));
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        List<JsonObject> given = s.where("Assignments", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        for (JsonObject a : page(given, "AssignmentID", minId, maxId)) {
            int id = SchoolServer.num(a, "AssignmentID");
            String status = "Pending";
            for (JsonObject sub : s.where("AssignmentSubmissions", "AssignmentID", String.valueOf(id))) {
                if (SchoolServer.num(sub, "StudentEnrollmentID") == studentId) {
                    status = SchoolServer.str(sub, "Status");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("AssignmentID", id);
            o.addProperty("Title", SchoolServer.str(a, "Title"));
            o.addProperty("Description", SchoolServer.str(a, "Description"));
            o.addProperty("D", SchoolServer.shownDate(SchoolServer.str(a, "DueDate")));
            o.addProperty("SubjectName", SchoolServer.str(a, "SubjectName"));
            o.addProperty("A", SchoolServer.shownDate(SchoolServer.str(a, "AssignmentDate")));
            o.addProperty("Status1", status);
            o.addProperty("MaxMarks", SchoolServer.str(a, "MaxMarks"));
            o.addProperty("AssignmentCategoryName", SchoolServer.str(a, "AssignmentCategoryName"));
            o.addProperty("FileStatus", s.where("AssignmentFiles", "AssignmentID", String.valueOf(id)).isEmpty() ? "0" : "1");
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** get_assignmentFilesByID: [{DirectoryPath, FileName}]. */
    static String assignmentFiles(SchoolServer s, int assignmentId) {
        return GSON.toJson(files(s, "AssignmentFiles", "AssignmentID", assignmentId, "DirectoryPath"));
    }

    /**
     * Get_StudentDairy: the diary entries of the user's student's section for the day (Date
     * MM/dd/yyyy), as [{StaffDairyID, CreatedDate, date1, ClassWork, HomeWork, Assignment,
     * ProjectWork, SubjectName, Title, Description, FileStatus, dairyfiles}]; dairyfiles is the
     * JSON text of [{FilePath, FileName}], or "null" when the entry has no files.
     */
    static String studentDiary(SchoolServer s, int userId, int yearId, String date) {
        JsonObject student = s.studentOfUser(s.first("Users", "UserID", String.valueOf(userId)));
        LocalDate day = SchoolServer.parseDate(date);
        JsonArray out = new JsonArray();
        if (student == null || day == null) {
            return GSON.toJson(out);
        }
        for (JsonObject d : s.where("StaffDiaries", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"))) {
            if (SchoolServer.num(d, "AcademicYearID") != yearId || !day.equals(SchoolServer.parseDate(SchoolServer.str(d, "DiaryDate")))) {
                continue;
            }
            int id = SchoolServer.num(d, "StaffDairyID");
            JsonArray files = files(s, "StaffDiaryFiles", "StaffDairyID", id, "FilePath");
            JsonObject o = new JsonObject();
            o.addProperty("StaffDairyID", id);
            o.addProperty("CreatedDate", LocalDateTime.parse(SchoolServer.str(d, "CreatedOn")).format(LIST_TIME));
            o.addProperty("date1", day.format(DIARY_DATE));
            for (String key : new String[] {"ClassWork", "HomeWork", "Assignment", "ProjectWork", "SubjectName", "Title", "Description"}) {
                o.addProperty(key, SchoolServer.str(d, key));
            }
            o.addProperty("FileStatus", files.size() > 0 ? 1 : 0);
            o.addProperty("dairyfiles", files.size() > 0 ? GSON.toJson(files) : "null");
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** get_StaffDiaryFilesByID: [{FilePath, FileName}]. */
    static String staffDiaryFiles(SchoolServer s, int diaryId) {
        return GSON.toJson(files(s, "StaffDiaryFiles", "StaffDairyID", diaryId, "FilePath"));
    }

    /**
     * GET_StudentActivities: the activity posts of the branch (and the class) in the year, as
     * [{CoCurricularActivityId, CoCurricularActivityName, Description, ActivityDate1, attachments:
     * [{CoCurricularActivityUploadedImageID, AttachmentType, FilePath, FileName}]}].
     */
    static String studentActivities(SchoolServer s, int orgId, int branchId, int classId, int studentId, int yearId) {
        JsonArray out = new JsonArray();
        if (s.first("Students", "StudentEnrollmentID", String.valueOf(studentId)) == null) {
            return GSON.toJson(out);
        }
        for (JsonObject a : s.rows("CoCurricularActivities")) {
            if (SchoolServer.num(a, "OrganisationID") != orgId || SchoolServer.num(a, "AcademicYearID") != yearId
                    || !matches(a, "BranchID", branchId) || !matches(a, "ClassID", classId)) {
                continue;
            }
            String id = SchoolServer.str(a, "CoCurricularActivityId");
            JsonArray attachments = new JsonArray();
            for (JsonObject u : s.where("CoCurricularActivityUploads", "CoCurricularActivityId", id)) {
                JsonObject f = new JsonObject();
                f.addProperty("CoCurricularActivityUploadedImageID", SchoolServer.num(u, "CoCurricularActivityUploadedImageID"));
                f.addProperty("AttachmentType", SchoolServer.num(u, "AttachmentType"));
                f.addProperty("FilePath", s.url(SchoolServer.str(u, "FilePath")));
                f.addProperty("FileName", SchoolServer.str(u, "FileName"));
                attachments.add(f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("CoCurricularActivityId", SchoolServer.num(a, "CoCurricularActivityId"));
            o.addProperty("CoCurricularActivityName", SchoolServer.str(a, "CoCurricularActivityName"));
            o.addProperty("Description", SchoolServer.str(a, "Description"));
            o.addProperty("ActivityDate1", SchoolServer.parseDate(SchoolServer.str(a, "ActivityDate")).format(ACTIVITY_DATE));
            o.add("attachments", attachments);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- helpers

    /** Whether an announcement is meant for the student: its organisation, and its branch and class or all. */
    private static boolean reaches(SchoolServer s, JsonObject student, JsonObject announcement) {
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        JsonObject branch = s.branchOf(student);
        return SchoolServer.num(announcement, "OrganisationID") == SchoolServer.num(branch, "OrganisationID")
                && matches(announcement, "BranchID", SchoolServer.num(section, "BranchID"))
                && matches(announcement, "ClassID", SchoolServer.num(section, "ClassID"));
    }

    /** A row's column equal to the value, or 0 (meaning every value). */
    private static boolean matches(JsonObject row, String key, int value) {
        int v = SchoolServer.num(row, key);
        return v == 0 || v == value;
    }

    /**
     * The rows of a list page, newest (highest id) first: every row newer than maxId when it is
     * set, else the PAGE_SIZE rows below minId when it is set, else the PAGE_SIZE newest rows.
     */
    static List<JsonObject> page(List<JsonObject> rows, String idKey, long minId, long maxId) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingInt((JsonObject r) -> SchoolServer.num(r, idKey)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : sorted) {
            int id = SchoolServer.num(r, idKey);
            if (maxId > 0) {
                if (id > maxId) {
                    out.add(r);
                }
            } else if ((minId <= 0 || id < minId) && out.size() < PAGE_SIZE) {
                out.add(r);
            }
        }
        return out;
    }

    /** The files of one row of a parent table, as [{pathKey, FileName}] with server addresses. */
    private static JsonArray files(SchoolServer s, String table, String idKey, int id, String pathKey) {
        JsonArray out = new JsonArray();
        for (JsonObject f : s.where(table, idKey, String.valueOf(id))) {
            JsonObject o = new JsonObject();
            o.addProperty(pathKey, s.url(SchoolServer.str(f, "FilePath")));
            o.addProperty("FileName", SchoolServer.str(f, "FileName"));
            out.add(o);
        }
        return out;
    }

    private static long pLong(java.util.Map<String, String> params, String name) {
        try {
            return Long.parseLong(SchoolServer.p(params, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
