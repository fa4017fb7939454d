/*
 * onStartCommand opens a ServerSocket on the loopback interface once and starts one background
 * thread that loops on accept. For each connection the thread reads the request line and headers
 * and fills a StreamSession with the socket, its output, the URL-decoded path and any Range value.
 * It hands the session to a StreamResponseTask on the AsyncTask thread pool, which handles the
 * socket from then on. onDestroy closes the server socket, which makes accept throw and ends the
 * loop.
 */
package com.dm.eurekacontainerservice.drm;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import unnamed.StreamResponseTask;
import unnamed.StreamSession;

/**
 * The local stream server (http://localhost:4646/): each request is handed to a
 * StreamResponseTask, which answers the service status or serves a course pack file decrypted.
 */
public class DrmService extends Service {
    public static final int PORT = 4646;
    private ServerSocket serverSocket;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands reuse the running server; if binding fails, serverSocket stays null
        // and the next start tries again.
        if (serverSocket == null) {
            try {
                // The second argument is the connection backlog, and binding to loopback keeps the
                // port unreachable from other devices.
                serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
                new Thread(this::acceptRequests, "DrmService").start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which binds the
        // port again.
        return START_STICKY;
    }

    private void acceptRequests() {
        // Local copy, so the loop keeps watching the same socket it started with.
        ServerSocket server = serverSocket;
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                StreamSession session = new StreamSession();
                session.socket = socket;
                session.output = socket.getOutputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // request line "GET <path> HTTP/1.1", then the headers up to a blank line
                String[] requestLine = String.valueOf(reader.readLine()).split(" ");
                try {
                    // For example, "/a%20b.mp4" decodes to "/a b.mp4"; a malformed escape throws
                    // IllegalArgumentException and the connection is closed without an answer.
                    session.filePath = URLDecoder.decode(requestLine.length > 1 ? requestLine[1] : "", "UTF-8");
                } catch (IllegalArgumentException e) {
                    socket.close();
                    continue;
                }
                String header;
                while ((header = reader.readLine()) != null && !header.isEmpty()) {
                    // Header names are matched without regard to case; only the last Range header
                    // is kept, with its prefix and surrounding spaces removed, so "Range:
                    // bytes=0-" gives "bytes=0-".
                    if (header.toLowerCase().startsWith("range:")) {
                        session.rangeHeader = header.substring(6).trim();
                    }
                }
                new StreamResponseTask(session).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (IOException e) {
                // An IOException after close is the normal way out of accept, so it is not
                // printed.
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
