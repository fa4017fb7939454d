// Local stand-in for the content container's content server (JDK HttpServer, no framework). It answers
// from a data folder of course packs, <pack>/<topic>/<files>, whose file names start with the content's
// type code: 011 video, 021 text page, 061 image, 091 key terms, 041 quiz (JSON), and simulation apps
// named <letter>_<id>_<nnn>_151_..apk. What the folder doesn't hold is answered 404. It holds no
// licence: a topic's details and pages are refused unless a test's own call gave it the licence id.
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The content server as the app sees it, on each of the given ports (the app calls 5252, 5353 and
 * 9191, and the port its caller names): {@code LicMgt/GetAllTopicDetails} (the topic as JSON),
 * {@code EurekaLic/LoadContentView} and {@code LoadAndroidAPKView} (pages),
 * {@code ThirdPartyUI_HLS.html?<pack>|<topic>|<user>|<password>|<type>} (one item's page) and the
 * files themselves by their path under the data folder. {@link #requests} lists what it was sent.
 */
public final class ContentServer {
    private final File dataDir;
    private final List<HttpServer> servers = new ArrayList<>();
    /** Each request's path and query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The licence ids it serves content for: none until a test adds one. */
    public final Set<String> licences = Collections.synchronizedSet(new HashSet<>());

    private ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static ContentServer start(File dataDir, int... ports) throws IOException {
        ContentServer contentServer = new ContentServer(dataDir);
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", contentServer::handle);
            server.start();
            contentServer.servers.add(server);
        }
        return contentServer;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws Exception {
        int[] ports = Arrays.stream(args).skip(1).mapToInt(Integer::parseInt).toArray();
        start(new File(args[0]), ports.length > 0 ? ports : new int[] {5252, 5353, 9191});
        System.out.println("content server stand-in listening");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        String query = ex.getRequestURI().getRawQuery() == null ? "" : URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8");
        requests.add(path + "?" + query);
        Map<String, String> params = params(query);
        boolean held = licences.contains(params.containsKey("licenseId") ? params.get("licenseId") : params.get("LicenseId"));
        if (path.endsWith("/LicMgt/GetAllTopicDetails")) {
            File topic = topic(params.get("coursepackName"), params.get("topicId"));
            // the app reads the status from the body
            send(ex, 200, "application/json", !held ? "401" : topic == null ? "404" : topicDetails(topic));
        } else if (!held && path.contains("/EurekaLic/")) {
            send(ex, 401, "text/html", "<html><head><title>licence not valid</title></head></html>");
        } else if (path.endsWith("/EurekaLic/LoadContentView")) {
            page(ex, topic(params.get("coursepackId"), params.get("topicid")), params.get("selected_ctmID"));
        } else if (path.endsWith("/EurekaLic/LoadAndroidAPKView")) {
            send(ex, 200, "text/html", "<html><body>Licence " + params.get("LicenseId") + "</body></html>");
        } else if (path.endsWith("/ThirdPartyUI_HLS.html")) {
            String[] item = query.split("\\|");
            page(ex, item.length == 5 ? topic(item[0], item[1]) : null, item.length == 5 ? item[4] : null);
        } else {
            File file = new File(dataDir, path);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                send(ex, 404, "text/plain", "not found");
            } else {
                send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : contentType(file),
                        Files.readAllBytes(file.toPath()));
            }
        }
    }

    /** Query parameters; the app separates some of them with "&&". */
    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private File topic(String pack, String topicId) {
        if (pack == null || topicId == null || pack.contains("..") || topicId.contains("..")) {
            return null;
        }
        File topic = new File(new File(dataDir, pack), topicId);
        return topic.isDirectory() ? topic : null;
    }

    /** The topic's files whose names start with the type code (or hold "_<code>_"), sorted; all for "". */
    private List<File> items(File topic, String code) {
        List<File> items = new ArrayList<>();
        for (File file : topic.listFiles()) {
            if (code.isEmpty() || file.getName().startsWith(code + "_") || file.getName().contains("_" + code + "_")) {
                items.add(file);
            }
        }
        Collections.sort(items);
        return items;
    }

    private String relative(File file) {
        return file.getParentFile().getParentFile().getName() + "/" + file.getParentFile().getName() + "/" + file.getName();
    }

    /** The paths of the items of one kind, "|"-joined, or "0" for none. */
    private String paths(File topic, String code) {
        StringBuilder joined = new StringBuilder();
        for (File item : items(topic, code)) {
            joined.append(joined.length() > 0 ? "|" : "").append(relative(item));
        }
        return joined.length() > 0 ? joined.toString() : "0";
    }

    private String topicDetails(File topic) throws IOException {
        List<File> quiz = items(topic, "041");
        JsonObject details = new JsonObject();
        details.addProperty("video_Hls", paths(topic, "011"));
        details.addProperty("video_Nav", paths(topic, "011"));
        details.addProperty("textScript", paths(topic, "021"));
        details.addProperty("imageUrl", paths(topic, "061"));
        details.addProperty("quizData", quiz.isEmpty() ? "0" : new String(Files.readAllBytes(quiz.get(0).toPath()), StandardCharsets.UTF_8));
        details.addProperty("keytermData", paths(topic, "091"));
        details.addProperty("SimulationApk", paths(topic, "151"));
        details.addProperty("InteractiveApk", paths(topic, "141"));
        details.addProperty("FlashApk", paths(topic, "051"));
        return details.toString();
    }

    /** A page of one kind of the topic's content; "All" lists everything it holds. */
    private void page(HttpExchange ex, File topic, String code) throws IOException {
        List<File> items = topic == null || code == null ? new ArrayList<>()
                : items(topic, code.equals("All") ? "" : code.replace("v", ""));
        if (items.isEmpty()) {
            send(ex, 404, "text/html", "<html><head><title>page not available</title></head></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body>");
        for (File item : items) {
            String name = item.getName();
            if (name.endsWith(".htm") || name.endsWith(".html")) {
                html.append(new String(Files.readAllBytes(item.toPath()), StandardCharsets.UTF_8));
            } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                html.append("<img src=\"/").append(relative(item)).append("\" />");
            } else if (name.endsWith(".json")) {
                for (JsonElement question : new JsonParser().parse(
                        new String(Files.readAllBytes(item.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    html.append("<p>").append(question.getAsJsonObject().get("qst_text").getAsString()).append("</p><ol>");
                    for (int i = 1; i <= 5; i++) {
                        String answer = question.getAsJsonObject().get("ans" + i).getAsString();
                        html.append(answer.isEmpty() ? "" : "<li>" + answer + "</li>");
                    }
                    html.append("</ol>");
                }
            } else if (name.endsWith(".apk")) {
                // the portal hands a content path to the app through its "app" bridge
                html.append("<a href=\"javascript:app.GetContentPath('").append(relative(item))
                        .append("','0')\">").append(name).append("</a>");
            }
        }
        send(ex, 200, "text/html", html.append("</body></html>").toString());
    }

    private static String contentType(File file) throws IOException {
        String type = Files.probeContentType(file.toPath());
        return type != null ? type : "application/octet-stream";
    }

    static void send(HttpExchange ex, int code, String contentType, String body) throws IOException {
        send(ex, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
