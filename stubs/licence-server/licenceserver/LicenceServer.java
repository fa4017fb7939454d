// Local stand-in for the content container's licence server (JDK HttpServer, no framework). It holds
// no licences, so it refuses every activation, upgrade, renewal and registration, and reports every
// licence it is asked about as expired, each in the reply that the app's code handles.
package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The licence server as the app sees it: {@code GET /api/LicenceDetails/<op>/?licenceId=<k=v;...>}
 * and {@code POST /LicMgt/RegisterUser}. Start it with {@link #start(int)}; {@link #requests} lists
 * what it was sent.
 */
public final class LicenceServer {
    private final HttpServer server;
    /** Each request as "<op> <payload fields>" or "RegisterUser <body>", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private LicenceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/LicenceDetails/", this::licenceDetails);
        server.createContext("/LicMgt/RegisterUser", this::registerUser);
    }

    public static LicenceServer start(int port) throws IOException {
        LicenceServer licenceServer = new LicenceServer(port);
        licenceServer.server.start();
        return licenceServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("licence server stand-in listening");
    }

    private void licenceDetails(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().replaceAll("^/api/LicenceDetails/|/$", "");
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> fields = payload(query == null ? "" : URLDecoder.decode(query, "UTF-8"));
        requests.add(op + " " + fields);
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        String reply;
        switch (op) {
            case "licenceStatus":
            case "coursepackUpgrade":
                reply = today + "#@#nolicencekey";
                break;
            case "activateNewLicence":
                reply = "failed#@#nolicencekey";
                break;
            case "coursepackUpgradecheckclient":
                reply = "clientnotmatch";
                break;
            case "setCurrentDate":
                reply = today;
                break;
            case "licenseRenewal":
                reply = "failed";
                break;
            case "checkEurekaLicenseStatus":
                reply = "LicenseExpired";
                break;
            default:
                send(ex, 404, "text/plain", "no operation " + op);
                return;
        }
        // the replies are JSON strings
        send(ex, 200, "application/json", "\"" + reply + "\"");
    }

    /** The fields of "licenceId=macId=..;pnpDeviceId=..;licenceId=..;" (the value after the first '='). */
    static Map<String, String> payload(String query) {
        Map<String, String> fields = new LinkedHashMap<>();
        String rest = query.startsWith("licenceId=") ? query.substring("licenceId=".length()) : query;
        for (String field : rest.split(";")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                fields.put(field.substring(0, eq), field.substring(eq + 1));
            }
        }
        return fields;
    }

    private void registerUser(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add("RegisterUser " + body);
        send(ex, 403, "text/plain", "No licence with this ID is held for the user.");
    }

    static void send(HttpExchange ex, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
