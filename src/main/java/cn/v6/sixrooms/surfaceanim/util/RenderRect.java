/*
 * Holds a width and a height. Every getter and setter synchronizes on the instance, so each single
 * read or write is atomic across threads. A pair of reads can still see values from different
 * updates.
 */
package cn.v6.sixrooms.surfaceanim.util;

public class RenderRect{
    private int height;
    private int width;

    public synchronized int getHeight() {
        return height;
    }

    public synchronized int getWidth() {
        return width;
    }

    public synchronized void setHeight(int height) {
        this.height = height;
    }

    public synchronized void setWidth(int width) {
        this.width = width;
    }
}
