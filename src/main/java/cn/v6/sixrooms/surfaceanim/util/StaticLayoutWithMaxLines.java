/*
 * Wraps StaticLayout.Builder so that callers can pass arguments in the order of the StaticLayout
 * constructor, plus maxLines.
 */
package cn.v6.sixrooms.surfaceanim.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A StaticLayout of at most maxLines lines, the last one ellipsized.
 */
public class StaticLayoutWithMaxLines {

    public static StaticLayout create(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerwidth,
                                      Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        // The builder's setLineSpacing takes (add, mult), the reverse of this method's argument
        // order. StaticLayout.Builder needs API level 23 or later.
        return StaticLayout.Builder.obtain(source, bufstart, bufend, paint, outerwidth)
                .setAlignment(align)
                .setLineSpacing(spacingadd, spacingmult)
                .setIncludePad(includepad)
                .setEllipsize(ellipsize)
                .setEllipsizedWidth(ellipsisWidth)
                .setMaxLines(maxLines)
                .build();
    }
}
