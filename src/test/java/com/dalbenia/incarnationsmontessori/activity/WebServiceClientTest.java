/*
 * Calls the web-service wrappers directly against the rule's stub server and parses their replies
 * as JSON: login answers by the password, a sibling added in one call shows in a later login, and
 * a server fault or a stopped server gives null instead of a reply.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalbenia.incarnationsmontessori.SchoolServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the password varies; the user name, device, token, platform, version and package stay
     * fixed.
     */
    private JSONObject login(String password) throws Exception {
        return new JSONObject(SchoolWebService.checkParentLogin(context, "maya.f", password, "device-1",
                "token-1", "Android", "2.4", context.getPackageName())
                .b("CHK_Parentlogin_LatestResult").toString());
    }

    @Test
    public void loginAnswersByThePassword() throws Exception {
        JSONObject ok = login("Maya@123");
        assertEquals(1, ok.getInt("Status"));
        // On success Message is a JSON object held as a string, so it is parsed a second time.
        assertEquals("1001", new JSONObject(ok.getString("Message")).getString("StudentEnrollmentID"));

        // Differs only in the case of one letter, so the check is case sensitive.
        JSONObject wrong = login("maya@123");
        assertEquals(0, wrong.getInt("Status"));
        assertEquals("Invalid Username or Password", wrong.getString("Message"));
    }

    @Test
    public void addedSiblingShowsInTheNextLogin() throws Exception {
        // Links enrollment 1003 to the account of 1001; the next login, through WebServiceClient,
        // lists it third of three profiles.
        SchoolWebService.addSiblingAccount(context, 40, 1001, 1003, context.getPackageName());

        JSONObject result = new JSONObject(WebServiceClient.checkParentLogin(context, "maya.f",
                "Maya@123", "device-1", "token-1", "Android", "2.4", context.getPackageName())
                .b("CHK_Parentlogin_NewResult").toString());
        JSONArray profiles = new JSONArray(result.getString("Message"));
        assertEquals(3, profiles.length());
        assertEquals("1003", profiles.getJSONObject(2).getString("StudentEnrollmentId"));
    }

    @Test
    public void faultOrDroppedConnectionGivesNull() {
        // Any exception the handler throws stands for a server fault.
        school.server.operation("Get_BranchSettings", params -> {
            throw new IllegalStateException("settings table is locked");
        });
        assertNull(WebServiceClient.getBranchSettings(context, 56));

        // With the server stopped the connection fails, and this call also returns null.
        school.server.stop();
        assertNull(SchoolWebService.removeSiblingAccount(context, 1001, 1002));
    }
}
