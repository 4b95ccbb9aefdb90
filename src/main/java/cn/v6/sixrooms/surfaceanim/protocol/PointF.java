/*
 * Mutable float point with public fields; the no-argument constructor leaves both at zero.
 */
package cn.v6.sixrooms.surfaceanim.protocol;

/**
 * A point of the surface in floats.
 */
public class PointF {

    public float x;
    public float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
