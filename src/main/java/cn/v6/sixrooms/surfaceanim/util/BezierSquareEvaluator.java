/*
 * Precomputes a quadratic Bezier path as one integer point per frame, from the start frame to the
 * end frame inclusive, so drawing a frame only needs an array lookup. The constructor and
 * resetEvaluator both store the three points and the frame range, then rebuild the whole table
 * through initAnimBezier; evaluate reads that table.
 */
package cn.v6.sixrooms.surfaceanim.util;

import cn.v6.sixrooms.surfaceanim.protocol.PointI;

public class BezierSquareEvaluator {
    private PointI mPoints[] = new PointI[3];// 0起始点 1控制点 2终点
    private PointI mLocusPoints[];
    private int mStartFrame;                // 起始帧数
    private int mEndFrame;                  // 结束帧数

    public BezierSquareEvaluator(PointI startPointI, PointI controlPointI, PointI endPointI, int startFrame, int endFrame) {
        mPoints[0] = startPointI;
        mPoints[1] = controlPointI;
        mPoints[2] = endPointI;
        mStartFrame = startFrame;
        mEndFrame = endFrame;
        initAnimBezier();
    }

    /**
     * 二阶贝赛尔插值 基本原理
     * B(t) = (1-t)^2*P0 + 2t(1-t)*P1 + t^2*P2
     *
     */
    private int calculateQuadSpline(int startValue, int controlValue, int endValue, float parameter) {
        // Each of the three terms is truncated to int on its own before summing. For example,
        // start, control and end all 1 at t = 0.5 give 0 + 0 + 0 = 0 rather than 1.
        double p = 1.0 - parameter;
        return (int) ( p * p * startValue )
                + (int) ( 2.0 * parameter * (1 - parameter) * controlValue )
                + (int) ( parameter * parameter * endValue );
    }

    private void initAnimBezier() {
        // With start frame 10 and end frame 14 the table holds 5 points, for t = 0, 0.25, 0.5,
        // 0.75 and 1. Equal frames give a single point at t = 0. An end before the start makes the
        // array size negative and throws.
        int mTotalRelativeFrame = mEndFrame - mStartFrame;
        mLocusPoints = new PointI[mTotalRelativeFrame + 1];
        float parameter = 0;
        float step = 1.0f / mTotalRelativeFrame;
        for (int i = 0; i <= mTotalRelativeFrame; i++) {
            int x, y;
            x = calculateQuadSpline(mPoints[0].x, mPoints[1].x, mPoints[2].x, parameter);
            y = calculateQuadSpline(mPoints[0].y, mPoints[1].y, mPoints[2].y, parameter);
            mLocusPoints[i] = new PointI(x,y);
            // t is built by repeated float addition, so for steps that are not exact binary
            // fractions the last t can land slightly off 1.0.
            parameter += step;
        }
    }

    /**
     *
     * @param frameIndex finalFrame
     * @return location for use to draw
     */
    public PointI evaluate(int frameIndex) {
        // Frames before the start frame or past the end frame return null, so callers must check
        // for null. The returned point is the stored table entry, not a new object.
        int index = frameIndex - mStartFrame;
        if (mLocusPoints != null ){
            if (index >= 0 && index < mLocusPoints.length){
                return mLocusPoints[index];
            }
        }
        return null;
    }

    public void resetEvaluator(PointI startPointI, PointI controlPointI, PointI endPointI, int startFrame, int endFrame){
        mPoints[0] = startPointI;
        mPoints[1] = controlPointI;
        mPoints[2] = endPointI;
        mStartFrame = startFrame;
        mEndFrame = endFrame;
        initAnimBezier();
    }
}
