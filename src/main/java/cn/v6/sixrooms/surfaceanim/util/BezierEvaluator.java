/*
 * Android TypeEvaluator that maps a fraction t to a point on a quadratic Bezier curve, running
 * from the start value through the fixed control point to the end value.
 */
package cn.v6.sixrooms.surfaceanim.util;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class BezierEvaluator implements TypeEvaluator<Point> {
	
	private Point controllPoint;

	public BezierEvaluator(Point cp) {
		controllPoint =cp;
	}

	@Override
	public Point evaluate(float t, Point startValue, Point endValue) {
		// At t = 0.5 the weights are 0.25, 0.5 and 0.25, and the results are truncated to int.
		int x = (int) (startValue.x * ((1 - t) * (1 - t)) + controllPoint.x * (2 * t * (1 - t)) + endValue.x * (t * t));
        int y = (int) (startValue.y * ((1 - t) * (1 - t)) + controllPoint.y * (2 * t * (1 - t)) + endValue.y * (t * t));

        return new Point(x, y);
	}

}
