/*
 * Builds requests for named remote operations and passes them to invokeSoap, imported from
 * WebServiceClient. A builder creates a j from a namespace and an operation name, adds one new i
 * per value with the namespace, a field name, the value and Integer.class or String.class, then
 * calls invokeSoap with the namespace joined to the operation name and the service_url string
 * resource. Results return directly, via a local, or via a static slot (lastResponse here;
 * response, soapResponse or gstSoapResponse from WebServiceClient) that later calls overwrite.
 * Failures give null, some after a Try again toast; the last methods just forward to
 * WebServiceClient.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.NAMESPACE;
import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.apikey;
import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.gstSoapResponse;
import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.invokeSoap;
import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.nameSpace;
import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.response;
import static com.dalbenia.incarnationsmontessori.activity.WebServiceClient.soapResponse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import org.c.a.i;
import org.c.a.j;

/**
 * Static helpers that each build one request named after a remote method, fill its fields and pass
 * it to invokeSoap. Each one catches any Exception, so no caller ever sees one. invokeSoap and the
 * fields imported above (the other key, namespace and shared responses) are declared in
 * WebServiceClient and shared with its builders.
 */
public class SchoolWebService {

    /**
     * Every request below that does not use apikey sends this value in its "apikey" field, added
     * last.
     */
    static String apiKey = "YOUR_API_KEY";

    /**
     * Namespace given to the request and to every field by the builders that use it, and the start
     * of their action string: the action is this value followed directly by the operation name,
     * with no separator added, so the slash this value ends with is what divides the two.
     * NAMESPACE and nameSpace, imported from WebServiceClient, are separate fields that some
     * builders below use instead, so changing this one does not affect them.
     */
    static String namespace = "http://tempuri.org/";

    /**
     * Shared result of the calls that keep their response in a field: getConcernTypeCategories,
     * getStudentAttendanceDayStatus and the other methods that assign it, and set to null when
     * their own call fails.
     */
    static j lastResponse = null;

