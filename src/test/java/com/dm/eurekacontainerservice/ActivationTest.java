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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activating and renewing a course pack's licence against the licence server, which refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EurekaServers.NotRooted.class, instrumentedPackages = "com.dm.eurekacontainerservice")
public class ActivationTest {
    @Rule
    public EurekaServers servers = new EurekaServers();

    /** The activation screen as a viewer opens it for the pack, once its root check has run. */
    static ActivationActivity open(String pack) {
        assertFalse("the root probe must be the test's", ActivationActivity.isDeviceRooted());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class)
                .putExtra("coursepack", pack);
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        until(() -> activation.activateButton.isEnabled());
        return activation;
    }

    static String toast() {
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialog() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aWellFormedLicenceIdIsSentToTheServerAndItsRefusalShown() {
        ActivationActivity activation = open(EurekaServers.PACK);

        activation.activateButton.performClick();
        assertEquals(activation.getString(R.string.enter_lic_id), toast());
        activation.licenceIdField.setText("DM-SHORT-01");
        activation.activateButton.performClick();
        assertEquals(activation.getString(R.string.invalid_lic_id), toast());

        activation.licenceIdField.setText(EurekaServers.LICENCE_ID);
        until(() -> activation.getString(R.string.lic_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        String request = servers.licence.requests.get(servers.licence.requests.size() - 1);
        assertTrue(request, request.startsWith("licenceStatus ") && request.contains("licenceId=" + EurekaServers.LICENCE_ID));
    }
}
