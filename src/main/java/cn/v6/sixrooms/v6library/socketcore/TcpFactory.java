/*
 * Keeps one line-based TCP connection that carries JSON. The constructor connects and starts a
 * daemon thread. That thread reads lines, parses each into a JSONObject and hands it to the
 * Receiver, while sendCmd writes lines from any thread. The reader thread ends when the stream
 * ends or fails, then reports once through onDisconnect. close sets the closed flag before closing
 * the socket, so the reader's resulting failure is reported with a null cause.
 */
package cn.v6.sixrooms.v6library.socketcore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * The chat socket's TCP connection. Commands and messages are JSON objects, one per line; each
 * received object is handed to the receiver on the reading thread.
 */
public class TcpFactory {

    private static final String TAG = TcpFactory.class.getSimpleName();

    /** Gets what the connection receives. */
    public interface Receiver {
        void onReceive(JSONObject message);

        /** The connection ended; cause is null when it was closed on purpose. */
        void onDisconnect(Exception cause);
    }

    private final Socket socket;
    private final OutputStream out;
    /**
     * Written by close on the caller's thread and read by the reader thread, hence volatile.
     */
    private volatile boolean closed;

    /** Connects (blocking) and starts reading. */
    public TcpFactory(String host, int port, final Receiver receiver) throws IOException {
        socket = new Socket();
        // Blocks up to ten seconds for the connection, then throws; if it fails, no reader thread
        // exists.
        socket.connect(new InetSocketAddress(host, port), 10 * 1000);
        out = socket.getOutputStream();
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                Exception cause = null;
                try {
                    String line;
                    // readLine returns null once the server ends the stream.
                    while ((line = in.readLine()) != null) {
                        // Blank or whitespace-only lines are skipped rather than parsed.
                        if (line.trim().isEmpty()) {
                            continue;
                        }
                        try {
                            receiver.onReceive(new JSONObject(line));
                        } catch (JSONException e) {
                            // A malformed line is logged and dropped, and reading continues with
                            // the next line.
                            LogUtils.e(TAG, "not a JSON message: " + e.getMessage());
                        }
                    }
                } catch (IOException e) {
                    cause = e;
                }
                // After close, the cause is null. If the stream ends without close, the cause is a
                // new IOException. After a read error, the cause is that error.
                receiver.onDisconnect(closed ? null : cause == null ? new IOException("closed by server") : cause);
            }
        }, "chat-socket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends one command (a JSON object, see SocketUtil.generateCmd). */
    public synchronized void sendCmd(String cmd) throws IOException {
        // synchronized so two threads' commands don't interleave their bytes; the appended newline
        // ends the line the server reads.
        out.write((cmd + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "close: " + e.getMessage());
        }
    }
}
