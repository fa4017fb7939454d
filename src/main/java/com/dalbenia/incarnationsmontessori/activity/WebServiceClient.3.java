package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers that each build one named service call, send it through getResponse and hand back
 * the result. Every call carries the shared apikey.
 */
public class WebServiceClient {

    static String apikey = "API_KEY_PLACEHOLDER";

    /**
     * This field is shared by gCLM, gssts, GSTI, GSCCERCT and gSFT. It is only overwritten when
     * getResponse returns, so if one of those calls throws, the caller gets whatever the previous
     * call stored there. That may be another method's result, or null if nothing has completed
     * yet.
     */
    static org.c.a.j gstSoapResponse;

    static String log = "com.dalbenia.incarnationsmontessori.activity.nu";

    static String NAMESPACE = "http://tempuri.org/";


    /**
     * Sends the parent login with device and version details. On an exception it returns the
     * shared field unchanged and shows no message to the user.
     */
    public static org.c.a.j gCLM(Context actcontext, String UN,
                                 String PWD, String DID, String DTKN, String DT,
                                 String UCV, String pn) {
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

        org.c.a.i apikeyPropertyInfo = new org.c.a.i();
        apikeyPropertyInfo.i = NAMESPACE;
        apikeyPropertyInfo.h = "apikey";
        apikeyPropertyInfo.a(apikey);
        apikeyPropertyInfo.l = String.class;
        request.a(apikeyPropertyInfo);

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

        // OrganisationID is always sent as 40 here. None of this method's arguments can change it.
        org.c.a.i organisationPropertyInfo = new org.c.a.i();
        organisationPropertyInfo.i = NAMESPACE;
        organisationPropertyInfo.h = "OrganisationID";
        organisationPropertyInfo.a(40);
        organisationPropertyInfo.l = String.class;
        request.a(organisationPropertyInfo);
        // The service URL is read from resources inside the try block. A missing resource is
        // therefore caught here like a network error.
        try {
            gstSoapResponse = getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            // Nothing resets gstSoapResponse after a failure, so the value returned below may come
            // from an earlier call.
            e.printStackTrace();
        }
        return gstSoapResponse;
    }

    // Sends the request to the service; returns the response body, or null on a SOAP fault.
    private static org.c.a.j getResponse(String soapAction,
                                         org.c.a.j request, String serviceUrl)
            throws IOException, XmlPullParserException {
        // The request is the only payload; nothing else is added to the envelope.
        org.c.a.l envelope = new org.c.a.l();
        envelope.b = request;
        envelope.o = true;
        envelope.b = request;
        // This points the envelope at the standard XML Schema namespace URI.
        envelope.e = "http://www.w3.org/2001/XMLSchema";
        org.c.b.b_2 androidHttpTransport = new org.c.b.b_2(serviceUrl);
        androidHttpTransport.d = true;
        // This call blocks until the service replies or the transport throws. Android rejects
        // network access on the main thread, so callers must run this off it.
        androidHttpTransport.a(soapAction, envelope);
        // A fault is only logged, under the tag "if ", and becomes null. Callers cannot tell a
        // fault apart from a failed call that also returns null.
        if (envelope.a instanceof org.c.c_2) {
            org.c.c_2 temp_soap_response = (org.c.c_2) envelope.a;
            Log.i("if ", temp_soap_response.b);
            return null;
        } else {
            // Any reply that is not a fault is cast as-is. A result of another type would throw
            // ClassCastException here, and each public method's catch block turns that into its
            // usual failure result.
            return (org.c.a.j) envelope.a;
        }
    }

    /**
     * Asks for the service ticket status with only the apikey. A SOAP fault returns null with no
     * message, while an exception shows a toast and returns the shared field.
     */
    public static org.c.a.j gssts(Context actcontext) {
        String METHOD_NAME = "Get_ServiceTicketStatus";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);

