/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; an implementation comes from
 * Retrofit.create on a client from ApiClient. Each method returns a Call that runs only when
 * executed or enqueued. Every path is relative, so it resolves under the client's base URL, which
 * createClient ends with "/api/". Query values go in the URL, multipart fields go as separate
 * parts, and the one body map is serialized to JSON by the Gson converter. Fixed headers on each
 * method supply the accept type and a key.
 */
package com.dalbenia.incarnationsmontessori.api;

import com.dalbenia.incarnationsmontessori.model.ResultStatus;
import com.dalbenia.incarnationsmontessori.model.AcademicYearList;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.ClassList;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.model.DesignMateSubject;
import com.dalbenia.incarnationsmontessori.model.TopicAccess;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface ApiService {
    @GET(value = "Communication/GetDesginmateSubscribedCoursePacks")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<CoursepackLicense>> getSubscribedCoursePacks(@Query("StudentEnrollmentID") int studentEnrollmentId);


    /**
     * Unlike the subscribed list, this query also needs the master class ID; both IDs are sent as
     * integer query parameters.
     */
    @GET(value = "Communication/GetDesginmateNotSubscribedCoursePacks")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<CoursepackLicense>> getNotSubscribedCoursePacks(@Query("StudentEnrollmentID") int studentEnrollmentId, @Query("MasterClassID") int masterClassId);


    @GET(value = "Communication/GetDesignMateDemo")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<TopicAccess>> getDesignMateDemo(@Query("CoursepackID") int coursepackId);

    /**
     * Although this is a POST, every value is sent as a query parameter, since no body or form
     * fields are declared. Amount is a String, so its formatting is left to the caller.
     */
    @POST(value = "Communication/SaveOnlinePaymentDetails_Learning")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ResultStatus> savePaymentDetails(@Query("StudentEnrollmentID") int studentEnrollmentId, @Query("AcademicYearID") int academicYearId,
            @Query("BranchID") int branchId, @Query("OrganisationID") int organisationId, @Query("Amount") String amount,
            @Query("CoursepackID") int coursepackId, @Query("EmailID") String email);

    @GET(value = "Communication/GetDesginmateCoursePackSubjects")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<DesignMateSubject>> getCoursePackSubjects(@Query("DesignmateLicenseID") int designmateLicenseId);

    @GET(value = "Communication/GetDesignMateStudentLiveTopics")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<TopicAccess>> getStudentLiveTopics(@Query("DesignmateLicenseID") int designmateLicenseId, @Query("SubjectName") String subjectName);


    /**
     * Multipart upload: the caller wraps each text field in its own RequestBody, and it is sent as
     * a part named by its annotation. The list's MultipartBody.Part entries are added as given and
     * carry their own names, so an empty list sends only the text fields.
     */
    @POST(value = "MAppParentAPI/SaveSchoolConversationTopic")
    @Multipart
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_PARENT_API_KEY"})
    Call<String> saveSchoolConversationTopic(@Part("SchoolChatGroupID") okhttp3.RequestBody groupId,
            @Part("TopicName") okhttp3.RequestBody topicName,
            @Part("TopicDescription") okhttp3.RequestBody description,
            @Part("UserID") okhttp3.RequestBody userId,
            @Part("OrganisationID") okhttp3.RequestBody organisationId,
            @Part("StudentEnrollmentID") okhttp3.RequestBody studentEnrollmentId,
            @Part("AcademicYearID") okhttp3.RequestBody academicYearId,
            @Part("ProjectID") okhttp3.RequestBody projectId,
            @Part java.util.List<okhttp3.MultipartBody.Part> files);


    /**
     * Uses the same multipart pattern as the topic upload, but with a single file part. Retrofit
     * does not care about the order of the header, POST and multipart annotations.
     */
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_PARENT_API_KEY"})
    @POST(value = "MAppParentAPI/SaveSchoolConversationComment")
    @Multipart
    Call<String> saveSchoolConversationComment(@Part("SchoolConversationTopicID") okhttp3.RequestBody topicId,
            @Part("Comments") okhttp3.RequestBody comment,
            @Part("UserID") okhttp3.RequestBody userId,
            @Part("OrganisationID") okhttp3.RequestBody organisationId,
            @Part("StudentEnrollmentID") okhttp3.RequestBody studentEnrollmentId,
            @Part("ProjectID") okhttp3.RequestBody projectId,
            @Part okhttp3.MultipartBody.Part file);

    /**
     * Returns the dedicated AcademicYearList model rather than the ApiResponse wrapper, as does
     * the class lookup by birth date.
     */
    @GET(value = "EnquiryService/GetAcademicYearsForPreAdmissionByBranchID")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<AcademicYearList> getAcademicYearsForPreAdmission(@Query("OrganisationID") int organisationId, @Query("BranchID") int branchId);


    /**
     * The map is sent as the JSON object body. This endpoint's key header is named api_key rather
     * than apiKey, and the content type is set explicitly.
     */
    @POST(value = "EnquiryService/SaveEnquiryDetails_Application_Parent")
    @Headers(value = {"api_key:YOUR_ENQUIRY_API_KEY", "Content-type:application/json", "Accept:application/json"})
    Call<String> saveEnquiryDetails(@Body HashMap<String, String> params);

    /**
     * DOB is sent exactly as the caller formats it; the enquiry form sends it as dd/MMM/yyyy.
     */
    @GET(value = "EnquiryService/GetBranchClassesByDOB")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ClassList> getBranchClassesByDob(@Query("DOB") String dob, @Query("BranchID") int branchId, @Query("AcademicYearID") int academicYearId);

}
