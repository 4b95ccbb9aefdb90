/*
 * Splits a receiver name so it fits on the line after the sender's name and "送". Whatever does not
 * fit is returned as a second-line part.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.utils;

import android.graphics.Paint;

/**
 * Lays "from送to" out in a line of the given width: what of the name to does not fit goes on to the
 * next line.
 */
public class SuperFireworksTextUtils {

    /** Null without both names. */
    public static TextInfo getNewlineInfo(Paint paint, String from, String to, int width) {
        if (from == null || to == null) {
            return null;
        }
        float left = width - paint.measureText(from + "送");
        if (paint.measureText(to) <= left) {
            return new TextInfo(false, to, "");
        }
        // A negative leftover is clamped to zero, so when the sender part alone is too wide, the
        // whole name goes to the back part.
        int fits = Math.max(paint.breakText(to, true, Math.max(left, 0), null), 0);
        return new TextInfo(true, to.substring(0, fits), to.substring(fits));
    }
}
