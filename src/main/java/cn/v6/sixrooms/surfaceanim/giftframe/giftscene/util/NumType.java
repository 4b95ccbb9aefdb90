/*
 * Digit colours for the gift count, each an ARGB int that is set on the paint.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

/**
 * Colours of the gift count's digits.
 */
public enum NumType {
    WHITE(0xFFFFFFFF),
    YELLOW(0xFFFFF044);

    final int color;

    NumType(int color) {
        this.color = color;
    }
}
