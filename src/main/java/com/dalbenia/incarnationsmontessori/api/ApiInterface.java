/*
 * Retrofit description of the student details request. It is a GET with the enrollment id sent as
 * the StudentEnrollmentID query parameter, carries JSON accept and api key headers, and yields a
 * StudentDetails call that the caller must execute or enqueue.
 */
package com.dalbenia.incarnationsmontessori.api;

import com.dalbenia.incarnationsmontessori.model.StudentDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The student details endpoint that the main screen asks for.
 */
public interface ApiInterface {
    @GET(value = "MAppParentAPI/GetStudentDetails")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_PARENT_API_KEY"})
    Call<StudentDetails> getStudentDetails(@Query("StudentEnrollmentID") int studentEnrollmentId);
}
