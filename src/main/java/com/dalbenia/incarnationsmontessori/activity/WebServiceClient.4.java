package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

// SOAP request builders for the school web service; each call is sent through invokeSoap.
public class WebServiceClient {

	/**
	 * The same key string is appended as the "apikey" property on every request this class builds,
	 * so changing it here changes every call.
	 */
	static String apiKey = "YOUR_API_KEY";
	static String namespace = "http://tempuri.org/";
	/**
	 * Shared by the methods that assign it instead of returning directly; if a call fails, those
	 * methods return whatever this held from an earlier call, which may belong to a different
	 * service method.
	 */
	static org.c.a.j lastResponse = null;

	/**
	 * Sends eight properties in the order added here, ending with apikey; returns null if building
	 * the URL or the call throws.
	 */
	public static org.c.a.j getSchoolStoreItemCatWiseItems(
			Context ctx, int OrganisationID, int branchId,
			int studentEnrollmentId, int classid, int acdemicyear,
			int SaleAcademicYearId, int schoolStoreSubCategoryId) {

		// The method name given here must match the one appended to namespace for the action
		// passed to invokeSoap; keep both strings in step when renaming.
		org.c.a.j request = new org.c.a.j(namespace,
				"GET_SchoolStore_ItemCatWiseItems");

		org.c.a.i prop = new org.c.a.i();
		prop.i = namespace;
		prop.h = "OrganisationID";
		prop.a(OrganisationID);
		// The l field is set per property to the Java type of the value, Integer.class for int
		// arguments and String.class for strings.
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
	 * Sends only the apikey; on failure shows a "Try again" toast and falls back to the shared
	 * last response.
	 */
	public static org.c.a.j getServiceRequestReasons(Context ctx) {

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
			lastResponse = invokeSoap(
					namespace + "Get_ServiceRequestReasons", request, ctx
							.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// Toast.makeText needs a Looper thread, so the catch block itself can throw if this
			// method runs on a plain background thread.
			Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
		}
		// Not reset to null before the call, so when invokeSoap throws this returns the previous
		// stored response rather than null.
		return lastResponse;
	}

	/**
	 * Only used as the tag for the request log in saveSchoolConversationCommentLikes.
	 */
	static String logTag = "com.dalbenia.incarnationsmontessori.activity.nu";

	/**
	 * Four integer IDs plus apikey; failures are printed only and the shared last response is
	 * returned.
	 */
	public static org.c.a.j getClassEventsListBySection(
			Context ctx, int organisationid, int branchid, int classid,
			int branchsectionid) {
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
		}
		// Same shared field as the other stored-response methods: a failed call returns the last
		// response from any of them, and there is no toast here.
		return lastResponse;
	}

