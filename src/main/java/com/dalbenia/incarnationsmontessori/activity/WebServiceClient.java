package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.util.Log;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

import java.io.IOException;

import org.c.a.i;
import org.c.a.j;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers that each build one named service request, add its fields and send it through
 * invokeSoap to the URL in R.string.service_url, then hand back the result. Every request builder
 * here follows one pattern: it creates a request for the given method name, appends named fields
 * in a fixed order, usually with "apikey" last, then sends it. Exceptions are printed and not
 * rethrown, so callers must check for a null result.
 */
public class WebServiceClient {

    /**
     * The same key string is appended as the "apikey" property on every request here that does not
     * use apikey below, usually as the last property, so changing it here changes every such call.
     */
    static String apiKey = "YOUR_API_KEY";

    /**
     * The key sent by the builders that use NAMESPACE, here and in SchoolWebService. Its value is
     * not the same as apiKey's.
     */
    static String apikey = "API_KEY_PLACEHOLDER";

    /**
     * This namespace is used three ways in every method: for the request, for each parameter, and
     * as the prefix of the action string passed to invokeSoap. Changing it in one place changes
     * all three together, which keeps them consistent. nameSpace, namespace and NAMESPACE hold the
     * same value; each group of builders uses one of them, so the server's namespace must match
     * this string exactly.
     */
    static String nameSpace = "http://tempuri.org/";
    /**
     * namespace feeds getEventsList and most builders written after it; each of those passes it to
     * the request constructor, to every property and as the action prefix, and pairs it with the
     * apiKey value.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * NAMESPACE is used from getServiceTicketStatus through reportFileOpened, where the key value
     * comes from apikey, and again from getSubjectDetails through getSchoolConversationTopics,
     * where it comes from apiKey; the field name sent is "apikey" in both runs.
     */
    static String NAMESPACE = "http://tempuri.org/";

    // Last response of saveServiceTicket; null if the last call failed.
    static org.c.a.j lastresponse;

    /**
     * Shared by the methods that assign it instead of returning directly; if a call fails, those
     * methods set it to null. It is not kept per operation, and static, so it outlives any single
     * screen. It is shared across all callers and threads without any locking.
     */
    static j lastResponse = null;

    /**
     * This field is shared by getServiceTicketStatus, getStudentCceReportCardTerms and
     * getStudentFeeTransactions, and by SchoolWebService.checkParentLogin and
     * SchoolWebService.getStudentTransportInfo. If one of those calls throws, it is set to null.
     */
    static org.c.a.j gstSoapResponse;

    /**
     * Shared in the same way by getAcademicMonths, getServiceRequestsNew and getStudentInstallment,
     * Delete_SchoolStore_CartItems, and SchoolWebService.getSchoolStoreCartItems,
     * getStudentDepositsTransactions and getStudentFeeDetails.
     */
    static j response;

    /**
     * Shared by getStudentSiblingsToAdd and by SchoolWebService.saveSchoolStoreCartItems and
     * SchoolWebService.getServiceTicketsRaisings. Each of them returns this field, null when its
     * own call throws.
     */
    static j soapResponse;

    /**
     * log is the tag for the request dump in saveSchoolConversationLike; the three tags here and
     * logTag hold the same string, so filtering the log on that string catches every one of them.
     */
    static String log = "com.dalbenia.incarnationsmontessori.activity.nu";
    static String TAG = "com.dalbenia.incarnationsmontessori.activity.nu";
    /**
     * LOG_TAG is used by getSchoolConversationTopics, whose log line carries only a fixed label
     * and not the request contents.
     */
    static String LOG_TAG = "com.dalbenia.incarnationsmontessori.activity.nu";

    /**
     * Tag for the request dumps logged at error level before the conversation calls
     * saveSchoolConversationCommentLikes, getSchoolConversationTopics2 and
     * getSchoolConversationGroups.
     */
    static String logTag = "com.dalbenia.incarnationsmontessori.activity.nu";

    // Sends the request to the service; returns the response body, or null on a SOAP fault.
    static org.c.a.j invokeSoap(String soapAction,
                                org.c.a.j request, String serviceUrl)
            throws IOException, XmlPullParserException {
        // A fresh envelope is made on every call and never stored in a field, so two builders
        // running at once do not share one; the reply is read back from its a field after the
        // send.
        org.c.a.l envelope = new org.c.a.l();
        envelope.b = request;
        envelope.o = true;
        envelope.b = request;
        envelope.e = "http://www.w3.org/2001/XMLSchema";
        // The transport is likewise built per call from serviceUrl, which every builder here takes
        // from R.string.service_url, so changing that resource redirects all calls at once; no
        // transport is kept in a field between calls.
        org.c.b.b_2 androidHttpTransport = new org.c.b.b_2(serviceUrl);
        androidHttpTransport.d = true;
        // The reply is read from envelope.a as soon as this call returns. IOException and
        // XmlPullParserException are declared rather than caught, so each builder's catch
        // (Exception) block decides what its caller receives.
        androidHttpTransport.a(soapAction, envelope);
        // The two outcomes are told apart by type. An org.c.c_2 in envelope.a has its b string
        // logged at info level under the tag "if " and yields null, while anything else is cast to
        // org.c.a.j. A builder that passes this null through gives its caller the same null as a
        // caught exception, so callers cannot tell the two apart.
        if (envelope.a instanceof org.c.c_2) {
            org.c.c_2 temp_soap_response = (org.c.c_2) envelope.a;
            Log.i("if ", temp_soap_response.b);
            return null;
        } else {
            // A reply of any other type makes this cast throw ClassCastException; it is unchecked
            // and not declared, and the builders' catch (Exception) blocks handle it like any
            // other failure.
            return (org.c.a.j) envelope.a;
        }
    }

    /**
     * Asks GET_SchoolStoreItemCategoriesByKit for the categories of one kit. Eight integer fields
     * go out in the order of the parameters, OrganisationID, BranchID, StudentEnrollmentID,
     * ClassID, AcademicYearID, SaleAcademicYearID, AssignedLeval and SchoolStoreItemGroupID,
     * followed by the key. The reply comes back through the local res, which is null when
     * invokeSoap returns null or when anything in the try throws; nothing is shared with other
     * calls.
     */
    public static org.c.a.j getSchoolStoreItemCategories(Context context,
            int organisationID, int branchID, int studentEnrollmentID,
            int classID, int academicYearID, int saleAcademicYearID,
            int assignedLeval, int schoolStoreItemGroupID) {

        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "GET_SchoolStoreItemCategoriesByKit");

        // Every field here is built the same way: a new property gets nameSpace, the field name
        // string, the argument and Integer.class, and is appended at once, so fields reach the
        // request in the order of these blocks.
        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(organisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);
        org.c.a.i BranchIDPI = new org.c.a.i();

        BranchIDPI.i = nameSpace;
        BranchIDPI.h = "BranchID";
        BranchIDPI.a(branchID);
        BranchIDPI.l = Integer.class;

