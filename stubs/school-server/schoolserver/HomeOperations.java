// Local stand-in for the school's backend: the home dashboard's and navigation drawer's operations
// (module menu, favourite menu, unread counts) and the two parent-API pages the main screen asks for.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: MobileAppMenus (one row per menu entry: OrganisationID, BranchID (0 = every branch),
 * UserTypeID (0 = every user type), ModuleName, ModuleOrder, MenuName, MenuTitle, MenuOrder,
 * IconURL, FavouriteIconURL, RedirectURL, WebViewURL, IsFavourite, MenuStatus),
 * BranchMenuSettings (BranchID, IsVisitorManagementEnabled) and StudentAlerts (one row per item a
 * student has been sent: StudentEnrollmentID, AcademicYearID, OrganisationID, AlertType
 * Announcement/Message/Assignment, IsRead).
 */
final class HomeOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private HomeOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("GetMobileAppMenuList_New", p -> menuList(s, SchoolServer.pInt(p, "OrganisationID"),
                SchoolServer.pInt(p, "BranchID"), SchoolServer.pInt(p, "UserTypeID")));
        s.operation("Get_MobileApp_FavouriteMenuList", p -> favouriteMenuList(s, SchoolServer.pInt(p, "OrganisationID"),
                SchoolServer.pInt(p, "BranchID"), SchoolServer.pInt(p, "UserTypeID")));
        s.operation("GET_StudentBadgeCounts", p -> badgeCounts(s, SchoolServer.pInt(p, "StudentEnrollmentID"),
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "OrganisationID")));
        s.route("/api/MAppParentAPI/GetStudentDetails", ex -> {
            JsonObject body;
            synchronized (s) {
                body = studentDetails(s, query(ex));
            }
            json(ex, body);
        });
        s.route("/api/MAppParentAPI/GetModuleDetails", ex -> {
            JsonObject body;
            synchronized (s) {
                body = moduleDetails(s, query(ex));
            }
            json(ex, body);
        });
    }

    /** GetMobileAppMenuList_New: "0" when the user has no menu, else [{ModuleName, data, isvisitormngt_enable}]. */
    static String menuList(SchoolServer s, int orgId, int branchId, int userTypeId) {
        List<JsonObject> menus = menusFor(s, orgId, branchId, userTypeId, false);
        if (menus.isEmpty()) {
            return "0";
        }
        Map<String, JsonArray> modules = new LinkedHashMap<>();
        for (JsonObject m : menus) {
            modules.computeIfAbsent(SchoolServer.str(m, "ModuleName"), k -> new JsonArray()).add(entry(s, m));
        }
        int visitorFlag = visitorManagement(s, branchId);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : modules.entrySet()) {
            JsonObject module = new JsonObject();
            module.addProperty("ModuleName", e.getKey());
            module.add("data", e.getValue());
            module.addProperty("isvisitormngt_enable", visitorFlag);
            out.add(module);
        }
        return GSON.toJson(out);
    }

    /** Get_MobileApp_FavouriteMenuList: "0" when there are none, else the favourite entries. */
    static String favouriteMenuList(SchoolServer s, int orgId, int branchId, int userTypeId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : menusFor(s, orgId, branchId, userTypeId, true)) {
            out.add(entry(s, m));
        }
        return out.size() == 0 ? "0" : GSON.toJson(out);
    }

    /** GET_StudentBadgeCounts: the student's unread announcements, messages and assignments of the year. */
    static String badgeCounts(SchoolServer s, int studentId, int yearId, int orgId) {
        int announcements = 0, messages = 0, assignments = 0;
        for (JsonObject a : s.where("StudentAlerts", "StudentEnrollmentID", String.valueOf(studentId))) {
            if (SchoolServer.flag(a, "IsRead") || SchoolServer.num(a, "AcademicYearID") != yearId
                    || (orgId > 0 && SchoolServer.num(a, "OrganisationID") != orgId)) {
                continue;
            }
            switch (SchoolServer.str(a, "AlertType")) {
                case "Announcement": announcements++; break;
                case "Message": messages++; break;
                case "Assignment": assignments++; break;
                default: break;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("UnreadAnnouncemntCount", announcements);
        out.addProperty("UnreadMessagesCount", messages);
        out.addProperty("UnreadAssignmentCount", assignments);
        return GSON.toJson(out);
    }

    /** GET /api/MAppParentAPI/GetStudentDetails?StudentEnrollmentID=: {id, name, address, phone, email, age}. */
    static JsonObject studentDetails(SchoolServer s, Map<String, String> q) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(q, "StudentEnrollmentID"));
        if (student == null) {
            return null;
        }
        JsonObject family = s.first("Families", "FamilyID", SchoolServer.str(student, "FamilyID"));
        LocalDate dob = SchoolServer.parseDate(SchoolServer.str(student, "DateOfBirth"));
        JsonObject out = new JsonObject();
        out.addProperty("id", SchoolServer.num(student, "StudentEnrollmentID"));
        out.addProperty("name", SchoolServer.str(student, "FullName"));
        out.addProperty("address", SchoolServer.str(family, "Address"));
        out.addProperty("phone", SchoolServer.str(family, "FatherPhone"));
        out.addProperty("email", SchoolServer.str(family, "FatherEmailID"));
        out.addProperty("age", dob == null ? 0 : Period.between(dob, LocalDate.now()).getYears());
        return out;
    }

    /**
     * GET /api/MAppParentAPI/GetModuleDetails?StudentEnrollmentID=: the student's favourite menus
     * as one module {ModuleName, data, isvisitormngt_enable}.
     */
    static JsonObject moduleDetails(SchoolServer s, Map<String, String> q) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(q, "StudentEnrollmentID"));
        if (student == null) {
            return null;
        }
        JsonObject branch = s.branchOf(student);
        JsonObject user = s.first("Users", "StudentEnrollmentID", SchoolServer.str(student, "StudentEnrollmentID"));
        int branchId = SchoolServer.num(branch, "BranchID");
        JsonArray data = new JsonArray();
        for (JsonObject m : menusFor(s, SchoolServer.num(branch, "OrganisationID"), branchId,
                SchoolServer.num(user, "UserTypeID"), true)) {
            data.add(entry(s, m));
        }
        JsonObject out = new JsonObject();
        out.addProperty("ModuleName", "Favourites");
        out.add("data", data);
        out.addProperty("isvisitormngt_enable", visitorManagement(s, branchId));
        return out;
    }

    /** The active menus of the organisation for this branch and user type, by module then menu order. */
    private static List<JsonObject> menusFor(SchoolServer s, int orgId, int branchId, int userTypeId, boolean favouritesOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.where("MobileAppMenus", "OrganisationID", String.valueOf(orgId))) {
            int rowBranch = SchoolServer.num(m, "BranchID");
            int rowUserType = SchoolServer.num(m, "UserTypeID");
            if ((rowBranch == 0 || rowBranch == branchId) && (rowUserType == 0 || rowUserType == userTypeId)
                    && (!m.has("MenuStatus") || SchoolServer.flag(m, "MenuStatus"))
                    && (!favouritesOnly || SchoolServer.flag(m, "IsFavourite"))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject m) -> SchoolServer.num(m, "ModuleOrder"))
                .thenComparingInt(m -> SchoolServer.num(m, "MenuOrder")));
        return out;
    }

    /** One menu entry as the app reads it, file links made absolute. */
    private static JsonObject entry(SchoolServer s, JsonObject m) {
        JsonObject e = new JsonObject();
        e.addProperty("MenuName", SchoolServer.str(m, "MenuName"));
        e.addProperty("MenuTitle", SchoolServer.str(m, "MenuTitle"));
        e.addProperty("MenuStatus", !m.has("MenuStatus") || SchoolServer.flag(m, "MenuStatus"));
        e.addProperty("RedirectURL", SchoolServer.str(m, "RedirectURL"));
        e.addProperty("WebViewURL", SchoolServer.str(m, "WebViewURL"));
        e.addProperty("IconURL", s.url(SchoolServer.str(m, "IconURL")));
        e.addProperty("FavouriteIconURL", s.url(SchoolServer.str(m, "FavouriteIconURL")));
        return e;
    }

    private static int visitorManagement(SchoolServer s, int branchId) {
        return SchoolServer.flag(s.first("BranchMenuSettings", "BranchID", String.valueOf(branchId)),
                "IsVisitorManagementEnabled") ? 1 : 0;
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

    /** Answers the JSON object, or 404 when nothing was found for the ids sent. */
    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        if (body == null) {
            SchoolServer.send(ex, 404, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            SchoolServer.send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }
}
