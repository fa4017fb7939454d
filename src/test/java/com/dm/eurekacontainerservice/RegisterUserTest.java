package com.dm.eurekacontainerservice;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering a user with the licence server, which refuses. */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh
     * EurekaServers and its own request log.
     */
    @Rule
    public EurekaServers servers = new EurekaServers();

    @Test
    public void theServersRefusalComesBackAsTheResult() {
        // The 403 checked below must come from whatever answers at Server and Port. The service_
        // keys go through the intent unchanged, and only service_user_id is looked for again in
        // the recorded request.
        Uri data = new Uri.Builder().scheme("eureka").authority("register")
                .appendQueryParameter("service_user_id", "asha@school.example")
                .appendQueryParameter("service_firstname", "Asha")
                .appendQueryParameter("service_lastname", "Rao")
                .appendQueryParameter("service_Password", "secret1")
                .appendQueryParameter("service_dealerId", "12")
                .appendQueryParameter("service_lang_id", "1")
                .appendQueryParameter("service_phonenumber", "9876543210")
                .appendQueryParameter("service_LicenseId", EurekaServers.LICENCE_ID)
                .appendQueryParameter("Server", "http://127.0.0.1")
                .appendQueryParameter("Port", "8081").build();
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class,
                new Intent(Intent.ACTION_VIEW, data)).setup().get();

        // The result code and intent are read only after isFinishing holds, because until then the
        // activity has not ended.
        until(register::isFinishing);
        assertEquals(101, shadowOf(register).getResultCode());
        assertEquals("403", shadowOf(register).getResultIntent().getStringExtra("ResultCode"));
        String request = servers.licence.requests.get(0);
        assertTrue(request, request.startsWith("RegisterUser [{") && request.contains("\"service_user_id\":\"asha@school.example\""));
    }
}
