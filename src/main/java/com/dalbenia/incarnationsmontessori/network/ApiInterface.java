/*
 * Retrofit builds the implementation of this interface through Retrofit.create. The returned Call
 * runs only when it is executed or enqueued.
 */
package com.dalbenia.incarnationsmontessori.network;

import com.dalbenia.incarnationsmontessori.model.ModuleDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The module details endpoint that the home menu asks for.
 */
public interface ApiInterface {
    /**
     * The path is relative to the Retrofit base URL. The headers are fixed for every call, and the
     * enrollment id is sent as the StudentEnrollmentID query parameter.
     */
    @GET(value = "MAppParentAPI/GetModuleDetails")
    @Headers(value = {"Accept: application/json", "apiKey: YOUR_PARENT_API_KEY"})
    Call<ModuleDetails> getModuleDetails(@Query("StudentEnrollmentID") int studentEnrollmentId);
}
