package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

// This file holds the last group of request builders of the school web service class. Each method
// builds a SOAP request for one school endpoint and sends it. The shared fields used by all of them
// are declared here. Member used here and declared elsewhere in the class:
//   static org.c.a.j invokeSoap(String soapAction, org.c.a.j request, String url)
public class SchoolWebService {
	static String namespace = "http://tempuri.org/";
	/**
	 * Sent as the "apikey" property, added last in every request built in this file.
	 */
	static String apiKey = "YOUR_API_KEY";
	/**
	 * Shared by all callers and never cleared. getConcernTypeCategories, getStudentHandBooks and
	 * getStudentAttendanceDayStatus return it even when their own call failed, so after a failure
	 * they hand back whatever an earlier call stored there, or null if nothing succeeded yet.
	 */
	static org.c.a.j lastResponse;
	/**
	 * Tag for the request dumps logged at error level before the conversation calls.
	 */
	static String logTag = "com.dalbenia.incarnationsmontessori.activity.nu";

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, OrganisationID and apikey to
	 * GET_StudentHealthDetails. Returns null on any exception, so callers must check for null.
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

		// The service URL is read from resources on every call. A failure there is caught here too
		// and also gives null.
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
	 * Sends the caller's ParentConversationTopicID under the name "SchoolConversationTopicID" to
	 * GET_SchoolConversationTopics_View. The properties go in the order StudentEnrollmentID,
	 * OrganisationID, AcademicYearID, topic, apikey, which is not the order of the method's
	 * arguments. Returns null on any exception.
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
		// The property name comes from the endpoint, not from the Java argument name. Renaming
		// either side alone changes what the service receives.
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

		// The log label leaves out the "_View" suffix, so it does not match the action that is
		// actually sent. The full request is printed, including the apikey value.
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
	 * Sends only StudentEnrollmentID and apikey. Returns null on any exception.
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

		objproperty = new org.c.a.i();
		objproperty.i = namespace;
		objproperty.h = "apikey";
		objproperty.a(apiKey);
		objproperty.l = String.class;
		request.a(objproperty);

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
	 * Calls the "_New" variant of the timetable endpoint. Returns null on any exception.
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
	 * Same arguments and property order as getStudentHealthDetails, but calls the history
	 * endpoint. Returns null on any exception.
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
	 * Deletes on the server by NoteID. Because the return is null on any exception, a null result
	 * cannot tell a failed send apart from other errors.
	 */
	public static org.c.a.j deleteLearningNotes(Context context, int noteID) {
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
	 * The endpoint name starts with a lowercase "get_". The action string must keep that exact
	 * case to match.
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
	 * Property order is SchoolStoreItemGroupID, StudentEnrollmentID, AcademicYearID, apikey,
	 * matching the argument order. Returns null on any exception.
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
	 * Unlike most methods here, it does not return null on failure. It shows a toast and returns
	 * the shared lastResponse.
	 */
	public static org.c.a.j getConcernTypeCategories(Context context, int organisationID) {
		org.c.a.j request = null;
		org.c.a.i objproperty = null;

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

		try {
			// The result is stored in the shared field first and returned after the try block.
			lastResponse = invokeSoap(namespace
					+ "Get_ConcernTypeCategories", request, context.getResources()
					.getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// Toast.makeText needs a thread with a Looper. If this runs on a worker thread without
			// one, it throws from inside the catch block and that exception reaches the caller.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

		return lastResponse;
	}

	/**
	 * Stores the result in lastResponse. On failure it only prints the trace, with no toast, and
	 * returns the previous lastResponse.
	 */
	public static org.c.a.j getStudentHandBooks(Context context, int studentEnrollmentID, int academicYearID) {
		org.c.a.j request = null;
		org.c.a.i objproperty = null;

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
		}

		return lastResponse;
	}

	/**
	 * Arguments arrive as organisation, userType, branch, but the properties are added as
	 * OrganisationID, BranchID, UserTypeID. Keep that order when editing. Returns null on any
	 * exception.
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
	 * The request is built at declaration rather than assigned later; the effect is the same as in
	 * the other methods.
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
	 * always sent as 0. On failure it shows a toast and returns the shared lastResponse, with the
	 * same Looper rule as getConcernTypeCategories.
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

		// Fixed value; no argument feeds it.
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

		try {
			// Assigned to the shared field so that the return after the catch can see it.
			lastResponse = invokeSoap(namespace + "GetStudentAttendance_DayStatus", request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

		return lastResponse;
	}

	/**
	 * Property order is OrganisationID, AcademicYearID, StudentEnrollmentID, apikey. Returns null
	 * on any exception.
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
		// This property's type is set to String.class while an int is passed to it, unlike the
		// Integer.class used for the same name in the other methods.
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
	 * Keyed by UserID rather than enrollment. Returns null on any exception.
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
	 * Sends OrganisationID then StudentEnrollmentID, then apikey. Returns null on any exception.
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
	 * Arguments come as enrollment, year, organisation, but the properties are added as
	 * StudentEnrollmentID, OrganisationID, AcademicYearID. Returns null on any exception.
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
	 * Sends only enrollment, year and apikey. Returns null on any exception.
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


	/**
	 * Same property order as getStudentBadgeCounts. The request, with the apikey, is logged at
	 * error level before it is sent. Returns null on any exception.
	 */
	public static org.c.a.j getSchoolConversationGroups(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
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
	 * Sends TopicID first, then StudentEnrollmentID, which is the reverse of getLearningNotes.
	 * Returns null on any exception.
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
	 * Sends StudentEnrollmentID first, then TopicID. Returns null on any exception.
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
}
