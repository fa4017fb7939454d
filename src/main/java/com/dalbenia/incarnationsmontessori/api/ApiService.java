package com.dalbenia.incarnationsmontessori.api;

import com.dalbenia.incarnationsmontessori.model.ResultStatus;
import com.dalbenia.incarnationsmontessori.model.AcademicYearList;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.ClassList;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.model.DesignMateSubject;
import com.dalbenia.incarnationsmontessori.model.TopicAccess;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.Call;

/**
 * Retrofit endpoint declarations; each path is resolved against the base URL of whichever client
 * created this service.
 */
public interface ApiService {
    @GET(value = "Communication/GetDesginmateSubscribedCoursePacks")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<CoursepackLicense>> getSubscribedCoursePacks();


    @GET(value = "Communication/GetDesginmateNotSubscribedCoursePacks")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<CoursepackLicense>> getNotSubscribedCoursePacks();


    @GET(value = "Communication/GetDesignMateDemo")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<TopicAccess>> getDesignMateDemo();

    @POST(value = "Communication/SaveOnlinePaymentDetails_Learning")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ResultStatus> savePaymentDetails();

    @GET(value = "Communication/GetDesginmateCoursePackSubjects")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<DesignMateSubject>> getCoursePackSubjects();

    @GET(value = "Communication/GetDesignMateStudentLiveTopics")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ApiResponse<TopicAccess>> getStudentLiveTopics();


    /**
     * These two endpoints use the parent API key header instead of the general one.
     */
    @POST(value = "MAppParentAPI/SaveSchoolConversationTopic")
    @Multipart
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_PARENT_API_KEY"})
    Call<String> saveSchoolConversationTopic();


    @Headers(value = {"Accept: application/json", "apiKey: YOUR_PARENT_API_KEY"})
    @POST(value = "MAppParentAPI/SaveSchoolConversationComment")
    @Multipart
    Call<String> saveSchoolConversationComment();

    @GET(value = "EnquiryService/GetAcademicYearsForPreAdmissionByBranchID")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<AcademicYearList> getAcademicYearsForPreAdmission();


    /**
     * This endpoint sends its key under "api_key" rather than "apiKey" and also declares a JSON
     * content type.
     */
    @POST(value = "EnquiryService/SaveEnquiryDetails_Application_Parent")
    @Headers(value = {"api_key:YOUR_ENQUIRY_API_KEY", "Content-type:application/json", "Accept:application/json"})
    Call<String> saveEnquiryDetails();

    @GET(value = "EnquiryService/GetBranchClassesByDOB")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_API_KEY"})
    Call<ClassList> getBranchClassesByDob();

}
