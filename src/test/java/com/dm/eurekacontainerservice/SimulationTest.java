package com.dm.eurekacontainerservice;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Installing or launching a simulation app of a course pack. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTest {
    @Rule
    public EurekaServers servers = new EurekaServers();

    /**
     * Builds a new activity on every call, so the second call sees the package installed in
     * between. The service_path is pack/topic/apk, the same layout the download is compared
     * against.
     */
    static SimulationActivity simulation() {
        Uri data = new Uri.Builder().scheme("eureka").authority("simulation")
                .appendQueryParameter("service_path", EurekaServers.PACK + "/" + EurekaServers.TOPIC + "/" + EurekaServers.APK)
                .appendQueryParameter("service_Isenc", "0")
                .appendQueryParameter("service_type", "151").build();
        return Robolectric.buildActivity(SimulationActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
    }

    @Test
    public void itsAppIsDownloadedAndHandedToTheInstallerThenLaunched() throws Exception {
        EurekaServers.storeLicence(EurekaServers.PACK, 30, "");
        Intent install = next(simulation());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dm.eurekacontainerservice.provider", install.getData().getAuthority());
        File downloaded = new File(Environment.getExternalStorageDirectory(),
                "Eureka Service/" + EurekaServers.PACK + "/" + EurekaServers.TOPIC + "/" + EurekaServers.APK);
        assertArrayEquals(Files.readAllBytes(new File("stubs/content-server/data/" + EurekaServers.PACK + "/"
                + EurekaServers.TOPIC + "/" + EurekaServers.APK).toPath()), Files.readAllBytes(downloaded.toPath()));

        // Registering a package named "com." plus the apk name with the shadow package manager is
        // what turns the second run from installing into launching.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com." + EurekaServers.APK;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Intent launch = next(simulation());
        assertEquals("com://eureka/com." + EurekaServers.APK, launch.getDataString());
        assertEquals("1", launch.getStringExtra("lang_id"));
        // matches() needs the whole dm string to be ten non-empty fields, each followed by an
        // underscore, then two digits, as in a_b_c_d_e_f_g_h_i_j_42.
        assertTrue(launch.getStringExtra("dm").matches("([^_]+_){10}\\d\\d"));
        assertTrue("the download is cleared once the app is installed", !downloaded.exists());
    }
}