	// Saves a like or unlike on a conversation comment
	public static org.c.a.j saveSchoolConversationCommentLikes(
			Context mContext, int StudentEnrollmentID, int UserId,
			int OrganisationID, int SchoolConversationTopicID,
			int SchoolConversationCommentID, int isLike) {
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

		// Logged at error level with the full request, including the apikey value, every time this
		// runs.
		Log.e(logTag, "SAVE_SchoolConversationCommentLikes Request=========="
				+ request.toString());
		// Returns null on any exception, unlike the stored-response methods, so callers must check
		// for null.
		try {
			return invokeSoap(namespace
					+ "SAVE_SchoolConversationCommentLikes", request, mContext
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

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
	 * Both dates are passed through as strings with no parsing, so their format is whatever the
	 * caller supplies; note the property name "endDate" starts in lower case, unlike "StartDate".
	 */
	public static org.c.a.j saveSubjectTopicsViewLog(
			Context mContext, int stuId, int SubjectSyllabusIdForTS,
			int TopicIdForTS, String startDateForTS, String endDateForTS) {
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
	public static org.c.a.j getStudentCoscholasticResultsTermWise(
			Context context, int studentEnrollmentID, int accademicYear,
			int academicPlaningTermId) {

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
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}
		// On failure the toast is shown and the previous shared response is returned, not null;
		// Toast.makeText must run on a thread with a Looper, so calling this off the main thread
		// can throw from inside the catch block.
		return lastResponse;
	}

	/**
	 * Sends sale ID, user ID and reason; returns null on failure, so a null result does not show
	 * whether the cancel took effect on the server.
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

	/**
	 * Property order is UserName, OrganisationID, UserId, PaymentGatewayID, SID, dtfeejson,
	 * Amount, BranchID, AcademicYearID, apikey; the amount travels as a string.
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

	 // The value placed under "UserId" is the studentEnrollmentId argument, not a separate user
	 // ID.
	 prop = new org.c.a.i(); prop.i = namespace; prop.h = "UserId";
	 prop.a(studentEnrollmentId); prop.l = Integer.class; request.a(prop);

	 prop = new org.c.a.i(); prop.i = namespace; prop.h =
				 "PaymentGatewayID"; prop.a(paymentGatewayId); prop.l =
				 Integer.class; request.a(prop);

	 prop = new org.c.a.i(); prop.i = namespace; prop.h = "SID";
	 prop.a(regOrStudId); prop.l = Integer.class; request.a(prop);

	 // The flutterdata argument is sent under the property name "dtfeejson".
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

		org.c.a.j request=new org.c.a.j(namespace,"Parent_get_messages");
		
		org.c.a.i prop;

		prop=new org.c.a.i(); prop.i=namespace; prop.h="UserId"; prop.a(UserId); prop.l=Integer.class; request.a(prop);

		prop=new org.c.a.i(); prop.i=namespace; prop.h="MinMessageID"; prop.a(MinMessageId); prop.l=Integer.class; request.a(prop);

		prop=new org.c.a.i(); prop.i=namespace; prop.h="MaxMessageID"; prop.a(MaxMessageId); prop.l=Integer.class; request.a(prop);
		
		prop=new org.c.a.i(); prop.i=namespace; prop.h="apikey"; prop.a(apiKey); prop.l=String.class; request.a(prop);
 
		
		try
		{
			 lastResponse = invokeSoap(namespace+"Parent_get_messages",request, mContext.getResources().getString(R.string.service_url));
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	
		
	    // On failure this returns the stale shared response, so a caller paging by message ID can
	    // receive a result from an unrelated request.
	    return lastResponse;
	}

	//TO get list of the chapters of a subject
	public static org.c.a.j getSubjectChapters(Context mContext,String SubjectGUIDFotSC, int StudentEnrollmentID) {

		org.c.a.j request=new org.c.a.j(namespace,"Get_SubjectChapters_New");
		
		org.c.a.i prop;

		// The SubjectGUID string is declared with type Integer.class while its value is a String.
		prop=new org.c.a.i(); prop.i=namespace; prop.h="SubjectGUID"; prop.a(SubjectGUIDFotSC); prop.l=Integer.class; request.a(prop);

		prop=new org.c.a.i(); prop.i=namespace; prop.h="StudentEnrollmentID"; prop.a(StudentEnrollmentID); prop.l=Integer.class; request.a(prop);
		
		prop=new org.c.a.i(); prop.i=namespace; prop.h="apikey"; prop.a(apiKey); prop.l=String.class; request.a(prop);
 
		
		try
		{
			return  invokeSoap(namespace+"Get_SubjectChapters_New",request,mContext.getResources().getString(R.string.service_url));
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * The cocmainid argument is sent after apikey and transactionid last, so this request's
	 * property order differs from the parameter order.
	 */
	public static org.c.a.j getDisciplineDetails(Context ctx,int cocmainid,int acedemicyear,int studentEnrollmentId ,String dateofincident,String transactionid){
		// The method name keeps the spelling "Discipiline"; it must match the service exactly in
		// both this string and the action string below.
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
		// An int value is sent here with type String.class.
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
	 * tabledata is passed through unchanged as one string property.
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
	 * answers is sent as a single string under "answersjson"; returns null on failure.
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
		public static org.c.a.j saveLinkViewLog(Context mContext,
				int UserId, int StudentEnrollmentID, int OrganisationID,
				int ClassID, int ChapterID, int TopicID, String SubjectGUID,
				int SubjectLinkID) {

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
}
