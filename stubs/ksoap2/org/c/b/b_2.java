// A small stand-in for the ksoap2 SOAP library (not served from a registry), written from the
// app's calls: posts the envelope over HTTP and hands the reply to it (the library's
// HttpTransportSE).
package org.c.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.c.a.l;
import org.c.c_2;
import org.xmlpull.v1.XmlPullParserException;

public class b_2 {

    final String url;

    // Debug flag. Kept for the caller; nothing extra is recorded.
    public boolean d;

    public b_2(String url) {
        this.url = url;
    }

    // Posts the envelope with the given SOAPAction and reads the reply into envelope.a. An HTTP
    // error status gives a fault when its body holds one, and an IOException otherwise.
    public void a(String soapAction, l envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // A null action is sent here as the quoted text null, unlike ksoap2, which sends an
            // empty quoted action.
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream body = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            if (status < 400) {
                envelope.read(reply.toByteArray());
                return;
            }
            try {
                envelope.read(reply.toByteArray());
            } catch (XmlPullParserException e) {
                throw new IOException("HTTP " + status);
            }
            if (!(envelope.a instanceof c_2)) {
                throw new IOException("HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }
}
