/* Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): loads an asset; no decoding. */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Reads assets/name; a missing asset is an error. */
    public void parse(String name, ParseCompletion completion) {
        // Answers synchronously here; the library parses in the background and answers later on
        // the main thread.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            completion.onComplete(new SVGAVideoEntity(out.toByteArray()));
        } catch (IOException e) {
            completion.onError();
        }
    }
}
