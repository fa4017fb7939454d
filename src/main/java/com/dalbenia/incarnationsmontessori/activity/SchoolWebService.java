package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import org.c.a.i;
import org.c.a.j;

/**
 * Static helpers that each build one request named after a remote method, fill its fields and pass
 * it to invokeSoap. Each one catches any Exception, so no caller ever sees one.
 */
public class SchoolWebService {
    /**
     * Every request below sends this value in its "apikey" field.
     */
    static String apiKey = "YOUR_API_KEY";
    static String namespace = "http://tempuri.org/";

    // Shared result of the calls that keep their response between requests
    static j lastResponse = null;
    /**
     * Sends a pick-up visit request with a main visitor and up to three extra visitor name and
     * number pairs. It returns null if building the URL or the call throws.
     */
    public static j requestStudentPickUpVisits(Context context, int organisationID, int branchID, int academicYearID,
                                                            int studentEnrollmentID, String visitorName, String relationship, String mobileNo, String remarks,
                                                            int createdBy, String visitorName1, String mobileNo1, String visitorName2, String mobileNo2,
                                                            String visitorName3, String mobileNo3){
        // This string becomes both the request name and the tail of the action string, so it must
        // match the remote method exactly.
        String methodName = "Request_StudentPickUp_Visits";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        // Field names are sent as these literal strings, so their spelling and case must stay as
        // they are. Other methods use both "UserID" and "UserId".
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

        // IsIOS is always sent as 0 from here.
        i p16 = new i();
        p16.i = namespace;
        p16.h = "IsIOS";
        p16.a(0);
        p16.l = Integer.class;
        request.a(p16);


        // The key field is added last in every method here.
        i p17 = new i();
        p17.i = namespace;
        p17.h = "apikey";
        p17.a(apiKey);
        p17.l = String.class;
        request.a(p17);

        try {
            // The action is the namespace joined to the method name, and the endpoint comes from
            // the service_url string resource.
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only when something above threw.
        return null;
    }

    /**
     * Links a sibling's enrollment to a student. The result is kept in lastResponse.
     */
    public static j addStudentSiblingAccount(Context context, int organisationID, int studentEnrollmentID,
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
            lastResponse = invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastResponse;
    }

    /**
     * Sends satisfaction feedback for a service ticket. isSatisfied goes out as a plain integer,
     * and the result is kept in lastResponse.
     */
    public static j updateServiceTicket(Context context, int userID, int serviceTicketID, int isSatisfied,
                                                     String  nonSatisfiedReason,String remarks){
        String methodName = "Update_ServiceTicket";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "UserID";
        p1.a(userID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        // The server field name is "ServiceRequestTicketID", not the parameter's name.
        p2.h = "ServiceRequestTicketID";
        p2.a(serviceTicketID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "IsSatisfied";
        p3.a(isSatisfied);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "NotSatisfiedReason";
        p4.a(nonSatisfiedReason);
        p4.l = String.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        p5.h = "Remarks";
        p5.a(remarks);
        p5.l = String.class;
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
        }
        return lastResponse;
    }

    /**
     * Requests a gate pass. It returns null on any exception.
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

        i p4 = new i();
        p4.i = namespace;
        // The student name parameter is sent under the field name "UserName".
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

        i p9 = new i();
        p9.i = namespace;
        // The server field name "Goingwith" keeps this exact lowercase spelling.
        p9.h = "Goingwith";
        p9.a(goingWithID);
        p9.l = Integer.class;
        request.a(p9);

        i p10 = new i();
        p10.i = namespace;
        // The secondary parent's name goes out under the generic field name "Name".
        p10.h = "Name";
        p10.a(secondaryParentName);
        p10.l = String.class;
        request.a(p10);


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
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches diary entries for one date. The date string is passed through without any
     * formatting.
     */
    public static j getStudentDiary(Context context, int userID, int academicYearID, String selectedDate){
        // This spelling is the remote method name and must not be changed to match the Java method
        // name.
        String methodName = "Get_StudentDairy";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "UserId";
        p1.a(userID);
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
        p3.h = "Date";
        p3.a(selectedDate);
        p3.l = String.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "apikey";
        p4.a(apiKey);
        p4.l = String.class;
        request.a(p4);

        try {
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records an all-fee online payment. The amount and the fee JSON are passed as strings,
     * unchanged.
     */
    public static j payOnlineNewAllFee(Context context, int organisationID, int userID, String orderID, int paymentGatewayID, int studentEnrollmentID,
                                                    int branchID, int academicYearID, String totalPayment, String dataServiceJSON){
        String methodName = "PayOnline_New_AllFee";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        // The orderID parameter is sent in the "UserName" field.
        p1.h = "UserName";
        p1.a(orderID);
        p1.l = String.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "OrganisationID";
        p2.a(organisationID);
        p2.l = Integer.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "UserId";
        p3.a(userID);
        p3.l = Integer.class;
        request.a(p3);

        i p4 = new i();
        p4.i = namespace;
        p4.h = "PaymentGatewayID";
        p4.a(paymentGatewayID);
        p4.l = Integer.class;
        request.a(p4);

        i p5 = new i();
        p5.i = namespace;
        // The enrollment ID travels under the field name "SID".
        p5.h = "SID";
        p5.a(studentEnrollmentID);
        p5.l = Integer.class;
        request.a(p5);

        i p6 = new i();
        p6.i = namespace;
        p6.h = "dtfeejson";
        p6.a(dataServiceJSON);
        p6.l = String.class;
        request.a(p6);

        i p7 = new i();
        p7.i = namespace;
        p7.h = "Amount";
        p7.a(totalPayment);
        p7.l = String.class;
        request.a(p7);

        i p8 = new i();
        p8.i = namespace;
        p8.h = "BranchID";
        p8.a(branchID);
        p8.l = Integer.class;
        request.a(p8);

        i p9 = new i();
        p9.i = namespace;
        p9.h = "AcademicYearID";
        p9.a(academicYearID);
        p9.l = Integer.class;
        request.a(p9);

        i p10 = new i();
        p10.i = namespace;
        p10.h = "apikey";
        p10.a(apiKey);
        p10.l = String.class;
        request.a(p10);

        try {
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Replies to a message. It returns null on any exception.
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
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Saves a rating and review for a branch. It returns null on failure.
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
            // Toast.makeText needs a thread with a Looper, so this line assumes the method runs on
            // such a thread. None of the other methods shows anything to the user on failure.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Fetches assignments within an ID window given by a minimum and a maximum. The result is kept
     * in lastResponse.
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
        }
        return lastResponse;
    }
    /**
     * Fetches announcements within an ID window for one academic year. The result is kept in
     * lastResponse.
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
        }
        return lastResponse;
    }
    /**
     * Fetches events within an ID window, filtered by event type and academic flag. The result is
     * kept in lastResponse.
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
        // The server field is spelled "IsAcademicRelated", though the parameter is named
        // isAcedmicRelated.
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
        }
        return lastResponse;
    }

    /**
     * Sends student data as a JSON string in "jsondata". It returns null on any exception.
     */
    public static j updateStudentData(Context context, int studentEnrollmentID, String studentData){
        String methodName = "Update_StudentData";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
        p1.h = "StudentEnrollmentID";
        p1.a(studentEnrollmentID);
        p1.l = Integer.class;
        request.a(p1);

        i p2 = new i();
        p2.i = namespace;
        p2.h = "jsondata";
        p2.a(studentData);
        p2.l = String.class;
        request.a(p2);

        i p3 = new i();
        p3.i = namespace;
        p3.h = "apikey";
        p3.a(apiKey);
        p3.l = String.class;
        request.a(p3);

        try {
            return invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
