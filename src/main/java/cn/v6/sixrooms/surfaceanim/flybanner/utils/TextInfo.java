/*
 * Immutable result of a line split: a flag telling whether a break happened, plus the name's front
 * and back parts. SuperFireworksTextUtils passes an empty back part when no break is needed.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.utils;

/**
 * A name split over two lines: the front ends the first line, the back starts the second.
 */
public class TextInfo {

    private final boolean newLine;
    private final String frontStr;
    private final String backStr;

    public TextInfo(boolean newLine, String frontStr, String backStr) {
        this.newLine = newLine;
        this.frontStr = frontStr;
        this.backStr = backStr;
    }

    public boolean isNewLine() {
        return newLine;
    }

    public String getFrontStr() {
        return frontStr;
    }

    public String getBackStr() {
        return backStr;
    }
}
