/*
 * Keeps one static Retrofit instance, built with the Gson converter and an executor that posts
 * each response callback to a Handler on the main looper. getClient builds it with a fixed base
 * URL only when none exists yet. createClient always builds and stores a new one, so whichever
 * call ran last decides what getClient later returns.
 */
package com.dalbenia.incarnationsmontessori.api;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    private static Retrofit retrofitInstance = null;

    /** Callbacks run on the main thread, also where Retrofit does not detect Android (Robolectric). */
    private static final java.util.concurrent.Executor MAIN_THREAD =
            command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command);

    public static Retrofit getClient() {
        if (retrofitInstance == null) {
            retrofitInstance = new Retrofit.Builder()
                    .baseUrl("http://schoolapi.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return retrofitInstance;
    }

    public static Retrofit createClient(String baseUrl) {
        // Appends "/api/" to the given URL. The result therefore ends in a slash, which Retrofit
        // needs so that the relative endpoint paths resolve beneath it.
        retrofitInstance = new Retrofit.Builder()
                .baseUrl(baseUrl + "/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();

        return retrofitInstance;

    }
}
