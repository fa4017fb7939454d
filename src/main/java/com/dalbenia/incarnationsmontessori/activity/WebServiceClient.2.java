package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import org.c.a.i;
import org.c.a.j;

/**
 * Static helpers that each build one named service request, add its fields and send it to the URL
 * in R.string.service_url. None of them throws: each either returns a response or null (or, for
 * updateParentDetails, the last stored response).
 */
public class WebServiceClient {

    /**
     * Only updateParentDetails assigns this. It therefore holds the result of the latest
     * successful call of that method, or null until one succeeds. It is shared across all callers
     * and threads without any locking.
     */
    static j lastResponse;

    static String apiKey = "YOUR_API_KEY";


    static String namespace = "http://tempuri.org/";

    /**
     * Sends the three IDs plus the key. Any exception, including a missing service_url resource,
     * is printed and turned into a null return, so callers must check for null.
     */
    public static j getEventsList(Context ctx, int OrganisationID,
                                  String StudentEnrollmentID, int AcademicYearID) {
        j request = new j(namespace, "Get_EventsList");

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

        // The key is always appended after the method's own fields, in every method here. Fields
        // go out in the order they are added, so keep new fields above this block if the service
        // relies on order.
        param = new i();
        param.i = namespace;
        param.h = "apikey";
        param.a(apiKey);
        param.l = String.class;
        request.a(param);

        try {
            // The action string and the operation name given to the request constructor above must
            // stay identical. Otherwise the request and its action name point at different
            // operations.
            j response = invokeSoap(namespace + "Get_EventsList", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * The noteID field is added before Note, not in parameter order. The order of request.a calls,
     * not the Java signature, decides the field order sent.
     */
    public static j saveLearningNotes(Context ctx, int studentEnrollmentId,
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
     * Unlike most methods here, a failure also shows a "Try again" toast before returning null.
     */
    public static j sendOtpParentLogin(Context ctx, int userId, String emailId, String mobileNumber, int organisationId, int studentEnrollmentId) {
        j request = new j(namespace, "Send_OTP_ParentLogin");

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

        try {
            return invokeSoap(namespace + "Send_OTP_ParentLogin", request, ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Toast.makeText needs a thread with a Looper. Callers that can reach this catch must
            // therefore run on such a thread, normally the main thread.
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * IsFather is sent as a plain int; the method does not check its value.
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

        // On failure the previously stored response is returned.
        try {
            // The static field is overwritten only on success. A failed call leaves the earlier
            // value in place, which may come from a different student or user.
            lastResponse = invokeSoap(namespace + "UpdateParentdetails_App", request, ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // The same Looper rule applies here as in sendOtpParentLogin.
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
        }
        return lastResponse;
    }


    /**
     * Of the fifteen values sent, CityID and StateId are not taken from the caller. The Lattitude
     * and Langitude parameters are sent under the names "Latitude" and "Langitude".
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
        param = new i();
        param.i = namespace;
        param.h = "CityID";
        // Always 0 for CityID; no caller value reaches this field.
        param.a(0);
        param.l = Integer.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "StateId";
        // Always 0 for StateId, like CityID.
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
        param = new i();
        param.i = namespace;
        param.h = "Latitude";
        // Doubles are sent as text via String.valueOf. For example, 12.9716 gives "12.9716", but
        // 0.0001 gives "1.0E-4" and 5 gives "5.0". The receiver must accept Java's double format.
        param.a(String.valueOf(Lattitude));
        param.l = String.class;
        request.a(param);
        param = new i();
        param.i = namespace;
        param.h = "Langitude";
        // The same String.valueOf formatting applies here as for Latitude.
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
            return invokeSoap(namespace + "SAVE_SchoolStoreStudentAddress_New", request, ctx.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sends the email and user ID. The result or null is returned as in the other methods.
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

    /**
     * The address ID arrives as AddresseID but goes out as "SchoolStoreStudentAddressDetailsID".
     * The wire name must stay as the service defines it.
     */
    public static j saveSchoolStoreOrder(Context ctx, String Prefix, int SaleSourceID, int SaleTypeID, int OrganisationID, int UserID,
                                         int BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID,
                                         String itemsjson, double Amountttl, String CouponValues, String WalletAmount, int SchoolstroeID,
                                         int FeeAccountID, int PaymentModeID, int AddresseID, int IsCashDelivery) {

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
        // The total goes through String.valueOf like the coordinates. For example, 1500.0 becomes
        // "1500.0" and 1.0E7 becomes "1.0E7", never a fixed-decimal form. WalletAmount, by
        // contrast, is passed through as the caller's own string.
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
        param = new i();
        param.i = namespace;
        param.h = "SchoolStoreStudentAddressDetailsID";
        // This is the only field whose wire name differs from its Java parameter name.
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
            j response = invokeSoap(namespace + "Save_SchoolStore_Order_New", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //compose message


    public static j composeMessage(Context ctx,String To,int OrganisationID,int userId,String strSubject,String
                                   strMessage){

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
     * Mobile and DOB are forwarded unchanged. Their format is whatever the caller supplies, with
     * no checks here.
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
     * The wire name "Usename" is kept as the service spells it. Renaming it would change the field
     * sent.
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
     * FileBytes is sent as a single string field, so the caller must already have encoded the file
     * content as text.
     */
    public static j sendEmailFeeReceipt(Context ctx, String MCBTransactionID, String FileName, String FileBytes) {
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
            j response = invokeSoap(namespace + "SendEmail_FeeReceipt", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The new and confirmation passwords are both sent. This method does not compare them, so any
     * match check happens in the caller or the service.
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

        try {
            // Returns null on any exception, so a null result cannot tell a network failure from a
            // missing service_url resource.
            j response = invokeSoap(namespace + "ChangepasswordRequest", request, ctx.getResources().getString(R.string.service_url));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
