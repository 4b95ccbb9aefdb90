/*
 * Computes points on a cubic Bezier curve from four control points, stepping by frame number
 * between a start frame and an end frame. resetEvaluator sets all state, including the step count,
 * so one evaluator can be reused for a new curve. evaluate reads that state and can also run the
 * curve backwards.
 */
package cn.v6.sixrooms.surfaceanim.util;

import cn.v6.sixrooms.surfaceanim.protocol.PointI;

public class BezierCubeEvaluator {

	private int startFrame;
	private int endFrame;
	private int totalStepCount;
	private PointI p1;
	private PointI p2;
	private PointI p3;
	private PointI p4;

	public BezierCubeEvaluator(int startFrameParam, int endFrameParams,
			PointI p1, PointI p2, PointI p3, PointI p4) {
		resetEvaluator(startFrameParam, endFrameParams, p1, p2, p3, p4);
	}

	/**
	 * Every int is at or below Integer.MAX_VALUE, so evaluate always returns pd early and never
	 * uses the zero step count.
	 */
	public BezierCubeEvaluator(PointI pd) {
		resetEvaluator(Integer.MAX_VALUE, Integer.MAX_VALUE, pd, pd, pd, pd);
	}

	public PointI evaluate(int currentFrame) {
		return evaluate(currentFrame, false);
	}

	public PointI evaluate(int currentFrame, boolean reverse) {
		if (reverse) {
			if (currentFrame <= startFrame) {
				return p4;
			} else if (currentFrame >= endFrame) {
				return p1;
			}
		} else {
			if (currentFrame <= startFrame) {
				return p1;
			} else if (currentFrame >= endFrame) {
				return p4;
			}
		}

		// For example, frames 10 to 30 give 20 steps, so frame 15 gives t = 0.25 forward or 0.75
		// in reverse.
		float t = 1 / (float) totalStepCount;
		PointI currentPoint = new PointI();
		if (reverse) {
			t = t * (endFrame - currentFrame);
		} else {
			t = t * (currentFrame - startFrame);
		}
		// Coordinates are truncated to int, and each call returns a new PointI. The boundary cases
		// instead return the stored endpoint objects themselves.
		currentPoint.x = (int) (p1.x * Math.pow(1 - t, 3) + 3 * p2.x * t
				* Math.pow(1 - t, 2) + 3 * p3.x * Math.pow(t, 2) * (1 - t) + p4.x
				* Math.pow(t, 3));
		currentPoint.y = (int) (p1.y * Math.pow(1 - t, 3) + 3 * p2.y * t
				* Math.pow(1 - t, 2) + 3 * p3.y * Math.pow(t, 2) * (1 - t) + p4.y
				* Math.pow(t, 3));

		return currentPoint;
	}

	public void resetEvaluator(int startFrameParam, int endFrameParams,
			PointI p1, PointI p2, PointI p3, PointI p4) {
		startFrame = startFrameParam;
		endFrame = endFrameParams;
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
		this.p4 = p4;
		// An end frame equal to the start frame gives zero steps. evaluate still returns an
		// endpoint before dividing by it.
		totalStepCount = endFrame - startFrame;
	}
}