        request.a(BranchIDPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(studentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);
        org.c.a.i ClassIDPI = new org.c.a.i();

        ClassIDPI.i = nameSpace;
        ClassIDPI.h = "ClassID";
        ClassIDPI.a(classID);
        ClassIDPI.l = Integer.class;

        request.a(ClassIDPI);
        org.c.a.i AcademicYearIDPI = new org.c.a.i();

        AcademicYearIDPI.i = nameSpace;
        AcademicYearIDPI.h = "AcademicYearID";
        AcademicYearIDPI.a(academicYearID);
        AcademicYearIDPI.l = Integer.class;

        request.a(AcademicYearIDPI);
        org.c.a.i SaleAcademicYearIDPI = new org.c.a.i();

        SaleAcademicYearIDPI.i = nameSpace;
        SaleAcademicYearIDPI.h = "SaleAcademicYearID";
        SaleAcademicYearIDPI.a(saleAcademicYearID);
        SaleAcademicYearIDPI.l = Integer.class;

        request.a(SaleAcademicYearIDPI);

        org.c.a.i AssignedLevalPI = new org.c.a.i();

        AssignedLevalPI.i = nameSpace;
        AssignedLevalPI.h = "AssignedLeval";
        AssignedLevalPI.a(assignedLeval);
        AssignedLevalPI.l = Integer.class;

        request.a(AssignedLevalPI);

        org.c.a.i SchoolStoreItemGroupIDPI = new org.c.a.i();

        SchoolStoreItemGroupIDPI.i = nameSpace;
        SchoolStoreItemGroupIDPI.h = "SchoolStoreItemGroupID";
        SchoolStoreItemGroupIDPI.a(schoolStoreItemGroupID);
        SchoolStoreItemGroupIDPI.l = Integer.class;

        request.a(SchoolStoreItemGroupIDPI);

        // The field name is "apikey" but its value comes from the apiKey field, not from the
        // apikey field; this nameSpace group never uses the latter.
        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        // Only the exchange sits inside the try; the request building above is outside it, so a
        // failure there would propagate to the caller instead of becoming null.
        try {

            // context is first touched here, inside the try, so a null context raises
            // NullPointerException after the request is built and the method returns null instead
            // of throwing.
            res = invokeSoap(nameSpace + "GET_SchoolStoreItemCategoriesByKit",
                    request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            // The failure is only printed; the user sees nothing from this method, unlike the
            // builders that post a toast.
            e.printStackTrace();
            res = null;
        }

        return res;
    }

    /**
     * Asks GET_SchoolStoreItemsByKitCategory for the items in one sub-category of a kit. The
     * request is getSchoolStoreItemCategories' eight fields in the same order plus
     * SchoolStoreSubCategoryID just before the key. The result is returned through a local, null
     * on a null reply or any exception.
     */
    public static org.c.a.j getSchoolStoreItemsByKitCategory(
            Context context, int organisationID, int branchID,
            int studentEnrollmentID, int classID, int academicYearID,
            int saleAcademicYearID, int assignedLeval,
            int schoolStoreItemGroupID, int schoolStoreSubCategoryID) {

        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "GET_SchoolStoreItemsByKitCategory");

        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(organisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);
        org.c.a.i BranchIDPI = new org.c.a.i();

        BranchIDPI.i = nameSpace;
        BranchIDPI.h = "BranchID";
        BranchIDPI.a(branchID);
        BranchIDPI.l = Integer.class;

        request.a(BranchIDPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(studentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);
        org.c.a.i ClassIDPI = new org.c.a.i();

        ClassIDPI.i = nameSpace;
        ClassIDPI.h = "ClassID";
        ClassIDPI.a(classID);
        ClassIDPI.l = Integer.class;

        request.a(ClassIDPI);
        org.c.a.i AcademicYearIDPI = new org.c.a.i();

        AcademicYearIDPI.i = nameSpace;
        AcademicYearIDPI.h = "AcademicYearID";
        AcademicYearIDPI.a(academicYearID);
        AcademicYearIDPI.l = Integer.class;

        request.a(AcademicYearIDPI);
        org.c.a.i SaleAcademicYearIDPI = new org.c.a.i();

        SaleAcademicYearIDPI.i = nameSpace;
        SaleAcademicYearIDPI.h = "SaleAcademicYearID";
        SaleAcademicYearIDPI.a(saleAcademicYearID);
        SaleAcademicYearIDPI.l = Integer.class;

        request.a(SaleAcademicYearIDPI);

        org.c.a.i AssignedLevalPI = new org.c.a.i();

        AssignedLevalPI.i = nameSpace;
        AssignedLevalPI.h = "AssignedLeval";
        AssignedLevalPI.a(assignedLeval);
        AssignedLevalPI.l = Integer.class;

        request.a(AssignedLevalPI);

        org.c.a.i SchoolStoreItemGroupIDPI = new org.c.a.i();

        SchoolStoreItemGroupIDPI.i = nameSpace;
        SchoolStoreItemGroupIDPI.h = "SchoolStoreItemGroupID";
        SchoolStoreItemGroupIDPI.a(schoolStoreItemGroupID);
        SchoolStoreItemGroupIDPI.l = Integer.class;

        request.a(SchoolStoreItemGroupIDPI);

        // The only field getSchoolStoreItemCategories does not send; it sits between
        // SchoolStoreItemGroupID and the key, and moving it would change the order the service
        // receives.
        org.c.a.i SchoolStoreSubCategoryIDPI = new org.c.a.i();

        SchoolStoreSubCategoryIDPI.i = nameSpace;
        SchoolStoreSubCategoryIDPI.h = "SchoolStoreSubCategoryID";
        SchoolStoreSubCategoryIDPI.a(schoolStoreSubCategoryID);
        SchoolStoreSubCategoryIDPI.l = Integer.class;

        request.a(SchoolStoreSubCategoryIDPI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        try {

            // As in getSchoolStoreItemCategories, a null context and a failed exchange both end in
            // the null returned below.
            res = invokeSoap(nameSpace + "GET_SchoolStoreItemsByKitCategory",
                    request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }

        return res;
    }

    /**
     * Asks GetStudentObjectiveExamMarksDetailsBySubjectWise for one student's objective exam marks
     * in one subject. Ten fields follow the parameter order exactly, ClassID through SubjectName,
     * with the key appended last. Month and Year are sent exactly as passed, so a month of 0 or 13
     * is not rejected here. Returns the reply or null.
     */
    public static org.c.a.j getStudentObjectiveExamMarksBySubject(
            Context context, int classID, int branchID, int academicYearID,
            int organisationID, int Month, int Year, int studentEnrollmentID,
            int Type, int ObjectiveExamTypeID, String SubjectName) {

        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "GetStudentObjectiveExamMarksDetailsBySubjectWise");

        org.c.a.i ClassIDPI = new org.c.a.i();

        ClassIDPI.i = nameSpace;
        ClassIDPI.h = "ClassID";
        ClassIDPI.a(classID);
        ClassIDPI.l = Integer.class;

        request.a(ClassIDPI);
        org.c.a.i BranchIDPI = new org.c.a.i();

        BranchIDPI.i = nameSpace;
        BranchIDPI.h = "BranchID";
        BranchIDPI.a(branchID);
        BranchIDPI.l = Integer.class;

        request.a(BranchIDPI);

        org.c.a.i AcademicYearIDPI = new org.c.a.i();

        AcademicYearIDPI.i = nameSpace;
        AcademicYearIDPI.h = "AcademicYearID";
        AcademicYearIDPI.a(academicYearID);
        AcademicYearIDPI.l = Integer.class;

        request.a(AcademicYearIDPI);
        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(organisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);

        // Month and Year come from the caller, whereas getObjectiveExamDetails fixes Month at 0
        // and sends no Year field at all.
        org.c.a.i MonthPI = new org.c.a.i();

        MonthPI.i = nameSpace;
        MonthPI.h = "Month";
        MonthPI.a(Month);
        MonthPI.l = Integer.class;

        request.a(MonthPI);

        org.c.a.i YearPI = new org.c.a.i();

        YearPI.i = nameSpace;
        YearPI.h = "Year";
        YearPI.a(Year);
        YearPI.l = Integer.class;

        request.a(YearPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(studentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);

        org.c.a.i TypePI = new org.c.a.i();

        TypePI.i = nameSpace;
        TypePI.h = "Type";
        TypePI.a(Type);
        TypePI.l = Integer.class;

        request.a(TypePI);

        org.c.a.i ObjectiveExamTypeIDPI = new org.c.a.i();

        ObjectiveExamTypeIDPI.i = nameSpace;
        ObjectiveExamTypeIDPI.h = "ObjectiveExamTypeID";
        ObjectiveExamTypeIDPI.a(ObjectiveExamTypeID);
        ObjectiveExamTypeIDPI.l = Integer.class;

        request.a(ObjectiveExamTypeIDPI);

        org.c.a.i SubjectNamePI = new org.c.a.i();

        SubjectNamePI.i = nameSpace;
        SubjectNamePI.h = "SubjectName";
        SubjectNamePI.a(SubjectName);
        SubjectNamePI.l = Integer.class;

        request.a(SubjectNamePI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        try {

            // The operation name appears here and in the constructor as two separate literals, so
            // renaming the operation means editing both; the NAMESPACE builders avoid this with a
            // METHOD_NAME local.
            res = invokeSoap(nameSpace
                    + "GetStudentObjectiveExamMarksDetailsBySubjectWise",
                    request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }

        return res;
    }

    /**
     * Records that a video was opened, through Save_VideoViewLog. Fields go out as OrganisationID,
     * StudentEnrollmentID, ClassID, ChapterID, SubjectGUID, TopicID, VideoLinkID, UserID and then
     * the key. That is not the parameter order: userID is the first parameter but the last data
     * field, and subjectGUID is sent before topicID. submitTopic forwards its arguments here in
     * the same positions. Returns the reply, or null on a null reply or exception.
     */
    public static org.c.a.j reportVideoOpened(Context context, int userID,
            int studentEnrollmentID, int organisationID, int classID,
            int chapterID, int topicID, String subjectGUID, int videoLinkID) {
        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "Save_VideoViewLog");

        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(organisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(studentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);

        org.c.a.i ClassIDPI = new org.c.a.i();

        ClassIDPI.i = nameSpace;
        ClassIDPI.h = "ClassID";
        ClassIDPI.a(classID);
        ClassIDPI.l = Integer.class;

        request.a(ClassIDPI);

        org.c.a.i ChapterIDPI = new org.c.a.i();

        ChapterIDPI.i = nameSpace;
        ChapterIDPI.h = "ChapterID";
        ChapterIDPI.a(chapterID);
        ChapterIDPI.l = Integer.class;

        request.a(ChapterIDPI);

        // The only text field in this request; subjectGUID is handed over as it is, with no check
        // for null or empty values.
        org.c.a.i SubjectGUIDPI = new org.c.a.i();

        SubjectGUIDPI.i = nameSpace;
        SubjectGUIDPI.h = "SubjectGUID";
        SubjectGUIDPI.a(subjectGUID);
        SubjectGUIDPI.l = String.class;

        request.a(SubjectGUIDPI);

        org.c.a.i TopicIDPI = new org.c.a.i();

        TopicIDPI.i = nameSpace;
        TopicIDPI.h = "TopicID";
        TopicIDPI.a(topicID);
        TopicIDPI.l = Integer.class;

        request.a(TopicIDPI);

        org.c.a.i VideoLinkIDPI = new org.c.a.i();

        VideoLinkIDPI.i = nameSpace;
        VideoLinkIDPI.h = "VideoLinkID";
        VideoLinkIDPI.a(videoLinkID);
        VideoLinkIDPI.l = Integer.class;

        request.a(VideoLinkIDPI);

        // UserID is appended after every other data field, the same position it takes in
        // reportFileOpened and reportLinkOpened.
        org.c.a.i UserIDPI = new org.c.a.i();

        UserIDPI.i = nameSpace;
        UserIDPI.h = "UserID";
        UserIDPI.a(userID);
        UserIDPI.l = Integer.class;

        request.a(UserIDPI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        try {

            res = invokeSoap(nameSpace + "Save_VideoViewLog", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

            res = null;
        }

        return res;
    }

    /**
     * Builds a service ticket request with an optional attachment. FileName and FileBytes are sent
     * as text exactly as the caller supplies them, so any encoding of the file must already be
     * applied before this call. Unlike most methods here, the return value on failure is the
     * cached field described above, not null.
     */
    public static org.c.a.j saveServiceTicket(Context context, int UserID,
            int StudentEnrollmentID, int organisationID, int branchID,
            int ServiceRequestID, String ServiceReqText, String Message,
            int NotifyUsers, String FileName, String FileBytes) {

        // res is only a carrier: the value it receives is copied into lastresponse, and it is the
        // field, not res, that the method returns.
        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "Save_ServiceTicket_New");

        // Fields go out in parameter order, UserID, StudentEnrollmentID, OrganisationID, BranchID,
        // ServiceRequestID, ServiceReqText, Message, NotifyUsers, FileName and FileBytes, followed
        // by the key; four of the ten data fields are text and the other six integers.
        org.c.a.i UserIDPI = new org.c.a.i();

        UserIDPI.i = nameSpace;
        UserIDPI.h = "UserID";
        UserIDPI.a(UserID);
        UserIDPI.l = Integer.class;

        request.a(UserIDPI);

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(StudentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);

        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(organisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);

        org.c.a.i BranchIDPI = new org.c.a.i();

        BranchIDPI.i = nameSpace;
        BranchIDPI.h = "BranchID";
        BranchIDPI.a(branchID);
        BranchIDPI.l = Integer.class;

        request.a(BranchIDPI);

        org.c.a.i ServiceRequestIDPI = new org.c.a.i();

        ServiceRequestIDPI.i = nameSpace;
        ServiceRequestIDPI.h = "ServiceRequestID";
        ServiceRequestIDPI.a(ServiceRequestID);
        ServiceRequestIDPI.l = Integer.class;

        request.a(ServiceRequestIDPI);

        org.c.a.i ServiceReqTextPI = new org.c.a.i();

        ServiceReqTextPI.i = nameSpace;
        ServiceReqTextPI.h = "ServiceReqText";
        ServiceReqTextPI.a(ServiceReqText);
        ServiceReqTextPI.l = String.class;

        request.a(ServiceReqTextPI);

        org.c.a.i MessagePI = new org.c.a.i();

        MessagePI.i = nameSpace;
        MessagePI.h = "Message";
        MessagePI.a(Message);
        MessagePI.l = String.class;

        request.a(MessagePI);

        org.c.a.i NotifyUsersPI = new org.c.a.i();

        NotifyUsersPI.i = nameSpace;
        NotifyUsersPI.h = "NotifyUsers";
        NotifyUsersPI.a(NotifyUsers);
        NotifyUsersPI.l = Integer.class;

        request.a(NotifyUsersPI);

        org.c.a.i FileNamePI = new org.c.a.i();

        FileNamePI.i = nameSpace;
        FileNamePI.h = "FileName";
        FileNamePI.a(FileName);
        FileNamePI.l = String.class;

        request.a(FileNamePI);

        // No attachment check is made: a ticket without a file still sends both FileName and
        // FileBytes, holding whatever the caller passed, such as an empty string or null.
        org.c.a.i FileBytesPI = new org.c.a.i();

        FileBytesPI.i = nameSpace;
        FileBytesPI.h = "FileBytes";
        FileBytesPI.a(FileBytes);
        FileBytesPI.l = String.class;

        request.a(FileBytesPI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        try {

            res = invokeSoap(nameSpace + "Save_ServiceTicket_New", request, context.getResources().getString(R.string.service_url));
            // A null result that returns normally also overwrites it with null. The field is
            // static, so every caller and thread of this class shares the one value.
            lastresponse = res;

        } catch (Exception e) {
            e.printStackTrace();
            lastresponse = null;

        }

        // Returns the shared static field, not the local result; it is null when the call throws.
        return lastresponse;
    }

    // Dynamic Form
    public static org.c.a.j saveStudentDynamicFormData(Context context,
            int StudentEnrollmentID, int OrganisationID, int AcademicYearID,
            int UserID, String Values) {
        // Saves one filled-in dynamic form through Save_StudentDynamicFormData.
        // StudentEnrollmentID, OrganisationID, AcademicYearID and UserID are integers in parameter
        // order. Values carries every answer in a single string whose format is set by the caller,
        // and the key follows last. Returns the reply, or null on a null reply or exception.
        org.c.a.j res = null;
        org.c.a.j request = new org.c.a.j(nameSpace,
                "Save_StudentDynamicFormData");

        org.c.a.i StudentEnrollmentIDPI = new org.c.a.i();

        StudentEnrollmentIDPI.i = nameSpace;
        StudentEnrollmentIDPI.h = "StudentEnrollmentID";
        StudentEnrollmentIDPI.a(StudentEnrollmentID);
        StudentEnrollmentIDPI.l = Integer.class;

        request.a(StudentEnrollmentIDPI);

        org.c.a.i OrganisationIDPI = new org.c.a.i();

        OrganisationIDPI.i = nameSpace;
        OrganisationIDPI.h = "OrganisationID";
        OrganisationIDPI.a(OrganisationID);
        OrganisationIDPI.l = Integer.class;

        request.a(OrganisationIDPI);

        org.c.a.i AcademicYearIDPI = new org.c.a.i();

        AcademicYearIDPI.i = nameSpace;
        AcademicYearIDPI.h = "AcademicYearID";
        AcademicYearIDPI.a(AcademicYearID);
        AcademicYearIDPI.l = Integer.class;

        request.a(AcademicYearIDPI);

        // =========== UserID

        org.c.a.i UserIDPI = new org.c.a.i();

        UserIDPI.i = nameSpace;
        UserIDPI.h = "UserID";
        UserIDPI.a(UserID);
        UserIDPI.l = Integer.class;

        request.a(UserIDPI);

        // =========== Values

        org.c.a.i ValuesPI = new org.c.a.i();

        // The whole form travels in this one text field, so a larger form only makes this string
        // longer; the shape of the request does not change.
        ValuesPI.i = nameSpace;
        ValuesPI.h = "Values";
        ValuesPI.a(Values);
        ValuesPI.l = String.class;

        request.a(ValuesPI);

        org.c.a.i apiKeyPI = new org.c.a.i();

        apiKeyPI.i = nameSpace;
        apiKeyPI.h = "apikey";
        apiKeyPI.a(apiKey);
        apiKeyPI.l = String.class;

        request.a(apiKeyPI);

        try {

            // The operation name is written twice as a literal, here and in the constructor, so
            // renaming it means changing both.
            res = invokeSoap(nameSpace + "Save_StudentDynamicFormData", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

            res = null;
        }

        return res;

    }

    /**
     * Asks Get_EventsList for the events of one organisation, enrollment and academic year.
     * StudentEnrollmentID is the only String parameter here and is passed through as given. The
     * reply is returned straight from inside the try, and a thrown exception falls through to the
     * final return null.
     */
    public static j getEventsList(Context ctx, int OrganisationID,
                                  String StudentEnrollmentID, int AcademicYearID) {
        j request = new j(namespace, "Get_EventsList");

        // param is reassigned to a fresh object for every field rather than refilled, so no
        // property object is shared between two fields of the request.
        i param;
        param = new i();
        param.i = namespace;
        param.h = "OrganisationID";
        param.a(OrganisationID);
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
        param.h = "AcademicYearID";
        param.a(AcademicYearID);
        param.l = Integer.class;
        request.a(param);

        // The key is appended after the method's own fields, in nearly every method here. Fields
        // go out in the order they are added, so keep new fields above this block if the service
        // relies on order.
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        // A null context or a failed exchange ends in the same null as a null reply from
        // invokeSoap.
        try {
            j response = invokeSoap(namespace + "Get_EventsList", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves a learning note through Save_LearningNotes. Fields go out as StudentEnrollmentID,
     * SubjectGUID, SubjectSyllabusID, TopicID, noteID and Note, then the key: noteId is the last
     * parameter but is sent before the note text. The field is spelled noteID here, while
     * deleteLearningNote sends NoteID. Returns the reply or null.
     */
    public static j saveLearningNote(Context ctx, int studentEnrollmentId,
                                      String subjectGUID, int subjectSyllabusId,
                                      int topicId, String note, int noteId) {
        j request = new j(namespace, "Save_LearningNotes");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SubjectGUID";
        param.a(subjectGUID);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SubjectSyllabusID";
        param.a(subjectSyllabusId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "TopicID";
        param.a(topicId);
        param.l = Integer.class;
        request.a(param);
        // noteId is sent as passed; this method does not itself tell a new note from an edit, so
        // that distinction rests entirely on the value the caller supplies.
        param = new i();
        param.i = namespace;
        param.h = "noteID";
        param.a(noteId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Note";
        param.a(note);
        param.l = String.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "Save_LearningNotes", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates the parents' phone numbers and e-mail addresses through UpdateParentdetails_App.
     * Seven fields follow the parameter order, StudentEnrollmentID, FatherPhone, FatherEmailID,
     * MotherPhone, MotherEmailID, IsFather and UserID, before the key. The result goes through the
     * shared lastResponse field, and a thrown exception also posts a "Try again" toast.
     */
    public static j updateParentDetails(Context ctx, int StudentEnrollmentID, String FatherPhone, String FatherEmailID, String MotherPhone, String MotherEmailID, int IsFather, int UserID) {
        j request = new j(namespace, "UpdateParentdetails_App");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(StudentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "FatherPhone";
        param.a(FatherPhone);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "FatherEmailID";
        param.a(FatherEmailID);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "MotherPhone";
        param.a(MotherPhone);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "MotherEmailID";
        param.a(MotherEmailID);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "IsFather";
        param.a(IsFather);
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
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        // On failure null is returned.
        try {
            // Any outcome overwrites lastResponse, a null reply included, so a value another
            // builder stored there earlier is lost.
            lastResponse = invokeSoap(namespace + "UpdateParentdetails_App", request, ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show());
            lastResponse = null;
        }
        return lastResponse;
    }

    /**
     * Saves a store delivery address through SAVE_SchoolStoreStudentAddress_New. The request holds
     * 17 data fields and the key: the 15 parameters in order, with CityID and StateId inserted
     * after Address2. Lattitude and Langitude are sent as text under the field names Latitude and
     * Langitude. The reply is returned directly from inside the try, and an exception falls
     * through to null.
     */
    public static j saveSchoolStoreStudentAddress(Context ctx, int StudentEnrollmentID, String Address1,
                                                  String Address2, String Pincode, String Mobile, String FirstName,
                                                  String LastName, String MiddleName, int IsDefault, int SchoolStoreStudentAddressDetailsID,
                                                  String Locality, double Lattitude, double Langitude, String AddressTitle, String selectedLocation) {
        j request = new j(namespace, "SAVE_SchoolStoreStudentAddress_New");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(StudentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Address1";
        param.a(Address1);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Address2";
        param.a(Address2);
        param.l = String.class;
        request.a(param);
        // CityID and StateId have no parameter; both go out as the constant 0 for every address.
        param = new i();
        param.i = namespace;
        param.h = "CityID";
        param.a(0);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "StateId";
        param.a(0);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Pincode";
        param.a(Pincode);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Mobile";
        param.a(Mobile);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "FirstName";
        param.a(FirstName);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "LastName";
        param.a(LastName);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "MiddleName";
        param.a(MiddleName);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "IsDefault";
        param.a(IsDefault);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SchoolStoreStudentAddressDetailsID";
        param.a(SchoolStoreStudentAddressDetailsID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Locality";
        param.a(Locality);
        param.l = String.class;
        request.a(param);
        // The coordinates become text through String.valueOf, so 12.9716 goes out as "12.9716" and
        // 77.0 as "77.0"; magnitudes below 0.001 switch to exponent form, so 0.00001 goes out as
        // "1.0E-5".
        param = new i();
        param.i = namespace;
        param.h = "Latitude";
        param.a(String.valueOf(Lattitude));
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Langitude";
        param.a(String.valueOf(Langitude));
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AddressTitle";
        param.a(AddressTitle);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "selectedLocation";
        param.a(selectedLocation);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            // Nothing is stored in a shared field; the caller gets either the reply, the null from
            // invokeSoap, or the null below after an exception.
            return invokeSoap(namespace + "SAVE_SchoolStoreStudentAddress_New", request, ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends SentEmailForUserData_App with the Email text and the Userid integer, then the key.
     * Returns the reply or null; no toast is shown on failure.
     */
    public static j sentEmailForUserData(Context ctx, String Email, int Userid) {
        j request = new j(namespace, "SentEmailForUserData_App");
        i param;
        param = new i();
        param.i = namespace;
        param.h = "Email";
        param.a(Email);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Userid";
        param.a(Userid);
        param.l = Integer.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "SentEmailForUserData_App", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //compose message

    public static j composeMessage(Context ctx,String To,int OrganisationID,int userId,String strSubject,String
                                   strMessage){

        // Sends a new message through ComposeMessage with the fields To, OrganisationID, UserId,
        // Subject and Message, then the key; userId, strSubject and strMessage fill UserId,
        // Subject and Message. The message text is sent as given, so any length or content limit
        // is left to the caller or the service. Returns the reply or null.
        j request =new j(namespace,"ComposeMessage");

        i param;
        param=new i();
        param.i=namespace;
        param.h="To";
        param.a(To);
        param.l = Integer.class;
        request.a(param);
        param=new i();
        param.i=namespace;
        param.h="OrganisationID";
        param.a(OrganisationID);
        param.l = Integer.class;
        request.a(param);
        param=new i();
        param.i=namespace;
        param.h="UserId";
        param.a(userId);
        param.l = Integer.class;
        request.a(param);
        param=new i();
        param.i=namespace;
        param.h="Subject";
        param.a(strSubject);
        param.l = Integer.class;
        request.a(param);
        param=new i();
        param.i=namespace;
        param.h="Message";
        param.a(strMessage);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "ComposeMessage", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends GetEmailForUserData_App with Mobile and DOB as text, then the key. Both strings pass
     * through unchanged, so the date must be in whatever form the caller produces; nothing here
     * parses or formats it. Returns the reply or null.
     */
    public static j getEmailForUserData(Context ctx, String Mobile, String DOB) {
        j request = new j(namespace, "GetEmailForUserData_App");
        i param;
        param = new i();
        param.i = namespace;
        param.h = "Mobile";
        param.a(Mobile);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "DOB";
        param.a(DOB);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetEmailForUserData_App", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends GetForgotUserInfo_App with the fields Usename, MobileOrMail and rbtntype, then the
     * key; the int rbtnuser fills rbtntype. Returns the reply or null, with no message on failure.
     */
    public static j getForgotUserInfo(Context ctx, String Usename, String MobileOrMail, int rbtnuser) {
        j request = new j(namespace, "GetForgotUserInfo_App");
        i param;
        param = new i();
        param.i = namespace;
        param.h = "Usename";
        param.a(Usename);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "MobileOrMail";
        param.a(MobileOrMail);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "rbtntype";
        param.a(rbtnuser);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetForgotUserInfo_App", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends ChangepasswordRequest with username, CurrentPassword, NewPassword and ConfirmPassword
     * as text, then the key. The new password and its confirmation are both sent as given; this
     * method does not compare them, so any such check happens before the call or at the service.
     */
    public static j changePassword(Context ctx, String username, String currentPWD, String newPassword, String confPassword) {

        j request = new j(namespace, "ChangepasswordRequest");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "username";
        param.a(username);
        param.l = String.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "CurrentPassword";
        param.a(currentPWD);
        param.l = String.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "NewPassword";
        param.a(newPassword);
        param.l = String.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "ConfirmPassword";
        param.a(confPassword);
        param.l = String.class;
        request.a(param);

        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        // Returns the reply from inside the try; an exception skips to the null below.
        try {
            j response = invokeSoap(namespace + "ChangepasswordRequest", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Asks for the service ticket status with only the apikey. A SOAP fault returns null with no
     * message, while an exception shows a toast and returns null.
     */
    public static org.c.a.j getServiceTicketStatus(Context actcontext) {
        // METHOD_NAME feeds both the request constructor and the action string, so in this method
        // the two cannot differ.
        String METHOD_NAME = "Get_ServiceTicketStatus";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);

        org.c.a.i apikeyPropertyInfo = new org.c.a.i();
        apikeyPropertyInfo.i = NAMESPACE;
        apikeyPropertyInfo.h = "apikey";
        // The value comes from the apikey field, not apiKey; the NAMESPACE builders from here
        // through reportFileOpened use it.
        apikeyPropertyInfo.a(apikey);
        apikeyPropertyInfo.l = String.class;
        request.a(apikeyPropertyInfo);

        try {
            // The result passes through gstSoapResponse, the field that
            // getStudentCceReportCardTerms and getStudentFeeTransactions also write, before it is
            // returned.
            gstSoapResponse = invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast only appears when an exception is thrown, not when invokeSoap returns
            // null for a fault. It is posted to the main thread, since this runs on a background
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(actcontext, "Try again", Toast.LENGTH_SHORT).show());
            gstSoapResponse = null;
        }
        return gstSoapResponse;
    }

    /**
     * Unlike the methods that use the shared field, this one uses a local result. Any failure
     * here, fault or exception, returns null.
     */
    public static org.c.a.j getStaffDiaryFiles(Context actcontext, int SDID) {
        // response_new starts as null and is replaced only when invokeSoap returns, so an
        // exception leaves it null without any assignment in the catch block.
        org.c.a.j response_new = null;
        String METHOD_NAME = "get_StaffDiaryFilesByID";

        // The request carries two fields: StaffDairyID, taken from SDID, and the key taken from
        // apikey.
        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i usernamePropertyInfo = new org.c.a.i();
        usernamePropertyInfo.i = NAMESPACE;
        usernamePropertyInfo.h = "StaffDairyID";
        usernamePropertyInfo.a(SDID);
        usernamePropertyInfo.l = Integer.class;
        request.a(usernamePropertyInfo);

        org.c.a.i mPin = new org.c.a.i();
        mPin.i = NAMESPACE;
        mPin.h = "apikey";
        mPin.a(apikey);
        mPin.l = String.class;
        request.a(mPin);

        try {
            response_new = (invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response_new;
    }

    /**
     * Asks Get_StudentCCEReportCardTerms for the report card terms of one enrollment. The
     * arguments arrive as SEID, AYID and BID but are sent as StudentEnrollmentID, BranchID and
     * AcademicYearID, so BID goes out before AYID, followed by the key from apikey. The result
     * passes through gstSoapResponse.
     */
    public static org.c.a.j getStudentCceReportCardTerms(Context actcontext, int SEID, int AYID, int BID) {
        String METHOD_NAME = "Get_StudentCCEReportCardTerms";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i usernamePropertyInfo = new org.c.a.i();
        usernamePropertyInfo.i = NAMESPACE;
        usernamePropertyInfo.h = "StudentEnrollmentID";
        usernamePropertyInfo.a(SEID);
        usernamePropertyInfo.l = Integer.class;
        request.a(usernamePropertyInfo);

        org.c.a.i pwdPropertyInfo = new org.c.a.i();
        pwdPropertyInfo.i = NAMESPACE;
        pwdPropertyInfo.h = "BranchID";
        pwdPropertyInfo.a(BID);
        pwdPropertyInfo.l = Integer.class;
        request.a(pwdPropertyInfo);

        org.c.a.i CIDPropertyInfo = new org.c.a.i();
        CIDPropertyInfo.i = NAMESPACE;
        CIDPropertyInfo.h = "AcademicYearID";
        CIDPropertyInfo.a(AYID);
        CIDPropertyInfo.l = Integer.class;
        request.a(CIDPropertyInfo);

        org.c.a.i tokenPropertyInfo = new org.c.a.i();
        tokenPropertyInfo.i = NAMESPACE;
        tokenPropertyInfo.h = "apikey";
        tokenPropertyInfo.a(apikey);
        tokenPropertyInfo.l = String.class;
        request.a(tokenPropertyInfo);

        try {
            gstSoapResponse = invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Shown only when an exception is thrown; see the note in getServiceTicketStatus.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(actcontext, "Try again", Toast.LENGTH_SHORT).show());
            gstSoapResponse = null;
        }
        return gstSoapResponse;
    }

    /**
     * Asks GetStudentFeeTransactions_App for a student's fee transactions. StudentEnrollmentID,
     * AcademicYearID, ClassID and BranchID follow the parameter order SEID, AYID, CID, BID, and
     * the key from apikey comes last. It writes gstSoapResponse and posts a "Try again" toast on
     * an exception, as getServiceTicketStatus does.
     */
    public static org.c.a.j getStudentFeeTransactions(Context actcontext, int SEID, int AYID, int CID, int BID) {
        String METHOD_NAME = "GetStudentFeeTransactions_App";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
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

        org.c.a.i CIDPropertyInfo = new org.c.a.i();
        CIDPropertyInfo.i = NAMESPACE;
        CIDPropertyInfo.h = "ClassID";
        CIDPropertyInfo.a(CID);
        CIDPropertyInfo.l = Integer.class;
        request.a(CIDPropertyInfo);

        org.c.a.i BIDPropertyInfo = new org.c.a.i();
        BIDPropertyInfo.i = NAMESPACE;
        BIDPropertyInfo.h = "BranchID";
        BIDPropertyInfo.a(BID);
        BIDPropertyInfo.l = Integer.class;
        request.a(BIDPropertyInfo);

        org.c.a.i apikeyPropertyInfo = new org.c.a.i();
        apikeyPropertyInfo.i = NAMESPACE;
        apikeyPropertyInfo.h = "apikey";
        apikeyPropertyInfo.a(apikey);
        apikeyPropertyInfo.l = String.class;
        request.a(apikeyPropertyInfo);

        try {
            gstSoapResponse = invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted through a Handler on the main looper, and only when an exception
            // reaches this block; a null reply returns silently.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(actcontext, "Try again", Toast.LENGTH_SHORT).show());
            gstSoapResponse = null;
        }
        return gstSoapResponse;
    }

    /**
     * Saves a like or unlike on a conversation topic through SAVE_SchoolConversationLikes. The
     * parameters come as SEID, UID, OID, STID, ISLIKE but are sent as StudentEnrollmentID,
     * OrganisationID, UserID, SchoolConversationTopicID and IsLike, so OID goes out before UID;
     * the key from apikey is last. ISLIKE is forwarded as any int, without being limited to
     * particular values here.
     */
    public static org.c.a.j saveSchoolConversationLike(Context actcontext, int SEID, int UID, int OID,
                                                          int STID, int ISLIKE) {

        String METHOD_NAME = "SAVE_SchoolConversationLikes";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i SEIDPropertyInfo = new org.c.a.i();
        SEIDPropertyInfo.i = NAMESPACE;
        SEIDPropertyInfo.h = "StudentEnrollmentID";
        SEIDPropertyInfo.a(SEID);
        SEIDPropertyInfo.l = Integer.class;
        request.a(SEIDPropertyInfo);

        org.c.a.i OIDPropertyInfo = new org.c.a.i();
        OIDPropertyInfo.i = NAMESPACE;
        OIDPropertyInfo.h = "OrganisationID";
        OIDPropertyInfo.a(OID);
        OIDPropertyInfo.l = Integer.class;
        request.a(OIDPropertyInfo);

        org.c.a.i UIDPropertyInfo = new org.c.a.i();
        UIDPropertyInfo.i = NAMESPACE;
        UIDPropertyInfo.h = "UserID";
        UIDPropertyInfo.a(UID);
        UIDPropertyInfo.l = Integer.class;
        request.a(UIDPropertyInfo);

        org.c.a.i SCTIDPropertyInfo = new org.c.a.i();
        SCTIDPropertyInfo.i = NAMESPACE;
        SCTIDPropertyInfo.h = "SchoolConversationTopicID";
        SCTIDPropertyInfo.a(STID);
        SCTIDPropertyInfo.l = Integer.class;
        request.a(SCTIDPropertyInfo);

        org.c.a.i ISLIKEPropertyInfo = new org.c.a.i();
        ISLIKEPropertyInfo.i = NAMESPACE;
        ISLIKEPropertyInfo.h = "IsLike";
        ISLIKEPropertyInfo.a(ISLIKE);
        ISLIKEPropertyInfo.l = Integer.class;
        request.a(ISLIKEPropertyInfo);

        org.c.a.i SCTPropertyInfo = new org.c.a.i();
        SCTPropertyInfo.i = NAMESPACE;
        SCTPropertyInfo.h = "apikey";
        SCTPropertyInfo.a(apikey);
        SCTPropertyInfo.l = String.class;
        request.a(SCTPropertyInfo);
        // The dump is written before the send, so every call leaves one error-level entry even
        // when the exchange later fails.
        Log.e(log, "SAVE_SchoolConversationLikes Request==========" + request.toString());
        try {
            // This returns directly, so it never reads or writes the shared field.
            return invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Month is always sent as 0 here, whatever the arguments are.
     * getStudentObjectiveExamMarksDetailsByExamType is the variant that takes a month and year.
     */
    public static org.c.a.j getObjectiveExamDetails(Context actcontext, int CID, int BID,
                                                              int AYID, int OID, int SEID, int TYPE, int OETID) {

        // Fields go out as ClassID, BranchID, AcademicYearID, OrganisationID, Month,
        // StudentEnrollmentID, Type, ObjectiveExamTypeID and the key from apikey; unlike the
        // by-exam-type marks builder, no Year field is sent.
        String METHOD_NAME = "GetObjectiveExamDetailsByExamType";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i CIDPropertyInfo = new org.c.a.i();
        CIDPropertyInfo.i = NAMESPACE;
        CIDPropertyInfo.h = "ClassID";
        CIDPropertyInfo.a(CID);
        CIDPropertyInfo.l = Integer.class;
        request.a(CIDPropertyInfo);

        org.c.a.i BIDPropertyInfo = new org.c.a.i();
        BIDPropertyInfo.i = NAMESPACE;
        BIDPropertyInfo.h = "BranchID";
        BIDPropertyInfo.a(BID);
        BIDPropertyInfo.l = Integer.class;
        request.a(BIDPropertyInfo);

        org.c.a.i AYIDPropertyInfo = new org.c.a.i();
        AYIDPropertyInfo.i = NAMESPACE;
        AYIDPropertyInfo.h = "AcademicYearID";
        AYIDPropertyInfo.a(AYID);
        AYIDPropertyInfo.l = Integer.class;
        request.a(AYIDPropertyInfo);

        org.c.a.i OIDPropertyInfo = new org.c.a.i();
        OIDPropertyInfo.i = NAMESPACE;
        OIDPropertyInfo.h = "OrganisationID";
        OIDPropertyInfo.a(OID);
        OIDPropertyInfo.l = Integer.class;
        request.a(OIDPropertyInfo);

        org.c.a.i MONTHPropertyInfo = new org.c.a.i();
        MONTHPropertyInfo.i = NAMESPACE;
        MONTHPropertyInfo.h = "Month";
        // The literal 0 stands in the Month slot because the signature has no month parameter.
        MONTHPropertyInfo.a(0);
        MONTHPropertyInfo.l = Integer.class;
        request.a(MONTHPropertyInfo);

        org.c.a.i SEIDPropertyInfo = new org.c.a.i();
        SEIDPropertyInfo.i = NAMESPACE;
        SEIDPropertyInfo.h = "StudentEnrollmentID";
        SEIDPropertyInfo.a(SEID);
        SEIDPropertyInfo.l = Integer.class;
        request.a(SEIDPropertyInfo);

        org.c.a.i TYPEPropertyInfo = new org.c.a.i();
        TYPEPropertyInfo.i = NAMESPACE;
        TYPEPropertyInfo.h = "Type";
        TYPEPropertyInfo.a(TYPE);
        TYPEPropertyInfo.l = Integer.class;
        request.a(TYPEPropertyInfo);

        org.c.a.i OETIDPropertyInfo = new org.c.a.i();
        OETIDPropertyInfo.i = NAMESPACE;
        OETIDPropertyInfo.h = "ObjectiveExamTypeID";
        OETIDPropertyInfo.a(OETID);
        OETIDPropertyInfo.l = Integer.class;
        request.a(OETIDPropertyInfo);

        org.c.a.i SCTPropertyInfo = new org.c.a.i();
        SCTPropertyInfo.i = NAMESPACE;
        SCTPropertyInfo.h = "apikey";
        SCTPropertyInfo.a(apikey);
        SCTPropertyInfo.l = String.class;
        request.a(SCTPropertyInfo);
        // The reply is returned from inside the try, so no shared field is read or written by this
        // method.
        try {
            return invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks GET_SchoolStoreItemsByKit for the items of one kit. It sends the same eight integer
     * fields in the same order as getSchoolStoreItemCategories, but in the NAMESPACE group and
     * with the key value from apikey. Several locals are named after other fields, for instance
     * UIDPropertyInfo carries BranchID and ISLIKEPropertyInfo carries ClassID, so go by the field
     * strings when changing it. Returns the reply or null.
     */
    public static org.c.a.j getSchoolStoreItemsByKit(Context actcontext, int OID, int BID, int SEID,
                                                     int CID, int AYID, int SAYID, int AL, int SSTID) {

        String METHOD_NAME = "GET_SchoolStoreItemsByKit";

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
        SCTIDPropertyInfo.h = "StudentEnrollmentID";
        SCTIDPropertyInfo.a(SEID);
        SCTIDPropertyInfo.l = Integer.class;
        request.a(SCTIDPropertyInfo);

        org.c.a.i ISLIKEPropertyInfo = new org.c.a.i();
        ISLIKEPropertyInfo.i = NAMESPACE;
        ISLIKEPropertyInfo.h = "ClassID";
        ISLIKEPropertyInfo.a(CID);
        ISLIKEPropertyInfo.l = Integer.class;
        request.a(ISLIKEPropertyInfo);

        org.c.a.i SEIDPropertyInfo = new org.c.a.i();
        SEIDPropertyInfo.i = NAMESPACE;
        SEIDPropertyInfo.h = "AcademicYearID";
        SEIDPropertyInfo.a(AYID);
        SEIDPropertyInfo.l = Integer.class;
        request.a(SEIDPropertyInfo);

        org.c.a.i AYIDPropertyInfo = new org.c.a.i();
        AYIDPropertyInfo.i = NAMESPACE;
        AYIDPropertyInfo.h = "SaleAcademicYearID";
        AYIDPropertyInfo.a(SAYID);
        AYIDPropertyInfo.l = Integer.class;
        request.a(AYIDPropertyInfo);

        org.c.a.i SCTPropertyInfo = new org.c.a.i();
        SCTPropertyInfo.i = NAMESPACE;
        SCTPropertyInfo.h = "AssignedLeval";
        SCTPropertyInfo.a(AL);
        SCTPropertyInfo.l = Integer.class;
        request.a(SCTPropertyInfo);

        org.c.a.i SSTIDPropertyInfo = new org.c.a.i();
        SSTIDPropertyInfo.i = NAMESPACE;
        SSTIDPropertyInfo.h = "SchoolStoreItemGroupID";
        SSTIDPropertyInfo.a(SSTID);
        SSTIDPropertyInfo.l = Integer.class;
        request.a(SSTIDPropertyInfo);

        org.c.a.i SCTPropertyInfoplainKey = new org.c.a.i();
        SCTPropertyInfoplainKey.i = NAMESPACE;
        SCTPropertyInfoplainKey.h = "apikey";
        SCTPropertyInfoplainKey.a(apikey);
        SCTPropertyInfoplainKey.l = String.class;
        request.a(SCTPropertyInfoplainKey);
        try {
            return invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same call shape as getObjectiveExamDetails, but with the caller's MONTH and YEAR
     * instead of a fixed 0. The service method is a different one.
     */
    public static org.c.a.j getStudentObjectiveExamMarksDetailsByExamType(Context actcontext, int CID, int BID, int AYID,
                                   int OID, int MONTH, int YEAR, int SEID, int TYPE, int OETID) {
        // Fields follow the parameter order, ClassID, BranchID, AcademicYearID, OrganisationID,
        // Month, Year, StudentEnrollmentID, Type and ObjectiveExamTypeID, with the apikey value
        // last; apart from SubjectName these match getStudentObjectiveExamMarksBySubject, which
        // sends apiKey instead.
        String METHOD_NAME = "GetStudentObjectiveExamMarksDetailsByExamType";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i CIDPropertyInfo = new org.c.a.i();
        CIDPropertyInfo.i = NAMESPACE;
        CIDPropertyInfo.h = "ClassID";
        CIDPropertyInfo.a(CID);
        CIDPropertyInfo.l = Integer.class;
        request.a(CIDPropertyInfo);

        org.c.a.i BIDPropertyInfo = new org.c.a.i();
        BIDPropertyInfo.i = NAMESPACE;
        BIDPropertyInfo.h = "BranchID";
        BIDPropertyInfo.a(BID);
        BIDPropertyInfo.l = Integer.class;
        request.a(BIDPropertyInfo);

        org.c.a.i AYIDPropertyInfo = new org.c.a.i();
        AYIDPropertyInfo.i = NAMESPACE;
        AYIDPropertyInfo.h = "AcademicYearID";
        AYIDPropertyInfo.a(AYID);
        AYIDPropertyInfo.l = Integer.class;
        request.a(AYIDPropertyInfo);

        org.c.a.i OIDPropertyInfo = new org.c.a.i();
        OIDPropertyInfo.i = NAMESPACE;
        OIDPropertyInfo.h = "OrganisationID";
        OIDPropertyInfo.a(OID);
        OIDPropertyInfo.l = Integer.class;
        request.a(OIDPropertyInfo);

        org.c.a.i MonthPropertyInfo = new org.c.a.i();
        MonthPropertyInfo.i = NAMESPACE;
        MonthPropertyInfo.h = "Month";
        MonthPropertyInfo.a(MONTH);
        MonthPropertyInfo.l = Integer.class;
        request.a(MonthPropertyInfo);

        // Year is the field that getObjectiveExamDetails does not send.
        org.c.a.i YearPropertyInfo = new org.c.a.i();
        YearPropertyInfo.i = NAMESPACE;
        YearPropertyInfo.h = "Year";
        YearPropertyInfo.a(YEAR);
        YearPropertyInfo.l = Integer.class;
        request.a(YearPropertyInfo);

        org.c.a.i SEIDPropertyInfo = new org.c.a.i();
        SEIDPropertyInfo.i = NAMESPACE;
        SEIDPropertyInfo.h = "StudentEnrollmentID";
        SEIDPropertyInfo.a(SEID);
        SEIDPropertyInfo.l = Integer.class;
        request.a(SEIDPropertyInfo);

        org.c.a.i TYPEpPropertyInfo = new org.c.a.i();
        TYPEpPropertyInfo.i = NAMESPACE;
        TYPEpPropertyInfo.h = "Type";
        TYPEpPropertyInfo.a(TYPE);
        TYPEpPropertyInfo.l = Integer.class;
        request.a(TYPEpPropertyInfo);

        org.c.a.i ObjectiveExamTypePropertyInfo = new org.c.a.i();
        ObjectiveExamTypePropertyInfo.i = NAMESPACE;
        ObjectiveExamTypePropertyInfo.h = "ObjectiveExamTypeID";
        ObjectiveExamTypePropertyInfo.a(OETID);
        ObjectiveExamTypePropertyInfo.l = Integer.class;
        request.a(ObjectiveExamTypePropertyInfo);

        org.c.a.i apikeyPropertyinfo = new org.c.a.i();
        apikeyPropertyinfo.i = NAMESPACE;
        apikeyPropertyinfo.h = "apikey";
        apikeyPropertyinfo.a(apikey);
        apikeyPropertyinfo.l = String.class;
        request.a(apikeyPropertyinfo);

        try {
            return invokeSoap((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Records that a subject file was opened, through Save_FileViewLog. The parameters UId, SEID,
     * OID, CID, CPID, TID, SG and SFID go out as OrganisationID, StudentEnrollmentID, ClassID,
     * ChapterID, SubjectGUID, TopicID, SubjectFileID and UserID, then the key from apikey. That is
     * the layout of reportVideoOpened with SubjectFileID in place of VideoLinkID.
     * updateTopicCompletion forwards here. Returns the reply or null.
     */
    public static org.c.a.j reportFileOpened(Context actcontext, int UId, int SEID, int OID, int CID, int CPID, int TID, String SG, int SFID) {

        String METHOD_NAME = "Save_FileViewLog";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i OIDPropertyInfo = new org.c.a.i();
        OIDPropertyInfo.i = NAMESPACE;
        OIDPropertyInfo.h = "OrganisationID";
        OIDPropertyInfo.a(OID);
        OIDPropertyInfo.l = Integer.class;
        request.a(OIDPropertyInfo);

        org.c.a.i SdIDPropertyInfo = new org.c.a.i();
        SdIDPropertyInfo.i = NAMESPACE;
        SdIDPropertyInfo.h = "StudentEnrollmentID";
        SdIDPropertyInfo.a(SEID);
        SdIDPropertyInfo.l = Integer.class;
        request.a(SdIDPropertyInfo);

        org.c.a.i classPropertyInfo = new org.c.a.i();
        classPropertyInfo.i = NAMESPACE;
        classPropertyInfo.h = "ClassID";
        classPropertyInfo.a(CID);
        classPropertyInfo.l = Integer.class;
        request.a(classPropertyInfo);

        org.c.a.i ChapterIDProenInfo = new org.c.a.i();
        ChapterIDProenInfo.i = NAMESPACE;
        ChapterIDProenInfo.h = "ChapterID";
        ChapterIDProenInfo.a(CPID);
        ChapterIDProenInfo.l = Integer.class;
        request.a(ChapterIDProenInfo);

        org.c.a.i sgPropertyInfo = new org.c.a.i();
        sgPropertyInfo.i = NAMESPACE;
        sgPropertyInfo.h = "SubjectGUID";
        sgPropertyInfo.a(SG);
        sgPropertyInfo.l = String.class;
        request.a(sgPropertyInfo);

        org.c.a.i topicIDPropertyInfo = new org.c.a.i();
        topicIDPropertyInfo.i = NAMESPACE;
        topicIDPropertyInfo.h = "TopicID";
        topicIDPropertyInfo.a(TID);
        topicIDPropertyInfo.l = Integer.class;
        request.a(topicIDPropertyInfo);

        // SubjectFileID takes the slot that VideoLinkID and SubjectLinkID take in the other two
        // view-log builders.
        org.c.a.i SGFIDPropertyInfo1 = new org.c.a.i();
        SGFIDPropertyInfo1.i = NAMESPACE;
        SGFIDPropertyInfo1.h = "SubjectFileID";
        SGFIDPropertyInfo1.a(SFID);
        SGFIDPropertyInfo1.l = Integer.class;
        request.a(SGFIDPropertyInfo1);

        org.c.a.i UIDPropertyInfo1 = new org.c.a.i();
        UIDPropertyInfo1.i = NAMESPACE;
        UIDPropertyInfo1.h = "UserID";
        UIDPropertyInfo1.a(UId);
        UIDPropertyInfo1.l = Integer.class;
        request.a(UIDPropertyInfo1);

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
     * Asks GET_SchoolStore_ItemCatWiseItems for the items of one sub-category. Fields are
     * OrganisationID, BranchID, StudentEnrollmentID, ClassID, AcademicYearID, SaleAcademicYearID
     * and SchoolStoreSubCategoryID in parameter order, then the key. Compared with
     * getSchoolStoreItemsByKitCategory it leaves out AssignedLeval and SchoolStoreItemGroupID.
     * Returns the reply or null.
     */
    public static org.c.a.j getSchoolStoreItemCatWiseItems(
            Context ctx, int OrganisationID, int branchId,
            int studentEnrollmentId, int classid, int acdemicyear,
            int SaleAcademicYearId, int schoolStoreSubCategoryId) {

        org.c.a.j request = new org.c.a.j(namespace,
                "GET_SchoolStore_ItemCatWiseItems");

        org.c.a.i prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "OrganisationID";
        prop.a(OrganisationID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "BranchID";
        prop.a(branchId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(studentEnrollmentId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "ClassID";
        prop.a(classid);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "AcademicYearID";
        prop.a(acdemicyear);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "SaleAcademicYearID";
        prop.a(SaleAcademicYearId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "SchoolStoreSubCategoryID";
        prop.a(schoolStoreSubCategoryId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            return invokeSoap(
                    namespace + "GET_SchoolStore_ItemCatWiseItems", request,
                    ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only the apikey; on failure shows a "Try again" toast and returns null.
     */
    public static org.c.a.j getServiceRequestReasons(Context ctx) {

        // The key is the only field, so every call sends an identical request; the answer lands in
        // lastResponse.
        org.c.a.j request = new org.c.a.j(namespace,
                "Get_ServiceRequestReasons");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            // lastResponse is overwritten by any outcome, including a null reply, replacing what
            // the previous user of the field stored.
            lastResponse = invokeSoap(
                    namespace + "Get_ServiceRequestReasons", request, ctx
                            .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show());
            lastResponse = null;
        }
        return lastResponse;
    }

    /**
     * Four integer IDs plus apikey; failures are printed only and null is returned.
     */
    public static org.c.a.j getClassEventsListBySection(
            Context ctx, int organisationid, int branchid, int classid,
            int branchsectionid) {
        // Asks get_GetClassEventsListBySection for the events of one section, with OrganisationID,
        // BranchID, ClassID and BranchSectionID in parameter order and the key last.
        org.c.a.j request = new org.c.a.j(namespace,
                "get_GetClassEventsListBySection");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "OrganisationID";
        prop.a(organisationid);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "BranchID";
        prop.a(branchid);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "ClassID";
        prop.a(classid);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "BranchSectionID";
        prop.a(branchsectionid);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            lastResponse = invokeSoap(
                    namespace + "get_GetClassEventsListBySection", request, ctx
                            .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        // Same shared field as the other stored-response methods; there is no toast here.
        return lastResponse;
    }

    // Saves a like or unlike on a conversation comment
    public static org.c.a.j saveSchoolConversationCommentLikes(
            Context mContext, int StudentEnrollmentID, int UserId,
            int OrganisationID, int SchoolConversationTopicID,
            int SchoolConversationCommentID, int isLike) {
        // Fields go out as StudentEnrollmentID, OrganisationID, UserID, SchoolConversationTopicID,
        // SchoolConversationCommentID and IsLike, then the key. UserId, the second parameter, is
        // sent third, the same placement saveSchoolConversationLike uses, and isLike is forwarded
        // as any int.
        org.c.a.j request = new org.c.a.j(namespace,
                "SAVE_SchoolConversationCommentLikes");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(StudentEnrollmentID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "OrganisationID";
        prop.a(OrganisationID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "UserID";
        prop.a(UserId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "SchoolConversationTopicID";
        prop.a(SchoolConversationTopicID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "SchoolConversationCommentID";
        prop.a(SchoolConversationCommentID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "IsLike";
        prop.a(isLike);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        // The dump goes out at error level under logTag before sending, so each call is logged
        // even if the exchange then fails.
        Log.e(logTag, "SAVE_SchoolConversationCommentLikes Request=========="
                + request.toString());
        try {
            return invokeSoap(namespace
                    + "SAVE_SchoolConversationCommentLikes", request, mContext
                    .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks Get_LearningContentByTopic for the content of one topic; the request is just TopicID,
     * from topicIdFotLCBT, and the key. Returns the reply or null.
     */
    public static org.c.a.j getLearningContentByTopic(
            Context mContext, int topicIdFotLCBT) {
        org.c.a.j request = new org.c.a.j(namespace,
                "Get_LearningContentByTopic");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "TopicID";
        prop.a(topicIdFotLCBT);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            return invokeSoap(namespace + "Get_LearningContentByTopic", request,
                    mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks GetViewTransactionsStatusForPayOnline_App for the online payment statuses of one
     * student and year. The StudentID argument is sent under the field name StudentEnrollmentID,
     * then AcademicYearID and the key. Returns the reply or null.
     */
    public static org.c.a.j getViewTransactionsStatusForPayOnline(
            Context mContext, int StudentID, int academicYearId) {
        org.c.a.j request = new org.c.a.j(namespace,
                "GetViewTransactionsStatusForPayOnline_App");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(StudentID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "AcademicYearID";
        prop.a(academicYearId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            return invokeSoap(
                    namespace + "GetViewTransactionsStatusForPayOnline_App",
                    request, mContext.getResources()
                            .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ************************************************Web Service method for
    // getting the coscholastic details
    public static org.c.a.j getCoscholasticResultsTermWise(
            Context context, int studentEnrollmentID, int accademicYear,
            int academicPlaningTermId) {

        // Fields follow the parameter order, StudentEnrollmentID, AcademicYearID and
        // AcademicPlaningTermID, then the key; getCceEvaluationResultsTermWise adds ClassID and
        // keeps its result in a local instead of lastResponse.
        org.c.a.j request = new org.c.a.j(namespace,
                "GetStudentCoscholasticResultsTermWise_App");
        org.c.a.i prop;
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(studentEnrollmentID);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "AcademicYearID";
        prop.a(accademicYear);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "AcademicPlaningTermID";
        prop.a(academicPlaningTermId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            lastResponse = invokeSoap(
                    namespace + "GetStudentCoscholasticResultsTermWise_App",
                    request,
                    context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            lastResponse = null;
        }
        // On failure the toast is shown and null is returned.
        return lastResponse;
    }

    /**
     * Starts a school store payment through PayOnline_SchoolStore. Fields go out as UserName,
     * OrganisationID, UserId, PaymentGatewayID, SID, dtfeejson, Amount, BranchID and
     * AcademicYearID, then the key, the same names and order as payOnlineAllFee and
     * payOnlineNewAllFee. The two text values for dtfeejson and Amount are forwarded unchanged.
     * Returns the reply, or null on a null reply or exception.
     */
    public static org.c.a.j payOnlineSchoolStore(Context ctx, int
     organisationId, int studentEnrollmentId, String username, int paymentGatewayId,
     int regOrStudId, int branchid, int AcademicYearId, String
     responseAmount, String flutterdata) { org.c.a.j request= new
     org.c.a.j(namespace, "PayOnline_SchoolStore");

     org.c.a.i prop; prop = new org.c.a.i(); prop.i = namespace;
     prop.h = "UserName"; prop.a(username); prop.l = String.class; request.a
     (prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h =
                 "OrganisationID"; prop.a(organisationId); prop.l =
                 Integer.class; request.a(prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h = "UserId";
     prop.a(studentEnrollmentId); prop.l = Integer.class; request.a(prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h =
                 "PaymentGatewayID"; prop.a(paymentGatewayId); prop.l =
                 Integer.class; request.a(prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h = "SID";
     prop.a(regOrStudId); prop.l = Integer.class; request.a(prop);

     // dtfeejson comes after SID and before Amount; each payment builder here keeps that order.
     prop = new org.c.a.i(); prop.i = namespace; prop.h = "dtfeejson";
     prop.a(flutterdata); prop.l = String.class; request.a(prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h = "Amount";
     prop.a(responseAmount); prop.l = String.class; request.a(prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h = "BranchID";
     prop.a(branchid); prop.l = Integer.class; request.a(prop);

     prop=new org.c.a.i(); prop.i=namespace;
                 prop.h="AcademicYearID"; prop.a(AcademicYearId);
                 prop.l=Integer.class; request.a(prop);

     prop = new org.c.a.i(); prop.i = namespace; prop.h = "apikey";
     prop.a(apiKey); prop.l = String.class; request.a(prop);

     try { return invokeSoap(namespace + "PayOnline_SchoolStore", request, ctx
                 .getResources().getString(R.string.service_url));
      } catch (Exception e) { e.printStackTrace(); return null; } }

    //TO get list of parent messages on paging
    public static org.c.a.j getParentMessages(Context mContext, int UserId, long MinMessageId, long MaxMessageId) {

        // Asks Parent_get_messages for one page of a user's messages, sending UserId, MinMessageID
        // and MaxMessageID, then the key. The two long bounds are passed as they are, so the page
        // window is set entirely by the caller. The result goes through lastResponse, with no
        // toast on failure.
        org.c.a.j request=new org.c.a.j(namespace,"Parent_get_messages");
        
        org.c.a.i prop;

        prop=new org.c.a.i(); prop.i=namespace; prop.h="UserId"; prop.a(UserId); prop.l=Integer.class; request.a(prop);

        prop=new org.c.a.i(); prop.i=namespace; prop.h="MinMessageID"; prop.a(MinMessageId); prop.l=Integer.class; request.a(prop);

        prop=new org.c.a.i(); prop.i=namespace; prop.h="MaxMessageID"; prop.a(MaxMessageId); prop.l=Integer.class; request.a(prop);
        
        prop=new org.c.a.i(); prop.i=namespace; prop.h="apikey"; prop.a(apiKey); prop.l=String.class; request.a(prop);
 
        
        try
        {
             // Writes the shared lastResponse, replacing whatever the previous user of that field
             // left there.
             lastResponse = invokeSoap(namespace+"Parent_get_messages",request, mContext.getResources().getString(R.string.service_url));
            
        }catch(Exception e)
        {
            e.printStackTrace();
            lastResponse = null;
        }
    
        
        return lastResponse;
    }
    
    /**
     * Asks GET_DiscipilineDetails for the discipline record of one incident. Fields go out as
     * DateOfIncident, AcademicYearID, StudentEnrollmentID, apikey, CocMainID and TransactionID, so
     * here the key is the fourth of six fields rather than the last. dateofincident and
     * transactionid are text passed through unchanged. Returns the reply or null.
     */
    public static org.c.a.j getDisciplineDetails(Context ctx,int cocmainid,int acedemicyear,int studentEnrollmentId ,String dateofincident,String transactionid){
        org.c.a.j request=new org.c.a.j(namespace,"GET_DiscipilineDetails");
        org.c.a.i prop;
        
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "DateOfIncident";
        prop.a(dateofincident);
        prop.l = String.class;
        request.a(prop);
        
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "AcademicYearID";
        prop.a(acedemicyear);
        prop.l = Integer.class;
        request.a(prop);
        
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(studentEnrollmentId);
        prop.l = String.class;
        request.a(prop);
        
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);
        
        // CocMainID and TransactionID are appended after the key; keep them there, since fields
        // are sent in the order they are added.
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "CocMainID";
        prop.a(cocmainid);
        prop.l = Integer.class;
        request.a(prop);
        
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "TransactionID";
        prop.a(transactionid);
        prop.l = String.class;
        request.a(prop);
        try
        {
            return  invokeSoap(namespace+"GET_DiscipilineDetails",request,ctx.getResources().getString(R.string.service_url));
            
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        
        
    }
    
    
    
    /**
     * Sends Update_SchoolStoreStudentLanguages with StudentEnrollmentID, AcademicYearID and the
     * caller-built tabledata string, then the key. tabledata is forwarded unchanged, so its format
     * belongs to the caller. Returns the reply or null.
     */
    public static org.c.a.j updateSchoolStoreStudentLanguages(
            Context ctx, int studentEnrollmentId, int acedemicyear,
            String tabledata) {
        org.c.a.j request = new org.c.a.j(namespace,
                "Update_SchoolStoreStudentLanguages");
        org.c.a.i prop;

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "StudentEnrollmentID";
        prop.a(studentEnrollmentId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "AcademicYearID";
        prop.a(acedemicyear);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "tabledata";
        prop.a(tabledata);
        prop.l = String.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);
        try {
            return invokeSoap(namespace
                    + "Update_SchoolStoreStudentLanguages", request, ctx
                    .getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    
    
    /**
     * Submits the answers of an online exam through Save_OnlineExaminationAnswers: UserID, then
     * the answers string under the field name answersjson, then the key. The string is forwarded
     * exactly as the caller built it. Returns the reply or null.
     */
    public static org.c.a.j saveOnlineExaminationAnswers(Context mContext, int UserId, String answers){
        org.c.a.j request = new org.c.a.j(
                namespace, "Save_OnlineExaminationAnswers");
        org.c.a.i prop;
        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "UserID";
        prop.a(UserId);
        prop.l = Integer.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "answersjson";
        prop.a(answers);
        prop.l = String.class;
        request.a(prop);

        prop = new org.c.a.i();
        prop.i = namespace;
        prop.h = "apikey";
        prop.a(apiKey);
        prop.l = String.class;
        request.a(prop);

        try {
            return invokeSoap(namespace + "Save_OnlineExaminationAnswers", request,
                    mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // Logs that a subject link was viewed
        public static org.c.a.j reportLinkOpened(Context mContext,
                int UserId, int StudentEnrollmentID, int OrganisationID,
                int ClassID, int ChapterID, int TopicID, String SubjectGUID,
                int SubjectLinkID) {

            // Fields go out as OrganisationID, StudentEnrollmentID, ClassID, ChapterID,
            // SubjectGUID, TopicID, SubjectLinkID and UserID, then the key, the layout
            // reportVideoOpened and reportFileOpened use; UserId is the first parameter but the
            // last data field. updateTopicProgress forwards here.
            org.c.a.j request = new org.c.a.j(
                    namespace, "Save_LinkViewLog");

            org.c.a.i prop;

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "OrganisationID";
            prop.a(OrganisationID);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "StudentEnrollmentID";
            prop.a(StudentEnrollmentID);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "ClassID";
            prop.a(ClassID);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "ChapterID";
            prop.a(ChapterID);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "SubjectGUID";
            prop.a(SubjectGUID);
            prop.l = String.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "TopicID";
            prop.a(TopicID);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "SubjectLinkID";
            prop.a(SubjectLinkID);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "UserID";
            prop.a(UserId);
            prop.l = Integer.class;
            request.a(prop);

            prop = new org.c.a.i();
            prop.i = namespace;
            prop.h = "apikey";
            prop.a(apiKey);
            prop.l = String.class;
            request.a(prop);

            try {
                return invokeSoap(namespace + "Save_LinkViewLog", request,
                        mContext.getResources().getString(R.string.service_url));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    /**
     * Starts an all-fee payment through PayOnline_AllFee with UserName, OrganisationID, UserId,
     * PaymentGatewayID, SID, dtfeejson, Amount, BranchID, AcademicYearID and the key, each of the
     * nine data fields filled from one argument. The two text values for dtfeejson and Amount are
     * forwarded unchanged. The result is kept in the local newresponse.
     */
    public static j payOnlineAllFee(Context context, int orgID,
            int userid, String username, int paymentGatewayID, int sid,
            int BranchID, int AcademicYearID, String remark, String dtfee) {
        String methodname = "PayOnline_AllFee";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "UserName";
        p.a(username);
        p.l = String.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "OrganisationID";
        p.a(orgID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "UserId";
        p.a(userid);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "PaymentGatewayID";
        p.a(paymentGatewayID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "SID";
        p.a(sid);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "dtfeejson";
        p.a(dtfee);
        p.l = String.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "Amount";
        p.a(remark);
        p.l = String.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "BranchID";
        p.a(BranchID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "AcademicYearID";
        p.a(AcademicYearID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);

        // newresponse stays null when invokeSoap throws, so the catch block only prints; a null
        // from invokeSoap is returned the same way.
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
     * Removes one item from the store cart through Delete_SchoolStore_CartItems, with CartItemID,
     * StudentGUID and the key. The outcome goes through the shared response field, which
     * getAcademicMonths, getServiceRequestsNew and getStudentInstallment here also write, so
     * callers should keep the return value rather than read the field later.
     */
    public static j Delete_SchoolStore_CartItems(Context context,
            int CartItemID, String studentGUID) {
        String methodname = "Delete_SchoolStore_CartItems";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "CartItemID";
        p.a(CartItemID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "StudentGUID";
        p.a(studentGUID);
        p.l = String.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);

        try {
            // The shared response field is overwritten on success and on failure alike.
            response = invokeSoap(namespace + methodname, request, context
                    .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Asks GET_OnlineExaminationSyllabus for the syllabus of one online exam, by
     * OnlineExaminationID and the key. Returns the reply in a local, null when invokeSoap yields
     * null or throws.
     */
    public static j getOnlineExaminationSyllabus(
            Context context, int onlineExaminationID) {
        String methodname = "GET_OnlineExaminationSyllabus";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "OnlineExaminationID";
        p.a(onlineExaminationID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Sends Get_ClassesForMakePayment with StudentEnrollmentID, taken from enrollmentID, and
     * BranchID, then the key. Returns the reply in a local, null on failure.
     */
    public static j getClassesForMakePayment(Context context,
            int enrollmentID, int BranchID) {
        String methodname = "Get_ClassesForMakePayment";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(enrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "BranchID";
        p.a(BranchID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Asks get_AcademicMonths for the months of one academic year, with AcademicYearID,
     * OrganisationID and BranchID in parameter order and the key last. The result passes through
     * the shared response field, with no toast on failure.
     */
    public static j getAcademicMonths(Context context,
            int academicYearID, int organisationID, int branchid) {
        String methodname = "get_AcademicMonths";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "AcademicYearID";
        p.a(academicYearID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "OrganisationID";
        p.a(organisationID);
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
            response = invokeSoap(namespace + methodname, request, context
                    .getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Sends GetStudentFeeDetailsForPayOnline_App, the same name as the method, with
     * StudentEnrollmentID, AcademicYearID, ClassID and BranchSectionID in parameter order and the
     * key last. Returns the reply in a local, null on failure.
     */
    public static j GetStudentFeeDetailsForPayOnline_App(
            Context context, int studentEnrollmentID, int academicYearID,
            int classID, int BranchSectionID) {
        String methodname = "GetStudentFeeDetailsForPayOnline_App";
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
        p.h = "BranchSectionID";
        p.a(BranchSectionID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Asks get_EventTypes for the event types of one organisation. Returns the reply in a local,
     * null on failure.
     */
    public static j getEventTypes(Context context,
            int organisationID) {
        String methodname = "get_EventTypes";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "OrganisationID";
        p.a(organisationID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Sends StudentEnrollmentID, AcademicYearID, OrganisationID, BranchSectionID and apikey. It
     * uses the same field set as getFeeDetailsMonthWise and differs only in method name.
     */
    public static j FeeDetails_InstallmentWise_App(Context context,
            int studentEnrollmentID, int academicYearID, int organisationID,
            int branchSectionID) {
        // The request differs from getFeeDetailsMonthWise only in methodname; the local
        // newresponse stays null if invokeSoap throws.
        String methodname = "FeeDetails_InstallmentWise_App";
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
        p.h = "OrganisationID";
        p.a(organisationID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "BranchSectionID";
        p.a(branchSectionID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Asks GetTransportNotifications_GPS for the transport notifications of one enrollment.
     * Returns the reply or null, with no toast.
     */
    public static j getTransportNotifications(Context context,
            int studentEnrollmentID) {
        String methodname = "GetTransportNotifications_GPS";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(studentEnrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Sends OrganisationID, ConcernTypeCategoryID and apikey. On failure it shows a toast, with
     * the same null-context rule as SchoolWebService.getStudentDepositsTransactions.
     */
    public static j getServiceRequestsNew(Context context,
            int organisationID, int concernTypeCategoryID) {
        // OrganisationID and ConcernTypeCategoryID go out in parameter order before the key, and
        // the result passes through the shared response field.
        String methodname = "Get_ServiceRequests_New";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "OrganisationID";
        p.a(organisationID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "ConcernTypeCategoryID";
        p.a(concernTypeCategoryID);
        p.l = Integer.class;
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
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            response = null;
        }

        return response;
    }

    /**
     * Asks the installment operation named in methodname for one enrollment, sending
     * StudentEnrollmentID, AcademicYearID and ClassID from the i-prefixed arguments, then the key.
     * The result passes through the shared response field; a failure only prints.
     */
    public static j getStudentInstallment(Context context,
            int iStudentEnrollmentID, int iAcademicYearID, int iClassID) {
        String methodname = "GetStudentInstallment_AppRyan";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(iStudentEnrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "AcademicYearID";
        p.a(iAcademicYearID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "ClassID";
        p.a(iClassID);
        p.l = Integer.class;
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
            response = null;
        }

        return response;
    }

    /**
     * Sends FeeDetails_MonthWise_App with StudentEnrollmentID, AcademicYearID, OrganisationID and
     * BranchSectionID in parameter order, then the key; FeeDetails_InstallmentWise_App gets the
     * same fields. Returns the reply in a local, null on failure.
     */
    public static j getFeeDetailsMonthWise(Context context,
            int studentEnrollmentID, int academicYearID, int organisationID,
            int branchSectionID) {
        String methodname = "FeeDetails_MonthWise_App";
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
        p.h = "OrganisationID";
        p.a(organisationID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "BranchSectionID";
        p.a(branchSectionID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Asks GET_SchoolStoreOrderItems for the items of one store sale by SchoolStoreSaleID.
     * GET_SchoolStoreOrderItemsByCat sends the same request to a different operation. Returns the
     * reply or null.
     */
    public static j GET_SchoolStoreOrderItems(Context context,
            int iSchoolStoreSaleID) {
        String methodname = "GET_SchoolStoreOrderItems";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "SchoolStoreSaleID";
        p.a(iSchoolStoreSaleID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Asks Get_StudentEditSettings for the edit settings of one enrollment in one organisation.
     * Returns the reply in a local, null on failure.
     */
    public static j getStudentEditSettings(Context context,
            int StudentEnrollmentID, int OrganisationID) {
        String methodname = "Get_StudentEditSettings";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "StudentEnrollmentID";
        p.a(StudentEnrollmentID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "OrganisationID";
        p.a(OrganisationID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Sends Get_StudentFee_MakePay with StudentEnrollmentID, AcademicYearID and ClassID in
     * parameter order, then the key. Returns the reply in a local, null on failure.
     */
    public static j getStudentFeeMakePay(Context context,
            int studentEnrollmentID, int academicYearID, int classID) {
        String methodname = "Get_StudentFee_MakePay";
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
     * Sends the SchoolStoreSaleID-only request of GET_SchoolStoreOrderItems to
     * GET_SchoolStoreOrderItemsByCat instead. Returns the reply or null.
     */
    public static j GET_SchoolStoreOrderItemsByCat(Context context,
            int iSchoolStoreSaleID) {
        String methodname = "GET_SchoolStoreOrderItemsByCat";
        j request = new j(namespace, methodname);
        i p = new i();
        p.i = namespace;
        p.h = "SchoolStoreSaleID";
        p.a(iSchoolStoreSaleID);
        p.l = Integer.class;
        request.a(p);

        p = new i();
        p.i = namespace;
        p.h = "apikey";
        p.a(apiKey);
        p.l = String.class;
        request.a(p);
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
     * Asks Get_MasterData_StudentEdit with StudentEnrollmentID and OrganisationID, then the key.
     * Returns the reply from inside the try, or null after an exception.
     */
    public static j getStudentEditMasterData(Context context,
            int enrollmentId, int organisationID) {
        String MethodName = "Get_MasterData_StudentEdit";
        j request = new j(namespace, MethodName);
        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(enrollmentId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);

        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "OrganisationID";
        paramProp02.a(organisationID);
        paramProp02.l = Integer.class;
        request.a(paramProp02);

        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "apikey";
        paramProp03.a(apiKey);
        paramProp03.l = String.class;
        request.a(paramProp03);
        // soapAction is built before the try and the URL inside it, so only the resource lookup
        // and the exchange can reach the catch block and turn into null.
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
     * Asks Get_FeePayOfferDetails with OrganisationID, AcademicYearID taken from acetaid, and
     * BranchID, then the key. Returns the reply or null.
     */
    public static j getFeePayOfferDetails(Context context,
            int organisationID, int acetaid, int branchid) {
        String MethodName = "Get_FeePayOfferDetails";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "OrganisationID";
        paramProp01.a(organisationID);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "AcademicYearID";
        paramProp02.a(acetaid);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "BranchID";
        paramProp03.a(branchid);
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
     * Asks get_StudentMarks with four integer fields, ExaminationID, BranchSectionID,
     * StudentEnrollmentID and Type, then the key. Returns the reply or null.
     */
    public static j getStudentMarks(Context context,
            int classExamGradeId, int branchSectionID, int enrollmentId,
            int studentUserId) {
        String MethodName = "get_StudentMarks";

        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "ExaminationID";
        paramProp01.a(classExamGradeId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "BranchSectionID";
        paramProp02.a(branchSectionID);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "StudentEnrollmentID";
        paramProp03.a(enrollmentId);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "Type";
        paramProp04.a(studentUserId);
        paramProp04.l = Integer.class;
        request.a(paramProp04);
        i paramProp05 = new i();
        paramProp05.i = namespace;
        paramProp05.h = "apikey";
        paramProp05.a(apiKey);
        paramProp05.l = String.class;
        request.a(paramProp05);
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
     * Asks GET_SchoolStoreStudentAddress for saved addresses, sending the single int argument
     * under the field name StudentEnrollmentID. Returns the reply or null.
     */
    public static j getSchoolStoreStudentAddress(Context context,
            int prevYearTeachersId) {
        String MethodName = "GET_SchoolStoreStudentAddress";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(prevYearTeachersId);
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
     * Asks GET_StudentOnlineExaminations_Answers for a student's answers to one online exam;
     * getStudentOnlineExaminationQuestions sends the same two fields to the Questions operation.
     * Returns the reply or null.
     */
    public static j getStudentOnlineExaminationAnswers(Context context,
            int enrollmentId, int onlineExaminationid) {
        String MethodName = "GET_StudentOnlineExaminations_Answers";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(enrollmentId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "OnlineExaminationID";
        paramProp02.a(onlineExaminationid);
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
     * Sends Get_StudentFeeTypeOfferDetails with three integer fields, StudentEnrollmentID,
     * AcademicYearID and ClassID, then the key. Returns the reply or null.
     */
    public static j getStudentFeeTypeOfferDetails(Context context,
            int branchId, int academicYearID, int feePayeeId) {
        String MethodName = "Get_StudentFeeTypeOfferDetails";
        j request = new j(namespace, MethodName);

        i Param1 = new i();
        Param1.i = namespace;
        Param1.h = "StudentEnrollmentID";
        Param1.a(branchId);
        Param1.l = Integer.class;
        request.a(Param1);
        i Param2 = new i();
        Param2.i = namespace;
        Param2.h = "AcademicYearID";
        Param2.a(academicYearID);
        Param2.l = Integer.class;
        request.a(Param2);
        i Param3 = new i();
        Param3.i = namespace;
        Param3.h = "ClassID";
        Param3.a(feePayeeId);
        Param3.l = Integer.class;
        request.a(Param3);
        i Param4 = new i();
        Param4.i = namespace;
        Param4.h = "apikey";
        Param4.a(apiKey);
        Param4.l = String.class;
        request.a(Param4);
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
     * Asks GET_SMSToStudent for the messages of one enrollment. getSmsToStudentSchoolStore sends
     * the same field to the store variant. Returns the reply or null.
     */
    public static j getSmsToStudent(Context context,
            int studentEnrollmentid) {
        String MethodName = "GET_SMSToStudent";
        j request = new j(namespace, MethodName);

        i param01 = new i();
        param01.i = namespace;
        param01.h = "StudentEnrollmentID";
        param01.a(studentEnrollmentid);
        param01.l = Integer.class;
        request.a(param01);
        i param02 = new i();
        param02.i = namespace;
        param02.h = "apikey";
        param02.a(apiKey);
        param02.l = String.class;
        request.a(param02);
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
     * Asks GetPaymentGateWays with OrganisationID, BranchID and FeeAccountID, then the key. Unlike
     * the neighbouring builders that look up the URL into a local, it stores the result in
     * lastResponse before returning it.
     */
    public static j getPaymentGateways(Context context, int officeId,
            int branchId, int feeAccountId) {
        String MethodName = "GetPaymentGateWays";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "OrganisationID";
        paramProp01.a(officeId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "BranchID";
        paramProp02.a(branchId);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "FeeAccountID";
        paramProp03.a(feeAccountId);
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
            // The reply is stored in lastResponse, the field that updateParentDetails and the
            // other stored-response builders share.
            lastResponse = invokeSoap(soapAction, request, url);
        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;

    }

    /**
     * Asks GET_Language_SchoolStore with OrganisationID, StudentEnrollmentID, ClassID and
     * AcademicYearID in parameter order, then the key. Returns the reply or null.
     */
    public static j getLanguageSchoolStore(Context context,
            int organisationID, int enrollmentId, int classId, int academicYearID) {
        String MethodName = "GET_Language_SchoolStore";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "OrganisationID";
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
        paramProp03.h = "ClassID";
        paramProp03.a(classId);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "AcademicYearID";
        paramProp04.a(academicYearID);
        paramProp04.l = Integer.class;
        request.a(paramProp04);
        i paramProp05 = new i();
        paramProp05.i = namespace;
        paramProp05.h = "apikey";
        paramProp05.a(apiKey);
        paramProp05.l = String.class;
        request.a(paramProp05);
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
     * Asks Get_BranchSettings for the settings of one branch. Returns the reply or null.
     */
    public static j getBranchSettings(Context context, int branchId) {
        String MethodName = "Get_BranchSettings";
        j request = new j(namespace, MethodName);

        i Param1 = new i();
        Param1.i = namespace;
        Param1.h = "BranchID";
        Param1.a(branchId);
        Param1.l = Integer.class;
        request.a(Param1);
        i Param2 = new i();
        Param2.i = namespace;
        Param2.h = "apikey";
        Param2.a(apiKey);
        Param2.l = String.class;
        request.a(Param2);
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
     * Asks GET_StudentOnlineExaminations_Questions for the questions of one online exam, with the
     * same two fields as getStudentOnlineExaminationAnswers. Returns the reply or null.
     */
    public static j getStudentOnlineExaminationQuestions(
            Context context, int enrollmentId, int onlineExaminationid) {
        String MethodName = "GET_StudentOnlineExaminations_Questions";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(enrollmentId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "OnlineExaminationID";
        paramProp02.a(onlineExaminationid);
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
     * Asks Get_StudentDynamicFormData with four integer fields, StudentEnrollmentID, BranchID,
     * AcademicYearID and DynamicFormID, then the key. Returns the reply or null.
     */
    public static j getStudentDynamicFormData(Context context,
            int userId, int academicYearId, int enrollmentId, int dynamicFormId) {
        String MethodName = "Get_StudentDynamicFormData";
        j request = new j(namespace, MethodName);

        i paramProp01 = new i();
        paramProp01.i = namespace;
        paramProp01.h = "StudentEnrollmentID";
        paramProp01.a(userId);
        paramProp01.l = Integer.class;
        request.a(paramProp01);
        i paramProp02 = new i();
        paramProp02.i = namespace;
        paramProp02.h = "BranchID";
        paramProp02.a(academicYearId);
        paramProp02.l = Integer.class;
        request.a(paramProp02);
        i paramProp03 = new i();
        paramProp03.i = namespace;
        paramProp03.h = "AcademicYearID";
        paramProp03.a(enrollmentId);
        paramProp03.l = Integer.class;
        request.a(paramProp03);
        i paramProp04 = new i();
        paramProp04.i = namespace;
        paramProp04.h = "DynamicFormID";
        paramProp04.a(dynamicFormId);
        paramProp04.l = Integer.class;
        request.a(paramProp04);
        i paramProp05 = new i();
        paramProp05.i = namespace;
        paramProp05.h = "apikey";
        paramProp05.a(apiKey);
        paramProp05.l = String.class;
        request.a(paramProp05);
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
     * Asks Get_SchoolStore_StudentBaseLine for the store baseline of one enrollment. Returns the
     * reply or null.
     */
    public static j getSchoolStoreStudentBaseLine(Context context,
            int enrollmentId) {
        String MethodName = "Get_SchoolStore_StudentBaseLine";
        j request = new j(namespace, MethodName);

        i Param1 = new i();
        Param1.i = namespace;
        Param1.h = "StudentEnrollmentID";
        Param1.a(enrollmentId);
        Param1.l = Integer.class;
        request.a(Param1);
        i Param2 = new i();
        Param2.i = namespace;
        Param2.h = "apikey";
        Param2.a(apiKey);
        Param2.l = String.class;
        request.a(Param2);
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
     * Asks GetSubjectDetails with ClassID, AcademicYearID, Type and UploadFormat in parameter
     * order, then the key from apiKey even though the request uses NAMESPACE. The request variable
     * is reused to hold the reply, so after the try it no longer points at the request built
     * above.
     */
    public static j getSubjectDetails(Context context, int cId , int academicYearID, int type,int uploadformat) {

            j request = new j(NAMESPACE,
                    "GetSubjectDetails");

            i property = new i();
            property.i = NAMESPACE;
            property.h = "ClassID";
            property.a(cId);
            property.l = Integer.class;
            request.a(property);

            i property2 = new i();
            property2.i = NAMESPACE;
            property2.h = "AcademicYearID";
            property2.a(academicYearID);
            property2.l = Integer.class;
            request.a(property2);

            i property4 = new i();
            property4.i = NAMESPACE;
            property4.h = "Type";
            property4.a(type);
            property4.l = Integer.class;
            request.a(property4);

            i property15 = new i();
            property15.i = NAMESPACE;
            property15.h = "UploadFormat";
            property15.a(uploadformat);
            property15.l = Integer.class;
            request.a(property15);

            i property17 = new i();
            property17.i = NAMESPACE;
            property17.h = "apikey";
            property17.a(apiKey);
            property17.l = String.class;
            request.a(property17);

            try {

                // The SOAP action is NAMESPACE plus the operation name, here the same string given
                // to the request constructor.
                request = invokeSoap(NAMESPACE
                                + "GetSubjectDetails", request,
                        context.getResources().getString(R.string.service_url));

            } catch (Exception e1) {
                e1.printStackTrace();
                request = null;
            }

            // request now holds the reply, the null from invokeSoap, or the null set in the catch
            // block.
            return request;
    }
    /**
     * Asks Track_SchoolStore_Order about one store sale by SchoolStoreSaleID; like
     * getSubjectDetails it reuses request for the reply. Returns the reply or null.
     */
    public static j trackSchoolStoreOrder(Context context, int schoolStoreSaleId) {

        j request = new j(NAMESPACE,
                "Track_SchoolStore_Order");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "SchoolStoreSaleID";
        property.a(schoolStoreSaleId);
        property.l = Integer.class;
        request.a(property);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "Track_SchoolStore_Order", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    // On failure this returns null.
    public static j getStudentSiblingsToAdd(Context context, int organisationID,int branchID,int academicYearID, int enrollmentId) {
        // The response goes into the shared soapResponse field.
        j request = new j(NAMESPACE,
                "Get_Student_SiblingsToAdd");

        // Fields go out as OrganisationID, BranchID, AcademicYearID and StudentEnrollmentID,
        // matching the parameter order even though the locals are numbered 1, 3, 4, 2; the key
        // follows.
        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "OrganisationID";
        property1.a(organisationID);
        property1.l = Integer.class;
        request.a(property1);

        i property3 = new i();
        property3.i = NAMESPACE;
        property3.h = "BranchID";
        property3.a(branchID);
        property3.l = Integer.class;
        request.a(property3);

        i property4 = new i();
        property4.i = NAMESPACE;
        property4.h = "AcademicYearID";
        property4.a(academicYearID);
        property4.l = Integer.class;
        request.a(property4);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "StudentEnrollmentID";
        property2.a(enrollmentId);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {
            soapResponse = invokeSoap(NAMESPACE + "Get_Student_SiblingsToAdd",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            soapResponse = null;
        }

        return soapResponse;
    }

    /**
     * Deletes one saved address by StudentEnrollmentID and SchoolStoreStudentAddressDetailsID, the
     * same ID field saveSchoolStoreStudentAddress sends. The reply replaces request. Returns the
     * reply or null.
     */
    public static j deleteSchoolStoreStudentAddress(Context context, int studentEnrollmentId, int schStStuId) {

        j request = new j(NAMESPACE,
                "DeleteSchoolStoreStudentAddress");

        i property = new i();
        property.i = NAMESPACE;
        property.h = "StudentEnrollmentID";
        property.a(studentEnrollmentId);
        property.l = Integer.class;
        request.a(property);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "SchoolStoreStudentAddressDetailsID";
        property2.a(schStStuId);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "DeleteSchoolStoreStudentAddress", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Asks GET_SchoolStore_SourceWiseDeliveryCharges with OrganisationID, BranchID and
     * AssignLevel; the field is AssignLevel here, while the store item builders send
     * AssignedLeval. Returns the reply or null.
     */
    public static j getSchoolStoreSourceWiseDeliveryCharges(Context context,int organisationId, int branchId, int assignLevel) {

        j request = new j(NAMESPACE,
                "GET_SchoolStore_SourceWiseDeliveryCharges");

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "OrganisationID";
        property1.a(organisationId);
        property1.l = Integer.class;
        request.a(property1);

        i property3 = new i();
        property3.i = NAMESPACE;
        property3.h = "BranchID";
        property3.a(branchId);
        property3.l = Integer.class;
        request.a(property3);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "AssignLevel";
        property2.a(assignLevel);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "GET_SchoolStore_SourceWiseDeliveryCharges", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Returns the Get_ParentApp_Settings response, or null if the call throws. It also shows a
     * message on failure.
     */
    public static j getParentAppSettings(Context context,int organisationId, int branchId, int userId, int studentEnrollmentId) {

        // Fields go out as UserID, StudentEnrollmentID, BranchID and OrganisationID, an order
        // unlike the parameters (organisationId, branchId, userId, studentEnrollmentId), then the
        // key.
        j request = new j(NAMESPACE,
                "Get_ParentApp_Settings");

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "UserID";
        property1.a(userId);
        property1.l = Integer.class;
        request.a(property1);

        i property3 = new i();
        property3.i = NAMESPACE;
        property3.h = "StudentEnrollmentID";
        property3.a(studentEnrollmentId);
        property3.l = Integer.class;
        request.a(property3);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "BranchID";
        property2.a(branchId);
        property2.l = Integer.class;
        request.a(property2);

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
                            + "Get_ParentApp_Settings", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            // The toast is posted to the main thread, since this runs on a background thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
            request = null;
        }

        return request;
    }

    /**
     * Asks GET_SMSToStudent_SchoolStore for the store messages of one enrollment, in the NAMESPACE
     * group. Returns the reply or null, with no toast.
     */
    public static j getSmsToStudentSchoolStore(Context context, int studentEnrollmentId) {

        j request = new j(NAMESPACE,
                "GET_SMSToStudent_SchoolStore");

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
                            + "GET_SMSToStudent_SchoolStore", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Asks Get_DynamicFormColumnsData for the columns of one form, by StudentEnrollmentID and
     * FormID. Returns the reply or null.
     */
    public static j getDynamicFormColumnsData(Context context, int studentEnrollmentId, int formId) {

        j request = new j(NAMESPACE,
                "Get_DynamicFormColumnsData");

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "StudentEnrollmentID";
        property1.a(studentEnrollmentId);
        property1.l = Integer.class;
        request.a(property1);

        i property2 = new i();
        property2.i = NAMESPACE;
        property2.h = "FormID";
        property2.a(formId);
        property2.l = Integer.class;
        request.a(property2);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "Get_DynamicFormColumnsData", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Asks GET_SchoolConversationTopics for the topics of one chat group. Fields go out as
     * StudentEnrollmentID, OrganisationID, AcademicYearID and SchoolChatGroupID, then the key;
     * orgId is the third parameter but the second field. The reply replaces request.
     */
    public static j getSchoolConversationTopics(Context context, int studentEnrollmentId, int academicYearId,int orgId,int schoolChatGroupId) {
        j request = new j(NAMESPACE,
                "GET_SchoolConversationTopics");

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

        i property1 = new i();
        property1.i = NAMESPACE;
        property1.h = "AcademicYearID";
        property1.a(academicYearId);
        property1.l = Integer.class;
        request.a(property1);

        i property4 = new i();
        property4.i = NAMESPACE;
        property4.h = "SchoolChatGroupID";
        property4.a(schoolChatGroupId);
        property4.l = Integer.class;
        request.a(property4);

        i property17 = new i();
        property17.i = NAMESPACE;
        property17.h = "apikey";
        property17.a(apiKey);
        property17.l = String.class;
        request.a(property17);

        // Only a fixed label is logged here, under LOG_TAG; the request contents are not included,
        // unlike getSchoolConversationTopics2.
        Log.e(LOG_TAG,"GET_SchoolConversationTopics Request==========");
        try {
            // The reply replaces request, so after an exception request is set to null and that
            // null is returned.
            request = invokeSoap(NAMESPACE + "GET_SchoolConversationTopics",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            request = null;
        }

        return request;
    }

    /**
     * Updates one service ticket through Update_ServiceTicket, sending UserID,
     * ServiceRequestTicketID from serviceTicketID, IsSatisfied, NotSatisfiedReason and Remarks,
     * then the key. The two text fields are forwarded as given, empty or not. The result goes
     * through lastResponse, and a failure only prints.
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
            // Writes lastResponse whatever the outcome; a later builder that uses the field
            // replaces this value.
            lastResponse = invokeSoap(namespace+methodName, request,context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }
        return lastResponse;
    }

    /**
     * Asks Get_StudentDairy for the diary of one day, with UserId, AcademicYearID and the Date
     * text, then the key. selectedDate is forwarded unchanged, so its format is set by the caller;
     * getStudentDiaryByMonth asks for a whole month instead.
     */
    public static j getStudentDiary(Context context, int userID, int academicYearID, String selectedDate){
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
     * Starts a payment through PayOnline_New_AllFee with the same ten field names, in the same
     * order, as payOnlineAllFee. totalPayment and dataServiceJSON are text forwarded unchanged
     * into Amount and dtfeejson. Returns the reply or null.
     */
    public static j payOnlineNewAllFee(Context context, int organisationID, int userID, String orderID, int paymentGatewayID, int studentEnrollmentID,
                                                    int branchID, int academicYearID, String totalPayment, String dataServiceJSON){
        String methodName = "PayOnline_New_AllFee";
        j request = new j(namespace, methodName);

        i p1 = new i();
        p1.i = namespace;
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
     * Sends Update_StudentData with StudentEnrollmentID and the studentData text under the field
     * name jsondata, then the key. The string is forwarded exactly as the caller built it. Returns
     * the reply or null.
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

    /**
     * Asks GET_StudentHealthDetails with StudentEnrollmentID, AcademicYearID and OrganisationID in
     * parameter order, then the key; getStudentHealthHistory sends the same three fields to
     * GET_StudentHealthHistory. Returns the reply or null.
     */
    public static org.c.a.j getStudentHealthDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GET_StudentHealthDetails");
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
        objproperty.h = "OrganisationID";
        objproperty.a(OrganisationID);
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
                    + "GET_StudentHealthDetails", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks GET_SchoolConversationTopics_View for one topic. Fields go out as StudentEnrollmentID,
     * OrganisationID, AcademicYearID and SchoolConversationTopicID, the last from
     * ParentConversationTopicID, then the key.
     */
    public static org.c.a.j getSchoolConversationTopics2(Context context, int StudentEnrollmentID, int AcademicYearID, int organisationID, int ParentConversationTopicID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GET_SchoolConversationTopics_View");

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(StudentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "OrganisationID";
        objproperty.a(organisationID);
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
        objproperty.h = "SchoolConversationTopicID";
        objproperty.a(ParentConversationTopicID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        // The logged label reads GET_SchoolConversationTopics, though the request goes to the
        // _View operation; search the log by that label, not by the operation name.
        Log.e(logTag, "GET_SchoolConversationTopics Request==========" + request.toString());
        try {
            return invokeSoap(namespace + "GET_SchoolConversationTopics_View", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks Get_StudentTimeTable_New for the timetable of one enrollment and academic year. Returns
     * the reply or null.
     */
    public static org.c.a.j getStudentTimeTable(Context context, int studentEnrollmentID, int academicYearID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Get_StudentTimeTable_New");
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
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            return invokeSoap(namespace
                    + "Get_StudentTimeTable_New", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same three fields as getStudentHealthDetails, sent to GET_StudentHealthHistory. Returns the
     * reply or null.
     */
    public static org.c.a.j getStudentHealthHistory(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GET_StudentHealthHistory");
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
        objproperty.h = "OrganisationID";
        objproperty.a(OrganisationID);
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
                    + "GET_StudentHealthHistory", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes one learning note by NoteID; saveLearningNote sends its note id under noteID
     * instead. Returns the reply or null.
     */
    public static org.c.a.j deleteLearningNote(Context context, int noteID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Delete_LearningNotes");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "NoteID";
        objproperty.a(noteID);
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
                    + "Delete_LearningNotes", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks get_AcademicYears_HandBooks with StudentEnrollmentID and AcademicYearID, then the key.
     * Returns the reply or null.
     */
    public static org.c.a.j getAcademicYearsHandBooks(Context context, int studentEnrollmentID, int academicYearID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "get_AcademicYears_HandBooks");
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
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            return invokeSoap(namespace
                    + "get_AcademicYears_HandBooks", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the result in lastResponse. On failure it only prints the trace, with no toast, and
     * returns null.
     */
    public static org.c.a.j getStudentHandBooks(Context context, int studentEnrollmentID, int academicYearID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        // Same StudentEnrollmentID and AcademicYearID pair as getAcademicYearsHandBooks, sent to
        // GetStudentHandBooks_App.
        request = new org.c.a.j(namespace, "GetStudentHandBooks_App");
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
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            lastResponse = invokeSoap(namespace
                    + "GetStudentHandBooks_App", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            lastResponse = null;
        }

        return lastResponse;
    }

    /**
     * Asks GET_StudentCodeOfConduct with OrganisationID, AcademicYearID and StudentEnrollmentID in
     * parameter order, then the key. Returns the reply or null.
     */
    public static org.c.a.j getStudentCodeOfConduct(Context context, int organisationID, int academicYearID, int studentEnrollmentID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "GET_StudentCodeOfConduct");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "OrganisationID";
        objproperty.a(organisationID);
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
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(studentEnrollmentID);
        objproperty.l = String.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);

        try {
            return invokeSoap(namespace + "GET_StudentCodeOfConduct", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks Get_StudentNotifications for the notifications of one user, by UserID. Returns the
     * reply or null.
     */
    public static org.c.a.j getStudentNotifications(Context context, int userID) {

        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Get_StudentNotifications");

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "UserID";
        objproperty.a(userID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "apikey";
        objproperty.a(apiKey);
        objproperty.l = String.class;
        request.a(objproperty);
        try {
            return invokeSoap(namespace + "Get_StudentNotifications", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same property order as SchoolWebService.getStudentBadgeCounts. The request, with the apikey, is logged at
     * error level before it is sent. Returns null on any exception.
     */
    public static org.c.a.j getSchoolConversationGroups(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
        // Fields go out as StudentEnrollmentID, OrganisationID and AcademicYearID; OrganisationID
        // is the last parameter but the second field.
        org.c.a.j request = null;
        org.c.a.i objproperty = null;
        request = new org.c.a.j(namespace, "GET_SchoolConversationGroups");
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
        Log.e(logTag, "GET_SchoolConversationGroups Request==========" + request.toString());

        try {
            return invokeSoap(namespace + "GET_SchoolConversationGroups", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks Get_TopicContentDetails with TopicID and StudentEnrollmentID, then the key. Returns the
     * reply or null.
     */
    public static org.c.a.j getTopicContentDetails(Context context, int topicID, int StudentEnrollmentID) {
        org.c.a.j request = null;
        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Get_TopicContentDetails");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "TopicID";
        objproperty.a(topicID);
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
            return invokeSoap(namespace + "Get_TopicContentDetails", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks Get_LearningNotes for the notes of one enrollment on one topic, with
     * StudentEnrollmentID and TopicID, then the key. Returns the reply or null.
     */
    public static org.c.a.j getLearningNotes(Context context, int StudentEnrollmentID, int TopicID) {
        org.c.a.j request = null;

        org.c.a.i objproperty = null;

        request = new org.c.a.j(namespace, "Get_LearningNotes");
        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "StudentEnrollmentID";
        objproperty.a(StudentEnrollmentID);
        objproperty.l = Integer.class;
        request.a(objproperty);

        objproperty = new org.c.a.i();
        objproperty.i = namespace;
        objproperty.h = "TopicID";
        objproperty.a(TopicID);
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
                    + "Get_LearningNotes", request, context.getResources()
                    .getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Operations that no earlier builder covered, written after the builders above.

    /**
     * Sends the parent login with device and version details to the newer login operation. Returns
     * null on any exception.
     */
    public static j checkParentLogin(Context ctx, String username, String pwd, String deviceId, String deviceToken,
                                     String deviceType, String userCurrentVersion, String packageName) {
        // Fields go out in parameter order as username, pwd, device_id, device_token, device_type,
        // usercurrentversion and packagename, all text, then the key. The password travels exactly
        // as the caller passes it; nothing here encodes it.
        j request = new j(namespace, "CHK_Parentlogin_New");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "username";
        param.a(username);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "pwd";
        param.a(pwd);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "device_id";
        param.a(deviceId);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "device_token";
        param.a(deviceToken);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "device_type";
        param.a(deviceType);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "usercurrentversion";
        param.a(userCurrentVersion);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "packagename";
        param.a(packageName);
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            // A null reply is returned through this line and an exception reaches the final return
            // below, so both yield null to the caller.
            j response = invokeSoap(namespace + "CHK_Parentlogin_New", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for the academic years with only the key. Returns null on any exception.
     */
    public static j getAcademicYears(Context ctx) {
        // Only the key is sent, so every call builds an identical request.
        j request = new j(namespace, "get_AcademicYears");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "get_AcademicYears", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the CCE evaluation results of one term. Returns null on any exception.
     */
    public static j getCceEvaluationResultsTermWise(Context ctx, int studentEnrollmentID, int classID,
                                                    int academicYearID, int academicPlaningTermID) {
        // Fields follow the parameter order, StudentEnrollmentID, ClassID, AcademicYearID and
        // AcademicPlaningTermID, then the key; getCoscholasticResultsTermWise sends the same
        // without ClassID and stores its result in lastResponse.
        j request = new j(namespace, "GetCCEEvaluationResultsTermWise_App");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "ClassID";
        param.a(classID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicPlaningTermID";
        param.a(academicPlaningTermID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetCCEEvaluationResultsTermWise_App", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the inbox of one user; toID names whose messages are listed. Returns null on any
     * exception.
     */
    public static j getInBoxMessages(Context ctx, int userId, int toID, int branchID, int organisationID,
                                     int classID, int branchSectionID) {
        // Fields follow the parameter order, UserId, ToID, BranchID, OrganisationID, ClassID and
        // BranchSectionID, then the key.
        j request = new j(namespace, "GetInBoxMessages");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "UserId";
        param.a(userId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "ToID";
        param.a(toID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "BranchID";
        param.a(branchID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "OrganisationID";
        param.a(organisationID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "ClassID";
        param.a(classID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "BranchSectionID";
        param.a(branchSectionID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetInBoxMessages", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches who liked one conversation comment. Returns null on any exception.
     */
    public static j getSchoolConversationCommentLikes(Context ctx, int academicYearID, int schoolConversationCommentID) {
        // Sends AcademicYearID and SchoolConversationCommentID, then the key;
        // getSchoolConversationLikes puts the topic ID in the second slot instead.
        j request = new j(namespace, "GET_SchoolConversationCommentLikes");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SchoolConversationCommentID";
        param.a(schoolConversationCommentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GET_SchoolConversationCommentLikes", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches who liked one conversation topic. Returns null on any exception.
     */
    public static j getSchoolConversationLikes(Context ctx, int academicYearID, int schoolConversationTopicID) {
        // Sends AcademicYearID and SchoolConversationTopicID, then the key.
        j request = new j(namespace, "GET_SchoolConversationLikes");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SchoolConversationTopicID";
        param.a(schoolConversationTopicID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GET_SchoolConversationLikes", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the size chart of one store item category. Returns null on any exception.
     */
    public static j getSchoolStoreCategorySizeChart(Context ctx, int organisationID, int type,
                                                    int schoolStoreItemCategoryID, int schoolStoreItemGroupID, int assignedLeval) {
        // Fields follow the parameter order, OrganisationID, Type, SchoolStoreItemCategoryID,
        // SchoolStoreItemGroupID and AssignedLeval, then the key; AssignedLeval is spelled as in
        // the store item builders.
        j request = new j(namespace, "GET_SchoolStore_CategorySizeChart_New");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "OrganisationID";
        param.a(organisationID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Type";
        param.a(type);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SchoolStoreItemCategoryID";
        param.a(schoolStoreItemCategoryID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "SchoolStoreItemGroupID";
        param.a(schoolStoreItemGroupID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AssignedLeval";
        param.a(assignedLeval);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GET_SchoolStore_CategorySizeChart_New", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the learning details of one enrollment and academic year. Returns null on any
     * exception.
     */
    public static j getStudentDetails(Context ctx, int studentEnrollmentID, int academicYearID) {
        // Sends StudentEnrollmentID and AcademicYearID, then the key, to
        // GetStudentDetails_Learning.
        j request = new j(namespace, "GetStudentDetails_Learning");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetStudentDetails_Learning", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the diary entries of one month and year. Returns null on any exception.
     */
    public static j getStudentDiaryByMonth(Context ctx, int userId, int month, int year) {
        // UserId, Month and Year go out in parameter order; month and year are not range-checked,
        // so a value such as 13 is sent as it is.
        j request = new j(namespace, "GetStudentDairy_appNew");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "UserId";
        param.a(userId);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Month";
        param.a(month);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Year";
        param.a(year);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetStudentDairy_appNew", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the gate passes of one enrollment and academic year. Returns null on any exception.
     */
    public static j getStudentGatePass(Context ctx, int studentEnrollmentID, int academicYearID) {
        // Sends StudentEnrollmentID and AcademicYearID, then the key; the Pending and Today
        // variants below send the same pair to their own operations.
        j request = new j(namespace, "GET_StudentGatePass");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GET_StudentGatePass", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the gate passes still waiting for approval. Returns null on any exception.
     */
    public static j getStudentGatePassPending(Context ctx, int studentEnrollmentID, int academicYearID) {
        // Same two fields as getStudentGatePass, sent to GET_StudentGatePass_Pending.
        j request = new j(namespace, "GET_StudentGatePass_Pending");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GET_StudentGatePass_Pending", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the identification records of one enrollment and academic year. Returns null on any
     * exception.
     */
    public static j getStudentIdentifications(Context ctx, int studentEnrollmentID, int academicYearID) {
        // Same two fields as getStudentGatePass, sent to GetStudentIdentifications.
        j request = new j(namespace, "GetStudentIdentifications");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GetStudentIdentifications", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches today's pick-ups and pre-approved gate passes. Returns null on any exception.
     */
    public static j getTodayStudentGatePass(Context ctx, int studentEnrollmentID, int academicYearID) {
        // Same two fields as getStudentGatePass, sent to GET_Today_StudentGatePass.
        j request = new j(namespace, "GET_Today_StudentGatePass");

        i param;
        param = new i();
        param.i = namespace;
        param.h = "StudentEnrollmentID";
        param.a(studentEnrollmentID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "AcademicYearID";
        param.a(academicYearID);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            j response = invokeSoap(namespace + "GET_Today_StudentGatePass", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Second names that callers use for operations built above or in SchoolWebService.

    /**
     * Same operation as SchoolWebService.getMonthlyEventsList, which builds the request.
     */
    public static j getMonthlyEventsList(Context context, int studentEnrollmentID, long minID,
            long maxID, int eventTypeID, int isAcedmicRelated) {
        // Passes every argument on in the same order, so the request shape and failure handling
        // are whatever SchoolWebService.getMonthlyEventsList does.
        return SchoolWebService.getMonthlyEventsList(context, studentEnrollmentID, minID, maxID, eventTypeID, isAcedmicRelated);
    }

    /**
     * Sends the same Save_VideoViewLog request as reportVideoOpened.
     */
    public static j submitTopic(Context context, int userID, int studentEnrollmentID,
            int organisationID, int classID, int chapterID, int topicID,
            String subjectGUID, int videoLinkID) {
        // Adds no behaviour: the arguments go to reportVideoOpened in the same positions and its
        // result comes back untouched.
        return reportVideoOpened(context, userID, studentEnrollmentID, organisationID, classID, chapterID, topicID, subjectGUID, videoLinkID);
    }

    /**
     * Sends the same Save_FileViewLog request as reportFileOpened.
     */
    public static j updateTopicCompletion(Context actcontext, int UId, int SEID, int OID, int CID,
            int CPID, int TID, String SG, int SFID) {
        // Arguments go to reportFileOpened in the same positions; its result, reply or null, comes
        // back untouched.
        return reportFileOpened(actcontext, UId, SEID, OID, CID, CPID, TID, SG, SFID);
    }

    /**
     * Sends the same Save_LinkViewLog request as reportLinkOpened.
     */
    public static j updateTopicProgress(Context mContext, int UserId, int StudentEnrollmentID,
            int OrganisationID, int ClassID, int ChapterID,
            int TopicID, String SubjectGUID, int SubjectLinkID) {
        // Arguments go to reportLinkOpened in the same positions; its result comes back untouched.
        return reportLinkOpened(mContext, UserId, StudentEnrollmentID, OrganisationID, ClassID, ChapterID, TopicID, SubjectGUID, SubjectLinkID);
    }
}
