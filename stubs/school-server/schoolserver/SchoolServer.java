// Local stand-in for the school's backend: a small SOAP service (JDK HttpServer, no framework) that
// answers the app's operations from a JSON data file and the request's parameters, writes what the
// save/update/delete operations send back to that file, and serves the files the answers link to.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The school's server as the app sees it. Start it with {@link #start(int, File)}; the SOAP endpoint
 * is {@code http://127.0.0.1:<port>/MCBMobileAppService.asmx}, files are under {@code /files/}. Operations are
 * registered by name in {@link #registerOperations()}; other pages are added with
 * {@link #route(String, HttpHandler)}.
 */
public final class SchoolServer {

    /** One SOAP operation: the request's parameters (by local name) to the text of its Result. */
    public interface Operation {
        String answer(Map<String, String> params) throws Exception;
    }

    static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String TEMPURI = "http://tempuri.org/";
    static final String SERVICE_PATH = "/MCBMobileAppService.asmx";
    static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataFile;
    final File filesDir;
    private final JsonObject data;
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    private final List<Object[]> callLog = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();

    private SchoolServer(int port, File dataFile, File filesDir) throws IOException {
        this.dataFile = dataFile.getAbsoluteFile();
        if (!this.dataFile.isFile()) {
            throw new FileNotFoundException("data file not found: " + this.dataFile);
        }
        this.filesDir = filesDir.getAbsoluteFile();
        try (Reader in = Files.newBufferedReader(this.dataFile.toPath(), StandardCharsets.UTF_8)) {
            this.data = gson.fromJson(in, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        route(SERVICE_PATH, this::handleSoap);
        route("/files/", this::handleFile);
        // After the server exists, so that an area's register() can also add routes (e.g. /api/).
        registerOperations();
    }

    /** Binds 127.0.0.1:port (0 picks a free port, see {@link #port()}) and loads the data file. */
    public static SchoolServer start(int port, File dataFile) throws IOException {
        return start(port, dataFile, new File(dataFile.getAbsoluteFile().getParentFile(), "files"));
    }

    /** As {@link #start(int, File)}, serving /files/ from filesDir (e.g. the shipped folder beside a copied data file). */
    public static SchoolServer start(int port, File dataFile, File filesDir) throws IOException {
        SchoolServer server = new SchoolServer(port, dataFile, filesDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String serviceUrl() {
        return baseUrl() + SERVICE_PATH;
    }

    /** Adds or replaces a SOAP operation. */
    public synchronized void operation(String name, Operation op) {
        operations.put(name, op);
    }

    /** Serves every path that starts with pathPrefix (e.g. "/payonline/") with handler. */
    public void route(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                try {
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } catch (IOException alreadySent) {
                    // the handler had started its answer; nothing more to tell the client
                }
            } finally {
                exchange.close();
            }
        });
    }

    /** A copy of a data table as it is now (e.g. table("Otps") to read the last OTP sent). */
    public synchronized JsonArray table(String name) {
        return rowsOf(name).deepCopy();
    }

    /** The parameters of every call of operation op so far, oldest first. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, String>> calls(String op) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Object[] call : callLog) {
            if (call[0].equals(op)) {
                out.add(new LinkedHashMap<>((Map<String, String>) call[1]));
            }
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2 || args.length > 3) {
            System.err.println("usage: java schoolserver.SchoolServer <port> <data.json> [files dir]");
            System.exit(2);
        }
        File data = new File(args[1]);
        SchoolServer server = start(Integer.parseInt(args[0]), data,
                args.length == 3 ? new File(args[2]) : new File(data.getAbsoluteFile().getParentFile(), "files"));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("School server on " + server.serviceUrl() + " (data " + server.dataFile
                + ", files " + server.filesDir + ")");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- operations

    private void registerOperations() {
        operation("CHK_Parentlogin_Latest", p -> login(p, false));
        operation("CHK_Parentlogin_New", p -> login(p, true));
        operation("Send_OTP_ParentLogin", this::sendLoginOtp);
        operation("GetForgotUserInfo_App", this::forgotPassword);
        operation("GetEmailForUserData_App", this::emailsForUser);
        operation("SentEmailForUserData_App", this::sendUsername);
        operation("ChangepasswordRequest", this::changePassword);
        operation("Get_BranchSettings", p -> branchSettings(pInt(p, "BranchID")));
        operation("Get_StudentProfile", this::studentProfile);
        operation("Get_Student_SiblingsToAdd", this::siblingsToAdd);
        operation("Add_Student_SiblingAccount", this::addSibling);
        operation("Remove_Student_SiblingAccount", this::removeSibling);
        HomeOperations.register(this);
        FilesOperations.register(this);
        ExamsOperations.register(this);
        CommsOperations.register(this);
        FeesOperations.register(this);
        LearningOperations.register(this);
        FormsOperations.register(this);
        StoreOperations.register(this);
        OlderScreensOperations.register(this);
    }

    /**
     * CHK_Parentlogin_Latest (Message = JSON object of the logged-in account) and
     * CHK_Parentlogin_New (Message = JSON array of the account's profile and its linked siblings).
     */
    private String login(Map<String, String> p, boolean profiles) throws IOException {
        JsonObject user = userByName(p(p, "username"));
        if (user == null || !str(user, "Password").equals(p(p, "pwd"))) {
            return status(0, "Invalid Username or Password");
        }
        if (user.has("Active") && !flag(user, "Active")) {
            return status(0, "Your account is inactive. Please contact the school office.");
        }
        JsonObject student = first("Students", "StudentEnrollmentID", str(user, "StudentEnrollmentID"));
        JsonObject branch = branchOf(student);
        JsonObject org = first("Organisations", "OrganisationID", str(branch, "OrganisationID"));
        if (student == null || org == null) {
            return status(0, "No student is linked to this account.");
        }
        int orgId = pInt(p, "OrganisationID");
        if (orgId != 0 && orgId != num(org, "OrganisationID")) {
            return status(0, "This account does not belong to this school.");
        }
        JsonObject app = appSettings();
        String version = p(p, "usercurrentversion");
        if (!version.isEmpty() && compareVersions(version, str(app, "MinimumAppVersion")) < 0) {
            return status(-1, "Version " + version + " is no longer supported. Please upgrade to version "
                    + str(app, "LatestAppVersion") + ".");
        }
        recordDevice(user, p);
        if (profiles) {
            return status(1, gson.toJson(linkedProfiles(student)));
        }
        JsonObject family = first("Families", "FamilyID", str(student, "FamilyID"));
        JsonObject m = new JsonObject();
        m.addProperty("UserID", num(user, "UserID"));
        m.addProperty("StudentEnrollmentID", num(student, "StudentEnrollmentID"));
        m.addProperty("UserTypeID", num(user, "UserTypeID"));
        m.addProperty("OrganisationID", num(org, "OrganisationID"));
        m.addProperty("OrganisationName", str(org, "OrganisationName"));
        m.addProperty("BranchID", num(branch, "BranchID"));
        m.addProperty("BranchLogo_App", url(str(branch, "BranchLogo_App")));
        m.addProperty("FullName", str(student, "FullName"));
        m.addProperty("ischangepwd", passwordExpired(user) ? 1 : 0);
        m.addProperty("IsOTPSecurityEnabled", flag(org, "IsOTPSecurityEnabled"));
        m.addProperty("MaskEmail", flag(org, "MaskEmail"));
        m.addProperty("MaskMobile", flag(org, "MaskMobile"));
        for (String key : new String[] {"FatherName", "FatherPhone", "FatherEmailID", "MotherName", "MotherPhone", "MotherEmailID"}) {
            m.addProperty(key, str(family, key));
        }
        m.addProperty("AppVersion", str(app, "LatestAppVersion"));
        m.addProperty("IsUpgradeAvailable", !version.isEmpty() && compareVersions(version, str(app, "LatestAppVersion")) < 0);
        return status(1, gson.toJson(m));
    }

    /** Send_OTP_ParentLogin: makes an OTP, keeps it in table Otps and answers it (plain text). */
    private String sendLoginOtp(Map<String, String> p) throws IOException {
        JsonObject user = first("Users", "UserID", p(p, "UserID"));
        if (user == null) {
            return "0";
        }
        int length = appSettings().has("OtpLength") ? num(appSettings(), "OtpLength") : 6;
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < length; i++) {
            otp.append(random.nextInt(10));
        }
        JsonObject row = new JsonObject();
        row.addProperty("OtpID", nextId("Otps", "OtpID"));
        row.addProperty("UserID", num(user, "UserID"));
        row.addProperty("StudentEnrollmentID", pInt(p, "StudentEnrollmentID"));
        row.addProperty("OrganisationID", pInt(p, "OrganisationID"));
        row.addProperty("EmailID", p(p, "EmailID"));
        row.addProperty("MobileNumber", p(p, "MobileNumber"));
        row.addProperty("OTP", otp.toString());
        row.addProperty("CreatedOn", now());
        rowsOf("Otps").add(row);
        save();
        return otp.toString();
    }

    /** GetForgotUserInfo_App: sends the password to the family's mobile (rbtntype 1) or e-mail. */
    private String forgotPassword(Map<String, String> p) throws IOException {
        JsonObject user = userByName(p(p, "Usename"));
        if (user == null) {
            return bitMsg(0, "Invalid username");
        }
        boolean byMobile = pInt(p, "rbtntype") == 1;
        String given = p(p, "MobileOrMail");
        JsonObject family = familyOfUser(user);
        String to = byMobile ? matchPhone(family, given) : matchEmail(family, given);
        if (to == null) {
            return bitMsg(0, byMobile ? "The mobile number does not match our records."
                    : "The email address does not match our records.");
        }
        outbox(byMobile ? "SMS" : "Email", to, "Password",
                "Dear parent, the password for " + str(user, "UserName") + " is " + str(user, "Password"), user);
        return bitMsg(1, "Your password has been sent to your registered "
                + (byMobile ? "mobile number " : "email address ") + to + ".");
    }

    /** GetEmailForUserData_App: the parents' e-mails of the students with this mobile and birth date. */
    private String emailsForUser(Map<String, String> p) {
        LocalDate dob = parseDate(p(p, "DOB"));
        JsonArray found = new JsonArray();
        for (JsonObject student : rows("Students")) {
            JsonObject family = first("Families", "FamilyID", str(student, "FamilyID"));
            JsonObject user = first("Users", "StudentEnrollmentID", str(student, "StudentEnrollmentID"));
            if (dob != null && dob.equals(parseDate(str(student, "DateOfBirth")))
                    && matchPhone(family, p(p, "Mobile")) != null && user != null) {
                JsonObject e = new JsonObject();
                e.addProperty("UserID", num(user, "UserID"));
                e.addProperty("FullName", str(student, "FullName"));
                e.addProperty("FatherEmailID", str(family, "FatherEmailID"));
                e.addProperty("MotherEmailID", str(family, "MotherEmailID"));
                found.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("bit", found.size() > 0 ? 1 : 0);
        out.add("data11", found);
        return gson.toJson(out);
    }

    /** SentEmailForUserData_App: mails the username to one of the user's family e-mails. */
    private String sendUsername(Map<String, String> p) throws IOException {
        JsonObject user = first("Users", "UserID", p(p, "Userid"));
        if (user == null) {
            return "Invalid user.";
        }
        String to = matchEmail(familyOfUser(user), p(p, "Email"));
        if (to == null) {
            return "The email address " + p(p, "Email") + " is not registered for this student.";
        }
        outbox("Email", to, "Username", "Dear parent, your username is " + str(user, "UserName"), user);
        return "Your username has been sent to " + to + ".";
    }

    /** ChangepasswordRequest: checks the current password and writes the new one. */
    private String changePassword(Map<String, String> p) throws IOException {
        JsonObject user = userByName(p(p, "username"));
        String newPwd = p(p, "NewPassword");
        if (user == null) {
            return status(0, "Invalid username");
        }
        if (!str(user, "Password").equals(p(p, "CurrentPassword"))) {
            return status(0, "Current password is incorrect");
        }
        if (newPwd.trim().isEmpty()) {
            return status(0, "New password cannot be empty");
        }
        if (!newPwd.equals(p(p, "ConfirmPassword"))) {
            return status(0, "New password and confirm password do not match");
        }
        if (newPwd.equals(str(user, "Password"))) {
            return status(0, "New password must be different from the current password");
        }
        int days = num(first("Organisations", "OrganisationID", str(branchOf(studentOfUser(user)), "OrganisationID")),
                "PasswordExpiryDays");
        user.addProperty("Password", newPwd);
        user.addProperty("MustChangePassword", false);
        user.addProperty("PasswordExpiresOn", days > 0 ? LocalDate.now().plusDays(days).toString() : "");
        save();
        return status(1, "Password changed successfully");
    }

    /** Get_BranchSettings: the branch's row of BranchSettings, file links made absolute. */
    private String branchSettings(int branchId) {
        JsonObject row = first("BranchSettings", "BranchID", String.valueOf(branchId));
        JsonObject out = new JsonObject();
        if (row != null) {
            for (String key : row.keySet()) {
                JsonElement v = row.get(key);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    out.addProperty(key, url(v.getAsString()));
                } else {
                    out.add(key, v.deepCopy());
                }
            }
        }
        return gson.toJson(out);
    }

    /** Get_StudentProfile: [profile] of the user's student ([] for an unknown user). */
    private String studentProfile(Map<String, String> p) {
        JsonArray out = new JsonArray();
        JsonObject student = studentOfUser(first("Users", "UserID", p(p, "UserID")));
        if (student != null) {
            out.add(profile(student));
        }
        return gson.toJson(out);
    }

    /** Get_Student_SiblingsToAdd: the student's family members not yet linked, as profiles. */
    private String siblingsToAdd(Map<String, String> p) {
        JsonObject main = first("Students", "StudentEnrollmentID", p(p, "StudentEnrollmentID"));
        int orgId = pInt(p, "OrganisationID");
        int yearId = pInt(p, "AcademicYearID");
        JsonArray out = new JsonArray();
        if (main == null) {
            return gson.toJson(out);
        }
        for (JsonObject s : where("Students", "FamilyID", str(main, "FamilyID"))) {
            JsonObject section = first("BranchSections", "BranchSectionID", str(s, "BranchSectionID"));
            if (s != main && link(main, s) == null
                    && (orgId <= 0 || orgId == num(branchOf(s), "OrganisationID"))
                    && (yearId <= 0 || yearId == num(section, "AcademicYearID"))) {
                out.add(profile(s));
            }
        }
        return gson.toJson(out);
    }

    /** Add_Student_SiblingAccount: links SiblingStudentEnrollmentID to StudentEnrollmentID. */
    private String addSibling(Map<String, String> p) throws IOException {
        JsonObject main = first("Students", "StudentEnrollmentID", p(p, "StudentEnrollmentID"));
        JsonObject sibling = first("Students", "StudentEnrollmentID", p(p, "SiblingStudentEnrollmentID"));
        if (main == null || sibling == null) {
            return "Student not found.";
        }
        if (main == sibling) {
            return "This account is already yours.";
        }
        if (!str(main, "FamilyID").equals(str(sibling, "FamilyID"))) {
            return str(sibling, "FullName") + " is not a sibling of " + str(main, "FullName") + ".";
        }
        if (link(main, sibling) != null) {
            return str(sibling, "FullName") + " is already added to your accounts.";
        }
        int max = appSettings().has("MaxLinkedAccounts") ? num(appSettings(), "MaxLinkedAccounts") : 4;
        if (1 + where("SiblingLinks", "StudentEnrollmentID", str(main, "StudentEnrollmentID")).size() >= max) {
            return "You can have at most " + max + " accounts.";
        }
        JsonObject row = new JsonObject();
        row.addProperty("StudentEnrollmentID", num(main, "StudentEnrollmentID"));
        row.addProperty("SiblingStudentEnrollmentID", num(sibling, "StudentEnrollmentID"));
        row.addProperty("PackageName", p(p, "PackageName"));
        row.addProperty("CreatedOn", now());
        rowsOf("SiblingLinks").add(row);
        save();
        return str(sibling, "FullName") + " has been added to your accounts.";
    }

    /** Remove_Student_SiblingAccount: deletes the link from StudentEnrollmentID to the sibling. */
    private String removeSibling(Map<String, String> p) throws IOException {
        JsonObject main = first("Students", "StudentEnrollmentID", p(p, "StudentEnrollmentID"));
        JsonObject sibling = first("Students", "StudentEnrollmentID", p(p, "SiblingStudentEnrollmentID"));
        JsonObject link = main == null || sibling == null ? null : link(main, sibling);
        if (link == null) {
            return "This sibling account is not linked.";
        }
        rowsOf("SiblingLinks").remove(link);
        save();
        return str(sibling, "FullName") + " has been removed from your accounts.";
    }

    // ---------------------------------------------------------------- answers built from the tables

    /** The profile of one student, joined from Students, Users, BranchSections, Classes, Branches, ... */
    JsonObject profile(JsonObject student) {
        JsonObject section = first("BranchSections", "BranchSectionID", str(student, "BranchSectionID"));
        JsonObject cls = first("Classes", "ClassID", str(section, "ClassID"));
        JsonObject branch = first("Branches", "BranchID", str(section, "BranchID"));
        JsonObject org = first("Organisations", "OrganisationID", str(branch, "OrganisationID"));
        JsonObject year = first("AcademicYears", "AcademicYearID", str(section, "AcademicYearID"));
        JsonObject family = first("Families", "FamilyID", str(student, "FamilyID"));
        JsonObject user = first("Users", "StudentEnrollmentID", str(student, "StudentEnrollmentID"));
        JsonObject o = new JsonObject();
        o.addProperty("StudentEnrollmentId", num(student, "StudentEnrollmentID"));
        o.addProperty("UserID", num(user, "UserID"));
        o.addProperty("UserTypeID", num(user, "UserTypeID"));
        o.addProperty("FullName", str(student, "FullName"));
        o.addProperty("StudentEnrollmentCode", str(student, "StudentEnrollmentCode"));
        o.addProperty("StudentReferencesCode", str(student, "StudentReferencesCode"));
        o.addProperty("DateOfBirth", shownDate(str(student, "DateOfBirth")));
        o.addProperty("DOJ", shownDate(str(student, "DateOfJoining")));
        o.addProperty("Gender", str(student, "Gender"));
        o.addProperty("BloodGroup", str(student, "BloodGroup"));
        o.addProperty("AadhaarNumber", str(student, "AadhaarNumber"));
        o.addProperty("PhotoUpload", url(str(student, "PhotoUpload")));
        o.addProperty("TransportInfo", str(student, "TransportInfo"));
        o.addProperty("BusDriverName", str(student, "BusDriverName"));
        o.addProperty("BusDriverContactNo", str(student, "BusDriverContactNo"));
        o.addProperty("StudentGUID", str(student, "StudentGUID"));
        o.addProperty("IsAllMenus", !student.has("IsAllMenus") || flag(student, "IsAllMenus"));
        o.addProperty("FatherName", str(family, "FatherName"));
        o.addProperty("MotherName", str(family, "MotherName"));
        o.addProperty("FatherPhone", str(family, "FatherPhone"));
        o.addProperty("FatherEmailID", str(family, "FatherEmailID"));
        o.addProperty("MotherPhone", str(family, "MotherPhone"));
        o.addProperty("MotherEmailID", str(family, "MotherEmailID"));
        o.addProperty("Address", str(family, "Address"));
        o.addProperty("ClassID", num(section, "ClassID"));
        o.addProperty("ClassName", str(cls, "ClassName"));
        o.addProperty("ClassGroupName", str(cls, "ClassGroupName"));
        o.addProperty("BranchSectionID", num(section, "BranchSectionID"));
        o.addProperty("Section", str(section, "Section"));
        o.addProperty("ClassTeacherName", str(section, "ClassTeacherName"));
        o.addProperty("AcademicYearID", num(year, "AcademicYearID"));
        o.addProperty("AcademicYear", str(year, "AcademicYear"));
        o.addProperty("BranchID", num(branch, "BranchID"));
        o.addProperty("BranchName", str(branch, "BranchName"));
        o.addProperty("BranchAddress", str(branch, "BranchAddress"));
        o.addProperty("BranchGUID", str(branch, "BranchGUID"));
        o.addProperty("LocationID", num(branch, "LocationID"));
        o.addProperty("LocationName", str(branch, "LocationName"));
        for (String key : new String[] {"FacebookURL", "LinkedInURL", "InstagramURL", "TwitterURL", "YouTubeURL", "BranchWebsiteUrl"}) {
            o.addProperty(key, str(branch, key));
        }
        o.addProperty("OrganisationID", num(org, "OrganisationID"));
        o.addProperty("OrganisationName", str(org, "OrganisationName"));
        o.addProperty("OrgGUID", str(org, "OrgGUID"));
        return o;
    }

    /** The student's own profile first, then the profiles of the siblings linked to it. */
    private JsonArray linkedProfiles(JsonObject main) {
        JsonArray out = new JsonArray();
        out.add(profile(main));
        for (JsonObject l : where("SiblingLinks", "StudentEnrollmentID", str(main, "StudentEnrollmentID"))) {
            JsonObject sibling = first("Students", "StudentEnrollmentID", str(l, "SiblingStudentEnrollmentID"));
            if (sibling != null) {
                out.add(profile(sibling));
            }
        }
        return out;
    }

    private String status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return gson.toJson(o);
    }

    private String bitMsg(int bit, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("bit", bit);
        o.addProperty("msg", msg);
        return gson.toJson(o);
    }

    JsonObject appSettings() {
        List<JsonObject> rows = rows("AppSettings");
        return rows.isEmpty() ? new JsonObject() : rows.get(0);
    }

    JsonObject userByName(String name) {
        for (JsonObject u : rows("Users")) {
            if (!name.isEmpty() && str(u, "UserName").equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    JsonObject studentOfUser(JsonObject user) {
        return user == null ? null : first("Students", "StudentEnrollmentID", str(user, "StudentEnrollmentID"));
    }

    JsonObject familyOfUser(JsonObject user) {
        return first("Families", "FamilyID", str(studentOfUser(user), "FamilyID"));
    }

    JsonObject branchOf(JsonObject student) {
        JsonObject section = first("BranchSections", "BranchSectionID", str(student, "BranchSectionID"));
        return first("Branches", "BranchID", str(section, "BranchID"));
    }

    private JsonObject link(JsonObject main, JsonObject sibling) {
        for (JsonObject l : where("SiblingLinks", "StudentEnrollmentID", str(main, "StudentEnrollmentID"))) {
            if (str(l, "SiblingStudentEnrollmentID").equals(str(sibling, "StudentEnrollmentID"))) {
                return l;
            }
        }
        return null;
    }

    private static boolean passwordExpired(JsonObject user) {
        String until = str(user, "PasswordExpiresOn");
        LocalDate date = parseDate(until);
        return flag(user, "MustChangePassword") || (date != null && LocalDate.now().isAfter(date));
    }

    /** The family's phone that equals the given one (digits only), or null. */
    private static String matchPhone(JsonObject family, String phone) {
        String given = phone.replaceAll("\\D", "");
        for (String key : new String[] {"FatherPhone", "MotherPhone"}) {
            String have = str(family, key);
            if (!given.isEmpty() && have.replaceAll("\\D", "").equals(given)) {
                return have;
            }
        }
        return null;
    }

    /** The family's e-mail that equals the given one (ignoring case), or null. */
    private static String matchEmail(JsonObject family, String email) {
        for (String key : new String[] {"FatherEmailID", "MotherEmailID"}) {
            String have = str(family, key);
            if (!email.trim().isEmpty() && have.equalsIgnoreCase(email.trim())) {
                return have;
            }
        }
        return null;
    }

    private void recordDevice(JsonObject user, Map<String, String> p) throws IOException {
        String deviceId = p(p, "device_id");
        if (deviceId.isEmpty()) {
            return;
        }
        JsonObject row = first("Devices", "DeviceID", deviceId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("DeviceID", deviceId);
            rowsOf("Devices").add(row);
        }
        row.addProperty("UserID", num(user, "UserID"));
        row.addProperty("DeviceToken", p(p, "device_token"));
        row.addProperty("DeviceType", p(p, "device_type"));
        row.addProperty("AppVersion", p(p, "usercurrentversion"));
        row.addProperty("PackageName", p(p, "packagename"));
        row.addProperty("LastLogin", now());
        save();
    }

    private void outbox(String channel, String to, String subject, String body, JsonObject user) throws IOException {
        JsonObject row = new JsonObject();
        row.addProperty("MessageID", nextId("Outbox", "MessageID"));
        row.addProperty("Channel", channel);
        row.addProperty("To", to);
        row.addProperty("Subject", subject);
        row.addProperty("Body", body);
        row.addProperty("UserID", num(user, "UserID"));
        row.addProperty("CreatedOn", now());
        rowsOf("Outbox").add(row);
        save();
    }

    /** A data path "/files/..." becomes a URL on this server; anything else is kept as it is. */
    String url(String value) {
        return value.startsWith("/files/") ? baseUrl() + value : value;
    }

    // ---------------------------------------------------------------- data tables

    JsonArray rowsOf(String table) {
        JsonElement e = data.get(table);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(table, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rowsOf(table)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Rows whose column key has the text value (numbers and strings compare by their text). */
    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (!value.isEmpty() && str(row, key).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    JsonObject first(String table, String key, String value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            max = Math.max(max, num(row, key));
        }
        return max + 1;
    }

    synchronized void save() throws IOException {
        File tmp = new File(dataFile.getPath() + ".tmp");
        try (Writer out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
            new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeNulls().create().toJson(data, out);
        }
        Files.move(tmp.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject row, String key) {
        try {
            return new java.math.BigDecimal(str(row, key).trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject row, String key) {
        String s = str(row, key).trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    static String p(Map<String, String> params, String name) {
        String v = params.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    v = e.getValue();
                }
            }
        }
        return v == null ? "" : v;
    }

    static int pInt(Map<String, String> params, String name) {
        try {
            return Integer.parseInt(p(params, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Numeric comparison of dotted versions ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) {
                return Long.compare(u, v);
            }
        }
        return 0;
    }

    /** Dates in the data are yyyy-MM-dd; requests may also send M/d/yyyy (with an optional time). */
    static LocalDate parseDate(String s) {
        String t = s.trim().split(" ")[0];
        for (String pattern : new String[] {"yyyy-MM-dd", "M/d/yyyy"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(pattern));
            } catch (Exception ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    static String shownDate(String s) {
        LocalDate d = parseDate(s);
        return d == null ? s : d.format(SHOWN_DATE);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    // ---------------------------------------------------------------- HTTP

    private void handleSoap(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equalsIgnoreCase("GET")) {
            String list;
            synchronized (this) {
                list = String.join("\n", operations.keySet()) + "\n";
            }
            send(ex, 200, "text/plain; charset=utf-8", list.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!ex.getRequestMethod().equalsIgnoreCase("POST")) {
            send(ex, 405, "text/plain; charset=utf-8", "POST a SOAP envelope\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String envNs = SOAP11;
        String op = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            Element envelope = doc.getDocumentElement();
            if (SOAP12.equals(envelope.getNamespaceURI())) {
                envNs = SOAP12;
            }
            Element opElement = firstChild(firstChild(envelope, "Body"), null);
            if (opElement == null) {
                throw new IllegalArgumentException("The SOAP Body holds no operation");
            }
            op = opElement.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = opElement.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String result;
            synchronized (this) {
                callLog.add(new Object[] {op, params});
                Operation handler = operations.get(op);
                if (handler == null) {
                    throw new UnsupportedOperationException("Unknown operation " + op);
                }
                result = handler.answer(params);
            }
            if (result == null || result.isEmpty()) {
                result = "0";
            }
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs
                    + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<soap:Body><" + op + "Response xmlns=\"" + TEMPURI + "\"><" + op + "Result>" + escape(result)
                    + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>";
            send(ex, 200, contentType(envNs), xml.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            String why = escape(e.getMessage() == null ? e.toString() : e.getMessage());
            String fault = envNs.equals(SOAP12)
                    ? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                            + "<soap:Text xml:lang=\"en\">" + why + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + why + "</faultstring></soap:Fault>";
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs
                    + "\"><soap:Body>" + fault + "</soap:Body></soap:Envelope>";
            send(ex, 500, contentType(envNs), xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String rel = ex.getRequestURI().getPath().substring("/files/".length());
        File file = new File(filesDir, rel).getCanonicalFile();
        boolean inside = file.getPath().startsWith(filesDir.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile() || !(ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD"))) {
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + rel + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentTypeOf(file.getName()), Files.readAllBytes(file.toPath()));
    }

    static String contentTypeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "pdf": return "application/pdf";
            case "json": return "application/json; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            default: return "application/octet-stream";
        }
    }

    private static Element firstChild(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String contentType(String envNs) {
        return (envNs.equals(SOAP12) ? "application/soap+xml" : "text/xml") + "; charset=utf-8";
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                default:
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        b.append(c);
                    }
            }
        }
        return b.toString();
    }

    /** Sends a whole response (HEAD gets the headers only). */
    public static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
