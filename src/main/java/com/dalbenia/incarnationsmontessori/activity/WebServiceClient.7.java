package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebServiceClient
{
    /**
     * Shared by saveSchoolStoreCartItems, getStudentSiblingsToAdd and getServiceTicketsRaisings.
     * Each of them returns this field even when its own call throws, so after a failure the caller
     * gets whatever response any of the three stored last, or null if none has succeeded yet.
     */
    static SoapObject soapResponse;
    /**
     * Every request sends this value as the lowercase "apikey" element, always as the last
     * property added.
     */
    static String apiKey = "YOUR_API_KEY";
    /**
     * Used both as the namespace of every request element and as the prefix of every SOAP action,
     * so the two always stay in step.
     */
    static String NAMESPACE = "http://tempuri.org/";
    static String LOG_TAG = "com.dalbenia.incarnationsmontessori.activity.nu";

        /**
         * Returns the parsed response of GetMobileAppMenuList_New, or null if building or sending
         * the call throws. The context is used only to read R.string.service_url, so it must not
         * be null.
         */
        public static SoapObject getMobileAppMenuList(Context context,
                                                          int oId, int userTypeId, int bId) {

            // This operation name must match the suffix of the SOAP action passed to invokeSoap
            // below, or the two will name different operations.
            SoapObject request = new SoapObject(NAMESPACE,
                    "GetMobileAppMenuList_New");

            PropertyInfo property = new PropertyInfo();
            property.namespace = NAMESPACE;
            // Property names are sent as element names, so their spelling and case must match the
            // service exactly.
            property.name = "OrganisationID";
            property.setValue(oId);
            property.type = Integer.class;
            request.addProperty(property);

            // Properties are serialised in the order they are added, so this order goes out as
            // OrganisationID, BranchID, UserTypeID, then apikey.
            PropertyInfo property5 = new PropertyInfo();
            property5.namespace = NAMESPACE;
            property5.name = "BranchID";
            property5.setValue(bId);
            property5.type = Integer.class;
            request.addProperty(property5);

            PropertyInfo property14 = new PropertyInfo();
            property14.namespace = NAMESPACE;
            property14.name = "UserTypeID";
            property14.setValue(userTypeId);
            property14.type = Integer.class;
            request.addProperty(property14);

            PropertyInfo property15 = new PropertyInfo();
            property15.namespace = NAMESPACE;
            property15.name = "apikey";
            property15.setValue(apiKey);
            property15.type = String.class;
            request.addProperty(property15);

            try {

                // The request variable is reused to hold the response, so after this block it is
                // either the service result or null.
                request = invokeSoap(NAMESPACE
                        + "GetMobileAppMenuList_New", request,
                        context.getResources().getString(R.string.service_url));

            } catch (Exception e1) {
                e1.printStackTrace();
                // Callers see a null return, not an exception, and must check for it.
                request = null;
            }

            return request;
        }


    /**
     * Returns the GetSubjectDetails response, or null if the call throws. type and uploadformat
     * are passed through unchanged as integers.
     */
    public static SoapObject getSubjectDetails(Context context, int cId , int academicYearID, int type,int uploadformat) {

            SoapObject request = new SoapObject(NAMESPACE,
                    "GetSubjectDetails");

            PropertyInfo property = new PropertyInfo();
            property.namespace = NAMESPACE;
            property.name = "ClassID";
            property.setValue(cId);
            property.type = Integer.class;
            request.addProperty(property);

            PropertyInfo property2 = new PropertyInfo();
            property2.namespace = NAMESPACE;
            property2.name = "AcademicYearID";
            property2.setValue(academicYearID);
            property2.type = Integer.class;
            request.addProperty(property2);

            PropertyInfo property4 = new PropertyInfo();
            property4.namespace = NAMESPACE;
            property4.name = "Type";
            property4.setValue(type);
            property4.type = Integer.class;
            request.addProperty(property4);

            PropertyInfo property15 = new PropertyInfo();
            property15.namespace = NAMESPACE;
            property15.name = "UploadFormat";
            property15.setValue(uploadformat);
            property15.type = Integer.class;
            request.addProperty(property15);


            PropertyInfo property17 = new PropertyInfo();
            property17.namespace = NAMESPACE;
            property17.name = "apikey";
            property17.setValue(apiKey);
            property17.type = String.class;
            request.addProperty(property17);

            try {

                // The SOAP action is NAMESPACE plus the operation name, here the same string given
                // to the SoapObject constructor.
                request = invokeSoap(NAMESPACE
                                + "GetSubjectDetails", request,
                        context.getResources().getString(R.string.service_url));

            } catch (Exception e1) {
                e1.printStackTrace();
                request = null;
            }

            return request;
    }
    /**
     * Returns the Track_SchoolStore_Order response for one sale id, or null if the call throws.
     */
    public static SoapObject trackSchoolStoreOrder(Context context, int schoolStoreSaleId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "Track_SchoolStore_Order");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "SchoolStoreSaleID";
        property.setValue(schoolStoreSaleId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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

    /**
     * Returns the GET_SchoolStoreOrderDetails response, or null if the call throws. The caller
     * supplies no academic year.
     */
    public static SoapObject getSchoolStoreOrderDetails(Context context, int organisationId, int studentEnrollmentId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "GET_SchoolStoreOrderDetails");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "OrganisationID";
        property.setValue(organisationId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "StudentEnrollmentID";
        property1.setValue(studentEnrollmentId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "AcademicYearID";
        // AcademicYearID is always sent as 0 here, whatever the caller's context.
        property2.setValue(0);
        property2.type = Integer.class;
        request.addProperty(property2);


        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

        try {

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
     * Returns the GetBooksLog_App response, or null if the call throws. The parameter order
     * differs from the order of the elements sent.
     */
    public static SoapObject getBooksLog(Context context, int studentEnrollmentId, int academicYearID, int organisationId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "GetBooksLog_App");


        // Elements go out as StudentEnrollmentID, AcademicYearID, OrganisationID, which is not the
        // method's parameter order.
        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "StudentEnrollmentID";
        property2.setValue(studentEnrollmentId);
        property2.type = Integer.class;
        request.addProperty(property2);




        PropertyInfo property3 = new PropertyInfo();
        property3.namespace = NAMESPACE;
        property3.name = "AcademicYearID";
        property3.setValue(academicYearID);
        property3.type = Integer.class;
        request.addProperty(property3);

        PropertyInfo property4 = new PropertyInfo();
        property4.namespace = NAMESPACE;
        property4.name = "OrganisationID";
        property4.setValue(organisationId);
        property4.type = Integer.class;
        request.addProperty(property4);


        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
    public static SoapObject saveSchoolStoreCartItems(Context context,int itemId, int quantity, int studentEnrollmentId, int academicYearId) {

        // Unlike most methods here, the response is written to the shared soapResponse field, not
        // back into request.
        SoapObject request = new SoapObject(NAMESPACE,
                "Save_SchoolStore_CartItems");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "ItemID";
        property1.setValue(itemId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "Quantity";
        property2.setValue(quantity);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property3 = new PropertyInfo();
        property3.namespace = NAMESPACE;
        property3.name = "StudentEnrollmentID";
        property3.setValue(studentEnrollmentId);
        property3.type = Integer.class;
        request.addProperty(property3);

        PropertyInfo property4 = new PropertyInfo();
        property4.namespace = NAMESPACE;
        property4.name = "AcademicYearID";
        property4.setValue(academicYearId);
        property4.type = Integer.class;
        request.addProperty(property4);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

        try {

            // If this throws, soapResponse keeps its earlier value, and that earlier value is what
            // gets returned.
            soapResponse = invokeSoap(NAMESPACE
                            + "Save_SchoolStore_CartItems", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            // No reset to null here, so a failure does not clear a response left by an earlier
            // call.
            e1.printStackTrace();
        }

        return soapResponse;
    }


    /**
     * Returns the GET_SchoolStore_StudentKits response, or null if the call throws.
     */
    public static SoapObject getSchoolStoreStudentKits(Context context, int studentEnrollmentId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "GET_SchoolStore_StudentKits");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "StudentEnrollmentID";
        property1.setValue(studentEnrollmentId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
     * Returns the get_EvaluationReportCardTerms response, or null if the call throws.
     */
    public static SoapObject getEvaluationReportCardTerms(Context context, int studentEnrollmentId, int academicYearId) {
        // The lowercase "get_" prefix is part of the operation name and must be kept as written.
        SoapObject request = new SoapObject(NAMESPACE,
                "get_EvaluationReportCardTerms");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "StudentEnrollmentID";
        property.setValue(studentEnrollmentId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "AcademicYearID";
        property1.setValue(academicYearId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
     * Returns the get_AcademicMonthsExam response, or null if the call throws. orgID is sent as
     * OrganisationID.
     */
    public static SoapObject getAcademicMonthsExam(Context context, int academicYearId , int orgID , int classId) {
        SoapObject request = new SoapObject(NAMESPACE,
                "get_AcademicMonthsExam");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "AcademicYearID";
        property.setValue(academicYearId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "OrganisationID";
        property1.setValue(orgID);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "ClassID";
        property2.setValue(classId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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


    // On failure this returns the response last stored in soapResponse.
    public static SoapObject getStudentSiblingsToAdd(Context context, int organisationID,int branchID,int academicYearID, int enrollmentId) {
        // The response goes into the shared soapResponse field, so this shares the
        // stale-on-failure return with the other two methods that write it.
        SoapObject request = new SoapObject(NAMESPACE,
                "Get_Student_SiblingsToAdd");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "OrganisationID";
        property1.setValue(organisationID);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property3 = new PropertyInfo();
        property3.namespace = NAMESPACE;
        property3.name = "BranchID";
        property3.setValue(branchID);
        property3.type = Integer.class;
        request.addProperty(property3);

        PropertyInfo property4 = new PropertyInfo();
        property4.namespace = NAMESPACE;
        property4.name = "AcademicYearID";
        property4.setValue(academicYearID);
        property4.type = Integer.class;
        request.addProperty(property4);

        // enrollmentId is sent last before apikey, after AcademicYearID, even though it is
        // declared earlier than property3 and property4.
        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "StudentEnrollmentID";
        property2.setValue(enrollmentId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

        try {
            soapResponse = invokeSoap(NAMESPACE + "Get_Student_SiblingsToAdd",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return soapResponse;
    }


    /**
     * Returns the GET_SchoolStore_StudentItemCategories response, or null if the call throws.
     */
    public static SoapObject getSchoolStoreStudentItemCategories(Context context, int studentEnrollmentId) {
        SoapObject request = new SoapObject(NAMESPACE,
                "GET_SchoolStore_StudentItemCategories");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "StudentEnrollmentID";
        property.setValue(studentEnrollmentId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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

    /**
     * Returns the DeleteSchoolStoreStudentAddress response, or null if the call throws. schStStuId
     * is sent as SchoolStoreStudentAddressDetailsID.
     */
    public static SoapObject deleteSchoolStoreStudentAddress(Context context, int studentEnrollmentId, int schStStuId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "DeleteSchoolStoreStudentAddress");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "StudentEnrollmentID";
        property.setValue(studentEnrollmentId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "SchoolStoreStudentAddressDetailsID";
        property2.setValue(schStStuId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
     * Returns the GET_SchoolStore_SourceWiseDeliveryCharges response, or null if the call throws.
     * assignLevel is passed through unchanged.
     */
    public static SoapObject getSchoolStoreSourceWiseDeliveryCharges(Context context,int organisationId, int branchId, int assignLevel) {

        SoapObject request = new SoapObject(NAMESPACE,
                "GET_SchoolStore_SourceWiseDeliveryCharges");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "OrganisationID";
        property1.setValue(organisationId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property3 = new PropertyInfo();
        property3.namespace = NAMESPACE;
        property3.name = "BranchID";
        property3.setValue(branchId);
        property3.type = Integer.class;
        request.addProperty(property3);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "AssignLevel";
        property2.setValue(assignLevel);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
     * Returns the Get_ParentApp_Settings response, or null if the call throws. This is the only
     * method here that also shows a message on failure.
     */
    public static SoapObject getParentAppSettings(Context context,int organisationId, int branchId, int userId, int studentEnrollmentId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "Get_ParentApp_Settings");

        // Elements are sent as UserID, StudentEnrollmentID, BranchID, OrganisationID, which is the
        // reverse of the parameter grouping.
        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "UserID";
        property1.setValue(userId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property3 = new PropertyInfo();
        property3.namespace = NAMESPACE;
        property3.name = "StudentEnrollmentID";
        property3.setValue(studentEnrollmentId);
        property3.type = Integer.class;
        request.addProperty(property3);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "BranchID";
        property2.setValue(branchId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property4 = new PropertyInfo();
        property4.namespace = NAMESPACE;
        property4.name = "OrganisationID";
        property4.setValue(organisationId);
        property4.type = Integer.class;
        request.addProperty(property4);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

        try {

            request = invokeSoap(NAMESPACE
                            + "Get_ParentApp_Settings", request,
                    context.getResources().getString(R.string.service_url));

        } catch (Exception e1) {
            e1.printStackTrace();
            // Toast.makeText needs a thread with a Looper, so this failure path expects to be
            // called from such a thread, typically the main thread.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
            request = null;
        }

        return request;
    }


    /**
     * Returns the GET_SMSToStudent_SchoolStore response, or null if the call throws.
     */
    public static SoapObject getSmsToStudentSchoolStore(Context context, int studentEnrollmentId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "GET_SMSToStudent_SchoolStore");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "StudentEnrollmentID";
        property1.setValue(studentEnrollmentId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
     * Returns the Get_DynamicFormColumnsData response for one form id, or null if the call throws.
     */
    public static SoapObject getDynamicFormColumnsData(Context context, int studentEnrollmentId, int formId) {

        SoapObject request = new SoapObject(NAMESPACE,
                "Get_DynamicFormColumnsData");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "StudentEnrollmentID";
        property1.setValue(studentEnrollmentId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "FormID";
        property2.setValue(formId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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


    // On failure this returns the response last stored in soapResponse.
    public static SoapObject getServiceTicketsRaisings(Context context,int userId, int studentEnrollmentId, int statusType) {
        // The result is written to the shared soapResponse field. On failure it returns the last
        // value stored there, possibly from a different operation.
        SoapObject request = new SoapObject(NAMESPACE,
                "Get_ServiceTicketsRaisings");

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "UserID";
        property1.setValue(userId);
        property1.type = Integer.class;
        request.addProperty(property1);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "StudentEnrollmentID";
        property2.setValue(studentEnrollmentId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property3 = new PropertyInfo();
        property3.namespace = NAMESPACE;
        property3.name = "StatusType";
        property3.setValue(statusType);
        property3.type = Integer.class;
        request.addProperty(property3);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

        try {
            soapResponse = invokeSoap(NAMESPACE + "Get_ServiceTicketsRaisings",
                    request, context.getResources()
                            .getString(R.string.service_url));

        } catch (Exception e1) {
            // soapResponse is left unchanged here, matching the other two methods that write it.
            e1.printStackTrace();
        }

        return soapResponse;
    }

    /**
     * Returns the GET_SchoolConversationTopics response, or null if the call throws. The elements
     * go out as StudentEnrollmentID, OrganisationID, AcademicYearID, SchoolChatGroupID.
     */
    public static SoapObject getSchoolConversationTopics(Context context, int studentEnrollmentId, int academicYearId,int orgId,int schoolChatGroupId) {
        SoapObject request = new SoapObject(NAMESPACE,
                "GET_SchoolConversationTopics");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "StudentEnrollmentID";
        property.setValue(studentEnrollmentId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "OrganisationID";
        property2.setValue(orgId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property1 = new PropertyInfo();
        property1.namespace = NAMESPACE;
        property1.name = "AcademicYearID";
        property1.setValue(academicYearId);
        property1.type = Integer.class;
        request.addProperty(property1);


        PropertyInfo property4 = new PropertyInfo();
        property4.namespace = NAMESPACE;
        property4.name = "SchoolChatGroupID";
        property4.setValue(schoolChatGroupId);
        property4.type = Integer.class;
        request.addProperty(property4);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

        // Logged at error level before every attempt, whether or not the call later succeeds.
        Log.e(LOG_TAG,"GET_SchoolConversationTopics Request==========");
        try {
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
     * Returns the Get_SchoolStoreIsCashDelivery response for one store id, or null if the call
     * throws.
     */
    public static SoapObject getSchoolStoreIsCashDelivery(Context context, int schStoreId) {
        SoapObject request = new SoapObject(NAMESPACE,
                "Get_SchoolStoreIsCashDelivery");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "SchoolStoreID";
        property.setValue(schStoreId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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
     * Returns the Get_StudentDynamicForms response, or null if the call throws. orgId is sent as
     * OrganisationID.
     */
    public static SoapObject getStudentDynamicForms(Context context, int studentEnrollmentId, int orgId) {
        SoapObject request = new SoapObject(NAMESPACE,
                "Get_StudentDynamicForms");

        PropertyInfo property = new PropertyInfo();
        property.namespace = NAMESPACE;
        property.name = "StudentEnrollmentID";
        property.setValue(studentEnrollmentId);
        property.type = Integer.class;
        request.addProperty(property);

        PropertyInfo property2 = new PropertyInfo();
        property2.namespace = NAMESPACE;
        property2.name = "OrganisationID";
        property2.setValue(orgId);
        property2.type = Integer.class;
        request.addProperty(property2);

        PropertyInfo property17 = new PropertyInfo();
        property17.namespace = NAMESPACE;
        property17.name = "apikey";
        property17.setValue(apiKey);
        property17.type = String.class;
        request.addProperty(property17);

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


}
