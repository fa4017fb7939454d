package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;

import com.dalbenia.incarnationsmontessori.R;

public class WebServiceClient {
	// Last response of saveServiceTicket; returned again if a later call fails.
	static org.c.a.j lastresponse;

	/**
	 * This value is sent as the "apikey" element on every request built in this class. Changing it
	 * changes what every endpoint receives.
	 */
	static String apiKey = "YOUR_API_KEY";
	/**
	 * This namespace is used three ways in every method: for the request, for each parameter, and
	 * as the prefix of the action string passed to invokeSoap. Changing it in one place changes
	 * all three together, which keeps them consistent.
	 */
	static String nameSpace = "http://tempuri.org/";


	/**
	 * Asks the service for store item categories in a kit. All eight ids are forwarded unchanged,
	 * followed by the api key. Returns null if anything throws, including a missing service_url
	 * resource, so callers must check for null.
	 */
	public static org.c.a.j getSchoolStoreItemCategories(Context context,
			int organisationID, int branchID, int studentEnrollmentID,
			int classID, int academicYearID, int saleAcademicYearID,
			int assignedLeval, int schoolStoreItemGroupID) {

		org.c.a.j res = null;
		org.c.a.j request = new org.c.a.j(nameSpace,
				"GET_SchoolStoreItemCategoriesByKit");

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

		org.c.a.i apiKeyPI = new org.c.a.i();

		apiKeyPI.i = nameSpace;
		apiKeyPI.h = "apikey";
		apiKeyPI.a(apiKey);
		apiKeyPI.l = String.class;

		request.a(apiKeyPI);

		try {

			res = invokeSoap(nameSpace + "GET_SchoolStoreItemCategoriesByKit",
					request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			// Every exception is swallowed here after its stack trace is printed. The caller sees
			// only null and cannot tell a network failure from a missing resource.
			e.printStackTrace();
			res = null;
		}

		return res;
	}


	/**
	 * This takes the same parameters as getSchoolStoreItemCategories plus
	 * schoolStoreSubCategoryID, which is added after the group id. Failure behaves the same way:
	 * the trace is printed and null is returned.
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

			// The operation name here must match the one passed to the request constructor at the
			// top of this method.
			res = invokeSoap(nameSpace + "GET_SchoolStoreItemsByKitCategory",
					request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		}

		return res;
	}

	/**
	 * This method has a different parameter order from the others: classID comes first, and
	 * organisationID comes fourth. Positional int arguments are easy to swap without any compile
	 * error. Month, Year and Type are forwarded as given, with no range check.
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

		// The element name "SubjectName" must match the service's spelling exactly, since the
		// value is looked up by that name.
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

			// The action string is split across two lines, but it concatenates to the namespace
			// plus the same operation name used in the request constructor.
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
	 * The Java parameter order differs from the order in which the elements are added:
	 * OrganisationID goes first, and UserID goes last before the api key. Match arguments by name,
	 * not by position.
	 */
	public static org.c.a.j saveVideoViewLog(Context context, int userID,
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

		org.c.a.i SubjectGUIDPI = new org.c.a.i();

		SubjectGUIDPI.i = nameSpace;
		SubjectGUIDPI.h = "SubjectGUID";
		// subjectGUID is the only String value in this request. It is passed through as given,
		// with no format check.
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

			// On any exception the method returns null after printing the trace. A logging caller
			// that ignores the result will not notice the failure.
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
	 * applied before this call. Unlike the other methods, the return value on failure is the
	 * cached field described above, not null.
	 */
	public static org.c.a.j saveServiceTicket(Context context, int UserID,
			int StudentEnrollmentID, int organisationID, int branchID,
			int ServiceRequestID, String ServiceReqText, String Message,
			int NotifyUsers, String FileName, String FileBytes) {

		org.c.a.j res = null;
		org.c.a.j request = new org.c.a.j(nameSpace,
				"Save_ServiceTicket_New");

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
		// NotifyUsers is sent as an integer. Whatever meaning its values carry is decided by the
		// service, not here.
		NotifyUsersPI.a(NotifyUsers);
		NotifyUsersPI.l = Integer.class;

		request.a(NotifyUsersPI);


		org.c.a.i FileNamePI = new org.c.a.i();

		FileNamePI.i = nameSpace;
		FileNamePI.h = "FileName";
		FileNamePI.a(FileName);
		FileNamePI.l = String.class;

		request.a(FileNamePI);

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
			// This is assigned only after invokeSoap returns without throwing, so an exception
			// leaves the previous value in place. A null result that returns normally also
			// overwrites it with null. The field is static, so every caller and thread of this
			// class shares the one value.
			lastresponse = res;

		} catch (Exception e) {
			// Unlike the other methods here, nothing is reset to null on failure, because the
			// return statement below reads the field rather than res.
			e.printStackTrace();

		}

		// Returns the shared static field, not the local result. When the call throws, the caller
		// gets the response of the last earlier call that did not throw, which may belong to a
		// different ticket, or null if no call has yet completed in this process.
		return lastresponse;
	}


	// Dynamic Form
	public static org.c.a.j saveStudentDynamicFormData(Context context,
			int StudentEnrollmentID, int OrganisationID, int AcademicYearID,
			int UserID, String Values) {
		// Sends one dynamic form submission. Values is a single string that is forwarded
		// unchanged, so any packing of several fields into it must be done by the caller. Failure
		// returns null.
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

		ValuesPI.i = nameSpace;
		ValuesPI.h = "Values";
		// The string is passed through without trimming or a null check.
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

			res = invokeSoap(nameSpace + "Save_StudentDynamicFormData", request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();

			res = null;
		}

		return res;

	}

	// Exercise

	public static org.c.a.j getTopicExerciseAnswers(Context context,
			int OrganisationID, int ClassID, int SubjectSyllabusID,
			int TopicID, String SubjectGUID, int StudentEnrollmentID) {
		// Fetches the stored exercise answers for one topic and student. The request carries both
		// SubjectSyllabusID and SubjectGUID, and both are forwarded unchanged. Failure returns
		// null.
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

		// SubjectGUID is added before SubjectSyllabusID even though the Java parameters list it
		// after, so argument order and element order differ.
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

		try {

			res = invokeSoap(nameSpace + "GET_TopicExerciseAnswers", request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();

			res = null;
		}

		return res;
	}


	/**
	 * Saves one answer to an exercise question. It takes fifteen positional arguments, ten of them
	 * ints, so swapped arguments of the same type compile silently. CorrectAnswerNo, GivenAnswer
	 * and Marks are Strings, so any numeric formatting of marks is left to the caller. Failure
	 * returns null.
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
		// Marks travels as text, so a value such as "2.5" reaches the service exactly as written.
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

			// The operation name must match the one given to the request constructor at the top of
			// this method. Any exception is reduced to a null return.
			res = invokeSoap(nameSpace + "Save_TopicExerciseAnswers", request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();

			res = null;
		}

		return res;
	}


}
