/*
 * Tests LicenceUtils.isCoursepackUsable against licences written straight into the
 * EpubDatabaseHelper store, the date check in DateValidationTask, and the checks three activities
 * make on a caller's link. stored reads the licence_detail row back, so a test can see what a
 * check changed, such as the last-launch stamp or the expiry flag. caller builds a complete caller
 * link, so each test varies only the user id or the licence id.
 */
package com.dm.eurekacontainerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.EpubDatabaseHelper;
import unnamed.LicenceUtils;

/** The rules the viewers' licence gate and the callers' intent checks follow. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRulesTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A helper on the same application database that LicenceUtils reads, made anew for each test
     * object.
     */
    final EpubDatabaseHelper store = new EpubDatabaseHelper(app);

    /**
     * Reads the column from the first licence_detail row; getString(0) is called without moving
     * the cursor, so the cursor from queryFirst must already sit on that row.
     */
    String stored(String column) {
        Cursor cursor = store.queryFirst("select " + column + " from licence_detail");
        return cursor.getString(0);
    }

    @Test
    public void aPackOpensWhileItsLicenceRunsAndTheDeviceDateWasNotTurnedBack() {
        // Nothing is stored yet, so the pack is refused.
        assertFalse("no licence", LicenceUtils.isCoursepackUsable(app, EurekaServers.PACK));
        EurekaServers.storeLicence(EurekaServers.PACK, 0, "");
        assertFalse("another pack's licence", LicenceUtils.isCoursepackUsable(app, "OTHER-PACK"));
        // A licence expiring today (0 days) still opens, so it counts through its last day.
        assertTrue("it runs to the end of its last day", LicenceUtils.isCoursepackUsable(app, EurekaServers.PACK));
        // storeLicence wrote yesterday as the last launch; a successful check must have changed it
        // to today.
        assertEquals("the launch is stamped", EurekaServers.day(0), stored("lastlaunchdate"));

        // Setting the last launch to tomorrow makes today fall before it, which the check treats
        // as a device date turned back.
        store.execSql("UPDATE licence_detail set lastlaunchdate='" + EurekaServers.day(1) + "'");
        assertFalse("a date before the last launch", LicenceUtils.isCoursepackUsable(app, EurekaServers.PACK));
    }

    @Test
    public void anExpiredLicenceIsMarkedAndNoLongerOpensItsPack() {
        // The licence expired yesterday, so the check refuses the pack and sets is_expiry to 1 in
        // the stored row.
        EurekaServers.storeLicence(EurekaServers.PACK, -1, "");
        assertFalse(LicenceUtils.isCoursepackUsable(app, EurekaServers.PACK));
        assertEquals("1", stored("is_expiry"));
    }

    @Test
    public void anActivationStopsWhenTheDeviceDateIsBehindTheServersByMoreThanTwoDays() {
        // The activity is only constructed, not created, and the task's steps are run by hand.
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).get();
        DateValidationTask check = new DateValidationTask(activation, "", "asha@school.example", "secret1", false);
        // onPreExecute and then onPostExecute run in AsyncTask's order, with no background step:
        // the server's reply is passed in directly as a quoted dd-MMM-yyyy date.
        check.onPreExecute();
        Calendar serverDate = Calendar.getInstance();
        // A server date 30 days ahead of the device is well past the two-day limit, so
        // invalid_date must show.
        serverDate.add(Calendar.DAY_OF_YEAR, 30);
        check.onPostExecute("\"" + new SimpleDateFormat("dd-MMM-yyyy").format(serverDate.getTime()) + "\"");
        assertTrue(ActivationTest.dialog().contains(app.getString(R.string.invalid_date)));
    }

    /**
     * Sets every parameter the callers read, with the user id given twice, once for contentall and
     * once for service, and the licence id passed through as given.
     */
    static Uri caller(String userId, String licenceId) {
        return new Uri.Builder().scheme("eureka").authority("caller")
                .appendQueryParameter("contentall_Userid", userId).appendQueryParameter("contentall_pwd", "secret1")
                .appendQueryParameter("service_user_id", userId).appendQueryParameter("service_Password", "secret1")
                .appendQueryParameter("service_firstname", "Asha").appendQueryParameter("service_lastname", "Rao")
                .appendQueryParameter("service_dealerId", "12").appendQueryParameter("service_phonenumber", "98765")
                .appendQueryParameter("service_coursepackId", EurekaServers.PACK)
                .appendQueryParameter("service_topicid", EurekaServers.TOPIC)
                .appendQueryParameter("service_LicenseId", licenceId).appendQueryParameter("service_lang_id", "1")
                .appendQueryParameter("Server", "http://127.0.0.1").appendQueryParameter("Port", "9191").build();
    }

    @Test
    public void callersMustNameAWellFormedUserAndAFullLicenceId() {
        // Keeps the first 18 characters of the 20-character licence id.
        String shortId = EurekaServers.LICENCE_ID.substring(0, 18);
        NativeContentActivity topic = Robolectric.buildActivity(NativeContentActivity.class,
                new Intent(Intent.ACTION_VIEW, caller("asha@school.example", shortId))).setup().get();
        // The short id is refused with a toast, and the topic screen finishes.
        assertEquals("Enter valid License id", ShadowToast.getTextOfLatestToast());
        assertTrue(topic.isFinishing());

        AllContentLoadActivity portal = Robolectric.buildActivity(AllContentLoadActivity.class,
                new Intent(Intent.ACTION_VIEW, caller("asha", EurekaServers.LICENCE_ID))).setup().get();
        assertEquals("UserId invalid", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.isFinishing());

        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class,
                new Intent(Intent.ACTION_VIEW, caller("asha@school.example", shortId))).setup().get();
        assertEquals("Enter valid License id", ShadowToast.getTextOfLatestToast());
        // RegisterUserActivity also reports the refusal through its result intent, with the
        // ResultCode extra set to error.
        assertEquals("error", shadowOf(register).getResultIntent().getStringExtra("ResultCode"));
    }
}
