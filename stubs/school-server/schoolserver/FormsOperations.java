// Local stand-in for the school's backend: parent concerns (service tickets), student forms, the
// sibling admission enquiry (EnquiryService under /api/), the feedback form page, gate passes and
// student pickups. Answers are computed from the tables below and the request; saves write rows.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables (dates yyyy-MM-dd, times yyyy-MM-ddTHH:mm:ss):
 * <ul>
 * <li>ConcernTypeCategories: ConcernTypeCategoriesID, OrganisationID, ConcernTypeCategory1;
 * ServiceRequests: ServiceRequestID, OrganisationID, ConcernTypeCategoryID, ServiceName;
 * ServiceTicketStatuses: ServiceTicketStatusID, Status (1 Open, 2 In Progress, 3 Closed,
 * 4 Reopened); ServiceRequestReasons: ReasonID, Reason.</li>
 * <li>ServiceTickets: ServiceRequestTicketID, TicketNumber, UserID, StudentEnrollmentID,
 * OrganisationID, BranchID, ServiceRequestID, Message, FileName (a /files/ path or ""),
 * CreatedDate, StatusID, Remarks, IsZonal, IsSatisfied, NotSatisfiedReason.</li>
 * <li>DynamicForms: DynamicFormID, OrganisationID, FormName, CreatedDate, Disclaimer;
 * DynamicFormColumns: DynamicFormColumnID, DynamicFormID, SortOrder, ColumnName,
 * ColumnDisplayText, IsMandatory, DefaultValue, ColumnDetails (TextBox, Image),
 * PickListData [{PickListName, PickListValue, IsDefaultValue}], RadioButtonListData
 * [{RadioButtonName, RadioButtonValue, IsDefaultValue}]; DynamicFormEntries: EntryID,
 * DynamicFormID, StudentEnrollmentID, AcademicYearID, UserID, EntryDate, Values
 * [{DynamicFormColumnID, Value}].</li>
 * <li>ClassAgeRules: BranchID, ClassID, MinAgeMonths, MaxAgeMonths (age on 1 June of the
 * academic year's first year); Enquiries (written): EnquiryID, OrganisationID, BranchID,
 * AcademicYearID, StudentName, ClassID, Gender, DOB, ResidentialNo, CreatedDate.</li>
 * <li>FeedbackQuestions: QuestionID, Question; FeedbackResponses (written): ResponseID,
 * StudentEnrollmentID, QuestionID, Rating, Comment, CreatedDate.</li>
 * <li>GatePasses: GatePassID, StudentEnrollmentID, AcademicYearID, UserID, CreatedDate, Date,
 * EndDate, Reason, Relation, Name, GoingWith (1 father, 2 mother, 3 someone else), Status
 * (Pending, Approved, Rejected), ApprovedByUser, ExitTime.</li>
 * <li>PickupVisits: EntryTokenID, StudentEnrollmentID, AcademicYearID, VisitDate, FullName,
 * MobileNo, Relationship, Remarks, VisitorPhoto, OtherVisitors [{Name, MobileNo}], CreatedBy,
 * CreatedDate.</li>
 * </ul>
 */
final class FormsOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** As the gate pass lists sort and show them. */
    private static final DateTimeFormatter PASS_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter PASS_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    /** Birth dates as the enquiry form sends them ("05/Mar/2015"). */
    private static final DateTimeFormatter ENQUIRY_DOB = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.US);
    private static final int CLOSED = 3;
    private static final int REOPENED = 4;

    private FormsOperations() {
    }

    static void register(SchoolServer s) {
        s.operation("Get_ConcernTypeCategories", p -> list(s.where("ConcernTypeCategories", "OrganisationID",
                SchoolServer.p(p, "OrganisationID")), "ConcernTypeCategoriesID", "ConcernTypeCategory1"));
        s.operation("Get_ServiceRequests_New", p -> serviceRequests(s, p));
        s.operation("Get_ServiceTicketStatus", p -> list(s.rows("ServiceTicketStatuses"), "ServiceTicketStatusID", "Status"));
        s.operation("Get_ServiceRequestReasons", p -> list(s.rows("ServiceRequestReasons"), "Reason"));
        s.operation("Get_ServiceTicketsRaisings", p -> tickets(s, p));
        s.operation("Save_ServiceTicket_New", p -> saveTicket(s, p));
        s.operation("Update_ServiceTicket", p -> updateTicket(s, p));
        s.operation("Get_StudentDynamicForms", p -> forms(s, p));
        s.operation("Get_DynamicFormColumnsData", p -> formColumns(s, p));
        s.operation("Save_StudentDynamicFormData", p -> saveForm(s, p));
        s.operation("Get_StudentDynamicFormData", p -> formData(s, p));
        s.operation("GET_Today_StudentGatePass", p -> todayPasses(s, p));
        s.operation("GET_StudentGatePass_Pending", p -> passes(s, p, "pending"));
        s.operation("GET_StudentGatePass", p -> passes(s, p, "previous"));
        s.operation("Request_StudentGatePass", p -> requestPass(s, p));
        s.operation("Request_StudentPickUp_Visits", p -> requestPickup(s, p));
        s.route("/api/EnquiryService/", ex -> {
            synchronized (s) {
                enquiryService(s, ex);
            }
        });
        s.route("/Receipt/FeedBackForm_App", ex -> {
            synchronized (s) {
                feedbackPage(s, ex);
            }
        });
    }

    // ---------------------------------------------------------------- concerns

    /** Rows reduced to the given columns, in table order. */
    private static String list(List<JsonObject> rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                o.add(k, row.get(k));
            }
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Get_ServiceRequests_New: the concern types of one category of the organisation. */
    private static String serviceRequests(SchoolServer s, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where("ServiceRequests", "ConcernTypeCategoryID", SchoolServer.p(p, "ConcernTypeCategoryID"))) {
            if (SchoolServer.str(r, "OrganisationID").equals(SchoolServer.p(p, "OrganisationID"))) {
                out.add(r);
            }
        }
        return list(out, "ServiceRequestID", "ServiceName");
    }

    /** Get_ServiceTicketsRaisings: the student's tickets, newest first; StatusType 0 means all. */
    private static String tickets(SchoolServer s, Map<String, String> p) {
        int status = SchoolServer.pInt(p, "StatusType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.where("ServiceTickets", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (status == 0 || SchoolServer.num(t, "StatusID") == status) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing((JsonObject t) -> SchoolServer.str(t, "CreatedDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("ServiceRequestTicketID", SchoolServer.num(t, "ServiceRequestTicketID"));
            o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(t, "CreatedDate").split("T")[0]));
            o.addProperty("ServiceName", SchoolServer.str(s.first("ServiceRequests", "ServiceRequestID",
                    SchoolServer.str(t, "ServiceRequestID")), "ServiceName"));
            o.addProperty("TicketNumber", SchoolServer.str(t, "TicketNumber"));
            o.addProperty("Status", SchoolServer.str(s.first("ServiceTicketStatuses", "ServiceTicketStatusID",
                    SchoolServer.str(t, "StatusID")), "Status"));
            o.addProperty("Remarks", SchoolServer.str(t, "Remarks"));
            o.addProperty("Message", SchoolServer.str(t, "Message"));
            o.addProperty("IsZonal", SchoolServer.flag(t, "IsZonal"));
            o.addProperty("IsSatisfied", SchoolServer.flag(t, "IsSatisfied"));
            String file = SchoolServer.str(t, "FileName");
            o.addProperty("FileName", file.isEmpty() ? "" : s.url(file));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    private static String status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    /** Save_ServiceTicket_New: a new open ticket, with the attached file stored under /files/uploads/concerns/. */
    private static String saveTicket(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"));
        JsonObject request = s.first("ServiceRequests", "ServiceRequestID", SchoolServer.p(p, "ServiceRequestID"));
        String message = SchoolServer.p(p, "Message").trim();
        if (student == null) {
            return status(0, "Student not found.");
        }
        if (request == null || !SchoolServer.str(request, "OrganisationID").equals(SchoolServer.p(p, "OrganisationID"))) {
            return status(0, "Please select a valid concern type.");
        }
        if (message.isEmpty()) {
            return status(0, "Please enter details of concern.");
        }
        int id = s.nextId("ServiceTickets", "ServiceRequestTicketID");
        String ticketNumber = "TKT-" + LocalDate.now().getYear() + "-" + String.format("%04d", id);
        String file = "";
        String name = SchoolServer.p(p, "FileName").trim();
        if (!name.isEmpty() && !SchoolServer.p(p, "FileBytes").trim().isEmpty()) {
            file = storeFile(s, "uploads/concerns", ticketNumber + "-" + name, SchoolServer.p(p, "FileBytes"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("ServiceRequestTicketID", id);
        t.addProperty("TicketNumber", ticketNumber);
        t.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
        t.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
        t.addProperty("OrganisationID", SchoolServer.pInt(p, "OrganisationID"));
        t.addProperty("BranchID", SchoolServer.pInt(p, "BranchID"));
        t.addProperty("ServiceRequestID", SchoolServer.pInt(p, "ServiceRequestID"));
        t.addProperty("Message", message);
        t.addProperty("FileName", file);
        t.addProperty("CreatedDate", SchoolServer.now());
        t.addProperty("StatusID", 1);
        t.addProperty("Remarks", "");
        t.addProperty("IsZonal", false);
        t.addProperty("IsSatisfied", false);
        t.addProperty("NotSatisfiedReason", "");
        s.rowsOf("ServiceTickets").add(t);
        s.save();
        return status(1, "Your concern has been registered. Ticket number " + ticketNumber + ".");
    }

    /** Update_ServiceTicket: a closed ticket is accepted as resolved (IsSatisfied 1) or reopened with a reason. */
    private static String updateTicket(SchoolServer s, Map<String, String> p) throws IOException {
        JsonObject t = s.first("ServiceTickets", "ServiceRequestTicketID", SchoolServer.p(p, "ServiceRequestTicketID"));
        if (t == null || !SchoolServer.str(t, "UserID").equals(SchoolServer.p(p, "UserID"))) {
            return "Concern not found.";
        }
        if (SchoolServer.num(t, "StatusID") != CLOSED) {
            return "Only a closed concern can be updated.";
        }
        if (SchoolServer.pInt(p, "IsSatisfied") == 1) {
            t.addProperty("IsSatisfied", true);
            s.save();
            return "Thank you. Your concern " + SchoolServer.str(t, "TicketNumber") + " is closed.";
        }
        String reason = SchoolServer.p(p, "NotSatisfiedReason").trim();
        if (reason.isEmpty() || SchoolServer.p(p, "Remarks").trim().isEmpty()) {
            return "Please give the reason and remarks to reopen the concern.";
        }
        t.addProperty("StatusID", REOPENED);
        t.addProperty("NotSatisfiedReason", reason);
        t.addProperty("Remarks", SchoolServer.p(p, "Remarks").trim());
        s.save();
        return "Your concern " + SchoolServer.str(t, "TicketNumber") + " has been reopened.";
    }

    /** Writes Base64 content under the files folder and answers its /files/ path. */
    private static String storeFile(SchoolServer s, String folder, String name, String base64) throws IOException {
        String safe = new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        File dir = new File(s.filesDir, folder);
        dir.mkdirs();
        Files.write(new File(dir, safe).toPath(), Base64.getMimeDecoder().decode(base64));
        return "/files/" + folder + "/" + safe;
    }

    // ---------------------------------------------------------------- student forms

    private static JsonObject entryOf(SchoolServer s, String formId, String studentId, String academicYearId) {
        for (JsonObject e : s.where("DynamicFormEntries", "DynamicFormID", formId)) {
            if (SchoolServer.str(e, "StudentEnrollmentID").equals(studentId)
                    && (academicYearId == null || SchoolServer.str(e, "AcademicYearID").equals(academicYearId))) {
                return e;
            }
        }
        return null;
    }

    private static String currentYear(SchoolServer s, String organisationId) {
        for (JsonObject y : s.where("AcademicYears", "OrganisationID", organisationId)) {
            if (SchoolServer.flag(y, "IsCurrent")) {
                return SchoolServer.str(y, "AcademicYearID");
            }
        }
        return "";
    }

    /** Get_StudentDynamicForms: the organisation's forms, each with whether the student filled it this year. */
    private static String forms(SchoolServer s, Map<String, String> p) {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        String year = currentYear(s, SchoolServer.p(p, "OrganisationID"));
        JsonArray out = new JsonArray();
        for (JsonObject f : s.where("DynamicForms", "OrganisationID", SchoolServer.p(p, "OrganisationID"))) {
            JsonObject entry = entryOf(s, SchoolServer.str(f, "DynamicFormID"), seid, year);
            JsonObject o = new JsonObject();
            o.addProperty("DynamicFormID", SchoolServer.num(f, "DynamicFormID"));
            o.addProperty("FormName", SchoolServer.str(f, "FormName"));
            o.addProperty("CreatedDate", SchoolServer.shownDate(SchoolServer.str(f, "CreatedDate")));
            o.addProperty("EntryDate", entry == null ? "" : SchoolServer.shownDate(SchoolServer.str(entry, "EntryDate").split("T")[0]));
            o.addProperty("Disclaimer", SchoolServer.str(f, "Disclaimer"));
            o.addProperty("IsFilled", entry == null ? 0 : 1);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    private static List<JsonObject> columns(SchoolServer s, String formId) {
        List<JsonObject> cols = s.where("DynamicFormColumns", "DynamicFormID", formId);
        cols.sort(Comparator.comparingInt((JsonObject c) -> SchoolServer.num(c, "SortOrder")));
        return cols;
    }

    /** Get_DynamicFormColumnsData: the columns of a form in order, with their choices. */
    private static String formColumns(SchoolServer s, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject c : columns(s, SchoolServer.p(p, "FormID"))) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"DynamicFormColumnID", "DynamicFormID", "ColumnName", "ColumnDisplayText",
                    "IsMandatory", "DefaultValue", "ColumnDetails"}) {
                o.add(k, c.get(k));
            }
            o.add("PickListData", c.has("PickListData") ? c.get("PickListData") : new JsonArray());
            o.add("RadioButtonListData", c.has("RadioButtonListData") ? c.get("RadioButtonListData") : new JsonArray());
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Save_StudentDynamicFormData: checks the values against the form's columns and keeps one entry a year. */
    private static String saveForm(SchoolServer s, Map<String, String> p) throws IOException {
        String seid = SchoolServer.p(p, "StudentEnrollmentID");
        if (s.first("Students", "StudentEnrollmentID", seid) == null) {
            return "Student not found.";
        }
        JsonArray values;
        try {
            values = GSON.fromJson(SchoolServer.p(p, "Values"), JsonArray.class);
        } catch (RuntimeException e) {
            values = null;
        }
        if (values == null || values.size() == 0) {
            return "No values were sent.";
        }
        Map<String, String> byColumn = new LinkedHashMap<>();
        for (JsonElement e : values) {
            JsonObject v = e.getAsJsonObject();
            byColumn.put(SchoolServer.str(v, "DynamicFormColumnID"), SchoolServer.str(v, "Value"));
        }
        JsonObject first = s.first("DynamicFormColumns", "DynamicFormColumnID", byColumn.keySet().iterator().next());
        if (first == null) {
            return "Unknown form.";
        }
        String formId = SchoolServer.str(first, "DynamicFormID");
        JsonArray saved = new JsonArray();
        for (JsonObject c : columns(s, formId)) {
            String id = SchoolServer.str(c, "DynamicFormColumnID");
            String value = byColumn.getOrDefault(id, "").trim();
            if (SchoolServer.flag(c, "IsMandatory") && value.isEmpty()) {
                return SchoolServer.str(c, "ColumnDisplayText") + " is required.";
            }
            if ("Image".equalsIgnoreCase(SchoolServer.str(c, "ColumnDetails")) && !value.isEmpty() && !value.startsWith("~")) {
                // A picked image arrives as Base64 and is kept as a path under the payment site.
                value = "~" + storeFile(s, "uploads/forms", formId + "-" + seid + "-" + id + ".jpg", value);
            }
            JsonObject v = new JsonObject();
            v.addProperty("DynamicFormColumnID", SchoolServer.num(c, "DynamicFormColumnID"));
            v.addProperty("Value", value);
            saved.add(v);
        }
        String year = SchoolServer.p(p, "AcademicYearID");
        JsonObject entry = entryOf(s, formId, seid, year);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("EntryID", s.nextId("DynamicFormEntries", "EntryID"));
            entry.addProperty("DynamicFormID", Integer.parseInt(formId));
            entry.addProperty("StudentEnrollmentID", Integer.parseInt(seid));
            entry.addProperty("AcademicYearID", SchoolServer.pInt(p, "AcademicYearID"));
            s.rowsOf("DynamicFormEntries").add(entry);
        }
        entry.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
        entry.addProperty("EntryDate", SchoolServer.now());
        entry.add("Values", saved);
        s.save();
        return "Form submitted successfully.";
    }

    /** Get_StudentDynamicFormData: the student's saved values as shown text (choices by name) or images. */
    private static String formData(SchoolServer s, Map<String, String> p) {
        JsonObject entry = entryOf(s, SchoolServer.p(p, "DynamicFormID"), SchoolServer.p(p, "StudentEnrollmentID"),
                SchoolServer.p(p, "AcademicYearID"));
        JsonArray out = new JsonArray();
        if (entry == null) {
            return GSON.toJson(out);
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (JsonElement e : entry.getAsJsonArray("Values")) {
            values.put(SchoolServer.str(e.getAsJsonObject(), "DynamicFormColumnID"), SchoolServer.str(e.getAsJsonObject(), "Value"));
        }
        for (JsonObject c : columns(s, SchoolServer.p(p, "DynamicFormID"))) {
            String value = values.getOrDefault(SchoolServer.str(c, "DynamicFormColumnID"), "");
            JsonObject o = new JsonObject();
            o.addProperty("ColumnName", SchoolServer.str(c, "ColumnDisplayText"));
            o.addProperty("ColumnData", choiceNames(c, value));
            o.addProperty("MTDataType1", "Image".equalsIgnoreCase(SchoolServer.str(c, "ColumnDetails")) ? "Image" : "Text");
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** Comma-separated choice values of a pick-list or radio column as their names. */
    private static String choiceNames(JsonObject column, String value) {
        JsonArray choices = column.has("PickListData") && column.getAsJsonArray("PickListData").size() > 0
                ? column.getAsJsonArray("PickListData") : column.getAsJsonArray("RadioButtonListData");
        if (choices == null || choices.size() == 0 || value.isEmpty()) {
            return value;
        }
        boolean pick = column.has("PickListData") && column.getAsJsonArray("PickListData").size() > 0;
        List<String> names = new ArrayList<>();
        for (String v : value.split(",")) {
            for (JsonElement e : choices) {
                JsonObject choice = e.getAsJsonObject();
                if (SchoolServer.str(choice, pick ? "PickListValue" : "RadioButtonValue").equals(v.trim())) {
                    names.add(SchoolServer.str(choice, pick ? "PickListName" : "RadioButtonName"));
                }
            }
        }
        return String.join(", ", names);
    }

    // ---------------------------------------------------------------- admission enquiry (REST)

    private static void enquiryService(SchoolServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.endsWith("/GetAcademicYearsForPreAdmissionByBranchID")) {
            // the current academic year and the later ones take admissions
            String current = currentYear(s, q.getOrDefault("OrganisationID", ""));
            JsonArray years = new JsonArray();
            for (JsonObject y : s.where("AcademicYears", "OrganisationID", q.getOrDefault("OrganisationID", ""))) {
                if (!current.isEmpty() && SchoolServer.num(y, "AcademicYearID") >= Integer.parseInt(current)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("AcademicYearID", SchoolServer.num(y, "AcademicYearID"));
                    o.addProperty("AcademicYear1", SchoolServer.str(y, "AcademicYear"));
                    years.add(o);
                }
            }
            JsonObject body = new JsonObject();
            body.add("AcademicYears", years);
            json(ex, 200, GSON.toJson(body));
        } else if (path.endsWith("/GetBranchClassesByDOB")) {
            JsonObject body = new JsonObject();
            body.add("Classes", classesByDob(s, q.getOrDefault("BranchID", ""), q.getOrDefault("AcademicYearID", ""),
                    q.getOrDefault("DOB", "")));
            json(ex, 200, GSON.toJson(body));
        } else if (path.endsWith("/SaveEnquiryDetails_Application_Parent") && ex.getRequestMethod().equalsIgnoreCase("POST")) {
            JsonObject form;
            try {
                form = GSON.fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                form = null;
            }
            String problem = form == null ? "No enquiry details were sent." : checkEnquiry(s, form);
            if (problem != null) {
                json(ex, 400, GSON.toJson(problem));
                return;
            }
            int id = s.nextId("Enquiries", "EnquiryID");
            JsonObject row = new JsonObject();
            row.addProperty("EnquiryID", id);
            for (String k : new String[] {"OrganisationID", "BranchID", "AcademicYearID", "ClassID"}) {
                row.addProperty(k, SchoolServer.num(form, k));
            }
            for (String k : new String[] {"StudentName", "Gender", "DOB", "ResidentialNo"}) {
                row.addProperty(k, SchoolServer.str(form, k).trim().replaceAll("\\s+", " "));
            }
            row.addProperty("CreatedDate", SchoolServer.now());
            s.rowsOf("Enquiries").add(row);
            s.save();
            json(ex, 200, GSON.toJson("Thank you, your enquiry has been registered. Reference number ENQ-" + id + "."));
        } else {
            json(ex, 404, GSON.toJson("Not found"));
        }
    }

    /** Classes of the branch whose age band holds the child's age on 1 June of the year's first year. */
    static JsonArray classesByDob(SchoolServer s, String branchId, String academicYearId, String dob) {
        JsonArray classes = new JsonArray();
        LocalDate birth;
        try {
            birth = LocalDate.parse(dob, ENQUIRY_DOB);
        } catch (RuntimeException e) {
            return classes;
        }
        JsonObject year = s.first("AcademicYears", "AcademicYearID", academicYearId);
        String name = SchoolServer.str(year, "AcademicYear");
        if (name.length() < 4) {
            return classes;
        }
        LocalDate start = LocalDate.of(Integer.parseInt(name.substring(0, 4)), 6, 1);
        int months = (int) Period.between(birth, start).toTotalMonths();
        for (JsonObject rule : s.where("ClassAgeRules", "BranchID", branchId)) {
            if (months >= SchoolServer.num(rule, "MinAgeMonths") && months <= SchoolServer.num(rule, "MaxAgeMonths")) {
                JsonObject o = new JsonObject();
                o.addProperty("ClassID", SchoolServer.num(rule, "ClassID"));
                o.addProperty("ClassName", SchoolServer.str(s.first("Classes", "ClassID", SchoolServer.str(rule, "ClassID")), "ClassName"));
                classes.add(o);
            }
        }
        return classes;
    }

    private static String checkEnquiry(SchoolServer s, JsonObject form) {
        if (SchoolServer.str(form, "StudentName").trim().isEmpty()) {
            return "Please enter the name.";
        }
        if (!SchoolServer.str(form, "ResidentialNo").matches("\\+?[0-9 ]{6,15}")) {
            return "Please enter a valid contact number.";
        }
        for (JsonElement c : classesByDob(s, SchoolServer.str(form, "BranchID"), SchoolServer.str(form, "AcademicYearID"),
                SchoolServer.str(form, "DOB"))) {
            if (SchoolServer.str(c.getAsJsonObject(), "ClassID").equals(SchoolServer.str(form, "ClassID"))) {
                return null;
            }
        }
        return "The grade does not match the date of birth.";
    }

    // ---------------------------------------------------------------- feedback page

    private static void feedbackPage(SchoolServer s, HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String seid = q.getOrDefault("StudentEnrollmentID", "");
        JsonObject student = s.first("Students", "StudentEnrollmentID", seid);
        if (student == null) {
            html(ex, 404, "<p>Student not found.</p>");
            return;
        }
        List<JsonObject> questions = s.rows("FeedbackQuestions");
        if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
            Map<String, String> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            for (JsonObject question : questions) {
                String id = SchoolServer.str(question, "QuestionID");
                int rating = 0;
                try {
                    rating = Integer.parseInt(form.getOrDefault("q" + id, "0"));
                } catch (NumberFormatException ignored) {
                    // an unanswered question stays 0
                }
                if (rating < 1 || rating > 5) {
                    html(ex, 400, "<p>Please rate every question from 1 to 5.</p>");
                    return;
                }
            }
            for (JsonObject question : questions) {
                JsonObject row = new JsonObject();
                row.addProperty("ResponseID", s.nextId("FeedbackResponses", "ResponseID"));
                row.addProperty("StudentEnrollmentID", Integer.parseInt(seid));
                row.addProperty("QuestionID", SchoolServer.num(question, "QuestionID"));
                row.addProperty("Rating", Integer.parseInt(form.get("q" + SchoolServer.str(question, "QuestionID"))));
                row.addProperty("Comment", form.getOrDefault("comment", "").trim());
                row.addProperty("CreatedDate", SchoolServer.now());
                s.rowsOf("FeedbackResponses").add(row);
            }
            s.save();
            html(ex, 200, "<h3>Thank you for your feedback.</h3>");
            return;
        }
        StringBuilder page = new StringBuilder("<h3>Feedback for " + SchoolServer.escape(SchoolServer.str(student, "FullName"))
                + "</h3><form method=\"post\">");
        for (JsonObject question : questions) {
            String id = SchoolServer.str(question, "QuestionID");
            page.append("<p>").append(SchoolServer.escape(SchoolServer.str(question, "Question"))).append("<br>");
            for (int r = 1; r <= 5; r++) {
                page.append("<label><input type=\"radio\" name=\"q").append(id).append("\" value=\"").append(r)
                        .append("\">").append(r).append("</label> ");
            }
            page.append("</p>");
        }
        page.append("<p><textarea name=\"comment\" placeholder=\"Comments\"></textarea></p>"
                + "<p><input type=\"submit\" value=\"Submit\"></p></form>");
        html(ex, 200, page.toString());
    }

    // ---------------------------------------------------------------- gate passes and pickups

    private static String passTime(String stored) {
        return LocalDateTime.parse(stored).format(PASS_TIME);
    }

    private static JsonObject passJson(SchoolServer s, JsonObject g) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", SchoolServer.str(g, "StudentEnrollmentID"));
        JsonObject family = s.first("Families", "FamilyID", SchoolServer.str(student, "FamilyID"));
        int goingWith = SchoolServer.num(g, "GoingWith");
        LocalDate from = SchoolServer.parseDate(SchoolServer.str(g, "Date"));
        LocalDate to = SchoolServer.parseDate(SchoolServer.str(g, "EndDate"));
        JsonObject o = new JsonObject();
        o.addProperty("GatePassID", SchoolServer.str(g, "GatePassID"));
        o.addProperty("CreatedDate", passTime(SchoolServer.str(g, "CreatedDate")));
        o.addProperty("Date", from.format(PASS_DATE) + (to != null && to.isAfter(from) ? " - " + to.format(PASS_DATE) : ""));
        o.addProperty("FullName", SchoolServer.str(student, "FullName"));
        o.addProperty("Name", SchoolServer.str(g, "Name"));
        o.addProperty("Relationship", SchoolServer.str(g, "Relation"));
        o.addProperty("GoingWithParent", goingWith == 1 || goingWith == 2);
        o.addProperty("PointOfContactNum", goingWith == 1 ? SchoolServer.str(family, "FatherPhone")
                : goingWith == 2 ? SchoolServer.str(family, "MotherPhone") : SchoolServer.str(g, "ContactNo"));
        o.addProperty("Reason", SchoolServer.str(g, "Reason"));
        o.addProperty("IsApproved", "Approved".equals(SchoolServer.str(g, "Status")) ? 1 : 0);
        o.addProperty("ApprovedByUser", SchoolServer.str(g, "ApprovedByUser"));
        o.addProperty("PermissionGivenBy", SchoolServer.str(g, "ApprovedByUser"));
        o.addProperty("Time", SchoolServer.str(g, "ExitTime"));
        String photo = SchoolServer.str(student, "PhotoUpload");
        o.addProperty("StudentPhoto", photo.isEmpty() ? "" : s.url(photo));
        return o;
    }

    /** The student's passes of the year in one group: pending, preapproved (approved, not over) or previous. */
    static List<JsonObject> passRows(SchoolServer s, Map<String, String> p, String group) {
        LocalDate today = LocalDate.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.where("GatePasses", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (!SchoolServer.str(g, "AcademicYearID").equals(SchoolServer.p(p, "AcademicYearID"))) {
                continue;
            }
            String status = SchoolServer.str(g, "Status");
            boolean over = SchoolServer.parseDate(SchoolServer.str(g, "EndDate")).isBefore(today);
            boolean in = group.equals("pending") ? status.equals("Pending")
                    : group.equals("preapproved") ? status.equals("Approved") && !over
                    : status.equals("Rejected") || status.equals("Approved") && over;
            if (in) {
                out.add(g);
            }
        }
        out.sort(Comparator.comparing((JsonObject g) -> SchoolServer.str(g, "CreatedDate")).reversed());
        return out;
    }

    private static String passes(SchoolServer s, Map<String, String> p, String group) {
        JsonArray out = new JsonArray();
        for (JsonObject g : passRows(s, p, group)) {
            out.add(passJson(s, g));
        }
        return GSON.toJson(out);
    }

    /** GET_Today_StudentGatePass: today's pickups of the student and the passes approved for today or later. */
    private static String todayPasses(SchoolServer s, Map<String, String> p) {
        JsonArray pickups = new JsonArray();
        for (JsonObject v : s.where("PickupVisits", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID"))) {
            if (LocalDate.now().equals(SchoolServer.parseDate(SchoolServer.str(v, "VisitDate")))) {
                JsonObject o = new JsonObject();
                o.addProperty("EntryTokenID", SchoolServer.str(v, "EntryTokenID"));
                o.addProperty("FullName", SchoolServer.str(v, "FullName"));
                o.addProperty("MobileNo", SchoolServer.str(v, "MobileNo"));
                o.addProperty("Remarks", SchoolServer.str(v, "Remarks"));
                String photo = SchoolServer.str(v, "VisitorPhoto");
                o.addProperty("VisitorPhoto", photo.isEmpty() ? "" : s.url(photo));
                pickups.add(o);
            }
        }
        JsonArray preApproved = new JsonArray();
        for (JsonObject g : passRows(s, p, "preapproved")) {
            preApproved.add(passJson(s, g));
        }
        JsonObject o = new JsonObject();
        o.add("TodayPickups", pickups);
        o.add("PreApprovedGatePasses", preApproved);
        return GSON.toJson(o);
    }

    /** Request_StudentGatePass: a pending pass for a day, or a date range when IsBulk is 1. */
    private static String requestPass(SchoolServer s, Map<String, String> p) throws IOException {
        if (s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID")) == null) {
            return "Student not found.";
        }
        LocalDate from = SchoolServer.parseDate(SchoolServer.p(p, "date"));
        LocalDate to = SchoolServer.pInt(p, "IsBulk") == 1 ? SchoolServer.parseDate(SchoolServer.p(p, "EndDate")) : from;
        if (from == null || to == null || to.isBefore(from) || from.isBefore(LocalDate.now())) {
            return "Please choose valid dates.";
        }
        if (SchoolServer.p(p, "Reason").trim().isEmpty() || SchoolServer.p(p, "Name").trim().isEmpty()) {
            return "Please give the reason and the name of the person taking the student.";
        }
        int id = s.nextId("GatePasses", "GatePassID");
        JsonObject g = new JsonObject();
        g.addProperty("GatePassID", id);
        g.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
        g.addProperty("AcademicYearID", SchoolServer.pInt(p, "AcademicYearID"));
        g.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
        g.addProperty("CreatedDate", SchoolServer.now());
        g.addProperty("Date", from.toString());
        g.addProperty("EndDate", to.toString());
        g.addProperty("Reason", SchoolServer.p(p, "Reason").trim());
        g.addProperty("Relation", SchoolServer.p(p, "Relation").trim());
        g.addProperty("Name", SchoolServer.p(p, "Name").trim());
        g.addProperty("GoingWith", SchoolServer.pInt(p, "Goingwith"));
        g.addProperty("Status", "Pending");
        g.addProperty("ApprovedByUser", "");
        g.addProperty("ExitTime", "");
        s.rowsOf("GatePasses").add(g);
        s.save();
        return "Gate pass request " + id + " has been sent for approval.";
    }

    /** Request_StudentPickUp_Visits: today's pickup with its entry token, the main visitor and up to three more. */
    private static String requestPickup(SchoolServer s, Map<String, String> p) throws IOException {
        if (s.first("Students", "StudentEnrollmentID", SchoolServer.p(p, "StudentEnrollmentID")) == null) {
            return "Student not found.";
        }
        String name = SchoolServer.p(p, "VisitorName").trim();
        String mobile = SchoolServer.p(p, "MobileNo").trim();
        if (name.isEmpty() || !mobile.matches("\\+?[0-9 ]{6,15}")) {
            return "Please give the visitor's name and a valid mobile number.";
        }
        JsonArray others = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            String otherName = SchoolServer.p(p, "VisitorName" + i).trim();
            if (!otherName.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("Name", otherName);
                o.addProperty("MobileNo", SchoolServer.p(p, "MobileNo" + i).trim());
                others.add(o);
            }
        }
        int id = s.nextId("PickupVisits", "VisitID");
        String token = "PK" + String.format("%05d", id);
        JsonObject v = new JsonObject();
        v.addProperty("VisitID", id);
        v.addProperty("EntryTokenID", token);
        v.addProperty("StudentEnrollmentID", SchoolServer.pInt(p, "StudentEnrollmentID"));
        v.addProperty("AcademicYearID", SchoolServer.pInt(p, "AcademicYearID"));
        v.addProperty("VisitDate", LocalDate.now().toString());
        v.addProperty("FullName", name);
        v.addProperty("MobileNo", mobile);
        v.addProperty("Relationship", SchoolServer.p(p, "Relationship").trim());
        v.addProperty("Remarks", SchoolServer.p(p, "Remarks").trim());
        v.addProperty("VisitorPhoto", "");
        v.add("OtherVisitors", others);
        v.addProperty("CreatedBy", SchoolServer.pInt(p, "CreatedBy"));
        v.addProperty("CreatedDate", SchoolServer.now());
        s.rowsOf("PickupVisits").add(v);
        s.save();
        return "Pickup request submitted. Entry token " + token + ".";
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, int code, String body) throws IOException {
        SchoolServer.send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int code, String body) throws IOException {
        SchoolServer.send(ex, code, "text/html; charset=utf-8", ("<html><head><meta name=\"viewport\" "
                + "content=\"width=device-width\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
