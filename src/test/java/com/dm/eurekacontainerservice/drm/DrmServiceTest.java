/*
 * Writes an encrypted course file into a temporary folder, starts DrmService, and sends raw HTTP
 * requests to its socket on DrmService.PORT. The status path answers a fixed version string, and a
 * path with a malformed percent escape gets an empty reply without stopping the server. A
 * /g1_Dpot_ path to the file is answered with 206 and the decrypted text minus the 10-byte header
 * it was written with, either whole or from a byte range. encrypted() writes the format the
 * service is expected to read, so any change to either must keep the two matched.
 */
package com.dm.eurekacontainerservice.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The local stream server that serves a course pack's encrypted files to the viewers. */
@RunWith(RobolectricTestRunner.class)
public class DrmServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static final String NAME = "k_5000138_100_021_01_00_R00_CV00_00A_513.htm";
    /** The DES key of the content format for that file name (its letter, id and type fields). */
    static final String KEY = "k0138" + (char) 10 + (char) 21 + "3";

    /** The content format: the last block's padding as a digit, then each 1024 bytes encrypted on their own. */
    static File encrypted(File folder, byte[] plain) throws Exception {
        File file = new File(folder, NAME);
        // A bare "DES" is the JDK's ECB mode with PKCS5 padding. Each chunk therefore grows to the
        // next multiple of 8, and an aligned chunk gets a whole extra block: 1024 bytes become
        // 1032.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.ISO_8859_1), "DES"));
        try (OutputStream out = new FileOutputStream(file)) {
            // For the 2500 bytes used below, 2500 % 1024 = 452 and 452 % 8 = 4, so the first byte
            // is '0' + 8 - 4 = '4'. The chunks that follow are 1024, 1024 and 452 bytes, each
            // padded on its own.
            out.write('0' + 8 - plain.length % 1024 % 8);
            for (int start = 0; start < plain.length; start += 1024) {
                out.write(cipher.doFinal(plain, start, Math.min(1024, plain.length - start)));
            }
        }
        return file;
    }

    /** What the server sends back for a GET of the path. */
    static String get(String path, String range) throws Exception {
        // Each call opens its own connection. Reading until -1 depends on the server closing the
        // socket after its answer, and the 10 s read timeout keeps a silent server from hanging
        // the test.
        try (Socket socket = new Socket("127.0.0.1", DrmService.PORT)) {
            socket.setSoTimeout(10000);
            // The request ends with a blank line. A Range header is added only when range is not
            // null.
            socket.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n"
                    + (range == null ? "" : "Range: " + range + "\r\n") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            // ISO-8859-1 maps each byte to one character, so the body can be compared with the
            // ASCII text character for character.
            return answer.toString(StandardCharsets.ISO_8859_1.name());
        }
    }

    @Test
    public void itAnswersItsStatusAndServesAnEncryptedFileDecryptedWithARange() throws Exception {
        StringBuilder body = new StringBuilder();
        // 2490 characters plus the 10-byte "HEADER0001" make 2500 bytes, so the file spans three
        // chunks and the last one is partial.
        while (body.length() < 2490) {
            body.append("The cell wall gives a plant cell its shape. ");
        }
        body.setLength(2490);
        File file = encrypted(folder.getRoot(), ("HEADER0001" + body).getBytes(StandardCharsets.ISO_8859_1));

        // startCommand(0, 1) starts the server. destroy() sits in finally so it runs even when an
        // assertion fails.
        ServiceController<DrmService> service = Robolectric.buildService(DrmService.class).create().startCommand(0, 1);
        try {
            assertEquals("4646-<Version>Android V-1.6.1</Version>", get("/Eureka_Service_Status", null));
            // A path with a stray percent sign is refused, and the server goes on answering.
            assertEquals("", get("/notes%zz.htm", null));
            assertEquals("4646-<Version>Android V-1.6.1</Version>", get("/Eureka_Service_Status", null));

            // Splitting on the first "\n\n" separates headers from body only if the server ends
            // its header lines with a bare \n. Even the whole file comes back as 206, with a
            // length of 2490 because the header bytes are not counted.
            String[] whole = get("/g1_Dpot_" + file.getAbsolutePath(), null).split("\n\n", 2);
            assertTrue(whole[0], whole[0].startsWith("HTTP/1.1 206") && whole[0].contains("Content-Length: 2490"));
            assertEquals(body.toString(), whole[1]);

            String[] part = get("/g1_Dpot_" + file.getAbsolutePath(), "bytes=1000-").split("\n\n", 2);
            // From offset 1000 of 2490 bytes, the range runs 1000-2489 and the length is 2490 -
            // 1000 = 1490.
            assertTrue(part[0], part[0].contains("Content-Range: bytes 1000-2489/2490") && part[0].contains("Content-Length: 1490"));
            assertEquals(body.substring(1000), part[1]);
        } finally {
            service.destroy();
        }
    }
}
