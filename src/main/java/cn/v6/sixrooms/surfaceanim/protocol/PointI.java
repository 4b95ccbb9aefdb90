/*
 * Mutable integer point whose public fields can be read directly or through the getters; the
 * default is the origin.
 */
package cn.v6.sixrooms.surfaceanim.protocol;

/**
 * An integer point of the surface.
 */
public class PointI {

    public int x;
    public int y;

    public PointI() {
    }

    public PointI(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