        org.c.a.i apikeyPropertyInfo = new org.c.a.i();
        apikeyPropertyInfo.i = NAMESPACE;
        apikeyPropertyInfo.h = "apikey";
        apikeyPropertyInfo.a(apikey);
        apikeyPropertyInfo.l = String.class;
        request.a(apikeyPropertyInfo);

        try {
            gstSoapResponse = getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast only appears when an exception is thrown, not when getResponse returns
            // null for a fault. Toast.makeText throws on a thread without a Looper, and that
            // exception would escape this method.
            Toast.makeText(actcontext, "Try again", Toast.LENGTH_SHORT).show();
        }
        return gstSoapResponse;
    }

    /**
     * Unlike the methods that use the shared field, this one uses a local result. Any failure
     * here, fault or exception, always returns null, never an earlier call's value.
     */
    public static org.c.a.j getStaffDiaryFiles(Context actcontext, int SDID) {
        org.c.a.j response_new = null;
        String METHOD_NAME = "get_StaffDiaryFilesByID";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i usernamePropertyInfo = new org.c.a.i();
        usernamePropertyInfo.i = NAMESPACE;
        // The name is sent exactly as written, including its spelling, with the int SDID as its
        // value.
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
            response_new = (getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response_new;
    }


    /**
     * Fetches transport info for one enrollment and class. On an exception it returns the shared
     * field without telling the user.
     */
    public static org.c.a.j GSTI(Context actcontext, int SEID, int CID) {
        String METHOD_NAME = "GetStudentTransportInfo_App";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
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
        tokenPropertyInfo.a(apikey);
        tokenPropertyInfo.l = String.class;
        request.a(tokenPropertyInfo);

        try {
            gstSoapResponse = getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gstSoapResponse;
    }

    /**
     * The parameters arrive in the order SEID, AYID, BID, but BranchID is added before
     * AcademicYearID. Match each value by the name string, not by its position in the argument
     * list.
     */
    public static org.c.a.j GSCCERCT(Context actcontext, int SEID, int AYID, int BID) {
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
            gstSoapResponse = getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Shown only when an exception is thrown; see the note in gssts about threads without
            // a Looper.
            Toast.makeText(actcontext, "Try again", Toast.LENGTH_SHORT).show();
        }
        return gstSoapResponse;
    }

    /**
     * The variable names do not match what they carry: tokenPropertyInfo holds BranchID and ac
     * holds the apikey. Go by the name strings when editing.
     */
    public static org.c.a.j gSFT(Context actcontext, int SEID, int AYID, int CID, int BID) {
        String METHOD_NAME = "GetStudentFeeTransactions_App";

        org.c.a.j request = new org.c.a.j(NAMESPACE, METHOD_NAME);
        org.c.a.i usernamePropertyInfo = new org.c.a.i();
        usernamePropertyInfo.i = NAMESPACE;
        usernamePropertyInfo.h = "StudentEnrollmentID";
        usernamePropertyInfo.a(SEID);
        usernamePropertyInfo.l = Integer.class;
        request.a(usernamePropertyInfo);

        org.c.a.i pwdPropertyInfo = new org.c.a.i();
        pwdPropertyInfo.i = NAMESPACE;
        pwdPropertyInfo.h = "AcademicYearID";
        pwdPropertyInfo.a(AYID);
        pwdPropertyInfo.l = Integer.class;
        request.a(pwdPropertyInfo);

        org.c.a.i CIDPropertyInfo = new org.c.a.i();
        CIDPropertyInfo.i = NAMESPACE;
        CIDPropertyInfo.h = "ClassID";
        CIDPropertyInfo.a(CID);
        CIDPropertyInfo.l = Integer.class;
        request.a(CIDPropertyInfo);

        org.c.a.i tokenPropertyInfo = new org.c.a.i();
        tokenPropertyInfo.i = NAMESPACE;
        tokenPropertyInfo.h = "BranchID";
        tokenPropertyInfo.a(BID);
        tokenPropertyInfo.l = Integer.class;
        request.a(tokenPropertyInfo);

        org.c.a.i ac = new org.c.a.i();
        ac.i = NAMESPACE;
        ac.h = "apikey";
        ac.a(apikey);
        ac.l = String.class;
        request.a(ac);

        // A failure here returns the shared field, which may hold another method's response.
        try {
            gstSoapResponse = getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(actcontext, "Try again", Toast.LENGTH_SHORT).show();
        }
        return gstSoapResponse;
    }


    /**
     * Records a like on a conversation topic. ISLIKE is passed through as an int with no range
     * check. Any failure returns null.
     */
    public static org.c.a.j sSAVE_SchoolConversationLikes(Context actcontext, int SEID, int UID, int OID,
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
        // This logs the whole request at error level on every call, including when the call
        // succeeds.
        Log.e(log, "SAVE_SchoolConversationLikes Request==========" + request.toString());
        try {
            // Methods from here on return directly, so they never read or write the shared field.
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The property variable names are reused from the like call and do not match their contents.
     * The name strings are what this method sends.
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
        try {
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Month is always sent as 0 here, whatever the arguments are. gSOEMD is the variant that takes
     * a month and year.
     */
    public static org.c.a.j getObjectiveExamDetailsByExamType(Context actcontext, int CID, int BID,
                                                              int AYID, int OID, int SEID, int TYPE, int OETID) {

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

        // This is a fixed value, not a parameter.
        org.c.a.i MONTHPropertyInfo = new org.c.a.i();
        MONTHPropertyInfo.i = NAMESPACE;
        MONTHPropertyInfo.h = "Month";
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
        try {
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends eight integer filters and the apikey. AcademicYearID and SaleAcademicYearID are
     * separate values, so passing the same year twice is allowed.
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
        // The name is sent as spelled here. Changing the spelling changes the field the service
        // receives.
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
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same call shape as getObjectiveExamDetailsByExamType, but with the caller's MONTH and YEAR
     * instead of a fixed 0. The service method is a different one.
     */
    public static org.c.a.j gSOEMD(Context actcontext, int CID, int BID, int AYID,
                                   int OID, int MONTH, int YEAR, int SEID, int TYPE, int OETID) {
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

        org.c.a.i YearPropertyInfo = new org.c.a.i();
        YearPropertyInfo.i = NAMESPACE;
        YearPropertyInfo.h = "Year";
        YearPropertyInfo.a(YEAR);
        YearPropertyInfo.l = Integer.class;
        request.a(YearPropertyInfo);

        // Despite its name, this variable carries StudentEnrollmentID. The exam type ID follows
        // separately.
        org.c.a.i OETIDPropertyInfo = new org.c.a.i();
        OETIDPropertyInfo.i = NAMESPACE;
        OETIDPropertyInfo.h = "StudentEnrollmentID";
        OETIDPropertyInfo.a(SEID);
        OETIDPropertyInfo.l = Integer.class;
        request.a(OETIDPropertyInfo);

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
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Logs a file view. SG is the only string argument besides the apikey. A null SG is passed to
     * the property's setter without any check here. Any failure returns null.
     */
    public static org.c.a.j SaveFileViewLog(Context actcontext, int UId, int SEID, int OID, int CID, int CPID, int TID, String SG, int SFID) {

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

        // Note the property order: ChapterID and SubjectGUID are added before TopicID, even though
        // TID comes earlier in the argument list.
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

        org.c.a.i SGFIDPropertyInfo1 = new org.c.a.i();
        SGFIDPropertyInfo1.i = NAMESPACE;
        SGFIDPropertyInfo1.h = "SubjectFileID";
        SGFIDPropertyInfo1.a(SFID);
        SGFIDPropertyInfo1.l = Integer.class;
        request.a(SGFIDPropertyInfo1);

        // The user ID is added last before the apikey, although it is the first parameter of the
        // method.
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
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Fetches topic exercises. SubjectGUID is sent before SubjectSyllabusID, while the arguments
     * list SSID before SG. Any failure returns null.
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

        // This variable holds the subject GUID, not a class ID.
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
            return getResponse((NAMESPACE + METHOD_NAME),
                    request, actcontext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
