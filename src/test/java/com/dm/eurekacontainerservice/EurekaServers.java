/*
 * A JUnit rule that starts the licence and content servers before each test and stops them
 * afterwards. It also resets state that Robolectric would otherwise carry between tests: the
 * instrumented clock, the path cache in FileProvider and the install-request permission. Tests
 * read licence.requests and content.requests, and add to content.licences, through the public
 * fields. The static helpers write licences straight into the store the app reads, with dates
 * counted from today by day.
 */
package com.dm.eurekacontainerservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import contentserver.ContentServer;
import licenceserver.LicenceServer;
import unnamed.EpubDatabaseHelper;

/**
 * Runs the content container's two servers in-process for one test: the licence server on the port
 * its settings name and the content server on the ports the app calls (5252, 5353, 9191), over
 * stubs/content-server/data. Its intents name the caller's server as http://127.0.0.1.
 */
public class EurekaServers extends ExternalResource {
    /**
     * The pack and topic are the first two parts of every content path, and APK is the file the
     * portal test installs.
     */
    public static final String PACK = "DEMO-PACK";
    public static final String TOPIC = "5000138";
    public static final String APK = "k_5000138_100_151_01_00_R00_CVP1_03A_214.apk";
    public static final String LICENCE_ID = "DM-TEST-LICENCE-0001";
    /**
     * Set in before, so they are null outside a running test.
     */
    public LicenceServer licence;
    public ContentServer content;

    /**
     * The device the tests run as is not rooted. (The machine running them has su: the app's root
     * probe would find it, and the root check would then remount / through it.) Test classes that
     * open the activation screen name it in {@code @Config(shadows = EurekaServers.NotRooted.class,
     * instrumentedPackages = "com.dm.eurekacontainerservice.ActivationActivity")}.
     */
    @Implements(ActivationActivity.class)
    public static class NotRooted extends ShadowActivity {
        /**
         * Always reports an unrooted device, whatever the host machine has.
         */
        @Implementation
        protected static boolean isDeviceRooted() {
            return false;
        }
    }

    @Override
    protected void before() throws Throwable {
        // In the classes Robolectric instruments, System.currentTimeMillis() reads its clock: set to
        // now, as a device's clock is.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
        // FileProvider keeps the folders it hands out by authority: this test's storage is new.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The port is read from the app's own resource, so the server listens where the app sends
        // its requests.
        licence = LicenceServer.start(Integer.parseInt(
                RuntimeEnvironment.getApplication().getString(R.string.eureka_licence_port)));
        // The data folder is resolved against the working directory the tests run in.
        content = ContentServer.start(new File("stubs/content-server/data"), 5252, 5353, 9191);
    }

    @Override
    protected void after() {
        // Both servers are stopped so the next test can bind the same ports.
        licence.stop();
        content.stop();
        // Robolectric keeps this leave between tests: the next one starts without it, as a device does.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /** The date the given number of days from today, as the licence store writes dates. */
    public static String day(int fromToday) {
        // For example, day(-1) gives yesterday as dd-MM-yyyy, and adding by DAY_OF_YEAR rolls
        // across the ends of months and years.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, fromToday);
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }

    /** Puts a licence for the pack into the device's licence store, as an activation would. */
    public static void storeLicence(String pack, int expiresInDays, String deviceId) {
        // The licence was activated 30 days ago, last launched yesterday and expires expiresInDays
        // from today. ActivationTest passes the screen's own deviceId here, while the viewer and
        // rule tests pass an empty one.
        new EpubDatabaseHelper(RuntimeEnvironment.getApplication()).insertLicence(pack, day(-30), LICENCE_ID,
                day(expiresInDays), "", "", deviceId, day(-1), "365");
    }
}
