package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// SOAP request builders that fetch student, fee, marks, attendance and settings data.
// Each one sends its request through the class's invokeSoap helper.
public class WebServiceClient {
	/**
	 * Shared key sent as the "apikey" property on every request this class builds; each method
	 * adds it as the last property.
	 */
	static String apiKey = "YOUR_API_KEY";
	/**
	 * Namespace for each request object and each property, and the prefix of every SOAP action, so
	 * the server's namespace must match this string exactly.
	 */
	static String namespace = "http://tempuri.org/";

	/**
	 * Fetches master data for the student edit screen of one enrollment within one organisation.
	 * Returns null if reading the URL or the call throws.
	 */
	public static SoapObject getStudentEditMasterData(Context context,
			int enrollmentId, int organisationID) {
		// Remote operation name. It is used both as the request element name and as the suffix of
		// the SOAP action, so both must change together.
		String MethodName = "Get_MasterData_StudentEdit";
		SoapObject request = new SoapObject(namespace, MethodName);
		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(enrollmentId);
		paramProp01.type = Integer.class;
		// Properties are written into the request body in the order they are added. Keep each
		// parameter's name, value and type together when reordering.
		request.addProperty(paramProp01);

		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "OrganisationID";
		paramProp02.setValue(organisationID);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);

		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "apikey";
		paramProp03.setValue(apiKey);
		paramProp03.type = String.class;
		request.addProperty(paramProp03);
		// SOAP action is the namespace joined directly to the operation name, with no separator,
		// because the namespace already ends in a slash.
		String soapAction = namespace + MethodName;
		try {
			// Endpoint URL is read from a string resource on every call, so a Context with access
			// to app resources is required.
			String url = context.getResources().getString(R.string.service_url);
			return invokeSoap(soapAction, request, url);
		} catch (Exception e) {
			// Failures are only printed, never rethrown. Callers see null and must check for it.
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Fetches fee payment offer details for an organisation, academic year and branch. Returns
	 * null on failure.
	 */
	public static SoapObject getFeePayOfferDetails(Context context,
			int organisationID, int acetaid, int branchid) {
		String MethodName = "Get_FeePayOfferDetails";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "OrganisationID";
		paramProp01.setValue(organisationID);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "AcademicYearID";
		paramProp02.setValue(acetaid);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "BranchID";
		paramProp03.setValue(branchid);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "apikey";
		paramProp04.setValue(apiKey);
		paramProp04.type = String.class;
		request.addProperty(paramProp04);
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
	 * Fetches marks for one examination, section and enrollment. The last int argument is sent
	 * under the name "Type". Returns null on failure.
	 */
	public static SoapObject getStudentMarks(Context context,
			int classExamGradeId, int branchSectionID, int enrollmentId,
			int studentUserId) {
		String MethodName = "get_StudentMarks";

		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "ExaminationID";
		paramProp01.setValue(classExamGradeId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "BranchSectionID";
		paramProp02.setValue(branchSectionID);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "StudentEnrollmentID";
		paramProp03.setValue(enrollmentId);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "Type";
		paramProp04.setValue(studentUserId);
		paramProp04.type = Integer.class;
		request.addProperty(paramProp04);
		PropertyInfo paramProp05 = new PropertyInfo();
		paramProp05.namespace = namespace;
		paramProp05.name = "apikey";
		paramProp05.setValue(apiKey);
		paramProp05.type = String.class;
		request.addProperty(paramProp05);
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
	 * Fetches the school store address record for the enrollment ID passed as the only int.
	 * Returns null on failure.
	 */
	public static SoapObject getSchoolStoreStudentAddress(Context context,
			int prevYearTeachersId) {
		String MethodName = "GET_SchoolStoreStudentAddress";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(prevYearTeachersId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "apikey";
		paramProp02.setValue(apiKey);
		paramProp02.type = String.class;
		request.addProperty(paramProp02);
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
	 * Fetches a student's answers for one online examination. Returns null on failure.
	 */
	public static SoapObject getStudentOnlineExaminationAnswers(Context context,
			int enrollmentId, int onlineExaminationid) {
		String MethodName = "GET_StudentOnlineExaminations_Answers";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(enrollmentId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "OnlineExaminationID";
		paramProp02.setValue(onlineExaminationid);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "apikey";
		paramProp03.setValue(apiKey);
		paramProp03.type = String.class;
		request.addProperty(paramProp03);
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
	 * Fetches fee type offer details. Arguments are sent, in order, as StudentEnrollmentID,
	 * AcademicYearID and ClassID. Returns null on failure.
	 */
	public static SoapObject getStudentFeeTypeOfferDetails(Context context,
			int branchId, int academicYearID, int feePayeeId) {
		String MethodName = "Get_StudentFeeTypeOfferDetails";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo Param1 = new PropertyInfo();
		Param1.namespace = namespace;
		Param1.name = "StudentEnrollmentID";
		Param1.setValue(branchId);
		Param1.type = Integer.class;
		request.addProperty(Param1);
		PropertyInfo Param2 = new PropertyInfo();
		Param2.namespace = namespace;
		Param2.name = "AcademicYearID";
		Param2.setValue(academicYearID);
		Param2.type = Integer.class;
		request.addProperty(Param2);
		PropertyInfo Param3 = new PropertyInfo();
		Param3.namespace = namespace;
		Param3.name = "ClassID";
		Param3.setValue(feePayeeId);
		Param3.type = Integer.class;
		request.addProperty(Param3);
		PropertyInfo Param4 = new PropertyInfo();
		Param4.namespace = namespace;
		Param4.name = "apikey";
		Param4.setValue(apiKey);
		Param4.type = String.class;
		request.addProperty(Param4);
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
	 * Response cache shared by every method that assigns it, not kept per operation. It is static,
	 * so it outlives any single screen.
	 */
	static SoapObject lastResponse;

	/**
	 * Fetches lunch details for one month and year. The first argument is sent as BranchID.
	 */
	public static SoapObject getStudentLunchDetails(Context context,
			int organisationID, int enrollmentId, int currentMonth,
			int currentYear) {
		String MethodName = "GetStudentLunchDetails_App";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "BranchID";
		paramProp01.setValue(organisationID);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "StudentEnrollmentID";
		paramProp02.setValue(enrollmentId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "Month";
		paramProp03.setValue(currentMonth);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "Year";
		paramProp04.setValue(currentYear);
		paramProp04.type = Integer.class;
		request.addProperty(paramProp04);
		PropertyInfo paramProp05 = new PropertyInfo();
		paramProp05.namespace = namespace;
		paramProp05.name = "apikey";
		paramProp05.setValue(apiKey);
		paramProp05.type = String.class;
		request.addProperty(paramProp05);
		String soapAction = namespace + MethodName;
		try {
			String url = context.getResources().getString(R.string.service_url);
			// The result is stored in the shared field rather than returned directly.
			lastResponse = invokeSoap(soapAction, request, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the call throws, this returns whatever an earlier call left in the shared field. That
		// may be null, or a response from a different operation.
		return lastResponse;

	}

	/**
	 * Fetches messages sent to one enrollment. Returns null on failure.
	 */
	public static SoapObject getSmsToStudent(Context context,
			int studentEnrollmentid) {
		String MethodName = "GET_SMSToStudent";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo param01 = new PropertyInfo();
		param01.namespace = namespace;
		param01.name = "StudentEnrollmentID";
		param01.setValue(studentEnrollmentid);
		param01.type = Integer.class;
		request.addProperty(param01);
		PropertyInfo param02 = new PropertyInfo();
		param02.namespace = namespace;
		param02.name = "apikey";
		param02.setValue(apiKey);
		param02.type = String.class;
		request.addProperty(param02);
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
	 * Fetches the subjects of a class for an academic year. Returns null on failure.
	 */
	public static SoapObject getClassSubjects(Context context, int classId,
			int academicYearId) {
		String MethodName = "Get_ClassSubjects";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo Param1 = new PropertyInfo();
		Param1.namespace = namespace;
		Param1.name = "ClassID";
		Param1.setValue(classId);
		Param1.type = Integer.class;
		request.addProperty(Param1);
		PropertyInfo Param2 = new PropertyInfo();
		Param2.namespace = namespace;
		Param2.name = "AcademicYearID";
		Param2.setValue(academicYearId);
		Param2.type = Integer.class;
		request.addProperty(Param2);
		PropertyInfo Param3 = new PropertyInfo();
		Param3.namespace = namespace;
		Param3.name = "apikey";
		Param3.setValue(apiKey);
		Param3.type = String.class;
		request.addProperty(Param3);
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
	 * Fetches payment gateways for an organisation, branch and fee account.
	 */
	public static SoapObject getPaymentGateways(Context context, int officeId,
			int branchId, int feeAccountId) {
		String MethodName = "GetPaymentGateWays";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "OrganisationID";
		paramProp01.setValue(officeId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "BranchID";
		paramProp02.setValue(branchId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "FeeAccountID";
		paramProp03.setValue(feeAccountId);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "apikey";
		paramProp04.setValue(apiKey);
		paramProp04.type = String.class;
		request.addProperty(paramProp04);
		String soapAction = namespace + MethodName;
		try {
			String url = context.getResources().getString(R.string.service_url);
			lastResponse = invokeSoap(soapAction, request, url);
		} catch (Exception e) {
			// On failure, the previous shared response is returned unchanged rather than null.
			e.printStackTrace();
		}
		return lastResponse;

	}

	/**
	 * Fetches monthly attendance. The four ints are sent, in order, as StudentEnrollmentID,
	 * AcademicYearID, "month" and "year". The names are case sensitive, so lowercase "month" and
	 * "year" are distinct names from "Month" and "Year" used elsewhere.
	 */
	public static SoapObject getStudentAttendanceByMonth(Context context,
			int month, int year, int day, int postId) {
		String MethodName = "GetStudentAttendanceByMonth_New";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(month);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "AcademicYearID";
		paramProp02.setValue(year);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "month";
		paramProp03.setValue(day);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "year";
		paramProp04.setValue(postId);
		paramProp04.type = Integer.class;
		request.addProperty(paramProp04);
		PropertyInfo paramProp05 = new PropertyInfo();
		paramProp05.namespace = namespace;
		paramProp05.name = "apikey";
		paramProp05.setValue(apiKey);
		paramProp05.type = String.class;
		request.addProperty(paramProp05);
		String soapAction = namespace + MethodName;

		try {
			String url = context.getResources().getString(R.string.service_url);
			// Stores into the shared field. A failure leaves the earlier value in place.
			lastResponse = invokeSoap(soapAction, request, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastResponse;

	}

	/**
	 * Fetches the profile for a user ID. Returns null on failure.
	 */
	public static SoapObject getStudentProfile(Context context, int userId) {
		String MethodName = "Get_StudentProfile";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "UserID";
		paramProp01.setValue(userId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "apikey";
		paramProp02.setValue(apiKey);
		paramProp02.type = String.class;
		request.addProperty(paramProp02);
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
	 * Fetches topics for a syllabus entry. The second argument is sent as StudentEnrollmentID.
	 * Returns null on failure.
	 */
	public static SoapObject getChapterTopics(Context context, int chapterId,
			int userId) {
		String MethodName = "Get_ChapterTopics_New";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "SubjectSyllabusID";
		paramProp01.setValue(chapterId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "StudentEnrollmentID";
		paramProp02.setValue(userId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "apikey";
		paramProp03.setValue(apiKey);
		paramProp03.type = String.class;
		request.addProperty(paramProp03);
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
	 * Fetches anecdotes for an enrollment, section and academic year. Unlike the other methods, it
	 * also shows a short toast on failure.
	 */
	public static SoapObject getStudentAnecdotes(Context context,
			int enrollmentId, int currentClass, int studentAcadId) {
		String MethodName = "Get_StudentAnecdotes";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(enrollmentId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "BranchSectionID";
		paramProp02.setValue(currentClass);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "AcademicYearID";
		paramProp03.setValue(studentAcadId);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "apikey";
		paramProp04.setValue(apiKey);
		paramProp04.type = String.class;
		request.addProperty(paramProp04);
		String soapAction = namespace + MethodName;
		try {
			String url = context.getResources().getString(R.string.service_url);
			lastResponse = invokeSoap(soapAction, request, url);
		} catch (Exception e) {
			e.printStackTrace();
			// Toast.show must run on a thread with a Looper. If this method is called from a
			// background thread, the toast call itself can throw out of this catch block.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();

		}
		// Returns the shared field. After a failure, this is the earlier response, or null if no
		// call has stored one yet.
		return lastResponse;

	}

	/**
	 * Fetches language options from the school store for an organisation, enrollment, class and
	 * academic year. Returns null on failure.
	 */
	public static SoapObject getLanguageSchoolStore(Context context,
			int organisationID, int enrollmentId, int classId, int academicYearID) {
		String MethodName = "GET_Language_SchoolStore";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "OrganisationID";
		paramProp01.setValue(organisationID);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "StudentEnrollmentID";
		paramProp02.setValue(enrollmentId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "ClassID";
		paramProp03.setValue(classId);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "AcademicYearID";
		paramProp04.setValue(academicYearID);
		paramProp04.type = Integer.class;
		request.addProperty(paramProp04);
		PropertyInfo paramProp05 = new PropertyInfo();
		paramProp05.namespace = namespace;
		paramProp05.name = "apikey";
		paramProp05.setValue(apiKey);
		paramProp05.type = String.class;
		request.addProperty(paramProp05);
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
	 * Fetches settings for one branch. Returns null on failure.
	 */
	public static SoapObject getBranchSettings(Context context, int branchId) {
		String MethodName = "Get_BranchSettings";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo Param1 = new PropertyInfo();
		Param1.namespace = namespace;
		Param1.name = "BranchID";
		Param1.setValue(branchId);
		Param1.type = Integer.class;
		request.addProperty(Param1);
		PropertyInfo Param2 = new PropertyInfo();
		Param2.namespace = namespace;
		Param2.name = "apikey";
		Param2.setValue(apiKey);
		Param2.type = String.class;
		request.addProperty(Param2);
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
	 * Fetches the questions of one online examination for an enrollment. Returns null on failure.
	 */
	public static SoapObject getStudentOnlineExaminationQuestions(
			Context context, int enrollmentId, int onlineExaminationid) {
		String MethodName = "GET_StudentOnlineExaminations_Questions";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(enrollmentId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "OnlineExaminationID";
		paramProp02.setValue(onlineExaminationid);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "apikey";
		paramProp03.setValue(apiKey);
		paramProp03.type = String.class;
		request.addProperty(paramProp03);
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
	 * Fetches the class teacher and subject teachers. The ints are sent, in order, as
	 * BranchSectionID, AcademicYearID and StudentUserID. Returns null on failure.
	 */
	public static SoapObject getClassTeacherAndSubjectTeachers(Context context,
			int batchId, int feeTargetId, int classId) {
		// The operation name is sent exactly as written and must match the server's name character
		// for character.
		String MethodName = "GeClassTeacherAndSubjectTeachers";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "BranchSectionID";
		paramProp01.setValue(batchId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "AcademicYearID";
		paramProp02.setValue(feeTargetId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "StudentUserID";
		paramProp03.setValue(classId);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "apikey";
		paramProp04.setValue(apiKey);
		paramProp04.type = String.class;
		request.addProperty(paramProp04);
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
	 * Fetches dynamic form data. The ints are sent, in order, as StudentEnrollmentID, BranchID,
	 * AcademicYearID and DynamicFormID. Returns null on failure.
	 */
	public static SoapObject getStudentDynamicFormData(Context context,
			int userId, int academicYearId, int enrollmentId, int dynamicFormId) {
		String MethodName = "Get_StudentDynamicFormData";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(userId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "BranchID";
		paramProp02.setValue(academicYearId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "AcademicYearID";
		paramProp03.setValue(enrollmentId);
		paramProp03.type = Integer.class;
		request.addProperty(paramProp03);
		PropertyInfo paramProp04 = new PropertyInfo();
		paramProp04.namespace = namespace;
		paramProp04.name = "DynamicFormID";
		paramProp04.setValue(dynamicFormId);
		paramProp04.type = Integer.class;
		request.addProperty(paramProp04);
		PropertyInfo paramProp05 = new PropertyInfo();
		paramProp05.namespace = namespace;
		paramProp05.name = "apikey";
		paramProp05.setValue(apiKey);
		paramProp05.type = String.class;
		request.addProperty(paramProp05);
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
	 * Fetches baseline data from the school store for an enrollment. Returns null on failure.
	 */
	public static SoapObject getSchoolStoreStudentBaseLine(Context context,
			int enrollmentId) {
		String MethodName = "Get_SchoolStore_StudentBaseLine";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo Param1 = new PropertyInfo();
		Param1.namespace = namespace;
		Param1.name = "StudentEnrollmentID";
		Param1.setValue(enrollmentId);
		Param1.type = Integer.class;
		request.addProperty(Param1);
		PropertyInfo Param2 = new PropertyInfo();
		Param2.namespace = namespace;
		Param2.name = "apikey";
		Param2.setValue(apiKey);
		Param2.type = String.class;
		request.addProperty(Param2);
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
	 * Fetches the online examinations list for an enrollment and academic year. Returns null on
	 * failure.
	 */
	public static SoapObject getStudentOnlineExaminations(Context context,
			int enrollmentId, int academicYearId) {
		String MethodName = "GET_StudentOnlineExaminations";
		SoapObject request = new SoapObject(namespace, MethodName);

		PropertyInfo paramProp01 = new PropertyInfo();
		paramProp01.namespace = namespace;
		paramProp01.name = "StudentEnrollmentID";
		paramProp01.setValue(enrollmentId);
		paramProp01.type = Integer.class;
		request.addProperty(paramProp01);
		PropertyInfo paramProp02 = new PropertyInfo();
		paramProp02.namespace = namespace;
		paramProp02.name = "AcademicYearID";
		paramProp02.setValue(academicYearId);
		paramProp02.type = Integer.class;
		request.addProperty(paramProp02);
		PropertyInfo paramProp03 = new PropertyInfo();
		paramProp03.namespace = namespace;
		paramProp03.name = "apikey";
		paramProp03.setValue(apiKey);
		paramProp03.type = String.class;
		request.addProperty(paramProp03);
		String soapAction = namespace + MethodName;
		try {
			String url = context.getResources().getString(R.string.service_url);
			return invokeSoap(soapAction, request, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
