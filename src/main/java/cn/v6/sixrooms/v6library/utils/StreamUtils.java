/*
 * Copies an InputStream into memory in 8 KB chunks and decodes the collected bytes as UTF-8 in one
 * step.
 */
package cn.v6.sixrooms.v6library.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String loadToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream. The finally block closes the
            // stream even when reading or decoding throws.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after every chunk is collected, so a multi-byte character
            // split across two reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
