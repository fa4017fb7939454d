// Local stand-in for the school's backend: the operations that only the older calendar and diary
// screens call (the app opens neither), answered from the data tables and the request's parameters.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Tables (described with the operations that share them): CalendarEvents (CommsOperations) and
 * StaffDiaries (FilesOperations).
 */
final class OlderScreensOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);

    private OlderScreensOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("get_GetClassEventsListBySection", p -> classEvents(s, SchoolServer.pInt(p, "OrganisationID"),
                SchoolServer.pInt(p, "BranchID"), SchoolServer.pInt(p, "ClassID")));
        s.operation("GetStudentDairy_appNew", p -> diaryOfMonth(s, SchoolServer.pInt(p, "UserId"),
                SchoolServer.pInt(p, "Month"), SchoolServer.pInt(p, "Year")));
    }

    /**
     * get_GetClassEventsListBySection: the calendar events of the organisation that reach the branch
     * and class (0 = all), as [{ID, Title, Description, datet d MMM yyyy, IsHoliday, Uploads (1 when
     * a file is attached), FileName, FilePath}], in date order.
     */
    static String classEvents(SchoolServer s, int orgId, int branchId, int classId) {
        List<JsonObject> rows = s.where("CalendarEvents", "OrganisationID", String.valueOf(orgId));
        rows.sort(Comparator.comparing((JsonObject e) -> SchoolServer.str(e, "EventDate")));
        JsonArray out = new JsonArray();
        for (JsonObject e : rows) {
            int branch = SchoolServer.num(e, "BranchID");
            int cls = SchoolServer.num(e, "ClassID");
            if ((branch != 0 && branch != branchId) || (cls != 0 && cls != classId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ID", SchoolServer.num(e, "EventID"));
            o.addProperty("Title", SchoolServer.str(e, "Title"));
            o.addProperty("Description", SchoolServer.str(e, "Description"));
            o.addProperty("datet", LocalDate.parse(SchoolServer.str(e, "EventDate")).format(DAY));
            o.addProperty("IsHoliday", SchoolServer.flag(e, "IsHoliday") ? "true" : "false");
            o.addProperty("Uploads", SchoolServer.str(e, "FilePath").isEmpty() ? "0" : "1");
            o.addProperty("FileName", SchoolServer.str(e, "FileName"));
            o.addProperty("FilePath", s.url(SchoolServer.str(e, "FilePath")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * GetStudentDairy_appNew: the diary entries of the user's section in the month (1-12) of the
     * year, as [{RNo, Message (the entry's description), CreatedDate d MMM yyyy}], in date order.
     */
    static String diaryOfMonth(SchoolServer s, int userId, int month, int year) {
        JsonObject student = s.studentOfUser(s.first("Users", "UserID", String.valueOf(userId)));
        JsonArray out = new JsonArray();
        if (student == null) {
            return GSON.toJson(out);
        }
        List<JsonObject> rows = s.where("StaffDiaries", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        rows.sort(Comparator.comparing((JsonObject d) -> SchoolServer.str(d, "DiaryDate")));
        for (JsonObject d : rows) {
            LocalDate day = SchoolServer.parseDate(SchoolServer.str(d, "DiaryDate"));
            if (day == null || day.getMonthValue() != month || day.getYear() != year) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("RNo", SchoolServer.num(d, "StaffDairyID"));
            o.addProperty("Message", SchoolServer.str(d, "Description"));
            o.addProperty("CreatedDate", day.format(DAY));
            out.add(o);
        }
        return GSON.toJson(out);
    }
}
