// Local stand-in for the school's backend: the operations of the messages, teacher chat, group
// conversation, notification, transport and event calendar screens, answered from the data tables
// and the request's parameters; sends and likes are written back to the tables.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables (dates yyyy-MM-dd, times yyyy-MM-ddTHH:mm:ss):
 * Staff (StaffUserID, StaffCode, StaffCode1, StaffName, PhotoUpload) with SectionTeachers
 * (BranchSectionID, AcademicYearID, StaffUserID, Type, SubjectName);
 * ParentMessages (MessageID, UserID, Subject, Message, MessageFrom, SenderNumber, CreatedOn: school
 * messages to a parent account); SmsMessages (SMSID, StudentEnrollmentID, Message, SentOn);
 * InboxMessages (MessageID, FromUserID, ToUserID, Subject, Message, CreatedOn,
 * ReplyOrForwardedMessageID, FileName, FilePath: the parent-teacher threads; a user id is a
 * Users.UserID or a Staff.StaffUserID, and a user is addressed by code: the staff code or the
 * parent's user name);
 * StudentNotifications (NotificationID, UserID, Category General/Attendance/Transport,
 * NotificationType, NotificationMessage, CreatedOn); TransportGpsNotifications
 * (StudentEnrollmentID, Message, CreatedOn); TransportAssignments (AssignID,
 * StudentEnrollmentID, Type, BusRouteID, BusRouteName, BusNumber, BusPickupPlace, BusPickupTime and
 * BusDropTime HH:mm, BusDriverName, BusDriverContactNo, Teacherincharge1mobileno,
 * Teacherincharge2mobileno, TrackURL; the pickup leg first);
 * ConversationGroups (SchoolChatGroupID, OrganisationID, BranchID, AcademicYearID, ClassIDs
 * [ids], SchoolChatGroupName, CreatedBy, IsRestricted) with ConversationTopics
 * (SchoolConversationTopicID, SchoolChatGroupID, SchoolConversationTopicName, TopicDescription,
 * PostedByStaffUserID or PostedByStudentEnrollmentID, CreatedOn, docs [{FileName, FilePath}]),
 * ConversationComments (SchoolConversationCommentID, SchoolConversationTopicID,
 * StudentEnrollmentID, UserID, Comments, CreatedOn, FileName, FilePath), ConversationLikes
 * (SchoolConversationTopicID, StudentEnrollmentID, UserID, CreatedOn) and
 * ConversationCommentLikes (SchoolConversationCommentID, StudentEnrollmentID, UserID, CreatedOn);
 * EventTypes (EventTypeID, OrganisationID, EventTypeName, IsAcademicRelated); CalendarEvents
 * (EventID, OrganisationID, BranchID and ClassID (0 = all), AcademicYearID, Title, Description,
 * Location, EventDate, IsHoliday, EventTypeID, FileName, FilePath); MonthlyEvents
 * (MonthlyEventID, OrganisationID, BranchID, ClassIDs [ids] (empty = all), AcademicYearID,
 * EventTypeID, EventName, EventDate, FilePath).
 * File paths starting with /files/ are answered as addresses on this server; uploaded files are
 * kept under files/uploads/.
 */
final class CommsOperations {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /**
     * Every formatter fixes Locale.US so month abbreviations and the AM/PM marker stay in English
     * whatever the host locale is.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.US);
    /**
     * The hh in this pattern is a 12-hour clock, so a stored time of 14:05:00 is shown as "02:05
     * PM" after the day, month and year.
     */
    private static final DateTimeFormatter DAY_TIME_AMPM = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.US);

    /**
     * Only the static members are used; no instance is ever created.
     */
    private CommsOperations() {
    }

    /**
     * Binds each operation name to a lambda that reads that operation's request parameters and
     * returns a JSON text. The two multipart uploads are bound by path instead, because they have
     * to read the raw request body. The paging bounds go through pLong, so a missing or
     * non-numeric bound becomes 0, which the handlers treat as not set.
     */
    static void register(SchoolServer s) {
        s.operation("GET_SMSToStudent", p -> smsMessages(s, SchoolServer.pInt(p, "StudentEnrollmentID")));
        s.operation("Parent_get_messages", p -> parentMessages(s, SchoolServer.pInt(p, "UserId"),
                pLong(p, "MinMessageID"), pLong(p, "MaxMessageID")));
        s.operation("GeClassTeacherAndSubjectTeachers", p -> classTeachers(s, SchoolServer.pInt(p, "BranchSectionID"),
                SchoolServer.pInt(p, "AcademicYearID"), SchoolServer.pInt(p, "StudentUserID")));
        s.operation("GetInBoxMessages", p -> inbox(s, SchoolServer.pInt(p, "UserId"), SchoolServer.pInt(p, "ToID")));
        // A compose passes replyTo 0, so send() skips the check that the replied-to message
        // exists.
        s.operation("ComposeMessage", p -> send(s, SchoolServer.pInt(p, "UserId"), SchoolServer.p(p, "To"),
                SchoolServer.p(p, "Subject"), SchoolServer.p(p, "Message"), 0));
        // For a reply, the recipient is read from the ToID parameter as a code (a staff code or a
        // user name) and resolved in send(). It is not read as a numeric id.
        s.operation("ReplyMessage", p -> send(s, SchoolServer.pInt(p, "UserId"), SchoolServer.p(p, "ToID"),
                SchoolServer.p(p, "Subject"), SchoolServer.p(p, "Message"), SchoolServer.pInt(p, "MessageID")));
        s.operation("Get_StudentNotifications", p -> notifications(s, SchoolServer.pInt(p, "UserID")));
        s.operation("GetTransportNotifications_GPS", p -> gpsNotifications(s, SchoolServer.pInt(p, "StudentEnrollmentID")));
        s.operation("GetStudentTransportInfo_App", p -> transportInfo(s, SchoolServer.pInt(p, "StudentEnrollmentID")));
        s.operation("GET_SchoolConversationGroups", p -> groups(s, SchoolServer.pInt(p, "StudentEnrollmentID"),
                SchoolServer.pInt(p, "AcademicYearID")));
        s.operation("GET_SchoolConversationTopics", p -> topics(s, SchoolServer.pInt(p, "SchoolChatGroupID")));
        s.operation("GET_SchoolConversationTopics_View", p -> topicView(s, SchoolServer.pInt(p, "SchoolConversationTopicID"),
                SchoolServer.pInt(p, "StudentEnrollmentID")));
        // Both like operations share like(). The table name alone decides whether the liked row
        // must exist among the topics or among the comments.
        s.operation("SAVE_SchoolConversationLikes", p -> like(s, "ConversationLikes", "SchoolConversationTopicID",
                SchoolServer.pInt(p, "SchoolConversationTopicID"), p));
        s.operation("SAVE_SchoolConversationCommentLikes", p -> like(s, "ConversationCommentLikes", "SchoolConversationCommentID",
                SchoolServer.pInt(p, "SchoolConversationCommentID"), p));
        s.operation("GET_SchoolConversationLikes", p -> likers(s, "ConversationLikes", "SchoolConversationTopicID",
                SchoolServer.pInt(p, "SchoolConversationTopicID")));
        s.operation("GET_SchoolConversationCommentLikes", p -> likers(s, "ConversationCommentLikes", "SchoolConversationCommentID",
                SchoolServer.pInt(p, "SchoolConversationCommentID")));
        s.operation("Get_EventsList", p -> calendarEvents(s, SchoolServer.pInt(p, "StudentEnrollmentID"),
                SchoolServer.pInt(p, "AcademicYearID")));
        s.operation("get_EventTypes", p -> eventTypes(s, SchoolServer.pInt(p, "OrganisationID")));
        s.operation("get_MonthlyEventsList", p -> monthlyEvents(s, SchoolServer.pInt(p, "StudentEnrollmentID"),
                pLong(p, "MinID"), pLong(p, "MaxID"), SchoolServer.pInt(p, "EventTypeID")));
        // The boolean picks saveComment (true) or saveTopic (false) inside upload().
        s.route("/api/MAppParentAPI/SaveSchoolConversationComment", ex -> upload(s, ex, true));
        s.route("/api/MAppParentAPI/SaveSchoolConversationTopic", ex -> upload(s, ex, false));
    }

    // ---------------------------------------------------------------- messages

    /** GET_SMSToStudent: [{SMSID, Message, CreatedDate}] of the student, newest first. */
    static String smsMessages(SchoolServer s, int studentId) {
        JsonArray out = new JsonArray();
        // Rows are ordered by descending SMSID, not by SentOn, so the order of the ids decides
        // what "newest" means.
        for (JsonObject m : newestFirst(s.where("SmsMessages", "StudentEnrollmentID", String.valueOf(studentId)), "SMSID")) {
            JsonObject o = new JsonObject();
            o.addProperty("SMSID", SchoolServer.num(m, "SMSID"));
            o.addProperty("Message", SchoolServer.str(m, "Message"));
            // SentOn has to be an ISO local date-time, or time() throws and the whole answer
            // fails.
            o.addProperty("CreatedDate", time(SchoolServer.str(m, "SentOn")).format(DAY_TIME_AMPM));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * Parent_get_messages: the school's messages to the account: those older than MinMessageID
     * when it is set, else those newer than MaxMessageID when it is set, else all; as
     * [{MessageID, Subject, Message, CreatedDate dd MMM yyyy, MessageFROM, To, FROM,
     * ReplyOrForwardedMessageID}].
     */
    static String parentMessages(SchoolServer s, int userId, long minId, long maxId) {
        // The account row is read only to fill each message's "To" field with its UserName.
        JsonObject user = s.first("Users", "UserID", String.valueOf(userId));
        JsonArray out = new JsonArray();
        for (JsonObject m : newestFirst(s.where("ParentMessages", "UserID", String.valueOf(userId)), "MessageID")) {
            int id = SchoolServer.num(m, "MessageID");
            // Paging: when minId > 0, only ids below it are kept (an older page). Otherwise, when
            // maxId > 0, only ids above it are kept (newer messages). If both are 0 or less,
            // everything is kept. For example, minId 50 gives 49, 48 and so on, while minId 0 with
            // maxId 50 gives 51 and up. When both are set, minId takes precedence.
            if ((minId > 0 && id >= minId) || (minId <= 0 && maxId > 0 && id <= maxId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("MessageID", id);
            o.addProperty("Subject", SchoolServer.str(m, "Subject"));
            o.addProperty("Message", SchoolServer.str(m, "Message"));
            o.addProperty("CreatedDate", time(SchoolServer.str(m, "CreatedOn")).format(DAY));
            o.addProperty("MessageFROM", SchoolServer.str(m, "MessageFrom"));
            o.addProperty("To", SchoolServer.str(user, "UserName"));
            o.addProperty("FROM", SchoolServer.str(m, "SenderNumber"));
            // ParentMessages rows carry no reply link, so this field is always the string "0".
            o.addProperty("ReplyOrForwardedMessageID", "0");
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * GeClassTeacherAndSubjectTeachers: the teachers of the section in the year, as [{staffname,
     * SubjectName, Type, StaffCode1, StaffCode, BranchSectionID, UserID, photo_url, MessagesCount}];
     * MessagesCount is the number of messages the teacher sent to this account.
     */
    static String classTeachers(SchoolServer s, int sectionId, int yearId, int userId) {
        JsonArray out = new JsonArray();
        // SectionTeachers is filtered by section here, and the academic year is compared inside
        // the loop.
        for (JsonObject t : s.where("SectionTeachers", "BranchSectionID", String.valueOf(sectionId))) {
            JsonObject staff = s.first("Staff", "StaffUserID", SchoolServer.str(t, "StaffUserID"));
            // A section-teacher row is dropped when its StaffUserID has no Staff row or its year
            // differs from the requested one.
            if (staff == null || SchoolServer.num(t, "AcademicYearID") != yearId) {
                continue;
            }
            int staffId = SchoolServer.num(staff, "StaffUserID");
            int count = 0;
            // Counts every InboxMessages row from this teacher to the account, read or not. For
            // example, three rows with FromUserID = staffId and ToUserID = userId give "3".
            for (JsonObject m : s.where("InboxMessages", "FromUserID", String.valueOf(staffId))) {
                if (SchoolServer.num(m, "ToUserID") == userId) {
                    count++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("staffname", SchoolServer.str(staff, "StaffName"));
            o.addProperty("SubjectName", SchoolServer.str(t, "SubjectName"));
            o.addProperty("Type", SchoolServer.str(t, "Type"));
            o.addProperty("StaffCode1", SchoolServer.str(staff, "StaffCode1"));
            o.addProperty("StaffCode", SchoolServer.str(staff, "StaffCode"));
            // BranchSectionID echoes the requested section; UserID is the teacher's StaffUserID,
            // which the inbox and send calls use as the other party's id.
            o.addProperty("BranchSectionID", sectionId);
            o.addProperty("UserID", staffId);
            o.addProperty("photo_url", s.url(SchoolServer.str(staff, "PhotoUpload")));
            // The count is written as a JSON string, while UserID above is written as a number.
            o.addProperty("MessagesCount", String.valueOf(count));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * GetInBoxMessages: the thread between the account (UserId) and the teacher (ToID), as [{From
     * (sender's code), IsReply, Message, MessageFrom (sender's name), MessageID,
     * ReplyOrForwardedMessageID, Subject, To, CreatedDate dd MMM yyyy HH:mm, FromId, ReplyMessage
     * (the text replied to), FileName, FilePath}].
     */
    static String inbox(SchoolServer s, int userId, int otherId) {
        // The whole InboxMessages table is scanned, keeping messages in either direction between
        // the two ids. Messages with any third party are excluded.
        List<JsonObject> thread = new ArrayList<>();
        for (JsonObject m : s.rows("InboxMessages")) {
            int from = SchoolServer.num(m, "FromUserID");
            int to = SchoolServer.num(m, "ToUserID");
            if ((from == userId && to == otherId) || (from == otherId && to == userId)) {
                thread.add(m);
            }
        }
        // The thread is sorted by ascending MessageID, oldest first, unlike the newest-first lists
        // elsewhere in this class.
        thread.sort(Comparator.comparingInt(m -> SchoolServer.num(m, "MessageID")));
        JsonArray out = new JsonArray();
        for (JsonObject m : thread) {
            int replyTo = SchoolServer.num(m, "ReplyOrForwardedMessageID");
            // The replied-to message is looked up by id anywhere in the table, not only within
            // this thread. ReplyMessage is "" when there is no link or the linked row is missing.
            JsonObject original = replyTo > 0 ? s.first("InboxMessages", "MessageID", String.valueOf(replyTo)) : null;
            JsonObject o = new JsonObject();
            // From and To are addressing codes from codeOf, while FromId keeps the sender's
            // numeric id.
            o.addProperty("From", codeOf(s, SchoolServer.num(m, "FromUserID")));
            o.addProperty("IsReply", replyTo > 0 ? "true" : "false");
            o.addProperty("Message", SchoolServer.str(m, "Message"));
            // A teacher's name comes from Staff; for a parent account, nameOf builds "Parent of "
            // plus the student's name.
            o.addProperty("MessageFrom", nameOf(s, SchoolServer.num(m, "FromUserID")));
            o.addProperty("MessageID", SchoolServer.num(m, "MessageID"));
            o.addProperty("ReplyOrForwardedMessageID", String.valueOf(replyTo));
            o.addProperty("Subject", SchoolServer.str(m, "Subject"));
            o.addProperty("To", codeOf(s, SchoolServer.num(m, "ToUserID")));
            // The stored CreatedOn must be ISO; it is shown on a 24-hour clock, for example 14:05.
            o.addProperty("CreatedDate", time(SchoolServer.str(m, "CreatedOn")).format(DAY_TIME));
            o.addProperty("FromId", SchoolServer.num(m, "FromUserID"));
            o.addProperty("ReplyMessage", original == null ? "" : SchoolServer.str(original, "Message"));
            o.addProperty("FileName", SchoolServer.str(m, "FileName"));
            // Attachment paths go through s.url so that paths stored under /files/ reach the app
            // as addresses on this server.
            o.addProperty("FilePath", s.url(SchoolServer.str(m, "FilePath")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * ComposeMessage and ReplyMessage: writes a message from the account to the user with the
     * given code (a reply names the message it answers); "1" when sent, "0" for an unknown
     * sender, recipient or replied message, or an empty text.
     */
    static String send(SchoolServer s, int fromId, String toCode, String subject, String message, int replyTo)
            throws IOException {
        // The recipient code is resolved first; 0 means no staff code or user name matched.
        int toId = userIdOf(s, toCode);
        // A message made only of spaces is rejected, but a message that passes is stored
        // untrimmed. A reply must name an existing InboxMessages row; a compose (replyTo 0) skips
        // that lookup.
        if (s.first("Users", "UserID", String.valueOf(fromId)) == null || toId == 0 || message.trim().isEmpty()
                || (replyTo > 0 && s.first("InboxMessages", "MessageID", String.valueOf(replyTo)) == null)) {
            return "0";
        }
        JsonObject row = new JsonObject();
        // The id comes from nextId on the MessageID column of the same table the row is added to.
        row.addProperty("MessageID", s.nextId("InboxMessages", "MessageID"));
        row.addProperty("FromUserID", fromId);
        row.addProperty("ToUserID", toId);
        row.addProperty("Subject", subject);
        row.addProperty("Message", message);
        row.addProperty("CreatedOn", SchoolServer.now());
        row.addProperty("ReplyOrForwardedMessageID", replyTo);
        // A message sent this way never has an attachment, so FileName and FilePath are stored
        // empty.
        row.addProperty("FileName", "");
        row.addProperty("FilePath", "");
        // The row is added to the array rowsOf returns and then save() is called. like() and the
        // upload saves follow the same add-then-save order.
        s.rowsOf("InboxMessages").add(row);
        s.save();
        return "1";
    }

    // ---------------------------------------------------------------- notifications and transport

    /** Get_StudentNotifications: {General, Attendance, Transport: [{CreatedDate, NotificationMessage, CreatedDate1, NotificationType}]}. */
    static String notifications(SchoolServer s, int userId) {
        // A LinkedHashMap keeps the output keys in the order General, Attendance, Transport. All
        // three keys are present even when they are empty arrays.
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (String c : new String[] {"General", "Attendance", "Transport"}) {
            byCategory.put(c, new JsonArray());
        }
        for (JsonObject n : newestFirst(s.where("StudentNotifications", "UserID", String.valueOf(userId)), "NotificationID")) {
            // Rows whose Category is not one of the three names are skipped and appear nowhere in
            // the answer.
            JsonArray list = byCategory.get(SchoolServer.str(n, "Category"));
            if (list == null) {
                continue;
            }
            LocalDateTime at = time(SchoolServer.str(n, "CreatedOn"));
            JsonObject o = new JsonObject();
            // CreatedDate is LocalDateTime.toString(), which drops zero seconds: a stored 14:05:00
            // comes out as the ISO text ending T14:05. CreatedDate1 gives the same moment as
            // "02:05 PM" after the date.
            o.addProperty("CreatedDate", at.toString());
            o.addProperty("NotificationMessage", SchoolServer.str(n, "NotificationMessage"));
            o.addProperty("CreatedDate1", at.format(DAY_TIME_AMPM));
            o.addProperty("NotificationType", SchoolServer.str(n, "NotificationType"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        byCategory.forEach(out::add);
        return GSON.toJson(out);
    }

    /** GetTransportNotifications_GPS: [{CreatedDate, message}] of the student, newest first. */
    static String gpsNotifications(SchoolServer s, int studentId) {
        List<JsonObject> rows = s.where("TransportGpsNotifications", "StudentEnrollmentID", String.valueOf(studentId));
        // The sort compares the CreatedOn strings in reverse. Fixed-width ISO date-times sort as
        // text in time order, so the latest comes first.
        rows.sort(Comparator.comparing((JsonObject r) -> SchoolServer.str(r, "CreatedOn")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("CreatedDate", time(SchoolServer.str(n, "CreatedOn")).format(DAY_TIME_AMPM));
            o.addProperty("message", SchoolServer.str(n, "Message"));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GetStudentTransportInfo_App: the student's transport legs, pickup first, with the tracking page's address. */
    static String transportInfo(SchoolServer s, int studentId) {
        JsonArray out = new JsonArray();
        // The rows are kept in table order with no sort, so the pickup-first order depends on how
        // the table is stored.
        for (JsonObject a : s.where("TransportAssignments", "StudentEnrollmentID", String.valueOf(studentId))) {
            // deepCopy lets the field removal and the TrackURL rewrite below change only the
            // answer, not the stored row.
            JsonObject o = a.deepCopy();
            o.remove("StudentEnrollmentID");
            // addProperty replaces the copied TrackURL with its s.url form.
            o.addProperty("TrackURL", s.url(SchoolServer.str(a, "TrackURL")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- group conversations

    /** GET_SchoolConversationGroups: the groups of the student's branch and class in the year. */
    static String groups(SchoolServer s, int studentId, int yearId) {
        // The student leads to a section; a missing student or section gives [].
        JsonObject student = s.first("Students", "StudentEnrollmentID", String.valueOf(studentId));
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        JsonArray out = new JsonArray();
        if (section == null) {
            return GSON.toJson(out);
        }
        for (JsonObject g : s.rows("ConversationGroups")) {
            List<Integer> classes = ids(g, "ClassIDs");
            // A group is listed only if it matches the year and the section's branch and its
            // ClassIDs contain the section's class. An empty ClassIDs list therefore never matches
            // here, unlike in monthlyEvents.
            if (SchoolServer.num(g, "AcademicYearID") != yearId || SchoolServer.num(g, "BranchID") != SchoolServer.num(section, "BranchID")
                    || !classes.contains(SchoolServer.num(section, "ClassID"))) {
                continue;
            }
            List<String> names = new ArrayList<>();
            // Class names follow the order of the ClassIDs array and are joined with ", " into
            // Classes.
            for (int c : classes) {
                names.add(SchoolServer.str(s.first("Classes", "ClassID", String.valueOf(c)), "ClassName"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("SchoolChatGroupID", SchoolServer.num(g, "SchoolChatGroupID"));
            o.addProperty("CreatedBy", SchoolServer.str(g, "CreatedBy"));
            o.addProperty("SchoolChatGroupName", SchoolServer.str(g, "SchoolChatGroupName"));
            o.addProperty("IsRestricted", SchoolServer.flag(g, "IsRestricted"));
            // NoOfPosts counts every topic of the group, whoever posted it.
            o.addProperty("NoOfPosts", s.where("ConversationTopics", "SchoolChatGroupID", SchoolServer.str(g, "SchoolChatGroupID")).size());
            o.addProperty("Classes", String.join(", ", names));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_SchoolConversationTopics: the group's topics, newest first, with their poster and counts. */
    static String topics(SchoolServer s, int groupId) {
        JsonArray out = new JsonArray();
        // Topics are ordered by descending topic id.
        for (JsonObject t : newestFirst(s.where("ConversationTopics", "SchoolChatGroupID", String.valueOf(groupId)),
                "SchoolConversationTopicID")) {
            // The poster card gives a teacher card when PostedByStaffUserID names a Staff row,
            // otherwise the posting student's card.
            JsonObject poster = poster(s, t);
            JsonObject o = new JsonObject();
            o.addProperty("SchoolConversationTopicID", SchoolServer.num(t, "SchoolConversationTopicID"));
            o.addProperty("SchoolConversationTopicName", SchoolServer.str(t, "SchoolConversationTopicName"));
            o.addProperty("TopicDescription", SchoolServer.str(t, "TopicDescription"));
            o.addProperty("CreatedDate", time(SchoolServer.str(t, "CreatedOn")).format(DAY_TIME_AMPM));
            o.addProperty("Name", SchoolServer.str(poster, "FullName"));
            // The card's PhotoUpload has already been passed through s.url, so it is not converted
            // again here.
            o.addProperty("Photo", SchoolServer.str(poster, "PhotoUpload"));
            o.addProperty("UserDetails", SchoolServer.str(poster, "ClassName"));
            o.addProperty("UserTypeID", SchoolServer.num(poster, "UserTypeID"));
            // Both counts take the whole related table rows for this topic; the comment count
            // includes every student's comments.
            o.addProperty("NoOfLikes", likesOf(s, "ConversationLikes", "SchoolConversationTopicID", t).size());
            o.addProperty("NoOfComments", commentsOf(s, t).size());
            o.add("docs", docs(s, t));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** GET_SchoolConversationTopics_View: [the topic] with its attachments, comments and this student's likes. */
    static String topicView(SchoolServer s, int topicId, int studentId) {
        // An unknown topic gives an empty array; a known one gives an array holding exactly one
        // object.
        JsonObject t = s.first("ConversationTopics", "SchoolConversationTopicID", String.valueOf(topicId));
        JsonArray out = new JsonArray();
        if (t == null) {
            return GSON.toJson(out);
        }
        JsonObject poster = poster(s, t);
        JsonObject o = new JsonObject();
        o.addProperty("SchoolConversationTopicID", topicId);
        o.addProperty("SchoolConversationTopicName", SchoolServer.str(t, "SchoolConversationTopicName"));
        o.addProperty("TopicDescription", SchoolServer.str(t, "TopicDescription"));
        o.addProperty("CreatedDate", time(SchoolServer.str(t, "CreatedOn")).format(DAY_TIME_AMPM));
        o.addProperty("FullName", SchoolServer.str(poster, "FullName"));
        o.addProperty("ClassName", SchoolServer.str(poster, "ClassName"));
        o.addProperty("PhotoUpload", SchoolServer.str(poster, "PhotoUpload"));
        List<JsonObject> likes = likesOf(s, "ConversationLikes", "SchoolConversationTopicID", t);
        o.addProperty("NoOfLikes", likes.size());
        // True when any like row of this topic carries the requesting StudentEnrollmentID.
        o.addProperty("IsStudentLiked", likedBy(likes, studentId));
        List<JsonObject> comments = commentsOf(s, t);
        o.addProperty("NoOfComments", comments.size());
        o.add("docs", docs(s, t));
        JsonArray commentsOut = new JsonArray();
        // commentsOf orders comments oldest first, by ascending comment id.
        for (JsonObject c : comments) {
            // The author card comes from the comment's StudentEnrollmentID; the comment's UserID
            // is not shown.
            JsonObject author = studentCard(s, SchoolServer.num(c, "StudentEnrollmentID"));
            List<JsonObject> commentLikes = likesOf(s, "ConversationCommentLikes", "SchoolConversationCommentID", c);
            JsonObject co = new JsonObject();
            co.addProperty("SchoolConversationCommentID", SchoolServer.num(c, "SchoolConversationCommentID"));
            co.addProperty("Comments", SchoolServer.str(c, "Comments"));
            co.addProperty("CommentCreatedDate", time(SchoolServer.str(c, "CreatedOn")).format(DAY_TIME_AMPM));
            co.addProperty("StudentName", SchoolServer.str(author, "FullName"));
            co.addProperty("ClassName", SchoolServer.str(author, "ClassName"));
            co.addProperty("Section", SchoolServer.str(author, "Section"));
            co.addProperty("PhotoUpload", SchoolServer.str(author, "PhotoUpload"));
            co.addProperty("FileName", SchoolServer.str(c, "FileName"));
            co.addProperty("FilePath", s.url(SchoolServer.str(c, "FilePath")));
            co.addProperty("NoOfCommentLikes", commentLikes.size());
            co.addProperty("IsStudentLiked_Comment", likedBy(commentLikes, studentId));
            commentsOut.add(co);
        }
        o.add("comments", commentsOut);
        out.add(o);
        return GSON.toJson(out);
    }

    /** SAVE_SchoolConversationLikes / SAVE_SchoolConversationCommentLikes: IsLike 1 adds the student's like, 0 takes it back. */
    static String like(SchoolServer s, String table, String idKey, int id, Map<String, String> p) throws IOException {
        // IsLike and UserID are read below from the same parameter map.
        int studentId = SchoolServer.pInt(p, "StudentEnrollmentID");
        // Any table other than ConversationLikes is checked against ConversationComments, so the
        // id must exist in the matching parent table.
        String parent = table.equals("ConversationLikes") ? "ConversationTopics" : "ConversationComments";
        // An unknown topic or comment, or an unknown student, answers "0" and leaves the tables
        // unchanged.
        if (s.first(parent, idKey, String.valueOf(id)) == null
                || s.first("Students", "StudentEnrollmentID", String.valueOf(studentId)) == null) {
            return "0";
        }
        JsonArray rows = s.rowsOf(table);
        // The loop walks backwards so that remove(i) does not shift rows it has still to visit. It
        // deletes every earlier like by this student on this id.
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (SchoolServer.num(r, idKey) == id && SchoolServer.num(r, "StudentEnrollmentID") == studentId) {
                rows.remove(i);
            }
        }
        // Only IsLike 1 adds a row back, so a student keeps at most one like per id. Liking twice
        // leaves one row, and any other IsLike value leaves none.
        if (SchoolServer.pInt(p, "IsLike") == 1) {
            JsonObject row = new JsonObject();
            row.addProperty(idKey, id);
            row.addProperty("StudentEnrollmentID", studentId);
            row.addProperty("UserID", SchoolServer.pInt(p, "UserID"));
            row.addProperty("CreatedOn", SchoolServer.now());
            rows.add(row);
        }
        // save() runs even when nothing was removed or added; the answer is "1" for any valid
        // pair.
        s.save();
        return "1";
    }

    /** GET_SchoolConversationLikes / GET_SchoolConversationCommentLikes: [{FullName, ClassName, Section, PhotoUpload, CreatedDate}] of who liked. */
    static String likers(SchoolServer s, String table, String idKey, int id) {
        JsonArray out = new JsonArray();
        // Likers are listed in table order, each shown through the same student card as the
        // comment authors.
        for (JsonObject l : s.where(table, idKey, String.valueOf(id))) {
            JsonObject card = studentCard(s, SchoolServer.num(l, "StudentEnrollmentID"));
            JsonObject o = new JsonObject();
            o.addProperty("FullName", SchoolServer.str(card, "FullName"));
            o.addProperty("ClassName", SchoolServer.str(card, "ClassName"));
            o.addProperty("Section", SchoolServer.str(card, "Section"));
            o.addProperty("PhotoUpload", SchoolServer.str(card, "PhotoUpload"));
            o.addProperty("CreatedDate", time(SchoolServer.str(l, "CreatedOn")).format(DAY_TIME_AMPM));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * MAppParentAPI/SaveSchoolConversationComment and SaveSchoolConversationTopic (multipart): writes
     * the comment or the topic with its files and answers a JSON string; 400 for an unknown topic,
     * group or student, or an empty text.
     */
    static void upload(SchoolServer s, HttpExchange ex, boolean comment) throws IOException {
        byte[] body;
        // The whole body is read into memory before parsing.
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        List<Part> parts = Part.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        Map<String, String> fields = new LinkedHashMap<>();
        List<Part> files = new ArrayList<>();
        // A part with a filename attribute is a file, even if the filename is empty. Other parts
        // become text fields decoded as UTF-8, and a later field with the same name replaces an
        // earlier one.
        for (Part part : parts) {
            if (part.fileName != null) {
                files.add(part);
            } else {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        String answer;
        int status = 200;
        // Id assignment, file storage and save run while holding the lock on s, so two uploads
        // cannot both take the same nextId before either adds its row.
        synchronized (s) {
            answer = comment ? saveComment(s, fields, files) : saveTopic(s, fields, files);
            // Both savers signal a rejected post with null, which becomes status 400 with a fixed
            // message.
            if (answer == null) {
                status = 400;
                answer = "The post could not be saved.";
            }
        }
        // GSON.toJson on a String gives a quoted JSON literal, so the body reads "Comment posted
        // successfully" with its quotes.
        SchoolServer.send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String saveComment(SchoolServer s, Map<String, String> f, List<Part> files) throws IOException {
        // The ids go through pInt and the text through p, exactly as for query parameters.
        int topicId = SchoolServer.pInt(f, "SchoolConversationTopicID");
        int studentId = SchoolServer.pInt(f, "StudentEnrollmentID");
        // The comment is trimmed, and it is the trimmed text that is stored.
        String text = SchoolServer.p(f, "Comments").trim();
        if (s.first("ConversationTopics", "SchoolConversationTopicID", String.valueOf(topicId)) == null
                || s.first("Students", "StudentEnrollmentID", String.valueOf(studentId)) == null || text.isEmpty()) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("SchoolConversationCommentID", s.nextId("ConversationComments", "SchoolConversationCommentID"));
        row.addProperty("SchoolConversationTopicID", topicId);
        row.addProperty("StudentEnrollmentID", studentId);
        row.addProperty("UserID", SchoolServer.pInt(f, "UserID"));
        row.addProperty("Comments", text);
        row.addProperty("CreatedOn", SchoolServer.now());
        // Only the first file part is stored with a comment; a topic stores all of them.
        JsonObject file = files.isEmpty() ? null : store(s, files.get(0));
        row.addProperty("FileName", file == null ? "" : SchoolServer.str(file, "FileName"));
        row.addProperty("FilePath", file == null ? "" : SchoolServer.str(file, "FilePath"));
        s.rowsOf("ConversationComments").add(row);
        s.save();
        return "Comment posted successfully";
    }

    private static String saveTopic(SchoolServer s, Map<String, String> f, List<Part> files) throws IOException {
        int groupId = SchoolServer.pInt(f, "SchoolChatGroupID");
        int studentId = SchoolServer.pInt(f, "StudentEnrollmentID");
        JsonObject group = s.first("ConversationGroups", "SchoolChatGroupID", String.valueOf(groupId));
        // The topic name is trimmed, while TopicDescription below is stored as sent.
        String name = SchoolServer.p(f, "TopicName").trim();
        // A student cannot open a topic in a group flagged IsRestricted; such a post is answered
        // with 400.
        if (group == null || SchoolServer.flag(group, "IsRestricted") || name.isEmpty()
                || s.first("Students", "StudentEnrollmentID", String.valueOf(studentId)) == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("SchoolConversationTopicID", s.nextId("ConversationTopics", "SchoolConversationTopicID"));
        row.addProperty("SchoolChatGroupID", groupId);
        row.addProperty("SchoolConversationTopicName", name);
        row.addProperty("TopicDescription", SchoolServer.p(f, "TopicDescription"));
        // A topic saved here has only PostedByStudentEnrollmentID, so poster() falls back to the
        // student card for it.
        row.addProperty("PostedByStudentEnrollmentID", studentId);
        row.addProperty("CreatedOn", SchoolServer.now());
        JsonArray docs = new JsonArray();
        // Every file part becomes one {FileName, FilePath} entry in docs, which docs() later reads
        // back.
        for (Part file : files) {
            docs.add(store(s, file));
        }
        row.add("docs", docs);
        s.rowsOf("ConversationTopics").add(row);
        s.save();
        return "Conversation posted successfully";
    }

    /** Keeps an uploaded file under files/uploads/ and answers its {FileName, FilePath}. */
    private static JsonObject store(SchoolServer s, Part file) throws IOException {
        // getName() drops any directory part of the client's name. Then every character other than
        // letters, digits, '.', '_' and '-' becomes '_'; for example "my photo (1).jpg" becomes
        // "my_photo__1_.jpg".
        String safe = new File(file.fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        File dir = new File(s.filesDir, "uploads");
        dir.mkdirs();
        // The millisecond prefix keeps two uploads of the same name from writing to the same file,
        // unless they land in the same millisecond.
        File target = new File(dir, System.currentTimeMillis() + "-" + safe);
        Files.write(target.toPath(), file.data);
        JsonObject o = new JsonObject();
        // FileName keeps the client's own name for display, while FilePath points at the stored,
        // renamed file.
        o.addProperty("FileName", file.fileName);
        o.addProperty("FilePath", "/files/uploads/" + target.getName());
        return o;
    }

    // ---------------------------------------------------------------- events

    /**
     * Get_EventsList: the calendar events of the student's branch and class in the year, as
     * [{MessageID, Title, Description, Location, FromDate dd MMM yyyy, IsHoliday, EventTypeName,
     * FileName, FilePath}], in date order.
     */
    static String calendarEvents(SchoolServer s, int studentId, int yearId) {
        // An unknown student or section gives [].
        JsonObject section = sectionOf(s, studentId);
        JsonArray out = new JsonArray();
        if (section == null) {
            return GSON.toJson(out);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : s.rows("CalendarEvents")) {
            // The year must match exactly; branch and class go through reaches(), where 0 means
            // all.
            if (SchoolServer.num(e, "AcademicYearID") == yearId && reaches(e, section)) {
                rows.add(e);
            }
        }
        // EventDate is yyyy-MM-dd, so the text sort is also a date sort, earliest first.
        rows.sort(Comparator.comparing((JsonObject e) -> SchoolServer.str(e, "EventDate")));
        for (JsonObject e : rows) {
            JsonObject o = new JsonObject();
            // The app reads the event id under the key MessageID.
            o.addProperty("MessageID", SchoolServer.num(e, "EventID"));
            o.addProperty("Title", SchoolServer.str(e, "Title"));
            o.addProperty("Description", SchoolServer.str(e, "Description"));
            o.addProperty("Location", SchoolServer.str(e, "Location"));
            // LocalDate.parse needs the plain yyyy-MM-dd form; a date-time here would throw.
            o.addProperty("FromDate", LocalDate.parse(SchoolServer.str(e, "EventDate")).format(DAY));
            o.addProperty("IsHoliday", SchoolServer.flag(e, "IsHoliday") ? "true" : "false");
            // The type name is looked up per event by EventTypeID.
            o.addProperty("EventTypeName", SchoolServer.str(s.first("EventTypes", "EventTypeID", SchoolServer.str(e, "EventTypeID")), "EventTypeName"));
            o.addProperty("FileName", SchoolServer.str(e, "FileName"));
            o.addProperty("FilePath", s.url(SchoolServer.str(e, "FilePath")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /** get_EventTypes: [{EventTypeID, EventTypeName, IsAcademicRelated}] of the organisation. */
    static String eventTypes(SchoolServer s, int orgId) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("EventTypes", "OrganisationID", String.valueOf(orgId))) {
            JsonObject o = new JsonObject();
            o.addProperty("EventTypeID", SchoolServer.num(t, "EventTypeID"));
            o.addProperty("EventTypeName", SchoolServer.str(t, "EventTypeName"));
            // IsAcademicRelated is written as the number 1 or 0, while IsHoliday in the event list
            // is the string "true" or "false".
            o.addProperty("IsAcademicRelated", SchoolServer.flag(t, "IsAcademicRelated") ? 1 : 0);
            out.add(o);
        }
        return GSON.toJson(out);
    }

    /**
     * get_MonthlyEventsList: the monthly events of the type for the student's branch and class:
     * those below MinID when it is set, else those above MaxID when it is set, else all; as
     * [{MonthlyEventID, EventName, ClassNames, CreatedDate dd MMM yyyy, FilePath}].
     */
    static String monthlyEvents(SchoolServer s, int studentId, long minId, long maxId, int typeId) {
        JsonObject section = sectionOf(s, studentId);
        JsonArray out = new JsonArray();
        if (section == null) {
            return GSON.toJson(out);
        }
        // Only events of the requested type are read, newest id first.
        for (JsonObject e : newestFirst(s.where("MonthlyEvents", "EventTypeID", String.valueOf(typeId)), "MonthlyEventID")) {
            int id = SchoolServer.num(e, "MonthlyEventID");
            List<Integer> classes = ids(e, "ClassIDs");
            // The branch must equal the section's branch, with no 0 wildcard. An empty ClassIDs
            // means all classes, otherwise it must contain the section's class. The MinID/MaxID
            // paging then works as in parentMessages.
            if (SchoolServer.num(e, "BranchID") != SchoolServer.num(section, "BranchID")
                    || (!classes.isEmpty() && !classes.contains(SchoolServer.num(section, "ClassID")))
                    || (minId > 0 && id >= minId) || (minId <= 0 && maxId > 0 && id <= maxId)) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (int c : classes) {
                names.add(SchoolServer.str(s.first("Classes", "ClassID", String.valueOf(c)), "ClassName"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("MonthlyEventID", id);
            o.addProperty("EventName", SchoolServer.str(e, "EventName"));
            // An event without class ids is labelled "All Classes"; otherwise its class names are
            // joined with ", ".
            o.addProperty("ClassNames", names.isEmpty() ? "All Classes" : String.join(", ", names));
            o.addProperty("CreatedDate", LocalDate.parse(SchoolServer.str(e, "EventDate")).format(DAY));
            o.addProperty("FilePath", s.url(SchoolServer.str(e, "FilePath")));
            out.add(o);
        }
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- helpers

    /** The code a user is addressed by: a teacher's staff code, else a parent account's user name. */
    private static String codeOf(SchoolServer s, int userId) {
        // Staff is checked first, so an id found in both Staff and Users is addressed by its staff
        // code.
        JsonObject staff = s.first("Staff", "StaffUserID", String.valueOf(userId));
        return staff != null ? SchoolServer.str(staff, "StaffCode")
                : SchoolServer.str(s.first("Users", "UserID", String.valueOf(userId)), "UserName");
    }

    private static String nameOf(SchoolServer s, int userId) {
        JsonObject staff = s.first("Staff", "StaffUserID", String.valueOf(userId));
        if (staff != null) {
            return SchoolServer.str(staff, "StaffName");
        }
        // A non-staff sender is named after the student that studentOfUser returns for the
        // account.
        JsonObject student = s.studentOfUser(s.first("Users", "UserID", String.valueOf(userId)));
        return "Parent of " + SchoolServer.str(student, "FullName");
    }

    private static int userIdOf(SchoolServer s, String code) {
        // The staff code is trimmed before lookup, but userByName receives the code exactly as
        // given. A result of 0 means nothing matched, and send() rejects it.
        JsonObject staff = s.first("Staff", "StaffCode", code.trim());
        if (staff != null) {
            return SchoolServer.num(staff, "StaffUserID");
        }
        JsonObject user = s.userByName(code);
        return user == null ? 0 : SchoolServer.num(user, "UserID");
    }

    /** A student as the conversation screens show one: FullName, ClassName, Section, PhotoUpload, UserTypeID. */
    private static JsonObject studentCard(SchoolServer s, int studentId) {
        // The lookup runs student, then BranchSections, then Classes, so ClassName and Section
        // come from the student's section row.
        JsonObject student = s.first("Students", "StudentEnrollmentID", String.valueOf(studentId));
        JsonObject section = s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
        JsonObject card = new JsonObject();
        card.addProperty("FullName", SchoolServer.str(student, "FullName"));
        card.addProperty("ClassName", SchoolServer.str(s.first("Classes", "ClassID", SchoolServer.str(section, "ClassID")), "ClassName"));
        card.addProperty("Section", SchoolServer.str(section, "Section"));
        card.addProperty("PhotoUpload", s.url(SchoolServer.str(student, "PhotoUpload")));
        // Students are always type 3 here, and poster() marks teachers as 2.
        card.addProperty("UserTypeID", 3);
        return card;
    }

    /** Who posted a topic: a teacher (UserTypeID 2, "ClassName" = their role) or a student's parent. */
    private static JsonObject poster(SchoolServer s, JsonObject topic) {
        // A teacher poster has "Teacher" in place of a class name and no Section.
        JsonObject staff = s.first("Staff", "StaffUserID", SchoolServer.str(topic, "PostedByStaffUserID"));
        if (staff == null) {
            return studentCard(s, SchoolServer.num(topic, "PostedByStudentEnrollmentID"));
        }
        JsonObject card = new JsonObject();
        card.addProperty("FullName", SchoolServer.str(staff, "StaffName"));
        card.addProperty("ClassName", "Teacher");
        card.addProperty("PhotoUpload", s.url(SchoolServer.str(staff, "PhotoUpload")));
        card.addProperty("UserTypeID", 2);
        return card;
    }

    /**
     * The liked row's own id under idKey is the filter, so the like table must use the same key
     * name as the topic or comment table.
     */
    private static List<JsonObject> likesOf(SchoolServer s, String table, String idKey, JsonObject row) {
        return s.where(table, idKey, SchoolServer.str(row, idKey));
    }

    private static List<JsonObject> commentsOf(SchoolServer s, JsonObject topic) {
        List<JsonObject> comments = s.where("ConversationComments", "SchoolConversationTopicID",
                SchoolServer.str(topic, "SchoolConversationTopicID"));
        // Comments are returned ascending by id, which topicView and the counts in topics() rely
        // on.
        comments.sort(Comparator.comparingInt(c -> SchoolServer.num(c, "SchoolConversationCommentID")));
        return comments;
    }

    /**
     * This is a linear scan that stops at the first like carrying the student's id.
     */
    private static boolean likedBy(List<JsonObject> likes, int studentId) {
        for (JsonObject l : likes) {
            if (SchoolServer.num(l, "StudentEnrollmentID") == studentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A topic with no docs, or with docs that are not an array, gives an empty array. Each
     * FilePath goes through s.url.
     */
    private static JsonArray docs(SchoolServer s, JsonObject topic) {
        JsonArray out = new JsonArray();
        JsonElement docs = topic.get("docs");
        if (docs != null && docs.isJsonArray()) {
            for (JsonElement d : docs.getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("FileName", SchoolServer.str(d.getAsJsonObject(), "FileName"));
                o.addProperty("FilePath", s.url(SchoolServer.str(d.getAsJsonObject(), "FilePath")));
                out.add(o);
            }
        }
        return out;
    }

    /**
     * This is the same student-to-section lookup that groups() does inline.
     */
    private static JsonObject sectionOf(SchoolServer s, int studentId) {
        JsonObject student = s.first("Students", "StudentEnrollmentID", String.valueOf(studentId));
        return s.first("BranchSections", "BranchSectionID", SchoolServer.str(student, "BranchSectionID"));
    }

    /** An event reaches a section when its branch and class are the section's or 0 (all). */
    private static boolean reaches(JsonObject event, JsonObject section) {
        int branch = SchoolServer.num(event, "BranchID");
        int cls = SchoolServer.num(event, "ClassID");
        return (branch == 0 || branch == SchoolServer.num(section, "BranchID"))
                && (cls == 0 || cls == SchoolServer.num(section, "ClassID"));
    }

    /**
     * A missing or non-array member gives an empty list, which callers treat differently: groups()
     * never matches it, while monthlyEvents() reads it as all classes.
     */
    private static List<Integer> ids(JsonObject row, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = row.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                out.add(id.getAsInt());
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String idKey) {
        // The rows are copied before sorting so the caller's list keeps its order; the sort is by
        // descending integer id.
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingInt((JsonObject r) -> SchoolServer.num(r, idKey)).reversed());
        return sorted;
    }

    /**
     * This needs an ISO local date-time such as one ending T14:05:00. Any other text throws
     * DateTimeParseException out of the operation.
     */
    private static LocalDateTime time(String iso) {
        return LocalDateTime.parse(iso);
    }

    /**
     * Unparsable text becomes 0, which the paging checks read as "bound not set".
     */
    private static long pLong(Map<String, String> params, String name) {
        try {
            return Long.parseLong(SchoolServer.p(params, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        /**
         * name is the form field name, and fileName is null for plain fields. data holds the raw
         * bytes between the part's headers and the next delimiter.
         */
        String name;
        String fileName;
        byte[] data;

        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            // Without a boundary, the result has no parts, so upload() sees no fields and no
            // files.
            if (contentType == null || !contentType.contains("boundary=")) {
                return parts;
            }
            // The 9 skips "boundary=". Quotes are removed and the value is cut at the next ';';
            // for example, boundary="XyZ"; charset=x gives XyZ.
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 maps each character to one byte, so the delimiter can be matched against
            // the raw body bytes.
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                // Two dashes right after a delimiter mark the closing delimiter, which ends the
                // loop.
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                // The next delimiter bounds this part; without one the body is cut short and
                // parsing stops.
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                // The headers end at the first blank line, which must come before the next
                // delimiter, or parsing stops.
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headersEnd < 0 || headersEnd > next) {
                    break;
                }
                Part part = new Part();
                // Headers are decoded as UTF-8 so non-ASCII file names come through intact; the
                // header name is matched case-insensitively.
                for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                        // attribute() matches "key=" at the start of each trimmed piece, so a
                        // filename="a" piece never satisfies the lookup for "name".
                        part.name = attribute(header, "name");
                        part.fileName = attribute(header, "filename");
                    }
                }
                // The part's data starts 4 bytes after the headers' blank line and ends 2 bytes
                // before the next delimiter, leaving out the CRLF pair on each side.
                part.data = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // CRLF before the delimiter
                // A part with no name attribute is dropped.
                if (part.name != null) {
                    parts.add(part);
                }
                // The next delimiter becomes the start of the next part, so each delimiter is
                // searched for only once.
                pos = next;
            }
            return parts;
        }

        private static String attribute(String header, String key) {
            // The header is split on ';', each piece is trimmed, and double quotes are stripped
            // from the value found; null means the key is absent.
            for (String piece : header.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        /**
         * This is a plain byte search, at worst the body length times the pattern length. A
         * negative start is raised to 0, and -1 means no match, including when the pattern is
         * longer than the data.
         */
        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
