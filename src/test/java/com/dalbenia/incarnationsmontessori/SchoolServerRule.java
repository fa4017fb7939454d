package com.dalbenia.incarnationsmontessori;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.dalbenia.incarnationsmontessori.activity.ProfileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import schoolserver.SchoolServer;

/**
 * Runs the school server stand-in on the port that service_url names, over a fresh copy of its
 * sample data, for the length of one test. All test classes share one JVM and Robolectric keeps the
 * app's classes loaded between tests, so the test ends with the app's loads finished and its static
 * state that outlives a screen cleared.
 */
public class SchoolServerRule extends ExternalResource {
    /**
     * Public so tests can read the tables the server wrote and the calls it received; it is null
     * until before() has run.
     */
    public SchoolServer server;

    @Override
    protected void before() throws Throwable {
        // The server writes to this copy, so each test starts from the same sample data and leaves
        // the checked-in file untouched.
        File data = File.createTempFile("school-data", ".json");
        data.deleteOnExit();
        // REPLACE_EXISTING is needed because createTempFile has already created the target file,
        // and a plain copy would fail on it.
        Files.copy(new File("stubs/school-server/sample-data.json").toPath(), data.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Only the port is taken from the URL; the server takes no host, so the app's own address
        // for the service is left unchanged.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_url))
                .getPort();
        server = SchoolServer.start(port, data, new File("stubs/school-server/files"));
    }

    /** A live row of this test's data (the first of the table when key is null), to set a value a job needs. */
    public JsonObject row(String table, String key, String value) throws Exception {
        // rowsOf is private to SchoolServer, so it is reached by reflection; the rows it returns
        // are the server's own objects, so a value set on one changes what the server answers
        // next.
        Method rowsOf = SchoolServer.class.getDeclaredMethod("rowsOf", String.class);
        rowsOf.setAccessible(true);
        for (JsonElement row : (JsonArray) rowsOf.invoke(server, table)) {
            // With key null the first row is returned; a row that lacks the key makes get(key)
            // return null, so the loop fails with a NullPointerException rather than skipping that
            // row.
            if (key == null || row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        // Reached on an empty table, or when no row's value for the key equals value.
        throw new AssertionError("no " + table + " row with " + key + " " + value);
    }

    /**
     * Waits until the app's background tasks (AsyncTasks, serial or pooled) have ended and shown
     * their results, so that none still loads, or ends in the next test.
     */
    public static void settle() {
        // The cast gives access to the active-thread count and the queue, which plain Executor
        // hides.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            // A marker runs on the serial executor only after every task queued there before it,
            // so a latch at zero means the serial queue has drained up to this point.
            CountDownLatch queued = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
            // The loop goes on while the marker has not run or the pool still has running or
            // queued tasks, and it fails once the shared 10-second deadline has passed.
            while (queued.getCount() > 0 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("the app's background tasks did not end in 10 s");
                }
                // Runs the main-thread messages the tasks posted, such as their results, which may
                // also queue further tasks.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Shows the results of the last tasks; the outer loop repeats if doing so started new
            // pooled work.
            shadowOf(Looper.getMainLooper()).idle();
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
    }

    @Override
    protected void after() {
        try {
            // settle() runs inside try so that the server is stopped and the statics are cleared
            // even when the wait times out.
            settle();
        } finally {
            server.stop();
            // The child list's static handle outlives the test's screens; a new app process has none.
            ProfileActivity.currentActivity = null;
            // FileProvider keeps the folders it hands out by authority; the next test's storage is new.
            try {
                // sCache is FileProvider's private map from authority to path roots; clearing it
                // makes the next test's roots be read against the new storage.
                Field cache = FileProvider.class.getDeclaredField("sCache");
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
