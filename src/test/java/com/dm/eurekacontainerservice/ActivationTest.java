/*
 * Tests the licence activation screen of the course-pack container against the licence server run
 * by EurekaServers, which refuses every status, activation and renewal request. Opening the screen
 * is split into created and then open, so a test can put a licence into the store under the
 * activity's own deviceId before the stored licences are read. Offline or online is set through
 * the shadowed ConnectivityManager. Each step waits with until for the toast, dialog or server
 * request it expects, because the screen answers from background work.
 */
package com.dm.eurekacontainerservice;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Activating and renewing a course pack's licence against the licence server, which refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EurekaServers.NotRooted.class, instrumentedPackages = "com.dm.eurekacontainerservice.ActivationActivity")
public class ActivationTest {
    @Rule
    public EurekaServers servers = new EurekaServers();

    /** The activation screen as a viewer opens it for the pack, once its root check has run. */
    static ActivationActivity open(String pack) {
        return open(created(pack));
    }

    /** The activation screen created, before its root check reports (to store a licence first). */
    static ActivityController<ActivationActivity> created(String pack) {
        // Fails at once if the NotRooted shadow is not in force, before any screen starts.
        assertFalse("the root probe must be the test's", ActivationActivity.isDeviceRooted());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class)
                .putExtra("coursepack", pack);
        // Only create runs, so the rest of the lifecycle waits for open.
        return Robolectric.buildActivity(ActivationActivity.class, intent).create();
    }

    static ActivationActivity open(ActivityController<ActivationActivity> created) {
        // Runs the remaining lifecycle, then waits for the activate button to become enabled,
        // which marks the screen as ready.
        ActivationActivity activation = created.start().resume().visible().get();
        until(() -> activation.activateButton.isEnabled());
        return activation;
    }

    /**
     * true installs a connected Wi-Fi network as the active one; false leaves no active network at
     * all.
     */
    static void online(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    static String toast() {
        // Waits for any toast and returns the latest one; because an earlier toast would also end
        // the wait, steps that need a particular text wait on that text instead.
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialog() {
        // Returns the whole text of the latest dialog's window, once that dialog is showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aWellFormedLicenceIdIsSentToTheServerAndItsRefusalShown() {
        ActivationActivity activation = open(EurekaServers.PACK);

        // An empty id gives enter_lic_id, and a short one gives invalid_lic_id.
        activation.activateButton.performClick();
        assertEquals(activation.getString(R.string.enter_lic_id), toast());
        activation.licenceIdField.setText("DM-SHORT-01");
        activation.activateButton.performClick();
        assertEquals(activation.getString(R.string.invalid_lic_id), toast());

        // A full-length id is checked with the server with no click in between: the wait ends when
        // the server's refusal shows as lic_not_exist, and the last request must be licenceStatus
        // for that id.
        activation.licenceIdField.setText(EurekaServers.LICENCE_ID);
        until(() -> activation.getString(R.string.lic_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        String request = servers.licence.requests.get(servers.licence.requests.size() - 1);
        assertTrue(request, request.startsWith("licenceStatus ") && request.contains("licenceId=" + EurekaServers.LICENCE_ID));

        // a first activation sends the profile, once the device date agrees with the server's
        activation.firstNameField.setText("Asha");
        activation.lastNameField.setText("Rao");
        activation.emailField.setText("asha@school.example");
        activation.mobileField.setText("9876543210");
        activation.newPasswordField.setText("secret1");
        activation.confirmPasswordField.setText("secret1");
        // With the profile filled for a first activation, the click sends setCurrentDate and then
        // activateNewLicence; the server refuses the activation, which shows server_error.
        activation.activateButton.performClick();
        until(() -> activation.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        request = servers.licence.requests.get(servers.licence.requests.size() - 1);
        assertTrue(request, request.startsWith("activateNewLicence ") && request.contains("emailId=asha@school.example"));
        // setCurrentDate must be the request just before the activation, so the date check comes
        // first.
        assertTrue(servers.licence.requests.get(servers.licence.requests.size() - 2).startsWith("setCurrentDate "));
    }

    @Test
    public void aLicenceCloseToExpiryWarnsAndItsRenewalIsRefused() {
        // offline, the stored licences are not checked with the server before the warning
        online(false);
        // The licence is stored between create and open, under the screen's own deviceId, and
        // expires in 5 days, inside the warning window.
        ActivityController<ActivationActivity> created = created(EurekaServers.PACK);
        EurekaServers.storeLicence(EurekaServers.PACK, 5, created.get().deviceId);
        ActivationActivity activation = open(created);
        assertTrue(dialog().contains("days remaining to expire license\n License key: " + EurekaServers.LICENCE_ID));

        // Going online before OK lets the renewal reach the server, and its refusal replaces the
        // warning with failed_renew_licese.
        online(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok).performClick();
        until(() -> dialog().contains(activation.getString(R.string.failed_renew_licese)));
        String request = servers.licence.requests.get(servers.licence.requests.size() - 1);
        assertTrue(request, request.startsWith("licenseRenewal ") && request.contains("licenceId=" + EurekaServers.LICENCE_ID));
    }

    @Test
    public void theWarningComesInTheLastTenDaysOnly() {
        online(false);
        ActivityController<ActivationActivity> created = created("PACK-TODAY");
        // A licence expiring today (0 days) warns with the "today" wording; one 11 days away lies
        // outside the last ten days.
        EurekaServers.storeLicence("PACK-TODAY", 0, created.get().deviceId);
        EurekaServers.storeLicence("PACK-LATER", 11, created.get().deviceId);
        open(created);
        assertTrue(dialog().contains("license will expire today"));

        // With no warning to show, the screen for PACK-LATER finishes by itself with RESULT_OK.
        ActivationActivity later = open(created("PACK-LATER"));
        until(later::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
    }

    @Test
    public void aLicenceTheServerReportsExpiredIsRemoved() {
        // Left online, the stored 30-day licence is checked first with checkEurekaLicenseStatus.
        // The server's answer makes the screen report tampering and remove the licence, so
        // getActiveLicences returns null.
        ActivityController<ActivationActivity> created = created(EurekaServers.PACK);
        EurekaServers.storeLicence(EurekaServers.PACK, 30, created.get().deviceId);
        ActivationActivity activation = open(created);
        assertEquals(activation.getString(R.string.lic_or_device_appear_tempared), toast());
        assertTrue(servers.licence.requests.get(0).startsWith("checkEurekaLicenseStatus "));
        assertEquals(null, activation.licenceDatabase.getActiveLicences());
    }
}
