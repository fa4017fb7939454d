package com.dalbenia.incarnationsmontessori;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import schoolserver.SchoolServer;

/**
 * Runs the school server stand-in on the port that service_url names, over a fresh copy of its
 * sample data, for the length of one test.
 */
public class SchoolServerRule extends ExternalResource {
    public SchoolServer server;

    @Override
    protected void before() throws Throwable {
        File data = File.createTempFile("school-data", ".json");
        data.deleteOnExit();
        Files.copy(new File("stubs/school-server/sample-data.json").toPath(), data.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_url))
                .getPort();
        server = SchoolServer.start(port, data, new File("stubs/school-server/files"));
    }

    /** A live row of this test's data (the first of the table when key is null), to set a value a job needs. */
    public JsonObject row(String table, String key, String value) throws Exception {
        Method rowsOf = SchoolServer.class.getDeclaredMethod("rowsOf", String.class);
        rowsOf.setAccessible(true);
        for (JsonElement row : (JsonArray) rowsOf.invoke(server, table)) {
            if (key == null || row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " row with " + key + " " + value);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