    /**
     * Sends a pickup-visit request for one enrollment in an organisation, branch and academic
     * year, carrying the main visitor name, relationship and mobile, three further numbered name
     * and mobile pairs, remarks and the creating user. String arguments, null included, go to a
     * exactly as given, since nothing here checks them. invokeSoap's result is returned directly
     * and no static field of this class is written; any exception gives null.
     */
    public static j requestStudentPickUpVisits(Context context, int organisationID, int branchID, int academicYearID,
                                                            int studentEnrollmentID, String visitorName, String relationship, String mobileNo, String remarks,
                                                            int createdBy, String visitorName1, String mobileNo1, String visitorName2, String mobileNo2,
                                                            String visitorName3, String mobileNo3){
        // One string serves as the operation name given to the request and, after namespace, as
        // the action passed to invokeSoap, so renaming the operation here keeps both in step; the
        // later builders that repeat the literal twice must be edited in two places.
        String methodName = "Request_StudentPickUp_Visits";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "OrganisationID";
        p1.a(organisationID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "BranchID";
        p2.a(branchID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "AcademicYearID";
        p3.a(academicYearID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "StudentEnrollmentID";
        p4.a(studentEnrollmentID);
        p4.l = Integer.class;
        request.a(p4);

        // Fields are added in the order of these blocks, not of the parameter list: Relationship
        // goes in before VisitorName and MobileNo, and Remarks and CreatedBy come after all three
        // numbered visitor pairs, although the signature lists remarks and createdBy earlier.
        i p5 = new i();
        p5.i = namespace;
        p5.h = "Relationship";
        p5.a(relationship);
        p5.l = String.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "VisitorName";
        p6.a(visitorName);
        p6.l = String.class;
        request.a(p6);

        i p7 = new i();
        p7.i = namespace;
        p7.h = "MobileNo";
        p7.a(mobileNo);
        p7.l = String.class;
        request.a(p7);

        // The numbered pairs repeat the block pattern with visitorName1 to visitorName3 and
        // mobileNo1 to mobileNo3, each name immediately followed by its mobile number, so a caller
        // filling fewer pairs still causes all six fields to be added.
        i p8 = new i();
        p8.i = namespace;
        p8.h = "VisitorName1";
        p8.a(visitorName1);
        p8.l = String.class;
        request.a(p8);

        i p9 = new i();
        p9.i = namespace;
        p9.h = "MobileNo1";
        p9.a(mobileNo1);
        p9.l = String.class;
        request.a(p9);

        i p10 = new i();
        p10.i = namespace;
        p10.h = "VisitorName2";
        p10.a(visitorName2);
        p10.l = String.class;
        request.a(p10);

        i p11 = new i();
        p11.i = namespace;
        p11.h = "MobileNo2";
        p11.a(mobileNo2);
        p11.l = String.class;
        request.a(p11);

        i p12 = new i();
        p12.i = namespace;
        p12.h = "VisitorName3";
        p12.a(visitorName3);
        p12.l = String.class;
        request.a(p12);

        i p13 = new i();
        p13.i = namespace;
        p13.h = "MobileNo3";
        p13.a(mobileNo3);
        p13.l = String.class;
        request.a(p13);

        i p14 = new i();
        p14.i = namespace;
        p14.h = "Remarks";
        p14.a(remarks);
        p14.l = String.class;
        request.a(p14);

        i p15 = new i();
        p15.i = namespace;
        p15.h = "CreatedBy";
        p15.a(createdBy);
        p15.l = Integer.class;
        request.a(p15);

        // IsIOS is not a parameter: this builder always sends 0 for it, as requestStudentGatePass
        // does, and the type is Integer.class like the other numeric fields.
        i p16 = new i();
        p16.i = namespace;
        p16.h = "IsIOS";
        p16.a(0);
        p16.l = Integer.class;
        request.a(p16);

        // The key field is added last, as in the other methods written this way.
        i p17 = new i();
        p17.i = namespace;
        p17.h = "apikey";
        p17.a(apiKey);
        p17.l = String.class;
        request.a(p17);

        // context.getResources() is evaluated inside the try, so a null context ends in this catch
        // just as a failure inside invokeSoap does, and the method then returns null.
        try {
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the catch; the successful path returns inside the try, so this null
        // always marks a failure.
        return null;
    }

    /**
     * Links a sibling's enrollment to a student within an organisation, sending OrganisationID,
     * StudentEnrollmentID, SiblingStudentEnrollmentID and PackageName before apikey. Unlike
     * requestStudentPickUpVisits, it puts the result in the shared lastResponse and returns it
     * from there, so another builder that assigns lastResponse later replaces what this call left
     * in the field.
     */
    public static j addSiblingAccount(Context context, int organisationID, int studentEnrollmentID,
                                                          int siblingStudentEnrollmentID, String packageName){
        String methodName = "Add_Student_SiblingAccount";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "OrganisationID";
        p1.a(organisationID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "StudentEnrollmentID";
        p2.a(studentEnrollmentID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "SiblingStudentEnrollmentID";
        p3.a(siblingStudentEnrollmentID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "PackageName";
        p4.a(packageName);
        p4.l = String.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "apikey";
        p5.a(apiKey);
        p5.l = String.class;
        request.a(p5);

        try {
            // invokeSoap's result is assigned to lastResponse inside the try, so a success
            // overwrites whatever the previous builder stored there.
            lastResponse = invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing lastResponse here matters: without it a failed call would return, and leave
            // in the field, whatever some earlier builder stored, and the caller could mistake it
            // for this call's result.
            lastResponse = null;
        }
        // Returns the field rather than a local, so the value handed back is this call's result
        // only as long as no other builder has assigned lastResponse in between.
        return lastResponse;
    }

    /**
     * Requests a gate pass for one enrollment and academic year on behalf of a user, carrying a
     * date and time, reason, relation, a Goingwith ID, a second name, an end date and the IsBulk
     * value. IsIOS is fixed at 0. The result comes straight from invokeSoap, or null on any
     * exception, and no shared field is written.
     */
    public static j requestStudentGatePass(Context context, int studentEnrollmentID, int academicYearID, int userID,
                                                        String studentName, String date,String time, String reason, String relation,
                                                        String secondaryParentName, int goingWithID, int IsBulk, String EndDate){
        String methodName = "Request_StudentGatePass";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "StudentEnrollmentID";
        p1.a(studentEnrollmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "AcademicYearID";
        p2.a(academicYearID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "UserID";
        p3.a(userID);
        p3.l = Integer.class;
        request.a(p3);

        // studentName goes out under the field name UserName. date and time are sent as the
        // caller's strings with no formatting or parsing here, so the caller has to supply them in
        // whatever text form the operation accepts.
        i p4 = new i();
        p4.i = namespace;
        p4.h = "UserName";
        p4.a(studentName);
        p4.l = String.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "date";
        p5.a(date);
        p5.l = String.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "time";
        p6.a(time);
        p6.l = String.class;
        request.a(p6);

        i p7 = new i();
        p7.i = namespace;
        p7.h = "Reason";
        p7.a(reason);
        p7.l = String.class;
        request.a(p7);

        i p8 = new i();
        p8.i = namespace;
        p8.h = "Relation";
        p8.a(relation);
        p8.l = String.class;
        request.a(p8);

        // goingWithID is sent as Goingwith and, in the next block, secondaryParentName as Name;
        // the name strings, not the parameter names, decide what the request carries.
        i p9 = new i();
        p9.i = namespace;
        p9.h = "Goingwith";
        p9.a(goingWithID);
        p9.l = Integer.class;
        request.a(p9);

        i p10 = new i();
        p10.i = namespace;
        p10.h = "Name";
        p10.a(secondaryParentName);
        p10.l = String.class;
        request.a(p10);

        // EndDate, IsIOS and IsBulk follow Name in that order, and apikey is added after all of
        // them, so a new field belongs before the apikey block to keep the key last.
        i p112 = new i();
        p112.i = namespace;
        p112.h = "EndDate";
        p112.a(EndDate);
        p112.l = String.class;
        request.a(p112);

        i p12 = new i();
        p12.i = namespace;
        p12.h = "IsIOS";
        p12.a(0);
        p12.l = Integer.class;
        request.a(p12);

        i p18 = new i();
        p18.i = namespace;
        p18.h = "IsBulk";
        p18.a(IsBulk);
        p18.l = Integer.class;
        request.a(p18);

        i p11 = new i();
        p11.i = namespace;
        p11.h = "apikey";
        p11.a(apiKey);
        p11.l = String.class;
        request.a(p11);

        try {
            // The action is namespace plus Request_StudentGatePass through methodName; the result
            // is returned untouched, leaving its interpretation to the caller.
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Sends a reply to one message: MessageID, UserId, Subject, Message, ToID, which arrives as
     * text, and OrganisationID, then apikey. The result of invokeSoap is returned as it is; any
     * exception, including one from a null context, leads to null.
     */
    public static j replyMessage(Context context, int messageID, int userID, String subject, String message, String toID, int organisationID){
        String methodName = "ReplyMessage";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "MessageID";
        p1.a(messageID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "UserId";
        p2.a(userID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "Subject";
        p3.a(subject);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "Message";
        p4.a(message);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "ToID";
        p5.a(toID);
        p5.l = Integer.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "OrganisationID";
        p6.a(organisationID);
        p6.l = Integer.class;
        request.a(p6);

        i p7 = new i();
        p7.i = namespace;
        p7.h = "apikey";
        p7.a(apiKey);
        p7.l = String.class;
        request.a(p7);

        try {
            // No toast is shown on failure here, unlike saveStudentReviewsRatings below, so the
            // caller alone must report a null result to the user.
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Saves one rating with the reviewer's name, phone, email and comments for a branch and
     * organisation. The request order differs from the parameters: BranchID and rating come first,
     * then Email, OrganisationID, RatingGivenByName, Phone and comments. The field names rating
     * and comments are lower case, unlike the rest.
     */
    public static j saveStudentReviewsRatings(Context context, int organisationID, int branchID, String ratingGivenByName, String phone,
                                                           String email, String comments, int ratings){
        String methodName = "Save_StudentReviewsRatings";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "BranchID";
        p1.a(branchID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "rating";
        p2.a(ratings);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "Email";
        p3.a(email);
        p3.l = String.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "OrganisationID";
        p4.a(organisationID);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "RatingGivenByName";
        p5.a(ratingGivenByName);
        p5.l = String.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "Phone";
        p6.a(phone);
        p6.l = String.class;
        request.a(p6);

        i p7 = new i();
        p7.i = namespace;
        p7.h = "comments";
        p7.a(comments);
        p7.l = String.class;
        request.a(p7);

        i p8 = new i();
        p8.i = namespace;
        p8.h = "apikey";
        p8.a(apiKey);
        p8.l = String.class;
        request.a(p8);

        try {
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
        }
        // Reached only through the catch, since the try returns on success. The posted toast runs
        // later on the main looper, so the caller already holds null before the message is shown.
        return null;
    }

    /**
     * Fetches assignments for one enrollment between a minimum and a maximum assignment ID, both
     * taken as long, sending StudentEnrollmentID, MinAssignmentID, MaxAssignmentID and apikey. The
     * result is kept in lastResponse and returned from there, null after a failure, so a caller
     * needing it later should keep the returned value rather than reread the field.
     */
    public static j getParentAssignments(Context context, int studentEnrollmentID, long minAssignmentID, long maxAssignmentID){
        String methodName = "Parent_get_assignments";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "StudentEnrollmentID";
        p1.a(studentEnrollmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "MinAssignmentID";
        // MinAssignmentID and MaxAssignmentID carry the caller's values as given; the method sets
        // no default and does not check that the minimum is below the maximum.
        p2.a(minAssignmentID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "MaxAssignmentID";
        p3.a(maxAssignmentID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "apikey";
        p4.a(apiKey);
        p4.l = String.class;
        request.a(p4);

        try {
            lastResponse = invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;
    }
    /**
     * Fetches announcements for a user and academic year between two announcement IDs taken as
     * long. The fields go out as UserId, MinAnnouncementID, MaxAnnouncementID, AcademicYearID and
     * apikey, matching the parameter order. Like getParentAssignments, it routes the result
     * through lastResponse and clears that field on failure.
     */
    public static j getStudentAnnouncements(Context context, int userID, long minAnnouncementID, long maxAnnouncementID, int academicYearID){
        String methodName = "Get_StudentAnnouncements";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "UserId";
        p1.a(userID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "MinAnnouncementID";
        p2.a(minAnnouncementID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "MaxAnnouncementID";
        p3.a(maxAnnouncementID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "AcademicYearID";
        p4.a(academicYearID);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "apikey";
        p5.a(apiKey);
        p5.l = String.class;
        request.a(p5);

        try {
            lastResponse = invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;
    }
    /**
     * Fetches events for one enrollment between two IDs, narrowed by an event type and by the
     * value sent as IsAcademicRelated, which the parameter isAcedmicRelated supplies. The fields
     * follow the parameter order, and the result passes through lastResponse, which is null after
     * an exception.
     */
    public static j getMonthlyEventsList(Context context, int studentEnrollmentID, long minID, long maxID, int eventTypeID, int isAcedmicRelated){
        String methodName = "get_MonthlyEventsList";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "StudentEnrollmentID";
        p1.a(studentEnrollmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "MinID";
        p2.a(minID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "MaxID";
        p3.a(maxID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "EventTypeID";
        p4.a(eventTypeID);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "IsAcademicRelated";
        p5.a(isAcedmicRelated);
        p5.l = Integer.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "apikey";
        p6.a(apiKey);
        p6.l = String.class;
        request.a(p6);

        try {
            lastResponse = invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;
    }

    /**
     * Fetches the academic years of one enrollment. Here the operation name is written as two
     * literals, one for the request and one for the action, so renaming it means editing both; a
     * mismatch would pair one operation's request with another's action.
     */
    public static org.c.a.j getStudentAcademicYears(Context context, int studentEnrollmentID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Get_Student_AcademicYears");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(studentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        // Assigning a new object before setting the apikey values leaves the object already passed
        // to request.a as it was; setting fields on objproperty without this new would change that
        // earlier object instead.
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        // No shared field is written: the try returns invokeSoap's result straight away and the
        // catch returns null.
        try {
            return invokeSoap(namespace
                    + "Get_Student_AcademicYears", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches language subjects for one store item group, enrollment and academic year, sending
     * SchoolStoreItemGroupID, StudentEnrollmentID and AcademicYearID in that order before apikey.
     * As in getStudentAcademicYears, the operation name appears twice as a literal, and the result
     * is returned directly or null on failure.
     */
    public static org.c.a.j getLanguageSubjectsByKit(Context context, int SchoolStoreItemGroupID, int StudentEnrollmentID, int AcademicYearID) {
        org.c.a.j request = null;

        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GET_LanguageSubjectsByKit");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "SchoolStoreItemGroupID";
        objproperty.a(SchoolStoreItemGroupID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(StudentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "AcademicYearID";
        objproperty.a(AcademicYearID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            return invokeSoap(namespace
                    + "GET_LanguageSubjectsByKit", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On failure it shows a toast and returns null.
     */
    public static org.c.a.j getConcernTypeCategories(Context context, int organisationID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        // The operation name Get_ConcernTypeCategories is written here and again in the action
        // below, so both literals must change together.
        request = new org.c.a.j(namespace, "Get_ConcernTypeCategories");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "OrganisationID";
        objproperty.a(organisationID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        // The result goes to lastResponse rather than a local, so after this call that field holds
        // this operation's result until any other builder that writes lastResponse runs.
        try {
            lastResponse = invokeSoap(namespace
                    + "Get_ConcernTypeCategories", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            // Set after the post: the toast runnable is only queued, so the order of these two
            // lines does not change what the caller receives.
            lastResponse = null;
        }

        return lastResponse;
    }

    /**
     * Fetches the favourite menu list for an organisation, branch and user type. BranchID is added
     * before UserTypeID, the reverse of the parameter order, matching getMobileAppMenuList.
     * Returns the result directly, or null on any exception; nothing shared is written.
     */
    public static org.c.a.j getFavouriteMenuList(Context context, int organisationID, int userTypeID, int branchID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Get_MobileApp_FavouriteMenuList");

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "OrganisationID";
        objproperty.a(organisationID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "BranchID";
        objproperty.a(branchID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "UserTypeID";
        objproperty.a(userTypeID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            return invokeSoap(namespace
                    + "Get_MobileApp_FavouriteMenuList", request,
                    context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches other exams for the class group of one enrollment, sending only StudentEnrollmentID
     * and apikey. The request is created where it is declared rather than after a null start,
     * which has the same effect. Null on any exception.
     */
    public static org.c.a.j getOtherExamsByClassGroup(Context context, int studentEnrollmentID) {
        org.c.a.j request = new org.c.a.j(namespace, "Get_OtherExamsByClassGroup");

        org.c.a.i objproperty = null;

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(studentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            return invokeSoap(namespace + "Get_OtherExamsByClassGroup", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only enrollment and academic year come from the caller. The month and year properties are
     * always sent as 0. On failure it shows a toast and returns null.
     */
    public static org.c.a.j getStudentAttendanceDayStatus(Context context, int studentEnrollmentID, int academicYearID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GetStudentAttendance_DayStatus");

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(studentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "AcademicYearID";
        objproperty.a(academicYearID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "month";
        objproperty.a(0);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "year";
        objproperty.a(0);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        // Stored in the shared lastResponse; the catch clears that field besides posting the
        // toast, so no result left by an earlier builder comes back from a failed call.
        try {
            lastResponse = invokeSoap(namespace + "GetStudentAttendance_DayStatus", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            lastResponse = null;
        }

        return lastResponse;
    }

    /**
     * Fetches the academic years for store orders of one organisation and enrollment, sending
     * OrganisationID, then StudentEnrollmentID, then apikey. Returns the result directly, or null
     * when invokeSoap or the resource lookup throws.
     */
    public static org.c.a.j getSchoolStoreOrderAcademicYears(Context context, int organisationID, int StudentEnrollmentID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GET_SchoolStoreOrderAcademicYears");

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "OrganisationID";
        objproperty.a(organisationID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(StudentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);
        try {
            return invokeSoap(namespace + "GET_SchoolStoreOrderAcademicYears", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches badge counts for one student. The request order is StudentEnrollmentID,
     * OrganisationID, AcademicYearID, while the parameters run enrollment, academic year,
     * organisation, so a caller passing them positionally must follow the signature, not the
     * request order.
     */
    public static org.c.a.j getStudentBadgeCounts(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;
        request = new org.c.a.j(namespace, "GET_StudentBadgeCounts");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(StudentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "OrganisationID";
        objproperty.a(OrganisationID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "AcademicYearID";
        objproperty.a(AcademicYearID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);
        try {
            return invokeSoap(namespace + "GET_StudentBadgeCounts", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches school store settings for one enrollment and academic year, sending
     * StudentEnrollmentID, AcademicYearID and apikey; the try returns invokeSoap's result
     * directly, and any exception, including one from a null context, gives null with nothing
     * shared changed.
     */
    public static org.c.a.j getSchoolStoreSettings(Context context, int StudentEnrollmentID, int AcademicYearID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;
        request = new org.c.a.j(namespace, "GET_SchoolStoreSettings");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(StudentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "AcademicYearID";
        objproperty.a(AcademicYearID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);
        try {
            return invokeSoap(namespace + "GET_SchoolStoreSettings", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Exercise

    public static org.c.a.j getTopicExerciseAnswers(Context context,
            int OrganisationID, int ClassID, int SubjectSyllabusID,
            int TopicID, String SubjectGUID, int StudentEnrollmentID) {
        // Fetches the stored exercise answers for one topic. This builder and
        // saveTopicExerciseAnswers use nameSpace from WebServiceClient for the request, every
        // field and the action, yet take the key from this class's apiKey. The result goes through
        // the local res, so no shared field is touched.
        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "GET_TopicExerciseAnswers");

        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(OrganisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);

        org.c.a.i ClassIDPI = new org.c.a.i();

        ClassIDPI.i = nameSpace;
        ClassIDPI.h = "ClassID";
        ClassIDPI.a(ClassID);
        ClassIDPI.l = Integer.class;

        request.a(ClassIDPI);

        // SubjectGUID is added third, between ClassID and SubjectSyllabusID, although it is the
        // fifth parameter; the remaining order is SubjectSyllabusID, TopicID, StudentEnrollmentID
        // and then apikey.
        org.c.a.i SubjectGUIDPI = new org.c.a.i();

        SubjectGUIDPI.i = nameSpace;
        SubjectGUIDPI.h = "SubjectGUID";
        SubjectGUIDPI.a(SubjectGUID);
        SubjectGUIDPI.l = String.class;

        request.a(SubjectGUIDPI);

        org.c.a.i SubjectSyllabusIDPI = new org.c.a.i();

        SubjectSyllabusIDPI.i = nameSpace;
        SubjectSyllabusIDPI.h = "SubjectSyllabusID";
        SubjectSyllabusIDPI.a(SubjectSyllabusID);
        SubjectSyllabusIDPI.l = Integer.class;

        request.a(SubjectSyllabusIDPI);

        org.c.a.i TopicIDPI = new org.c.a.i();

        TopicIDPI.i = nameSpace;
        TopicIDPI.h = "TopicID";
        TopicIDPI.a(TopicID);
        TopicIDPI.l = Integer.class;

        request.a(TopicIDPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(StudentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        // res starts as null and is set only by a successful invokeSoap; the catch sets it to null
        // again, so a failure always returns null.
        try {

            // The action is nameSpace followed by GET_TopicExerciseAnswers, the same namespace the
            // request and fields use.
            res = invokeSoap(nameSpace + "GET_TopicExerciseAnswers", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

            res = null;
        }

        return res;
    }

    /**
     * Saves one answer to a topic exercise: the same six identifying fields as
     * getTopicExerciseAnswers in the same order, SubjectGUID third, then ExerciseNo,
     * TopicExerciseID, QuestionBankQuestionID, DifficultyLevel, CorrectAnswerNo, GivenAnswer,
     * Marks and UserID, with apikey last. Returns invokeSoap's result, or null when it throws.
     */
    public static org.c.a.j saveTopicExerciseAnswers(Context context,
            int OrganisationID, int ClassID, int SubjectSyllabusID,
            int TopicID, String SubjectGUID, int StudentEnrollmentID,
            int ExerciseNo, int TopicExerciseID, int QuestionBankQuestionID,
            int DifficultyLevel, String CorrectAnswerNo, String GivenAnswer,
            String Marks, int UserID) {

        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "Save_TopicExerciseAnswers");

        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(OrganisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);

        org.c.a.i ClassIDPI = new org.c.a.i();

        ClassIDPI.i = nameSpace;
        ClassIDPI.h = "ClassID";
        ClassIDPI.a(ClassID);
        ClassIDPI.l = Integer.class;

        request.a(ClassIDPI);

        org.c.a.i SubjectGUIDPI = new org.c.a.i();

        SubjectGUIDPI.i = nameSpace;
        SubjectGUIDPI.h = "SubjectGUID";
        SubjectGUIDPI.a(SubjectGUID);
        SubjectGUIDPI.l = String.class;

        request.a(SubjectGUIDPI);

        org.c.a.i SubjectSyllabusIDPI = new org.c.a.i();

        SubjectSyllabusIDPI.i = nameSpace;
        SubjectSyllabusIDPI.h = "SubjectSyllabusID";
        SubjectSyllabusIDPI.a(SubjectSyllabusID);
        SubjectSyllabusIDPI.l = Integer.class;

        request.a(SubjectSyllabusIDPI);

        org.c.a.i TopicIDPI = new org.c.a.i();

        TopicIDPI.i = nameSpace;
        TopicIDPI.h = "TopicID";
        TopicIDPI.a(TopicID);
        TopicIDPI.l = Integer.class;

        request.a(TopicIDPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(StudentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);

        org.c.a.i ExerciseNoPI = new org.c.a.i();

        ExerciseNoPI.i = nameSpace;
        ExerciseNoPI.h = "ExerciseNo";
        ExerciseNoPI.a(ExerciseNo);
        ExerciseNoPI.l = Integer.class;

        request.a(ExerciseNoPI);

        org.c.a.i TopicExerciseIDPI = new org.c.a.i();

        TopicExerciseIDPI.i = nameSpace;
        TopicExerciseIDPI.h = "TopicExerciseID";
        TopicExerciseIDPI.a(TopicExerciseID);
        TopicExerciseIDPI.l = Integer.class;

        request.a(TopicExerciseIDPI);

        org.c.a.i QuestionBankQuestionIDPI = new org.c.a.i();

        QuestionBankQuestionIDPI.i = nameSpace;
        QuestionBankQuestionIDPI.h = "QuestionBankQuestionID";
        QuestionBankQuestionIDPI.a(QuestionBankQuestionID);
        QuestionBankQuestionIDPI.l = Integer.class;

        request.a(QuestionBankQuestionIDPI);

        org.c.a.i DifficultyLevelPI = new org.c.a.i();

        DifficultyLevelPI.i = nameSpace;
        DifficultyLevelPI.h = "DifficultyLevel";
        DifficultyLevelPI.a(DifficultyLevel);
        DifficultyLevelPI.l = Integer.class;

        request.a(DifficultyLevelPI);

        // CorrectAnswerNo, GivenAnswer and Marks are strings passed through unchanged; nothing
        // here compares the given answer with the correct one or computes marks, so Marks must
        // arrive already worked out.
        org.c.a.i CorrectAnswerNoPI = new org.c.a.i();

        CorrectAnswerNoPI.i = nameSpace;
        CorrectAnswerNoPI.h = "CorrectAnswerNo";
        CorrectAnswerNoPI.a(CorrectAnswerNo);
        CorrectAnswerNoPI.l = String.class;

        request.a(CorrectAnswerNoPI);

        org.c.a.i GivenAnswerPI = new org.c.a.i();

        GivenAnswerPI.i = nameSpace;
        GivenAnswerPI.h = "GivenAnswer";
        GivenAnswerPI.a(GivenAnswer);
        GivenAnswerPI.l = String.class;

        request.a(GivenAnswerPI);

        org.c.a.i MarksPI = new org.c.a.i();

        MarksPI.i = nameSpace;
        MarksPI.h = "Marks";
        MarksPI.a(Marks);
        MarksPI.l = String.class;

        request.a(MarksPI);

        org.c.a.i UserIDPI = new org.c.a.i();

        UserIDPI.i = nameSpace;
        UserIDPI.h = "UserID";
        UserIDPI.a(UserID);
        UserIDPI.l = Integer.class;

        request.a(UserIDPI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        try {

            // Same result handling as getTopicExerciseAnswers: res holds invokeSoap's result or
            // null, and nothing shared changes.
            res = invokeSoap(nameSpace + "Save_TopicExerciseAnswers", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

            res = null;
        }

        return res;
    }

    /**
     * Sends the Send_OTP_ParentLogin request for a parent, with UserID, EmailID, MobileNumber,
     * OrganisationID and StudentEnrollmentID in that order, then apikey. The result is returned
     * directly; on failure a Try again toast is posted and null returned.
     */
    public static j sendParentLoginOtp(Context ctx, int userId, String emailId, String mobileNumber, int organisationId, int studentEnrollmentId) {
        j request = new j(namespace, "Send_OTP_ParentLogin");

        // One variable is reused for every field; each param = new i() starts a fresh object, so
        // the field added just before is not altered by the next set of assignments.
        i param;
        param = new i();
        param.i = namespace;
        param.h = "UserID";
        param.a(userId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "EmailID";
        param.a(emailId);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "MobileNumber";
        param.a(mobileNumber);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "OrganisationID";
        param.a(organisationId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentId);
        param.l = Integer.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        // Returns on success; the code after the catch is reached only on failure, once the toast
        // has been queued.
        try {
            return invokeSoap(namespace + "Send_OTP_ParentLogin", request, ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show());
        }
        return null;
    }

    /**
     * Places a school store order, sending in order the prefix, sale source and type,
     * organisation, user, branch, enrollment, class, academic year and sale academic year, the
     * items JSON, the total, coupon and wallet values, store, fee account, payment mode, address
     * record and cash-delivery flag, then apikey. Returns the result, or null if anything inside
     * the try throws.
     */
    public static j saveSchoolStoreOrder(Context ctx, String Prefix, int SaleSourceID, int SaleTypeID, int OrganisationID, int UserID,
                                         int BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID,
                                         String itemsjson, double Amountttl, String CouponValues, String WalletAmount, int SchoolstroeID,
                                         int FeeAccountID, int PaymentModeID, int AddresseID, int IsCashDelivery) {

        // The operation name is the literal Save_SchoolStore_Order_New, repeated in the action
        // below; both must match.
        j request = new j(namespace, "Save_SchoolStore_Order_New");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "Prefix";
        param.a(Prefix);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SaleSourceID";
        param.a(SaleSourceID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SaleTypeID";
        param.a(SaleTypeID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "OrganisationID";
        param.a(OrganisationID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "UserID";
        param.a(UserID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "BranchID";
        param.a(BranchID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(StudentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "ClassID";
        param.a(ClassID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(AcademicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SaleAcademicYearID";
        param.a(SaleAcademicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "itemsjson";
        param.a(itemsjson);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Amountttl";
        // The double total is sent as text through String.valueOf, which follows Double.toString:
        // 250.0 becomes "250.0", 1234.5 becomes "1234.5", and 12345678.0 becomes "1.2345678E7",
        // since values of ten million or more switch to exponent form. CouponValues and
        // WalletAmount arrive as strings already.
        param.a(String.valueOf(Amountttl));
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "CouponValues";
        param.a(CouponValues);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "WalletAmount";
        param.a(WalletAmount);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SchoolstroeID";
        param.a(SchoolstroeID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "FeeAccountID";
        param.a(FeeAccountID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "PaymentModeID";
        param.a(PaymentModeID);
        param.l = Integer.class;
        request.a(param);
        // AddresseID is sent under SchoolStoreStudentAddressDetailsID, the same field name that
        // saveSchoolStoreOrderAddressDetails uses for its address record.
        param = new i();
        param.i = namespace;
        param.h = "SchoolStoreStudentAddressDetailsID";
        param.a(AddresseID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "IsCashDelivery";
        param.a(IsCashDelivery);
        param.l = Integer.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            // This local response hides the statically imported WebServiceClient.response within
            // the try, so this method leaves that shared field untouched.
            j response = invokeSoap(namespace + "Save_SchoolStore_Order_New", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the SendEmail_FeeReceipt request with a transaction ID, a file name and the file
     * content as one string, then apikey. Returns the result, or null after an exception; no
     * shared field is written.
     */
    public static j sendFeeReceiptEmail(Context ctx, String MCBTransactionID, String FileName, String FileBytes) {
        j request = new j(namespace, "SendEmail_FeeReceipt");
        i param;
        param = new i();
        param.i = namespace;
        param.h = "MCBTransactionID";
        param.a(MCBTransactionID);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "FileName";
        param.a(FileName);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        // FileBytes takes the content as a String; this method does no encoding, so the caller
        // must supply it already in the text form the operation expects.
        param.h = "FileBytes";
        param.a(FileBytes);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            // As in saveSchoolStoreOrder, the local response hides the imported shared field, so
            // nothing outside this method is written.
            j response = invokeSoap(namespace + "SendEmail_FeeReceipt", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the parent login with device and version details. On an exception it returns null and
     * shows no message to the user.
     */
    public static org.c.a.j checkParentLogin(Context actcontext, String UN,
                                 String PWD, String DID, String DTKN, String DT,
                                 String UCV, String pn) {
        // This builder and the three after it use NAMESPACE and a local METHOD_NAME, so the action
        // is NAMESPACE followed by METHOD_NAME and the request takes the same name.
        String METHOD_NAME = "CHK_Parentlogin_Latest";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i usernamePropertyInfo = new org.c.a.i();
        usernamePropertyInfo.i = NAMESPACE;
        usernamePropertyInfo.h = "username";
        usernamePropertyInfo.a(UN);
        usernamePropertyInfo.l = String.class;
        request.a(usernamePropertyInfo);

        org.c.a.i passwordPropertyInfo = new org.c.a.i();
        passwordPropertyInfo.i = NAMESPACE;
        passwordPropertyInfo.h = "pwd";
        passwordPropertyInfo.a(PWD);
        passwordPropertyInfo.l = String.class;
        request.a(passwordPropertyInfo);

        // The key here is apikey from WebServiceClient, not this class's apiKey, and it is added
        // third, after username and pwd, rather than last as in most builders above.
        org.c.a.i apikeyPropertyInfo = new org.c.a.i();
        apikeyPropertyInfo.i = NAMESPACE;
        apikeyPropertyInfo.h = "apikey";
        apikeyPropertyInfo.a(apikey);
        apikeyPropertyInfo.l = String.class;
        request.a(apikeyPropertyInfo);

        // The device fields go out as device_type, device_id, device_token, that is DT, DID, DTKN,
        // which is not the parameter order DID, DTKN, DT.
        org.c.a.i deviceTypePropertyInfo = new org.c.a.i();
        deviceTypePropertyInfo.i = NAMESPACE;
        deviceTypePropertyInfo.h = "device_type";
        deviceTypePropertyInfo.a(DT);
        deviceTypePropertyInfo.l = String.class;
        request.a(deviceTypePropertyInfo);

        org.c.a.i deviceIdPropertyInfo = new org.c.a.i();
        deviceIdPropertyInfo.i = NAMESPACE;
        deviceIdPropertyInfo.h = "device_id";
        deviceIdPropertyInfo.a(DID);
        deviceIdPropertyInfo.l = String.class;
        request.a(deviceIdPropertyInfo);

        org.c.a.i deviceTokenPropertyInfo = new org.c.a.i();
        deviceTokenPropertyInfo.i = NAMESPACE;
        deviceTokenPropertyInfo.h = "device_token";
        deviceTokenPropertyInfo.a(DTKN);
        deviceTokenPropertyInfo.l = String.class;
        request.a(deviceTokenPropertyInfo);

        // usercurrentversion carries UCV and packagename carries pn, both as strings passed
        // through unchanged.
        org.c.a.i usercurrentversionPropertyInfo = new org.c.a.i();
        usercurrentversionPropertyInfo.i = NAMESPACE;
        usercurrentversionPropertyInfo.h = "usercurrentversion";
        usercurrentversionPropertyInfo.a(UCV);
        usercurrentversionPropertyInfo.l = String.class;
        request.a(usercurrentversionPropertyInfo);

        org.c.a.i packagename = new org.c.a.i();
        packagename.i = NAMESPACE;
        packagename.h = "packagename";
        packagename.a(pn);
        packagename.l = String.class;
        request.a(packagename);

        // OrganisationID is the fixed value 40 rather than a parameter, so every call of this
        // builder sends the same value; changing it means changing this literal.
        org.c.a.i organisationPropertyInfo = new org.c.a.i();
        organisationPropertyInfo.i = NAMESPACE;
        organisationPropertyInfo.h = "OrganisationID";
        organisationPropertyInfo.a(40);
        organisationPropertyInfo.l = String.class;
        request.a(organisationPropertyInfo);
        try {
            // The result goes to WebServiceClient's gstSoapResponse and is returned from there.
            // The catch sets that field to null, so a failure does not return a result left by an
            // earlier login or by getStudentTransportInfo, which writes the same field.
            gstSoapResponse = invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            gstSoapResponse = null;
        }
        return gstSoapResponse;
    }

    /**
     * Fetches transport info for one enrollment and class. On an exception it returns null without
     * telling the user.
     */
    public static org.c.a.j getStudentTransportInfo(Context actcontext, int SEID, int CID) {
        String METHOD_NAME = "GetStudentTransportInfo_App";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        // usernamePropertyInfo carries StudentEnrollmentID and pwdPropertyInfo carries ClassID;
        // only the name strings decide what is sent.
        org.c.a.i usernamePropertyInfo = new org.c.a.i();
        usernamePropertyInfo.i = NAMESPACE;
        usernamePropertyInfo.h = "StudentEnrollmentID";
        usernamePropertyInfo.a(SEID);
        usernamePropertyInfo.l = Integer.class;
        request.a(usernamePropertyInfo);

        org.c.a.i pwdPropertyInfo = new org.c.a.i();
        pwdPropertyInfo.i = NAMESPACE;
        pwdPropertyInfo.h = "ClassID";
        pwdPropertyInfo.a(CID);
        pwdPropertyInfo.l = Integer.class;
        request.a(pwdPropertyInfo);

        org.c.a.i tokenPropertyInfo = new org.c.a.i();
        tokenPropertyInfo.i = NAMESPACE;
        tokenPropertyInfo.h = "apikey";
        // This builder also takes the key from WebServiceClient's apikey, as checkParentLogin
        // does, but adds it last.
        tokenPropertyInfo.a(apikey);
        tokenPropertyInfo.l = String.class;
        request.a(tokenPropertyInfo);

        try {
            // Shares gstSoapResponse with checkParentLogin, so after a transport lookup that field
            // no longer holds the login result; callers of either should keep the returned value.
            gstSoapResponse = invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            gstSoapResponse = null;
        }
        return gstSoapResponse;
    }

    /**
     * Fetches activities for an organisation, branch, class, section, enrollment and academic
     * year, in that order, using NAMESPACE and WebServiceClient's apikey. The try returns the
     * result directly, and any exception gives null.
     */
    public static org.c.a.j getStudentActivities(Context actcontext, int OID, int BID,
                                                 int CID, int BSID, int SEID, int AYID) {

        String METHOD_NAME = "GET_StudentActivities";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i OIDPropertyInfo = new org.c.a.i();
        OIDPropertyInfo.i = NAMESPACE;
        OIDPropertyInfo.h = "OrganisationID";
        OIDPropertyInfo.a(OID);
        OIDPropertyInfo.l = Integer.class;
        request.a(OIDPropertyInfo);

        org.c.a.i UIDPropertyInfo = new org.c.a.i();
        UIDPropertyInfo.i = NAMESPACE;
        UIDPropertyInfo.h = "BranchID";
        UIDPropertyInfo.a(BID);
        UIDPropertyInfo.l = Integer.class;
        request.a(UIDPropertyInfo);

        org.c.a.i SCTIDPropertyInfo = new org.c.a.i();
        SCTIDPropertyInfo.i = NAMESPACE;
        SCTIDPropertyInfo.h = "ClassID";
        SCTIDPropertyInfo.a(CID);
        SCTIDPropertyInfo.l = Integer.class;
        request.a(SCTIDPropertyInfo);

        // ISLIKEPropertyInfo carries BranchSectionID, UIDPropertyInfo above carries BranchID and
        // SCTIDPropertyInfo ClassID; only the name strings decide what is sent.
        org.c.a.i ISLIKEPropertyInfo = new org.c.a.i();
        ISLIKEPropertyInfo.i = NAMESPACE;
        ISLIKEPropertyInfo.h = "BranchSectionID";
        ISLIKEPropertyInfo.a(BSID);
        ISLIKEPropertyInfo.l = Integer.class;
        request.a(ISLIKEPropertyInfo);

        org.c.a.i SEIDPropertyInfo = new org.c.a.i();
        SEIDPropertyInfo.i = NAMESPACE;
        SEIDPropertyInfo.h = "StudentEnrollmentID";
        SEIDPropertyInfo.a(SEID);
        SEIDPropertyInfo.l = Integer.class;
        request.a(SEIDPropertyInfo);

        org.c.a.i AYIDPropertyInfo = new org.c.a.i();
        AYIDPropertyInfo.i = NAMESPACE;
        AYIDPropertyInfo.h = "AcademicYearID";
        AYIDPropertyInfo.a(AYID);
        AYIDPropertyInfo.l = Integer.class;
        request.a(AYIDPropertyInfo);

        org.c.a.i SCTPropertyInfo = new org.c.a.i();
        SCTPropertyInfo.i = NAMESPACE;
        SCTPropertyInfo.h = "apikey";
        SCTPropertyInfo.a(apikey);
        SCTPropertyInfo.l = String.class;
        request.a(SCTPropertyInfo);
        // The try returns straight away, so there is no shared field to clear on failure; the
        // catch simply returns null.
        try {
            return invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the learning exercise for one topic, keyed by organisation, class, subject GUID,
     * syllabus and topic. SubjectGUID goes third, before SubjectSyllabusID, as in
     * getTopicExerciseAnswers, although SG is the last parameter. The key is WebServiceClient's
     * apikey. Returns the result or null.
     */
    public static org.c.a.j getTopicExerciseForLearning(Context actcontext, int OID, int CID, int SSID, int TID, String SG) {

        String METHOD_NAME = "Get_TopicExerciseForLearning";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i OIDPropertyInfo = new org.c.a.i();
        OIDPropertyInfo.i = NAMESPACE;
        OIDPropertyInfo.h = "OrganisationID";
        OIDPropertyInfo.a(OID);
        OIDPropertyInfo.l = Integer.class;
        request.a(OIDPropertyInfo);

        org.c.a.i CIDPropertyInfo1 = new org.c.a.i();
        CIDPropertyInfo1.i = NAMESPACE;
        CIDPropertyInfo1.h = "ClassID";
        CIDPropertyInfo1.a(CID);
        CIDPropertyInfo1.l = Integer.class;
        request.a(CIDPropertyInfo1);

        org.c.a.i classPropertyInfo = new org.c.a.i();
        classPropertyInfo.i = NAMESPACE;
        classPropertyInfo.h = "SubjectGUID";
        classPropertyInfo.a(SG);
        classPropertyInfo.l = String.class;
        request.a(classPropertyInfo);

        org.c.a.i SubjectSysllabusIDpr = new org.c.a.i();
        SubjectSysllabusIDpr.i = NAMESPACE;
        SubjectSysllabusIDpr.h = "SubjectSyllabusID";
        SubjectSysllabusIDpr.a(SSID);
        SubjectSysllabusIDpr.l = Integer.class;
        request.a(SubjectSysllabusIDpr);

        org.c.a.i topicIDPropertyInfo = new org.c.a.i();
        topicIDPropertyInfo.i = NAMESPACE;
        topicIDPropertyInfo.h = "TopicID";
        topicIDPropertyInfo.a(TID);
        topicIDPropertyInfo.l = Integer.class;
        request.a(topicIDPropertyInfo);

        org.c.a.i APIKEYPropertyinfo = new org.c.a.i();
        APIKEYPropertyinfo.i = NAMESPACE;
        APIKEYPropertyinfo.h = "apikey";
        APIKEYPropertyinfo.a(apikey);
        APIKEYPropertyinfo.l = String.class;
        request.a(APIKEYPropertyinfo);
        try {
            return invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Records a view of one topic for an enrollment, with start and end dates given as strings and
     * sent unchanged. The end field name is endDate with a lower-case e while StartDate is
     * capitalised; the strings go out as written. Returns the result or null.
     */
    public static org.c.a.j saveSubjectTopicsViewLog(
            Context mContext, int stuId, int SubjectSyllabusIdForTS,
            int TopicIdForTS, String startDateForTS, String endDateForTS) {
        // The operation name Save_SubjectTopicsViewLog is repeated in the action below; both
        // literals must agree.
        org.c.a.j request = new org.c.a.j(namespace,
                "Save_SubjectTopicsViewLog");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(stuId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "SubjectSyllabusID";
        prop.a(SubjectSyllabusIdForTS);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "TopicID";
        prop.a(TopicIdForTS);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StartDate";
        prop.a(startDateForTS);
        prop.l = String.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "endDate";
        prop.a(endDateForTS);
        prop.l = String.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            return invokeSoap(namespace + "Save_SubjectTopicsViewLog",
                    request, mContext.getResources().getString(
                            R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cancels one store sale, sending SchoolStoreSaleID, the cancelling UserID and CancelledReason
     * before apikey. Returns the result, or null on any exception, with nothing shared written.
     */
    public static org.c.a.j cancelSchoolStoreOrder(Context ctx,
                int schoolStoreSaleId, int userid, String CancelledReason) {

            org.c.a.j request = new org.c.a.j(
                    namespace, "Cancel_SchoolStore_Order");

            org.c.a.i prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "SchoolStoreSaleID";
            prop.a(schoolStoreSaleId);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "UserID";
            prop.a(userid);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "CancelledReason";
            prop.a(CancelledReason);
            prop.l = String.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "apikey";
            prop.a(apiKey);
            prop.l = String.class;
            request.a(prop);

            try {
                return invokeSoap(namespace + "Cancel_SchoolStore_Order",
                        request, ctx.getResources()
                                .getString(R.string.service_url));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    //TO get list of the chapters of a subject
    public static org.c.a.j getSubjectChapters(Context mContext,String SubjectGUIDFotSC, int StudentEnrollmentID) {

        // Fetches the chapters of one subject for an enrollment, sending SubjectGUID,
        // StudentEnrollmentID and apikey. Each field is built on a single line with the same
        // assignments and add call as elsewhere.
        org.c.a.j request=new org.c.a.j(namespace,"Get_SubjectChapters_New");
        
        org.c.a.i prop;

        // Each line makes a new i, sets its namespace, name, value and class, then adds it; a new
        // object per line keeps the fields already added unchanged.
        prop=new org.c.a.i(); prop.i=namespace; prop.h="SubjectGUID"; prop.a(SubjectGUIDFotSC); prop.l=Integer.class; request.a(prop);

        prop=new org.c.a.i(); prop.i=namespace; prop.h="StudentEnrollmentID"; prop.a(StudentEnrollmentID); prop.l=Integer.class; request.a(prop);
        
        prop=new org.c.a.i(); prop.i=namespace; prop.h="apikey"; prop.a(apiKey); prop.l=String.class; request.a(prop);
 
        
        try
        {
            // The action uses the same literal, Get_SubjectChapters_New, as the request above; any
            // exception, including one from a null mContext, gives null.
            return  invokeSoap(namespace+"Get_SubjectChapters_New",request,mContext.getResources().getString(R.string.service_url));
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        
    }

    /**
     * Fetches the cart items for a student GUID and an enrollment. The result goes into
     * WebServiceClient's shared response, which getStudentDepositsTransactions and
     * getStudentFeeDetails also overwrite, so only the returned value reliably belongs to this
     * call.
     */
    public static j getSchoolStoreCartItems(Context context,
            String studentguid, int studentenrollmentid) {
        String methodname = "Get_SchoolStore_CartItems";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentGUID";
        p.a(studentguid);
        p.l = String.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(studentenrollmentid);
        p.l = String.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);

        try {
            response = invokeSoap(namespace + methodname, request, context
                    .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Setting response to null makes a failure return null instead of a result an earlier
            // call left in the shared field.
            response = null;
        }

        return response;
    }

    /**
     * Sends StudentEnrollmentID, BranchID and apikey. On failure it also shows a toast.
     */
    public static j getStudentDepositsTransactions(
            Context context, int studentenrollmentID, int branchid) {
        String methodname = "get_StudentDepositsTransactions";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(studentenrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "BranchID";
        p.a(branchid);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);

        try {
            // The result is stored in the shared response and returned from it; another builder
            // that writes response afterwards replaces it, so a caller should keep the returned
            // value.
            response = invokeSoap(namespace + methodname, request, context
                    .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread. If
            // context is null, the toast throws there when it runs.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            response = null;
        }

        return response;
    }

    /**
     * Sends StudentEnrollmentID, AcademicYearID, ClassID and apikey. Unlike
     * WebServiceClient.GetStudentFeeDetailsForPayOnline_App, it sends no BranchSectionID.
     */
    public static j getStudentFeeDetails(Context context,
            int studentEnrollmentID, int academicYearID, int classID) {
        String methodname = "GetStudentFeeDetails_App";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(studentEnrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "AcademicYearID";
        p.a(academicYearID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "ClassID";
        p.a(classID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);

        try {
            // Writes the shared response too; after this call a reader of that field sees fee
            // details rather than the cart items or deposit transactions of an earlier call.
            response = invokeSoap(namespace + methodname, request, context
                    .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Adds FeeAccountID after the three fields used by WebServiceClient.getStudentFeeMakePay,
     * followed by apikey.
     */
    public static j getStudentFeeAccountwise(Context context,
            int studentEnrollmentID, int academicYearID, int classID,
            int feeAccountID) {
        String methodname = "Get_StudentFee_FeeAccountwise";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(studentEnrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "AcademicYearID";
        p.a(academicYearID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "ClassID";
        p.a(classID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "FeeAccountID";
        p.a(feeAccountID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
        // A local starting at null is set only by a successful invokeSoap, so a failure returns
        // null without touching any shared field, and the catch needs no assignment.
        j newresponse = null;
        try {
            newresponse = invokeSoap(namespace + methodname, request,
                    context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newresponse;
    }

    /**
     * Fetches lunch details for one enrollment in a given month and year. The first int argument,
     * organisationID, goes out as BranchID, followed by StudentEnrollmentID, Month, Year and
     * apikey. The result passes through lastResponse.
     */
    public static j getStudentLunchDetails(Context context,
            int organisationID, int enrollmentId, int currentMonth,
            int currentYear) {
        String MethodName = "GetStudentLunchDetails_App";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "BranchID";
        paramProp01.a(organisationID);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "StudentEnrollmentID";
        paramProp02.a(enrollmentId);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "Month";
        paramProp03.a(currentMonth);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "Year";
        paramProp04.a(currentYear);
        paramProp04.l = Integer.class;
        request.a(paramProp04);
        i paramProp05 = new i();
        paramProp05.i = namespace;
        paramProp05.h = "apikey";
        paramProp05.a(apiKey);
        paramProp05.l = String.class;
        request.a(paramProp05);
        // The action string is built before the try and the URL inside it, so a null context
        // reaches the catch and leaves lastResponse null.
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            lastResponse = invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;

    }

    /**
     * Fetches the subjects of a class in an academic year, sending ClassID and AcademicYearID
     * before apikey. Returns the result directly; on an exception it falls through to the final
     * return of null.
     */
    public static j getClassSubjects(Context context, int classId,
            int academicYearId) {
        String MethodName = "Get_ClassSubjects";
        j request = new j(namespace, MethodName);

        i Param1 = new i();
        Param1.i = namespace;
        Param1.h = "ClassID";
        Param1.a(classId);
        Param1.l = Integer.class;
        request.a(Param1);
        i Param2 = new i();
        Param2.i = namespace;
        Param2.h = "AcademicYearID";
        Param2.a(academicYearId);
        Param2.l = Integer.class;
        request.a(Param2);
        i Param3 = new i();
        Param3.i = namespace;
        Param3.h = "apikey";
        Param3.a(apiKey);
        Param3.l = String.class;
        request.a(Param3);
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            return invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Fetches attendance for a month, sending the four int arguments by position as
     * StudentEnrollmentID, AcademicYearID, month and year; so the first argument supplies the
     * enrollment and the third the month. The result goes through lastResponse.
     */
    public static j getStudentAttendanceByMonth(Context context,
            int month, int year, int day, int postId) {
        String MethodName = "GetStudentAttendanceByMonth_New";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(month);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "AcademicYearID";
        paramProp02.a(year);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "month";
        paramProp03.a(day);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "year";
        paramProp04.a(postId);
        paramProp04.l = Integer.class;
        request.a(paramProp04);
        i paramProp05 = new i();
        paramProp05.i = namespace;
        paramProp05.h = "apikey";
        paramProp05.a(apiKey);
        paramProp05.l = String.class;
        request.a(paramProp05);
        // soapAction is namespace followed by GetStudentAttendanceByMonth_New, computed once and
        // used only in the call below.
        String soapAction = namespace + MethodName;

        try {
            String url = context.getResources().getString(R.string.service_url);
            // Stores into the shared field.
            lastResponse = invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;

    }

    /**
     * Fetches the profile for one user ID, sending UserID and apikey; returns the result directly,
     * or null when invokeSoap or the resource lookup throws.
     */
    public static j getStudentProfile(Context context, int userId) {
        String MethodName = "Get_StudentProfile";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "UserID";
        paramProp01.a(userId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "apikey";
        paramProp02.a(apiKey);
        paramProp02.l = String.class;
        request.a(paramProp02);
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            return invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Fetches topics for a chapter: chapterId goes out as SubjectSyllabusID and userId as
     * StudentEnrollmentID, then apikey. Returns the result or null.
     */
    public static j getChapterTopics(Context context, int chapterId,
            int userId) {
        String MethodName = "Get_ChapterTopics_New";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "SubjectSyllabusID";
        paramProp01.a(chapterId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "StudentEnrollmentID";
        paramProp02.a(userId);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "apikey";
        paramProp03.a(apiKey);
        paramProp03.l = String.class;
        request.a(paramProp03);
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            return invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Fetches anecdotes for an enrollment, section and academic year. It also shows a short toast
     * on failure.
     */
    public static j getStudentAnecdotes(Context context,
            int enrollmentId, int currentClass, int studentAcadId) {
        String MethodName = "Get_StudentAnecdotes";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(enrollmentId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        // currentClass is sent as BranchSectionID and, next, studentAcadId as AcademicYearID.
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "BranchSectionID";
        paramProp02.a(currentClass);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "AcademicYearID";
        paramProp03.a(studentAcadId);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "apikey";
        paramProp04.a(apiKey);
        paramProp04.l = String.class;
        request.a(paramProp04);
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            lastResponse = invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            lastResponse = null;

        }
        // Returns the shared field, null after a failure.
        return lastResponse;

    }

    /**
     * Fetches class and subject teachers. The three int arguments go out in order as
     * BranchSectionID, AcademicYearID and StudentUserID, then apikey. Returns the result directly,
     * or null after an exception.
     */
    public static j getClassTeacherAndSubjectTeachers(Context context,
            int batchId, int feeTargetId, int classId) {
        String MethodName = "GeClassTeacherAndSubjectTeachers";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "BranchSectionID";
        paramProp01.a(batchId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "AcademicYearID";
        paramProp02.a(feeTargetId);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "StudentUserID";
        paramProp03.a(classId);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "apikey";
        paramProp04.a(apiKey);
        paramProp04.l = String.class;
        request.a(paramProp04);
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            return invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Fetches online examinations for an enrollment and academic year, sending
     * StudentEnrollmentID, AcademicYearID and apikey. Returns invokeSoap's result, or falls
     * through to null after an exception; no toast is shown.
     */
    public static j getStudentOnlineExaminations(Context context,
            int enrollmentId, int academicYearId) {
        String MethodName = "GET_StudentOnlineExaminations";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(enrollmentId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "AcademicYearID";
        paramProp02.a(academicYearId);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "apikey";
        paramProp03.a(apiKey);
        paramProp03.l = String.class;
        request.a(paramProp03);
        String soapAction = namespace + MethodName;
        try {
            String url = context.getResources().getString(R.string.service_url);
            return invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

        /**
         * Fetches the app menu for an organisation, branch and user type, using NAMESPACE for the
         * request, fields and action but this class's apiKey for the key. BranchID goes before
         * UserTypeID, as in getFavouriteMenuList.
         */
        public static j getMobileAppMenuList(Context context,
                                                          int oId, int userTypeId, int bId) {

            j request = new j(NAMESPACE,
                    "GetMobileAppMenuList_New");

            i property = new i();
            property.i = NAMESPACE;
            property.h = "OrganisationID";
            property.a(oId);
            property.l = Integer.class;
            request.a(property);

            i property5 = new i();
            property5.i = NAMESPACE;
            property5.h = "BranchID";
            property5.a(bId);
            property5.l = Integer.class;
            request.a(property5);

            i property14 = new i();
            property14.i = NAMESPACE;
            property14.h = "UserTypeID";
            property14.a(userTypeId);
            property14.l = Integer.class;
            request.a(property14);

            i property15 = new i();
            property15.i = NAMESPACE;
            property15.h = "apikey";
            property15.a(apiKey);
            property15.l = String.class;
            request.a(property15);

            try {

                // The result replaces request in the same variable. The catch has to set request
                // to null: otherwise a failure would return the request that was built rather than
                // a result or null.
                request = invokeSoap(NAMESPACE
                        + "GetMobileAppMenuList_New", request,
                        context.getResources().getString(R.string.service_url));

            } catch (Exception e1) {
                e1.printStackTrace();
                request = null;
            }

            return request;
        }

    /**
     * Fetches store order details for an organisation and enrollment, returning the result through
     * the request variable, as getMobileAppMenuList does, or null after an exception.
     */
    public static j getSchoolStoreOrderDetails(Context context, int organisationId, int studentEnrollmentId) {

        j request = new j(NAMESPACE,
                "GET_SchoolStoreOrderDetails");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "OrganisationID";
        property.a(organisationId);
        property.l = Integer.class;
        request.a(property);

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "StudentEnrollmentID";
        property1.a(studentEnrollmentId);
        property1.l = Integer.class;
        request.a(property1);

        // AcademicYearID is always sent as 0 here; there is no parameter for it.
        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "AcademicYearID";
        property2.a(0);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            // As in getMobileAppMenuList, the result replaces request, and the catch sets it to
            // null so a failure never returns the built request.
            request = invokeSoap(NAMESPACE
                            + "GET_SchoolStoreOrderDetails", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Fetches the books log for an enrollment, academic year and organisation, in that order
     * before apikey, with the same request-variable reuse and null on failure as the builders
     * around it.
     */
    public static j getBooksLog(Context context, int studentEnrollmentId, int academicYearID, int organisationId) {

        j request = new j(NAMESPACE,
                "GetBooksLog_App");

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "StudentEnrollmentID";
        property2.a(studentEnrollmentId);
        property2.l = Integer.class;
        request.a(property2);

        i property3 = new i();
        property3.i = NAMESPACE;
        property3.h = "AcademicYearID";
        property3.a(academicYearID);
        property3.l = Integer.class;
        request.a(property3);

        i property4 = new i();
        property4.i = NAMESPACE;
        property4.h = "OrganisationID";
        property4.a(organisationId);
        property4.l = Integer.class;
        request.a(property4);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "GetBooksLog_App", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    // On failure this returns the response last stored in soapResponse.
    public static j saveSchoolStoreCartItems(Context context,int itemId, int quantity, int studentEnrollmentId, int academicYearId) {

        // Saves an item in a given quantity to the store cart of an enrollment for an academic
        // year. The result is held in WebServiceClient's soapResponse, which
        // getServiceTicketsRaisings also writes.
        j request = new j(NAMESPACE,
                "Save_SchoolStore_CartItems");

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "ItemID";
        property1.a(itemId);
        property1.l = Integer.class;
        request.a(property1);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "Quantity";
        property2.a(quantity);
        property2.l = Integer.class;
        request.a(property2);

        i property3 = new i();
        property3.i = NAMESPACE;
        property3.h = "StudentEnrollmentID";
        property3.a(studentEnrollmentId);
        property3.l = Integer.class;
        request.a(property3);

        i property4 = new i();
        property4.i = NAMESPACE;
        property4.h = "AcademicYearID";
        property4.a(academicYearId);
        property4.l = Integer.class;
        request.a(property4);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            // The result goes to soapResponse inside the try, replacing whatever
            // getServiceTicketsRaisings or an earlier cart save put there.
            soapResponse = invokeSoap(NAMESPACE
                            + "Save_SchoolStore_CartItems", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            // Because soapResponse is cleared here, a failed call returns null and also leaves
            // null in the shared field for any other reader.
            soapResponse = null;
        }

        return soapResponse;
    }

    /**
     * Fetches the store kits of one enrollment, sending StudentEnrollmentID and apikey under
     * NAMESPACE. The result replaces request in the same variable, and the catch resets it to
     * null, so a failure returns null rather than the built request.
     */
    public static j getSchoolStoreStudentKits(Context context, int studentEnrollmentId) {

        j request = new j(NAMESPACE,
                "GET_SchoolStore_StudentKits");

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "StudentEnrollmentID";
        property1.a(studentEnrollmentId);
        property1.l = Integer.class;
        request.a(property1);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "GET_SchoolStore_StudentKits", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Fetches report card terms for an enrollment and academic year, sending StudentEnrollmentID,
     * AcademicYearID and apikey under NAMESPACE. The result, or null after an exception, comes
     * back through the request variable as in the store builders above.
     */
    public static j getEvaluationReportCardTerms(Context context, int studentEnrollmentId, int academicYearId) {
        j request = new j(NAMESPACE,
                "get_EvaluationReportCardTerms");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "StudentEnrollmentID";
        property.a(studentEnrollmentId);
        property.l = Integer.class;
        request.a(property);

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "AcademicYearID";
        property1.a(academicYearId);
        property1.l = Integer.class;
        request.a(property1);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            request = invokeSoap(NAMESPACE + "get_EvaluationReportCardTerms",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Fetches exam months for an academic year, organisation and class, sent in the parameter
     * order before apikey under NAMESPACE. The result replaces request; a failure sets request to
     * null, so the built request itself is never returned.
     */
    public static j getAcademicMonthsExam(Context context, int academicYearId , int orgID , int classId) {
        j request = new j(NAMESPACE,
                "get_AcademicMonthsExam");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "AcademicYearID";
        property.a(academicYearId);
        property.l = Integer.class;
        request.a(property);

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "OrganisationID";
        property1.a(orgID);
        property1.l = Integer.class;
        request.a(property1);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "ClassID";
        property2.a(classId);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            request = invokeSoap(NAMESPACE + "get_AcademicMonthsExam",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Fetches store item categories for one enrollment, sending StudentEnrollmentID and apikey
     * under NAMESPACE; the result, or null after an exception, comes back in the request variable.
     */
    public static j getSchoolStoreStudentItemCategories(Context context, int studentEnrollmentId) {
        j request = new j(NAMESPACE,
                "GET_SchoolStore_StudentItemCategories");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "StudentEnrollmentID";
        property.a(studentEnrollmentId);
        property.l = Integer.class;
        request.a(property);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            request = invokeSoap(NAMESPACE + "GET_SchoolStore_StudentItemCategories",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    // On failure this returns the response last stored in soapResponse.
    public static j getServiceTicketsRaisings(Context context,int userId, int studentEnrollmentId, int statusType) {
        // Fetches service tickets for a user and enrollment, filtered by StatusType. The result
        // passes through soapResponse, which saveSchoolStoreCartItems also writes, so each call
        // replaces the other's result there.
        j request = new j(NAMESPACE,
                "Get_ServiceTicketsRaisings");

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "UserID";
        property1.a(userId);
        property1.l = Integer.class;
        request.a(property1);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "StudentEnrollmentID";
        property2.a(studentEnrollmentId);
        property2.l = Integer.class;
        request.a(property2);

        i property3 = new i();
        property3.i = NAMESPACE;
        property3.h = "StatusType";
        property3.a(statusType);
        property3.l = Integer.class;
        request.a(property3);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            soapResponse = invokeSoap(NAMESPACE + "Get_ServiceTicketsRaisings",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            // Cleared so that a failure returns null rather than a cart result left in
            // soapResponse by saveSchoolStoreCartItems.
            soapResponse = null;
        }

        return soapResponse;
    }

    /**
     * Fetches the cash-delivery setting of one store, sending SchoolStoreID and apikey under
     * NAMESPACE; the result replaces request, and any exception leaves null in it.
     */
    public static j getSchoolStoreIsCashDelivery(Context context, int schStoreId) {
        j request = new j(NAMESPACE,
                "Get_SchoolStoreIsCashDelivery");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "SchoolStoreID";
        property.a(schStoreId);
        property.l = Integer.class;
        request.a(property);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            request = invokeSoap(NAMESPACE + "Get_SchoolStoreIsCashDelivery",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Fetches dynamic forms for an enrollment and organisation, sending StudentEnrollmentID,
     * OrganisationID and apikey under NAMESPACE, with the same request-variable reuse and null on
     * failure as the builders above.
     */
    public static j getStudentDynamicForms(Context context, int studentEnrollmentId, int orgId) {
        j request = new j(NAMESPACE,
                "Get_StudentDynamicForms");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "StudentEnrollmentID";
        property.a(studentEnrollmentId);
        property.l = Integer.class;
        request.a(property);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "OrganisationID";
        property2.a(orgId);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            request = invokeSoap(NAMESPACE + "Get_StudentDynamicForms",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    // Operations that no earlier builder covered, written after the builders above.

    /**
     * Fetches one announcement's message and attachments. It returns null on any exception.
     */
    public static j getAnnouncementMessageById(Context ctx, int announcementID, int studentEnrollmentID){
        String methodName = "Get_AnnouncementMessageByID";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "AnnouncementID";
        p1.a(announcementID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "StudentEnrollmentID";
        p2.a(studentEnrollmentID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "apikey";
        p3.a(apiKey);
        p3.l = String.class;
        request.a(p3);

        try {
            // The action is namespace followed by Get_AnnouncementMessageByID, taken from
            // methodName so the request and action agree; no shared field is written.
            return invokeSoap(namespace+methodName, request,ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the files attached to one assignment. It returns null on any exception.
     */
    public static j getAssignmentFilesById(Context ctx, int assignmentID){
        String methodName = "get_assignmentFilesByID";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "AssignmentID";
        p1.a(assignmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "apikey";
        p2.a(apiKey);
        p2.l = String.class;
        request.a(p2);

        try {
            // Only AssignmentID and apikey are sent; the result goes back unchanged.
            return invokeSoap(namespace+methodName, request,ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the exams of one month for a class. It returns null on any exception.
     */
    public static j getExams(Context ctx, int classID, int branchID, int academicYearID, int organisationID,
                         int month, int studentEnrollmentID, int type){
        String methodName = "get_Exams";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "ClassID";
        p1.a(classID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "BranchID";
        p2.a(branchID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "AcademicYearID";
        p3.a(academicYearID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "OrganisationID";
        p4.a(organisationID);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "Month";
        p5.a(month);
        p5.l = Integer.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "StudentEnrollmentID";
        p6.a(studentEnrollmentID);
        p6.l = Integer.class;
        request.a(p6);

        // Type and Month are passed as given, with no range check here; the request order is
        // ClassID, BranchID, AcademicYearID, OrganisationID, Month, StudentEnrollmentID, Type,
        // apikey.
        i p7 = new i();
        p7.i = namespace;
        p7.h = "Type";
        p7.a(type);
        p7.l = Integer.class;
        request.a(p7);

        i p8 = new i();
        p8.i = namespace;
        p8.h = "apikey";
        p8.a(apiKey);
        p8.l = String.class;
        request.a(p8);

        try {
            return invokeSoap(namespace+methodName, request,ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlinks a sibling's enrollment from a student. It returns null on any exception.
     */
    public static j removeSiblingAccount(Context ctx, int studentEnrollmentID, int siblingStudentEnrollmentID){
        String methodName = "Remove_Student_SiblingAccount";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "StudentEnrollmentID";
        p1.a(studentEnrollmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "SiblingStudentEnrollmentID";
        p2.a(siblingStudentEnrollmentID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "apikey";
        p3.a(apiKey);
        p3.l = String.class;
        request.a(p3);

        // Sends StudentEnrollmentID, SiblingStudentEnrollmentID and apikey, the counterpart fields
        // of addSiblingAccount without OrganisationID and PackageName; unlike that method, nothing
        // is stored in lastResponse.
        try {
            return invokeSoap(namespace+methodName, request,ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the delivery address, state, city and delivery source of a store order. The delivery
     * charges go out as text via String.valueOf. It returns null on any exception.
     */
    public static j saveSchoolStoreOrderAddressDetails(Context ctx, int studentEnrollmentID, int stateID,
                                                   int schoolStoreStudentAddressDetailsID, int cityID, int itemDeliverySourceID, double deliveryCharges){
        // The fields go out in the parameter order, StudentEnrollmentID, StateID,
        // SchoolStoreStudentAddressDetailsID, CityID, ItemDeliverySourceID and DeliveryCharges,
        // then apikey.
        String methodName = "SAVE_SchoolStoreOrderAddressDetails";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "StudentEnrollmentID";
        p1.a(studentEnrollmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "StateID";
        p2.a(stateID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "SchoolStoreStudentAddressDetailsID";
        p3.a(schoolStoreStudentAddressDetailsID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "CityID";
        p4.a(cityID);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "ItemDeliverySourceID";
        p5.a(itemDeliverySourceID);
        p5.l = Integer.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "DeliveryCharges";
        // For example, deliveryCharges of 50.0 is sent as "50.0" and 75.25 as "75.25"; a whole
        // amount keeps its trailing .0 in the text.
        p6.a(String.valueOf(deliveryCharges));
        p6.l = String.class;
        request.a(p6);

        i p7 = new i();
        p7.i = namespace;
        p7.h = "apikey";
        p7.a(apiKey);
        p7.l = String.class;
        request.a(p7);

        try {
            // No shared field is written; the result is returned as invokeSoap gives it.
            return invokeSoap(namespace+methodName, request,ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Operations that WebServiceClient builds; callers also reach them through this class.

    /**
     * Same operation as WebServiceClient.getEventsList, which takes the enrollment ID as text.
     */
    public static j getEventsList(Context ctx, int OrganisationID, int StudentEnrollmentID,
            int AcademicYearID) {
        // The int enrollment ID becomes text through String.valueOf before the call, so 1523 is
        // passed as "1523" and -1 as "-1"; the other arguments pass unchanged.
        return WebServiceClient.getEventsList(ctx, OrganisationID, String.valueOf(StudentEnrollmentID), AcademicYearID);
    }

    /**
     * Same operation as WebServiceClient.getAcademicMonths, which builds the request.
     */
    public static j getAcademicMonths(Context context, int academicYearID, int organisationID,
            int branchid) {
        // Forwards the three IDs unchanged; this method has no try, so anything the callee throws
        // reaches the caller.
        return WebServiceClient.getAcademicMonths(context, academicYearID, organisationID, branchid);
    }

    /**
     * Same operation as WebServiceClient.getInBoxMessages, which builds the request.
     */
    public static j getInBoxMessages(Context ctx, int userId, int toID, int branchID,
            int organisationID, int classID, int branchSectionID) {
        // The six IDs pass on in the order they arrive, with no checks in this method.
        return WebServiceClient.getInBoxMessages(ctx, userId, toID, branchID, organisationID, classID, branchSectionID);
    }

    /**
     * Same operation as WebServiceClient.getParentMessages, which builds the request.
     */
    public static j getParentMessages(Context mContext, int UserId, long MinMessageId,
            long MaxMessageId) {
        // The long message bounds are passed on as long, with no narrowing in this method.
        return WebServiceClient.getParentMessages(mContext, UserId, MinMessageId, MaxMessageId);
    }

    /**
     * Same operation as WebServiceClient.getPaymentGateways, which builds the request.
     */
    public static j getPaymentGateways(Context context, int officeId, int branchId,
            int feeAccountId) {
        // officeId, branchId and feeAccountId pass through in order, with no try of its own.
        return WebServiceClient.getPaymentGateways(context, officeId, branchId, feeAccountId);
    }

    /**
     * Same operation as WebServiceClient.getSchoolStoreCategorySizeChart, which builds the request.
     */
    public static j getSchoolStoreCategorySizeChart(Context ctx, int organisationID, int type,
            int schoolStoreItemCategoryID,
            int schoolStoreItemGroupID, int assignedLeval) {
        // All five ints after the context are forwarded in order.
        return WebServiceClient.getSchoolStoreCategorySizeChart(ctx, organisationID, type, schoolStoreItemCategoryID, schoolStoreItemGroupID, assignedLeval);
    }

    /**
     * Same operation as WebServiceClient.getSchoolStoreStudentAddress, which builds the request.
     */
    public static j getSchoolStoreStudentAddress(Context context, int prevYearTeachersId) {
        // The single int goes on as given; no check or default is applied here.
        return WebServiceClient.getSchoolStoreStudentAddress(context, prevYearTeachersId);
    }

    /**
     * Same operation as WebServiceClient.getSchoolStoreStudentBaseLine, which builds the request.
     */
    public static j getSchoolStoreStudentBaseLine(Context context, int enrollmentId) {
        return WebServiceClient.getSchoolStoreStudentBaseLine(context, enrollmentId);
    }

    /**
     * Same operation as WebServiceClient.getStudentDetails, which builds the request.
     */
    public static j getStudentDetails(Context ctx, int studentEnrollmentID, int academicYearID) {
        // getStudentDetailsLearning below makes the identical call, so for the same arguments both
        // reach the same operation.
        return WebServiceClient.getStudentDetails(ctx, studentEnrollmentID, academicYearID);
    }

    /**
     * Same operation as WebServiceClient.getStudentDetails, which builds the request.
     */
    public static j getStudentDetailsLearning(Context ctx, int studentEnrollmentID,
            int academicYearID) {
        // Same callee and arguments as getStudentDetails; only the method name differs.
        return WebServiceClient.getStudentDetails(ctx, studentEnrollmentID, academicYearID);
    }

    /**
     * Same operation as WebServiceClient.getStudentEditSettings, which builds the request.
     */
    public static j getStudentEditSettings(Context context, int StudentEnrollmentID,
            int OrganisationID) {
        return WebServiceClient.getStudentEditSettings(context, StudentEnrollmentID, OrganisationID);
    }

    /**
     * Same operation as WebServiceClient.getStudentFeeTransactions, which builds the request.
     */
    public static j getStudentFeeTransactions(Context actcontext, int SEID, int AYID, int CID,
            int BID) {
        // SEID, AYID, CID and BID are forwarded in that order.
        return WebServiceClient.getStudentFeeTransactions(actcontext, SEID, AYID, CID, BID);
    }

    /**
     * Same operation as WebServiceClient.getStudentMarks, which builds the request.
     */
    public static j getStudentMarks(Context context, int classExamGradeId, int branchSectionID,
            int enrollmentId, int studentUserId) {
        // The four IDs go on unchanged and in order.
        return WebServiceClient.getStudentMarks(context, classExamGradeId, branchSectionID, enrollmentId, studentUserId);
    }

    /**
     * Same operation as WebServiceClient.getViewTransactionsStatusForPayOnline, which builds the
     * request.
     */
    public static j getTransactionsStatusForPayOnline(Context mContext, int StudentID,
            int academicYearId) {
        // The callee is named getViewTransactionsStatusForPayOnline; StudentID and academicYearId
        // pass through unchanged.
        return WebServiceClient.getViewTransactionsStatusForPayOnline(mContext, StudentID, academicYearId);
    }
}
