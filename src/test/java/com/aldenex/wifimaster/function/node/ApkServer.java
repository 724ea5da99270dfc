/*
 * A test HTTP server on a raw ServerSocket. A daemon accept thread starts one thread per
 * connection. serve() reads the request line and headers, honours one Range header, and writes the
 * requested slice of a fixed 200 KiB random body in quarter-sized parts, sleeping after each. apk
 * is public so tests can compare the downloaded bytes. stop() closes the socket, which ends the
 * accept loop.
 */
package com.aldenex.wifimaster.function.node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: serves one APK file (ranges too) at /node.apk on 127.0.0.1 (other paths: 404), written in timed parts so that progress can be seen. */
public class ApkServer {

    /**
     * Matched against the whole header line, ignoring case. Only a single range of the form
     * from-[to] is understood, e.g. "bytes=1000-" or "bytes=0-99".
     */
    private static final Pattern RANGE = Pattern.compile("(?i)range: bytes=(\\d+)-(\\d*)");
    public final byte[] apk = new byte[200 * 1024];
    private final ServerSocket socket;

    public ApkServer(long partDelayMs) throws IOException {
        // The fixed seed 7 gives the same content on every run.
        new Random(7).nextBytes(apk);
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // accept() throws once the socket is closed, and the loop then returns. The daemon flag
        // keeps this thread from holding the JVM open.
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    new Thread(() -> serve(s, partDelayMs)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket s, long partDelayMs) {
        try (Socket c = s; OutputStream out = c.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.US_ASCII));
            // Only the path is checked here. The headers are still read up to the blank line
            // before any answer, including a 404.
            boolean found = in.readLine().startsWith("GET /node.apk ");
            int from = 0;
            int to = apk.length - 1;
            String status = "200 OK";
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                Matcher range = RANGE.matcher(line);
                if (range.matches()) {
                    from = Integer.parseInt(range.group(1));
                    // An open end keeps to at the last byte. For example, "bytes=51200-" on the
                    // 204800-byte body gives Content-Range bytes 51200-204799/204800 and a
                    // Content-Length of 153600.
                    to = range.group(2).isEmpty() ? to : Integer.parseInt(range.group(2));
                    status = "206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + apk.length;
                }
            }
            if (!found) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/vnd.android.package-archive\r\n"
                    + "Content-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            // part is 51200 bytes, so a full download takes four writes. A range steps from its
            // own start, and the last write is clipped to to + 1 - i.
            int part = apk.length / 4;
            for (int i = from; i <= to; i += part) {
                out.write(apk, i, Math.min(part, to + 1 - i));
                out.flush();
                // The sleep follows every part, including the last, so a full answer takes four
                // delays.
                Thread.sleep(partDelayMs);
            }
        } catch (IOException | InterruptedException e) {
            // the client closed early (Aria's file-info request reads the headers only)
        }
    }

    /**
     * Always loopback and /node.apk on the port chosen at construction.
     */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/node.apk";
    }

    public void stop() throws IOException {
        socket.close();
    }
}
