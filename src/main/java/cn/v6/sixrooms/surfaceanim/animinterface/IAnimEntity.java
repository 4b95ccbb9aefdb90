/*
 * Draws one piece of a scene element onto the canvas it is handed.
 */
package cn.v6.sixrooms.surfaceanim.animinterface;

import android.graphics.Canvas;

/**
 * One drawable part of a scene element (a bitmap with its paint and matrix).
 */
public interface IAnimEntity {

    void draw(Canvas canvas);
}
