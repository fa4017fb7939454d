package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import org.c.a.i;
import org.c.a.j;

/**
 * Every request builder here follows one pattern: it creates a request for the given method name,
 * appends named fields in a fixed order with "apikey" always last, then sends it to the URL held
 * in R.string.service_url. Exceptions are printed and not rethrown, so callers must check for a
 * null result.
 */
public class WebServiceClient {
	static String namespace = "http://tempuri.org/";
	static String TAG = "com.dalbenia.incarnationsmontessori.activity.nu";
	/**
	 * Appended as the final "apikey" field of every request built in this class.
	 */
	static String apiKey = "YOUR_API_KEY";
	static j response;

	/**
	 * Sends ten fields in the order UserName, OrganisationID, UserId, PaymentGatewayID, SID,
	 * dtfeejson, Amount, BranchID, AcademicYearID, apikey. Returns null if sending throws.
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
		// dtfee is passed through as given, with no parsing or validation here. A null dtfee is
		// handed to the field unchanged.
		p.h = "dtfeejson";
		p.a(dtfee);
		p.l = String.class;
		request.a(p);

		p = new i();
		p.i = namespace;
		// This field is filled from the remark parameter.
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

		// Starts as null so that any exception, including a null context failing in
		// getResources(), leads to a null return rather than a crash.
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
	 * Builds CartItemID, StudentGUID and apikey. The result is stored in the shared static field
	 * before it is returned.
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

		// The context is dereferenced inside the try, so a null context is caught and printed like
		// a network failure.
		try {
			response = invokeSoap(namespace + methodname, request, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Sends StudentGUID, StudentEnrollmentID and apikey. The result goes through the shared static
	 * field.
	 */
	public static j Get_SchoolStore_CartItems(Context context,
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
		// The enrollment id is an int, but this field is tagged with String.class, unlike the
		// Integer.class used for the same field name elsewhere.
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
		}

		return response;
	}

	/**
	 * Sends OnlineExaminationID and apikey. Returns null on any exception.
	 */
	public static j GET_OnlineExaminationSyllabus(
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
	 * Sends StudentEnrollmentID, BranchID and apikey. Returns null on any exception.
	 */
	public static j Get_ClassesForMakePayment(Context context,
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
	 * Sends AcademicYearID, OrganisationID, BranchID and apikey. The result goes through the
	 * shared static field.
	 */
	public static j get_AcademicMonths(Context context,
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
		}

		return response;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, ClassID, BranchSectionID and apikey. Returns null
	 * on any exception.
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
	 * Sends OrganisationID and apikey. Returns null on any exception.
	 */
	public static j get_EventTypes(Context context,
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
	 * Sends StudentEnrollmentID, BranchID and apikey. On failure it also shows a toast, so it must
	 * be called where Toast can be shown. Toast.makeText needs a thread with a Looper.
	 */
	public static j get_StudentDepositsTransactions(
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
			response = invokeSoap(namespace + methodname, request, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// This runs inside the catch block. If context is null, this call throws, and that
			// exception escapes to the caller instead of being swallowed.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

		return response;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, ClassID and apikey. Unlike
	 * GetStudentFeeDetailsForPayOnline_App, it sends no BranchSectionID.
	 */
	public static j GetStudentFeeDetails_App(Context context,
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
			response = invokeSoap(namespace + methodname, request, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, OrganisationID, BranchSectionID and apikey. It
	 * uses the same field set as FeeDetails_MonthWise_App and differs only in method name.
	 */
	public static j FeeDetails_InstallmentWise_App(Context context,
			int studentEnrollmentID, int academicYearID, int organisationID,
			int branchSectionID) {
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
	 * Sends StudentEnrollmentID and apikey. Returns null on any exception.
	 */
	public static j GetTransportNotifications_GPS(Context context,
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
	 * the same thread and null-context rules as get_StudentDepositsTransactions.
	 */
	public static j Get_ServiceRequests_New(Context context,
			int organisationID, int concernTypeCategoryID) {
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
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

		return response;
	}

	/**
	 * The remote method name differs from this Java method's name. The action string is built from
	 * methodname, so the remote name set here is what gets sent.
	 */
	public static j GetStudentInstallment_App(Context context,
			int iStudentEnrollmentID, int iAcademicYearID, int iClassID) {
		// This string, not the Java method name, selects the remote operation. Renaming the Java
		// method does not affect it.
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
		}

		return response;
	}

	/**
	 * Sends the same fields in the same order as FeeDetails_InstallmentWise_App, to a different
	 * method name. Returns null on any exception.
	 */
	public static j FeeDetails_MonthWise_App(Context context,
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
	 * Sends SchoolStoreSaleID and apikey. Returns null on any exception.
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
	 * Sends StudentEnrollmentID, OrganisationID and apikey. Returns null on any exception.
	 */
	public static j Get_StudentEditSettings(Context context,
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
	 * Sends StudentEnrollmentID, AcademicYearID, ClassID and apikey. Returns null on any
	 * exception.
	 */
	public static j Get_StudentFee_MakePay(Context context,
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
	 * Adds FeeAccountID after the three fields used by Get_StudentFee_MakePay, followed by apikey.
	 */
	public static j Get_StudentFee_FeeAccountwise(Context context,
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
	 * Sends the same SchoolStoreSaleID and apikey fields as GET_SchoolStoreOrderItems, to a
	 * different method name.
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

}
